/*
 * Shows the current member's card in a list header and, below it, a paged list of other members
 * whose skills and demands are compared with the current member's own. Every request goes through
 * one StringCallback that tells replies apart by id: 0x04 loads the card, 0x21 a page of the list
 * and 0x24 the time windows that decide what the lxgj button does. The list is first requested
 * only from the card's reply, because each row matches against mMemberInfo. Pull-to-refresh,
 * load-more, keyword search, the clear button and a MessageManager message with what 2 all feed
 * back into the same request methods. onCreateView must build the callback and header before
 * anything uses them, and onDestroy unregisters the handler it added.
 */
package com.evlebex.dlw.wangzu_user.ui.fragment;

import and.utils.data.check.EmptyCheck;
import and.utils.data.convert.GsonUtils;
import and.utils.data.convert.TimeUtil;
import and.utils.data.file2io2data.SharedUtils;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.base.BaseFragment;
import com.evlebex.dlw.wangzu_user.bean.MemberInfomation;
import com.evlebex.dlw.wangzu_user.bean.SkillMember;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.evlebex.dlw.wangzu_user.ui.activity.AccountMangerActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.PersonalCardActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.WangzuMangerActivity;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.evlebex.dlw.wangzu_user.util.SimpleDraweeViewUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessCooperationFragment extends BaseFragment {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter mRecyclerViewAdapter;
    private View mHeadView;

    /**
     * 1-based page number sent as pageIndex. Refresh, search, clear and a card reload reset it to
     * 1, load-more raises it, and a failed list request lowers it again.
     */
    private int mPageIndex = 1;
    /**
     * Sent as pageSize and also used to detect the end: a page with fewer items than this switches
     * the adapter to no-more-data.
     */
    private int mPageSize = 10;
    /**
     * Tells the 0x21 reply whether to append the page (load-more) or replace the whole list
     * (page-1 reloads). Every caller sets it right before GetSkillMember.
     */
    private boolean mIsLoadMore = true;
    /**
     * Mirrors the adapter's items so the item click can look a row up by position. A reload
     * replaces it with the reply's list, and load-more appends to it.
     */
    private List<SkillMember> mSkillMemberList = new ArrayList<>();
    private EditText mSearchContentEt;
    /**
     * Last submitted keyword, "" when there is none. It is sent as q, and convert picks the row
     * layout by whether it is empty.
     */
    private String mSearchContent = "";
    /**
     * Current member's card, null until a 0x04 reply parses. The header buttons, getContent1 and
     * getContent2 all read it.
     */
    private MemberInfomation mMemberInfo;
    private Handler mHandler;
    private JSONObject mPairConfigJSONObject;
    /**
     * Window strings from the pair config's Content, split on ','; null until a 0x24 reply parses.
     */
    private String[] mPairConfigTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFragmentView = inflaterView(R.layout.fragment_personal_card);
        // The callback must exist before the requests below are sent, and initRecyclerView must
        // run before initSearchEt because it creates mHeadView.
        initStringCallBack();
        initRecyclerView();
        initSearchEt();
        // Only the card and the pair config are requested here; the first list load comes from the
        // card's reply.
        getMemberInfo();
        getPairConfig();
        addHandler();
        return mFragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in addHandler.
        MessageManager.getInstance().removeHandler(mHandler);
    }

    private void addHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // What 2 re-requests the card, whose reply in turn reloads the list from page 1.
                // Other codes are ignored.
                switch (msg.what) {
                    case 2:
                        getMemberInfo();
                        break;
                }
            }
        };
        MessageManager.getInstance().addHandler(mHandler);
    }

    //获取联系管家的可用时段配置
    private void getPairConfig() {
        HashMap<String, String> map = new HashMap<>();
        // "1" is appended to the URL path; the reply is handled under id 0x24.
        getRequest(map, RequestConfig.url_GetPairConfig + "1", mStringCallback, 0x24);
    }

    //按关键字搜索成员信息(显示于列表)
    private void GetSkillMember() {
        HashMap<String, String> map = new HashMap<>();
        map.put("q", mSearchContent);
        map.put("pageIndex", mPageIndex + "");
        map.put("pageSize", mPageSize + "");
        // The member id goes into the URL while keyword and paging go in the query map; the reply
        // arrives as id 0x21.
        getRequest(map, RequestConfig.url_GetSkillMember + SharedUtils.getMemberId(), mStringCallback, 0x21);
    }

    //获取用户信息(头像，昵称)加载到头布局中
    private void getMemberInfo() {
        HashMap<String, String> map = new HashMap<>();
        // Reply id 0x04. A successful parse also triggers a fresh page-1 list load.
        getRequest(map, RequestConfig.url_getMemberInfo + SharedUtils.getMemberId(), mStringCallback, 0x04);
    }

    private void initRecyclerView() {
        mRecyclerView = f(R.id.recyclerView);
        mSwipeRefreshLayout = f(R.id.swipeRefreshLayout);
        mRecyclerViewAdapter = new RecyclerViewAdapter(mActivity);
        mHeadView = inflaterView(R.layout.headview_bueiness_cooperation);
        RecyclerViewHelper.initRecyclerViewV(mActivity, mRecyclerView, mRecyclerViewAdapter);
        mRecyclerViewAdapter.addHeaderView(mHeadView);
        mRecyclerViewAdapter.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before asking; onError gives it back if the request fails.
                mPageIndex++;
                mIsLoadMore = true;
                GetSkillMember();

            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and replaces the list, keeping the current keyword.
                mPageIndex = 1;
                mIsLoadMore = false;
                GetSkillMember();
            }
        });

        mRecyclerViewAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // 由于设有头布局，position必须减1才是列表真实下标
                SkillMember skillMember = mSkillMemberList.get(position - 1);
                if (skillMember != null) {
                    startActivity(new Intent(mActivity, PersonalCardActivity.class).putExtra("id", skillMember.getId() + ""));
                }
            }
        });


        //头布局点击事件
        mHeadView.findViewById(R.id.bjtp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(AccountMangerActivity.class);
            }
        });

        mHeadView.findViewById(R.id.fxtp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A card counts as loaded only with a member id above 0. Otherwise a toast is
                // shown and the account screen opens instead.
                if (mMemberInfo != null && mMemberInfo.getMemberInfo() != null && mMemberInfo.getMemberInfo().getMemberId() > 0) {
                    intent(PersonalCardActivity.class);
                } else {
                    showShort(R.string.ts6);
                    intent(AccountMangerActivity.class);
                }
            }
        });
        c(R.id.lxgj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When getMemberId() returns "149" the tap does nothing.
                if (!getMemberId().equals("149")) {
                    long currentTime = System.currentTimeMillis();
                    boolean isRequestTime = false;
                    // Content "A-B,C-D" gives two windows. Each bound is prefixed with today's
                    // date, and both ends count as inside. The first window that holds the current
                    // time opens the manager screen, and any other time, or no windows loaded,
                    // shows the dialog. An entry that is no "A-B" window (no Content) is skipped.
                    for (int i = 0; mPairConfigTime != null && i < mPairConfigTime.length; i++) {
                        String time = mPairConfigTime[i];
                        String[] str = time.split("-");
                        if (str.length < 2) continue;
                        String startTimeStr = TimeUtil.getCurrentDate() + " " + str[0];
                        String endTimeStr = TimeUtil.getCurrentDate() + " " + str[1];
                        long startTime = TimeUtil.getTimeStamp(startTimeStr);
                        long endTime = TimeUtil.getTimeStamp(endTimeStr);
                        if (currentTime >= startTime && currentTime <= endTime) {
                            isRequestTime = true;
                            break;
                        }
                    }
                    if (isRequestTime) {
                        intent(WangzuMangerActivity.class);
                    } else {
                        dialog();
                    }
                }
            }
        });

        mHeadView.findViewById(R.id.rl_ckmp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same loaded-card test as the fxtp button.
                if (mMemberInfo != null && mMemberInfo.getMemberInfo() != null && mMemberInfo.getMemberInfo().getMemberId() > 0) {
                    intent(PersonalCardActivity.class);
                } else {
                    showShort(R.string.ts6);
                    intent(AccountMangerActivity.class);
                }
            }
        });
    }

    private void initSearchEt() {
        mSearchContentEt = (EditText) mHeadView.findViewById(R.id.searchEt);
        mSearchContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is taken only when the search key is pressed, so typing alone
                    // changes neither mSearchContent nor the list.
                    mSearchContent = mSearchContentEt.getText().toString();
                    // 隐藏键盘
                    ((InputMethodManager) mSearchContentEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Whatever EmptyCheck reports as empty is stored as "", so the request and
                    // convert both see no keyword.
                    if (EmptyCheck.isEmpty(mSearchContent)) {
                        mSearchContent = "";
                    }
                    mPageIndex = 1;
                    mIsLoadMore = false;
                    // Reloads page 1 filtered by the keyword; rows then show the keyword in place
                    // of skill matches.
                    GetSkillMember();
                    ((TextView) mHeadView.findViewById(R.id.tv_hint)).setText(getString(R.string.hint4));
                    return true;
                }
                return false;
            }
        });
        mSearchContentEt.addTextChangedListener(new TextWatcher() {
            // Length of the current text. It is recorded in onTextChanged and read in
            // afterTextChanged, so tv_qx shows only while there is text.
            int length;

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                length = charSequence.toString().length();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (length > 0) {
                    mHeadView.findViewById(R.id.tv_qx).setVisibility(View.VISIBLE);
                } else {
                    mHeadView.findViewById(R.id.tv_qx).setVisibility(View.GONE);
                }
            }
        });
        mHeadView.findViewById(R.id.tv_qx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) mHeadView.findViewById(R.id.tv_qx)).setVisibility(View.GONE);
                // Clearing the text also fires the watcher with length 0, which hides tv_qx too.
                mSearchContentEt.setText("");
                mPageIndex = 1;
                mIsLoadMore = false;
                mSearchContent = "";
                // Reloads the unfiltered list from page 1.
                GetSkillMember();
            }
        });
    }

    /**
     * Shown when lxgj is tapped outside every window. The positive button still opens
     * WangzuMangerActivity, and the negative one only closes the dialog.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("请先与旺族管家联系，管家会向您\n提供服务商联系方式，联系管家吗？");
        builder.setTitle("提示");

        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                intent(WangzuMangerActivity.class);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Binds SkillMember rows. convert reads the fragment's mSearchContent and mMemberInfo, so rows
     * bound before the card loads show empty match text until the card's reply reloads them.
     */
    class RecyclerViewAdapter extends BaseQuickAdapter<SkillMember> {

        public RecyclerViewAdapter(Context context) {
            super(context);
        }

        @Override
        protected int attachLayoutRes() {
            return R.layout.item_business_cooperation;
        }

        @Override
        protected void convert(BaseViewHolder holder, final SkillMember item) {
            View view = holder.getConvertView();
            SimpleDraweeViewUtil.setNetWorkImage((SimpleDraweeView) view.findViewById(R.id.item_img), Configs.IMG + item.getHeadImg());
            if (EmptyCheck.isEmpty(item.getNickName())) {
                holder.setText(R.id.name, item.getUserName());
            } else {
                holder.setText(R.id.name, item.getNickName());
            }
            if (!EmptyCheck.isEmpty(item.getMemberInfo().getTitle())) {
                // contains() takes its argument literally, so a title such as "A|B" goes to the
                // else branch and shows "/A", the part before the first '|'.
                if (item.getMemberInfo().getTitle().contains("\\|")) {
                    holder.setText(R.id.work, "/" + item.getMemberInfo().getTitle());
                } else {
                    holder.setText(R.id.work, "/" + item.getMemberInfo().getTitle().split("\\|")[0]);
                }
            }
            if (!EmptyCheck.isEmpty(item.getMemberInfo().getCompanyName())) {
                holder.setText(R.id.tv_gs, item.getMemberInfo().getCompanyName());
            }

            // With no keyword, each row shows what this member and the current user have in
            // common, chosen by getType(); with a keyword it shows the keyword instead.
            if (EmptyCheck.isEmpty(mSearchContent)) {
                view.findViewById(R.id.ll_txyndjn).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_gjz, getString(R.string.txnd));
                holder.setText(R.id.fw, getString(R.string.txnd1));
                // For any other type only the lines above apply: ll_txyndjn stays visible and
                // ll_txyndfw keeps whatever visibility the reused view had.
                switch (item.getMemberInfo().getType()) {
                    case 1:
                        // 只显示技能匹配
                        view.findViewById(R.id.ll_txyndfw).setVisibility(View.GONE);
                        view.findViewById(R.id.ll_txyndjn).setVisibility(View.VISIBLE);
                        holder.setText(R.id.fwlx1, getContent1(item));
                        break;
                    case 2:
                        // 只显示服务匹配
                        view.findViewById(R.id.ll_txyndfw).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.ll_txyndjn).setVisibility(View.GONE);
                        holder.setText(R.id.fwlx, getContent2(item));
                        break;
                    case 3:
                        // 技能与服务匹配都显示
                        view.findViewById(R.id.ll_txyndfw).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.ll_txyndjn).setVisibility(View.VISIBLE);
                        holder.setText(R.id.fwlx1, getContent1(item));
                        holder.setText(R.id.fwlx, getContent2(item));
                        break;
                }
            } else {
                // Search mode hides the skill line and reuses the service line, with the keyword
                // in fwlx between the two labels set below.
                view.findViewById(R.id.ll_txyndjn).setVisibility(View.GONE);
                view.findViewById(R.id.ll_txyndfw).setVisibility(View.VISIBLE);
                holder.setText(R.id.fwlx, mSearchContent);
                holder.setText(R.id.tv_gjz, "TA的资料中含有关键词“");
                holder.setText(R.id.fw, "”");
            }
            view.findViewById(R.id.ddh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The member's user name is used as the number to dial.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getUserName()));
                    // Without CALL_PHONE the tap asks for the permission and returns without
                    // calling.
                    if (!((BaseActivity) mActivity).isPermissionsAllGranted(new String[]{Manifest.permission.CALL_PHONE}, 1)) {
                        return;
                    }
                    startActivity(intent);
                }
            });
        }

        /**
         * Lists the item's skills that also appear in the current user's demands, both split on
         * '|'. For example, skills "A|B|C" and demands "C|A" give "A、C", and three or more matches
         * give the first two plus "...". No match gives "", as does a current user whose card
         * (mMemberInfo and its MemberInfo) isn't loaded.
         */
        private String getContent1(SkillMember bean) {
            String str = "";
            if (mMemberInfo == null || mMemberInfo.getMemberInfo() == null) return str;
            List<String> list = new ArrayList<>();
            String[] strings;
            if (!bean.getMemberInfo().getSkill().contains("|")) {
                strings = new String[1];
                strings[0] = bean.getMemberInfo().getSkill();
            } else {
                strings = bean.getMemberInfo().getSkill().split("\\|");
            }
            String[] mStrings;
            if (!mMemberInfo.getMemberInfo().getDemand().contains("|")) {
                mStrings = new String[1];
                mStrings[0] = mMemberInfo.getMemberInfo().getDemand();
            } else {
                mStrings = mMemberInfo.getMemberInfo().getDemand().split("\\|");
            }
            // Every matching pair is kept, in the order of the member's skills.
            for (int i = 0; i < strings.length; i++) {
                for (int j = 0; j < mStrings.length; j++) {
                    if (strings[i].equals(mStrings[j])) {
                        list.add(strings[i]);
                    }
                }
            }
            if (list.size() == 1) {
                str = list.get(0);
            } else if (list.size() == 2) {
                str = list.get(0) + "、" + list.get(1);
            } else if (list.size() > 2) {
                str = list.get(0) + "、" + list.get(1) + "...";
            }
            return str;
        }

        /**
         * Mirror of getContent1 with the roles swapped: the current user's skills are matched
         * against this member's demands, in the order of the current user's skills. The same "、"
         * join and "..." cut after two apply. Every matching pair is added, so skills "A" against
         * demands "A|A" gives "A、A".
         */
        private String getContent2(SkillMember bean) {
            String str = "";
            if (mMemberInfo == null || mMemberInfo.getMemberInfo() == null) return str;
            List<String> list = new ArrayList<>();
            String[] mStrings;
            if (!mMemberInfo.getMemberInfo().getSkill().contains("|")) {
                mStrings = new String[1];
                mStrings[0] = mMemberInfo.getMemberInfo().getSkill();
            } else {
                mStrings = mMemberInfo.getMemberInfo().getSkill().split("\\|");
            }
            String[] strings;
            if (!bean.getMemberInfo().getDemand().contains("|")) {
                strings = new String[1];
                strings[0] = bean.getMemberInfo().getDemand();
            } else {
                strings = bean.getMemberInfo().getDemand().split("\\|");
            }

            for (int i = 0; i < mStrings.length; i++) {
                for (int j = 0; j < strings.length; j++) {
                    if (mStrings[i].equals(strings[j])) {
                        list.add(mStrings[i]);
                    }
                }
            }
            if (list.size() == 1) {
                str = list.get(0);
            } else if (list.size() == 2) {
                str = list.get(0) + "、" + list.get(1);
            } else if (list.size() > 2) {
                str = list.get(0) + "、" + list.get(1) + "...";
            }
            return str;
        }
    }

    private void initStringCallBack() {
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Every failed request shows the network toast, but only a list request also ends
                // the spinner and the load-more state.
                showShort(R.string.w_net_error);
                if (id == 0x21) {
                    // A failed load-more gives its page back, so the next one asks for it again.
                    if (mPageIndex > 1) mPageIndex--;
                    mSwipeRefreshLayout.setRefreshing(false);
                    mRecyclerViewAdapter.loadComplete();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                List<SkillMember> bean;
                switch (id) {
                    case 0x04:
                        mMemberInfo = GsonUtils.fromJson(response, MemberInfomation.class);
                        // A null parse leaves the header and the list as they were.
                        if (mMemberInfo == null) break;
                        //设置头像
                        SimpleDraweeViewUtil.setNetWorkImage((SimpleDraweeView) mHeadView.findViewById(R.id.head_img), Configs.IMG + mMemberInfo.getHeadImg());

                        //设置姓名
                        if (EmptyCheck.isEmpty(mMemberInfo.getNickName())) {
                            ((TextView) mHeadView.findViewById(R.id.headname)).setText(mMemberInfo.getUserName());
                        } else {
                            ((TextView) mHeadView.findViewById(R.id.headname)).setText(mMemberInfo.getNickName());
                        }
                        // Reloading from page 1 rebinds every row against the new card, since
                        // getContent1 and getContent2 read mMemberInfo.
                        mPageIndex = 1;
                        mIsLoadMore = false;
                        GetSkillMember();
                        break;
                    case 0x21:
                        // An empty body is read as an empty page, which then counts as the end of
                        // the list.
                        if (EmptyCheck.isEmpty(response)) {
                            bean = new ArrayList<SkillMember>();
                        } else {
                            bean = GsonUtils.fromJsonToList(response, SkillMember.class);
                        }
                        // With mPageSize 10, a full page of 10 keeps load-more on, while 7 or 0
                        // items mark the end.
                        if (bean == null || bean.size() < mPageSize) {
                            mRecyclerViewAdapter.noMoreData();
                        }
                        if (mIsLoadMore) {
                            // Both lists get the same items, which keeps position - 1 in the item
                            // click pointing at the tapped row.
                            mSkillMemberList.addAll(bean);
                            mRecyclerViewAdapter.addItems(bean);
                        } else {
                            // On reload the reply's list becomes the backing list itself, and the
                            // adapter is emptied and refilled from it.
                            mSkillMemberList = bean;
                            mRecyclerViewAdapter.cleanItems();
                            mRecyclerViewAdapter.addItems(mSkillMemberList);
                        }
                        // The spinner and the load-more indicator are ended on both branches.
                        mSwipeRefreshLayout.setRefreshing(false);
                        mRecyclerViewAdapter.loadComplete();
                        break;
                    case 0x24:
                        try {
                            // A body that is not a JSON object throws before mPairConfigTime is
                            // set, so the field keeps its earlier value, null on first load.
                            mPairConfigJSONObject = new JSONObject(response);
                            String mPairConfigContent = mPairConfigJSONObject.optString("Content");
                            mPairConfigTime = mPairConfigContent.split(",");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

        };
    }
}
