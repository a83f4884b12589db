package com.yl.zhy.ui;

import android.support.v4.app.Fragment;

import com.yl.zhy.fragment.GridColumnFragment;

/**
 * The contents of a node without child nodes (a home page grid entry), opened with the extras
 * "id", "title" and "USER_COLUMN" as ExhibitionHallActivity reads them.
 */
public class ChildNodeContentActivity extends ExhibitionHallActivity {

    @Override
    protected Fragment newFragment(String userColumn, String id, String active_id) {
        return GridColumnFragment.newInstance(userColumn, id, false);
    }
}
