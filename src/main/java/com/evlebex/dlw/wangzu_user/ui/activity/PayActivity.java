/*
 * This payment sheet reads an order string from the intent and lets the user toggle a
 * points-deduction icon. It also lets the user pick one of three payment methods, which works as a
 * single choice because every icon is reset before the tapped one is highlighted. The pay button
 * opens PaySuccessActivity and passes only that order string under PaySuccessActivity.id. The
 * chosen method and the deduction flag live only in icons and a field, and nothing here reads them
 * back.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;

public class PayActivity extends BaseActivity {

    /**
     * Intent extra key; its value is stored unchanged and forwarded to PaySuccessActivity.
     */
    public static final String PAY_INFORMATION = "pay_information";
    private String mPayInformation;

    private ImageView mJiFenDiKouIv;

    /**
     * A tap while true shows fukuan3 and sets false; the next tap shows fukuan2 and sets true
     * again.
     */
    private boolean mIsDiKouJiFen=true;


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        // Null when the extra is absent, and forwarded as null in that case.
        mPayInformation=getIntent().getStringExtra(PAY_INFORMATION);

        // findView has to run first, because setOnClickListener dereferences mJiFenDiKouIv
        // straight away.
        findView();
        setOnClickListener();
    }


    private void findView(){
        mJiFenDiKouIv=f(R.id.iv_jfdk);
    }

    private void setOnClickListener(){
        mJiFenDiKouIv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                if (mIsDiKouJiFen){
                    mJiFenDiKouIv.setImageResource(R.drawable.fukuan3);
                    mIsDiKouJiFen=false;
                }else {
                    mJiFenDiKouIv.setImageResource(R.drawable.fukuan2);
                    mIsDiKouJiFen=true;
                }
            }
        });

        f(R.id.rl_yefb).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Clearing all three icons first leaves exactly one method showing fukuan7 after
                // any tap.
                setNoSelect();
                ((ImageView)f(R.id.iv_yezf)).setImageResource(R.drawable.fukuan7);
            }
        });

        f(R.id.rl_zfb).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setNoSelect();
                ((ImageView)f(R.id.iv_zfb)).setImageResource(R.drawable.fukuan7);

            }
        });

        f(R.id.rl_wx).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setNoSelect();
                ((ImageView)f(R.id.iv_wx)).setImageResource(R.drawable.fukuan7);

            }
        });

        f(R.id.zf).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Started with the order id this sheet was given and without finishing, so this
                // screen stays underneath.
                startActivity(new Intent(PayActivity.this, PaySuccessActivity.class).putExtra(PaySuccessActivity.id, mPayInformation));

            }
        });
    }

    /**
     * Resets every payment-method icon to the unselected fukuan8 image.
     */
    private void setNoSelect(){

        ((ImageView)f(R.id.iv_yezf)).setImageResource(R.drawable.fukuan8);
        ((ImageView)f(R.id.iv_zfb)).setImageResource(R.drawable.fukuan8);
        ((ImageView)f(R.id.iv_wx)).setImageResource(R.drawable.fukuan8);

    }

}
