/*
 * Runs the login screen. onCreate wires the title-bar action, click handlers and text watchers,
 * then builds mStringCallback; no click can be handled before onCreate returns, so the callback
 * always exists by the time login() posts. login() checks both fields, shows mLoadingDiaolg and
 * posts UserName and Password with request id 1. The callback shows the server's Msg. On Suc it
 * sends message 1 through MessageManager, saves Model with SpUtil, opens MainActivity and
 * finishes. onAfter dismisses the loading dialog.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.evlebex.dlw.wangzu_user.util.SpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    /**
     * Both are written only by login() and hold the values read at the most recent attempt.
     */
    private String mLoginName;
    private String mPsw;
    // 定时器
    private Timer timer = new Timer();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleBar("");
        setOtherTv(R.string.zc, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Registration is a web page, opened in WebviewActivity through its "url" and
                // "title" extras.
                Intent intent = new Intent(mActivity, WebviewActivity.class);
                intent.putExtra("url", Configs.API + "Wap/Register");
                intent.putExtra("title", getString(R.string.zxkk));
                startActivity(intent);
                System.out.println("====>Register:" + Configs.API + "Wap/Register");
            }
        });
        setOnClickListener();
        initStringCallBack();
    }

    private void setOnClickListener() {
        c(R.id.dl, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden through the password field's window token before the
                // request starts.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(f(R.id.et_psw).getWindowToken(), 0);
                login();
            }
        });
        c(R.id.iv1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EditText) f(R.id.et_loginame)).setText("");
            }
        });

        c(R.id.iv2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EditText) f(R.id.et_psw)).setText("");
            }
        });

        c(R.id.tv_wjmm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent(FindPswActivity.class);
            }
        });

        ((EditText) f(R.id.et_loginame)).addTextChangedListener(new TextWatcher() {
            // onTextChanged stores the new content, and afterTextChanged reads it to show iv1 only
            // while the field has text. Clicking iv1 calls setText(""), which runs this watcher
            // again and hides iv1 itself.
            CharSequence text;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                text = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(text)) {
                    findViewById(R.id.iv1).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.iv1).setVisibility(View.VISIBLE);
                }
            }
        });

        ((EditText) f(R.id.et_psw)).addTextChangedListener(new TextWatcher() {
            // Same toggle as above for iv2 and the password field: typing one character makes iv2
            // visible, and deleting the last one hides it again.
            CharSequence text;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                text = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(text)) {
                    findViewById(R.id.iv2).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.iv2).setVisibility(View.VISIBLE);
                }
            }
        });
        ((EditText) f(R.id.et_loginame)).requestFocus();
        // The keyboard request waits 300 ms after requestFocus, and the Timer runs it off the UI
        // thread.
        timer.schedule(new TimerTask() {

            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(f(R.id.et_loginame), InputMethodManager.SHOW_FORCED);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                // Cancelling inside run makes the timer one-shot. A cancelled Timer rejects
                // further schedule calls, so this method must run only once per activity instance.
                timer.cancel();
            }

        }, 300);
    }

    private void login() {
        mLoginName = getEtString(R.id.et_loginame);
        mPsw = getEtString(R.id.et_psw);
        // The name is checked first, so with both fields empty only the name message is shown and
        // nothing is sent.
        if (isEmpty(mLoginName)) {
            showShort(R.string.dlzhbkwk);
        } else if (isEmpty(mPsw)) {
            showShort(R.string.dlmmbkwk);
        } else {
            // The dialog opened here is closed in onAfter of mStringCallback.
            mLoadingDiaolg.show();
            Map<String, String> mMapParams = new HashMap<>();
            mMapParams.put("UserName", mLoginName);
            mMapParams.put("Password", mPsw);
            System.out.println("====>parmas:UserName=" + mLoginName);
            // Request id 1 is the id that onResponse tests for.
            postRequest(mMapParams, RequestConfig.url_login, mStringCallback, 1);
        }
    }


    private void initStringCallBack() {
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any transport failure logs the exception and shows the generic network error
                // message.
                System.out.println("====>e:" + e.toString());
                showShort(R.string.w_net_error);
            }

            @Override
            public void onResponse(String s, int id) {
                // Only id 1 is handled, so replies with any other id are ignored here.
                if (id == 1) { //登录请求返回
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s);
                        // The server's Msg is shown on success and failure alike; optString yields
                        // an empty string if Msg is absent.
                        showShort(jsonObject.optString("Msg"));
                        // optBoolean gives false when Suc is missing or not a boolean, which keeps
                        // the user on this screen.
                        if (jsonObject.optBoolean("Suc")) {
                            MessageManager.getInstance().sendMessage(1, new Object());
                            SpUtil.saveLoginInfo(jsonObject.optJSONObject("Model"));
                            intent(MainActivity.class);
                            finish();
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON only prints the stack trace; the loading dialog
                        // is still dismissed in onAfter.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                mLoadingDiaolg.dismiss();
            }


        };
    }

}
