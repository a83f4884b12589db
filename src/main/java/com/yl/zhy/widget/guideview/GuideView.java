package com.yl.zhy.widget.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A first-use hint: a dimmed layer over the whole screen with a round hole over the target view
 * and the hint view beside it. show() lays it over the activity's window, hide() takes it away;
 * a tap anywhere on it goes to the OnClickCallback. Built through Builder.
 */
public class GuideView extends FrameLayout {

    /** Where the hint view sits: LEFT_BOTTOM = left of the target's centre and below the hole. */
    public enum Direction {
        LEFT_BOTTOM
    }

    /** The shape of the hole over the target. */
    public enum MyShape {
        CIRCULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private View mTargetView;
    private View mCustomGuideView;
    private Direction mDirection;
    private MyShape mShape;
    private int mOffsetY;
    private OnClickCallback mOnClickCallback;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final int[] mLocation = new int[2];
    private float mCenterX;
    private float mCenterY;
    private float mRadius;

    private GuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickCallback != null) {
                    mOnClickCallback.onClickedGuideView();
                }
            }
        });
    }

    /** Moves the hint view down by offsetY pixels (up when negative). */
    public void setOffsetY(int offsetY) {
        mOffsetY = offsetY;
    }

    public void show() {
        if (getParent() != null) {
            return;
        }
        if (mCustomGuideView != null && mCustomGuideView.getParent() == null) {
            addView(mCustomGuideView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * The target is found where it is on screen now, so the hole follows it from one layout to
     * the next (it has no size yet when show() runs from onResume).
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getLocationInWindow(mLocation);
        int ownX = mLocation[0];
        int ownY = mLocation[1];
        mTargetView.getLocationInWindow(mLocation);
        float targetX = mLocation[0] - ownX;
        float targetY = mLocation[1] - ownY;
        mCenterX = targetX + mTargetView.getWidth() / 2f;
        mCenterY = targetY + mTargetView.getHeight() / 2f;
        mRadius = Math.max(mTargetView.getWidth(), mTargetView.getHeight()) / 2f;
        if (mCustomGuideView != null && mDirection == Direction.LEFT_BOTTOM) {
            int width = mCustomGuideView.getMeasuredWidth();
            int height = mCustomGuideView.getMeasuredHeight();
            int x = Math.max(0, (int) mCenterX - width);
            int y = (int) (mCenterY + mRadius) + mOffsetY;
            mCustomGuideView.layout(x, y, x + width, y + height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        if (mShape == MyShape.CIRCULAR) {
            mPath.addCircle(mCenterX, mCenterY, mRadius, Path.Direction.CW);
        }
        mPath.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(mPath, mPaint);
    }

    public static class Builder {
        private final GuideView mGuideView;

        private Builder(Context context) {
            mGuideView = new GuideView(context);
        }

        /** context must be the activity the hint is shown over. */
        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View targetView) {
            mGuideView.mTargetView = targetView;
            return this;
        }

        public Builder setCustomGuideView(View customGuideView) {
            mGuideView.mCustomGuideView = customGuideView;
            return this;
        }

        public Builder setDirection(Direction direction) {
            mGuideView.mDirection = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            mGuideView.mShape = shape;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            mGuideView.mPaint.setColor(bgColor);
            return this;
        }

        public Builder setOnclickListener(OnClickCallback onClickCallback) {
            mGuideView.mOnClickCallback = onClickCallback;
            return this;
        }

        public GuideView build() {
            return mGuideView;
        }
    }
}
