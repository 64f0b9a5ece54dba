/*
 * Shows a bottom dialog built from the dialog_select_sex layout with two choices, and reports the
 * tapped one to a single listener as a label string plus a numeric code. Both click handlers read
 * the listener field at tap time, so setOnSexClicklistener can be called any time after
 * construction.
 */
package com.evlebex.dlw.wangzu_user.ui.view;

import android.content.Context;
import android.view.View;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.widght.BaseBottomDialog;

/**
 * 选择性别
 */

public class SelectSexDialog extends BaseBottomDialog {

    private Context mContext;
    private OnSexClicklistener mOnSexClicklistener;

    public SelectSexDialog(Context context){
        mContext = context;
        this.initView(mContext,R.layout.dialog_select_sex,0);

        // Sends the R.string.nan text with code 1. The dialog is cancelled only when a listener is
        // set, so with none the tap does nothing and the dialog stays open.
        mDialogView.findViewById(R.id.tv_nan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSexClicklistener != null){
                    mOnSexClicklistener.OnSexClick(mContext.getString(R.string.nan),1);
                    cancle();
                }
            }
        });

        mDialogView.findViewById(R.id.tv_nv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSexClicklistener != null){
                    // Same path as tv_nan, but with the R.string.nv text and code 0.
                    mOnSexClicklistener.OnSexClick(mContext.getString(R.string.nv),0);
                    cancle();
                }
            }
        });
    }

    public interface OnSexClicklistener{
        void OnSexClick(String sex,int type);
    }

    public void setOnSexClicklistener(OnSexClicklistener onSexClicklistener) {
        mOnSexClicklistener = onSexClicklistener;
    }
}
