/*
 * Screen for the member's contribution value. It loads the member info, the withdrawal fee and the
 * amount under withdrawal review, then lets the user convert the value to balance or request a
 * withdrawal. Every request shares one StringCallback, and its onResponse dispatches on the
 * request id: 4 member info, 19 conversion, 37 withdraw submission, 38 pending amount, plus the
 * Ids constants for fee and last withdraw info. Responses fill fields that the two dialogs read
 * when opened, so a dialog shows whatever has arrived by then. A successful conversion or
 * withdrawal reloads member info, and onAfter dismisses the loading dialog when each request ends.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.data.check.EmptyCheck;
import and.utils.data.convert.GsonUtils;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.bean.MemberInfomation;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.evlebex.dlw.wangzu_user.model.ApiService;
import com.evlebex.dlw.wangzu_user.model.Ids;
import com.evlebex.dlw.wangzu_user.ui.view.ContributionWithdrawDialog;
import com.evlebex.dlw.wangzu_user.ui.view.TipDialog;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贡献值界面
 */

public class ContributionValueMangerActivity extends BaseActivity {


    /**
     * Null until the first id 4 response is parsed; the withdraw button refuses to open its dialog
     * while it is null.
     */
    private MemberInfomation mMemberInfomation;
    private TipDialog mWithdrawDialog;
    /**
     * Null while the last member response carries no contribution value. The convert and withdraw
     * dialogs both read it.
     */
    private String mContributionValue;
    private ContributionWithdrawDialog mContributionWithdrawDialog;
    private TipDialog mChangeToBalanceDialog;
    private JSONObject mWithDrawJson;
    /**
     * Latest getWithdrawCashByCurrencyType response. It is handed to the withdraw dialog only once
     * it is non-null.
     */
    private JSONObject mLastCVWithDrawInfo;
    /**
     * Withdrawal fee from request 1006. It is 0.0 until that response arrives; the withdraw dialog
     * shows the value it holds when opened.
     */
    private double mWithDrawSxPrice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribution_value);

        ((TextView) f(R.id.tv_title)).setTextColor(Color.WHITE);
        setTitleBar(R.string.gxzgl);

        // Must run before the requests below, because they pass mStringCallback. Without it they
        // would get the field's earlier value, and their replies would not reach this activity's
        // switch.
        initStringCallBack();

        // Shown once while three requests are in flight. The first onAfter to fire dismisses it,
        // so it can close before the other replies arrive.
        mLoadingDiaolg.show();
        getMemberInfo();

        //得到提现手续费
        ApiService.getPrice(13, mStringCallback, Ids.id_getPrice);

        //得到最近提现中的金额
        ApiService.getWithdrawCashByCurrencyType(2, mStringCallback, Ids.id_getWithdrawCashByCurrencyType);

        setOnClickListener();
    }

    private void setOnClickListener() {
        c(R.id.tx, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses when member info is missing, its value is empty, or it parses to zero.
                // For example, "0.00" becomes 0.0 and shows the gzxw0 toast. Text that is not
                // numeric makes Double.valueOf throw.
                if (mMemberInfomation == null || EmptyCheck.isEmpty(mMemberInfomation.getContributionValue())
                        || Double.valueOf(mMemberInfomation.getContributionValue()) == 0) {
                    showShort(getString(R.string.gzxw0));
                } else {
                    makeContributionWithdrawDialog();
                }

            }
        });

        c(R.id.yjzye, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Requires a strictly positive value. For example, "12.5" opens the dialog, while
                // "0" or "-3" shows the wgxz toast.
                if (!EmptyCheck.isEmpty(mContributionValue) && Double.valueOf(mContributionValue) > 0) {
                    makeChangeToBalanceDialog();
                } else {
                    showShort(R.string.wgxz);
                }
            }
        });
    }

    /**
     * 提交贡献值接口
     */

    private void postContributionValueExchange() {
        HashMap<String, String> mParameters = new HashMap<>();
        // Sends an empty body, with the member id appended to the URL path. The reply comes back
        // as id 19.
        postJson(mParameters, RequestConfig.url_PostContributionValueExchange + getMemberId(), mStringCallback, 19);
        mLoadingDiaolg.show();
    }


    /**
     * 获取个人信息
     */
    private void getMemberInfo() {
        HashMap<String, String> mParameters = new HashMap<>();
        // The member id goes in the URL path. The reply, id 4, refreshes mMemberInfomation and
        // mContributionValue. This runs at startup and again after each successful conversion or
        // withdrawal.
        getRequest(mParameters, RequestConfig.url_getMemberInfo + getMemberId(), mStringCallback, 4);
    }


    /**
     * 得到提现中的金额
     */
    private void getWithdrawCash() {
        HashMap<String, String> mParameters = new HashMap<>();
        mParameters.put("memberId", getMemberId());
        getRequest(mParameters, RequestConfig.url_GetWithdrawCash, mStringCallback, 38);
    }


    /**
     * 提交提现申请
     */
    private void postWithdrawCash(String bankAccount, String holders, int channel) {
        HashMap<String, String> mParameters = new HashMap<>();
        mParameters.put("MemberId", getMemberId());
        mParameters.put("BankAcount", bankAccount);
        mParameters.put("Holders", holders);
        mParameters.put("Channel", "3");

        postJson(mParameters, RequestConfig.url_PostWithdrawCash, mStringCallback, 37);
    }


    /**
     * 生成提现申请主对话框
     */
    private void makeWithdrawDialog() {
        mWithdrawDialog = new TipDialog(mActivity);
        mWithdrawDialog.setOnBtnClickListener(new TipDialog.OnBtnClickListener() {
            @Override
            public void onShiBtnClick() {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:000-00000000"));
                // Without the call permission the tap asks for it and dials nothing
                if (!isPermissionsAllGranted(new String[]{Manifest.permission.CALL_PHONE}, 1)) {
                    return;
                }
                startActivity(intent);

            }

            @Override
            public void OnFouBtnClick() {

            }
        });
        mWithdrawDialog.show();
    }


    /**
     * 转为余额
     */
    private void makeChangeToBalanceDialog() {
        // The dialog is built once. Its text is set on every show, from the latest member info.
        if (mChangeToBalanceDialog == null) {
            mChangeToBalanceDialog = new TipDialog(mActivity);
            mChangeToBalanceDialog.setOnBtnClickListener(new TipDialog.OnBtnClickListener() {
                @Override
                public void onShiBtnClick() {
                    // Confirming sends the conversion request. The reply's Suc flag decides
                    // whether member info is reloaded.
                    postContributionValueExchange();
                }

                @Override
                public void OnFouBtnClick() {

                }
            });
            // The button text is set only when the dialog is first built, since it never changes.
            mChangeToBalanceDialog.setRightBtn(getString(R.string.ensure));
        }
        mChangeToBalanceDialog.setContent("可用贡献值" + mContributionValue + "，请确定是否转为余额");
        mChangeToBalanceDialog.show();
    }

    /**
     * 生成提现金额对话框
     */
    private void makeContributionWithdrawDialog() {
        // Built once. Its text, the value passed to it, the last withdraw info and member info are
        // pushed on every show, so a reload after a withdrawal is reflected.
        if (mContributionWithdrawDialog == null) {
            mContributionWithdrawDialog = new ContributionWithdrawDialog(mActivity);
            mContributionWithdrawDialog.setOnClickListen(new ContributionWithdrawDialog.OnClickListen() {
                @Override
                public void tx(String name, String account, int amount) {
                    mLoadingDiaolg.show();
                    // The amount is sent as text built from the int, and id 37 routes the reply to
                    // the shared callback. The currency argument 2 is the same value passed to
                    // getWithdrawCashByCurrencyType.
                    ApiService.postWithdrawCash(name, account, 2, "", "" + amount, mStringCallback, 37);
                }
            });
        }
        // The value appears twice and the fee once. With value "100" and fee 2.0 the text reads
        // sqgxzgl1 100 sqgxzgl2 100 kou 2.0 xsf sqgxzg23. If no fee reply has arrived, the text
        // shows 0.0.
        mContributionWithdrawDialog.setContent(getString(R.string.sqgxzgl1) + mContributionValue + getString(R.string.sqgxzgl2) + mContributionValue + getString(R.string.kou) + mWithDrawSxPrice + getString(R.string.xsf) + getString(R.string.sqgxzg23));
        // Reachable only after the button check passed. That check and mContributionValue both
        // come from the same id 4 reply, so the value here is non-empty and parses to a non-zero
        // number.
        mContributionWithdrawDialog.setContributionValue(Double.valueOf(mContributionValue));

        if (mLastCVWithDrawInfo != null)
            mContributionWithdrawDialog.setLastCVWithDrawInfo(mLastCVWithDrawInfo);

        mContributionWithdrawDialog.setMemberInfomation(mMemberInfomation);
        mContributionWithdrawDialog.show();
    }


    private void initStringCallBack() {
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only logs and toasts; no field changes, so the dialogs keep the values from
                // earlier replies.
                System.out.println("====>e:" + e.toString());
                showShort(R.string.w_net_error);

            }

            @Override
            public void onResponse(String response, int id) {
                switch (id) {
                    //会员信息
                    case 4:
                        // Replaces member info wholesale on every id 4 reply, including the
                        // reloads after conversion and withdrawal.
                        mMemberInfomation = GsonUtils.fromJson(response, MemberInfomation.class);
                        if (EmptyCheck.isEmpty(mMemberInfomation.getContributionValue())) {
                            // An empty value shows "0.0" and clears mContributionValue, so an
                            // earlier value can't be converted again.
                            mContributionValue = null;
                            setTvText(R.id.gxz, "0.0");
                        } else {
                            mContributionValue = "" + mMemberInfomation.getContributionValue();
                            setTvText(R.id.gxz, "" + mContributionValue);
                        }
                        break;

                    //判断是否有提现中的金额
                    case 38:
                        // An empty body clears mWithDrawJson and leaves the shz text unchanged.
                        // Otherwise shz shows the Quota field followed by the wbyshz text.
                        // Malformed JSON is only logged.
                        if (EmptyCheck.isEmpty(response)) {
                            mWithDrawJson = null;
                        } else {
                            try {
                                mWithDrawJson = new JSONObject(response);
                                if (mWithDrawJson != null) {
                                    setTvText(R.id.shz, mWithDrawJson.optString("Quota") + getString(R.string.wbyshz));
                                } else {
                                    setTvText(R.id.shz, "");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;


                    //提交提现申请
                    case 37:
                        try {
                            mLoadingDiaolg.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            showShort(jsonObject.optString("msg"));
                            // On success, three things happen: member info reloads, which
                            // refreshes the shown value, the withdraw dialog closes, and the
                            // pending amount is fetched again so shz updates. On failure only the
                            // server message is shown.
                            if (jsonObject.optBoolean("Suc")) {
                                getMemberInfo();
                                mContributionWithdrawDialog.dismiss();
                                ApiService.getWithdrawCashByCurrencyType(2, mStringCallback, Ids.id_getWithdrawCashByCurrencyType);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    //贡献值转余额
                    case 19:
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            showShort(jsonObject.optString("Msg"));
                            // On success, member info reloads here, and message 6 is posted
                            // through MessageManager for other listeners.
                            if (jsonObject.optBoolean("Suc")) {
                                getMemberInfo();
                                //实时改变个人信息
                                MessageManager.getInstance().sendMessage(6, new Object());

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    //得到提现手续费
                    case Ids.id_getPrice:
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optDouble returns NaN when "Price" is missing, and the withdraw
                            // dialog text would then show "NaN".
                            mWithDrawSxPrice = jsonObject.optDouble("Price");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    //得到提现信息
                    case Ids.id_getWithdrawCashByCurrencyType:
                        try {
                            mLastCVWithDrawInfo = new JSONObject(response);
                            // A missing total gives NaN, and NaN > 0 is false, so shz is hidden. A
                            // total of 150.0 shows "共150.0元审核提现中". This overwrites any text case
                            // 38 put in shz.
                            if (mLastCVWithDrawInfo.optDouble("WithdrawCashQuotaTotal") > 0) {
                                f(R.id.shz).setVisibility(View.VISIBLE);
                                setTvText(R.id.shz, "共" + mLastCVWithDrawInfo.optDouble("WithdrawCashQuotaTotal") + "元审核提现中");
                            } else {
                                f(R.id.shz).setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Runs after success and error alike, so the loading dialog from any request is
                // closed here.
                mLoadingDiaolg.dismiss();
            }
        };
    }


}
