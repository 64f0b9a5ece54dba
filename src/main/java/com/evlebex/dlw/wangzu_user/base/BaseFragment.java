/*
 * Gives fragments shortcuts for views, clicks, texts, images, requests and login state. onAttach
 * stores the host activity, and the request, login and toast helpers cast it to BaseActivity, so
 * the host must be one. The view helpers need mFragmentView set first, or they throw
 * NullPointerException.
 */
package com.evlebex.dlw.wangzu_user.base;

import and.utils.data.file2io2data.SharedUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.util.SimpleDraweeViewUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

/**
 * The fragments' counterpart of BaseActivity: its helpers look views up in mFragmentView, which a
 * subclass sets in onCreateView. Requests, the login check and toasts are the host BaseActivity's.
 */
public class BaseFragment extends Fragment {
    /**
     * Static, so every fragment shares one page size, and a change made by one fragment applies to
     * all.
     */
    public static int mPageSize = 10;
    public View mFragmentView;
    public Activity mActivity;
    public StringCallback mStringCallback;
    /**
     * Page numbering starts at 1.
     */
    public int mPageIndex = 1;
    public boolean mIsLoadMore = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast happens here, so attaching to a context that is not an Activity throws
        // ClassCastException at once.
        mActivity = (Activity) context;
    }

    public View inflaterView(int resId) {
        // Inflates with no parent, so the layout params on the root of resId are not applied.
        return View.inflate(mActivity, resId, null);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T f(int id) {
        return (T) mFragmentView.findViewById(id);
    }

    /**
     * Same as f, typed as a plain View; bindClick below is likewise the same as c.
     */
    public View findView(int id) {
        return f(id);
    }

    public void c(int id, View.OnClickListener onClickListener) {
        f(id).setOnClickListener(onClickListener);
    }

    public void bindClick(int id, View.OnClickListener onClickListener) {
        c(id, onClickListener);
    }

    public void setTvText(int id, String content) {
        ((TextView) f(id)).setText(content);
    }

    /**
     * url is a relative path, and Configs.IMG is put in front of it, as in AutoGalleryAdapter.
     */
    public void setNetWorkImage(int id, String url) {
        SimpleDraweeViewUtil.setNetWorkImage((SimpleDraweeView) f(id), Configs.IMG + url);
    }

    public void setViewTvText(View view, int id, String str) {
        ((TextView) view.findViewById(id)).setText(str);
    }

    public void getRequest(Map<String, String> params, String url, StringCallback stringCallback, int id) {
        ((BaseActivity) mActivity).getRequest(params, url, stringCallback, id);
    }

    /**
     * Read straight from SharedUtils, unlike isLogin, which goes through the host activity.
     */
    public String getMemberId() {
        return SharedUtils.getMemberId();
    }

    public boolean isLogin() {
        // Goes through the host's isLogin, so the host activity defines what counts as logged in.
        return ((BaseActivity) mActivity).isLogin();
    }

    public void intent(Class mClass) {
        // Uses Fragment.startActivity, which needs the fragment to be attached to its activity.
        startActivity(new Intent(mActivity, mClass));
    }

    public void showShort(int contentId) {
        ((BaseActivity) mActivity).showShort(contentId);
    }
}
