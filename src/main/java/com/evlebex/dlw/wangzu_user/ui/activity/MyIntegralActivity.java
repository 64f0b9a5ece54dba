/*
 * Activity whose onCreate only calls BaseActivity's onCreate; it sets no content view of its own.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evlebex.dlw.wangzu_user.base.BaseActivity;

//我的积分
public class MyIntegralActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
