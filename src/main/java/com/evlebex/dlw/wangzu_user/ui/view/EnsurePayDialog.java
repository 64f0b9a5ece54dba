/*
 * A centered confirmation dialog with two buttons, fou and shi, built from dialog_ensure_pay; each
 * button closes the dialog and then forwards the press to the single listener set through
 * setOnBtnClickListener, if there is one.
 */
package com.evlebex.dlw.wangzu_user.ui.view;

import android.content.Context;
import android.view.View;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.widght.BaseCentryDialog;

public class EnsurePayDialog extends BaseCentryDialog {
    private Context mContext;
    private OnBtnClickListener mOnBtnClickListener;

    public EnsurePayDialog(Context context) {
        mContext = context;
        initDialog(R.layout.dialog_ensure_pay, mContext, false);
        mDialogView.findViewById(R.id.fou).setOnClickListener(new View
                .OnClickListener
                () {
            @Override
            public void onClick(View v) {
                // Dismisses before the listener runs and whether or not a listener is set, so a
                // press with no listener still closes the dialog.
                dismiss();
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.OnFouBtnClick();
                }
            }
        });
        mDialogView.findViewById(R.id.shi).setOnClickListener(new View
                .OnClickListener
                () {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onShiBtnClick();
                }
            }
        });
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
    }


    /**
     * Callback pair for the two buttons: onShiBtnClick is called for shi and OnFouBtnClick for
     * fou, each after the dialog is dismissed.
     */
    public interface OnBtnClickListener {
        void onShiBtnClick();

        void OnFouBtnClick();
    }
}
