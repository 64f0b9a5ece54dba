/*
 * Base activity that locks the screen to portrait and keeps itself registered with
 * ActivityCollector between onCreate and onDestroy. Its helpers find views by id in the activity
 * or in an inflated view, then set their text, colour, image or click listener. Its network
 * helpers send every request with Token and Mobile headers read from SharedUtils, so each call
 * picks up the current login. Subclasses must let onCreate run first, because the view helpers
 * look views up through mActivity, which onCreate sets.
 */
package com.evlebex.dlw.wangzu_user.base;

import and.base.activity.kinds.ActivityCollector;
import and.utils.activity_fragment_ui.ToastUtils;
import and.utils.data.file2io2data.SharedUtils;
import and.utils.view.FindView;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.ui.activity.LoginActivity;
import com.evlebex.dlw.wangzu_user.util.SimpleDraweeViewUtil;
import com.evlebex.dlw.wangzu_user.widght.LoadingDiaolg;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONArray;

public class BaseActivity extends AutoLayoutActivity {
    public Activity mActivity;
    public LoadingDiaolg mLoadingDiaolg;
    /**
     * Paging state shared with subclasses: it starts at page 1 with 10 items per page, and
     * mIsLoadMore starts as true.
     */
    public int mPage = 1;
    public int mPageSize = 10;
    public boolean mIsLoadMore = true;
    public StringCallback mStringCallback;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // f() and the toast and request helpers use mActivity, so calling them before this line
        // passes null to FindView, ToastUtils or the Intent.
        mActivity = this;
        mLoadingDiaolg = new LoadingDiaolg(this, false);
        // Paired with removeActivity in onDestroy, so the collector holds this activity only while
        // it is alive.
        ActivityCollector.addActivity(this, Activity.class);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    /**
     * T is taken from the variable the result is assigned to, so callers write no cast; if the
     * view has another type, a ClassCastException is thrown at the caller.
     */
    public <T extends View> T f(int id) {
        return FindView.get(mActivity, id);
    }

    public void c(int id, View.OnClickListener onClickListener) {
        f(id).setOnClickListener(onClickListener);
    }

    /**
     * EditText.getText() gives an Editable, so an empty field returns "" rather than null.
     */
    public String getEtString(int id) {
        EditText editText = f(id);
        return editText.getText().toString();
    }

    public String getViewEtString(View view, int id) {
        EditText editText = (EditText) view.findViewById(id);
        return editText.getText().toString();
    }

    public String getTvString(int id) {
        TextView textView = f(id);
        return textView.getText().toString();
    }

