/*
 * Moves a Gallery forward on a timer. setAutoScroll posts a runnable on the view's message queue;
 * the runnable selects the next position and posts itself again. Detaching removes the pending
 * step, and attaching restarts it if auto scroll was turned on. Call setLength before
 * setAutoScroll, because the length seen at that moment decides whether the loop starts.
 */
package com.evlebex.dlw.wangzu_user.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 自动轮播的 Gallery：配合无限长的适配器使用，setAutoScroll 后每隔 duration 毫秒换到下一张；
 * 只有一张图（length <= 1）时不轮播。离开窗口时停下，回到窗口时接着轮播。
 */
public class AutoGallery extends Gallery {
    private int mLength;
    private int mDuration = 3000;
    private boolean mAutoScroll;
    /**
     * Only one copy of this runnable is ever pending, since every start removes it first and each
     * run posts just itself.
     */
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // full-width items with no spacing leave no next child laid out for a key move to reach
            setSelection(getSelectedItemPosition() + 1);
            // mDuration is read on each run, so setDuration takes effect from the next step.
            postDelayed(this, mDuration);
        }
    };

    public AutoGallery(Context context) {
        super(context);
    }

    public AutoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLength(int length) {
        mLength = length;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setAutoScroll() {
        mAutoScroll = true;
        // Removing first keeps a second call from starting a second loop that would double the
        // pace.
        removeCallbacks(mScrollRunnable);
        if (mLength > 1) {
            postDelayed(mScrollRunnable, mDuration);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoScroll) {
            // This goes back through setAutoScroll, so the length is checked again on every
            // attach.
            setAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending step is removed before the view leaves its window, so no selection runs on a
        // detached view.
        removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }
}
