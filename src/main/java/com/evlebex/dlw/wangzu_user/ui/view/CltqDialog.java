/*
 * Shows a two-button confirmation in which only the "shi" button reports to the listener, after
 * dismissing the dialog. The "fou" button only closes it, with no callback.
 */
package com.evlebex.dlw.wangzu_user.ui.view;

import android.content.Context;
import android.view.View;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.widght.BaseCentryDialog;

public class CltqDialog extends BaseCentryDialog {

    private OnBtnClickListener mOnBtnClickListener;
    private Context mContext;

    public CltqDialog(Context context){
        mContext = context;
        initDialog(R.layout.dialog_cltq, mContext, false);

        mDialogView.findViewById(R.id.fou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mDialogView.findViewById(R.id.shi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnBtnClickListener != null)
                    mOnBtnClickListener.onShiBtnClick();
            }
        });
    }


    /**
     * Without a listener, "shi" also just closes the dialog.
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void onShiBtnClick();
    }

}
