/*
 * Shows one web page in a WebView with JavaScript on. The page comes from the url extra, or else
 * from the HTML_STRING extra. shouldOverrideUrlLoading routes payment, recharge, Alipay and
 * withdrawal URLs to native screens, external apps or dialogs, and loads every other http URL
 * itself. onPageFinished sets mRechargeUrl and mIsInAlipayPage, and both the toolbar back icon and
 * the Back key read them to choose between reopening the finance index, finishing, or stepping
 * back in history. A withdrawal first requests the fee (Ids.id_balanceWithDraw) and then posts the
 * cash request (Ids.id_balanceWithDraw1). Both replies arrive in mStringCallback, which updates
 * the dialog and the local balance.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.activity_fragment_ui.ToastUtils;
import and.utils.data.check.EmptyCheck;
import and.utils.data.file2io2data.SharedUtils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.bean.Advert;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.model.ApiService;
import com.evlebex.dlw.wangzu_user.model.Ids;
import com.evlebex.dlw.wangzu_user.ui.view.BalanceWithdrawDialog;
import com.evlebex.dlw.wangzu_user.ui.view.InviteDialog;
import com.evlebex.dlw.wangzu_user.ui.view.ShareDiaolg;
import com.evlebex.dlw.wangzu_user.ui.view.ShareLinkDialog;
import com.evlebex.dlw.wangzu_user.util.AppUtil;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.evlebex.dlw.wangzu_user.widght.ColorProgressBar;
import com.hyphenate.chat.ChatClient;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc 通用webview页面
 */
public class WebviewActivity extends BaseActivity {

