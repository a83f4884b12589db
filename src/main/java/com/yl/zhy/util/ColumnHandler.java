/*
 * Sorts a downloaded column list into the user's columns and the other columns, then stores both.
 * sendMessage wraps a ListEntity in a Message for mHandler. Because the Handler is built with the
 * no-argument constructor, it is bound to the Looper of the thread that creates this
 * ColumnHandler, and saveColumn runs there. The results go into AppContext and into CacheManager
 * under USER_COLUMN and OTHER_COLUMN.
 */
package com.yl.zhy.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.yl.zhy.AppContext;
import com.yl.zhy.bean.Column;
import com.yl.zhy.bean.ListEntity;
import com.yl.zhy.cache.CacheManager;

import java.util.ArrayList;
import java.util.List;

public class ColumnHandler {
    private Context context;

    public ColumnHandler(Context context) {
        this.context = context;
    }

    public void sendMessage(int what, ListEntity listEntity) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = listEntity;
        mHandler.sendMessage(msg);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 saves columns; every other code is ignored.
            switch (msg.what) {
                case 1:
                    ListEntity<Column> listEntity = (ListEntity<Column>) msg.obj;
                    saveColumn(listEntity);
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void saveColumn(ListEntity<Column> listEntity) {
        List<Column> allColumnList = listEntity.getList();
        List<Column> userColumnList = new ArrayList<>();
        List<Column> otherColumnList = new ArrayList<>();
        for (Column column : allColumnList) {
            // A column counts as the user's only when is_fav is exactly "y". For example, 5
            // columns with 2 marked "y" give 2 user columns and 3 others.
            if ("y".equals(column.getIs_fav())) {
                userColumnList.add(column);
            } else {
                otherColumnList.add(column);
            }
        }

        // If no column is marked, all columns become user columns and the other list is emptied.
        // So 5 unmarked columns give 5 user columns and 0 others.
        if (userColumnList.size() < 1) {
            userColumnList.addAll(allColumnList);
            otherColumnList.clear();
        }

        AppContext.getInstance().setUserColumnList(userColumnList);
        AppContext.getInstance().setOtherColumnList(otherColumnList);

        ListEntity<Column> userColumns = new ListEntity<>();
        userColumns.setList(userColumnList);
        ListEntity<Column> otherColumns = new ListEntity<>();
        otherColumns.setList(otherColumnList);

        CacheManager.saveObject(context, userColumns, "USER_COLUMN");
        CacheManager.saveObject(context, otherColumns, "OTHER_COLUMN");
    }

}
