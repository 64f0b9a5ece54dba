/*
 * Lets the member mark skills (type 1) or service needs (any other type) in a grid of options
 * fetched from the server. The chain is GetOptionConfig, which sends request 30; its response is
 * parsed into mJsonArray and then triggers getMemberInfo, which sends request 4; that response
 * leads to setUi. setUi marks options whose Name appears in the member's pipe-separated skill or
 * demand string, unless AccountMangerActivity already holds a non-empty array from an earlier
 * visit, in which case that array is used. Taps toggle a Checked flag on the JSON objects
 * themselves. onPause publishes the array into AccountMangerActivity's static field for the
 * current type.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.data.check.EmptyCheck;
import and.utils.data.convert.GsonUtils;
import and.utils.data.file2io2data.SharedUtils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.bean.MemberInfomation;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectServiceOrNeesActivity extends BaseActivity {

    private GridView mGridView;
    /**
     * Intent extra key; when it is absent, getIntExtra returns the default 1, so skill mode is
     * used.
     */
    public static final String TYPE = "type"; // int型，1选择技能；其他选择服务需求
    private int mType;
    private GvAdapter mGvAdapter;
    /**
     * Each element is an object with Name and an optional Checked flag; the adapter, the click
     * listener and onPause all read this field, and setUi may replace it with the shared array.
     */
    private JSONArray mJsonArray = new JSONArray();
    private String mJobSkills = "";
    private String mServiceNeed = "";
    private MemberInfomation mMemberInfo;
    private List<String> mJobSkillList = new ArrayList<>();
    private List<String> mServiceNeedList = new ArrayList<>();

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_need);
        mType = getIntent().getIntExtra(TYPE, 1);
        if(mType == 1){
            setTitleBar(R.string.zyjn);
        }else{
            setTitleBar(R.string.fwxq);
        }
        // Has to run before GetOptionConfig, because getRequest is handed mStringCallback.
        initStringCallback();
        initServiceNeedStaticGridView();
        GetOptionConfig();

    }

    @Override protected void onPause() {
        super.onPause();
        if (mType == 1) {
            // The array is published on every pause, flags included. A later visit then reuses
            // these choices instead of the saved profile (see setUi). It stays empty if the options
            // never arrived.
            AccountMangerActivity.mSelectJiNengOrServiceJsonArray = mJsonArray;
        } else {
            AccountMangerActivity.mSelectServiceJsonArray = mJsonArray;
        }
    }

    private void initServiceNeedStaticGridView() {
        mGridView = f(R.id.gv1);
        mGvAdapter = new GvAdapter();
        mGridView.setAdapter(mGvAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the flag on the object itself, for example absent Checked reads as false
                // and becomes true. Because this is the same object published on pause, the change
                // carries into AccountMangerActivity.
                JSONObject jsonObject = mJsonArray.optJSONObject(position);
                if (jsonObject.optBoolean("Checked")) {
                    try {
                        jsonObject.put("Checked", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        jsonObject.put("Checked", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mGvAdapter.notifyDataSetChanged();
            }
        });
    }

    class GvAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The grid shows nothing until the option response replaces the initially empty array.
            return mJsonArray == null ? 0 : mJsonArray.length();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = View.inflate(mActivity, R.layout.item_interesting, null);
            // optJSONObject gives null for a missing or non-object entry, and the flag styling
            // below is applied only when an object exists.
            JSONObject jsonObject = mJsonArray.optJSONObject(position);
            setViewTvText(convertView, R.id.tv, jsonObject.optString("Name"));
            if (jsonObject != null) {
                setViewTvText(convertView, R.id.tv, jsonObject.optString("Name"));
                // Checked options are drawn as white text on bg_bq1, the rest as gray text on
                // bg_bq.
                if (jsonObject.optBoolean("Checked")) {
                    setViewTvColor(convertView, R.id.tv, "#ffffff");
                    setViewTvBg(convertView, R.id.tv, R.drawable.bg_bq1);
                } else {
                    setViewTvColor(convertView, R.id.tv, "#666666");
                    setViewTvBg(convertView, R.id.tv, R.drawable.bg_bq);
                }
            }
            return convertView;
        }
    }

    private void GetOptionConfig() {
        HashMap<String, String> map = new HashMap<>();
        // The option request always sends type "1", whichever mode mType selects.
        map.put("type", "1");
        getRequest(map, RequestConfig.url_GetOptionConfig, mStringCallback, 30);
    }

    private void getMemberInfo() {
        HashMap<String, String> params = new HashMap<>();
        // The member id is appended to the URL path; this request is only sent after the options
        // have been parsed, so setUi always has a list to mark.
        getRequest(params, RequestConfig.url_getMemberInfo + SharedUtils.getMemberId(), mStringCallback, 4);
    }

    private void initStringCallback() {
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // Both requests share one callback, and the id tells them apart. If request 30
                // cannot be parsed, member info is never requested and the grid stays empty.
                // onError does nothing, so a failed request leaves the grid as it was.
                if (id == 30) {
                    try {
                        mJsonArray = new JSONArray(response);
                        getMemberInfo();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (id == 4) {
                    mMemberInfo = GsonUtils.fromJson(response, MemberInfomation.class);
                    setUi();
                }
            }
        };
    }

    private void setUi() {
        // When the response has no member object, nothing is marked, but the grid is still
        // refreshed at the end.
        MemberInfomation.MemberInfoBean obj = mMemberInfo.getMemberInfo();
        if (obj != null) {
            if (mType == 1) {
                // A non-empty array from an earlier visit wins over the saved profile; mJsonArray
                // becomes that same object, so earlier flags show and new taps keep editing it.
                if(AccountMangerActivity.mSelectJiNengOrServiceJsonArray.length() > 0){
                    mJsonArray = AccountMangerActivity.mSelectJiNengOrServiceJsonArray;
                }else{
                    mJobSkills = obj.getSkill();
                    String[] mJobSkillArray = null;
                    if (!EmptyCheck.isEmpty(mJobSkills)) {
                        // The pipe is escaped because split takes a regex, where a bare "|" would
                        // be alternation; "A|B|A" gives A, B, A, and the loop below keeps A, B.
                        mJobSkillArray = mJobSkills.split("\\|");
                    }
                    if (mJobSkillArray != null && mJobSkillArray.length > 0) {
                        for (int i = 0; i < mJobSkillArray.length; i++) {
                            if (!mJobSkillList.contains(mJobSkillArray[i])) {
                                mJobSkillList.add(mJobSkillArray[i]);
                            }
                        }
                        // 把需要预展示的Checked设置成true
                        for (int i = 0; i < mJobSkillList.size(); i++) {
                            for (int j = 0; j < mJsonArray.length(); j++) {
                                JSONObject jsonObject = mJsonArray.optJSONObject(j);
                                if (jsonObject != null && jsonObject.optString("Name").equals(mJobSkillList.get(i))) {
                                    try {
                                        jsonObject.put("Checked", true);
                                        // The break sits after put inside the try, so if put
                                        // throws, the search goes on to the next option.
                                        break;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                if(AccountMangerActivity.mSelectServiceJsonArray.length() > 0){
                    mJsonArray = AccountMangerActivity.mSelectServiceJsonArray;
                }else{
                    mServiceNeed = obj.getDemand();
                    // An empty demand string leaves the list empty, and nothing is pre-checked.
                    if (!EmptyCheck.isEmpty(mServiceNeed)) {
                        String[] mServiceNeedArray = mServiceNeed.split("\\|");
                        for (int i = 0; i < mServiceNeedArray.length; i++) {
                            if (!mServiceNeedList.contains(mServiceNeedArray[i])) {
                                mServiceNeedList.add(mServiceNeedArray[i]);
                            }
                        }
                    }
                    for (int i = 0; i < mServiceNeedList.size(); i++) {
                        for (int j = 0; j < mJsonArray.length(); j++) {
                            JSONObject jsonObject = mJsonArray.optJSONObject(j);
                            if (jsonObject != null && jsonObject.optString("Name").equals(mServiceNeedList.get(i))) {
                                try {
                                    jsonObject.put("Checked", true);
                                    break;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Redraws the grid with the array chosen above and its flags.
        mGvAdapter.notifyDataSetChanged();
    }

}
