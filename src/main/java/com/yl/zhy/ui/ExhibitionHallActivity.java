package com.yl.zhy.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.yl.zhy.R;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.fragment.ExhibitionHallFragment;

/**
 * Hosts an exhibition hall fragment chosen by the id and column passed in the intent.
 */
public class ExhibitionHallActivity extends BaseActivity {

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_child_node_content;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without an intent only the app name is shown and no fragment is added.
        if (intent == null) {
            setTitle(getString(R.string.app_name));
        } else {
            String id = intent.getStringExtra("id");
            String title = intent.getStringExtra("title");
            String userColumn = intent.getStringExtra("USER_COLUMN");
            String active_id = intent.getStringExtra("active_id");
            if (TextUtils.isEmpty(title)) {
                setTitle(getString(R.string.app_name));
            } else {
                setActionBarTitle(title);
            }
            // Both id and column are needed; if either is empty the frame stays empty. active_id
            // may be null. A fragment restored with a recreated activity is kept, not added again.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(userColumn)
                    && getSupportFragmentManager().findFragmentById(R.id.frame) == null) {

                Fragment fragment = newFragment(userColumn, id, active_id);

                // commitAllowingStateLoss lets this run even after state has been saved, at the
                // cost of losing the change if the activity is restored.
                getSupportFragmentManager().beginTransaction().add(R.id.frame, fragment).show(fragment).commitAllowingStateLoss();
            }

        }

    }

    /**
     * The list shown for the node; ChildNodeContentActivity shows a plain node's contents instead.
     */
    protected Fragment newFragment(String userColumn, String id, String active_id) {
        return ExhibitionHallFragment.newInstance(userColumn, id, active_id, false);
    }
}
