/*
 * Replaces the height constraint with a very large upper bound in onMeasure and leaves the width
 * untouched.
 */
package com.evlebex.dlw.wangzu_user.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的ListView：按全部行的高度展开，可放在ScrollView里
 */
public class StaticListView extends ListView {

    public StaticListView(Context context) {
        super(context);
    }

    public StaticListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 fits in the 30-bit size field of a MeasureSpec. With AT_MOST, the list
        // reports the height of every row instead of scrolling inside itself.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
