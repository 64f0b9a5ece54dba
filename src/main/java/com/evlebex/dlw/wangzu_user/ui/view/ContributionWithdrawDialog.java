/*
 * Collects a name, an account and a whole-number amount for withdrawing contribution value. All
 * checks run when the button is tapped, in order: the three fields are non-empty, the amount
 * parses as an int, it does not exceed mContributionValue, and it does not exceed the member's
 * integral. Only input that passes every check reaches the listener. setMemberInfomation must be
 * called before a submit gets as far as the integral check, since that check reads
 * mMemberInfomation. setLastCVWithDrawInfo fills the name and account from an earlier withdrawal.
 */
package com.evlebex.dlw.wangzu_user.ui.view;

import and.utils.activity_fragment_ui.ToastUtils;
import and.utils.data.check.EmptyCheck;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.bean.MemberInfomation;
import com.evlebex.dlw.wangzu_user.widght.BaseCentryDialog;

import org.json.JSONObject;

/**
 * 贡献值提现
*/

public class ContributionWithdrawDialog extends BaseCentryDialog {
    private Context mContext;
    private OnClickListen mOnClickListen;
    private double mContributionValue;
    private MemberInfomation mMemberInfomation;
    private JSONObject mLastCVWithDrawInfo;

    public ContributionWithdrawDialog(Context context) {
        mContext = context;
        initDialog(R.layout.dialog_contribution_withdraw, mContext, true);
        mDialogView.findViewById(R.id.tx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = ((EditText) mDialogView.findViewById(R.id.name)).getText().toString();
                String account = ((EditText) mDialogView.findViewById(R.id.account)).getText().toString();
                String sl = ((EditText) mDialogView.findViewById(R.id.sl)).getText().toString();

                if (EmptyCheck.isEmpty(name)) {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.xmbkwk1));
                    return;
                }
                if (EmptyCheck.isEmpty(account)) {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.xmbkwk2));
                    return;
                }

                if (EmptyCheck.isEmpty(sl)) {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.xmbkwk3));
                    return;
                }
                // An amount that is no int, e.g. one too large for it, is refused as too large.
                int amount;
                try {
                    amount = Integer.valueOf(sl);
                } catch (NumberFormatException e) {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.xmbkwk4));
                    return;
                }
                // The amount may equal the held value. With 100.0 held, 100 passes and 150 is
                // refused.
                if (mContributionValue < amount) {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.xmbkwk4));
                    return;
                }

                // Each withdrawn unit also uses one unit of integral. With an integral of 30, an
                // amount of 50 is refused with a long toast that shows the 30.
                if(mMemberInfomation.getIntegral()<amount)
                {
                    ToastUtils.showLong(mContext,"贡献值提现需1比1扣除等额数量特权值，你当前拥有"+mMemberInfomation.getIntegral()+"特权值，请注意调整提现数量");
                    return;
                }

                // Even on success the dialog is not dismissed here.
                if (mOnClickListen == null) return;
                mOnClickListen.tx(name, account, amount);
            }
        });


    }


    /**
     * Stores the limit that the submit check uses and shows it in the amount hint.
     */
    public void setContributionValue(double contributionValue) {
        mContributionValue = contributionValue;
        ((EditText) mDialogView.findViewById(R.id.sl)).setHint("请输入提现贡献值，拥有贡献值" + contributionValue);
    }

    public void setMemberInfomation(MemberInfomation memberInfomation)
    {
        mMemberInfomation=memberInfomation;
    }

    public void setContent(String content) {
        ((TextView) mDialogView.findViewById(R.id.content)).setText(content);
    }

    public void setOnClickListen(OnClickListen onClickListen) {
        mOnClickListen = onClickListen;
    }

    /**
     * The argument must not be null. If "WithdrawCash" is missing, the fields keep what they held.
     * A missing key inside it fills its field with an empty string, since optString returns "" in
     * that case. The amount field is never filled in here.
     */
    public void setLastCVWithDrawInfo(JSONObject lastCVWithDrawInfo) {
        mLastCVWithDrawInfo = lastCVWithDrawInfo;
        JSONObject mWithdrawCash = mLastCVWithDrawInfo.optJSONObject("WithdrawCash");
        if (mWithdrawCash != null) {
            ((TextView) mDialogView.findViewById(R.id.name)).setText(mWithdrawCash.optString("Holders"));
            ((TextView) mDialogView.findViewById(R.id.account)).setText(mWithdrawCash.optString("BankAcount"));
            ((TextView) mDialogView.findViewById(R.id.account)).setText(mWithdrawCash.optString("BankAcount"));
        }
    }

    public interface OnClickListen {
        void tx(String name, String account, int sl);
    }
}
