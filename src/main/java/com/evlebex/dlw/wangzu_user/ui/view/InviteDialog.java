/*
 * A bottom-sheet dialog, built from dialog_invite, offering three invite actions that are reported
 * to one OnBtnClickListener. The two share buttons, fxtjlj and fxtgeemmp, call cancle() and then
 * ShareLink or SharePicture directly. The save button, bcermmp, does not act at once: it opens a
 * confirmation AlertDialog, and only that alert's confirm button closes this dialog and calls
 * savePicture.
 */
package com.evlebex.dlw.wangzu_user.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.widght.BaseBottomDialog;

public class InviteDialog extends BaseBottomDialog {

    private Context mContext;
    private OnBtnClickListener mOnBtnClickListener;

    public InviteDialog(Context context) {
        mContext = context;
        initView(mContext, R.layout.dialog_invite, 0);
        mDialogView.findViewById(R.id.fxtjlj).setOnClickListener(new View
                .OnClickListener
                () {
            @Override
            public void onClick(View v) {
                // Calls cancle() ahead of the callback, and does so even when no listener is set.
                cancle();
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.ShareLink();
                }
            }
        });
        mDialogView.findViewById(R.id.fxtgeemmp).setOnClickListener(new View
                .OnClickListener
                () {
            @Override
            public void onClick(View v) {
                cancle();
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.SharePicture();
                }
            }
        });
        mDialogView.findViewById(R.id.bcermmp).setOnClickListener(new View
                .OnClickListener
                () {
            @Override
            public void onClick(View v) {
                // Leaves this dialog open; it closes only if the user confirms in the alert.
                dialog();
            }
        });
    }


    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
    }


    /**
     * Builds and shows a new AlertDialog on mContext each time. Confirming dismisses the alert,
     * calls cancle() on this dialog and then savePicture. Cancelling dismisses only the alert, so
     * the invite options stay visible.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("确认保存吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancle();
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.savePicture();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public interface OnBtnClickListener {
        //分享链接
        void ShareLink();

        //分享图片
        void SharePicture();

        //保存二维码
        void savePicture();
    }
}
