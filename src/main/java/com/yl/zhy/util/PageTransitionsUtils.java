/*
 * Static helpers that open screens by building explicit Intents and calling startActivity on the
 * given Context. Most pass their payload under INTENT_ENTITY and a flag under INTENT_BOOLEAN. The
 * receiving activities read the values back under those keys. jumpItemDetailView is the
 * dispatcher: it picks a detail screen from the Item's typeid string and, for some types, reshapes
 * the Item first. The propaganda and child-node helpers use different keys: id, title and
 * USER_COLUMN.
 */
package com.yl.zhy.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yl.mcrsdk.ui.MonitorPlayActivity;
import com.yl.zhy.bean.Apply;
import com.yl.zhy.bean.Consult;
import com.yl.zhy.bean.Emergency;
import com.yl.zhy.bean.Item;
import com.yl.zhy.bean.PublishColumn;
import com.yl.zhy.bean.SubColumn;
import com.yl.zhy.ui.ApplyActivity;
import com.yl.zhy.ui.ChildNodeContentActivity;
import com.yl.zhy.ui.ColumnManagerListActivity;
import com.yl.zhy.ui.ConsultActivity;
import com.yl.zhy.ui.DynamicItemListActivity;
import com.yl.zhy.ui.EditBindVillageActivity;
import com.yl.zhy.ui.EmergencyBroadcastActivity;
import com.yl.zhy.ui.EmergencyContentActivity;
import com.yl.zhy.ui.EmergencyListActivity;
import com.yl.zhy.ui.ItemListActivity;
import com.yl.zhy.ui.LoginActivity;
import com.yl.zhy.ui.MyMessageActivity;
import com.yl.zhy.ui.MyPublishContentActivity;
import com.yl.zhy.ui.NewDetailActivity;
import com.yl.zhy.ui.PhotoGridConsultActivity;
import com.yl.zhy.ui.PrizeDetailActivity;
import com.yl.zhy.ui.PublishContentActivity;
import com.yl.zhy.ui.PwdUpdateActivity;
import com.yl.zhy.ui.RegisterActivity;
import com.yl.zhy.ui.UserManagerActivity;
import com.yl.zhy.ui.VideoFullPlayActivity;
import com.yl.zhy.ui.VideoPlayActivity;

/**
 * 页面跳转工具类
 */
public class PageTransitionsUtils {

