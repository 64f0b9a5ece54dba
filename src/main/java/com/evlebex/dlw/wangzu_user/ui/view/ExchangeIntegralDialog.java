/*
 * A centered two-button dialog inflated from dialog_cancel_subscribe, with content text that can
 * be set. The fou and shi buttons each dismiss it and then call the matching method of a
 * CancelSubscribeDialog.OnBtnClickListener when one has been set. That listener type is the one
 * the setter's signature requires.
 */
package com.evlebex.dlw.wangzu_user.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.widght.BaseCentryDialog;

public class ExchangeIntegralDialog extends BaseCentryDialog {
    private Context mContext;
    private CancelSubscribeDialog.OnBtnClickListener mOnBtnClickListener;

    public ExchangeIntegralDialog(Context mContext) {
        this.mContext = mContext;
        initDialog(R.layout.dialog_cancel_subscribe, this.mContext, false);
        mDialogView.findViewById(R.id.fou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first and unconditionally; the callback is optional and runs afterwards.
                dismiss();
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.OnFouBtnClick();
                }
            }
        });
        mDialogView.findViewById(R.id.shi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onShiBtnClick();
                }
            }
        });
    }

    public void setOnBtnClickListener(CancelSubscribeDialog.OnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
    }

    /**
     * Writes the text into the content TextView of the inflated layout. This works at any time
     * after construction, because the view already exists by then.
     */
    public void setContent(String content) {
        TextView textView = (TextView) mDialogView.findViewById(R.id.content);
        textView.setText(content);
    }

    public interface OnBtnClickListener {
        void onShiBtnClick();

        void OnFouBtnClick();
    }
}
