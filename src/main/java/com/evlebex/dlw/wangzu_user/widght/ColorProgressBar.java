/*
 * Draws one filled rectangle whose width follows a progress value pushed in from outside. Each
 * setProgress clamps the value and asks for a redraw.
 */
package com.evlebex.dlw.wangzu_user.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evlebex.dlw.wangzu_user.R;

/**
 * 网页加载进度条：一条细色条，按进度(0~100)从左向右填满
 */
public class ColorProgressBar extends View {
    private Paint mPaint = new Paint();
    private int mProgress;

    public ColorProgressBar(Context context) {
        this(context, null);
    }

    public ColorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(context.getResources().getColor(R.color.accent));
    }

    public void setProgress(int progress) {
        // Values outside the range are clamped: -5 becomes 0 and 150 becomes 100.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Float division keeps fractional pixels. A width of 1080 at progress 37 fills 399.6 px.
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }
}
