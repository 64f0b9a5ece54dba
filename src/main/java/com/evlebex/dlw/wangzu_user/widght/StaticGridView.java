/*
 * Replaces the height constraint with a very large upper bound in onMeasure and leaves the width
 * untouched.
 */
package com.evlebex.dlw.wangzu_user.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：按全部格子的高度展开，可放在ScrollView里
 */
public class StaticGridView extends GridView {

    public StaticGridView(Context context) {
        super(context);
    }

    public StaticGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 fits in the 30-bit size field of a MeasureSpec. With AT_MOST, the grid
        // reports the height of every row rather than a scrolling window.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
