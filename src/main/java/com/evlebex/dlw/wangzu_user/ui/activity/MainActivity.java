/*
 * Hosts the tab bar and its fragments, and runs the start-up checks. onCreate wires the tab
 * clicks, shows the first tab, builds the shared string callback and registers a MessageManager
 * handler. It then sends three GET requests tagged 40, 4 and 36. The callback routes each reply by
 * that tag to the version check, the business-card prompt or the online-window test that sets
 * mIsCanContactMenger. onDestroy undoes mIsAlive and the handler registration.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.data.convert.GsonUtils;
import and.utils.data.convert.TimeUtil;
import and.utils.data.file2io2data.SharedUtils;
import and.utils.data.info.AppUtils;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.bean.MemberInfomation;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.evlebex.dlw.wangzu_user.ui.fragment.BusinessCooperationFragment;
import com.evlebex.dlw.wangzu_user.ui.fragment.HomePageFragment;
import com.evlebex.dlw.wangzu_user.ui.fragment.HousekeeperFragment;
import com.evlebex.dlw.wangzu_user.ui.fragment.MeFragment;
import com.evlebex.dlw.wangzu_user.ui.view.HintWriteInfoDialog;
import com.evlebex.dlw.wangzu_user.ui.view.UpdateAppDialog;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.hyphenate.chat.ChatClient;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen: the four tabs home, business cooperation, housekeeper and me. The housekeeper tab
 * opens the online customer service instead of a page. At start it checks for a newer app version,
 * asks a member without a business card to fill it in, and loads the manager's online windows.
 */
public class MainActivity extends BaseActivity {
    /**
     * Set true in onCreate and false in onDestroy, so other code can tell whether this screen is
     * alive.
     */
    public static boolean mIsAlive;
    public static String onLine_service_url = Configs.API + "Wap/OnLineService";
    /**
     * True when now falls inside one of the manager's online windows (GetPairConfig/1).
     */
    public static boolean mIsCanContactMenger;

