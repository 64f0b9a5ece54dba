/*
 * Inflates a layout into a focusable PopupWindow, exposes the inflated root to subclasses, and
 * opens it under an anchor view.
 */
package com.evlebex.dlw.wangzu_user.widght;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 筛选下拉框的基类：全屏宽，显示在 anchor 下方；子类在 mView 中找自己的控件。
 */
public class LocationPopup extends PopupWindow {
    protected View mView;

    public LocationPopup(Context context, int layoutRes) {
        super(context);
        mView = View.inflate(context, layoutRes, null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With full height, the popup fills the screen below the anchor, which leaves room for a
        // subclass's tap-to-close area.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A PopupWindow needs a background drawable, even a transparent one, for outside touches
        // and back to close it on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
