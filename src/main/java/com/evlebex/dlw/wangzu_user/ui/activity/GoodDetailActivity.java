/*
 * Shows one store product passed in through the intent. Its image URL, made from the server base
 * address plus the product's image path, feeds a swipeable pager, and its content text is set into
 * tv_content inside a scroll view. The drag layout is tied to both the pager and the scroll view,
 * so the pager must exist first; onCreate keeps that order.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.ScrollView;

import com.dl7.drag.DragSlopLayout;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.bean.Store;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.widght.zoomabledrawee.ShowImgAdapter;

public class GoodDetailActivity extends BaseActivity {
// ==============================================================================================================================================================
//     Tag
// ==============================================================================================================================================================

    public static final String GoodDetail = "GoodDetail";

    // ==============================================================================================================================================================
//     Widght
// ==============================================================================================================================================================
    private ViewPager mViewPager;
    private DragSlopLayout mDragLayout;
    private ScrollView mScrollView;

    private Store.StoreProductBean mStoreProductBean;

// ==============================================================================================================================================================
//     Override
// ==============================================================================================================================================================

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);

        // The cast needs the extra to be a Store.StoreProductBean. If the key is absent the result
        // is null, and the getId call below throws.
        mStoreProductBean = (Store.StoreProductBean) getIntent().getSerializableExtra(GoodDetail);

        System.out.println("====>mStoreProductBean:"+mStoreProductBean.getId());

        // A one-element array, so the pager shows a single page; for example, an image path
        // "a.jpg" becomes Configs.API followed by "a.jpg".
        String[] url = {Configs.API + mStoreProductBean.getImgUrl()};
        initViewPager(url);
        // Runs after initViewPager because attachViewPager is handed mViewPager, which is null
        // until then.
        initDragLayout();
    }

    private void initViewPager(String[] url) {
        mViewPager = f(R.id.vp_photo);

        mViewPager.setAdapter(new ShowImgAdapter(url, mActivity));
    }

    private void initDragLayout() {
        mDragLayout = f(R.id.drag_layout);
        mDragLayout.attachViewPager(mViewPager);

        mScrollView = f(R.id.sv_view);
        mDragLayout.setAttachScrollView(mScrollView);

        setTvText(R.id.tv_content, mStoreProductBean.getContent());
    }
}
