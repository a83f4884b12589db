package com.yl.zhy.util;

import android.app.Activity;

import com.yl.zhy.api.HttpResultCode;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.bean.Area;
import com.yl.zhy.dialog.ThirdDialog;

import java.util.List;
import java.util.Map;

/**
 * 行政区域数据: loads the towns (the first level of getRegionData) and opens the town/village
 * picker on them.
 */
public class DictDataManager {

    /** The region whose children are the towns shown in the picker's left column. */
    public static final String ROOT_REGION_ID = "";

    private static DictDataManager instance;

    public static synchronized DictDataManager getInstance() {
        if (instance == null) {
            instance = new DictDataManager();
        }
        return instance;
    }

    /**
     * Shows ThirdDialog; item2 of the listener is the village picked under town item1.
     */
    public void showVillageDialog(final Activity activity, final ThirdDialog.DictItemClickListener listener) {
        OKHttpApi.getRegionData(ROOT_REGION_ID, new OKHttp() {
            @Override
            public void httpSuccess(Double resultCode, Map map) {
                if (HttpResultCode.SUCCESS_CODE == resultCode) {
                    openDialog(activity, JsonUtils.getInstance().getRegionData(map), listener);
                } else if (HttpResultCode.NO_DATA_CODE == resultCode) {
                    UIHelper.showToast(activity, "没有查询到相关数据!");
                } else {
                    UIHelper.showToast(activity, "查询数据失败!");
                }
            }

            @Override
            public void httpFailure(int statusCode, String responseStr) {
                UIHelper.showToast(activity, "查询数据失败!");
            }

            @Override
            public void httpParseException(String msg) {
                UIHelper.showToast(activity, "查询数据失败!");
            }
        });
    }

    private void openDialog(Activity activity, List<Area> towns, ThirdDialog.DictItemClickListener listener) {
        if (activity.isFinishing()) {
            return;
        }
        ThirdDialog dialog = new ThirdDialog(activity, towns, null, null);
        dialog.setOnItemClickListener(listener);
        dialog.show();
    }
}
