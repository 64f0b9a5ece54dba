/*
 * A centered dialog from dialog_select_invite_type offering two invite types, reported as an int
 * through one click(int) callback.
 */
package com.evlebex.dlw.wangzu_user.ui.view;

import android.content.Context;
import android.view.View;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.widght.BaseCentryDialog;

/**
 * 选择邀请类型
 */
public class SelectInviteTypeDialog extends BaseCentryDialog {

    private Context mContext;
    private OnClickListen mOnClickListen;

    public SelectInviteTypeDialog(Context context) {
        mContext = context;
        initDialog(R.layout.dialog_select_invite_type, mContext, true);
        mDialogView.findViewById(R.id.yqhyzckk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports type 2; the dialog is dismissed afterwards whether or not a listener is
                // set.
                if (mOnClickListen != null) {
                    mOnClickListen.click(2);
                }
                dismiss();
            }
        });
        mDialogView.findViewById(R.id.yqhyxzapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports type 1, then dismisses the same way.
                if (mOnClickListen != null) {
                    mOnClickListen.click(1);
                }
                dismiss();
            }
        });
    }

    /**
     * A null listener leaves both buttons closing the dialog without reporting a type.
     */
    public void setOnClickListen(OnClickListen onClickListen) {
        mOnClickListen = onClickListen;
    }

    public interface OnClickListen {
        void click(int type);//yqhyxzapp传1，yqhyzckk传2
    }
}
