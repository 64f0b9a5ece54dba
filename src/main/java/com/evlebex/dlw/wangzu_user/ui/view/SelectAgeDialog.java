/*
 * A bottom-sheet age picker built from dialog_select_age. The ListView is filled only by
 * setDialogType, which rebuilds two parallel lists, the display strings and the matching integer
 * ages, and attaches a fresh adapter and click handler; without that call the list stays empty. A
 * row press calls cancle() and reports the integer age for that row.
 */
package com.evlebex.dlw.wangzu_user.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.widght.BaseBottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择年龄弹框
 */
public class SelectAgeDialog extends BaseBottomDialog {

    private Context mContext;
    public OnItemClickListener mOnItemClickListener;
    /**
     * Display text for each row; mDateList1 holds the age at the same index, so both lists must be
     * cleared and filled together.
     */
    private List<String> mDateList = new ArrayList<>();
    private List<Integer> mDateList1 = new ArrayList<>();
    /**
     * 1 shows bare numbers; any other value appends the R.string.nian suffix to each number.
     */
    private int mDialogType = 1;
    private ListView mLv;

    public SelectAgeDialog(Context context) {
        mContext = context;
        initView(mContext, R.layout.dialog_select_age, 0);
    }

    public void setDialogType(int dialogType) {
        mDialogType = dialogType;
        initLv();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private void initLv() {
        mLv = (ListView) mDialogView.findViewById(R.id.lv);
        mDateList.clear();
        mDateList1.clear();

        // Ages run from 16 to 70 inclusive, which gives 55 rows; row 0 is 16 and row 54 is 70.
        if (mDialogType == 1) {
            for (int i = 16; i < 71; i++) {
                mDateList.add(i + "");
                mDateList1.add(i);
            }
        } else {
            for (int i = 16; i < 71; i++) {
                mDateList.add(i + mContext.getString(R.string.nian));
                mDateList1.add(i);
            }
        }


        mLv.setAdapter(new LvAdapter());
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cancle();
                if (mOnItemClickListener != null) {
                    // Reads the integer list, not the display text, so the callback gets 25 for
                    // row 9 whatever suffix is shown.
                    mOnItemClickListener.onItemClick(mDateList1.get(position));
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int age);
    }

    class LvAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDateList.size();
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
            // Inflates item_dialog only when there is no view to reuse; the text of a reused row
            // is always reset, so no earlier age stays on screen.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_dialog, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv);
            textView.setText(mDateList.get(position));
            return convertView;
        }
    }
}
