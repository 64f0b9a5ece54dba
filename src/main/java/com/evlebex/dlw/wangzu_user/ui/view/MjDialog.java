/*
 * A centered dialog from dialog_mj whose ljtj button sends the user on to another screen based on
 * the stored login state, with no callback to the caller.
 */
package com.evlebex.dlw.wangzu_user.ui.view;

import and.utils.data.file2io2data.SharedUtils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.ui.activity.BlackCardBusinessActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.LoginActivity;
import com.evlebex.dlw.wangzu_user.widght.BaseCentryDialog;

public class MjDialog extends BaseCentryDialog {
    private Context mContext;

    public MjDialog(Context context) {
        mContext = context;
        initDialog(R.layout.dialog_mj, mContext, true);
        mDialogView.findViewById(R.id.ljtj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to BlackCardBusinessActivity and all others to LoginActivity;
                // in both cases the dialog is dismissed after the activity is started.
                boolean login = SharedUtils.isLogin();
                if (login) {
                    mContext.startActivity(new Intent(mContext, BlackCardBusinessActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                dismiss();
            }
        });
    }
}
