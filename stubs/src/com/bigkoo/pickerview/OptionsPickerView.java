// Stand-in for the bigkoo pickerview library: a two-column linked options picker dialog built from NumberPickers.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Arrays;
import java.util.List;

/**
 * The first column lists options1, the second the sub-list of options2 for the chosen first item.
 * Lists are read when the dialog shows, so data filled in after setPicker appears. Confirm hands
 * the chosen positions to the listener (the third is always 0) and closes the dialog; with no
 * options it only closes.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context mContext;
        private final OnOptionsSelectListener mListener;
        private String mTitle;
        private boolean mOutSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setTitleText(String title) {
            mTitle = title;
            return this;
        }

        /** Styling only; the plain NumberPicker keeps its own look. */
        public Builder setDividerColor(int color) {
            return this;
        }

        /** Styling only; the plain NumberPicker keeps its own look. */
        public Builder setTextColorCenter(int color) {
            return this;
        }

        /** Styling only; the plain NumberPicker keeps its own look. */
        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            mOutSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Dialog mDialog;
    private final NumberPicker mPicker1;
    private final NumberPicker mPicker2;
    private List<?> mOptions1;
    private List<? extends List<?>> mOptions2;

    private OptionsPickerView(final Builder builder) {
        Context context = builder.mContext;
        mPicker1 = new NumberPicker(context);
        mPicker2 = new NumberPicker(context);
        mPicker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(mPicker2, mOptions2.get(newVal));
                mPicker2.setValue(0);
            }
        });
        LinearLayout columns = new LinearLayout(context);
        columns.addView(mPicker1, new LinearLayout.LayoutParams(0, -2, 1));
        columns.addView(mPicker2, new LinearLayout.LayoutParams(0, -2, 1));
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (!mOptions1.isEmpty()) {
                    builder.mListener.onOptionsSelect(mPicker1.getValue(), mPicker2.getValue(), 0, v);
                }
            }
        });
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.mTitle != null) {
            TextView title = new TextView(context);
            title.setText(builder.mTitle);
            title.setGravity(android.view.Gravity.CENTER);
            root.addView(title);
        }
        root.addView(columns);
        root.addView(confirm);
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(builder.mOutSideCancelable);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
    }

    public void show() {
        fill(mPicker1, mOptions1);
        fill(mPicker2, mOptions1.isEmpty() ? mOptions1 : mOptions2.get(mPicker1.getValue()));
        mDialog.show();
    }

    /** Shows the items' texts; an empty list shows one blank row. */
    private static void fill(NumberPicker picker, List<?> items) {
        String[] texts = new String[Math.max(1, items.size())];
        Arrays.fill(texts, "");
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
    }
}
