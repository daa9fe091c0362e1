/*
 * Keeps a process-wide stack of Activity objects so code can look up, count or finish open screens
 * without holding references itself. addActivity pushes entries. The finish methods remove entries
 * and call finish(), while finishManagerActivity only drops the reference. The stack is created
 * together with the singleton in getInstance, so all access goes through that instance, and
 * appExit finishes everything before ending the process.
 */
package com.allavio.huzhu.base.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * <p/>
 * 描述：Activity管理类
 */
public final class ActivityManager {


    private static ActivityManager instance;
    /**
     * Index 0 is the oldest entry and the last element is the newest; removals keep the order of
     * the rest.
     */
    private static Stack<Activity> activitiesStack;

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
            activitiesStack = new Stack<>();
        }
        return instance;
    }

    public int getCount() {
        return activitiesStack.size();
    }

    public void addActivity(Activity activity) {
        activitiesStack.add(activity);

    }

    /**
     * 获得当前栈顶Activity
     */
    public Activity topActivity() {
        if (activitiesStack.isEmpty()) {
            return null;
        }
        return activitiesStack.lastElement();
    }



    /**
     * 根据堆栈下标获取Activity
     */
    public Activity getActivityByIndex(int index) {
        if (activitiesStack.isEmpty()) {
            return null;
        }
        // An index outside 0..size-1 throws inside get(); the exception is caught and logged, and
        // null is returned.
        try {
            return activitiesStack.get(index);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the live stack itself, so changes a caller makes to it change what this manager
     * tracks.
     */
    public Stack<Activity> getAllActivity() {
        return activitiesStack;
    }

    /**
     * Matches only the exact runtime class, so a subclass of cls is not found; among duplicates,
     * the oldest wins because iteration starts at index 0.
     */
    public Activity findActivity(Class<?> cls) {
        Activity activity = null;
        for (Activity aty : activitiesStack) {
            if (aty.getClass().equals(cls)) {
                activity = aty;
                break;
            }
        }
        return activity;
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public synchronized void finishActivity() {
        Activity activity = activitiesStack.lastElement();
        finishActivity(activity);
    }

    /**
     * 结束指定的Activity
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            activitiesStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 清除指定Activity 但是不结束他
     */
    public synchronized void finishManagerActivity(Activity activity) {
        if (activity != null) {
            activitiesStack.remove(activity);
        }
    }


    /**
     * 结束指定类名的Activity
     */
    public synchronized void finishActivity(Class<?> cls) {
        // Removal goes through the iterator so the loop can drop every instance of cls without a
        // ConcurrentModificationException.
        Iterator<Activity> it = activitiesStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }

    /**
     * 结束除此类名的所有Activity
     */
    public void finishOthersActivity(Class<?> cls) {
        Iterator<Activity> it = activitiesStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (!activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        for (int i = 0, size = activitiesStack.size(); i < size; i++) {
            if (null != activitiesStack.get(i)) {
                activitiesStack.get(i).finish();
            }
        }
        activitiesStack.clear();
    }

    /**
     * 退出App
     */
    public void appExit() {
        try {
            finishAllActivity();
            // If finishing throws, the process still exits, with status -1 instead of 0.
            Runtime.getRuntime().exit(0);
        } catch (Exception e) {
            Runtime.getRuntime().exit(-1);
        }
    }
}
