package com.yl.zhy.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.yl.zhy.R;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.bean.SubColumn;
import com.yl.zhy.fragment.ItemNewFragment;

/**
 * The items of a sub-column (a SubColumn in "INTENT_ENTITY"), listed by ItemNewFragment as a
 * column's items are: paged, with the sub-column's own sub-columns above them.
 */
public class ItemListActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_child_node_content;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        SubColumn subColumn = (SubColumn) getIntent().getSerializableExtra("INTENT_ENTITY");
        if (subColumn == null) {
            return;
        }
        setActionBarTitle(subColumn.getName());
        Bundle args = new Bundle();
        args.putSerializable("INTENT_ENTITY", subColumn);
        Fragment fragment = new ItemNewFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.frame, fragment).commit();
    }
}
