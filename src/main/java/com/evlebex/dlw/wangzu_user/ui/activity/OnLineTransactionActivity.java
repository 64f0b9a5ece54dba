/*
 * Declares an activity for online transactions whose onCreate only calls the base onCreate and
 * sets no layout.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evlebex.dlw.wangzu_user.base.BaseActivity;

/**
 * 线上交易页面
 */

public class OnLineTransactionActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
