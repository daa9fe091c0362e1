/*
 * Static helpers that convert dp to pixels and read the full screen size in pixels.
 */
package com.allavio.huzhu.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 单位与屏幕尺寸
 */
public class DensityUtil {

    /**
     * Uses the system display metrics, so it needs no context.
     */
    public static int dp2px(int dp) {
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 2.75 is 8.25+0.5, giving
        // 8; at density 1.5 it is 4.5+0.5, giving 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕真实宽高（含系统栏），返回 {宽, 高}
     */
    public static int[] getRealScreenWH(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
