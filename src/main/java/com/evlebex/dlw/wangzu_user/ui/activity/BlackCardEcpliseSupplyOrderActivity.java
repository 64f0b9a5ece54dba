/*
 * Shows one order's details. The order id comes as an intent extra, and a GET request tagged 26
 * fetches the order. The callback parses the bean and fills the image, name, amount, address,
 * order number, creation time, price, express, reduction and payment-method views. A title-bar
 * action places a phone call once CALL_PHONE is granted. The callback is built before the request,
 * because the request takes mStringCallback as it stands.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.data.check.EmptyCheck;
import and.utils.data.convert.GsonUtils;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.bean.BlackCardEcpliseSupplyOrder;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class BlackCardEcpliseSupplyOrderActivity extends BaseActivity{

    public final static String ID = "id";
    private String mId ;

    private BlackCardEcpliseSupplyOrder mBlackCardEcpliseSupplyOrder ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_card_ecplise_supply_order);
        setTitleBar(R.string.ddxq);
        mId = getIntent().getStringExtra(ID);
        initStringCallBack();
        getBlackCardEcpliseSupplyOrder();
        // Adds a title-bar text action. Its text colour is changed after this call, through the
        // tv_other view.
        setOtherTv(R.string.lxkf, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials straight away without the dialer, which is why CALL_PHONE is
                // checked before starting it. Without the permission the tap asks for it and dials
                // nothing.
                Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "0000-00000000"));
                if (!isPermissionsAllGranted(new String[]{android.Manifest.permission.CALL_PHONE}, 1)) {
                    return;
                }
                startActivity(dialIntent);
            }
        });
        ((TextView) f(R.id.tv_other)).setTextColor(Color.parseColor("#DEAD64"));
    }

    private void getBlackCardEcpliseSupplyOrder(){
        HashMap params = new HashMap();
        // The order id travels in the URL path, and the params map is sent empty.
        getRequest(params,  RequestConfig.url_GetProductOrderById+mId, mStringCallback, 26);
    }

    private void initStringCallBack() {
        mStringCallback = new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Only responses tagged 26, the id given to the request above, fill the views.
                if (id==26){
                    mBlackCardEcpliseSupplyOrder = GsonUtils.fromJson(response, BlackCardEcpliseSupplyOrder.class);
                    String[] split = mBlackCardEcpliseSupplyOrder.getImgUrl().split(";");
                    // Only the first of the ';'-separated images is shown (";" alone holds none).
                    setNestWorkImage(R.id.head_img1,split.length > 0 ? split[0] : "");
                    setTvText(R.id.name,mBlackCardEcpliseSupplyOrder.getName());
                    setTvText(R.id.sl,getString(R.string.sl1)+mBlackCardEcpliseSupplyOrder.getAmount());
                    setTvText(R.id.address,"配送地址:"+mBlackCardEcpliseSupplyOrder.getConsignee()+" "+mBlackCardEcpliseSupplyOrder.getMobile()+" "+mBlackCardEcpliseSupplyOrder.getAreaName()+mBlackCardEcpliseSupplyOrder.getAddress());
                    setTvText(R.id.ddbh,mBlackCardEcpliseSupplyOrder.getId()+"");
                    // Splits createDate on ':' and rejoins the first two parts, which drops the
                    // seconds. A value ending in "10:30:45" becomes "10:30".
                    String[] split1 = mBlackCardEcpliseSupplyOrder.getCreateDate().split(":");
                    setTvText(R.id.time,split1[0]+":"+split1[1]);
                    // Uses the same three price forms as the product screen, but with the jf
                    // string as suffix. The combined form starts with ￥, and both-zero orders also
                    // land there.
                    if (mBlackCardEcpliseSupplyOrder.getIntegral()>0&&mBlackCardEcpliseSupplyOrder.getTotalPrice()==0){
                        setTvText(R.id.jiage, mBlackCardEcpliseSupplyOrder.getIntegral() + getString(R.string.jf));
                    }else if (mBlackCardEcpliseSupplyOrder.getTotalPrice()>0&&mBlackCardEcpliseSupplyOrder.getIntegral()==0){
                        setTvText(R.id.jiage,"￥"+ mBlackCardEcpliseSupplyOrder.getTotalPrice());
                    }else {
                        setTvText(R.id.jiage,"￥"+ mBlackCardEcpliseSupplyOrder.getTotalPrice()+"+"+mBlackCardEcpliseSupplyOrder.getIntegral() + getString(R.string.jf));
                    }
                    // The whole express block is hidden when there is no express number. Otherwise
                    // the company and the number are both filled in.
                    if (EmptyCheck.isEmpty(mBlackCardEcpliseSupplyOrder.getExpressNo())){
                        f(R.id.ll_kd).setVisibility(View.GONE);
                    }else {
                        setTvText(R.id.kdgs,mBlackCardEcpliseSupplyOrder.getExpressCompany());
                        setTvText(R.id.kddh,mBlackCardEcpliseSupplyOrder.getExpressNo());
                    }
                    if (mBlackCardEcpliseSupplyOrder.isMJ()){
                        f(R.id.ll_mj).setVisibility(View.VISIBLE);
                        // The reduction amount is shown with a leading '-'.
                        setTvText(R.id.mj, "-"+ mBlackCardEcpliseSupplyOrder.getMjMoney()+"");
                    }else {
                        f(R.id.ll_mj).setVisibility(View.GONE);
                    }
                    // payWay 0 and 3 map to payment-method strings. For 1 or any other value, zffs
                    // keeps whatever text the layout gave it.
                    switch (mBlackCardEcpliseSupplyOrder.getPayWay()){
                        case 0:
                            setTvText(R.id.zffs,getString(R.string.jfzf));
                            break;
                        case 3:
                            setTvText(R.id.zffs,getString(R.string.zfbzf));
                            break;
                        case 1:
                            break;
                    }
                }
            }
        };
    }

}
