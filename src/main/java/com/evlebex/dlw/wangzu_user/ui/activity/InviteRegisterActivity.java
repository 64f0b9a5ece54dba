/*
 * Hosts an invite page in a WebView and lets the user share an invite link or picture through the
 * WeChat SDK. onCreate registers the WeChat API, loads the page URL from the intent, wires the
 * close button, builds the shared HTTP callback and then requests the member's info, so
 * initStringCallBack must run before getMemberInfo. Page navigations whose URL contains
 * "Wap/Reference" open a share-link dialog instead. The dialogs' listeners call
 * share_to_wx_for_url or share_to_wx_for_image, which build a SendMessageToWX request for the
 * chosen scene. mSelectShareType is shared state: 1 selects the download link, and any other value
 * selects the link built from mShareUrl1 and the member id.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.activity_fragment_ui.ToastUtils;
import and.utils.data.convert.GsonUtils;
import and.utils.data.file2io2data.SharedUtils;
import and.utils.image.BitmapUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.bean.MemberInfomation;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.evlebex.dlw.wangzu_user.ui.view.InviteDialog;
import com.evlebex.dlw.wangzu_user.ui.view.SelectInviteTypeDialog;
import com.evlebex.dlw.wangzu_user.ui.view.ShareDiaolg;
import com.evlebex.dlw.wangzu_user.ui.view.ShareLinkDialog;
import com.evlebex.dlw.wangzu_user.widght.ColorProgressBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class InviteRegisterActivity extends BaseActivity {

    /**
     * Public and static, so all instances share it; the member id is appended to it whenever a
     * link is shared or copied.
     */
    public static String mShareUrl1 = Configs.API + "home/AboutBlackCard/";
    public static final String TITLE = "title";
    public static final String URL = "url";

    /**
     * Edge length in pixels of the square thumbnail attached to each WeChat message.
     */
    private static final int THUMB_SIZE = 100;
    private IWXAPI mApi;
    private String mTitle;
    private int mTitleId;

    /**
     * This initial value is replaced in initWebview by the intent's URL extra.
     */
    private String mUrl = Configs.API + "Wap/ReferenceIndex/" + SharedUtils.getMemberId();
    private String mShareUrl = Configs.API + "Wap/Register/" + SharedUtils.getMemberId();
    private String mDownloadUrl = "http://app-download.example/app/index.html";
    private Bitmap mSaveBitmap;
    private Bitmap mShareBitmap;

    private WebView mWebView;
    private ColorProgressBar mProgressBar;
    private TextView mTitleTv;

    private InviteDialog mInviteDialog;
    private ShareDiaolg mShareDiaolg;
    private ShareLinkDialog mShareLinkDialog;
    private MemberInfomation mMemberInfo;

    private TextView mOtherTv;

    /**
     * mTargetScene_friend holds the chat-session scene and mTargetScene_weixin holds the timeline
     * scene; the share listeners pick between them by these names.
     */
    private int mTargetScene_friend = SendMessageToWX.Req.WXSceneSession;
    private int mTargetScene_weixin = SendMessageToWX.Req.WXSceneTimeline;

    /**
     * 1 means the download link is shared or copied. The default 2, like any value other than 1,
     * means the mShareUrl1-based link with the member id.
     */
    private int mSelectShareType = 2;
    private SelectInviteTypeDialog mSelectInviteTypeDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_register);

        mApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID");
        mApi.registerApp("YOUR_WX_APP_ID");

        mSaveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hk1);
        // Both fields start on the same decoded bitmap. The share methods later replace
        // mShareBitmap with a fresh decode, while mSaveBitmap is kept for saving.
        mShareBitmap = mSaveBitmap;
        initWebview();

        setOtherTv(R.string.gb, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setTvColor(R.id.tv_other,"#939399");

        // Must come before getMemberInfo, which passes mStringCallback to the request.
        initStringCallBack();

        getMemberInfo();

        System.out.println("====>memberId:"+getMemberId());

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.tjyl));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the WeChat API only when the activity is finishing, so an ordinary pause with
        // another app in front keeps mApi registered when the user returns.
        if (isFinishing()) {
            mApi.unregisterApp();
            mApi.detach();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initWebview() {
        // Overwrites the field initializer, so the page shown is whatever URL the caller put under
        // the URL key.
        mUrl = getIntent().getStringExtra(URL);
        System.out.println("====>+url:" + mUrl);

        mWebView = (WebView) findViewById(R.id.webview);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mProgressBar = (ColorProgressBar) findViewById(R.id.pb);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitleBar(title);
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);

                // The bar is hidden at 100%; onPageStarted shows it again for the next page.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                System.out.println("====>webUrl:" + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("====>webUrl2:" + url);
                System.out.println("====>webUrl3:" + "Wap/Account/" + SharedUtils.getMemberId() + "#");
                if (url.contains("Wap/Reference")) {
                    initShareLinkDialog();
                    mShareLinkDialog.setType(mSelectShareType);
                    mShareLinkDialog.setCode(mShareUrl1 + getMemberId());
                } else {
                    view.loadUrl(url);
                }

                return true;
            }
        });

        mWebView.loadUrl(mUrl);
    }

