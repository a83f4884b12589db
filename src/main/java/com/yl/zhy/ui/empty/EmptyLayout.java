/*
 * Overlay view that shows one of a few load states as an icon or spinner plus a message, and
 * forwards taps to a listener. setErrorType is the single place that changes state: it sets the
 * visibility of the whole layout, the spinner and the icon, and picks the text. The tap handler
 * installed in the constructor reads the last type set, so tapping while loading does nothing.
 */
package com.yl.zhy.ui.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yl.zhy.R;

/**
 * Covers the content with a state: NETWORK_ERROR, NETWORK_LOADING, NODATA, NODATA_ENABLE_CLICK
 * (failed, tap to retry); HIDE_LAYOUT hides it. A tap outside the loading state goes to the
 * listener set with setOnLayoutClickListener.
 */
public class EmptyLayout extends LinearLayout {
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;
    public static final int NODATA_ENABLE_CLICK = 5;

    private final ImageView mIvEmpty;
    private final ProgressBar mPbEmpty;
    private final TextView mTvEmpty;
    /**
     * Starts at 0, which matches no constant, so taps are forwarded until a type is set.
     */
    private int mErrorType;
    private OnClickListener mListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_empty, this);
        mIvEmpty = (ImageView) findViewById(R.id.iv_empty);
        mPbEmpty = (ProgressBar) findViewById(R.id.pb_empty);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mErrorType != NETWORK_LOADING && mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public void setErrorType(int type) {
        mErrorType = type;
        // HIDE_LAYOUT hides the whole view; any other value, including an unknown one, makes it
        // visible. An unknown value shows the icon, hides the spinner and leaves the previous text
        // in place, because the switch has no case for it.
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        mPbEmpty.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        mIvEmpty.setVisibility(type == NETWORK_LOADING ? GONE : VISIBLE);
        switch (type) {
            case NETWORK_ERROR:
                mTvEmpty.setText(R.string.empty_network_error);
                break;
            case NETWORK_LOADING:
                mTvEmpty.setText(R.string.base_loading);
                break;
            case NODATA:
                mTvEmpty.setText(R.string.empty_no_data);
                break;
            case NODATA_ENABLE_CLICK:
                mTvEmpty.setText(R.string.empty_load_error);
                break;
            default:
                break;
        }
    }
}
