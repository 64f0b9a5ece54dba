/*
 * When it opens, this screen requests the product (reply id 23) and the member's info (id 4)
 * through one shared callback that tells the replies apart by id. The pay button creates the order
 * first (id 24). Once an order exists, the button opens PayDialog: cash orders go to the backend's
 * pay web page, and integral-only orders pay through ApiService. A successful integral payment
 * opens the success screen, sends message 13 and finishes this screen. A failed one offers
 * recharge when the member's integral is known to be below the order's.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.data.convert.GsonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.bean.BlackCardEcpliseSupplyOrder;
import com.evlebex.dlw.wangzu_user.bean.BlackCardEcpliseSupplyProduct;
import com.evlebex.dlw.wangzu_user.bean.MemberInfomation;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.evlebex.dlw.wangzu_user.model.ApiService;
import com.evlebex.dlw.wangzu_user.model.Ids;
import com.evlebex.dlw.wangzu_user.ui.view.PayDialog;
import com.evlebex.dlw.wangzu_user.ui.view.TeQuanZhiRechargeDialog;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 积分商城确认订单: shows the product of the ID extra, creates the mall order and pays it.
 */
public class BlackCardEcpliseSupplyCommitOrderActivity1 extends BaseActivity {

    /**
     * Intent extra key; its value is kept as a string and added to the end of the product URL.
     */
    private final static String ID = "id";
    private String mId;
    /**
     * Always 1 here; it is both sent as Amount and shown in the quantity label.
     */
    private int mAmount = 1;
    private BlackCardEcpliseSupplyProduct mBlackCardEcpliseSupplyProduct;
    /**
     * Null until reply 24 succeeds; the pay button checks it to choose between paying and creating
     * an order.
     */
    private BlackCardEcpliseSupplyOrder mBlackCardEcpliseSupplyOrder;
    /**
     * Null until reply 4 arrives, and only read to decide whether a failed integral payment offers
     * recharge.
     */
    private MemberInfomation mMemberInfomation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_card_ecplise_supply_commit_order);
        setTitleBar(R.string.qrdd);
        mId = getIntent().getStringExtra(ID);
        // Must come before the requests, because each request is handed the value of
        // mStringCallback at call time.
        initStringCallBack();
        // The product and member requests run side by side, so their replies can arrive in either
        // order.
        getProductById();
        getRequest(new HashMap<String, String>(), RequestConfig.url_getMemberInfo + getMemberId(), mStringCallback, 4);
        c(R.id.ljzf, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 订单已生成(上次未支付)就直接选支付方式, 否则先下单
                if (mBlackCardEcpliseSupplyOrder != null) {
                    // An order already exists, so a repeat tap pays it instead of creating a
                    // second one.
                    showPayDialog();
                } else if (mBlackCardEcpliseSupplyProduct != null) {
                    addProductOrder();
                }
            }
        });
    }

    private void getProductById() {
        HashMap<String, String> map = new HashMap<>();
        // userId goes along with the product request.
        map.put("userId", getMemberId());
        getRequest(map, RequestConfig.url_GetProductById + mId, mStringCallback, 23);
    }

    private void addProductOrder() {
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", mId);
        params.put("userId", getMemberId());
        params.put("Amount", mAmount + "");
        // The loading dialog is closed by reply 24 or by onError.
        mLoadingDiaolg.show();
        // Posted, unlike the two reads in onCreate.
        postRequest(params, RequestConfig.url_PostAddProductOrder, mStringCallback, 24);
    }

    private void showPayDialog() {
        PayDialog payDialog = new PayDialog(mActivity);
        // The title reuses the price text that reply 23 wrote into the money view.
        payDialog.setTitle(getTvString(R.id.money));
        // 只含特权值的订单可用特权值支付, 含现金的订单走微信/支付宝
        if (mBlackCardEcpliseSupplyOrder.getIntegral() > 0 && mBlackCardEcpliseSupplyOrder.getTotalPrice() == 0) {
            // For example, Integral 500 with TotalPrice 0 turns on integral payment; TotalPrice
            // 12.5 leaves only the cash choices.
            payDialog.setCanYePay();
        }
        payDialog.setOnClickListen(new PayDialog.OnClickListen() {
            @Override
            public void onWeiXinClick() {
                // WeChat and Alipay both open the same web pay page; the web page handles the
                // choice of channel.
                payOnWeb();
            }

            @Override
            public void onZhiFuBAOClick() {
                payOnWeb();
            }
        });
        payDialog.setOnClickListen1(new PayDialog.OnClickListen1() {
            @Override
            public void onYeClick() {
                mLoadingDiaolg.show();
                // The order id is sent as a string, and the reply comes back under
                // Ids.id_PostIntegralPay.
                ApiService.postIntegralPay(mBlackCardEcpliseSupplyOrder.getId() + "", mStringCallback, Ids.id_PostIntegralPay);
            }
        });
        payDialog.show();
    }

    /** 含现金的订单和门店买单一样交给后台的支付页面 */
    private void payOnWeb() {
        Intent intent = new Intent(mActivity, WebviewActivity.class);
        // The query is orderId, userId and orderType=product, in that order.
        intent.putExtra(WebviewActivity.URL, Configs.pay_url + "?orderId=" + mBlackCardEcpliseSupplyOrder.getId()
                + "&userId=" + getMemberId() + "&orderType=product");
        startActivity(intent);
    }

    private void showRechargeDialog() {
        TeQuanZhiRechargeDialog dialog = new TeQuanZhiRechargeDialog(mActivity);
        dialog.setOnBtnClickListener(new TeQuanZhiRechargeDialog.OnBtnClickListener() {
            @Override
            public void OnFouBtnClick() {
            }

            @Override
            public void onShiBtnClick() {
                Intent intent = new Intent(mActivity, WebviewActivity.class);
                // The recharge page takes the member id as mid.
                intent.putExtra(WebviewActivity.URL, Configs.API + "Wap/Finance/RechargeIntegral?mid=" + getMemberId());
                intent.putExtra(WebviewActivity.TITLE, getString(R.string.x_recharge));
                startActivity(intent);
            }
        });
        dialog.show();
    }

    private void initStringCallBack() {
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only closes the loading dialog; a failed product or member request leaves its
                // field null with no message.
                mLoadingDiaolg.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                switch (id) {
                    case 23://商品
                        mBlackCardEcpliseSupplyProduct = GsonUtils.fromJson(response, BlackCardEcpliseSupplyProduct.class);
                        // Taking element 0 needs at least one part: "a.jpg;b.jpg" gives "a.jpg",
                        // while ";" alone splits into an empty array and shows "".
                        String[] images = mBlackCardEcpliseSupplyProduct.getImgUrl().split(";");
                        setNestWorkImage(R.id.head_img1, images.length > 0 ? images[0] : "");
                        setTvText(R.id.name, mBlackCardEcpliseSupplyProduct.getName());
                        // For price 0 and integral 300 the text is "300特权值"; for price 9.9 and
                        // integral 0 it is "￥9.9". The else branch covers both amounts being set,
                        // and also both being 0, giving for example "9.9" + yuan + "+100特权值".
                        if (mBlackCardEcpliseSupplyProduct.getMemberPrice() == 0 && mBlackCardEcpliseSupplyProduct.getIntegral() > 0) {
                            setTvText(R.id.money, mBlackCardEcpliseSupplyProduct.getIntegral() + "特权值");
                        } else if (mBlackCardEcpliseSupplyProduct.getMemberPrice() > 0 && mBlackCardEcpliseSupplyProduct.getIntegral() == 0) {
                            setTvText(R.id.money, "￥" + mBlackCardEcpliseSupplyProduct.getMemberPrice());
                        } else {
                            setTvText(R.id.money, mBlackCardEcpliseSupplyProduct.getMemberPrice() + getString(R.string.yuan) + "+" + mBlackCardEcpliseSupplyProduct.getIntegral() + "特权值");
                        }
                        // The quantity label shows mAmount, which stays 1.
                        setTvText(R.id.sl, getString(R.string.sl1) + mAmount);
                        break;
                    case 4://会员信息(特权值)
                        mMemberInfomation = GsonUtils.fromJson(response, MemberInfomation.class);
                        break;
                    case 24://下单
                        // Closed before parsing, so a malformed reply still closes the dialog.
                        mLoadingDiaolg.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optBoolean gives false when Suc is missing, so a reply without it
                            // counts as failed.
                            if (jsonObject.optBoolean("Suc")) {
                                // optString turns the nested Model object into JSON text for Gson
                                // to parse.
                                mBlackCardEcpliseSupplyOrder = GsonUtils.fromJson(jsonObject.optString("Model"), BlackCardEcpliseSupplyOrder.class);
                                showPayDialog();
                            } else {
                                // The server's Msg is shown as given.
                                showShort(jsonObject.optString("Msg"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not a JSON object is only logged; the loading dialog
                            // is already closed.
                            e.printStackTrace();
                        }
                        break;
                    case Ids.id_PostIntegralPay://特权值支付
                        mLoadingDiaolg.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optBoolean("Suc")) {
                                // optInt gives 0 when the field is missing, which also turns
                                // IsHaveIntegral off.
                                int rewardIntegral = jsonObject.optInt("RewardIntegral");
                                startActivity(new Intent(mActivity, PayBlackCardEcpliseSupplySuccessActivity.class)
                                        .putExtra(PayBlackCardEcpliseSupplySuccessActivity.Integral, rewardIntegral + "")
                                        .putExtra(PayBlackCardEcpliseSupplySuccessActivity.IsHaveIntegral, rewardIntegral > 0));
                                // 关闭商城和商品详情
                                MessageManager.getInstance().sendMessage(13, new Object());
                                // Finishing ends the flow, so this confirm screen can't be reused
                                // for the paid order.
                                finish();
                            } else if (mMemberInfomation != null && mMemberInfomation.getIntegral() < mBlackCardEcpliseSupplyOrder.getIntegral()) {
                                // 特权值不足, 去充值
                                showRechargeDialog();
                            } else {
                                // Reached when the payment failed and either the member info
                                // hasn't arrived or its integral covers the order; a member with
                                // 300 against an order needing 500 gets the recharge dialog
                                // instead.
                                showShort(jsonObject.optString("Msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
    }
}