// ==============================================================================================================================================================
//     Net
// ==============================================================================================================================================================

    private void getMemberInfo() {
        // The loading dialog opened here is closed in the callback's onAfter; request id 4 is the
        // one onResponse parses as member info.
        mLoadingDiaolg.show();
        getRequest(new HashMap<String, String>(), RequestConfig.url_getMemberInfo + SharedUtils.getMemberId(), mStringCallback, 4);
    }

    private void initSelectInviteTypeDialog() {
        // Built once and reused. The listener records the chosen type in mSelectShareType so later
        // shares and copies use it, then opens a new share-link dialog with that type.
        if (mSelectInviteTypeDialog == null) {
            mSelectInviteTypeDialog = new SelectInviteTypeDialog(mActivity);
            mSelectInviteTypeDialog.setOnClickListen(new SelectInviteTypeDialog.OnClickListen() {
                @Override
                public void click(int shareType) {
                    mSelectShareType = shareType;

                    initShareLinkDialog();
                    mShareLinkDialog.setType(shareType);
                }
            });
        }

        mSelectInviteTypeDialog.show();
    }

    private void initInviteDialog() {
        // Created once and reused. Its three buttons lead to the link dialog, the picture dialog,
        // or saving mSaveBitmap to the gallery with a success toast.
        if (mInviteDialog == null) {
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

                    mShareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hk1);

                    BitmapUtils.saveImageToGallery(mActivity, mSaveBitmap);

                    ToastUtils.showShort(mActivity, R.string.bccg);
                }
            });
        }

        mInviteDialog.show();
    }

    private void initShareLinkDialog() {
        // Unlike the other dialogs, this one is rebuilt on every call and replaces the field, so
        // callers that set its type or code afterwards act on the fresh instance.
        mShareLinkDialog = new ShareLinkDialog(mActivity);
        mShareLinkDialog.setShareListener(new ShareLinkDialog.ShareListener() {
            @Override
            public void share(int type) {

                // Type 1 sends with the timeline scene and type 2 with the chat-session scene. In
                // both, mSelectShareType 1 shares the download link and anything else shares
                // mShareUrl1 followed by the member id.
                switch (type) {
                    // WeChat chat
                    case 1:
                        if (mSelectShareType == 1) {
                            share_to_wx_for_url(mTargetScene_weixin, mDownloadUrl);
                        } else {
                            getMemberId();
                            share_to_wx_for_url(mTargetScene_weixin, mShareUrl1 + getMemberId());
                        }
                        break;
                    // WeChat moments
                    case 2:
                        if (mSelectShareType == 1) {
                            share_to_wx_for_url(mTargetScene_friend, mDownloadUrl);
                        } else {
                            getMemberId();
                            share_to_wx_for_url(mTargetScene_friend, mShareUrl1 + getMemberId());
                        }
                        break;
                }
            }

            @Override
            public void copyLink() {
                //得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Makes the same choice as share: the download link when mSelectShareType is 1,
                // otherwise mShareUrl1 plus the member id. The toast below tells which was copied.
                cmb.setPrimaryClip(ClipData.newPlainText("Label", mSelectShareType == 1 ? mDownloadUrl : mShareUrl1 + getMemberId()));

                if (mSelectShareType == 1) {
                    ToastUtils.showShort(mActivity, R.string.fzxzljcg);
                } else {
                    ToastUtils.showShort(mActivity, R.string.fzzcljcg);
                }
            }
        });

        mShareLinkDialog.show();
    }

    private void initShareDialog() {
        // Created once and reused; type 1 sends the picture with the timeline scene and type 2
        // with the chat-session scene.
        if (mShareDiaolg == null) {
            mShareDiaolg = new ShareDiaolg(mActivity);
            mShareDiaolg.setShareListener(new ShareDiaolg.ShareListener() {
                @Override
                public void share(int type) {
                    switch (type) {
                        // WeChat chat
                        case 1:
                            share_to_wx_for_image(mTargetScene_weixin);
                            break;
                        // WeChat moments
                        case 2:
                            share_to_wx_for_image(mTargetScene_friend);
                            break;
                    }
                }
            });
        }

        mShareDiaolg.show();
    }


    /**
     * Builds a webpage message for url with a fixed title, a fixed description and a thumbnail of
     * the wzcon drawable, then sends it to the scene given by flag.
     */
    private void share_to_wx_for_url(final int flag, String url) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        System.out.println("=====>shareUrl:" + webpage.webpageUrl);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getString(R.string.fx_title4);
        msg.description = getString(R.string.fx_content4);

        mShareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wzcon);

        // Both sides become THUMB_SIZE, so a non-square drawable is stretched to a square. The
        // last argument turns on filtering for a smoother downscale.
        Bitmap thumb = Bitmap.createScaledBitmap(mShareBitmap, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = BitmapUtils.bitmap2ByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = flag;
        mApi.sendReq(req);
    }

    /**
     * Sends the full hk1 picture as the image object and a THUMB_SIZE square copy as the
     * thumbnail, to the scene given by flag.
     */
    private void share_to_wx_for_image(final int flag) {

        mShareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hk1);

        WXImageObject imageObject = new WXImageObject(mShareBitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        Bitmap bmp = Bitmap.createScaledBitmap(mShareBitmap, THUMB_SIZE, THUMB_SIZE, true);

        msg.thumbData = BitmapUtils.bmpToByteArray(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("image");
        req.message = msg;
        req.scene = flag;
        mApi.sendReq(req);
    }

    /**
     * Tags the request with its kind and the current time in milliseconds, for example "image"
     * followed by the digits of System.currentTimeMillis(). A null type gives just the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

// ==============================================================================================================================================================
//     内部类
// ==============================================================================================================================================================

    private void initStringCallBack() {
        // The shared callback for this screen's requests, told apart by request id.
        mStringCallback = new StringCallback() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Closes the loading dialog shown by getMemberInfo.
                mLoadingDiaolg.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                switch (id) {
                    case 4:
                        // Id 4 is the member-info request from getMemberInfo; the parsed object is
                        // kept in mMemberInfo.
                        mMemberInfo = GsonUtils.fromJson(response, MemberInfomation.class);
                        mMemberInfo.getRMember();
                        break;

                }
            }
        };
    }
}
