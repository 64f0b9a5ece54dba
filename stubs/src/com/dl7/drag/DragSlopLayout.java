// Stand-in for the dl7 drag library: a FrameLayout whose front panel (holding the attached ScrollView) drags down to uncover the ViewPager behind it.
package com.dl7.drag;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * A vertical drag that starts on the panel moves it when the ScrollView is at its top (or the panel
 * is already moved). The panel stops anywhere between its place and three quarters down the layout;
 * the ViewPager follows by half the offset so its image stays centred in the uncovered part.
 */
public class DragSlopLayout extends FrameLayout {
    private final int mTouchSlop;
    private ViewPager mViewPager;
    private ScrollView mScrollView;
    private View mPanel;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    public DragSlopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void attachViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    /** The panel is the child of this layout that holds the scroll view. */
    public void setAttachScrollView(ScrollView scrollView) {
        mScrollView = scrollView;
        View panel = scrollView;
        while (panel.getParent() != this) {
            panel = (View) panel.getParent();
        }
        mPanel = panel;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mPanel == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = mLastY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            float dy = ev.getY() - mDownY;
            boolean onPanel = mDownY >= mPanel.getTop() + mPanel.getTranslationY();
            boolean atTop = dy > 0 && !mScrollView.canScrollVertically(-1);
            if (onPanel && Math.abs(dy) > mTouchSlop && (mPanel.getTranslationY() > 0 || atTop)) {
                mDragging = true;
                mLastY = ev.getY();
            }
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float max = Math.max(0, getHeight() * 3 / 4f - mPanel.getTop());
            float offset = Math.min(max, Math.max(0, mPanel.getTranslationY() + ev.getY() - mLastY));
            mLastY = ev.getY();
            mPanel.setTranslationY(offset);
            if (mViewPager != null) {
                mViewPager.setTranslationY(offset / 2);
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mDragging = false;
        }
        return true;
    }
}
