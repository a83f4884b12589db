/*
 * Draws a full light grey ring, with a white arc over it that starts at the top and sweeps in
 * proportion to the progress percentage. setProgress stores the value and invalidates, so the next
 * onDraw redraws both arcs.
 */
package com.yl.zhy.glide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the download progress (0 to 100) of the image under it.
 */
public class CircleProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 4dp converted to pixels; density 2, for example, gives 8px.
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke because the stroke is centred on the oval's edge; without it,
        // half the ring would be clipped at the view bounds.
        float inset = mPaint.getStrokeWidth() / 2;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.WHITE);
        // The arc sweeps 3.6 degrees per percent, so progress 25 gives 90 degrees; values outside
        // 0 to 100 are drawn as given, with no clamping.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mPaint);
    }
}
