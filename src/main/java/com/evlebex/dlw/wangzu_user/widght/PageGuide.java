/*
 * Keeps one ImageView per page in a centred row and swaps each image between two resources to mark
 * the current page. Call setRes before setParams, because setParams marks the first dot right away
 * using the stored ids.
 */
package com.evlebex.dlw.wangzu_user.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 轮播图下方的指示圆点：setRes 给出选中/未选中的图，setParams 按张数和大小（px）排出圆点，
 * setSelect 标出当前一张。
 */
public class PageGuide extends LinearLayout {
    private int mSelectRes;
    private int mNormalRes;

    public PageGuide(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public PageGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setRes(int selectRes, int normalRes) {
        mSelectRes = selectRes;
        mNormalRes = normalRes;
    }

    public void setParams(int count, int width, int height) {
        // Removing the old dots first means that calling this again replaces the dots instead of
        // adding more.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(width, height);
            // Each side gets half the dot width, so neighbours sit one full width apart. For
            // example, width 10 gives 5 + 5 = 10 px between dots.
            params.leftMargin = params.rightMargin = width / 2;
            addView(dot, params);
        }
        setSelect(0);
    }

    public void setSelect(int index) {
        // An index outside 0 to count-1 leaves every dot showing the normal image.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == index ? mSelectRes : mNormalRes);
        }
    }
}
