package com.evlebex.dlw.wangzu_user.widght;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the sheets that open at the bottom of the screen, as wide as the screen. A subclass
 * calls initView with its layout and a theme (0 for the default) and finds its views in
 * mDialogView.
 */
public class BaseBottomDialog {
    protected View mDialogView;
    private Dialog mDialog;

    protected void initView(Context context, int layoutRes, int theme) {
        mDialog = new Dialog(context, theme);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogView = View.inflate(context, layoutRes, null);
        mDialog.setContentView(mDialogView);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        mDialog.show();
    }

    public void cancle() {
        mDialog.cancel();
    }
}
