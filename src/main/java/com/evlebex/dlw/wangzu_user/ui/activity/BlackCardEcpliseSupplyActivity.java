/*
 * Shows goods in tabs, one tab per product class. On create it asks the server for the classes
 * with request id 21, and it registers a Handler so that MessageManager message 13 closes the
 * screen. When the reply comes, a local entry named "热销" is put first, followed by the server's
 * classes. One fragment is made per entry, and only the first gets isHaveHeadView true. The
 * ViewPager is built first and then the MagicIndicator tab bar bound to it. The handler is removed
 * in onPause when finishing and again in onDestroy.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.data.convert.GsonUtils;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.bean.ProductClassify;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.evlebex.dlw.wangzu_user.ui.fragment.BlackCardEcpliseSupplyGoodFrament;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;

public class BlackCardEcpliseSupplyActivity extends BaseActivity {
    /**
     * Kept in the same order as mProductClassifyList; the pager adapter and the tab titles both
     * look up entries by position.
     */
    private List<BlackCardEcpliseSupplyGoodFrament> mBlackCardEcpliseSupplyGoodFramentList = new
            ArrayList<>();
    private List<ProductClassify> mProductClassifyList = new ArrayList<>();
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    /**
     * Created and registered in addMessageManger; removed in onPause and onDestroy.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_card_ecplise_supply);
        setTitleBar(R.string.jfsc);
        initStringCallBack();
        getProductClassify();
        addMessageManger();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            // When finishing, the view is swapped for an empty layout and the handler is removed
            // without waiting for onDestroy.
            setContentView(R.layout.view_empty);
            MessageManager.getInstance().removeHandler(mHandler);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also when destroyed without finishing, e.g. on a configuration change.
        MessageManager.getInstance().removeHandler(mHandler);
    }

    private void getProductClassify() {
        // Sent with id 21, which onResponse uses to pick this reply.
        getRequest(new HashMap<String, String>(), RequestConfig.url_GetProductClassify,
                mStringCallback, 21);
    }

    private void addMessageManger() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 13 from any sender closes this screen.
                if (msg.what == 13) {
                    finish();
                }
            }
        };
        MessageManager.getInstance().addHandler(mHandler);
    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // Keeps two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);
        for (int i = 0; i < mProductClassifyList.size(); i++) {
            BlackCardEcpliseSupplyGoodFrament fragment = new BlackCardEcpliseSupplyGoodFrament();
            Bundle bundle = new Bundle();
            // Only tab 0, the local entry, gets the head view flag.
            if (i == 0) {
                bundle.putBoolean("isHaveHeadView", true);
            } else {
                bundle.putBoolean("isHaveHeadView", false);
            }
            // Each fragment gets its own class object as an argument.
            bundle.putSerializable("ProductClassify", mProductClassifyList.get(i));
            fragment.setArguments(bundle);
            mBlackCardEcpliseSupplyGoodFramentList.add(fragment);
        }
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
    }

    private void initMagicIndicator() {
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // With adjust mode off, titles keep their own widths rather than sharing the bar equally.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mProductClassifyList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView
                        (context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#939399"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#313133"));
                simplePagerTitleView.setText(mProductClassifyList.get(index).getClassifyName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode makes the line as wide as the title text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(5F);
                indicator.setColors(Color.parseColor("#F5CA8D"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding keeps the tab bar and the pager in step when either one changes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mViewPager.setCurrentItem(0);
    }

    private void initStringCallBack() {
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showShort(R.string.w_net_error);
            }

            @Override
            public void onResponse(String response, int id) {
                if (id == 21) {
                    // The local entry is added before the parsed list, so it is always tab 0; it
                    // has only a name set.
                    ProductClassify all = new ProductClassify();
                    all.setClassifyName("热销");
                    mProductClassifyList.add(all);
                    // The reply body is parsed as a JSON array of ProductClassify.
                    List<ProductClassify> list = GsonUtils.fromJsonToList(response, ProductClassify
                            .class);
                    mProductClassifyList.addAll(list);
                    // The pager is set up first because initMagicIndicator binds to mViewPager.
                    initViewPager();
                    initMagicIndicator();
                }
            }
        };
    }

    /**
     * Returns the fragments built in initViewPager by position, without creating new ones.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mBlackCardEcpliseSupplyGoodFramentList.get(position);
        }

        @Override
        public int getCount() {
            // The list is set when the field is declared, so the null branch gives 0 only if it is
            // later cleared to null.
            return mBlackCardEcpliseSupplyGoodFramentList == null ? 0 :
                    mBlackCardEcpliseSupplyGoodFramentList.size();
        }
    }

}
