/*
 * Keeps three parallel lists of titles, fragment classes and argument bundles, where index i of
 * each describes page i. addTab appends to all three and removeAll clears all three, each followed
 * by notifyDataSetChanged. getItem builds a fresh fragment by class name for a position, and
 * getItemPosition returning POSITION_NONE makes the pager drop and rebuild every page after a
 * change.
 */
package com.yl.zhy.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages built on demand from (title, fragment class, arguments). removeAll and addTab rebuild every
 * page, so the tabs can be refilled when the columns change.
 */
public class ViewPageFragmentAdapter extends FragmentStatePagerAdapter {
    private final Context mContext;
    /**
     * The three lists must stay the same length; addTab and removeAll are the only methods that
     * change them.
     */
    private final List<String> mTitles = new ArrayList<>();
    private final List<Class<?>> mClasses = new ArrayList<>();
    private final List<Bundle> mArgs = new ArrayList<>();

    public ViewPageFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    /**
     * The tag is not used.
     */
    public void addTab(String title, String tag, Class<?> clss, Bundle args) {
        mTitles.add(title);
        mClasses.add(clss);
        mArgs.add(args);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mTitles.clear();
        mClasses.clear();
        mArgs.clear();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Creates the fragment by class name with that page's bundle, so each class needs a public
        // no-argument constructor.
        return Fragment.instantiate(mContext, mClasses.get(position).getName(), mArgs.get(position));
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every existing page is reported as gone, so after removeAll and new addTab calls no old
        // fragment stays at its old position.
        return POSITION_NONE;
    }
}
