/*
 * Shows one product's detail screen. The product id arrives as an intent extra, and a GET request
 * fetches the product. The shared string callback then fills an auto-scrolling image gallery, the
 * price text, the stock, an HTML description and an optional reduction row from the parsed bean.
 * The gallery is built only after the response arrives, because its length and dot count come from
 * the image URLs in that response. The buy button reads the same stored product to check stock,
 * and a handler registered with MessageManager finishes the screen on message 13 until onDestroy
 * removes it.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.data.convert.DensityUtils;
import and.utils.data.convert.GsonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.bean.BlackCardEcpliseSupplyProduct;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.evlebex.dlw.wangzu_user.util.SimpleDraweeViewUtil;
import com.evlebex.dlw.wangzu_user.widght.AutoGallery;
import com.evlebex.dlw.wangzu_user.widght.PageGuide;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class BlackCardEcpliseSupplyGoodDetailActivity extends BaseActivity {

    public final static String ID = "id";

    private String mId;

    private Handler mHandler;
    private List<String> mImageUrls = new ArrayList<>();
    private AutoGallery mAutoGallery;
    private PageGuide mPageGuide;
    private AutoGalleryAdapter mAutoGalleryAdapter;
    private BlackCardEcpliseSupplyProduct mBlackCardEcpliseSupplyProduct ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_card_ecplise_supply_good_detail);
        // getStringExtra gives null when the extra is missing, and that value is still appended to
        // the request URL and forwarded to the order screen unchanged.
        mId = getIntent().getStringExtra(ID);
        setTitleBar(R.string.spxq);
        setTvColor(R.id.tv_title,"#ffffff");
        System.out.println("====>mId:" + mId);
        // getProductById hands mStringCallback to the request as it is at call time, so the
        // callback has to be assigned first or the request would carry none.
        initStringCallBack();
        getProductById();
        setOnclickListener();
        addMessageManger();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().removeHandler(mHandler);
    }

    private void setOnclickListener() {
        c(R.id.ljgm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击购买 跳转到商品支付面板
                if (mBlackCardEcpliseSupplyProduct!=null&&mBlackCardEcpliseSupplyProduct.getQuantity()>0) {
                    startActivity((new Intent(mActivity, BlackCardEcpliseSupplyCommitOrderActivity1.class)).putExtra("id", mId));
                }else {
                    showShort(R.string.kclwl);
                }
            }
        });
    }

    private void addMessageManger() {
        // The instance is kept in mHandler so that onDestroy unregisters exactly the handler added
        // here.
        MessageManager.getInstance().addHandler(mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 13) {
                    finish();
                }
            }
        });
    }

    private void getProductById() {
        HashMap map = new HashMap();
        map.put("userId", getMemberId());
        // Request id 23 tags this call. onResponse ignores any response carrying another id.
        getRequest(map, RequestConfig.url_GetProductById + mId, mStringCallback, 23);
    }


    private void initAutoGallery() {
        mAutoGallery = (AutoGallery) findViewById(R.id.autoGallery);
        mAutoGalleryAdapter = new AutoGalleryAdapter();
        mAutoGallery.setAdapter(mAutoGalleryAdapter);
        // Start far into the endless range so the gallery can scroll both ways
        mAutoGallery.setSelection(4000000);
        // Length and dot count are read from mImageUrls now, so this method must run after the
        // response has filled the list.
        mAutoGallery.setLength(mImageUrls.size());
        mAutoGallery.setDuration(2000);
        mAutoGallery.setAutoScroll();
        mPageGuide = (PageGuide) findViewById(R.id.pageguide);
        mPageGuide.setRes(R.drawable.shape_qiehuanyuan_pre, R.drawable.shape_qiehuanyuan_pnor);
        mPageGuide.setParams(mImageUrls.size(), DensityUtils.dp2px(mActivity, 8), DensityUtils.dp2px(mActivity, 8));
        mAutoGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mImageUrls.size() > 0) {
                    // Maps the huge gallery position back to an image index. With 3 images,
                    // position 4000000 gives 4000000 % 3 = 1, the second dot.
                    mPageGuide.setSelect(position % mImageUrls.size());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initStringCallBack() {
        mStringCallback = new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                showShort(R.string.w_net_error);
            }

            @Override
            public void onResponse(String response, int id) {
                if (id == 23) {
                    mBlackCardEcpliseSupplyProduct = GsonUtils.fromJson(response, BlackCardEcpliseSupplyProduct.class);
                    // imgUrl holds several paths separated by ';', and each one gets the
                    // Configs.IMG prefix. For example "a.jpg;b.jpg" yields two gallery images.
                    String[] split = mBlackCardEcpliseSupplyProduct.getImgUrl().split(";");
                    for (int i=0;i<split.length;i++){
                        mImageUrls.add(Configs.IMG+split[i]  );
                    }

                    initAutoGallery();
                    // The reward text and its label stay visible only for type 1 products.
                    if (mBlackCardEcpliseSupplyProduct.getType()!=1) {
                        f(R.id.tv2).setVisibility(View.GONE);
                        f(R.id.jf).setVisibility(View.GONE);
                    }
                    // Picks one of three price forms. Integral alone is shown when the member
                    // price is 0 and the integral is positive. A yen price alone is shown when the
                    // price is positive and the integral is 0. Anything else, both zero included,
                    // joins both parts: price 20 and integral 50 give 20, the yuan string, "+50"
                    // and the suffix.
                    if (mBlackCardEcpliseSupplyProduct.getMemberPrice()==0&&mBlackCardEcpliseSupplyProduct.getIntegral()>0) {
                        setTvText(R.id.money1, mBlackCardEcpliseSupplyProduct.getIntegral() + "特权值");
                    }else if (mBlackCardEcpliseSupplyProduct.getMemberPrice()>0&&mBlackCardEcpliseSupplyProduct.getIntegral()==0){
                        setTvText(R.id.money1, "￥" + mBlackCardEcpliseSupplyProduct.getMemberPrice());
                    }else {
                        setTvText(R.id.money1, mBlackCardEcpliseSupplyProduct.getMemberPrice() + getString(R.string.yuan) + "+" + mBlackCardEcpliseSupplyProduct.getIntegral() + "特权值");

                    }

                    setTvText(R.id.name, mBlackCardEcpliseSupplyProduct.getName());
                    setTvText(R.id.jf, mBlackCardEcpliseSupplyProduct.getRewardIntegral() + "特权值");
                    setTvText(R.id.kc, "库存:" + mBlackCardEcpliseSupplyProduct.getQuantity());
                    WebView webView = (WebView) findViewById(R.id.webview);
                    // The description is loaded as an HTML string held in the bean, not fetched
                    // from a URL.
                    webView.loadDataWithBaseURL(null, mBlackCardEcpliseSupplyProduct.getContent(), "text/html", "utf-8", null);
                    if (mBlackCardEcpliseSupplyProduct.isMJ()) {
                        f(R.id.ll_mj).setVisibility(View.VISIBLE);
                        // The reduction text is built from string resources around getMin and
                        // getMinus, then ends with the yuan string.
                        setTvText(R.id.mjMoney, getString(R.string.man) + mBlackCardEcpliseSupplyProduct.getMin() + getString(R.string.jian) + mBlackCardEcpliseSupplyProduct.getMinus() + getString(R.string.yuan));
                    } else {
                        f(R.id.ll_mj).setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    /**
     * Feeds the gallery one network image per position, folding the endless position range onto
     * mImageUrls.
     */
    class AutoGalleryAdapter extends BaseAdapter {

        // Effectively endless so the gallery loops over the images; empty when there are none
        @Override
        public int getCount() {
            return mImageUrls.size() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            // The gallery draws only through getView, so getItem and getItemId return fixed
            // placeholders.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled view is reused when the gallery passes one in. Layout and scale type
                // are still reset on every call, so reused and new views look the same.
                convertView = new SimpleDraweeView(mActivity);
            }
            // getCount is 0 for an empty list, so getView only runs with images present and the
            // modulo never divides by zero.
            position = position >= mImageUrls.size() ? position % mImageUrls.size() : position;
            SimpleDraweeView imageView = (SimpleDraweeView) convertView;
            // MATCH_PARENT both ways, so each image fills the gallery.
            imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            SimpleDraweeViewUtil.setNetWorkImage(imageView, mImageUrls.get(position));
            return convertView;
        }
    }
}
