/*
 * Collects a name, a phone number, an Alipay account and an amount for a balance withdrawal. Each
 * field's watcher stores its text and calls isCanWith, which sets the submit flag and the button
 * background to match. On submit, the amount is parsed and checked against mBalance. If it passes,
 * the four raw strings go to the OnClickListen callback and the dialog closes. setBalance should
 * be called before the dialog is shown; otherwise mBalance stays 0 and any positive amount is
 * refused.
 */
package com.evlebex.dlw.wangzu_user.ui.view;

import and.utils.activity_fragment_ui.ToastUtils;
import and.utils.data.check.EmptyCheck;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.widght.BaseCentryDialog;

/**
 * 余额取现
*/

public class BalanceWithdrawDialog extends BaseCentryDialog {
    private Context mContext;
    /**
     * Each field is null until its watcher first fires, and isCanWith treats null as empty.
     */
    private String mNickName, mPhoneNum, mWithdrawAmount, mAliPayAccount;
    /**
     * Turns true only while all four fields are non-empty.
     */
    private boolean mIsCanWithDraw;
    private double mBalance;
    private OnClickListen mOnClickListen;

    public BalanceWithdrawDialog(Context context) {
        mContext = context;
        initDialog(R.layout.dialog_balance_withdraw, mContext, false);

        mDialogView.findViewById(R.id.tx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a field is still empty, the tap is ignored; the greyed button background
                // is the only cue.
                if (mIsCanWithDraw) {
                    // With no listener set, the tap does nothing and the dialog stays open.
                    if (mOnClickListen == null) return;
                    // An amount that is no number, such as a lone ".", asks for the amount again.
                    double amount;
                    try {
                        amount = Double.valueOf(mWithdrawAmount);
                    } catch (NumberFormatException e) {
                        ToastUtils.showShort(mContext,R.string.w_withdraw_amount);
                        return;
                    }
                    // The amount may equal the balance. With a balance of 50, "50" passes and "60"
                    // is refused with a toast. The fee is not counted in this check.
                    if (mBalance<amount){
                        ToastUtils.showShort(mContext,R.string.yebz);
                        return;
                    }
                    // Passes the text exactly as typed, for example "10.50", not the parsed
                    // double.
                    mOnClickListen.tx(mNickName, mPhoneNum, mAliPayAccount, mWithdrawAmount);
                    dismiss();
                }
            }
        });

        mDialogView.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        addTextWatch(R.id.name);
        addTextWatch(R.id.account);
        addTextWatch(R.id.zfbzh);
        addTextWatch(R.id.txje);

    }

    /**
     * feeRate is printed as it is, followed by "%", so a value of 0.6 shows as "0.6%"; callers
     * pass a percentage, not a fraction.
     */
    public void setContent(double feeRate) {
        ((TextView) mDialogView.findViewById(R.id.content)).setText("满10元起可提现，每笔提现扣" + feeRate + "%手续费金额将在1~2个工作日内转入您的支付宝中");

    }

    /**
     * Stores the limit that the submit check compares against and shows it in the amount hint.
     */
    public void setBalance(double balance) {
        mBalance = balance;
        ((EditText) mDialogView.findViewById(R.id.txje)).setHint("请输入提现金额，余额¥" + balance);
    }

    /**
     * Adds one watcher per field; the captured viewId picks which stored string that watcher
     * updates.
     */
    private void addTextWatch(final int viewId) {
        ((EditText) mDialogView.findViewById(viewId)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                switch (viewId) {
                    case R.id.name:
                        mNickName = s.toString();
                        isCanWith();
                        break;
                    case R.id.account:
                        mPhoneNum = s.toString();
                        isCanWith();
                        break;
                    case R.id.zfbzh:
                        mAliPayAccount = s.toString();
                        isCanWith();
                        break;
                    case R.id.txje:
                        mWithdrawAmount = s.toString();
                        isCanWith();
                        break;

                }
            }
        });
    }

    /**
     * The submit flag and the button background change together, so the button looks active
     * exactly when a tap will be processed.
     */
    private void isCanWith() {
        if (EmptyCheck.isEmpty(mNickName) || EmptyCheck.isEmpty(mPhoneNum) ||
                EmptyCheck.isEmpty(mAliPayAccount) || EmptyCheck.isEmpty(mWithdrawAmount)) {
            mIsCanWithDraw = false;
            ((Button) mDialogView.findViewById(R.id.tx)).setBackgroundResource(R.drawable.bg_bq8);
        } else {
            mIsCanWithDraw = true;
            ((Button) mDialogView.findViewById(R.id.tx)).setBackgroundResource(R.drawable.bg_bq7);
        }
    }

    public void setOnClickListen(OnClickListen onClickListen) {
        mOnClickListen = onClickListen;
    }

    public interface OnClickListen {

        void tx(String nickName, String phoneNum, String aliPayAccount, String withdrawAmount);
    }
}
