/*
 * A TextView that can draw a one-colour rectangular border behind its text. The colour comes from
 * the btv_borderColor resource attribute and the inset from btv_borderWidth. When no colour
 * resource is given, no border is drawn.
 */
package com.yl.zhy.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.yl.zhy.R;

/**
 * 带边框的TextView
 */
@SuppressLint("DrawAllocation")
public class BorderTextView extends AppCompatTextView {
    /**
     * Sentinel returned by getResourceId when btv_borderColor is not set, which disables the
     * border.
     */
    private static int UN_DEFINED = -1000;

    private int borderColorResId;

    private Context mContext;

    private int strokeWidth = 1;

    public BorderTextView(Context context) {
        // The delegated constructor already sets mContext, so this assignment repeats it.
        this(context, null);
        mContext = context;
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BorderTextView);
        borderColorResId = typedArray.getResourceId(R.styleable.BorderTextView_btv_borderColor, UN_DEFINED);
        // Pixel offset, truncated to an int; it keeps 1 when the attribute is absent.
        strokeWidth = typedArray.getDimensionPixelOffset(R.styleable.BorderTextView_btv_borderWidth, strokeWidth);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border is drawn before super.onDraw so the text paints over it. The colour is
        // resolved from the resource on every draw.
        if (borderColorResId != UN_DEFINED && borderColorResId > 0) {
            drawBorder(ContextCompat.getColor(mContext, borderColorResId), canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * Lines are inset by strokeWidth so the right and bottom edges fall inside the view. With
     * width 100, the right line sits at x = 99. A new Paint has stroke width 0, which draws a
     * one-pixel hairline.
     */
    private void drawBorder(@ColorInt int color, Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(color);
        //上
        canvas.drawLine(0, 0, getWidth() - strokeWidth, 0, paint);
        //左
        canvas.drawLine(0, 0, 0, getHeight() - strokeWidth, paint);
        //右
        canvas.drawLine(getWidth() - strokeWidth, 0, getWidth() - strokeWidth, getHeight() - strokeWidth, paint);
        //下
        canvas.drawLine(0, getHeight() - strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth, paint);

    }
}