    /**
     * Authority given to FileProvider.getUriForFile; it must match the provider declared in the
     * manifest, or the call throws.
     */
    private static final String FILE_PROVIDER = "com.evlebex.dlw.wangzu_user.fileprovider";
    /**
     * Click targets in tab order: index i pairs with mFragments[i], and index 2 opens a screen
     * instead of a fragment.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_business, R.id.tab_housekeeper, R.id.tab_me};
    private Fragment[] mFragments = {new HomePageFragment(), new BusinessCooperationFragment(), new HousekeeperFragment(), new MeFragment()};
    /**
     * -1 means no fragment is shown yet, so the first selectTab has nothing to hide.
     */
    private int mCurrentTab = -1;
    private Handler mHandler;
    /**
     * Kept in a field so the download callback can dismiss it once the file arrives.
     */
    private UpdateAppDialog mUpdateAppDialog;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mIsAlive = true;
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            c(TAB_IDS[i], new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The housekeeper tab starts another activity and leaves mCurrentTab and the
                    // tab colours unchanged.
                    if (index == 2) {
                        intent(OnLineHousekeeperActivity.class);
                    } else {
                        selectTab(index);
                    }
                }
            });
        }
        selectTab(0);
        // Builds mStringCallback, which the three requests at the end of onCreate are handed, so
        // it must come before them.
        initStringCallBack();
        // Message 5 (logout) is handled by HomePageFragment, which finishes this activity.
        MessageManager.getInstance().addHandler(mHandler = new Handler() {
            @Override public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 12) { // 账号在其他设备登录
                    // The chat logout runs on its own thread, while the local logout and the
                    // screen switch go ahead at once.
                    new Thread() {
                        @Override public void run() {
                            ChatClient.getInstance().logout(true, null);
                        }
                    }.start();
                    // Login data is cleared before StartActivity opens; this screen then finishes
                    // so Back cannot return to it.
                    SharedUtils.logout(mActivity);
                    intent(StartActivity.class);
                    finish();
                }
            }
        });
        // 拨号、定位、保存图片和扫码要的运行时权限, 登录后的首屏申请一次
        isPermissionsAllGranted(new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
        // The three requests share one callback; the last argument is the id that onResponse
        // switches on.
        getRequest(new HashMap<String, String>(), RequestConfig.url_GetVersion, mStringCallback, 40);
        getRequest(new HashMap<String, String>(), RequestConfig.url_getMemberInfo + getMemberId(), mStringCallback, 4);
        getRequest(new HashMap<String, String>(), RequestConfig.url_GetPairConfig + "1", mStringCallback, 36);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        mIsAlive = false;
        // Stops the manager from posting to a handler whose activity is gone.
        MessageManager.getInstance().removeHandler(mHandler);
    }

    /**
     * Hides the current fragment and shows the chosen one in a single transaction. A fragment is
     * added on first use and only hidden after that, so it keeps its views and state while another
     * tab shows. Choosing the current tab does nothing.
     */
    private void selectTab(int index) {
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            transaction.hide(mFragments[mCurrentTab]);
        }
        if (mFragments[index].isAdded()) {
            transaction.show(mFragments[index]);
        } else {
            transaction.add(R.id.fl_container, mFragments[index]);
        }
        transaction.commit();
        mCurrentTab = index;
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) f(TAB_IDS[i])).setTextColor(getResources().getColor(i == index ? R.color.accent : R.color.text_minor));
        }
    }

    /**
     * Compares dotted versions part by part, "1.0" < "1.1" < "1.10".
     */
    private static boolean isOlder(String installed, String latest) {
        // Trace: "1.9" against "1.10" gives 1 = 1, then 9 < 10, so true. "1.0" against "1.0.1"
        // pads the shorter one with 0 and finds 0 < 1, so true. An empty latest string reads as 0,
        // so it is never newer.
        String[] a = installed.split("\\.");
        String[] b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = part(a, i), y = part(b, i);
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static long part(String[] version, int i) {
        // Non-digits are dropped, so "2beta" reads as 2; a missing part, or one with no digits,
        // counts as 0.
        String digits = i < version.length ? version[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * The confirm button downloads the package into the external cache dir as wangzu.apk and, once
     * it is written, opens the system installer on it. The loading dialog covers the download.
     */
    private void showUpdateDialog(String content, final String url) {
        mUpdateAppDialog = new UpdateAppDialog(mActivity);
        mUpdateAppDialog.setUpdateText(content);
        mUpdateAppDialog.setRightBtnListener(new UpdateAppDialog.RightBtnListener() {
            @Override public void rightBtnClick() {
                mLoadingDiaolg.show();
                downFile(url, new FileCallBack(getExternalCacheDir().getAbsolutePath(), "wangzu.apk") {
                    @Override public void onError(Call call, Exception e, int id) {
                        System.out.println("====>e:" + e.toString());
                    }

                    @Override public void onResponse(File file, int id) {
                        // Closes the update dialog, then starts the installer with read permission
                        // granted on the content Uri so it can open the file.
                        mUpdateAppDialog.dismiss();
                        // 安装下载的新版本: a file:// Uri can't leave the app (FileUriExposedException), so it goes through the FileProvider
                        startActivity(new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                .setDataAndType(FileProvider.getUriForFile(mActivity, FILE_PROVIDER, file), "application/vnd.android.package-archive"));
                    }

                    @Override public void onAfter(int id) {
                        // Runs whether or not the download succeeded, so the loading dialog is
                        // closed either way.
                        mLoadingDiaolg.dismiss();
                    }
                });
            }
        });
        mUpdateAppDialog.show();
    }

    private void initStringCallBack() {
        mStringCallback = new StringCallback() {
            @Override public void onError(Call call, Exception e, int id) {
                System.out.println("====>e:" + e.toString());
            }

            @Override public void onResponse(String s, int id) {
                if (id == 40) { // 版本更新
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The dialog shows only when the server version is strictly newer; a
                        // missing Version field reads as "" and never counts as newer.
                        if (isOlder(AppUtils.getVersionName(mActivity), jsonObject.optString("Version"))) {
                            showUpdateDialog(jsonObject.optString("Content"), jsonObject.optString("Url"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (id == 4) { // 没有名片时提示完善信息
                    MemberInfomation memberInfomation = GsonUtils.fromJson(s, MemberInfomation.class);
                    // The prompt appears when the reply parses but has no member info or has
                    // member id 0; a reply that yields null shows nothing.
                    if (memberInfomation != null && (memberInfomation.getMemberInfo() == null
                            || memberInfomation.getMemberInfo().getMemberId() == 0)) {
                        HintWriteInfoDialog hintWriteInfoDialog = new HintWriteInfoDialog(mActivity);
                        hintWriteInfoDialog.setOnBtnClickListener(new HintWriteInfoDialog.OnBtnClickListener() {
                            @Override public void onShiBtnClick() {
                                startActivity(new Intent(mActivity, AccountMangerActivity.class)
                                        .putExtra(AccountMangerActivity.is_need_writeInformation, true));
                            }

                            @Override public void OnFouBtnClick() {
                            }
                        });
                        hintWriteInfoDialog.show();
                    }
                } else if (id == 36) { // 管家在线时间段，算法同 MemberPrivilegeActivity
                    try {
                        // Content is a comma-separated list of start-end pairs. Each time is
                        // appended to today's date before it becomes a timestamp, so every window
                        // covers only the current day.
                        String[] pairConfigTime = new JSONObject(s).optString("Content").split(",");
                        long currentTimeMillis = System.currentTimeMillis();
                        boolean isCanPair = false;
                        for (int i = 0; i < pairConfigTime.length; i++) {
                            String[] split = pairConfigTime[i].split("-");
                            // Entries without a dash are skipped; any parts after the second are
                            // ignored.
                            if (split.length < 2) {
                                continue;
                            }
                            long startTimeStamp = TimeUtil.getTimeStamp(TimeUtil.getCurrentDate() + " " + split[0]);
                            long endTimeStamp = TimeUtil.getTimeStamp(TimeUtil.getCurrentDate() + " " + split[1]);
                            // Both ends are inclusive, and the first matching window ends the
                            // search.
                            if (currentTimeMillis >= startTimeStamp && currentTimeMillis <= endTimeStamp) {
                                isCanPair = true;
                                break;
                            }
                        }
                        // Set only after the loop. A reply that is not JSON keeps the earlier
                        // value, which is false until a reply succeeds.
                        mIsCanContactMenger = isCanPair;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }
}
