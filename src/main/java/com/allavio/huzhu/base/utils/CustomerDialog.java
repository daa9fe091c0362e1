/*
 * Wraps a lazily built AlertDialog that shows a caller-supplied layout, with one show method per
 * placement: default size, fixed width, top notice without dim, full screen, a chosen gravity, or
 * full width and height. The outer Dialog only delegates, because show, dismiss and isShowing all
 * act on the inner dlg. Every show method follows the same order: build dlg once from styleId and
 * dismissListener, apply the cancel flags, show it, then size and place its window, install res,
 * and finally pass the window to CustomerViewInterface so the caller can bind views. setStyleId
 * must come before the first show.
 */
package com.allavio.huzhu.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.allavio.huzhu.R;

/**
 * showNotifyDlg 锚顶部弹出框/不含背景遮罩
 * showDlgFullScreen 全屏弹出框
 * showDlgWithGravity 宽充满/可指定位置弹出框
 * showDlgWithMatchParent 宽高充满/底部弹出框
 *
 */
public class CustomerDialog extends Dialog {

    /**
     * Defaults to false and is re-applied through setCancelable on every show.
     */
    private boolean isCancelable;
    /**
     * Layout resource id installed with setContentView on every show.
     */
    private int res = 0;
    private CustomerViewInterface listener;
    private Activity context;
    /**
     * Theme passed to AlertDialog.Builder; changing it after dlg exists has no effect, because dlg
     * is built only once.
     */
    private int styleId = R.style.alert_dialog;
    private boolean inEditTextModel = false;//弹出框中有EditText
    /**
     * Created by the first show and reused by all later ones, so window settings left by one show
     * variant, such as a cleared dim or a gravity, carry over to the next.
     */
    private AlertDialog dlg;
    private DialogInterface.OnDismissListener dismissListener;


    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public void setEditTextModel(boolean inEditTextModel) {
        this.inEditTextModel = inEditTextModel;
    }

    public CustomerDialog(Activity context, int res) {
        super(context);
        this.context = context;
        this.res = res;
    }

    /**
     * Reports the inner dlg's state; this outer Dialog's own show() is replaced by showDlg().
     */
    @Override
    public boolean isShowing() {
        return (dlg != null && dlg.isShowing());
    }

    public Dialog getDlg() {
        return dlg;
    }

    /**
     * 默认展示的dialog
     */
    @Override
    public void show() {
        showDlg();
    }