    /**
     * Both views are optional: if the layout has no iv_back or tv_title, that step is skipped. The
     * back view closes this activity with finish().
     */
    public void setTitleBar(int titleId) {
        View view = findViewById(R.id.iv_back);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    finish();
                }
            });
        }
        TextView viewById = (TextView) findViewById(R.id.tv_title);
        if (viewById != null) {
            viewById.setText(getString(titleId));
        }
    }

    /**
     * Same as the int overload, but the string is shown as given instead of being looked up as a
     * resource.
     */
    public void setTitleBar(String titleId) {
        View view = findViewById(R.id.iv_back);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    finish();
                }
            });
        }
        TextView viewById = (TextView) findViewById(R.id.tv_title);
        if (viewById != null) {
            viewById.setText(titleId);
        }
    }

    /**
     * Fills tv_other and makes it clickable, and does nothing if the layout has no tv_other.
     */
    public void setOtherTv(int resouceId, View.OnClickListener onClickListener) {
        View viewById = findViewById(R.id.tv_other);
        if (viewById != null) {
            TextView textView = (TextView) viewById;
            textView.setText(getString(resouceId));
            textView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Unlike setTitleBar, this needs tv_title to exist. Color.parseColor accepts forms such as
     * "#RRGGBB" and throws IllegalArgumentException for a string it cannot parse.
     */
    public void setTitleColor(String colorStr) {
        ((TextView) f(R.id.tv_title)).setTextColor(Color.parseColor(colorStr));
    }


    public void setOtherTv(String content, View.OnClickListener onClickListener) {
        View viewById = findViewById(R.id.tv_other);
        if (viewById != null) {
            TextView textView = (TextView) viewById;
            textView.setText(content);
            textView.setOnClickListener(onClickListener);
        }
    }

    //设置图片
    public void setNestWorkImage(int id, String url) {
        SimpleDraweeView simpleDraweeView = f(id);
        // The url is appended to Configs.IMG, so callers pass only the part after that prefix, for
        // example "a/b.jpg" becomes Configs.IMG + "a/b.jpg".
        SimpleDraweeViewUtil.setNetWorkImage(simpleDraweeView, Configs.IMG + url);
    }

    public void setTvText(int id, String content) {
        ((TextView) f(id)).setText(content);
    }

    public void setTvText(int id, int textId) {
        ((TextView) f(id)).setText(getString(textId));
    }


    public void setTvColor(int id, String colorStr) {
        ((TextView) f(id)).setTextColor(Color.parseColor(colorStr));
    }

    public void setEtText(int id, String content) {
        ((EditText) f(id)).setText(content);
    }

    public void setEtText(int id, int stringId) {
        ((EditText) f(id)).setText(getString(stringId));
    }


    public void setImageResource(int id, int imageRes) {
        ((ImageView) f(id)).setImageResource(imageRes);
    }

    public void setImageBitmap(int id, Bitmap bitmap) {
        ((ImageView) f(id)).setImageBitmap(bitmap);
    }

    public View inflaterView(int resId) {
        // Inflated with no parent, so the layout params of the XML root are not applied until the
        // view is added to a container.
        return View.inflate(mActivity, resId, null);
    }

    public void setViewTvText(View view, int id, String str) {
        ((TextView) view.findViewById(id)).setText(str);
    }

    /**
     * The cast is to TextView, which also covers EditText because EditText is a subclass of it.
     */
    public void setViewEtText(View view, int id, String str) {
        ((TextView) view.findViewById(id)).setText(str);
    }

    public void setViewEtText(View view, int id, int stringId) {
        ((TextView) view.findViewById(id)).setText(getString(stringId));
    }

    public void setViewTvColor(View view, int id, String colorStr) {
        ((TextView) view.findViewById(id)).setTextColor(Color.parseColor(colorStr));
    }

    public void setViewTvBgColor(View view, int id, String colorStr) {
        ((TextView) view.findViewById(id)).setBackgroundColor(Color.parseColor(colorStr));
    }

    public void setViewTvBg(View view, int id, int res) {
        ((TextView) view.findViewById(id)).setBackgroundResource(res);
    }

    public void c_view(View view, int id, View.OnClickListener onClickListener) {
        view.findViewById(id).setOnClickListener(onClickListener);
    }

    /**
     * Opens LoginActivity when the user is not logged in and returns false, so the caller can stop
     * the action; isLogin1 only checks and never navigates.
     */
    public boolean isLogin() {
        boolean login = SharedUtils.isLogin();
        if (!login) {
            intent(LoginActivity.class);
        }
        return login;
    }

    public boolean isLogin1() {
        return SharedUtils.isLogin();
    }

    public void intent(Class mClass) {
        // Starts a plain activity with no extras or flags, so it opens on top of this one.
        startActivity(new Intent(mActivity, mClass));
    }

    public void showLong(String content) {
        ToastUtils.showLong(mActivity, content);
    }

    public void showLong(int contentId) {
        ToastUtils.showLong(mActivity, getString(contentId));
    }

    public void showShort(String content) {
        ToastUtils.showShort(mActivity, content);
    }

    public void showShort(int contentId) {
        ToastUtils.showShort(mActivity, getString(contentId));
    }

    public boolean isEmpty(String str) {
        // True for both null and "".
        return TextUtils.isEmpty(str);
    }

    public String getMemberId() {
        return SharedUtils.getMemberId();
    }

    //带 token
    public void postRequest(Map<String, String> params, String url, StringCallback stringCallback, int id) {
        // Params go as form fields. The id is passed on to the callback, so one StringCallback can
        // tell several requests apart.
        OkHttpUtils.post().url(url).addHeader("Token", SharedUtils.getToken())
                .addHeader("Mobile", SharedUtils.getMobile()).params(params).id(id).build()
                .execute(stringCallback);
    }

    public void getRequest(Map<String, String> params, String url, StringCallback stringCallback, int id) {
        // For GET, the params become URL query parameters instead of a body.
        OkHttpUtils.get().url(url).addHeader("Token", SharedUtils.getToken())
                .addHeader("Mobile", SharedUtils.getMobile()).params(params).id(id).build()
                .execute(stringCallback);
    }

    // Content-Type: application/json
    public void postJson(HashMap<String, String> params, String url, StringCallback stringCallback, int id) {
        // Gson turns the map into one flat JSON object, for example a map holding key "a" with
        // value "1" becomes {"a":"1"}.
        String jsonString = new Gson().toJson(params);
        System.out.println("====>jsonString:" + jsonString);
        // The body type comes from mediaType, and the same Content-type is also sent as an
        // explicit header alongside the auth headers.
        OkHttpUtils.postString().url(url).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Content-type", "application/json;charset=utf-8").addHeader("Token", SharedUtils.getToken())
                .addHeader("Mobile", SharedUtils.getMobile()).content(jsonString).id(id).build()
                .execute(stringCallback);
    }

    // 以 JSON 提交列表
    public void postFiles(List<HashMap<String, String>> files, String url, StringCallback stringCallback, int id) {
        // A list of maps becomes a JSON array of objects, for example [{"k":"v"},{"k":"w"}].
        String jsonString = new Gson().toJson(files);
        OkHttpUtils.postString().url(url).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Content-type", "application/json;charset=utf-8").addHeader("Token", SharedUtils.getToken())
                .addHeader("Mobile", SharedUtils.getMobile()).content(jsonString).id(id).build()
                .execute(stringCallback);
    }

    // 下载文件
    public void downFile(String url, FileCallBack fileCallBack) {
        // No query params are sent. Where the file is saved and how progress is reported depend on
        // the FileCallBack passed in.
        OkHttpUtils.get().url(url).addHeader("Token", SharedUtils.getToken())
                .addHeader("Mobile", SharedUtils.getMobile()).build()
                .execute(fileCallBack);
    }

    //拼接json 数组
    public JSONArray pingJsonArray(JSONArray jsonArray, JSONArray dataString) {
        // Appends in place and returns the same jsonArray. For example, 2 existing items plus 3
        // from dataString gives 5. If jsonArray is null, null is returned; if dataString is null
        // or empty, jsonArray comes back unchanged.
        if (jsonArray != null && dataString != null && dataString.length() > 0) {
            for (int i = 0; i < dataString.length(); i++) {
                // optJSONObject returns null for an element that is not a JSON object, so such an
                // element is not copied as its original value.
                jsonArray.put(dataString.optJSONObject(i));
            }
        }
        return jsonArray;
    }

    /**
     * 版本判断并且申请权限
     * @param mPermissionList  权限列表
     * @param mRequestCode     请求权限requestCode
     */
    public boolean isPermissionsAllGranted(String[] mPermissionList, int mRequestCode) {
        // Android 6.0 以下不需要动态申请权限
        if (Build.VERSION.SDK_INT < 23) {
            // Before API 23, permissions are granted at install time, so there is nothing to
            // request.
            return true;
        }
        List<String> mPermissionsList = new ArrayList<>();
        // If the array is null, the loop never runs, the list stays empty and the method returns
        // true.
        for (int i = 0; (mPermissionList != null) && (i < mPermissionList.length); i++) {
            if (checkSelfPermission(mPermissionList[i])!= PackageManager.PERMISSION_GRANTED) {
                mPermissionsList.add(mPermissionList[i]);
            }
        }
        // Only the permissions not yet granted are counted. For example, if 1 of 3 is denied,
        // mSize is 1.
        int mSize = mPermissionsList.size();
        if (mSize == 0) {
            return true;
        } else {
            // Asks only for the missing permissions and returns false. The user's answer comes
            // later through onRequestPermissionsResult with mRequestCode, so the caller should
            // continue there.
            requestPermissions(mPermissionsList.toArray(new String[mSize]), mRequestCode);
            return false;
        }
    }


}
