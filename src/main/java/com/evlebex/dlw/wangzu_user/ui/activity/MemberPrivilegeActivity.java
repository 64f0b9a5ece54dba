/*
 * Shows a grid of Advert items for the category id passed in the ID extra, which defaults to 14.
 * For any id other than 14 a CltqDialog is built and shown immediately. Two GET requests share
 * mStringCallback and are told apart by request id: 20 loads the adverts, which are sorted newest
 * first; for category 15 three built-in entries with ids -1, -2 and -3 go in front. Id 36 loads a
 * comma-separated list of time ranges. The dialog's button checks the current time against those
 * ranges and opens either WangzuMangerActivity or a fallback dialog.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.data.check.EmptyCheck;
import and.utils.data.convert.GsonUtils;
import and.utils.data.convert.TimeUtil;
import and.utils.data.file2io2data.SharedUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.bean.Advert;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.evlebex.dlw.wangzu_user.ui.view.CltqDialog;
import com.evlebex.dlw.wangzu_user.util.SimpleDraweeViewUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberPrivilegeActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * Replaced by each id-20 reply. Item clicks index into this list by adapter position, so it
     * must keep the order the adapter was given.
     */
    private List<Advert> mAdvertList = new ArrayList<>();
    /**
     * Category id from the intent; 14 selects the member title and no dialog, and 15 adds the
     * three built-in entries.
     */
    private int mId;
    public static final String ID = "id";
    private CltqDialog mCltqDialog;
    /**
     * Both stay null until the id-36 reply parses; mPairConfigTime holds the reply's Content split
     * on commas.
     */
    private JSONObject mPairConfigJSONObject;
    private String[] mPairConfigTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_privilege);
        // The callback must exist before getAdvert and getPairConfig below pass it to their
        // requests.
        initStringCallBasck();
        // A missing extra yields 14.
        mId = getIntent().getIntExtra(ID, 14);
        if (mId == 14) {
            setTitleBar(R.string.hytq);
        } else {
            setTitleBar(R.string.clfw);
            initCltqDialog();
        }
        getAdvert(mId);
        setOtherTv(R.string.cltq, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, WebviewActivity.class);
                intent.putExtra("url", Configs.API + "Wap/News/Detail/59");
                intent.putExtra("title", getString(R.string.cltq));
                startActivity(intent);
            }
        });
        // setOtherTv above opens a fixed news detail page; this call recolours that same title-bar
        // text.
        setTvColor(R.id.tv_other, "#DEAD64");
        getPairConfig();
    }

    private void getPairConfig() {
        Map<String, String> mapParams = new HashMap<>();
        // The int 1 is appended to the URL string; id 36 routes the reply to the pair-config
        // branch.
        getRequest(mapParams, RequestConfig.url_GetPairConfig + 1, mStringCallback, 36);
    }

    private void initCltqDialog() {
        mCltqDialog = new CltqDialog(mActivity);
        mCltqDialog.setOnBtnClickListener(new CltqDialog.OnBtnClickListener() {
            @Override
            public void onShiBtnClick() {
                // For member id "149" this button does nothing, and for everyone else too until the
                // id-36 reply has filled mPairConfigTime.
                if (!getMemberId().equals("149") && mPairConfigTime != null) {
                    // Example, if TimeUtil parses the built strings: for Content
                    // "09:00-18:00,20:00-22:00", a press at 19:00 falls in neither range and shows
                    // dialog(). A press at 21:00 matches the second range and opens
                    // WangzuMangerActivity. Both ends are inclusive, and the first matching entry
                    // ends the loop.
                    long currentTimeMillis = System.currentTimeMillis();
                    boolean isCanPair = false;
                    for (int i = 0; i < mPairConfigTime.length; i++) {
                        // An entry with no "-" (a reply without Content) is skipped. Both ends get
                        // today's date prepended before TimeUtil parses them.
                        String[] split = mPairConfigTime[i].split("-");
                        if (split.length < 2) continue;
                        String starDate = TimeUtil.getCurrentDate() + " " + split[0];
                        String endDate = TimeUtil.getCurrentDate() + " " + split[1];
                        long startTimeStamp = TimeUtil.getTimeStamp(starDate);
                        long endTimeStamp = TimeUtil.getTimeStamp(endDate);
                        boolean between = currentTimeMillis >= startTimeStamp && currentTimeMillis <= endTimeStamp;
                        if (between) {
                            isCanPair = true;
                            break;
                        }
                    }
                    if (isCanPair) {//在范围内
                        intent(WangzuMangerActivity.class);
                    } else {//不在范围
                        dialog();
                    }
                }
            }
        });
        mCltqDialog.show();

    }

    /**
     * Fallback shown when no range contains the current time. The positive button opens
     * BlackCardBusinessActivity, and the negative one only dismisses.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("当前时间段管家已下线，请选择自助预约服务？");
        builder.setTitle("提示");
        builder.setPositiveButton("自助服务", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                intent(BlackCardBusinessActivity.class);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Runs on every id-20 reply and builds a new adapter each time, loading it with the current
     * mAdvertList.
     */
    private void initRecyclerView() {
        mRecyclerView = f(R.id.recyclerView);
        mRecyclerViewAdapter = new RecyclerViewAdapter(mActivity);
        RecyclerViewHelper.initRecyclerViewG(mActivity, mRecyclerView, mRecyclerViewAdapter, 4);
        mRecyclerViewAdapter.updateItems(mAdvertList);
        mRecyclerViewAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // For category 15, positions 0 to 2 are the built-in entries with ids -1, -2 and
                // -3. Server adverts start at position 3.
                Advert advert = mAdvertList.get(position);
                Intent intent = new Intent(mActivity, WebviewActivity.class);
                if (advert != null) {
                    if (mId == 15) {
                        // The three built-in entries open fixed external mobile pages, with the
                        // stored login name appended as the last query value.
                        if (position == 0) {
                            intent.putExtra("url", "http://m.ctrip.com/webapp/hotel/?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&popup=close&autoawaken=close&sourceid=&ouid=" + SharedUtils.getLoginName());
                        } else if (position == 1) {
                            intent.putExtra("url", "http://m.ctrip.com/webapp/train/v2/index?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&popup=close&autoawaken=close&sourceid=&ouid=" + SharedUtils.getLoginName());
                        } else if (position == 2) {
                            intent.putExtra("url", "http://m.ctrip.com/html5/flight/?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&popup=close&autoawaken=close&sourceid=&ouid=" + SharedUtils.getLoginName());
                        } else {
                            // An Introduction that is non-empty and not the literal text "null" is
                            // used as the URL. Otherwise the URL is Configs.wap_detail followed by
                            // the advert id, and the Advert itself travels in the extras as
                            // "advert".
                            if (!TextUtils.isEmpty(advert.getIntroduction()) && !"null".equals(advert.getIntroduction())) {
                                intent.putExtra("url", advert.getIntroduction());
                            } else {
                                intent.putExtra("url", Configs.wap_detail + advert.getId());
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("advert", advert);
                            intent.putExtras(bundle);
                        }
                    } else {
                        if (!TextUtils.isEmpty(advert.getIntroduction()) && !"null".equals(advert.getIntroduction())) {
                            intent.putExtra("url", advert.getIntroduction());
                        } else {
                            intent.putExtra("url", Configs.wap_detail + advert.getId());
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("advert", advert);
                        intent.putExtras(bundle);
                    }
                    System.out.println("====>http://m.ctrip.com/webapp/hotel/?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&popup=close&autoawaken=close&sourceid=&ouid=" + SharedUtils.getLoginName());
                    // The built-in entries have no title, so they get their string resources. A
                    // server advert with an empty title gets no title extra at all.
                    if (!EmptyCheck.isEmpty(advert.getTitle())) {
                        intent.putExtra("title", advert.getTitle());
                    } else {
                        if (advert.getId() == -1) {
                            intent.putExtra("title", getString(R.string.jdye));
                        } else if (advert.getId() == -2) {
                            intent.putExtra("title", getString(R.string.hcpyd));
                        } else if (advert.getId() == -3) {
                            intent.putExtra("title", getString(R.string.cpyd));
                        }
                    }
                    startActivity(intent);


                }
            }
        });
    }


    /**
     * The category id is appended to the URL path; id 20 routes the reply to the advert branch.
     */
    private void getAdvert(int id) {
        Map<String, String> mapParams = new HashMap<>();
        getRequest(mapParams, RequestConfig.url_GetAdvert + id, mStringCallback, 20);

    }

    private void initStringCallBasck() {
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showShort(R.string.w_net_error);
            }

            @Override
            public void onResponse(String s, int id) {
                if (id == 20) {
                    // A null or empty parse result skips sorting. For category 15 the built-in
                    // entries are still added, so the grid then shows only those three.
                    mAdvertList = GsonUtils.fromJsonToList(s, Advert.class);
                    if (mAdvertList != null && mAdvertList.size() > 0) {
                        // BubbleSort clears and refills mAdvertList from this array, so the sorted
                        // order ends up in the same list object.
                        Advert[] arr = new Advert[mAdvertList.size()];
                        for (int i = 0; i < arr.length; i++) {
                            arr[i] = mAdvertList.get(i);
                        }
                        BubbleSort(arr);
                    }
                    // Example: five server adverts become eight items, with the three built-in
                    // ones at positions 0 to 2 and the server ones at 3 to 7.
                    if (mId == 15) {
                        List<Advert> temp = new ArrayList<>();

                        Advert advert = new Advert();
                        advert.setId(-1);
                        temp.add(advert);

                        Advert advert1 = new Advert();
                        advert1.setId(-2);
                        temp.add(advert1);

                        Advert advert2 = new Advert();
                        advert2.setId(-3);
                        temp.add(advert2);

                        if (mAdvertList != null && mAdvertList.size() > 0) {
                            for (int i = 0; i < mAdvertList.size(); i++) {
                                temp.add(mAdvertList.get(i));
                            }
                        }
                        mAdvertList = temp;
                    }
                    initRecyclerView();
                } else if (id == 36) {
                    try {
                        mPairConfigJSONObject = new JSONObject(s);
                        // If the body is not JSON, the exception is caught and mPairConfigTime
                        // stays null, so the dialog button does nothing.
                        mPairConfigTime = mPairConfigJSONObject.optString("Content").split(",");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * convert shows a string resource and a bundled drawable for ids -1, -2 and -3. Every other
     * advert gets its own title and a network image at Configs.IMG plus its ImgUrl.
     */
    class RecyclerViewAdapter extends BaseQuickAdapter<Advert> {

        public RecyclerViewAdapter(Context context) {
            super(context);
        }

        @Override
        protected void convert(BaseViewHolder holder, Advert advert) {
            View convertView = holder.getConvertView();
            if (advert.getId() == -1) {
                holder.setText(R.id.tvtitle, getString(R.string.jdye));
                SimpleDraweeView headImg = (SimpleDraweeView) convertView.findViewById(R.id.head_img);
                headImg.setImageResource(R.drawable.clfw01);
            } else if (advert.getId() == -2) {
                holder.setText(R.id.tvtitle, getString(R.string.hcpyd));
                SimpleDraweeView headImg = (SimpleDraweeView) convertView.findViewById(R.id.head_img);
                headImg.setImageResource(R.drawable.clfw02);
            } else if (advert.getId() == -3) {
                holder.setText(R.id.tvtitle, getString(R.string.cpyd));
                SimpleDraweeView headImg = (SimpleDraweeView) convertView.findViewById(R.id.head_img);
                headImg.setImageResource(R.drawable.clfw03);
            } else {
                holder.setText(R.id.tvtitle, advert.getTitle());
                SimpleDraweeView headImg = (SimpleDraweeView) convertView.findViewById(R.id.head_img);
                SimpleDraweeViewUtil.setNetWorkImage(headImg, Configs.IMG + advert.getImgUrl());
            }
        }

        @Override
        protected int attachLayoutRes() {
            return R.layout.item_adver;
        }
    }


    /**
     * Sorts by PubTime timestamp, newest first, and swaps only when the later element is strictly
     * newer, so equal times keep their order. Example with timestamps [100, 300, 200]: the first
     * pass gives [300, 100, 200] and then [300, 200, 100], and the second pass changes nothing.
     */
    public void BubbleSort(Advert[] arr) {
        for (int i = 0; i < arr.length - 1; i++) {
            for (int j = 0; j < arr.length - i - 1; j++) {
                if (TimeUtil.getTimeStamp(arr[j + 1].getPubTime()) > TimeUtil.getTimeStamp(arr[j].getPubTime())) {//按发布时间从新到旧排序
                    Advert temp = arr[j];
                    arr[j] = arr[j + 1];
                    arr[j + 1] = temp;

                }
            }
        }
        // The array was filled from mAdvertList before this call, so clearing the list here loses
        // nothing.
        mAdvertList.clear();
        for (int i = 0; i < arr.length; i++) {
            mAdvertList.add(arr[i]);
        }
    }
}
