/*
 * Shows the signed-in member's profile page: avatar, name, phone, balance, points and sections
 * that depend on the member's role, plus buttons that open account, finance and news screens.
 * onCreateView inflates the layout, wires the clicks, builds the shared string callback and
 * registers a handler with MessageManager. onResume, and handler messages 2 or 6, each send a
 * member-info request tagged with id 4. The response with that id is parsed into mMemberInfo and
 * drawn by setUi. Click handlers that need mMemberInfo do nothing, or leave out extras, until the
 * first response has arrived.
 */
package com.evlebex.dlw.wangzu_user.ui.fragment;

import and.utils.data.check.EmptyCheck;
import and.utils.data.convert.GsonUtils;
import and.utils.data.file2io2data.SharedUtils;
import and.utils.data.info.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseFragment;
import com.evlebex.dlw.wangzu_user.bean.MemberInfomation;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.evlebex.dlw.wangzu_user.ui.activity.AccountMangerActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.BlackCardEcpliseSupplyOrderListActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.BlackCardMangerActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.ContributionValueMangerActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.InviteRegisterActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.WebviewActivity;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.NumberFormat;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class MeFragment extends BaseFragment {
    /**
     * Null until the first response with id 4 arrives, then replaced on every later one; read by
     * setUi and by the invite and spending click handlers.
     */
    private MemberInfomation mMemberInfo;
    private Handler mHandler;
    private JSONObject mMemberInfoJSONObject;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be assigned before setOnClickListener, which looks up every button through
        // mFragmentView.
        mFragmentView = inflaterView(R.layout.fragment_me1);
        setOnClickListener();
        // Builds mStringCallback before any request passes it; the first request comes from
        // onResume, which runs after onCreateView.
        initStringCallBack();
        // The handler stays registered until onDestroy removes it.
        addHandler();
        setTvText(R.id.bbh, "当前版本"+ AppUtils.getVersionName(mActivity));
        return mFragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the figures are fetched again each time the page comes back
        // into view.
        getMemberInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the handler so MessageManager no longer hands messages to this fragment
        // after it is destroyed.
        MessageManager.getInstance().removeHandler(mHandler);
    }

    private void setOnClickListener() {
        //账户管理
        mFragmentView.findViewById(R.id.zhgl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, AccountMangerActivity.class));
            }
        });

        mFragmentView.findViewById(R.id.hktq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, WebviewActivity.class);
                // News pages open in WebviewActivity, which receives a "url" extra and a "title"
                // extra.
                intent.putExtra("url", Configs.API + "Wap/News/Detail/12");
                intent.putExtra("title", getString(R.string.wzhktq));
                startActivity(intent);
            }
        });

        //设置
        mFragmentView.findViewById(R.id.sz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mActivity, WebviewActivity.class);
                // The account page URL ends with the member id from SharedUtils.
                intent.putExtra("url", Configs.API + "Wap/Account/" + SharedUtils.getMemberId());
                intent.putExtra("title", getString(R.string.sz));
                startActivity(intent);

            }
        });

        //黑卡管理
        mFragmentView.findViewById(R.id.hkgl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(BlackCardMangerActivity.class);
            }
        });

        //贡献值管理
        bindClick(R.id.gxzgl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(ContributionValueMangerActivity.class);
            }
        });


        //邀请函/邀请佣金
        bindClick(R.id.yqyj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mActivity, InviteRegisterActivity.class);
                // Until member info has loaded, this click does nothing. Roles 0 and 2 add the
                // referral URL. Roles 1, 3 and 4, and any other role value, start the screen with
                // no "url" extra. No title extra is sent in any case.
                if (mMemberInfo != null) {
                    switch (mMemberInfo.getRole()) {

                        case 4:
                        case 3:
                        case 1:
                            break;
                        case 2:
                            intent.putExtra("url", Configs.API + "Wap/Finance/ReferenceIndex/" + SharedUtils.getMemberId());
                            break;
                        case 0:
                            intent.putExtra("url", Configs.API + "Wap/Finance/ReferenceIndex/" + SharedUtils.getMemberId());
                            break;
                    }
                    startActivity(intent);
                }
            }
        });

        //销售佣金
        bindClick(R.id.xsgl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, InviteRegisterActivity.class);
                // The query always asks for role=2&ctype=2, whatever the member's own role is.
                intent.putExtra("url", Configs.API + "Wap/Finance/ReferenceIndex/" + SharedUtils.getMemberId() + "?role=2&ctype=2");
                intent.putExtra("title", getString(R.string.tjyl));
                startActivity(intent);

            }
        });

        //销费明细
        bindClick(R.id.xfmx, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, WebviewActivity.class);
                // Spending and points use the same endpoint and differ only in ctype: 0 here, 1
                // for the points page. The "balance" extra is sent only once member info has
                // loaded.
                intent.putExtra("url", Configs.API + "Wap/Finance/Index/" + SharedUtils.getMemberId() + "?ctype=0");
                if (mMemberInfo != null)
                    intent.putExtra("balance", mMemberInfo.getBalance());
                intent.putExtra("title",getString(R.string.wdqb));
                startActivity(intent);
            }
        });

        //积分明细
        bindClick(R.id.jfmx, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, WebviewActivity.class);
                intent.putExtra("url", Configs.API + "Wap/Finance/Index/" + SharedUtils.getMemberId() + "?ctype=1");
                intent.putExtra("title", getString(R.string.jfmx));
                startActivity(intent);
            }
        });

        //推广订单
        bindClick(R.id.tgdd, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(BlackCardEcpliseSupplyOrderListActivity.class);

            }
        });

        //金融管家
        bindClick(R.id.jrgj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, WebviewActivity.class);
                intent.putExtra("url", Configs.API + "Wap/News/Detail/83");
                intent.putExtra("title", getString(R.string.jrgj));
                startActivity(intent);

            }
        });

        //金融代理
        bindClick(R.id.jrdl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, WebviewActivity.class);
                intent.putExtra("url", Configs.API + "Wap/News/Detail/82");
                intent.putExtra("title", getString(R.string.jrdl));
                startActivity(intent);

            }
        });

    }


    private void addHandler() {
        // A Handler built without a Looper binds to the thread that builds it; here that is the UI
        // thread, because onCreateView runs there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Messages 2 and 6 both fetch member info again; all other what values are
                    // ignored.
                    case 2:
                    case 6:
                        getMemberInfo();
                        break;
                }
            }
        };
        MessageManager.getInstance().addHandler(mHandler);
    }

    private void getMemberInfo() {
        // Sends an empty parameter map and puts the member id at the end of the URL. Id 4 is what
        // onResponse uses to route the reply to the member-info branch.
        getRequest(new HashMap<String, String>(),
                RequestConfig.url_getMemberInfo + SharedUtils.getMemberId(), mStringCallback, 4);
    }


    private void setUi() {
        // Also stops drawing when a response did not produce a MemberInfomation.
        if (mMemberInfo == null) return;

        setNetWorkImage(R.id.head_img, mMemberInfo.getHeadImg());

        // Shows the nickname when it is non-empty and falls back to the username otherwise.
        if (EmptyCheck.isEmpty(mMemberInfo.getNickName()))
            setTvText(R.id.name, mMemberInfo.getUserName());
        else
            setTvText(R.id.name, mMemberInfo.getNickName());
        Double mon = new Double(mMemberInfo.getBalance());
        System.out.println("d:=" + mon);
        NumberFormat nFromat = NumberFormat.getInstance();  //创建NumberFormat对象
        // With grouping off, a balance of 12345.5 shows as "12345.5", not "12,345.5". The default
        // fraction limit of three digits still rounds 1.23456 to "1.235".
        nFromat.setGroupingUsed(false);  //不使用分组分隔符
        setTvText(R.id.phone, mMemberInfo.getUserName());
        setTvText(R.id.money, "" + nFromat.format(mon));
        setTvText(R.id.jf, "" + mMemberInfo.getIntegral());
        // Role 0 shows the user section and hides the manager section. Roles 1 to 4 do the
        // reverse, and role 1 also hides the contribution button. Other role values leave both
        // sections as they were.
        switch (mMemberInfo.getRole()) {
            case 0:
                findView(R.id.ll_manger).setVisibility(View.GONE);
                findView(R.id.ll_user).setVisibility(View.VISIBLE);

                break;
            case 1:
                findView(R.id.ll_manger).setVisibility(View.VISIBLE);
                findView(R.id.ll_user).setVisibility(View.GONE);
                findView(R.id.gxzgl).setVisibility(View.GONE);
                break;
            case 4:
                findView(R.id.ll_manger).setVisibility(View.VISIBLE);
                findView(R.id.ll_user).setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                findView(R.id.ll_manger).setVisibility(View.VISIBLE);
                findView(R.id.ll_user).setVisibility(View.GONE);

                break;
        }
        // The views keep their visibility between refreshes, so the contribution button is shown
        // again for every role except 1. Without this, a member whose role changed from 1 would
        // still not see it.
        if (mMemberInfo.getRole() != 1) findView(R.id.gxzgl).setVisibility(View.VISIBLE);

    }

    private void initStringCallBack() {
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any failure only shows a toast; mMemberInfo and the screen keep their previous
                // values.
                showShort(R.string.w_net_error);
            }

            @Override
            public void onResponse(String response, int id) {
                switch (id) {
                    case 4:
                        // Replaces the stored member info with the parsed reply, then setUi
                        // redraws the page from it.
                        mMemberInfo = GsonUtils.fromJson(response, MemberInfomation.class);
                        setUi();
                        break;
                }
            }
        };
    }
}
