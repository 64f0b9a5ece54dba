/*
 * Shows and edits the current member's profile, identified by the member id kept in SharedUtils.
 * The profile covers nickname, gender, age, area, head image, contact fields, company and post, a
 * list of titles, skill and demand tags, and two image galleries with descriptions. On creation
 * the screen reads a local province/city file for the area picker and requests the option list
 * (reply id 30). Only after that reply does it request the member record (id 4), so setUi can mark
 * stored tags against options that already exist. Image picks pass through onActivityResult to an
 * upload whose returned path fills a slot. Saving gathers views and lists into one nested JSON
 * body (id 8), and every request's reply goes to the single mStringCallback, dispatched on its id.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.data.check.EmptyCheck;
import and.utils.data.convert.GsonUtils;
import and.utils.data.file2io2data.SharedUtils;
import and.utils.image.BitmapCompressor;
import and.utils.image.BitmapUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.dl7.recycler.listener.OnRecyclerViewItemLongClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.bean.JsonBean;
import com.evlebex.dlw.wangzu_user.bean.MemberInfomation;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.config.RequestConfig;
import com.evlebex.dlw.wangzu_user.ui.view.SelectAgeDialog;
import com.evlebex.dlw.wangzu_user.ui.view.SelectSexDialog;
import com.evlebex.dlw.wangzu_user.util.GetJsonDataUtil;
import com.evlebex.dlw.wangzu_user.util.MessageManager;
import com.evlebex.dlw.wangzu_user.util.SimpleDraweeViewUtil;
import com.evlebex.dlw.wangzu_user.widght.StaticGridView;
import com.evlebex.dlw.wangzu_user.widght.StaticListView;
import com.google.gson.Gson;
import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountMangerActivity extends BaseActivity {

    /**
     * Passed as both flags and mask to setFlags in onCreate, and only when the intent asks for
     * mandatory profile entry.
     */
    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;
    /**
     * Values copied out of the views just before saving. mAddress1 only keeps the last picker
     * text; the saved AreaName is read back from the tv_xzzd view.
     */
    private String mWenXinAccount,mEmail,mAge,mAddress,mNickName, mAddress1;
    /**
     * Gender code: setUi takes it from the record, the sex dialog replaces it, and it is sent as
     * "Gender" and cached in SharedUtils after a successful save.
     */
    private int mSex;
    /**
     * Request codes handed to the gallery. postHeadImage maps PHOTO_PICK, PICK_Enterprise and
     * PICK_Product to reply ids 5, 28 and 29.
     */
    private static final int PHOTO_PICK = 2;
    private static final int PICK_Job = 3;
    private static final int PICK_Enterprise = 4;
    private static final int PICK_Product = 5;
    /**
     * Checked with >= before a slot is added, so a list may reach mMaxImagesNum + 1 entries: with
     * 5, a list of 5 grows to 6 and a list of 6 is refused.
     */
    private static final int mMaxImagesNum = 5;
    /**
     * Static and public, so every instance and other classes see the same array. onResume turns
     * its Checked entries into mJobSkillList, postMemberEidt sends them as options of Type "0",
     * and onDestroy swaps in an empty array.
     */
    public static JSONArray mSelectJiNengOrServiceJsonArray = new JSONArray();
    /**
     * Same role as the array above for demand tags; its Checked entries are sent with Type "1".
     */
    public static JSONArray mSelectServiceJsonArray = new JSONArray();
    /**
     * Server path of the head image: copied from the record in setUi, replaced by FilePath when an
     * upload reply (id 5) arrives, and sent as HeadImg.
     */
    private String mPostImageResultUrl;
    private LvAdapter mLvAdapter;
    public static final String is_need_writeInformation = "is_need_writeInformation";
    /**
     * True keeps the user on this screen: the back button is hidden and the back key swallowed
     * until a successful save calls finish.
     */
    private boolean mIsNeedWriteInformation;
    private SelectSexDialog mSelectSexDialog;
    private SelectAgeDialog mSelectAgeDialog;
    private GvAdapter mGvAdapter;
    private StaticListView mStaticListView;
    private StaticGridView mStaticGridView;
    private StaticGridView mServiceNeedStaticGridView;
    private RecyclerView mJobRecyclerView;
    private JobRecyclerViewAdapter mJobRecyclerViewAdapter;
    private RecyclerView mEnterpriseRecyclerView;
    private EnterpriseRecyclerViewAdapter mEnterpriseRecyclerViewAdapter;
    private RecyclerView mProductRecyclerView;
    private ProductRecyclerViewAdapter mProductRecyclerViewAdapter;
    private String mCompany,mJob,mEnterpriseIntroduce,mProductIntroduce,mJonImages;
    private MemberInfomation mMemberInfo;
    /**
     * Slot positions captured when a gallery slot is tapped; the later upload reply (28 or 29)
     * puts the new path at this position.
     */
    private int mEnterpriseClickIndex,mProductClickIndex;
    private GvAdapter1 mServiceNeedStaticGridViewAdapter;
    private TimePickerView mPvTime;
    /**
     * Filled only by the label reply (id 7).
     */
    private JSONArray mInterestJsonArray;
    /**
     * Skill and demand options. Both are parsed from the same reply (id 30) as separate arrays, so
     * a Checked flag set in one grid never shows in the other.
     */
    private JSONArray mJobSkillJsonArray;
    private JSONArray mJsonArray;
    private JSONArray mServiceNeedJSONArray;
    /**
     * Counts of stored tag names that matched an option in setUi; the field is only ever
     * incremented.
     */
    private int mSelectJiNengNum;
    private int mSelectServiceNum;
    private OptionsPickerView pvOptions;
    /**
     * Picker data built by initJsonData: provinces, then per province its city names, then per
     * city its area names. Only the first two are handed to the picker.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private boolean isLoaded = false;
    private List<Integer> mSelectInterestList = new ArrayList<>();
    private String mJobTitle = "";
    private String mEnterpriseImages = "";
    private String mProductImages = "";
    /**
     * One entry per title row in the static list; "" is a blank row. Saving reads the on-screen
     * EditTexts rather than this list.
     */
    private List<String> mJobList = new ArrayList<>();
    /**
     * Image slots holding server paths; "" is an empty slot drawn with a placeholder and skipped
     * when saving.
     */
    private List<String> mEnterpriseList = new ArrayList<>();
    private List<String> mProductList = new ArrayList<>();
    /**
     * Selected tag names, kept in step by grid taps, onResume and setUi, and joined with "|" on
     * save.
     */
    private List<String> mJobSkillList = new ArrayList<>();
    private String mJobSkills = "";
    private String mServiceNeed = "";
    private List<String> mServiceNeedList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra defaults to false, so a normal open lets the user leave freely.
        mIsNeedWriteInformation = getIntent().getBooleanExtra(is_need_writeInformation,false);
        if (mIsNeedWriteInformation) {
            // 下面不让返回
            getWindow().setFlags(FLAG_HOMEKEY_DISPATCHED, FLAG_HOMEKEY_DISPATCHED);
        }
        setContentView(R.layout.activity_account_manger);
        setTitleBar(R.string.zhgl);
        setOnClicklistener();
        // The picker lists are built synchronously here, before any tap can open ShowPickerView.
        initJsonData();
        initGv();
        initServiceNeedStaticGridView();
        // Must precede every request below, since each request hands over mStringCallback.
        initStringCallBack();
        if (mIsNeedWriteInformation) {
            // In mandatory mode the title bar's back button is removed, paired with the back-key
            // check in onKeyDown.
            f(R.id.iv_back).setVisibility(View.GONE);
        }
        // Starts the chain option reply (30) → member record (4) → setUi. setUi also uses
        // mLvAdapter and the two recycler adapters created on the next lines, so this relies on
        // the reply arriving after onCreate returns.
        GetOptionConfig();
        initStaticListView();
        initEnterprisRecyclerView();
        initProductRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a non-empty shared array replaces the name list; otherwise the names from setUi or
        // grid taps stay. Example: three entries, two with Checked true, give a two-name list and
        // "已选择2个".
        if (mSelectJiNengOrServiceJsonArray.length()>0){
            mJobSkillList.clear();
            int count=0;
            for (int i=0;i<mSelectJiNengOrServiceJsonArray.length();i++){
                JSONObject jsonObject=mSelectJiNengOrServiceJsonArray.optJSONObject(i);
                boolean checked=jsonObject.optBoolean("Checked");
                if (checked){
                    count++;
                    mJobSkillList.add(jsonObject.optString("Name"));
                }
            }
            setTvText(R.id.zyjnsl,"已选择"+count+"个");
        }
        // Same rebuild for demand names from the second shared array.
        if (mSelectServiceJsonArray.length()>0){
            mServiceNeedList.clear();
            int count=0;
            for (int i=0;i<mSelectServiceJsonArray.length();i++){
                JSONObject jsonObject=mSelectServiceJsonArray.optJSONObject(i);
                boolean checked=jsonObject.optBoolean("Checked");
                if (checked){
                    count++;
                    mServiceNeedList.add(jsonObject.optString("Name"));
                }
            }
            setTvText(R.id.wfxqsl,"已选择"+count+"个");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replacing the static arrays keeps a later instance from starting with this one's
        // selections.
        mSelectJiNengOrServiceJsonArray=new JSONArray();
        mSelectServiceJsonArray=new JSONArray();

    }

    /**
     * Wires the form's taps. Each handler either opens a picker, dialog or screen, or edits a slot
     * list and redraws its adapter.
     */
    private void setOnClicklistener() {
        //选择性别
        c(R.id.rl_sex, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once and reused; its listener writes both the label and
                // mSex.
                if (mSelectSexDialog == null) {
                    mSelectSexDialog = new SelectSexDialog(mActivity);
                    mSelectSexDialog.setOnSexClicklistener(new SelectSexDialog.OnSexClicklistener() {
                        @Override
                        public void OnSexClick(String sex, int isman) {
                            ((TextView)findViewById(R.id.tv_sex1)).setText(sex);
                            mSex = isman;
                        }
                    });
                }
                mSelectSexDialog.show();
            }
        });
        //选择年龄
        c(R.id.rl_nl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built once with type 1. The selection only changes tv_nl, and postMemberEidt
                // reads the age back from that view.
                if (mSelectAgeDialog == null) {
                    mSelectAgeDialog = new SelectAgeDialog(mActivity);
                    mSelectAgeDialog.setDialogType(1);
                    mSelectAgeDialog.setOnItemClickListener(new SelectAgeDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(int age) {
                            ((TextView)findViewById(R.id.tv_nl)).setText(age+"");
                            ((TextView)findViewById(R.id.tv_nl)).setTextColor(Color.parseColor("#313133"));
                        }
                    });
                }
                mSelectAgeDialog.show();
            }
        });
        //选择地址
        c(R.id.rl_xzzd, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built lazily on the first tap; see ShowPickerView.
                ShowPickerView();
            }
        });
        //选择头像
        c(R.id.rl11, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PHOTO_PICK routes the chosen image through onActivityResult to the head image
                // upload.
                GalleryActivity.openActivity(mActivity, false, 1, PHOTO_PICK);
            }
        });

        setOtherTv(R.string.bc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNickName = getEtString(R.id.nickname);
                // Only the nickname is required. All other fields may be submitted empty, but only
                // once the profile has loaded: before that they would blank the stored one.
                if (EmptyCheck.isEmpty(mNickName)){
                    showShort("昵称不可为空");
                }else if (mMemberInfo == null){
                    showShort(R.string.w_net_error);
                }else {
                    postMemberEidt();//提交修改
                }

            }
        });

        c(R.id.xztx, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is rebuilt from the visible EditTexts before the blank is appended,
                // because notify rebinds every row from mJobList and would otherwise drop typed
                // text. Example: 9 rows become 10, and the next tap shows the limit message.
                if (mJobList.size()<10){
                    mJobList.clear();
                    int shu = mStaticListView.getChildCount();
                    for (int i = 0; i < shu; i++) {
                        View view1 = mStaticListView.getChildAt(i);
                        EditText mEditText = (EditText) view1.findViewById(R.id.et_titlejob);
                        String strRead1 = mEditText.getText().toString();
                        mJobList.add(strRead1);
                    }
                    mJobList.add("");
                    mLvAdapter.notifyDataSetChanged();
                }else {
                    showShort("最多只能使用10个头衔");
                }
            }
        });
        c(R.id.tjtu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends an empty enterprise slot; the user fills it by tapping it, which opens
                // the gallery.
                if (mMaxImagesNum>=mEnterpriseList.size()){
                    mEnterpriseList.add("");
                    mEnterpriseRecyclerViewAdapter.updateItems(mEnterpriseList);
                }else {
                    showShort(R.string.zdsc6ztp);
                }

            }
        });
        c(R.id.tjtu1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same growth rule as the enterprise slots.
                if (mMaxImagesNum>=mProductList.size()){
                    mProductList.add("");
                    mProductRecyclerViewAdapter.updateItems(mProductList);
                }else {
                    showShort(R.string.zdsc6ztp);
                }

            }
        });
        c(R.id.rl_zyjn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the tag selection screen with type 1 for skills; the demand handler below
                // passes type 2.
                startActivity(new Intent(mActivity,SelectServiceOrNeesActivity.class).putExtra("type",1));
            }
        });
        c(R.id.rl_fwxq, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity,SelectServiceOrNeesActivity.class).putExtra("type",2));
            }
        });
    }


    /**
     * Seeds two blank titles into mJobList, the same list LvAdapter draws, and binds them to
     * RecyclerView_sf through JobRecyclerViewAdapter, whose convert binds nothing.
     */
    private void initJobRecyclerView() {
        mJobList.add("");
        mJobList.add("");
        mJobRecyclerViewAdapter = new JobRecyclerViewAdapter(mActivity);
        mJobRecyclerView = f(R.id.RecyclerView_sf);
        RecyclerViewHelper.initRecyclerViewV(mActivity, mJobRecyclerView, mJobRecyclerViewAdapter);
        mJobRecyclerViewAdapter.updateItems(mJobList);

    }

    private void initStaticListView() {
        mStaticListView = f(R.id.slv);
        mLvAdapter = new LvAdapter();
        // One blank entry gives a first empty title row; setUi replaces the list when the record
        // has titles.
        mJobList.add("");
        mStaticListView.setAdapter(mLvAdapter);
    }

    private void initEnterprisRecyclerView() {
        // A single empty slot so the gallery starts with a tappable placeholder.
        mEnterpriseList.add("");
        mEnterpriseRecyclerViewAdapter = new EnterpriseRecyclerViewAdapter(mActivity);
        mEnterpriseRecyclerView = f(R.id.RecyclerView_qyjs);
        RecyclerViewHelper.initRecyclerViewV(mActivity, mEnterpriseRecyclerView, mEnterpriseRecyclerViewAdapter);
        mEnterpriseRecyclerViewAdapter.updateItems(mEnterpriseList);
        mEnterpriseRecyclerViewAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Kept in a field because the upload reply arrives later; reply 28 writes the path
                // at this position.
                mEnterpriseClickIndex=position;
                GalleryActivity.openActivity(mActivity, false, 1, PICK_Enterprise);
            }
        });

        mEnterpriseRecyclerViewAdapter.setOnItemLongClickListener(new OnRecyclerViewItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                // Type 1 makes the dialog remove from the enterprise list.
                dialog(mEnterpriseList, position,1);
                return false;
            }
        });

    }

    /**
     * On confirm, removes the entry at index from the list chosen by recyclviewIndex (1
     * enterprise, 2 product) and pushes that list to its adapter. Any other value only closes the
     * dialog.
     */
    protected void dialog(List<String> List, final int index, final int recyclviewIndex) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("确认删除吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (recyclviewIndex){
                    case 1://企业介绍
                        mEnterpriseList.remove(index);
                        mEnterpriseRecyclerViewAdapter.updateItems(mEnterpriseList);

                        break;
                    case 2://产品介绍
                        mProductList.remove(index);
                        mProductRecyclerViewAdapter.updateItems(mProductList);

                        break;
                }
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

    private void initProductRecyclerView() {
        mProductList.add("");
        mProductRecyclerViewAdapter = new ProductRecyclerViewAdapter(mActivity);
        mProductRecyclerView = f(R.id.RecyclerView_cpjs);
        RecyclerViewHelper.initRecyclerViewV(mActivity, mProductRecyclerView, mProductRecyclerViewAdapter);
        mProductRecyclerViewAdapter.updateItems(mProductList);
        mProductRecyclerViewAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same capture as for enterprise slots; reply 29 uses it.
                mProductClickIndex=position;
                GalleryActivity.openActivity(mActivity, false, 1, PICK_Product);
            }
        });
        mProductRecyclerViewAdapter.setOnItemLongClickListener(new OnRecyclerViewItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                // Type 2 makes the dialog remove from the product list.
                dialog(mProductList, position,2);
                return false;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here before any extra is read.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Each case reads the "PHOTOS" list extra and uses only its first path; the request code
        // tells postHeadImage which reply id to use.
        List PHOTOS = null;//存放图片路径
        switch (requestCode) {
            case PHOTO_PICK://头像
                PHOTOS = (List) data.getSerializableExtra("PHOTOS");
                postHeadImage(((String) PHOTOS.get(0)), PHOTO_PICK);
                break;
            case PICK_Enterprise://企业介绍
                PHOTOS = (List) data.getSerializableExtra("PHOTOS");
                String path = ((String) PHOTOS.get(0));
                postHeadImage(path, PICK_Enterprise);

                break;
            case PICK_Product:
                PHOTOS = (List) data.getSerializableExtra("PHOTOS");
                String path1 = ((String) PHOTOS.get(0));
                postHeadImage(path1, PICK_Product);
                break;

        }
    }


    /**
     * The member id is appended to the URL with no query parameters; reply 4 parses the record and
     * runs setUi.
     */
    private void getMemberInfo() {

        HashMap<String, String> params1 = new HashMap<>();
        getRequest(params1, RequestConfig.url_getMemberInfo + SharedUtils.getMemberId(), mStringCallback, 4);
    }

    /**
     * Uploads one image as a form: Source "0", member id, file name, and FileData as a string from
     * BitmapCompressor after decoding within 800x1280. If decoding or encoding throws, the trace
     * is printed and the form is still posted without FileData. The loading dialog is dismissed in
     * the callback's onAfter.
     */
    private void postHeadImage(final String path, int requestCode) {
        mLoadingDiaolg.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("Source", "0");
        map.put("MemberId", SharedUtils.getMemberId());
        File file = new File(path);
        map.put("FileName", file.getName());
        String imageString = null;
        try {
            Bitmap bitmapFromFile = BitmapCompressor.getBitmapFromFile(new File(path), 800, 1280);
            imageString = BitmapCompressor.compreeBitmapToString(bitmapFromFile, 800, 1280);
            map.put("FileData", imageString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Maps picker code to reply id: PHOTO_PICK 5, PICK_Enterprise 28, PICK_Product 29. Any
        // other code leaves 0, which no case in onResponse handles.
        int requestCode1=0;
        switch (requestCode){
            case PHOTO_PICK:
                requestCode1=5;

                // The file is decoded again and shown rounded at once as a preview.
                // mPostImageResultUrl only changes when reply 5 arrives, so saving earlier still
                // sends the previous path.
                Bitmap bitmapFromFile = BitmapCompressor.getBitmapFromFile(new File(path), 800, 1280);
                Bitmap bitmap = BitmapUtils.toRoundBitmap(bitmapFromFile);
                SimpleDraweeView img = (SimpleDraweeView) findViewById(R.id.head_img);
                img.setImageBitmap(bitmap);
                break;
            case PICK_Enterprise:
                requestCode1=28;
                break;
            case PICK_Product:
                requestCode1=29;
                break;
        }
        postRequest(map, RequestConfig.url_postImage, mStringCallback, requestCode1);
    }

    /**
     * Builds the save request: text from the views, joined lists, a nested MemberInfo object and a
     * flat parameter map, posted through postJson1 with reply id 8.
     */
    private void postMemberEidt() {
        mAge = getTvString(R.id.tv_nl);
        mAddress = getTvString(R.id.tv_xzzd);
        mWenXinAccount=getEtString(R.id.txwxh);
        mEmail=getEtString(R.id.txyx);
        mCompany=getEtString(R.id.gs);
        mJob =getEtString(R.id.zw);

        // Reads the visible rows, not mJobList, so unsaved typing is included and blank rows are
        // skipped. Example: rows "A", "", "B" build "A|B|", and the trim below gives "A|B".
        int shu = mStaticListView.getChildCount();
        mJobTitle ="";
        for (int i = 0; i < shu; i++) {
            View view1 = mStaticListView.getChildAt(i);
            EditText mEditText = (EditText) view1.findViewById(R.id.et_titlejob);
            String strRead1 = mEditText.getText().toString();
            if (!EmptyCheck.isEmpty(strRead1)){
                mJobTitle +=strRead1;
                mJobTitle +="|";
            }
        }
        if (!EmptyCheck.isEmpty(mJobTitle)){
            mJobTitle =mJobTitle.substring(0,mJobTitle.length()-1);
        }
        // Unlike titles, blanks are not skipped: ["x", "y"] gives "x|y". An empty list leaves "",
        // turned into null below.
        mJobSkills="";
        if (mJobSkillList!=null&&mJobSkillList.size()>0){
            for (int i=0;i<mJobSkillList.size();i++){
                mJobSkills+=   mJobSkillList.get(i);
                if (i!=mJobSkillList.size()-1){
                    mJobSkills +="|";
                }
            }
        }
        if (EmptyCheck.isEmpty(mJobSkills)){
            // With a null value, org.json's put removes the key, so Skill is left out of
            // MemberInfo instead of being sent empty; the same holds for the other fields set to
            // null here.
            mJobSkills=null;
        }

        mServiceNeed="";
        if (mServiceNeedList!=null&&mServiceNeedList.size()>0){
            for (int i=0;i<mServiceNeedList.size();i++){
                mServiceNeed+=   mServiceNeedList.get(i);
                if (i!=mServiceNeedList.size()-1){
                    mServiceNeed +="|";
                }
            }
        }
        if (EmptyCheck.isEmpty(mServiceNeed)){
            mServiceNeed=null;
        }

        mEnterpriseIntroduce=getEtString(R.id.qyjs);
        mEnterpriseImages="";
        if (mEnterpriseList!=null&&mEnterpriseList.size()>0){
            // Empty placeholder slots are skipped. Example: ["p1", "", "p2", ""] gives "p1|p2".
            for (int i=0;i<mEnterpriseList.size();i++){
                String imagePath = mEnterpriseList.get(i);
                if (!EmptyCheck.isEmpty(imagePath)){
                    if (!EmptyCheck.isEmpty(mEnterpriseImages)){
                        mEnterpriseImages +="|";
                    }
                    mEnterpriseImages+=imagePath;
                }
                }
            }

        // No non-empty slot means EnterprisePicture is omitted.
        if (EmptyCheck.isEmpty(mEnterpriseImages)){
            mEnterpriseImages=null;
        }
        mProductIntroduce=getEtString(R.id.cpjs);

        // Same skip-blank join as the enterprise images, e.g. ["", "q1"] gives "q1".
        mProductImages="";
        if (mProductList!=null&&mProductList.size()>0){
            for (int i=0;i<mProductList.size();i++){
                String imagePath = mProductList.get(i);
                if (!EmptyCheck.isEmpty(imagePath)) {
                    if (!EmptyCheck.isEmpty(mProductImages)){
                        mProductImages +="|";
                    }
                    mProductImages+=imagePath;
                }
            }
        }
        if (EmptyCheck.isEmpty(mProductImages)){
            mProductImages=null;
        }

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("MemberId",getMemberId());
            jsonObject.put("CompanyName",mCompany) ;
            jsonObject.put("Post",mJob);
            jsonObject.put("Title",mJobTitle);
            jsonObject.put("Skill",mJobSkills);
            jsonObject.put("Demand",mServiceNeed);
            jsonObject.put("EnterpriseProfile",mEnterpriseIntroduce);
            jsonObject.put("EnterprisePicture",mEnterpriseImages);
            jsonObject.put("ProductProfile",mProductIntroduce);
            jsonObject.put("ProductPicture",mProductImages);

            // Options come from the two shared static arrays only, not from the grid arrays. Each
            // Checked entry gives OptionId from its "Id", the member id, and Type "0" for skills
            // or "1" for demand. With nothing checked, an empty array is sent.
            JSONArray infoOption= new JSONArray();
            if (mSelectJiNengOrServiceJsonArray!=null&&mSelectJiNengOrServiceJsonArray.length()>0){
                for (int i=0;i<mSelectJiNengOrServiceJsonArray.length();i++){
                    JSONObject object=mSelectJiNengOrServiceJsonArray.optJSONObject(i);
                    if (object!=null) {
                        if (object.optBoolean("Checked")) {
                            JSONObject obj=new JSONObject();
                            obj.put("OptionId",object.optString("Id"));
                            obj.put("MemberId",SharedUtils.getMemberId());
                            obj.put("Type","0");
                            infoOption.put(obj);
                        }

                    }
                }
            }

            if (mSelectServiceJsonArray!=null&&mSelectServiceJsonArray.length()>0){
                for (int i=0;i<mSelectServiceJsonArray.length();i++){
                    JSONObject object=mSelectServiceJsonArray.optJSONObject(i);
                    if (object!=null) {
                        if (object.optBoolean("Checked")) {
                            JSONObject obj=new JSONObject();
                            obj.put("OptionId",object.optString("Id"));
                            obj.put("MemberId",SharedUtils.getMemberId());
                            obj.put("Type","1");
                            infoOption.put(obj);
                        }

                    }
                }
            }
            jsonObject.put("MemberInfoOption",infoOption);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every value is a string, MemberInfo included; postJson1 turns that string back into a
        // nested object.
        HashMap<String,String> param=new HashMap<>();
        param.put("WeChat",mWenXinAccount);
        param.put("Email",mEmail);
        param.put("NickName",mNickName);
        // mSex is loaded in setUi and changed through the sex dialog.
        param.put("Gender",mSex+"");
        // Either the stored path from setUi or the one from the last completed upload.
        param.put("HeadImg",mPostImageResultUrl);
        param.put("Id",SharedUtils.getMemberId());
        param.put("Age",mAge);
        param.put("AreaName",mAddress);
        param.put("MemberInfo", jsonObject.toString());

        System.out.println("====>parmas:"+param);
        mLoadingDiaolg.show();
        postJson1(param, RequestConfig.url_postMemberInfo, mStringCallback, 8);
    }
    /**
     * Gson writes the map as a flat object of strings, which is then re-parsed so MemberInfo can
     * be replaced by its parsed object. Example: {"MemberInfo":"{\"Post\":\"x\"}"} becomes
     * {"MemberInfo":{"Post":"x"}}. If either parse throws, the trace is printed and the Gson text
     * is sent unchanged. The request id routes the reply to the matching case in mStringCallback.
     */
    public void postJson1(HashMap<String, String> params, String url, StringCallback callback, int requestcode) {
        String json = new Gson().toJson(params);
        try {
            // MemberInfo 作为嵌套对象提交，而不是字符串
            JSONObject jsonObject=new JSONObject(json);
            String newMemberInfo = jsonObject.optString("MemberInfo");
            jsonObject.put("MemberInfo",new JSONObject(newMemberInfo));
            json=jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Content-type", "application/json;charset=utf-8")
                .addHeader("Token", SharedUtils.getToken())
                .addHeader("Mobile", SharedUtils.getMobile())
                .content(json)
                .id(requestcode)
                .build()
                .execute(callback);
    }

    /**
     * Reply 7 stores the label array and then requests the member record.
     */
    private void getInterestDeviationLabel() {

        HashMap<String, String> params = new HashMap<>();
        getRequest(params, RequestConfig.url_GetDeviationLabel, mStringCallback, 7);
    }

    /**
     * type=1 query, reply id 30; that reply fills both option arrays and only then requests the
     * member record.
     */
    private void GetOptionConfig(){
        HashMap<String, String> params = new HashMap<>();
        params.put("type","1");
        getRequest(params, RequestConfig.url_GetOptionConfig, mStringCallback, 30);
    }

    /**
     * Fills three parallel lists from the province.json file read by GetJsonDataUtil.
     * options1Items[i] is a province, options2Items[i] its city names, and options3Items[i][c] the
     * areas of city c.
     */
    private void initJsonData() {
        GetJsonDataUtil mGetJsonDataUtil = new GetJsonDataUtil();
        String JsonData = mGetJsonDataUtil.getJson(this,"province.json");//获取json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        options1Items=jsonBean;
        for (int i = 0; i<jsonBean.size(); i++){//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c=0; c<jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串，防止数组越界
                if(jsonBean.get(i).getCityList().get(c).getArea() == null
                        ||jsonBean.get(i).getCityList().get(c).getArea().size()==0) {
                    // The single "" keeps index 0 valid for a city without areas.
                    city_AreaList.add("");
                }else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        city_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }
        // Set after the loops regardless of the flag parseData may have cleared.
        isLoaded = true;
    }


    /**
     * Built once on the first tap. Only provinces and cities are given to setPicker, so a
     * selection yields two indices that matter. Example: province text "A" and city "B" produce
     * "AB" in tv_xzzd. Taps outside the picker do not cancel it.
     */
    private void ShowPickerView() {// 弹出选择器
        if (pvOptions==null) {
            pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置

                    String tx = options1Items.get(options1).getPickerViewText()
                            + options2Items.get(options1).get(options2);

                    ((TextView)findViewById(R.id.tv_xzzd)).setText(tx);
                    ((TextView)findViewById(R.id.tv_xzzd)).setTextColor(Color.parseColor("#313133"));
                    // The field is not read by the save; postMemberEidt takes the area from the
                    // view set just above.
                    mAddress1 = tx;

                }
            })
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                    .setContentTextSize(20)
                    .setOutSideCancelable(false)
                    .build();

            pvOptions.setPicker(options1Items, options2Items);//二级选择器
        }
        pvOptions.show();
    }

    /**
     * Each element is turned into a JsonBean separately. On any exception the trace is printed,
     * isLoaded is cleared, and the entries parsed before the failure are returned. Text that is
     * not a JSON array yields an empty list, so the picker shows nothing.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            org.json.JSONArray data = new org.json.JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isLoaded = false;
        }
        return detail;
    }

    /**
     * Skill grid: a tap flips Checked on the option at that position and keeps mJobSkillList in
     * step by name. A name is added only if absent and removed by its first equal entry; the
     * redraw then shows the new colours. While mJobSkillJsonArray is null the adapter reports no
     * items, so no tap reaches this handler.
     */
    private void initGv() {
        mStaticGridView = f(R.id.gv);
        mGvAdapter = new GvAdapter();
        mStaticGridView.setAdapter(mGvAdapter);

        mStaticGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("=====>aaaaaa");
                JSONObject jsonObject = mJobSkillJsonArray.optJSONObject(position);
                    boolean checked = jsonObject.optBoolean("Checked");
                    if (checked) {
                        try {
                            jsonObject.put("Checked",false);
                            boolean needRmove=false;
                            if (mJobSkillList != null && mJobSkillList.size() > 0) {

                                for (int j = 0; j < mJobSkillList.size(); j++) {
                                    if (mJobSkillList.get(j).equals(jsonObject.optString("Name"))){
                                        needRmove=true;
                                        break;
                                    }
                                }
                            }
                            if (needRmove){
                                mJobSkillList.remove(jsonObject.optString("Name"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else{
                        try {
                            jsonObject.put("Checked",true);

                            boolean needAdd=true;
                            if (mJobSkillList != null && mJobSkillList.size() > 0) {
                                for (int j = 0; j < mJobSkillList.size(); j++) {
                                    if (mJobSkillList.get(j).equals(jsonObject.optString("Name"))){
                                        needAdd=false;
                                    }
                                }
                            }

                            if (needAdd){
                                mJobSkillList.add(jsonObject.optString("Name"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                mGvAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Demand grid, with the same toggle rules applied to mServiceNeedJSONArray and
     * mServiceNeedList.
     */
    private void initServiceNeedStaticGridView() {
        mServiceNeedStaticGridView = f(R.id.gv1);
        mServiceNeedStaticGridViewAdapter = new GvAdapter1();
        mServiceNeedStaticGridView.setAdapter(mServiceNeedStaticGridViewAdapter);

        mServiceNeedStaticGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject jsonObject = mServiceNeedJSONArray.optJSONObject(position);
                boolean checked = jsonObject.optBoolean("Checked");
                if (checked) {
                    try {
                        jsonObject.put("Checked",false);
                        boolean needRmove=false;
                        if (mServiceNeedList != null && mServiceNeedList.size() > 0) {

                            for (int j = 0; j < mServiceNeedList.size(); j++) {
                                if (mServiceNeedList.get(j).equals(jsonObject.optString("Name"))){
                                    needRmove=true;
                                    break;
                                }
                            }
                        }
                        if (needRmove){
                            mServiceNeedList.remove(jsonObject.optString("Name"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    try {
                        jsonObject.put("Checked",true);

                        boolean needAdd=true;
                        if (mServiceNeedList != null && mServiceNeedList.size() > 0) {
                            for (int j = 0; j < mServiceNeedList.size(); j++) {
                                if (mServiceNeedList.get(j).equals(jsonObject.optString("Name"))){
                                    needAdd=false;
                                }
                            }
                        }

                        if (needAdd){
                            mServiceNeedList.add(jsonObject.optString("Name"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                mServiceNeedStaticGridViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Draws each skill option with item_interesting: white text on bg_bq1 when Checked, #666666 on
     * bg_bq otherwise. getItem and getItemId return placeholders because the click handler reads
     * the array by position.
     */
    class GvAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero until reply 30 sets the array.
            return mJobSkillJsonArray ==null?0: mJobSkillJsonArray.length();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView==null){
                    convertView =View.inflate(AccountMangerActivity.this,R.layout.item_interesting,null);
                }
                JSONObject nodeList = mJobSkillJsonArray.optJSONObject(position);
                setViewTvText(convertView,R.id.tv,nodeList.optString("Name"));
                if (nodeList!=null){
                    setViewTvText(convertView,R.id.tv,nodeList.optString("Name"));
                    if (nodeList.optBoolean("Checked")){
                        setViewTvColor(convertView,R.id.tv,"#ffffff");
                        setViewTvBg(convertView,R.id.tv,R.drawable.bg_bq1);
                    }else{
                        setViewTvColor(convertView,R.id.tv,"#666666");
                        setViewTvBg(convertView,R.id.tv,R.drawable.bg_bq);
                    }
                }
            return convertView;
        }
    }

    /**
     * Same drawing rules for the demand options in mServiceNeedJSONArray.
     */
    class GvAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            return mServiceNeedJSONArray ==null?0: mServiceNeedJSONArray.length();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView==null){
                convertView =View.inflate(AccountMangerActivity.this,R.layout.item_interesting,null);
            }
            JSONObject nodeList = mServiceNeedJSONArray.optJSONObject(position);
            setViewTvText(convertView,R.id.tv,nodeList.optString("Name"));
            if (nodeList!=null){
                setViewTvText(convertView,R.id.tv,nodeList.optString("Name"));
                if (nodeList.optBoolean("Checked")){
                    setViewTvColor(convertView,R.id.tv,"#ffffff");
                    setViewTvBg(convertView,R.id.tv,R.drawable.bg_bq1);
                }else{
                    setViewTvColor(convertView,R.id.tv,"#666666");
                    setViewTvBg(convertView,R.id.tv,R.drawable.bg_bq);
                }
            }
            return convertView;
        }
    }

    /**
     * Fills the form from mMemberInfo (set by reply 4) and copies its values into the fields, so a
     * save without edits resends them. Stored tags are matched against the option arrays; the
     * record is requested from reply 30 only after both arrays exist.
     */
    private void setUi() {
        setNestWorkImage(R.id.head_img,mMemberInfo.getHeadImg());
        if (EmptyCheck.isEmpty(mMemberInfo.getNickName())){
            setEtText(R.id.nickname,"");
        }else {
            setEtText(R.id.nickname,mMemberInfo.getNickName());
        }
        // Code 1 shows R.string.nan; any other value shows R.string.nv.
        if (mMemberInfo.getGender()==1){
            setTvText(R.id.tv_sex1,getString(R.string.nan));
        }else{
            setTvText(R.id.tv_sex1,getString(R.string.nv));
        }
        // A stored age of 0 shows "22". Because saving reads this view, 22 is what gets sent
        // unless the user changes it.
        if (mMemberInfo.getAge()==0){
            setTvText(R.id.tv_nl,"22");
        }else {
            setTvText(R.id.tv_nl,mMemberInfo.getAge()+"");
        }
        setTvColor(R.id.tv_nl,"#313133");
        setTvColor(R.id.tv_xzzd,"#313133");
        mGvAdapter.notifyDataSetChanged();
        mServiceNeedStaticGridViewAdapter.notifyDataSetChanged();
        if (EmptyCheck.isEmpty(mMemberInfo.getAreaName())){
            setTvText(R.id.tv_xzzd,"待设置");
        }else {
            setTvText(R.id.tv_xzzd,mMemberInfo.getAreaName()+"");
        }
        mPostImageResultUrl=mMemberInfo.getHeadImg();
        mSex=mMemberInfo.getGender();
        mAge=mMemberInfo.getAge()+"";
        mEmail=mMemberInfo.getEmail();
        mWenXinAccount=mMemberInfo.getWeChat();
        MemberInfomation.MemberInfoBean memberInfo = mMemberInfo.getMemberInfo();
        if (memberInfo!=null){
            mCompany=memberInfo.getCompanyName();
            mJob=memberInfo.getPost();
            mJobTitle=memberInfo.getTitle();
            mServiceNeed=memberInfo.getDemand();
            mJobSkills=memberInfo.getSkill();
            mEnterpriseIntroduce=memberInfo.getEnterpriseProfile();
            mEnterpriseImages=memberInfo.getEnterprisePicture();
            mProductIntroduce=memberInfo.getProductProfile();
            mProductImages=memberInfo.getProductPicture();
        }

        if (!EmptyCheck.isEmpty(mJobSkills)){
            // "|" is escaped because split takes a regex, where a bare | is alternation. Example:
            // "a|b" gives ["a", "b"]. Names are added if absent; then each name marks its first
            // matching option Checked and adds one to mSelectJiNengNum.
            String[] split = mJobSkills.split("\\|");
            if (split!=null&&split.length>0){
                for (int i=0;i<split.length;i++){
                    if (!mJobSkillList.contains(split[i])) {
                        mJobSkillList.add(split[i]);
                    }
                }
                for (int i=0;i<mJobSkillList.size();i++){
                    for (int j=0;j<mJobSkillJsonArray.length();j++){
                        JSONObject jsonObject = mJobSkillJsonArray.optJSONObject(j);
                            if (jsonObject!=null){
                                if (jsonObject.optString("Name").equals(mJobSkillList.get(i))){
                                    try {
                                        jsonObject.put("Checked",true);
                                        mSelectJiNengNum++;
                                        break;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                    }
                }
                mGvAdapter.notifyDataSetChanged();
            }
        }
        // Example: stored "a|c" with options a and b marks only a, so the label shows 1.
        setTvText(R.id.zyjnsl,"已选择"+mSelectJiNengNum+"个");

        if (!EmptyCheck.isEmpty(mServiceNeed)){
            // Same parsing and marking for demand names, counted in mSelectServiceNum.
            String[] split = mServiceNeed.split("\\|");
            for (int i=0;i<split.length;i++){
                if (!mServiceNeedList.contains(split[i])){
                    mServiceNeedList.add(split[i]);
                }
            }
            for (int i=0;i<mServiceNeedList.size();i++){
                for (int j=0;j<mServiceNeedJSONArray.length();j++){
                    JSONObject jsonObject = mServiceNeedJSONArray.optJSONObject(j);
                    if (jsonObject!=null){
                        if (jsonObject.optString("Name").equals(mServiceNeedList.get(i))){
                            try {
                                jsonObject.put("Checked",true);
                                mSelectServiceNum++;
                                break;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            mServiceNeedStaticGridViewAdapter.notifyDataSetChanged();
        }
        setTvText(R.id.wfxqsl,"已选择"+mSelectServiceNum+"个");
        setTvText(R.id.txwxh,mWenXinAccount);
        setTvText(R.id.txyx,mEmail);
        setTvText(R.id.gs,mCompany);
        setTvText(R.id.zw,mJob);
        setTvText(R.id.qyjs,mEnterpriseIntroduce);
        setTvText(R.id.cpjs,mProductIntroduce);

        // Stored titles replace every row; with none stored, the initial blank row stays.
        if (!EmptyCheck.isEmpty(mJobTitle)) {
            String[] split1 = mJobTitle.split("\\|");
            if (split1!=null&&split1.length>0){
                mJobList.clear();
                for (int i=0;i<split1.length;i++){
                    mJobList.add(split1[i]);
                }
            }
            mLvAdapter.notifyDataSetChanged();
        }

        // Stored paths replace the slot list without a trailing blank, so tapping a slot replaces
        // that image and the add button is needed for a new slot. Both adapters are updated
        // whether or not paths were stored.
        if (!EmptyCheck.isEmpty(mEnterpriseImages)) {
            String[] split1 = mEnterpriseImages.split("\\|");
            mEnterpriseList.clear();
            for (int i = 0; i < split1.length; i++) {
                mEnterpriseList.add(split1[i]);
            }
        }
        mEnterpriseRecyclerViewAdapter.updateItems(mEnterpriseList);
        if (!EmptyCheck.isEmpty(mProductImages)) {
            String[] split2 = mProductImages.split("\\|");
            mProductList.clear();
            for (int i = 0; i < split2.length; i++) {
                mProductList.add(split2[i]);
            }
        }
        mProductRecyclerViewAdapter.updateItems(mProductList);

    }

    /**
     * Title rows: one item_job view per mJobList entry, with the EditText set from the entry and
     * "" for a blank.
     */
    class LvAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mJobList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Reused rows still get their text reset here, so a recycled view never keeps an older
            // row's title.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.item_job, null);
            }
            if (!EmptyCheck.isEmpty(mJobList.get(position))) {
                ((TextView) convertView.findViewById(R.id.et_titlejob)).setText(mJobList.get(position));
            }else {
                ((TextView) convertView.findViewById(R.id.et_titlejob)).setText("");
            }


            convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As before adding a row, mJobList is rebuilt from the EditTexts on screen so
                    // the rebind keeps typed text. The row index captured at bind time is removed,
                    // and the list is then redrawn so the later rows shift up.
                    mJobList.clear();
                    for (int i = 0; i < mStaticListView.getChildCount(); i++) {
                        EditText mEditText = (EditText) mStaticListView.getChildAt(i).findViewById(R.id.et_titlejob);
                        mJobList.add(mEditText.getText().toString());
                    }
                    // position is the value captured when this row was bound.
                    mJobList.remove(position);
                    LvAdapter.this.notifyDataSetChanged();
                }
            });

            return convertView;
        }


    }

    /**
     * In mandatory mode only the first back event of a press is consumed; repeats and other keys
     * reach super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mIsNeedWriteInformation && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Product slots: an empty entry shows R.drawable.chanpin, and a path is loaded from
     * Configs.IMG + path through SimpleDraweeViewUtil.
     */
    class ProductRecyclerViewAdapter extends BaseQuickAdapter<String> {

        public ProductRecyclerViewAdapter(Context context) {
            super(context);
        }

        @Override
        protected int attachLayoutRes() {
            return R.layout.item_priduct;
        }

        @Override
        protected void convert(BaseViewHolder holder, String s) {
            View convertView = holder.getConvertView();
            if (!EmptyCheck.isEmpty(s)) {
                SimpleDraweeViewUtil.setNetWorkImage(((SimpleDraweeView) convertView.findViewById(R.id.head_img2)), Configs.IMG + s);
            }else {
                ((SimpleDraweeView) convertView.findViewById(R.id.head_img2)).setImageResource(R.drawable.chanpin);

            }
        }

    }
    /**
     * Enterprise slots: same rule with head_img1 and the R.drawable.qiye placeholder.
     */
    class EnterpriseRecyclerViewAdapter extends BaseQuickAdapter<String> {

        public EnterpriseRecyclerViewAdapter(Context context) {
            super(context);
        }

        @Override
        protected int attachLayoutRes() {
            return R.layout.item_enterprise;
        }

        @Override
        protected void convert(BaseViewHolder holder, String s) {
            View convertView = holder.getConvertView();
            if (!EmptyCheck.isEmpty(s)) {
                SimpleDraweeViewUtil.setNetWorkImage(((SimpleDraweeView) convertView.findViewById(R.id.head_img1)), Configs.IMG + s);
            }else {
                ((SimpleDraweeView) convertView.findViewById(R.id.head_img1)).setImageResource(R.drawable.qiye);

            }
        }

    }

    /**
     * Rows use item_job and convert binds nothing, so each row stays as inflated.
     */
    class JobRecyclerViewAdapter extends BaseQuickAdapter<String> {

        public JobRecyclerViewAdapter(Context context) {
            super(context);
        }

        @Override
        protected int attachLayoutRes() {
            return R.layout.item_job;
        }

        @Override
        protected void convert(BaseViewHolder holder, String s) {
        }
    }

    /**
     * Builds the one callback every request here uses. onResponse switches on the id given when
     * the request was built, onError only shows a toast, and onAfter dismisses the loading dialog.
     */
    private void initStringCallBack() {
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showShort(R.string.w_net_error);
            }

            @Override
            public void onResponse(String response, int id) {

                switch (id) {
                    case 4://个人信息
                        // Replaces the record and redraws the whole form from it.
                        mMemberInfo = GsonUtils.fromJson(response, MemberInfomation.class);
                        setUi();
                        break;
                    case 5://头像上传
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // optString gives "" when FilePath is missing, and that value would
                            // then be sent as HeadImg.
                            mPostImageResultUrl=jsonObject.optString("FilePath");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    case 7://偏向标签
                        try {
                            mInterestJsonArray=new JSONArray(response);
                            getMemberInfo();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case 8://上传个人信息

                        try {
                            // Msg is shown either way. On Suc, message 2 goes out through
                            // MessageManager, the head path, nickname, gender and the reply's
                            // DeviationLabel are stored, and the screen closes; otherwise it stays
                            // open.
                            JSONObject jsonObject = new JSONObject(response);
                            showShort(jsonObject.optString("Msg"));
                            if (jsonObject.optBoolean("Suc")){
                                MessageManager.getInstance().sendMessage(2, new Object());
                                SharedUtils.put("HeadImg", mPostImageResultUrl);
                                SharedUtils.put("NickName", mNickName);
                                SharedUtils.put("Gender", mSex+"");
                                SharedUtils.put("DeviationLabel",jsonObject.optString("DeviationLabel"));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                        case 28://企业介绍图片
                            try {
                                JSONObject object = new JSONObject(response);
                                // Insert then remove replaces one slot. Example: ["p1", ""] with
                                // slot 1 and reply "p2": add gives ["p1", "p2", ""], and remove(2)
                                // gives ["p1", "p2"].
                                mEnterpriseList.add(mEnterpriseClickIndex,object.optString("FilePath"));
                                mEnterpriseList.remove(mEnterpriseClickIndex+1);
                                mEnterpriseRecyclerViewAdapter.updateItems(mEnterpriseList);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    case 29://产品介绍图片
                        try {
                            JSONObject object = new JSONObject(response);
                            // Same replace step for the product slot tapped last.
                            mProductList.add(mProductClickIndex,object.optString("FilePath"));
                            mProductList.remove(mProductClickIndex+1);
                            mProductRecyclerViewAdapter.updateItems(mProductList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 30:
                        try {
                            // Parsing the same text twice yields independent arrays, so Checked
                            // flags do not leak between the grids. If parsing fails, the record is
                            // never requested and the form stays unfilled.
                            mJobSkillJsonArray=new JSONArray(response);
                            mServiceNeedJSONArray=new JSONArray(response);
                            getMemberInfo();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                mLoadingDiaolg.dismiss();
            }
        };
    }
}