    /**
     * 跳转至登录界面
     * @param context
     */
    public static void jumpLoginView(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转至注册界面
     * @param context
     */
    public static void jumpRegisterView(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转至用户管理界面首页
     * @param context
     */
    public static void jumpUserManagerView(Context context, String id, boolean isUPer) {
        // The target screen gets the id under INTENT_ENTITY and the flag under INTENT_BOOLEAN.
        Intent intent = new Intent(context, UserManagerActivity.class);
        intent.putExtra("INTENT_ENTITY", id);
        intent.putExtra("INTENT_BOOLEAN", isUPer);
        context.startActivity(intent);
    }

    public static void jumpEditBindVillageView(Context context, boolean fromMyFragment) {
        Intent intent = new Intent(context, EditBindVillageActivity.class);
        // Only the flag is sent; the screen reads it under INTENT_BOOLEAN.
        intent.putExtra("INTENT_BOOLEAN", fromMyFragment);
        context.startActivity(intent);
    }

    /**
     * 跳转至文章、图文详情界面
     * @param context
     * @param item
     * @param showComment
     */
    public static void jumpPhotoContentDetailView(Context context, Item item, boolean showComment) {
        Intent intent = new Intent(context, NewDetailActivity.class);
        // Image paths are appended only when the HTML has no img tag yet and the path list is
        // non-empty. For example, contents "abc" with paths [a.jpg, b.jpg] become "abc" followed
        // by two centered img blocks. Contents that already contain "<img" are left as they are.
        if (item != null && !item.getContents().contains("<img") && item.getPath() != null && item.getPath().size() != 0) {
            StringBuffer buffer = new StringBuffer(item.getContents());
            for (String s : item.getPath()) {
                buffer.append("<center><img style=\"margin-top: 6px\" src=\"")
                        .append(s)
                        .append("\" /><center>");
            }
            // This writes to the caller's Item, so the caller also sees the extended contents.
            item.setContents(buffer.toString());
        }
        intent.putExtra("INTENT_ENTITY", item);
        // showComment travels under INTENT_BOOLEAN next to the Item.
        intent.putExtra("INTENT_BOOLEAN", showComment);
        context.startActivity(intent);
    }

    /**
     * 跳转至图说新闻界面
     * @param context
     * @param item
     */
    public static void jumpPhotoGridConsultView(Context context, Item item) {
        Intent intent = new Intent(context, PhotoGridConsultActivity.class);
        intent.putExtra("INTENT_ENTITY", item);
        context.startActivity(intent);
    }

    /**
     * 跳转至咨电界面
     * @param context
     * @param consult
     */
    public static void jumpNoPhotoConsultDetailView(Context context, Consult consult) {
        Intent intent = new Intent(context, ConsultActivity.class);
        intent.putExtra("INTENT_ENTITY", consult);
        context.startActivity(intent);
    }

    /**
     * 跳转至监控界面
     * @param context
     * @param item
     */
    public static void jumpMonitorPlayDetailView(Context context, Item item) {
        // No Intent is built here. The monitor player is started through its own static start
        // method with the Item's plat_code and fixed connection values.
        MonitorPlayActivity.start(context, item.getPlat_code(), "http://203.0.113.10/msp", "app_user", "YOUR_VIDEO_PASSWORD");
    }

    /**
     * 跳转至视频展播界面
     * @param context
     * @param item
     */
    public static void jumpVideoPlayDetailView(Context context, Item item) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        // VideoPlayActivity reads this Item back and uses its fields straight away in initBundle,
        // so item must not be null.
        intent.putExtra("INTENT_ENTITY", item);
        context.startActivity(intent);
    }

    /**
     * 跳转至视频全屏播放界面
     * @param context
     * @param itemVideoPath
     * @param type
     */
    public static void jumpFullVideoPlayDetailView(Context context, String itemVideoPath, int type) {
        Intent intent = new Intent(context, VideoFullPlayActivity.class);
        // type is stored as an int extra. VideoFullPlayActivity reads it back with
        // getSerializableExtra and casts it to Integer.
        intent.putExtra("INTENT_ENTITY", itemVideoPath);
        intent.putExtra("INTENT_TYPE", type);
        context.startActivity(intent);
    }

    /**
     * 跳转至详情页界面
     * @param context
     * @param item
     * @param showComment
     */
    public static void jumpItemDetailView(Context context, Item item, boolean showComment) {
        // Routing by typeid: "1" and "3" open the article detail, "4" the photo grid, "5" the
        // consult screen, and "2" the monitor player. "7" and "8" both open the video screen, "6"
        // the prize detail and "9" the dynamic item list. Any other value, including null, opens
        // nothing and shows no message. item itself must not be null, because getTypeid is called
        // on it first.
        String itemType = item.getTypeid();
        if ("1".equals(itemType) || "3".equals(itemType)) {
            jumpPhotoContentDetailView(context, item, showComment);
        } else if ("4".equals(itemType)) {
            jumpPhotoGridConsultView(context, item);
        } else if ("5".equals(itemType)) {
            // The consult screen takes a Consult, not an Item. The id, title, contents, type and
            // consult data are copied across field by field.
            Consult consult = new Consult();
            consult.setItemId(item.getId());
            consult.setTitle(item.getTitle());
            consult.setContent(item.getContents());
            consult.setType(item.getTypeid());
            consult.setData(item.getConsult());
            jumpNoPhotoConsultDetailView(context, consult);
        } else if ("2".equals(itemType)) {
            //监控跳转独立播放界面
            String url = item.getVideopath();
            // The check looks at videopath, but jumpMonitorPlayDetailView uses plat_code. An empty
            // videopath only shows a toast.
            if (!TextUtils.isEmpty(url)) {
                jumpMonitorPlayDetailView(context, item);
            } else {
                UIHelper.showToast(context, "没有监控地址！");
            }
        } else if ("7".equals(itemType)) {
            jumpVideoPlayDetailView(context, item);
        } else if ("8".equals(itemType)) {
            jumpVideoPlayDetailView(context, item);
        } else if ("6".equals(itemType)) {
            jumpPrizeDetailView(context, item);
        } else if ("9".equals(itemType)) {
            jumpDynamicItemListActivityView(context, item);
        }
    }

    /**
     * 跳转详情（重载方法）
     * @param context
     * @param item
     */
    public static void jumpItemDetailView(Context context, Item item) {
        // Callers that pass no flag get showComment = true.
        jumpItemDetailView(context, item, true);
    }

    /**
     * 跳转至动态内涵列表界面
     * @param context
     * @param item
     */
    public static void jumpDynamicItemListActivityView(Context context, Item item) {
        Intent intent = new Intent(context, DynamicItemListActivity.class);
        intent.putExtra("INTENT_ENTITY", item);
        context.startActivity(intent);
    }

    /**
     * 跳转至栏目点赞奖励界面
     * @param context
     * @param item
     */
    public static void jumpPrizeDetailView(Context context, Item item) {
        Intent intent = new Intent(context, PrizeDetailActivity.class);
        intent.putExtra("INTENT_ENTITY", item);
        context.startActivity(intent);
    }

    /**
     * 跳转至栏目列表界面
     * @param context
     * @param subColumn
     */
    public static void jumpSubColumnListView(Context context, SubColumn subColumn) {
        Intent intent = new Intent(context, ItemListActivity.class);
        intent.putExtra("INTENT_ENTITY", subColumn);
        context.startActivity(intent);
    }

    /**
     * 跳转至应用下载界面
     * @param context
     * @param appName
     * @param appDownUrl
     */
    public static void jumpApplyDownUrlView(Context context, String appName, String appDownUrl) {
        // The download screen gets a new Apply that holds only the name and the download URL.
        Apply apply = new Apply();
        apply.setName(appName);
        apply.setAppDownUrl(appDownUrl);
        Intent intent = new Intent(context, ApplyActivity.class);
        intent.putExtra("INTENT_ENTITY", apply);
        context.startActivity(intent);
    }

    /**
     * 跳转至应急广播接收界面
     * @param context
     */
    public static void jumpEmergencyBroadcastListView(Context context) {
        Intent intent = new Intent(context, EmergencyListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转至应急广播发送界面
     * @param context
     */
    public static void jumpEmergencyBroadcastView(Context context) {
        Intent intent = new Intent(context, EmergencyBroadcastActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转至应急广播详情界面
     * @param context
     * @param emergency
     */
    public static void jumpEmergencyBroadcastDetailView(Context context, Emergency emergency) {
        Intent intent = new Intent(context, EmergencyContentActivity.class);
        intent.putExtra("INTENT_ENTITY", emergency);
        context.startActivity(intent);
    }

    public static void jumpColumnManagerView(Context context) {
        Intent intent = new Intent(context, ColumnManagerListActivity.class);
        context.startActivity(intent);
    }

    public static void jumpColumnContentPublishView(Context context, PublishColumn publishColumn) {
        Intent intent = new Intent(context, PublishContentActivity.class);
        intent.putExtra("INTENT_ENTITY", publishColumn);
        context.startActivity(intent);
    }

    public static void jumpMyPublishContentListView(Context context, PublishColumn publishColumn) {
        Intent intent = new Intent(context, MyPublishContentActivity.class);
        intent.putExtra("INTENT_ENTITY", publishColumn);
        context.startActivity(intent);
    }

    public static void jumpPwdUpdateView(Context context) {
        Intent intent = new Intent(context, PwdUpdateActivity.class);
        context.startActivity(intent);
    }

    public static void jumpMyMessage(Context context) {
        Intent intent = new Intent(context, MyMessageActivity.class);
        context.startActivity(intent);
    }

    /**
     * The caller chooses the target class. The values go under the plain keys id, title and
     * USER_COLUMN, not INTENT_ENTITY, so the target has to read those keys.
     */
    public static void jumpPropagandaActivity(Context context, Class cls, String tagId, String title, String userColumn) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("id", tagId);
        intent.putExtra("title", title);
        intent.putExtra("USER_COLUMN", userColumn);
        context.startActivity(intent);
    }

    /**
     * Same keys as jumpPropagandaActivity, but the target is always ChildNodeContentActivity.
     */
    public static void jumpChildNodeContentActivity(Context context, String id, String title, String userColumn) {
        Intent intent = new Intent(context, ChildNodeContentActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("USER_COLUMN", userColumn);
        context.startActivity(intent);
    }

    /**
     * Starts any activity class with no extras.
     */
    public static void gotoActivity(Context context, Class cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }
}
