package com.evlebex.dlw.wangzu_user.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;

import com.evlebex.dlw.wangzu_user.R;

/**
 * Countdown on the "get code" button: the button is disabled and shows the seconds left, once a
 * second, until it gets its own text back and is enabled again. It stops early when the screen
 * finishes.
 */
public class CyclegetValidateCodeHandler extends Handler {
    private static final int SECONDS = 60;
    private final Button mButton;
    private final Activity mActivity;
    private final CharSequence mText;
    private int mSecondsLeft = SECONDS;

    private CyclegetValidateCodeHandler(Button button, Activity activity) {
        super(Looper.getMainLooper());
        mButton = button;
        mActivity = activity;
        mText = button.getText();
    }

    public static void getValidateCode(Button button, Activity activity) {
        button.setEnabled(false);
        new CyclegetValidateCodeHandler(button, activity).sendEmptyMessage(0);
    }

    @Override public void handleMessage(Message msg) {
        if (mSecondsLeft > 0 && !mActivity.isFinishing()) {
            mButton.setText(mActivity.getString(R.string.cxhqyzm, mSecondsLeft--));
            sendEmptyMessageDelayed(0, 1000);
        } else {
            mButton.setText(mText);
            mButton.setEnabled(true);
        }
    }
}
