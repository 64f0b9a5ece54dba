/*
 * Shows a list whose row 0 stands for the whole city and whose later rows are the areas given to
 * setCityAreaList. A row tap stores the position, redraws the list so only that row is highlighted
 * and ticked, passes the raw position to the listener, and closes the popup. A tap on view_bottom
 * only closes it.
 */
package com.evlebex.dlw.wangzu_user.widght;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.bean.CityArea;

import java.util.List;

/**
 * “附近”下拉框：第 0 行为全城，其后为城市的各区县（下标 position - 1）。
 */
public class SelectNearPopupWindow extends LocationPopup {
    private Context mContext;
    private List<CityArea> mCityAreaList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * This is a list position, not an area index. It starts at 0, so the whole-city row is marked
     * before any tap.
     */
    private int mSelectPosition;
    private LvAdapter mLvAdapter;

    public SelectNearPopupWindow(Context context) {
        super(context, R.layout.popup_select_near);
        mContext = context;
        mLvAdapter = new LvAdapter();
        ListView lv = (ListView) mView.findViewById(R.id.lv);
        lv.setAdapter(mLvAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectPosition = position;
                // The redraw runs before dismiss, so the popup shows the new selection when it
                // opens again.
                mLvAdapter.notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    // The position counts the whole-city row, so a listener finds the area at
                    // position - 1. This class calls only onLeftItemClick.
                    mOnItemClickListener.onLeftItemClick(position);
                }
                dismiss();
            }
        });
        mView.findViewById(R.id.view_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setCityAreaList(List<CityArea> cityAreaList) {
        mCityAreaList = cityAreaList;
        // The selected position is kept when the list changes, so the same row number stays
        // highlighted against the new areas.
        mLvAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onLeftItemClick(int position);

        void onRightItemClick(int position);
    }

    class LvAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The whole-city row is always there. A null list gives 1 row, and three areas give 4.
            return mCityAreaList == null ? 1 : mCityAreaList.size() + 1;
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
            boolean selected = position == mSelectPosition;
            // Background and tick are set on every bind, because convertView may come from another
            // row and still carry its selected look.
            convertView.setBackgroundColor(Color.parseColor(selected ? "#f5f5f5" : "#ffffff"));
            convertView.findViewById(R.id.iv_gou).setVisibility(selected ? View.VISIBLE : View.GONE);
            ((TextView) convertView.findViewById(R.id.tv_type)).setText(position == 0
                    ? mContext.getString(R.string.qc_b) : mCityAreaList.get(position - 1).getAreaName());
            return convertView;
        }
    }
}
