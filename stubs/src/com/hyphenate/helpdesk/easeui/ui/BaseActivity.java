// Stand-in for the customer-service chat SDK: the base of its chat screens (tells UIProvider when one is in front).
package com.hyphenate.helpdesk.easeui.ui;

import android.support.v7.app.AppCompatActivity;

import com.hyphenate.helpdesk.easeui.UIProvider;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onResume() {
        super.onResume();
        UIProvider.getInstance().pushActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UIProvider.getInstance().popActivity(this);
    }
}
