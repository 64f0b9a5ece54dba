/*
 * Screen whose creation only runs the base activity's onCreate; it sets no layout, listeners or
 * requests.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evlebex.dlw.wangzu_user.base.BaseActivity;

public class CommitOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
