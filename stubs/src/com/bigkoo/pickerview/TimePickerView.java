// Stand-in for the bigkoo pickerview library: a date-and-time picker dialog built from NumberPicker columns.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Columns year, month, day, hour and minute start at the current time and keep the last choice
 * between shows. The day column follows the chosen month's length. Confirm hands the chosen minute
 * (seconds zero) to the listener and closes the dialog.
 */
public class TimePickerView {
    private static final String[] UNITS = {"年", "月", "日", "时", "分"};

    public enum Type {
        YEAR_MONTH_DAY_HOUR_MIN
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context mContext;
        private final OnTimeSelectListener mListener;

        public Builder(Context context, OnTimeSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        /** The one type there is shows all five columns. */
        public Builder setType(Type type) {
            return this;
        }
    }

    private final Dialog mDialog;
    private final NumberPicker[] mPickers = new NumberPicker[5];

    public TimePickerView(final Builder builder) {
        Context context = builder.mContext;
        Calendar now = Calendar.getInstance();
        int[][] ranges = {{1900, 2100, now.get(Calendar.YEAR)}, {1, 12, now.get(Calendar.MONTH) + 1},
                {1, 31, now.get(Calendar.DAY_OF_MONTH)}, {0, 23, now.get(Calendar.HOUR_OF_DAY)},
                {0, 59, now.get(Calendar.MINUTE)}};
        LinearLayout columns = new LinearLayout(context);
        for (int i = 0; i < mPickers.length; i++) {
            final String unit = UNITS[i];
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(ranges[i][0]);
            picker.setMaxValue(ranges[i][1]);
            picker.setValue(ranges[i][2]);
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + unit;
                }
            });
            columns.addView(picker, new LinearLayout.LayoutParams(0, -2, 1));
            mPickers[i] = picker;
        }
        fixDays();
        NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fixDays();
            }
        };
        mPickers[0].setOnValueChangedListener(monthChanged);
        mPickers[1].setOnValueChangedListener(monthChanged);

        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(mPickers[0].getValue(), mPickers[1].getValue() - 1, mPickers[2].getValue(),
                        mPickers[3].getValue(), mPickers[4].getValue());
                mDialog.dismiss();
                builder.mListener.onTimeSelect(calendar.getTime(), v);
            }
        });
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(columns);
        root.addView(confirm);
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
    }

    /** Days run to the end of the chosen month; a day past it drops to the last day. */
    private void fixDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mPickers[0].getValue(), mPickers[1].getValue() - 1, 1);
        mPickers[2].setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        mDialog.show();
    }
}
