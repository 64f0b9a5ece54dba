/*
 * A centered payment-method picker built from dialog_pay. The rl_wx and rl_zfb rows report through
 * OnClickListen, while the rl_ye row reports through a separate OnClickListen1, so a caller
 * offering all three rows must set both listeners. Each row dismisses the dialog only after its
 * listener has been called, and does nothing at all while that listener is unset. setCanYePay
 * changes which rows are visible.
 */
package com.evlebex.dlw.wangzu_user.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.widght.BaseCentryDialog;

/**
 * 支付弹框
 */
public class PayDialog extends BaseCentryDialog {

    private Context mContext;
    private OnClickListen mOnClickListen;
    /**
     * Only the rl_ye row reads this listener; setting mOnClickListen alone leaves that row without
     * effect.
     */
    private OnClickListen1 mOnClickListen1;

    public PayDialog(Context context) {
        mContext = context;
        initDialog(R.layout.dialog_pay, mContext, true);
        mDialogView.findViewById(R.id.rl_wx).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissal is inside the check, so with no listener the row press is
                        // ignored and the dialog stays open.
                        if (mOnClickListen != null) {
                            mOnClickListen.onWeiXinClick();
                            dismiss();
                        }
                    }
                });
        mDialogView.findViewById(R.id.rl_zfb).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickListen != null) {
                            mOnClickListen.onZhiFuBAOClick();
                            dismiss();
                        }
                    }
                });
        mDialogView.findViewById(R.id.rl_ye).setOnClickListener(new
                                                                        View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        if (mOnClickListen1 != null) {
                                                                            mOnClickListen1.onYeClick();
                                                                            dismiss();
                                                                        }
                                                                    }
                                                                });
    }

    /**
     * Hides rl_wx and shows rl_ye, leaving rl_zfb as it is. No method here reverses this, so the
     * change lasts for the life of this instance.
     */
    public void setCanYePay() {
        mDialogView.findViewById(R.id.rl_wx).setVisibility(View.GONE);
        mDialogView.findViewById(R.id.rl_ye).setVisibility(View.VISIBLE);
    }

    public void setOnClickListen(OnClickListen onClickListen) {
        mOnClickListen = onClickListen;
    }

    /**
     * Sets the tv_title text of the inflated layout, replacing the text the layout file defines.
     */
    public void setTitle(String title) {
        TextView textView = (TextView) mDialogView.findViewById(R.id.tv_title);
        textView.setText(title);
    }

    public void setOnClickListen1(OnClickListen1 onClickListen) {
        mOnClickListen1 = onClickListen;
    }

    public interface OnClickListen {
        //微信支付
        void onWeiXinClick();

        //支付宝支付
        void onZhiFuBAOClick();
    }

    public interface OnClickListen1 {
        //余额支付
        void onYeClick();
    }
}
