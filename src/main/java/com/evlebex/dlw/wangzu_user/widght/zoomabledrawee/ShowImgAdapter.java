/*
 * Supplies ViewPager pages from an array of image URLs. Each page is a new drawee view built when
 * the pager asks for it and removed when the pager drops it. The view itself is the key object,
 * and isViewFromObject matches it by identity.
 */
package com.evlebex.dlw.wangzu_user.widght.zoomabledrawee;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evlebex.dlw.wangzu_user.util.SimpleDraweeViewUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 图片浏览：每个网址一页，整图居中显示
 */
public class ShowImgAdapter extends PagerAdapter {
    private String[] mUrls;
    private Activity mActivity;

    public ShowImgAdapter(String[] urls, Activity activity) {
        mUrls = urls;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        // The page count is the array length, so a zero-length array gives an empty pager.
        return mUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page gets its own hierarchy with FIT_CENTER, so the whole image is scaled to fit
        // inside the page and keeps its proportions.
        SimpleDraweeView view = new SimpleDraweeView(mActivity, new GenericDraweeHierarchyBuilder(mActivity.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build());
        SimpleDraweeViewUtil.setNetWorkImage(view, mUrls[position]);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This removes the same view that instantiateItem returned. No view is reused across
        // positions.
        container.removeView((View) object);
    }
}
