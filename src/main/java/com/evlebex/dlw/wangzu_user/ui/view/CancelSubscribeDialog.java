/*
 * Shows a two-button confirmation. Each button first dismisses the dialog and then calls the
 * optional listener: "fou" calls OnFouBtnClick and "shi" calls onShiBtnClick. With no listener
 * set, either button just closes the dialog.
 */
package com.evlebex.dlw.wangzu_user.ui.view;

import android.content.Context;
import android.view.View;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.widght.BaseCentryDialog;

public class CancelSubscribeDialog extends BaseCentryDialog {
    private Context mContext;
    private OnBtnClickListener mOnBtnClickListener;

    public CancelSubscribeDialog(Context context) {
        mContext = context;
        initDialog(R.layout.dialog_cancel_subscribe, mContext, false);

        mDialogView.findViewById(R.id.fou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnBtnClickListener != null)
                    mOnBtnClickListener.OnFouBtnClick();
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
     * May be set or replaced at any time before a button is tapped; a null value makes both
     * buttons only close the dialog.
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void OnFouBtnClick();

        void onShiBtnClick();
    }

}
