/*
 * Builds the fragment's view from getLayoutId(), injects views into it, and runs initBundle,
 * initWidget and initData on every onCreateView, so these hooks run again each time the view is
 * rebuilt.
 */
package com.yl.zhy.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment base: inflates getLayoutId(), injects the views, then initBundle(getArguments()),
 * initWidget(root) and initData() in that order.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Both context fields are set in onAttach, before onCreateView, so the init hooks can use
        // them.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated unattached, because the fragment manager adds the returned root to the
        // container itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.inject(this, root);
        // getArguments() is null when the fragment was created without arguments, so overrides
        // must allow a null bundle.
        initBundle(getArguments());
        initWidget(root);
        initData();
        return root;
    }

    protected abstract int getLayoutId();

    protected void initBundle(Bundle bundle) {
    }

    protected void initWidget(View root) {
    }

    protected void initData() {
    }
}