    private TextView mTitleTv;
    private WebView mWebView;
    /**
     * Holds the last finished URL containing "Wap/Finance/PayBalanceSuccess/". Once it is
     * non-empty, Back opens a fresh finance index page instead of walking history.
     */
    private String mRechargeUrl;
    /**
     * Set true after a page on mclient.alipay.com finishes and never cleared, so from then on Back
     * just finishes.
     */
    private boolean mIsInAlipayPage;
    private ColorProgressBar mProgressBar;
    private boolean mIsHaveAlipay;
    private String mTitle;
    private int mTitleId;
    private String mUrl;
    private String mHtmlString;
    private Advert mAdvert;
    private InviteDialog mInviteDialog;
    private ShareDiaolg mShareDiaolg;
    private ShareLinkDialog mShareLinkDialog;
    private BalanceWithdrawDialog mBalanceWithdrawDialog;
    /**
     * Taken from the balance extra (default 0) and reduced locally after each successful
     * withdrawal.
     */
    private double mBalance;
    /**
     * mWithDrawPrice is the amount last submitted in the dialog; mWithDrawSxPrice is the Price
     * value from the fee reply.
     */
    private double mWithDrawPrice,mWithDrawSxPrice;
    private TextView mOtherTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R .layout.activity_webview);
        mUrl = getIntent().getStringExtra(URL);
        mHtmlString = getIntent().getStringExtra(HTML_STRING);
        System.out.println("====>mUrl:" + mUrl);
        mTitle = getIntent().getStringExtra(TITLE);
        mIsHaveAlipay = AppUtil.checkAliPayInstalled(mActivity);
        mAdvert = (Advert) getIntent().getSerializableExtra(advert);
        mBalance = getIntent().getDoubleExtra(balance,0);
        // When the advert extra has a non-empty source, the bottom button shows that source text.
        if (mAdvert != null && !EmptyCheck.isEmpty(mAdvert.getSource())){
            ((Button)f(R.id.btn_bottom)).setText(mAdvert.getSource());
            f(R.id.btn_bottom).setVisibility(View.VISIBLE);
            c(R.id.btn_bottom, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // MainActivity.mIsCanContactMenger decides the route: the manager screen when
                    // true, otherwise the self-service prompt from dialog().
                    if (MainActivity.mIsCanContactMenger){
                        intent(WangzuMangerActivity.class);
                    }else {
                        dialog();
                    }
                }
            });
        }

        // Runs after the advert block, so on either news detail page this text and listener
        // replace the advert ones.
        if (mUrl != null && (mUrl.contains("Wap/News/Detail/83") || mUrl.contains("Wap/News/Detail/82"))){
            f(R.id.btn_bottom).setVisibility(View.VISIBLE);
            ((Button)f(R.id.btn_bottom)).setText(getString(R.string.lxwm));
            c(R.id.btn_bottom, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MainActivity.mIsCanContactMenger){
                        intent(WangzuMangerActivity.class);
                    }else {
                        dialog();
                    }
                }
            });
        }


        // Any URL containing "Wap/Account/" shows the logout button.
        if (mUrl != null && mUrl.contains("Wap/Account/")){
            findViewById(R.id.logout).setVisibility(View.VISIBLE);
            findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //退出登陆环信
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            // The chat logout runs on its own thread. The steps below run at once
                            // on the UI thread without waiting for it: clear local data, open the
                            // start screen, send message 5 to MessageManager listeners, then
                            // finish.
                            ChatClient.getInstance().logout(true,null);
                        }
                    }.start();
                    SharedUtils.logout(mActivity); //退出登陆移除数据
                    intent(StartActivity.class);
                    //发送退出登陆广播
                    MessageManager.getInstance().sendMessage(5,new Object());
                    finish();
                }
            });
        }

        initWebview();
        c(R.id.tv_gb, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        f(R.id.tv_gb).setVisibility(View.VISIBLE);
        // An explicit title is set now. Without one, onReceivedTitle fills the bar from the page
        // title.
        if (!EmptyCheck.isEmpty(mTitle)){
            setTitleBar(mTitle);
        }
        initStringCallBack();
    }

    //管家不在线时提示，可跳转自助预约
    protected void dialog() {
        // The positive button opens BlackCardBusinessActivity, and the negative button only
        // dismisses.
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

    private void initBalanceWithdrawDialog() {
        // The dialog is built once and reused. The balance is set here at creation, and later
        // updates come from the withdrawal reply.
        if (mBalanceWithdrawDialog == null){
            mBalanceWithdrawDialog = new BalanceWithdrawDialog(mActivity);
            mBalanceWithdrawDialog.setBalance(mBalance);
            mBalanceWithdrawDialog.setOnClickListen(new BalanceWithdrawDialog.OnClickListen() {
                @Override
                public void tx(String nickName, String phoneNum, String aliPayAccount, String price) {
                    // The loading dialog is dismissed in the callback's onAfter once the request
                    // ends.
                    mLoadingDiaolg.show();
                    // price must be numeric text, because Double.valueOf throws otherwise. The
                    // value is kept so a successful withdrawal reply can subtract it.
                    mWithDrawPrice = Double.valueOf(price);
                    // The reply is handled by case id_balanceWithDraw1 in onResponse.
                    ApiService.postWithdrawCash(nickName,aliPayAccount,0,phoneNum,price,mStringCallback,Ids.id_balanceWithDraw1);
                }
            });
        }
        mBalanceWithdrawDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebview(){
        System.out.println("====>+url:" + mUrl);
        mTitleId = getIntent().getIntExtra("title", 0);
        mWebView = (WebView) findViewById(R.id.webview);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mProgressBar = (ColorProgressBar)findViewById(R.id.pb);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each time a page title arrives, an explicit mTitle wins over the page's own
                // title.
                if (TextUtils.isEmpty(mTitle)){
                    setTitleBar(title);
                }else {
                    setTitleBar(mTitle);
                }
                // The listener is re-registered on every title and follows the same order as
                // onKeyDown. A recorded recharge success reopens the finance index with ctype=0
                // and finishes. An Alipay page just finishes. Anything else goes back in history,
                // or finishes if there is none.
                c(R.id.iv_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!EmptyCheck.isEmpty(mRechargeUrl)){
                            Intent intent = new Intent(mActivity,WebviewActivity.class);
                            intent.putExtra(URL,Configs.API + "Wap/Finance/Index/" + SharedUtils.getMemberId() + "?ctype=0");
                            startActivity(intent);
                            finish();
                        }else {
                            if (mIsInAlipayPage){
                                finish();
                            }else {
                                if (mWebView.canGoBack()){
                                    mWebView.goBack();
                                }else {
                                    finish();
                                }
                            }
                        }

                    }
                });
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
                // The bar is hidden at 100; onPageStarted shows it again for the next load.
                if (newProgress == 100){
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient(){

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // All the checks here are plain substring tests on the finished URL, so a match
                // anywhere in the URL counts.
                if (url.contains("mclient.alipay.com")){
                    mIsInAlipayPage = true;
                }
                // A finished page whose URL contains "LogOut" runs the same logout as the button:
                // finish, clear data, open the start screen, send message 5, and log out of chat
                // on a background thread.
                if (url.contains("LogOut")){
                    finish();
                    SharedUtils.logout(mActivity); //退出登陆移除数据
                    intent(StartActivity.class);
                    //发送退出登陆广播
                    MessageManager.getInstance().sendMessage(5,new Object());
                    //退出登陆环信
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            ChatClient.getInstance().logout(true,null);
                        }
                    }.start();
                }
                if (url.contains("Wap/Finance/PayBalanceSuccess/")){
                    mRechargeUrl = url;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("====>webUrl2:" + url);
                // The method always returns true, so every navigation is either loaded here by
                // hand or handled below. The listed URLs and any non-http scheme are never loaded
                // in the WebView. A LogOut page is loaded: onPageFinished logs out.
                if (url.contains("alipays://platformapi")
                        || url.contains("/wap/finance/success")
                        || url.contains("/Wap/Finance/PaySuccess")
                        || url.contains("Wap/Recharge/")
                        || url.contains("wap/PayBalanceSuccess")
                        || !url.startsWith("http")
                        || url.contains("/mclient.alipay.com")
                        || url.contains("Wap/Finance/WithdrawCash/")
                        ){
                }else{
                    view.loadUrl(url);
                }
                // These branches run after the load decision above. contains is case-sensitive, so
                // "/Wap/Finance/Success" does not match the lower-case "/wap/finance/success" in
                // that list. That URL is passed to loadUrl before this branch sends message 8,
                // opens the success screen and finishes.
                if (url.contains("/Wap/Finance/Success")){
                    MessageManager.getInstance().sendMessage(8,new Object());
                    intent(OnLineTransactionSuccessActivity.class);
                    finish();
                }else if (url.contains("/Wap/Finance/PaySuccess")){
                    MessageManager.getInstance().sendMessage(7,new Object());
                    Intent intent = new Intent(mActivity,PaySuccessActivity.class);
                    String[] ss = url.split("/");
                    intent.putExtra("id",ss[ss.length - 1].split("\\?")[0]);
                    startActivity(intent);
                    finish();
                }else if (url.contains("Wap/Recharge/")){
                    System.out.println("=====>rechargeurl:" + Configs.API + "wap/Balance?userid=" + SharedUtils.getMemberId());
                    view.loadUrl(Configs.API + "wap/Balance?userid=" + SharedUtils.getMemberId());
                }else if (url.contains("alipays://platformapi")){
                    if (mIsHaveAlipay){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                }else if (url.contains("wap/PayBalanceSuccess")){
                    view.loadUrl(Configs.API + "Wap/Finance/Index/" + SharedUtils.getMemberId() + "?ctype=0");
                }
                else if (url.contains("mclient.alipay.com")){
                    startAlipayActivity(url);
                    finish();
                }
                else if (url.contains("Wap/Finance/RechargeIntegral")){
                    view.loadUrl(url + "?mid=" + getMemberId());
                }else if (url.contains("Wap/Finance/WithdrawCash/")){
                    // The dialog is shown first and its fee text is filled in when the reply for
                    // Ids.id_balanceWithDraw arrives.
                    initBalanceWithdrawDialog();
                    mLoadingDiaolg.show();
                    // The reply is handled by case id_balanceWithDraw in onResponse.
                    ApiService.getPrice(14,mStringCallback,Ids.id_balanceWithDraw);
                    return true;
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });

        // A non-empty URL extra takes precedence; the HTML string is used only when no URL was
        // given.
        if (!TextUtils.isEmpty(mUrl)){
            mWebView.loadUrl(mUrl);
        }else{
            //进行编码
            try {
                // loadData without base64 expects percent-encoded content, hence the encoding
                // step. URLEncoder writes a space as "+", which the page would show, so it becomes
                // "%20".
                mWebView.loadData(URLEncoder.encode(mHtmlString,"utf-8").replace("+", "%20"), "text/html", "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void startAlipayActivity(String url) {
        Intent intent;
        try {
            // Parses the URL as an intent: URI and adds the BROWSABLE category. Clearing the
            // component and selector leaves the intent to be resolved by its action and data
            // alone. Any parse or start failure is caught and only logged.
            intent = Intent.parseUri(url,
                    Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initInviteDialog() {
        // Built once and reused. Both share choices open their own dialogs, and savePicture only
        // shows a toast.
        if (mInviteDialog == null){
            mInviteDialog = new InviteDialog(mActivity);
            mInviteDialog.setOnBtnClickListener(new InviteDialog.OnBtnClickListener() {
                @Override
                public void ShareLink() {
                    initShareLinkDialog();
                }

                @Override
                public void SharePicture() {
                    initShareDialog();
                }

                @Override
                public void savePicture() {
                    ToastUtils.showShort(mActivity,R.string.bccg);
                }
            });
        }
        mInviteDialog.show();
    }

    private void initShareLinkDialog() {
        // Unlike the other dialogs, a new instance is created on every call.
        mShareLinkDialog = new ShareLinkDialog(mActivity);
        mShareLinkDialog.setShareListener(new ShareLinkDialog.ShareListener() {
                                              @Override
                                              public void copyLink() {
                                                  ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器：
                                                  // Puts a plain-text clip labelled "Label" on the
                                                  // clipboard and then confirms with a toast.
                                                  ClipData clip = ClipData.newPlainText("Label", "");
                                                  cmb.setPrimaryClip(clip);
                                                  ToastUtils.showShort(mActivity,R.string.fzcg);
                                              }
                                              @Override
                                              public void share(int type) {
                                                  switch (type){
                                                      case 0:
                                                          break;
                                                      case 1:
                                                          break;
                                                      case 2:
                                                          break;
                                                  }
                                              }
                                          }

        );
        mShareLinkDialog.show();
    }

    private void initShareDialog() {
        // Built once on first use and reused on later calls.
        if (mShareDiaolg == null){
            mShareDiaolg = new ShareDiaolg(mActivity);
            mShareDiaolg.setShareListener(new ShareDiaolg.ShareListener() {
                @Override
                public void share(int type) {
                    switch (type){
                        case 0:
                            break;
                        case 1:
                            break;
                    }
                }
            });
        }
        mShareDiaolg.show();
    }

    /**
     * These extra keys are shared by callers and by this screen. TITLE and the int read in
     * initWebview both use "title".
     */
    public final static String HTML_STRING = "HTML_STRING";
    public final static String URL = "url";
    public final static String TITLE = "title";
    public final static String advert = "advert";
    public final static String balance = "balance";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back key event is handled here. A repeated event, or any other key,
        // returns false and gets default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK &&event .getRepeatCount() == 0) {
            if (!EmptyCheck.isEmpty(mRechargeUrl)){
                Intent intent = new Intent(mActivity,WebviewActivity.class);
                intent.putExtra(URL,Configs.API + "Wap/Finance/Index/" + SharedUtils.getMemberId() + "?ctype=0");
                startActivity(intent);
                finish();
                return true;
            }
            if (mIsInAlipayPage){
                finish();
            }else {
                if (mWebView.canGoBack() ){//表示按返回键 时的操作
                    mWebView.goBack();               //后退
                } else  {
                    finish();
                }
            }
            // Returning true consumes Back, so the default finish does not run as well.
            return true;
        } else{
            return false;
        }
    }

    public class JavaScriptInterface {
        String mPasswrod;
        String mUsername;

        @JavascriptInterface
        public void getHTML(String html) {
            System.out.println("====>html:" + html);
        }

        @JavascriptInterface
        public void save_password(String password) {
        }

        @JavascriptInterface
        public void save_username(String username) {
        }
    }

    final class InJavaScriptLocalObj{
        public void showSource(String html) {
            System.out.println("====>" + "html=" + html);
        }
    }

    private void initStringCallBack() {
        mStringCallback = new StringCallback() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                mLoadingDiaolg.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                showShort(R.string.w_net_error);
            }
            @Override
            public void onResponse(String response, int requestId) {
                switch (requestId){
                    // optDouble returns NaN when "Price" is missing, and that NaN would reach the
                    // dialog as its content.
                    case Ids.id_balanceWithDraw:
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            mWithDrawSxPrice = jsonObject.optDouble("Price");
                            mBalanceWithdrawDialog.setContent(mWithDrawSxPrice);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case Ids.id_balanceWithDraw1:
                        try {
                            JSONObject obj = new JSONObject(response);
                            // The server's "msg" is shown whatever the outcome. On "Suc" the local
                            // balance drops by the submitted amount and the page reloads. For
                            // example, a balance of 100 after a withdrawal of 30 becomes 70.
                            showShort(obj.optString("msg"));
                            if (obj.optBoolean("Suc")){
                                mBalance -= mWithDrawPrice;
                                mBalanceWithdrawDialog.setBalance(mBalance);
                                mWebView.loadUrl(mUrl);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }

            }
        };

    }
}
