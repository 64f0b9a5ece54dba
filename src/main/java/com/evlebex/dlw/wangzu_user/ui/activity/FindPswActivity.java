/*
 * Password reset screen: the user enters a login name and asks for a verification code, then
 * submits the name, new password and code. Both requests share mStringCallback. Reply id 2 carries
 * the code request's message, and id 3 the reset result. The server's Msg text is always shown,
 * and only a reset whose Suc flag is true closes the screen.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.activity_fragment_ui.ToastUtils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.evlebex.dlw.wangzu_user.util.CyclegetValidateCodeHandler;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPswActivity extends BaseActivity {

    private String mLoginName;
    private String mLoginPsw;
    private String mValidateCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_psw);
        setTitleBar(R.string.czmm);
        setOnClickListener();
        // Listeners are attached before the callback is built. This order works because
        // mStringCallback is read only when a click sends a request, after onCreate has returned.
        initStringCallBack();
    }

    private void setOnClickListener() {
        c(R.id.commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });

        c(R.id.hqyam, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read again on each tap. An empty name shows the dlmbkwk toast and
                // sends nothing.
                mLoginName = ((EditText)findViewById(R.id.login_input)).getText().toString();
                if (TextUtils.isEmpty(mLoginName)){
                    ToastUtils.showShort(FindPswActivity.this, R.string.dlmbkwk);
                }else {
                    CyclegetValidateCodeHandler.getValidateCode((Button) findViewById(R.id.hqyam), FindPswActivity.this);
                    // Sends the code request right after the button is handed to
                    // CyclegetValidateCodeHandler.
                    getValidateCode();
                }
            }
        });
    }

    private void commit() {

        // All three fields are read again on each submit and checked in order: name, password,
        // code. The first empty one shows its toast and stops the chain. For example, a filled
        // name with an empty password shows dlmmkwk, and the code is not checked.
        mLoginName = ((EditText)f(R.id.login_input)).getText().toString();
        mLoginPsw = ((EditText)f(R.id.login_password)).getText().toString();
        mValidateCode = ((EditText)f(R.id.validatcode_et)).getText().toString();
        if (TextUtils.isEmpty(mLoginName)){
            ToastUtils.showShort(FindPswActivity.this, R.string.dlmbkwk);
        }else if (TextUtils.isEmpty(mLoginPsw)){
            ToastUtils.showShort(FindPswActivity.this, R.string.dlmmkwk);
        }else if (TextUtils.isEmpty(mValidateCode)){
            ToastUtils.showShort(FindPswActivity.this, R.string.yambkwk);
        }else {
            updatePsw();
        }
    }

    /**
     * The loading dialog is shown before sending; only onAfter closes it.
     */
    private void getValidateCode() {
        mLoadingDiaolg.show();

        HashMap<String, String> mParameters = new HashMap<>();
        mParameters.put("Type", "2");
        mParameters.put("MemberId", "0");
        // The login name is the only user input in this request; it is sent as Entryway alongside
        // fixed Type and MemberId values.
        mParameters.put("Entryway", mLoginName);

        postRequest(mParameters, RequestConfig.url_getValidateCode, mStringCallback, 2);
    }

    /**
     * Sends the three values commit just validated. Id 3 routes the reply to the branch that
     * closes the screen on success.
     */
    private void updatePsw() {
        mLoadingDiaolg.show();

        HashMap<String, String> mParameters = new HashMap<>();
        mParameters.put("UserName", mLoginName);
        mParameters.put("NewsPassword", mLoginPsw);
        mParameters.put("MobileCode", mValidateCode);


        postRequest(mParameters, RequestConfig.url_findPsw, mStringCallback,3 );


    }


    private void initStringCallBack() {
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only a toast is shown here. The screen stays open, and the fields keep their
                // input for a retry.
                showShort(R.string.w_net_error);
            }

            @Override
            public void onResponse(String response, int id) {
                // Malformed JSON in either reply is only logged, and the screen stays as it was.
                switch (id) {
                    case 2:
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            showShort(jsonObject.optString("Msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            showShort(jsonObject.optString("Msg"));
                            // A false or missing Suc leaves the screen open after showing the
                            // server message.
                            if (jsonObject.optBoolean("Suc")) {
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // onError only shows the error, so this is the only place the loading dialog is
                // dismissed for both requests.
                mLoadingDiaolg.dismiss();
            }
        };
    }
}
