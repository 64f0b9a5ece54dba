package com.evlebex.dlw.wangzu_user.widght;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Base of the dialogs shown in the middle of the screen. A subclass calls initDialog with its
 * layout and then finds its views in mDialogView.
 */
public class BaseCentryDialog {
    protected View mDialogView;
    private Dialog mDialog;

    protected void initDialog(int layoutRes, Context context, boolean cancelable) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogView = View.inflate(context, layoutRes, null);
        mDialog.setContentView(mDialogView);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
