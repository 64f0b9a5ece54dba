/*
 * Wraps a Dialog with no title whose only content is a ProgressBar. The context passed in must be
 * an Activity, because show casts it.
 */
package com.evlebex.dlw.wangzu_user.widght;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The spinner shown while a request runs. dismiss() may be called when it isn't showing.
 */
public class LoadingDiaolg {
    private final Context mContext;
    private final Dialog mDialog;

    public LoadingDiaolg(Context context, boolean cancelable) {
        mContext = context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(new ProgressBar(context));
        mDialog.setCancelable(cancelable);
        // Back may cancel the dialog when cancelable is true, but a touch outside never does.
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        // Showing is skipped while the activity is finishing, so no window is added to a screen
        // that is being torn down.
        if (!((Activity) mContext).isFinishing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
