/*
 * Booking screen for a store: collects name, phone, guest count, an optional short remark and a
 * time chosen in a picker, then posts the booking. Checks run in a fixed order when the submit
 * button is tapped, and only when all pass does postOrder send a JSON request with id 39. The
 * shared callback shows the server message. On success it closes the screen, opens the success
 * screen and sends message 17 through MessageManager. A loading dialog is shown when the request
 * starts and closed in onAfter.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.activity_fragment_ui.ToastUtils;
import and.utils.data.check.EmptyCheck;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.util.DateUtil;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.evlebex.dlw.wangzu_user.util.Validator;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSubscribeOrderActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller passes the store id; onCreate reads it.
     */
    public static final String storeId = "storeId";
    private TimePickerView mPvTime;
    /**
     * Guest count, sent as BookingNum; the minus button never takes it below 1, and the plus
     * button has no upper limit.
     */
    private int mSelectPeopleNum = 1;
    /**
     * maxLength is parsed again on each text change and caps the remark at 20 characters; mContent
     * holds the latest remark text.
     */
    private String maxLength = "20", mContent;
    private String mStoreId;
    private String mName;
    private String mPhoneNum;
    private String mRemark;
    /**
     * Both stay unset until a time is picked, so the empty check on mTime at submit catches a
     * missing choice.
     */
    private String mTime;
    private long mTimeStamp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_subscribe_order);
        setTitleBar(R.string.tjyydd);
        // The callback must exist before submit can call postOrder.
        initStringCallBack();
        mStoreId = getIntent().getStringExtra(storeId);
        setOnClickListener();
    }

    private void setOnClickListener() {
        c(R.id.rl_select_time, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                boolean isOpen = imm.isActive();
                if (isOpen) {
                    // The keyboard is hidden only when a focused view with a window token exists,
                    // so it is closed when the picker opens.
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                show();
            }
        });
        c(R.id.rs_jian, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard keeps at least one guest.
                if (mSelectPeopleNum > 1) {
                    mSelectPeopleNum--;
                    setTvText(R.id.rs, "" + mSelectPeopleNum);
                }
            }
        });
        c(R.id.rs_jia, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectPeopleNum++;
                setTvText(R.id.rs, "" + mSelectPeopleNum);
            }
        });
        ((EditText) f(R.id.et_bz)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mContent = s.toString();
                // At 21 characters the toast shows and the text is cut to its first 20; setting
                // that text calls this method again with length 20, which passes.
                if (mContent.length() > Integer.valueOf(maxLength)) {
                    ToastUtils.showLong(mActivity, R.string.zdwsz);
                    setEtText(R.id.et_bz, mContent.substring(0, Integer.valueOf(maxLength)));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        c(R.id.tj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mName = getEtString(R.id.name);
                mPhoneNum = getEtString(R.id.phone);
                mRemark = getEtString(R.id.et_bz);
                // Checks run in this order and the first failure shows its message: name empty,
                // phone empty, phone format, no time chosen, time not in the future. The time is
                // compared with the clock at tap time, so a time that was in the future when
                // picked can fail later.
                if (EmptyCheck.isEmpty(mName)) {
                    showShort(R.string.xmbkwk);
                } else if (EmptyCheck.isEmpty(mPhoneNum)) {
                    showShort(R.string.dhbkwk);
                } else if (!Validator.isMobile(mPhoneNum)) {
                    showShort(R.string.dhbkwk1);
                } else if (EmptyCheck.isEmpty(mTime)) {
                    showShort(R.string.yysjbkwk);
                } else if (mTimeStamp <= System.currentTimeMillis()) {
                    showShort(R.string.yysjbkwk1);
                } else {
                    postOrder();
                }
            }
        });
    }

    private void show() {
        // Built once on first tap and reused, so the picker keeps its last state.
        if (mPvTime == null) {
            mPvTime = new TimePickerView(new TimePickerView.Builder(mActivity, new TimePickerView
                    .OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // Minute precision only; postOrder adds the seconds and milliseconds.
                    mTime = DateUtil.getStringDate("yyyy-MM-dd HH:mm", date);
                    mTimeStamp = date.getTime();
                    ((TextView) findViewById(R.id.time)).setText(mTime);
                    ((TextView) findViewById(R.id.time)).setTextColor(Color.parseColor("#313133"));
                }
            })
                    .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN));
        }
        mPvTime.show();
    }

    private void postOrder() {
        // onAfter closes this dialog after either a reply or an error.
        mLoadingDiaolg.show();
        HashMap<String, String> param = new HashMap<>();
        // GjId "1000" and IsAdmin "0" are the same for every booking.
        param.put("GjId", "1000");
        param.put("StoreId", mStoreId);
        param.put("BookingName", mName);
        param.put("BookingMobile", mPhoneNum);
        param.put("BookingNum", "" + mSelectPeopleNum);
        param.put("IsAdmin", "0");
        // A blank remark leaves out the Remarks key entirely.
        if (!EmptyCheck.isEmpty(mRemark)) {
            param.put("Remarks", mRemark);
        }
        param.put("TjId", getMemberId());
        // A picked "... 18:30" is sent as "... 18:30:00.000".
        param.put("BookingDate", mTime + ":00.000");
        // Request id 39 matches the only id that onResponse handles.
        postJson(param, "http://admin.booking.example/Store/BookingOrderEdit", mStringCallback, 39);
    }

    private void initStringCallBack() {
        mStringCallback = new StringCallback() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Closes the dialog opened in postOrder; onError also says the request failed.
                mLoadingDiaolg.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showShort(R.string.w_net_error);
            }

            @Override
            public void onResponse(String response, int id) {
                if (id == 39) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(response);
                        // The server message is shown whether or not succ is true.
                        showShort(json.optString("msg"));
                        if (json.optBoolean("succ")) {
                            // On success the screen closes, the success screen opens and message
                            // 17 goes to registered handlers.
                            finish();
                            intent(CommitSubscribeOrderSuccessActivity.class);
                            MessageManager.getInstance().sendMessage(17,
                                    new Object());
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON shows the network error text.
                        e.printStackTrace();
                        showShort(R.string.w_net_error);
                    }
                }
            }
        };
    }

}
