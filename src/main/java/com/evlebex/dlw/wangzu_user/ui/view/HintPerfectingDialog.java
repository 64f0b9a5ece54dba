/*
 * A centered prompt built from dialog_hint_perfecting with one action view, ljqw, whose press is
 * reported through a single click() callback.
 */
package com.evlebex.dlw.wangzu_user.ui.view;

import android.content.Context;
import android.view.View;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.widght.BaseCentryDialog;

/**
 * 提示完善信息的弹窗
 */
public class HintPerfectingDialog extends BaseCentryDialog {

    private Context mContext;
    private OnClickListener mOnClickListener;

    public HintPerfectingDialog(Context context) {
        mContext = context;
        initDialog(R.layout.dialog_hint_perfecting, mContext, false);
        mDialogView.findViewById(R.id.ljqw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the callback and the dismissal sit inside the null check, so until
                // setOnClickListener is called a press on ljqw leaves the dialog open and does
                // nothing.
                if (mOnClickListener != null) {
                    mOnClickListener.click();
                    dismiss();
                }
            }
        });
    }

    /**
     * Hides the ll_jf section with GONE, so it also gives up its layout space.
     */
    public void setNoIntegral() {
        mDialogView.findViewById(R.id.ll_jf).setVisibility(View.GONE);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void click();
    }
}
