/*
 * Shows the subscribe-order-success layout from activity_commit_subscribe_order_name. Tapping the
 * fhsy view only finishes this activity, returning to the screen beneath it in the back stack.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;

public class CommitSubscribeOrderSuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_subscribe_order_name);
        c(R.id.fhsy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
