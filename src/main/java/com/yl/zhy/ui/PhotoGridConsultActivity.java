/*
 * Shows an Item's consult entries in a grid and opens a detail view for the one tapped. initBundle
 * reads the Item from the Intent. initWidget tags each consult with the item id and, by index,
 * with the item's image URL, then fills the grid through PhotoConsultGridAdapter. Tapping a cell
 * tags that consult with the item's type id before passing it on.
 */
package com.yl.zhy.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.InjectView;

import com.yl.zhy.R;
import com.yl.zhy.adapter.PhotoConsultGridAdapter;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.bean.Consult;
import com.yl.zhy.bean.Item;
import com.yl.zhy.ui.empty.EmptyLayout;
import com.yl.zhy.util.PageTransitionsUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridConsultActivity extends BaseActivity {

    @InjectView(R.id.grid)
    GridView mGridView;
    @InjectView(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    private PhotoConsultGridAdapter mGridAdapter;
    private List<Consult> mConsultList = new ArrayList<Consult>();
    private Item item;

    @Override
    protected void initBundle() {
        super.initBundle();
        item = (Item) getIntent().getSerializableExtra("INTENT_ENTITY");
        if (item != null)
            setActionBarTitle(item.getTitle());

    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return 0;
    }

    @Override
    public void initWidget() {
        // A null item, or an item with no consult list, shows NODATA and leaves the grid without
        // an adapter.
        if (item != null && item.getConsultPic() != null) {
            mConsultList = item.getConsultPic();
            List<String> images = item.getImglists();
            if (mConsultList == null) {
                mEmptyLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                // Consult i takes image i. For example, three consults and two images leave the
                // third consult's picture as it was, because the failed get is caught.
                int size = mConsultList.size();
                for (int i = 0; i < size; i++) {
                    Consult consult = mConsultList.get(i);
                    consult.setItemId(item.getId());
                    try {
                        String image = images.get(i);
                        consult.setPicture(image);
                    } catch (Exception e) {
                    }
                }
                mGridAdapter = new PhotoConsultGridAdapter(this, mConsultList);
                mGridView.setAdapter(mGridAdapter);
                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        onGridItemClick(position);
                    }
                });
                // The empty layout is hidden only after the adapter and click listener are in
                // place.
                mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }

        } else {
            mEmptyLayout.setErrorType(EmptyLayout.NODATA);
        }
    }

    private void onGridItemClick(int position) {
        // Looks up the consult through the adapter by grid position. A null entry does nothing.
        Consult consult = mGridAdapter.getItem(position);
        if (consult != null) {
            consult.setType(item.getTypeid());
            PageTransitionsUtils.jumpNoPhotoConsultDetailView(this, consult);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_photo_consult;
    }
}
