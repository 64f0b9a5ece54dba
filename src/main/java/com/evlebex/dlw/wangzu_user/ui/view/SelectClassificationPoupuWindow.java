/*
 * A drop-down popup, built on LocationPopup from popup_classification, that shows one of two
 * sources in the same ListView, each with a fixed "全部分类" row at position 0. It starts with
 * LvAdapter over store categories and reports presses to OnItemclickListen. setShangJiaList swaps
 * in LvAdapter1 over ShangJia entries, along with a handler that reports to OnItemclickListen1.
 * Both adapters share mSelectPosition to draw the checked row. Every reported position counts the
 * header, so position p maps to list index p - 1.
 */
package com.evlebex.dlw.wangzu_user.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.bean.ShangJia;
import com.evlebex.dlw.wangzu_user.bean.StoreClassify;
import com.evlebex.dlw.wangzu_user.widght.LocationPopup;

import java.util.List;

public class SelectClassificationPoupuWindow extends LocationPopup {


    private Context mContext;
    private ListView mLv;
    private LvAdapter mLvAdapter;
    private List<StoreClassify> mStoreClassifyList;
    private OnItemclickListen mOnItemclickListen;
    /**
     * The row drawn as selected in whichever adapter is attached. It starts at 0, so the header
     * row shows as checked until setType(1) or setShangJiaList sets it to -1, which checks no row.
     */
    private int mSelectPosition;
    private OnItemclickListen1 mOnItemclickListen1;
    private List<ShangJia> mShangJiaList;
    private int mType;

    public SelectClassificationPoupuWindow(Context context) {
        super(context, R.layout.popup_classification);
        mContext = context;
        mLvAdapter = new LvAdapter();
        mLv = (ListView) mView.findViewById(R.id.lv);
        mLv.setAdapter(mLvAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the pressed row and redraws, so the check mark moves before the popup
                // closes.
                mSelectPosition = position;
                mLvAdapter.notifyDataSetChanged();
                if (mOnItemclickListen != null) {
                    // Passes the raw list position: 0 means the all-categories row, and 3 means
                    // mStoreClassifyList.get(2).
                    mOnItemclickListen.onItemClick(position);
                }
                dismiss();
            }
        });
        // The view_bottom area closes the popup without notifying any listener.
        mView.findViewById(R.id.view_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Type 1 clears the selection to -1; other types leave the current selection unchanged.
     */
    public void setType(int type) {
        mType = type;
        if (mType == 1) {
            mSelectPosition = -1;
        }
    }

    public void setOnItemclickListen(OnItemclickListen onItemclickListen) {
        mOnItemclickListen = onItemclickListen;
    }

    /**
     * Stores the caller's list reference and redraws LvAdapter; passing null hides every row,
     * including the header.
     */
    public void setStoreClassifyList(List<StoreClassify> storeClassifyList) {
        mStoreClassifyList = storeClassifyList;
        mLvAdapter.notifyDataSetChanged();
    }

    public void setOnItemclickListen1(OnItemclickListen1 onItemclickListen1) {
        mOnItemclickListen1 = onItemclickListen1;
    }

    /**
     * Resets the selection, then replaces the list's adapter and item-click handler. After this
     * call rows come from mShangJiaList, and presses go to mOnItemclickListen1 instead of
     * mOnItemclickListen. Each call creates a new LvAdapter1 and a new handler.
     */
    public void setShangJiaList(List<ShangJia> shangJiaList) {
        mSelectPosition=-1;
        mShangJiaList = shangJiaList;
        final LvAdapter1 adapter1 = new LvAdapter1();
        mLv.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow as the category handler: mark the row, redraw, report the raw position
                // with 0 for the header, then dismiss.
                mSelectPosition = position;
                adapter1.notifyDataSetChanged();
                if (mOnItemclickListen1 != null) {
                    mOnItemclickListen1.onItemClick(position);
                }
                dismiss();
            }
        });
    }

    public interface OnItemclickListen {
        void onItemClick(int position);
    }

    public interface OnItemclickListen1 {
        void onItemClick(int position);
    }

    class LvAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra row for the header; a null list yields 0 rows, header included. With three
            // categories the count is 4.
            return mStoreClassifyList == null ? 0 : mStoreClassifyList.size() + 1;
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
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_classification, null);
            }
            // Both branches set the background and the check mark, because a reused row may still
            // carry the other state.
            if (position == mSelectPosition) {
                convertView.setBackgroundColor(Color.parseColor("#f5f5f5"));
                convertView.findViewById(R.id.iv_gou).setVisibility(View.VISIBLE);
            } else {
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
                convertView.findViewById(R.id.iv_gou).setVisibility(View.GONE);
            }

            // Position 0 is the fixed header; other positions read mStoreClassifyList at position
            // - 1.
            if (position == 0) {
                TextView textView = (TextView) convertView.findViewById(R.id.tv_type);
                textView.setText("全部分类");
            } else {
                StoreClassify storeClassify = mStoreClassifyList.get(position - 1);
                if (storeClassify != null) {
                    TextView textView = (TextView) convertView.findViewById(R.id.tv_type);
                    textView.setText(storeClassify.getClassifyName());
                }
            }
            return convertView;
        }
    }

    class LvAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            // As in LvAdapter, the list size plus one for the header, or 0 when no list is set.
            return mShangJiaList == null ? 0 : mShangJiaList.size() + 1;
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
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_classification, null);
            }
            if (position == mSelectPosition) {
                convertView.setBackgroundColor(Color.parseColor("#f5f5f5"));
                convertView.findViewById(R.id.iv_gou).setVisibility(View.VISIBLE);
            } else {
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
                convertView.findViewById(R.id.iv_gou).setVisibility(View.GONE);
            }
            if (position == 0) {
                TextView textView = (TextView) convertView.findViewById(R.id.tv_type);
                textView.setText("全部分类");
            } else {
                // Shifted by one for the header row; the row text is the entry's nickname.
                ShangJia shangJia = mShangJiaList.get(position - 1);
                if (shangJia != null) {
                    TextView textView = (TextView) convertView.findViewById(R.id.tv_type);
                    textView.setText(shangJia.getNickName());
                }
            }
            return convertView;
        }
    }

}