    public void showDlg() {
        // Returns before building anything when the Activity is gone or finishing, so no window is
        // touched.
        if (context == null || context.isDestroyed() || context.isFinishing()) {
            return;
        }

        if (dlg == null) {
            dlg = new AlertDialog.Builder(context, styleId).setOnDismissListener(dismissListener).create();
        }
        dlg.setCanceledOnTouchOutside(true);
        // setCancelable runs after setCanceledOnTouchOutside, which can switch cancelable on by
        // itself, so isCancelable has the last word.
        dlg.setCancelable(isCancelable);
        //是否在目标Activity中，在：显示   否：不显示

        if (!context.isFinishing()) {
            try {
                // Exceptions from show() are swallowed, and the window below is configured whether
                // or not the dialog appeared.
                dlg.show();
            } catch (Exception e) {
            }
        }

        Window window = dlg.getWindow();
        // These flags can keep the dialog window from taking input-method focus; clearing both
        // lets an EditText inside res receive the keyboard, and SOFT_INPUT_STATE_VISIBLE asks for
        // it to open.
        if (inEditTextModel) {
            //使弹出的键盘不会挡住dialog
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // Content is set after show(), because AlertDialog installs its own content when it is
        // first shown and would otherwise replace res.
        window.setContentView(res);
        // Called last, so the callback can find the views of res on the window and wire them to
        // dlg.
        if (listener != null) {
            listener.getCustomerView(window, dlg);
        }
    }

    /**
     * 展示自定义中间宽度dialog
     */
    public void showDlgWidth(int width) {
        // width is in pixels and goes to setLayout with a wrapped height; for example, 600 gives a
        // 600 px wide window on any screen.
        if (context == null || context.isDestroyed() || context.isFinishing()) {
            return;
        }

        if (dlg == null) {
            dlg = new AlertDialog.Builder(context, styleId).setOnDismissListener(dismissListener).create();
        }
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(isCancelable);
        //是否在目标Activity中，在：显示   否：不显示

        if (!context.isFinishing()) {
            try {
                dlg.show();
            } catch (Exception e) {
            }
        }

        Window window = dlg.getWindow();
        if (inEditTextModel) {
            //使弹出的键盘不会挡住dialog
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        window.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setContentView(res);
        if (listener != null) {
            listener.getCustomerView(window, dlg);
        }
    }

    /**
     * 可以设置是否去除背景遮罩
     */
    public void showDlg(boolean bgTransParent) {
        // Only a null context stops this variant; for a finishing Activity, dlg is still built and
        // configured, just not shown.
        if (context == null) {
            return;
        }
        if (dlg == null) {
            dlg = new AlertDialog.Builder(context, styleId).setOnDismissListener(dismissListener).create();
        }
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(isCancelable);

        if (!context.isFinishing()) {
            try {
                dlg.show();
            } catch (Exception e) {
            }
        }

        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A dimAmount of 0 removes the darkening behind the dialog; false leaves the current
        // value, which may already be 0 if an earlier show on the same dlg cleared it.
        if (bgTransParent) {
            lp.dimAmount = 0f;
        }
        window.setAttributes(lp);
        if (inEditTextModel) {
            //使弹出的键盘不会挡住dialog
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        }

        window.setContentView(res);
        if (listener != null) {
            listener.getCustomerView(window, dlg);
        }
    }


    /**
     * 展示消息通知
     */
    public void showNotifyDlg() {
        if (context == null) {
            return;
        }
        if (dlg == null) {
            dlg = new AlertDialog.Builder(context, styleId).setOnDismissListener(dismissListener).create();
        }
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(isCancelable);
        //是否在目标Activity中，在：显示   否：不显示

        if (!context.isFinishing()) {
            try {
                dlg.show();
            } catch (Exception e) {
            }
        }

        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Always clears the dim, then pins a full-width, wrap-height window to the top edge.
        lp.dimAmount = 0f;
        window.setAttributes(lp);

        if (inEditTextModel) {
            //使弹出的键盘不会挡住dialog
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP);
        window.setContentView(res);
        if (listener != null) {
            listener.getCustomerView(window, dlg);
        }
    }

    /**
     * 展示全屏的dialog
     */
    public void showDlgFullScreen(boolean bgTransParent) {

        int screenHeight = DensityUtil.getRealScreenWH(context)[1];
        int statusBarHeight = context.getResources().getDimensionPixelSize(context.getResources().getIdentifier("status_bar_height", "dimen", "android"));

        if (dlg == null) {
            dlg = new AlertDialog.Builder(context, styleId).setOnDismissListener(dismissListener).create();
        }
        // This full-screen variant never closes on outside taps; only isCancelable decides whether
        // the back key cancels it.
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(isCancelable);
        //是否在目标Activity中，在：显示   否：不显示

        if (!context.isFinishing()) {
            try {
                dlg.show();
            } catch (Exception e) {
            }
        }

        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (bgTransParent) {
            lp.dimAmount = 0f;
        }
        window.setAttributes(lp);

        if (inEditTextModel) {
            //使弹出的键盘不会挡住dialog
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(res);
        if (listener != null) {
            listener.getCustomerView(window, dlg);
        }
    }

    /**
     * 展示dialog
     */
    public void showDlgWithGravity(int gravity) {
        if (dlg == null) {
            dlg = new AlertDialog.Builder(context, styleId).setOnDismissListener(dismissListener).create();
        }
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(isCancelable);
        //是否在目标Activity中，在：显示   否：不显示

        if (!context.isFinishing()) {
            try {
                dlg.show();
            } catch (Exception e) {
            }
        }

        Window window = dlg.getWindow();
        if (inEditTextModel) {
            //使弹出的键盘不会挡住dialog
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // Full width with a wrapped height, so a gravity such as Gravity.BOTTOM places that strip
        // against the given edge; setting gravity after setContentView still applies, because it
        // only changes window attributes.
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setContentView(res);
        //设置 底部/居中
        window.setGravity(gravity);

        if (listener != null) {
            listener.getCustomerView(window, dlg);
        }
    }

    /**
     * 展示匹配父View 宽充满/高充满
     */
    public void showDlgWithMatchParent() {
        if (dlg == null) {
            dlg = new AlertDialog.Builder(context, styleId).setOnDismissListener(dismissListener).create();
        }
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(isCancelable);
        //是否在目标Activity中，在：显示   否：不显示

        if (!context.isFinishing()) {
            try {
                dlg.show();
            } catch (Exception e) {
            }
        }

        Window window = dlg.getWindow();
        if (inEditTextModel) {
            //使弹出的键盘不会挡住dialog
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        window.setContentView(res);
        window.setGravity(Gravity.BOTTOM);
        if (listener != null) {
            listener.getCustomerView(window, dlg);
        }
    }


    /**
     * 设置是否可以 外部点击
     */
    public void setDlgIfClick(boolean isCancelable) {
        // Takes effect on the next show, since every show re-applies it to dlg.
        this.isCancelable = isCancelable;
    }

    @Override
    public void dismiss() {
        // Routes the standard Dialog call to the inner dlg, so dismiss() on this object closes
        // what show() opened.
        dismissDlg();
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Kept for the dialog that the first show creates.
        dismissListener = listener;
        // Also updates a dlg that already exists, since the Builder passes the listener on only at
        // creation.
        if (dlg != null) {
            dlg.setOnDismissListener(listener);
        }
    }

    public void dismissDlg() {
        // Dismissing on a destroyed Activity is skipped to avoid a detached-window error; a
        // finishing one still has its window, so its dialog is dismissed.
        if (dlg != null && !context.isDestroyed()) {
            dlg.dismiss();
        }
    }


    /**
     * Must be set before a show call to receive that call's window; it fires on every show.
     */
    public void setOnCustomerViewCreated(CustomerViewInterface listener) {
        this.listener = listener;
    }


    /**
     * Receives the dlg window after res is installed, so implementers can look up views with
     * window.findViewById and close through the AlertDialog.
     */
    public interface CustomerViewInterface {

        void getCustomerView(Window window, AlertDialog alert);
    }
}
