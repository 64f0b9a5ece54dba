/*
 * Builds a home screen whose scrolling list mixes two kinds of orders under one shared header. The
 * header holds a member card, an auto-scrolling advert gallery, a horizontal advert strip and
 * shortcut buttons. Every network call goes through one StringCallback and carries a numeric id (4
 * member info, 20 and 31 adverts, 34 and 14 orders) that its switch uses to route the JSON.
 * Loading the list takes two steps: the id-34 order request, whose response fires the id-14
 * booking request, after which both kinds are merged, sorted newest first and handed to the
 * adapter. A Handler registered with MessageManager lets other screens trigger reloads or close
 * the activity, and the fragment also signs into a chat service and shares an invite link through
 * WeChat.
 */
package com.evlebex.dlw.wangzu_user.ui.fragment;

import and.utils.data.check.EmptyCheck;
import and.utils.data.convert.DensityUtils;
import and.utils.data.convert.GsonUtils;
import and.utils.data.convert.TimeUtil;
import and.utils.data.file2io2data.SharedUtils;
import and.utils.image.BitmapUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.adapter.AutoGalleryAdapter;
import com.evlebex.dlw.wangzu_user.adapter.MultipleItemAdapter;
import com.evlebex.dlw.wangzu_user.base.BaseFragment;
import com.evlebex.dlw.wangzu_user.bean.Advert;
import com.evlebex.dlw.wangzu_user.bean.GjOrderInformation;
import com.evlebex.dlw.wangzu_user.bean.MemberInfomation;
import com.evlebex.dlw.wangzu_user.bean.MultipleItem;
import com.evlebex.dlw.wangzu_user.bean.OrderInformation;
import com.evlebex.dlw.wangzu_user.bean.PrivilegeActivity;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.evlebex.dlw.wangzu_user.ui.activity.BlackCardBusinessActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.BlackCardEcpliseSupplyActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.GjOrderDetailActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.InviteRegisterActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.MemberPrivilegeActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.OrderDetailActivity;
import com.evlebex.dlw.wangzu_user.ui.activity.WebviewActivity;
import com.evlebex.dlw.wangzu_user.ui.view.HintPerfectingDialog;
import com.evlebex.dlw.wangzu_user.ui.view.MjDialog;
import com.evlebex.dlw.wangzu_user.ui.view.ShareDiaolg;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.evlebex.dlw.wangzu_user.util.SimpleDraweeViewUtil;
import com.evlebex.dlw.wangzu_user.widght.AutoGallery;
import com.evlebex.dlw.wangzu_user.widght.PageGuide;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class HomePageFragment extends BaseFragment {
	/**
	 * Request code for the QR scanner launch, so onActivityResult can pick out its result.
	 */
	public static final int REQUEST_CODE = 111;
	private RecyclerView mRecyclerView;
	private RecyclerView mPrivilegeActivityRecyclerView;
	private RecyclerView mCustomizationShareRecyclerView;
	private HomePagerAdapter mHomePagerAdapter;
	private PrivilegeActivityAdapter mPrivilegeActivityAdapter;
	private PrivilegeActivityAdapter mCustomizationShareAdapter;
	private MultipleItemAdapter mMultipleItemAdapter;
	private View mHeadView;
	/**
	 * Parsed booking orders (id 14): replaced on a refresh, appended to on load more.
	 */
	private List<OrderInformation> mOrderInformationList = new ArrayList<OrderInformation>();
	private List<PrivilegeActivity> mPrivilegeActivityList = new ArrayList<PrivilegeActivity>();
	private List<Advert> mCustomizationShareList = new ArrayList<Advert>();
	private List<Advert> mAdvertList = new ArrayList<Advert>();
	/**
	 * Backs the main list. The header takes adapter position 0, so the item at list index i sits
	 * at adapter position i + 1.
	 */
	private List<MultipleItem> mMultipleItemList=new ArrayList<MultipleItem>();
	/**
	 * Last parsed id-34 order list. It is wrapped into ORDER2 items before the booking request
	 * runs.
	 */
	private List<GjOrderInformation> mMangerOrderList;
	private Handler mHandler;
	private HintPerfectingDialog mHintPerfectingDialog;
	private ShareDiaolg mShareDiaolg;
	private IWXAPI mApi;
	/**
	 * Share type 2 from the share dialog uses the session scene; type 1 uses the timeline scene
	 * below.
	 */
	private int mTargetScene_friend = SendMessageToWX.Req.WXSceneSession;
	private int mTargetScene_weixin = SendMessageToWX.Req.WXSceneTimeline;
	private static final int THUMB_SIZE = 100;
	private MemberInfomation mMemberInfomation;
	private Bitmap mShareBitmap, mSaveBitmap;
	/**
	 * Instance flag, cleared by the first load-more booking response. It is distinct from the
	 * Configs flag that gates the welcome dialog.
	 */
	private boolean mIsFirstComeIn=true;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private MjDialog mMjDialog;
	/**
	 * Set when that first load-more page comes back empty. The next tap on the black-card merchant
	 * shortcut consumes it.
	 */
	private boolean mIsNeedOpenMjDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mFragmentView = inflaterView(R.layout.fragment_homepage);
		// The callback must exist before any request is sent, since every request passes
		// mStringCallback. initRecyclerView inflates mHeadView, so it must run before
		// setOnClickListener looks up the header buttons.
		initStringCallBack();
		initRecyclerView();
		setOnClickListener();
		addMessageManager();
		getMemberInfo();
		getAdvert();
		getAdvert1();
		registerIm();

		// The WeChat API object is created and registered once here. share_to_wx_for_url sends
		// through it, and onPause releases it when the activity finishes.
		mApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
		mApi.registerApp("YOUR_WECHAT_APP_ID");

		return mFragmentView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cleanup runs only when the activity is finishing, so pausing for another screen keeps
		// the handler and the WeChat registration alive.
		if (mActivity.isFinishing()) {
			mPageIndex=1;
			MessageManager.getInstance().removeHandler(mHandler);
			mApi.unregisterApp();
			mApi.detach();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The handler is removed here as well, so it is detached even when the fragment is
		// destroyed while the activity lives on.
		MessageManager.getInstance().removeHandler(mHandler);
	}

	private void addMessageManager() {
		// The handler is assigned inside the call so the same reference can later be passed to
		// removeHandler.
		MessageManager.getInstance().addHandler(mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					// Message 2 reloads the member card.
					case 2:
						getMemberInfo();
						break;
					// These messages restart paging at 1 and rerun the two-step order load, which
					// replaces the list instead of appending to it.
					case 3:
					case 4:
					case 7:
					case 14:
					case 15:
						mPageIndex=1;
						mIsLoadMore=false;
						GetGjOrderByUserId();
						break;
					// Message 5 closes the hosting activity.
					case 5:
						mActivity.finish();
						break;
				}
			}
		});
	}

	/**
	 * Creates one MjDialog lazily and shows that same instance on every later call.
	 */
	private void initMjDialog() {
		if (mMjDialog == null) {
			mMjDialog = new MjDialog(mActivity);
		}
		mMjDialog.show();
	}

	private void initRecyclerView() {
		mRecyclerView = (RecyclerView) mFragmentView.findViewById(R.id.recyclerView);
		// The header comes from its own layout. Header widgets are found through mHeadView, not
		// mFragmentView.
		mHeadView = inflaterView(R.layout.headview_homepage);
		// recyclerView适配器
		mHomePagerAdapter = new HomePagerAdapter(mActivity);
		mMultipleItemAdapter=new MultipleItemAdapter(mActivity,mMultipleItemList);
		mMultipleItemAdapter.addHeaderView(mHeadView);
		mHomePagerAdapter.addHeaderView(mHeadView);
		// recyclerView重要
		RecyclerViewHelper.initRecyclerViewV(mActivity, mRecyclerView, mMultipleItemAdapter);

		mMultipleItemAdapter.updateItems(mMultipleItemList);
		mMultipleItemAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Subtracting 1 skips the header row. For example, adapter position 3 maps to
				// mMultipleItemList index 2.
				MultipleItem multipleItem = mMultipleItemList.get(position-1);
				if (multipleItem!=null){
					// ORDER1 items are bookings and open OrderDetailActivity with store id and
					// order id as strings. Every other type is treated as a Gj order and opens its
					// detail screen by id.
					if (multipleItem.getItemType()==MultipleItem.ORDER1){
						OrderInformation orderInformation =multipleItem.getOrderInformation();
						if (orderInformation != null) {
							Intent intent = new Intent(mActivity, OrderDetailActivity.class);
							intent.putExtra("BUSINESS_ID", orderInformation.getStore().getId()+"");
							intent.putExtra("orderId", orderInformation.getId()+"");
							startActivity(intent);
						}
					}else {
						GjOrderInformation mangerOrder=multipleItem.getGjOrderInformation();
						if (mangerOrder!=null){
							Intent intent = new Intent(mActivity, GjOrderDetailActivity.class);
							intent.putExtra("id", mangerOrder.getId()+"");
							startActivity(intent);
						}
					}

				}


			}
		});
		mMultipleItemAdapter.setRequestDataListener(new OnRequestDataListener() {
			@Override
			public void onLoadMore() {
				// Load more advances the page and fetches only bookings (id 14). With mIsLoadMore
				// true, the response appends to the list and does not clear it.
				mPageIndex++;
				mIsLoadMore=true;
				getBookingOrderByUserId();
			}
		});
		mSwipeRefreshLayout = f(R.id.swipeRefreshLayout);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh resets paging and the append flag, then restarts from the id-34
				// request.
				mPageIndex = 1;
				mIsLoadMore=false;
				GetGjOrderByUserId();
			}
		});
		// Initial list load when the view is created.
		GetGjOrderByUserId();
	}

	// 初始化特权活动的显示
	private void initPrivilegeActivityRecyclerView() {
		// This looks up the header's own recyclerView id, which is a different view from the main
		// list found in mFragmentView.
		mPrivilegeActivityRecyclerView = (RecyclerView) mHeadView.findViewById(R.id.recyclerView);
		mPrivilegeActivityAdapter = new PrivilegeActivityAdapter(mActivity);
		RecyclerViewHelper.initRecyclerViewH(mActivity, mPrivilegeActivityRecyclerView, mPrivilegeActivityAdapter);
		mPrivilegeActivityAdapter.updateItems(mAdvertList);
		mPrivilegeActivityAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Advert advert = mAdvertList.get(position);
				if (advert != null) {
					Intent intent = new Intent(mActivity, WebviewActivity.class);
					// The advert's introduction is used as the URL unless it is empty or the
					// literal text "null". In that case the URL is Configs.wap_detail followed by
					// the id, for example id 7 gives wap_detail + "7". The advert itself also
					// travels as a Serializable extra.
					if (!TextUtils.isEmpty(advert.getIntroduction())&&!"null".equals(advert.getIntroduction())){
						intent.putExtra("url", advert.getIntroduction());
					}else {
						intent.putExtra("url", Configs.wap_detail+advert.getId());
					}
					intent.putExtra("title", advert.getTitle());
					Bundle bundle=new Bundle();
					bundle.putSerializable("advert",advert);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	private void initBlackCard() {
		// The gallery is built only when adverts exist. With an empty list the header gallery and
		// page guide stay unset.
		if (mAdvertList != null && mAdvertList.size() > 0) {
			AutoGallery mAutoGallery = (AutoGallery) mHeadView.findViewById(R.id.autoGallery);
			PageGuide finalMPageGuide = (PageGuide) mHeadView.findViewById(R.id.pageguide);
			AutoGalleryAdapter adapter = new AutoGalleryAdapter(mActivity);
			adapter.setImageUrls(mAdvertList);
			mAutoGallery.setAdapter(adapter);
			// Gallery positions are reduced modulo the advert count, so this starting index maps
			// to an advert. With 3 adverts, 4000000 % 3 = 1, the second advert.
			mAutoGallery.setSelection(4000000);
			mAutoGallery.setLength(mAdvertList.size());
			mAutoGallery.setDuration(2000);
			mAutoGallery.setAutoScroll();
			finalMPageGuide.setRes(R.drawable.shape_qiehuanyuan_pnor1, R.drawable.shape_qiehuanyuan_pnor);
			// One indicator dot per advert, each sized by 4 dp converted to pixels.
			finalMPageGuide.setParams(mAdvertList.size(), DensityUtils.dp2px(mActivity, 4), DensityUtils.dp2px(mActivity, 4));
			mAutoGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// The size check keeps the modulo from dividing by zero if the list was
					// emptied after setup.
					if (mAdvertList.size() > 0)
						finalMPageGuide.setSelect(position % mAdvertList.size());
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
			mAutoGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Same modulo mapping as the selection listener, so a click at gallery
					// position 4000002 with 3 adverts opens index 0.
					Advert advert = mAdvertList.get(position % mAdvertList.size());
					if (advert != null) {
						Intent intent = new Intent(mActivity, WebviewActivity.class);
						if (!TextUtils.isEmpty(advert.getIntroduction())&&!"null".equals(advert.getIntroduction())){
							intent.putExtra("url", advert.getIntroduction());
						}else {
							intent.putExtra("url", Configs.wap_detail+advert.getId());
						}
						intent.putExtra("title", advert.getTitle());
						Bundle bundle=new Bundle();
						bundle.putSerializable("advert",advert);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});
		}
	}

	// 初始化定制分类的显示
	private void initCustomizationShareRecyclerView() {
		// Shows the id-31 adverts in a horizontal strip. It reuses the same item adapter class and
		// the same URL rule as the gallery.
		mCustomizationShareRecyclerView = (RecyclerView) mHeadView.findViewById(R.id.recyclerView_dzfx);
		mCustomizationShareAdapter = new PrivilegeActivityAdapter(mActivity);
		RecyclerViewHelper.initRecyclerViewH(mActivity, mCustomizationShareRecyclerView, mCustomizationShareAdapter);
		mCustomizationShareAdapter.updateItems(mCustomizationShareList);
		mCustomizationShareAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Advert advert = mCustomizationShareList.get(position);
				if (advert != null) {
					Intent intent = new Intent(mActivity, WebviewActivity.class);
					if (!TextUtils.isEmpty(advert.getIntroduction())&&!"null".equals(advert.getIntroduction())){
						intent.putExtra("url", advert.getIntroduction());
					}else {
						intent.putExtra("url", Configs.wap_detail+advert.getId());
					}
					intent.putExtra("title", advert.getTitle());
					Bundle bundle=new Bundle();
					bundle.putSerializable("advert",advert);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	private void registerIm() {
		// The chat account name is "wangzu_" plus the member id, and the password comes from the
		// shared preference "ImPassword" (empty if absent). A successful registration goes
		// straight on to login.
		ChatClient.getInstance().register("wangzu_"+getMemberId(),SharedUtils.get("ImPassword", ""), new Callback() {
			@Override
			public void onSuccess() {
				System.out.println("====>registerImSuccess");
				loginIm();
			}

			@Override
			public void onError(int i, String s) {
				System.out.println("====>onError:"+s);
				System.out.println("====>i:"+i);
				// the account already exists, log in directly
				if (i==203){
					loginIm();
				}
			}

			@Override
			public void onProgress(int i, String s) {

			}
		});
	}


    private void loginIm() {
		// Logs in with the same name and password as registration. Success and failure are only
		// printed.
		ChatClient.getInstance().login("wangzu_"+getMemberId(), SharedUtils.get("ImPassword", ""), new Callback() {
			@Override
			public void onSuccess() {
				System.out.println("====>LoginChatClientSuccess");
			}

			@Override
			public void onError(int i, String s) {
				System.out.println("====>LoginError"+s);
			}

			@Override
			public void onProgress(int i, String s) {

			}
		});
	}

	private void getBookingOrderByUserId() {
		HashMap<String, String> params = new HashMap<>();
		// Bookings are paged through the "page" parameter and the request is tagged 14. The id-34
		// response always triggers this call, so bookings are added after Gj orders.
		params.put("userId", SharedUtils.getMemberId());
		params.put("page",mPageIndex+"");
		System.out.println("====>parmas:"+params.toString());
		getRequest(params,RequestConfig.url_GetBookingOrderByUserId,mStringCallback,14);
	}


	private void getMemberInfo() {
		HashMap<String, String> params = new HashMap<>();
		// The member id is appended to the URL and the request is tagged 4. Message 2 from
		// MessageManager also lands here.
		getRequest(params, RequestConfig.url_getMemberInfo + SharedUtils.getMemberId(), mStringCallback, 4);
	}

	private void getAdvert() {
		HashMap<String, String> params = new HashMap<>();
		// Advert category "12" feeds the gallery through id 20. Category "13" feeds the
		// customization strip through id 31.
		getRequest(params, RequestConfig.url_GetAdvert + "12", mStringCallback, 20);
	}

    private void getAdvert1() {
        HashMap<String, String> params = new HashMap<>();
        getRequest(params, RequestConfig.url_GetAdvert + "13", mStringCallback, 31);
    }

	private void GetGjOrderByUserId() {
		HashMap<String, String> params = new HashMap<>();
		// No page parameter is sent. The request is tagged 34, and its response clears the list
		// unless mIsLoadMore is set.
		params.put("userId", SharedUtils.getMemberId());
		getRequest(params,RequestConfig.url_GetGjOrderByUserId,mStringCallback,34);
	}

	private void setOnClickListener() {
		mHeadView.findViewById(R.id.sys).setOnClickListener(new View.OnClickListener() {//扫一扫
			@Override
			public void onClick(View v) {
				// The scan result comes back in onActivityResult under REQUEST_CODE.
				startActivityForResult(new Intent(mActivity, CaptureActivity.class), REQUEST_CODE);
			}
		});
		mHeadView.findViewById(R.id.hksj).setOnClickListener(new View.OnClickListener() {//黑卡商家
			@Override
			public void onClick(View v) {
				// When the flag is set, the first tap shows MjDialog and clears the flag. Later
				// taps open the merchant list.
				if (mIsNeedOpenMjDialog){
					mIsNeedOpenMjDialog=false;
					initMjDialog();
				}else {
					startActivity(new Intent(mActivity, BlackCardBusinessActivity.class));
				}

			}
		});
		mHeadView.findViewById(R.id.qlfw).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mActivity, MemberPrivilegeActivity.class).putExtra("id", 15));
			}
		});
		mHeadView.findViewById(R.id.srgj).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mActivity, MemberPrivilegeActivity.class).putExtra("id", 14));
			}
		});
		mHeadView.findViewById(R.id.cjwt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The screen opens only after the login check passes.
				if (isLogin()) {
					intent(BlackCardEcpliseSupplyActivity.class);
				}
			}
		});
		mHeadView.findViewById(R.id.gdzq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These shortcuts open the same merchant activity and tell it apart by the "type"
				// extra, plus "classifyCode" for the consulting entry.
				startActivity(new Intent(mActivity, BlackCardBusinessActivity.class).putExtra("type", 2).putExtra("title", getString(R.string.gdkq)));
			}
		});

		mHeadView.findViewById(R.id.shzq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mActivity, BlackCardBusinessActivity.class).putExtra("type", 1).putExtra("title", getString(R.string.hyzq)));
			}
		});
		mHeadView.findViewById(R.id.zxkf).setOnClickListener(new View.OnClickListener() {//咨询客服
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mActivity, BlackCardBusinessActivity.class)
						.putExtra("classifyCode", "1009")
						.putExtra("title", getString(R.string.zxkf))
						.putExtra("type", -1));
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**
		 * 处理二维码扫描结果
		 */
		if (requestCode == REQUEST_CODE) {
			//处理扫描结果
			if (null != data) {
				Bundle bundle = data.getExtras();
				if (bundle == null) {
					return;
				}
				// result_type 1 means a decoded string and 2 means decoding failed. Any other
				// value, or missing extras, does nothing.
				if (bundle.getInt("result_type") == 1) {
					// The user id is appended and the no-auth path segment renamed. For example,
					// "…OrderShowNoAuth?x=1" becomes "…OrderShow?x=1&userId=42" for member 42.
					String result = bundle.getString("result_string") + "&userId=" + SharedUtils.getMemberId();
					result = result.replace("OrderShowNoAuth", "OrderShow");
					Intent intent = new Intent(mActivity, WebviewActivity.class);

					startAlipayActivity(result);
				} else if (bundle.getInt("result_type") == 2) {
					Toast.makeText(mActivity, "解析二维码失败", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	private void startAlipayActivity(String url) {
		try {
			System.out.println("====>url:"+url);
			// The scanned text is parsed as an intent URI.
			Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			// Clearing component and selector leaves the system to resolve the intent by its
			// action and data among activities in the BROWSABLE category, instead of a class named
			// in the URI.
			intent.setComponent(null);
			intent.setSelector(null);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Renders an OrderInformation into item_order: time, store, booking type, amount and a status
	 * label.
	 */
	class HomePagerAdapter extends BaseQuickAdapter<OrderInformation> {
		public HomePagerAdapter(Context context) {
			super(context);
		}

		@Override
		protected int attachLayoutRes() {
			return R.layout.item_order;
		}

		@Override
		protected void convert(BaseViewHolder holder, OrderInformation orderInformation) {
			// Dropping everything after the second colon trims seconds. For example, "x 10:30:45"
			// becomes "x 10:30". The date must contain at least one colon.
			String[] createDate=orderInformation.getCreateDate().split(":");
			String create5=createDate[0]+":"+createDate[1];
			// With a booking date, the row shows the trimmed create time, the booking time, the
			// store and the number of people. Without one, it shows only the create time and the
			// store.
			if (!EmptyCheck.isEmpty(orderInformation.getBookingDate())){
				String[] split = orderInformation.getBookingDate().split(":");
				String five=split[0]+":"+split[1];
				holder.setText(R.id.tv_time, create5);
				holder.setText(R.id.tv_orderinfo, getString(R.string.sj)+five + " " + orderInformation.getStore().getStoreName() + " " + orderInformation.getBookingNum() + getString(R.string.ren));
			}else {
				holder.setText(R.id.tv_orderinfo, getString(R.string.sj)+create5 + " " + orderInformation.getStore().getStoreName());
			}
			holder.setText(R.id.yuyuetype, getString(R.string.yuyye) + orderInformation.getStore().getClassifyName());
			holder.setText(R.id.tv_zfje, "￥" + orderInformation.getBudgetPrice());
			// Codes -4 to -2 show cancelled, 1 awaiting the merchant, 2 accepted, -1 rejected, and
			// 0 plus one other code awaiting confirmation.
			switch (orderInformation.getStatus()) {
				case -4:
				case -3:
				case -2:
					holder.setText(R.id.tv_status, "已取消");
					break;

				case 1:
					holder.setText(R.id.tv_status, "待商家接单");
					break;
				case 2:
					holder.setText(R.id.tv_status, "商家已接单，可前往");
					break;
				case -1:
					holder.setText(R.id.tv_status, "商家拒绝您的预约");
					break;
				case 0:
				case -214748364:
					holder.setText(R.id.tv_status, "待确认订单");
					break;
				// Any other status counts as completed and overrides the amount label, the type
				// and the amount with the actual fee.
				default:
					holder.setText(R.id.tv_status, "已完成");
					holder.setText(R.id.ysje, "(实付金额)");
					holder.setText(R.id.yuyuetype, "买单付款");
					holder.setText(R.id.tv_zfje, "￥" + orderInformation.getActualFee());
					break;
			}
		}
	}

	/**
	 * Shared by the gallery-free advert strips. It binds the title and loads Configs.IMG + imgUrl
	 * into the drawee view.
	 */
	class PrivilegeActivityAdapter extends BaseQuickAdapter<Advert> {
		public PrivilegeActivityAdapter(Context context) {
			super(context);
		}

		@Override
		protected int attachLayoutRes() {
			return R.layout.item_privilege_activity;
		}

		@Override
		protected void convert(BaseViewHolder holder, Advert advert) {
			holder.setText(R.id.tvtitle, advert.getTitle());
			SimpleDraweeView headImage = (SimpleDraweeView) holder.getConvertView().findViewById(R.id.head_img);
			SimpleDraweeViewUtil.setNetWorkImage(headImage, Configs.IMG + advert.getImgUrl());
		}
	}

	private void initOpenCarSuccessDialog() {
		if (mHintPerfectingDialog == null) {
			mHintPerfectingDialog = new HintPerfectingDialog(mActivity);
			// The no-integral variant is chosen only when the dialog is first created. The caller
			// only reaches here with a parsed member.
			if (mMemberInfomation.getIntegral()==0){
				mHintPerfectingDialog.setNoIntegral();
			}
			mHintPerfectingDialog.setOnClickListener(new HintPerfectingDialog.OnClickListener() {
				@Override
				public void click() {
					// Confirming the hint dialog opens the share dialog.
					initShareDiaolg();
				}
			});
		}
		mHintPerfectingDialog.show();
	}

	private void initShareDiaolg() {
		if (mShareDiaolg == null) {
			mShareDiaolg = new ShareDiaolg(mActivity);
			mShareDiaolg.setShareListener(new ShareDiaolg.ShareListener() {
				@Override
				public void share(int type) {
					// Type 1 shares to the timeline and type 2 to a chat session. Other types do
					// nothing.
					switch (type) {
						case 1:
							share_to_wx_for_url(mTargetScene_weixin, InviteRegisterActivity.mShareUrl1+getMemberId());
							break;
						case 2:
							share_to_wx_for_url(mTargetScene_friend, InviteRegisterActivity.mShareUrl1 + getMemberId());
							break;
					}
				}
			});
		}
		mShareDiaolg.show();
	}

	private void share_to_wx_for_url(int scene, String shareUrl) {
		WXWebpageObject webpage = new WXWebpageObject();
		// The invite link is the member id appended to InviteRegisterActivity.mShareUrl1.
		webpage.webpageUrl = shareUrl;
		System.out.println("=====>shareUrl:" + webpage.webpageUrl);
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = getString(R.string.fx3);
		msg.description = getString(R.string.fx4);

		// The launcher-style drawable is decoded for each share, then scaled to a
		// THUMB_SIZE-square thumbnail and converted to bytes for the message.
		mShareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wzcon);
		Bitmap thumb = Bitmap.createScaledBitmap(mShareBitmap, THUMB_SIZE, THUMB_SIZE, true);
		byte[] bytes = BitmapUtils.bitmap2ByteArray(thumb, true);
		msg.thumbData = bytes;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = scene;
		mApi.sendReq(req);
	}

	private String buildTransaction(final String type) {
		// The transaction tag is the type followed by the current milliseconds, or the
		// milliseconds alone when the type is null.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	private void initStringCallBack() {
		mStringCallback = new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				System.out.println("====>Exception_id:" + id + "," + e.toString());
				showShort(R.string.w_net_error);
				// Only order requests need UI recovery: the refresh spinner and the load-more
				// footer are stopped.
				if (id == 34 || id == 14) {
					// A failed load-more page is rolled back so the next attempt asks for it
					// again. For example, page 3 fails, mPageIndex returns to 2, and the next
					// onLoadMore requests 3.
					if (id == 14 && mPageIndex > 1) mPageIndex--;
					mSwipeRefreshLayout.setRefreshing(false);
					mMultipleItemAdapter.loadComplete();
				}
			}

			@Override
			public void onResponse(String response, int id) {
				switch (id) {
					case 4:
						// Member info fills the header card. The fields are set only when parsing
						// produced an object.
						mMemberInfomation = GsonUtils.fromJson(response, MemberInfomation.class);
						if (mMemberInfomation != null) {
							// Card numbers are split after four characters, so "12345678" shows
							// "1234" and "5678". At least four characters are needed.
							if (!EmptyCheck.isEmpty(mMemberInfomation.getCardNo())) {
								setViewTvText(mHeadView, R.id.kh1, mMemberInfomation.getCardNo().substring(0, 4));
								setViewTvText(mHeadView, R.id.kh2, mMemberInfomation.getCardNo().substring(4, mMemberInfomation.getCardNo().length()));
							}
							// Role 3 members show their real name and their own nickname with a
							// suffix. Otherwise, a role-3 referrer's nickname fills the second
							// field.
							if (mMemberInfomation.getRole() == 3) {
								setViewTvText(mHeadView, R.id.kh, mMemberInfomation.getRealName());
							} else {
								setViewTvText(mHeadView, R.id.kh, mMemberInfomation.getNickName());
							}
							MemberInfomation.RMemberBean rMemberBean = mMemberInfomation.getRMember();
							if (mMemberInfomation.getRole() == 3) {
								setViewTvText(mHeadView, R.id.khm, mMemberInfomation.getNickName() + getString(R.string.lmk));
								setViewTvText(mHeadView, R.id.kh, mMemberInfomation.getRealName());
							} else if (rMemberBean != null && rMemberBean.getRole() == 3) {
								setViewTvText(mHeadView, R.id.khm, rMemberBean.getNickName() + getString(R.string.lmk));
							}
							if (mMemberInfomation.getCardOrder() != null && mMemberInfomation.getCardOrder().size() != 0 && mMemberInfomation.getCardOrder().get(0) != null && !EmptyCheck.isEmpty(mMemberInfomation.getCardOrder().get(0).getActivationCode())) {
							} else {
								if (EmptyCheck.isEmpty(mMemberInfomation.getNickName())) {

								}
							}
						}
						// The shared Configs flag is cleared after the first showing, so later
						// member reloads do not reopen the welcome dialog.
						if (Configs.mIsFirstComeIn && mMemberInfomation != null){
							initOpenCarSuccessDialog();
							Configs.mIsFirstComeIn=false;
						}
						break;

					case 34:
						// Gj orders are wrapped as ORDER2 items. A fresh load empties the list
						// first, so the booking step that follows rebuilds it completely.
						mMangerOrderList=GsonUtils.fromJsonToList(response,GjOrderInformation.class);
						if (mIsLoadMore==false){
							mMultipleItemList.clear();
						}
						if (mMangerOrderList!=null&&mMangerOrderList.size()>0){

							for (int i=0;i<mMangerOrderList.size();i++){
								MultipleItem multipleItem=new MultipleItem(MultipleItem.ORDER2);
								multipleItem.setGjOrderInformation(mMangerOrderList.get(i));
								mMultipleItemList.add(multipleItem);
							}
						}
						// Chains to the booking request. The merged list is sorted and displayed
						// only in the id-14 branch.
						getBookingOrderByUserId();
						break;
					case 14:
						List<OrderInformation> orderInformations=GsonUtils.fromJsonToList(response,OrderInformation.class);
						// Load more appends the new page. A refresh replaces the booking list
						// outright.
						if (mIsLoadMore){
							mOrderInformationList.addAll(orderInformations);

							// Only the first load-more response decides between arming the
							// merchant-shortcut dialog (empty page) and hiding the lijian view.
							if (mIsFirstComeIn){
								mIsFirstComeIn=false;
								if (orderInformations==null||orderInformations.size()==0){
									mIsNeedOpenMjDialog=true;
								}else {
									mHeadView.findViewById(R.id.lijian).setVisibility(View.GONE);
								}
							}
						}else {
							mOrderInformationList=orderInformations;
						}

						if (orderInformations != null && orderInformations.size() > 0) {
							for (int i=0;i<orderInformations.size();i++){
								MultipleItem multipleItem=new MultipleItem(MultipleItem.ORDER1);
								multipleItem.setOrderInformation(orderInformations.get(i));
								mMultipleItemList.add(multipleItem);
							}
						}
						// The combined items are copied to an array and sorted by create date.
						// BubbleSort1 then writes the sorted order back into mMultipleItemList.
						MultipleItem[] multipleItemList=null;
						if (mMultipleItemList!=null&&mMultipleItemList.size()>0){
							 multipleItemList=new MultipleItem[mMultipleItemList.size()];
							for (int i=0;i<mMultipleItemList.size();i++){
								multipleItemList[i]=mMultipleItemList.get(i);
							}
						}
						if (multipleItemList!=null&&multipleItemList.length>0){
							BubbleSort1(multipleItemList);
						}
						mMultipleItemAdapter.updateItems(mMultipleItemList);
						// A short load-more page ends paging. For example, with a page size of 10,
						// a page of 7 items shows no-more-data.
						if (mIsLoadMore&&(orderInformations==null||orderInformations.size()<mPageSize)) {
							mMultipleItemAdapter.noMoreData();
						}
						mSwipeRefreshLayout.setRefreshing(false);
						mMultipleItemAdapter.loadComplete();
						break;
					case 20:
						// Gallery adverts are sorted newest first by publish time before the
						// gallery is built, so slides follow that order.
						mAdvertList = GsonUtils.fromJsonToList(response, Advert.class);
						Advert[] adverts = new Advert[mAdvertList.size()];
						for (int i = 0; i < adverts.length; i++) {
							adverts[i] = mAdvertList.get(i);
						}
						BubbleSort(adverts);
						initBlackCard();
						break;

                    case 31:
                        // The strip adverts are sorted the same way before their list is set up.
                        mCustomizationShareList = GsonUtils.fromJsonToList(response, Advert.class);
                        Advert[] adverts1 = new Advert[mCustomizationShareList.size()];
                        for (int i = 0; i < adverts1.length; i++) {
                            adverts1[i] = mCustomizationShareList.get(i);
                        }
                        BubbleSort2(adverts1);
                        initCustomizationShareRecyclerView();
                        break;
				}
			}
		};
	}

	/**
	 * Sorts adverts newest first by publish timestamp. A swap happens only when the later item is
	 * strictly newer, so equal times keep their order. Example: times 5, 9, 7 become 9, 5, 7, then
	 * 9, 7, 5.
	 */
	public void BubbleSort(Advert[] a) {
		for (int pass = 0; pass < a.length - 1; pass++) { // 走多少轮
			for (int i = 0; i < a.length - pass - 1; i++) {  // 交换次数
				if (TimeUtil.getTimeStamp(a[i + 1].getPubTime()) > TimeUtil.getTimeStamp(a[i].getPubTime())) { // 如果后者大于前者
					Advert temp = a[i]; // 前者赋值给临时变量
					a[i] = a[i + 1]; // 后者赋值给前者
					a[i + 1] = temp; // 前者赋值给后者
				}
			}
		}
		// Sorting the array does not reorder the list, so mAdvertList is refilled from it.
		mAdvertList.clear();
		for (Advert ad:a) {
			mAdvertList.add(ad);
		}
	}

	/**
	 * Same descending publish-time sort for the customization list, which is refilled afterwards.
	 */
	public void BubbleSort2(Advert[] a) {
		for (int pass = 0; pass < a.length - 1; pass++) { // 走多少轮
			for (int i = 0; i < a.length - pass - 1; i++) {  // 交换次数
				if (TimeUtil.getTimeStamp(a[i + 1].getPubTime()) > TimeUtil.getTimeStamp(a[i].getPubTime())) { // 如果后者大于前者
					Advert temp = a[i]; // 前者赋值给临时变量
					a[i] = a[i + 1]; // 后者赋值给前者
					a[i + 1] = temp; // 前者赋值给后者
				}
			}
		}
		mCustomizationShareList.clear();
		for (Advert ad:a) {
			mCustomizationShareList.add(ad);
		}
	}

	/**
	 * Sorts mixed order items newest first. Each item's create date is read from OrderInformation
	 * for ORDER1 and from GjOrderInformation otherwise.
	 */
	public void BubbleSort1(MultipleItem[] a) {
		for (int pass = 0; pass < a.length - 1; pass++) { // 走多少轮
			for (int i = 0; i < a.length - pass - 1; i++) {  // 交换次数
				long aa=0;
				long bb=0;
				if (a[i + 1].getItemType()==MultipleItem.ORDER1){
					aa=	TimeUtil.getTimeStamp(a[i + 1].getOrderInformation().getCreateDate());
				}else {
					aa=	TimeUtil.getTimeStamp(a[i + 1].getGjOrderInformation().getCreateDate());
				}
                if (a[i ].getItemType()==MultipleItem.ORDER1){
                    bb=	TimeUtil.getTimeStamp(a[i].getOrderInformation().getCreateDate());
                }else {
                    bb=	TimeUtil.getTimeStamp(a[i].getGjOrderInformation().getCreateDate());
                }

				if (aa >bb) { // 如果后者大于前者
					MultipleItem temp = a[i]; // 前者赋值给临时变量
					a[i] = a[i + 1]; // 后者赋值给前者
					a[i + 1] = temp; // 前者赋值给后者
				}
			}
		}
		// Rewriting the backing list puts the sorted order in place before the caller passes
		// mMultipleItemList to the adapter.
		mMultipleItemList.clear();
		for (MultipleItem ad:a) {
			mMultipleItemList.add(ad);
		}
	}
}
