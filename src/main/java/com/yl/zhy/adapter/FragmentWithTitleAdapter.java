/*
 * Serves a fixed list of fragments as pages. The title at the same index is each page's tab text.
 */
package com.yl.zhy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages from a list of fragments, with the titles of the same index as tab texts.
 */
public class FragmentWithTitleAdapter extends FragmentPagerAdapter {
    private final List<String> mTitles;
    private final List<Fragment> mFragments;

    public FragmentWithTitleAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments, so the titles list must have at least as many
        // entries.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same index as getItem, so each title must sit at its fragment's index.
        return mTitles.get(position);
    }
}
