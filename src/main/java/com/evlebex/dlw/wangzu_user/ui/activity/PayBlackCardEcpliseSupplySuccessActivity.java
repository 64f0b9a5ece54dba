/*
 * Success screen after a purchase that shows the granted privilege points from the Integral extra.
 * It hides that text when the IsHaveIntegral extra is false. Its return button opens the order
 * list and finishes this screen.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;

public class PayBlackCardEcpliseSupplySuccessActivity extends BaseActivity {

    public static final String Integral="Integral";
    private String mIntegral;
    public static final String  IsHaveIntegral   =   "mIsHaveIntegral";
    private boolean        mIsHaveIntegral=true;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_card_ecplise_supply_pay_success);

        findViewById(R.id.fhsy).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                intent(BlackCardEcpliseSupplyOrderListActivity.class);
                finish();
            }
        });

        mIntegral=getIntent().getStringExtra(Integral);
        // A missing extra is concatenated as the text "null" inside the message.
        setTvText(R.id.jf,"购买成功,赠送"+mIntegral+"特权值");


        // The default is true, so the points line stays visible unless the caller explicitly
        // passes false.
        mIsHaveIntegral=getIntent().getBooleanExtra(IsHaveIntegral,true);
        if (!mIsHaveIntegral){
            f(R.id.jf).setVisibility(View.GONE);
        }
    }




}
