/*
 * Centered confirmation dialog reusing the dialog_ensure_pay layout, with a fixed message and
 * confirm-button label set in the constructor over the layout's text. Each of the fou and shi
 * buttons dismisses the dialog first and then notifies the optional listener, so the callback runs
 * with the dialog already closed.
 */
package com.evlebex.dlw.wangzu_user.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.widght.BaseCentryDialog;

public class TeQuanZhiRechargeDialog extends BaseCentryDialog {

    private OnBtnClickListener mOnBtnClickListener;
    private Context mContext;

    public TeQuanZhiRechargeDialog(Context context) {
        mContext = context;
        this.initDialog(R.layout.dialog_ensure_pay, mContext, false);
        mDialogView.findViewById(R.id.fou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        ((TextView) mDialogView.findViewById(R.id.content)).setText("您当前账户特权值不足，请充值再试");
        ((TextView) mDialogView.findViewById(R.id.shi)).setText("充值得多倍");
    }

    public interface OnBtnClickListener {
        void OnFouBtnClick();

        void onShiBtnClick();
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
    }


}
