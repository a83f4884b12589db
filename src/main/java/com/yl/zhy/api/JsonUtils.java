/*
 * Turns server JSON responses into app beans with one shared Gson instance. A response is first
 * parsed into an untyped Map, whose "data" entry holds the payload. The typed getters serialize
 * that payload back to JSON and parse it again with a TypeToken for the target bean or list. Most
 * list getters return an empty list when data is absent, but the comment and banner-entity getters
 * return null, and the single-bean and publish-content getters also yield null then. The two parse
 * methods instead copy fields from a map key by key.
 */
package com.yl.zhy.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yl.zhy.bean.ADBean;
import com.yl.zhy.bean.Apply;
import com.yl.zhy.bean.Area;
import com.yl.zhy.bean.BannerBean;
import com.yl.zhy.bean.BannerEntity;
import com.yl.zhy.bean.Column;
import com.yl.zhy.bean.Comment;
import com.yl.zhy.bean.ConsultResult;
import com.yl.zhy.bean.DynamicResult;
import com.yl.zhy.bean.Emergency;
import com.yl.zhy.bean.GridBean;
import com.yl.zhy.bean.GridNewsFragmentBean;
import com.yl.zhy.bean.Item;
import com.yl.zhy.bean.MonitorCategory;
import com.yl.zhy.bean.MyPublishContentBean;
import com.yl.zhy.bean.NewsBean;
import com.yl.zhy.bean.NodeContentsBean;
import com.yl.zhy.bean.NodeResult;
import com.yl.zhy.bean.PublishColumn;
import com.yl.zhy.bean.Update;
import com.yl.zhy.bean.User;
import com.yl.zhy.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtils {
    private Gson gson;
    /**
     * The instance is created eagerly when the class loads; the public constructor still allows
     * separate instances, each with its own Gson.
     */
    private static JsonUtils manager = new JsonUtils();

    public JsonUtils() {
        gson = new Gson();
    }


    public static JsonUtils getInstance() {
        return manager;
    }

    /**
     * Expects the top-level "data" to be a JSON array, which untyped parsing turns into a list of
     * maps. A missing key yields null rather than the empty list. Empty input makes getMapByJson
     * return null, so the empty list is kept, and an object under "data" fails the cast.
     */
    public List getResult(String jsonStr) {
        Map jsonMap = getMapByJson(jsonStr);
        List rList = new ArrayList();
        if (jsonMap != null) {
            rList = (List) jsonMap.get("data");
        }
        return rList;
    }

    /**
     * A null map gives null; otherwise it returns the raw "data" value, which after untyped
     * parsing is a list, a map, a string, a Double or a boolean.
     */
    public Object getObjectResult(Map jsonMap) {
        Object obj = null;
        if (jsonMap != null) {
            obj = jsonMap.get("data");
        }
        return obj;
    }

    /**
     * Untyped parsing turns every JSON number into a Double, so a code of 0 arrives as 0.0;
     * malformed JSON throws a JsonSyntaxException.
     */
    public Map getMapByJson(String jsonStr) {
        return gson.fromJson(jsonStr, Map.class);
    }

    /**
     * Round-trips the data through JSON text so the generic map is rebuilt as the bean. When data
     * is absent, Gson writes "null" and the result is null.
     */
    public Update getApkUpdate(Map map) {
        String reStr = gson.toJson(getObjectResult(map));
        Type type = new TypeToken<Update>() {
        }.getType();
        return gson.fromJson(reStr, type);
    }

    public NodeResult getNodeContents(Map map) {
        String reStr = gson.toJson(getObjectResult(map));
        Type type = new TypeToken<NodeResult>() {
        }.getType();
        return gson.fromJson(reStr, type);
    }

    public DynamicResult getDynamicResultContents(Map map) {
        String reStr = gson.toJson(getObjectResult(map));
        Type type = new TypeToken<DynamicResult>() {
        }.getType();
        return gson.fromJson(reStr, type);
    }

    /**
     * The pattern used by the List-casting getters below: a missing data key returns the empty
     * list, while an object under data throws ClassCastException at the cast.
     */
    public List<Column> getColumnList(Map map) {
        List<Column> rList = new ArrayList<>();
        List list = (List) getObjectResult(map);
        if (list == null) {
            return rList;
        }
        String reStr = gson.toJson(list);
        Type listType = new TypeToken<List<Column>>() {
        }.getType();
        rList = gson.fromJson(reStr, listType);
        return rList;
    }

    public List<PublishColumn> getPublishColumnList(Map map) {
        List<PublishColumn> rList = new ArrayList<>();
        List list = (List) getObjectResult(map);
        if (list == null) {
            return rList;
        }
        String reStr = gson.toJson(list);
        Type listType = new TypeToken<List<PublishColumn>>() {
        }.getType();
        rList = gson.fromJson(reStr, listType);
        return rList;
    }

    /**
     * It does not cast to List, so non-array data reaches Gson and fails there as a
     * JsonSyntaxException rather than a ClassCastException.
     */
    public List<Apply> getApplyList(Map map) {
        List<Apply> rList = new ArrayList<>();
        Object object = getObjectResult(map);
        if (object == null) {
            return rList;
        }
        String reStr = gson.toJson(object);
        Type listType = new TypeToken<List<Apply>>() {
        }.getType();
        rList = gson.fromJson(reStr, listType);
        return rList;
    }

    public List<ConsultResult> getConsultResult(Map map) {
        List<ConsultResult> rList = new ArrayList<>();
        List list = (List) getObjectResult(map);
        if (list == null) {
            return rList;
        }
        String reStr = gson.toJson(list);
        Type listType = new TypeToken<List<ConsultResult>>() {
        }.getType();
        rList = gson.fromJson(reStr, listType);
        return rList;
    }

    public List<Area> getRegionData(Map map) {
        List<Area> rList = new ArrayList<>();
        List list = (List) getObjectResult(map);
        if (list == null) {
            return rList;
        }
        String reStr = gson.toJson(list);
        Type listType = new TypeToken<List<Area>>() {
        }.getType();
        rList = gson.fromJson(reStr, listType);
        return rList;
    }

    /**
     * The id must be present as a numeric string. A missing id ends in NumberFormatException, and
     * a value Gson parsed as a Double ends in ClassCastException. Every other field goes through
     * getMapStr.
     */
    public User parseUserJson(Map userMap, String account, String pwd) {

        User user = new User();
        user.setId(Integer.parseInt((String) userMap.get("id")));
        user.setUserName(StringUtils.getMapStr(userMap.get("name")));
        user.setNickName(StringUtils.getMapStr(userMap.get("nickname")));
        user.setSex(StringUtils.getMapStr(userMap.get("sex")));
        user.setBirthday(StringUtils.getMapStr(userMap.get("birthday")));
        String faceUrl = StringUtils.getMapStr(userMap.get("photo"));

        // A non-empty photo path is made absolute by prefixing the host, so "a.png" becomes
        // HTTP_FULL_HOST + "a.png"; an empty path is stored as it is.
        if (!StringUtils.isEmpty(faceUrl)) {
            faceUrl = OKHttpApi.HTTP_FULL_HOST + faceUrl;
        }
        user.setFaceUrl(faceUrl);
        // The account the caller logged in with fills the account and phone fields, and the given
        // password is stored on the user, so neither comes from the map.
        user.setPwd(pwd);
        user.setAccount(account);
        user.setPhone(account);
        user.setRegionId(StringUtils.getMapStr(userMap.get("region_id")));
        user.setRegionName(StringUtils.getMapStr(userMap.get("region_name")));
        user.setUserType(StringUtils.getMapStr(userMap.get("use_type")));
        user.setUserTypeId(StringUtils.getMapStr(userMap.get("use_typeid")));
        user.setBindRegionId(StringUtils.getMapStr(userMap.get("bind_regionid")));
        user.setBindRegionName(StringUtils.getMapStr(userMap.get("bind_regionname")));
        user.setBindRegionStatus(StringUtils.getMapStr(userMap.get("bind_status")));
        return user;
    }

    /**
     * It follows the same id rule as parseUserJson. Path and icon_path are read with
     * getMapStrList, and the remaining keys are read with getMapStr.
     */
    public ADBean parseADJson(Map adMap) {
        ADBean adBean = new ADBean();
        adBean.setWindow_img(StringUtils.getMapStr(adMap.get("window_img")));
        adBean.setId(Integer.parseInt((String) adMap.get("id")));
        adBean.setNode_id(StringUtils.getMapStr(adMap.get("node_id")));
        adBean.setTitle(StringUtils.getMapStr(adMap.get("title")));
        adBean.setContents(StringUtils.getMapStr(adMap.get("contents")));
        adBean.setUser_src(StringUtils.getMapStr(adMap.get("user_src")));
        adBean.setType(StringUtils.getMapStr(adMap.get("type")));
        adBean.setTypeid(StringUtils.getMapStr(adMap.get("typeid")));
        adBean.setVideopath(StringUtils.getMapStr(adMap.get("videopath")));
        adBean.setClick_num(StringUtils.getMapStr(adMap.get("click_num")));
        adBean.setRelease_time(StringUtils.getMapStr(adMap.get("release_time")));
        adBean.setReview_msg(StringUtils.getMapStr(adMap.get("review_msg")));
        adBean.setPath(StringUtils.getMapStrList(adMap.get("path")));
        adBean.setIcon_path(StringUtils.getMapStrList(adMap.get("icon_path")));
        adBean.setComment_count(StringUtils.getMapStr(adMap.get("comment_count")));
        adBean.setTop_time(StringUtils.getMapStr(adMap.get("top_time")));
        adBean.setOperate_user_id(StringUtils.getMapStr(adMap.get("operate_user_id")));
        adBean.setReal_name(StringUtils.getMapStr(adMap.get("real_name")));
        return adBean;
    }


    /**
     * Returns null rather than an empty list when data is absent, so callers must check for null
     * before iterating.
     */
    public List<Comment> getCommentList(Map map) {
        List<Comment> rList = new ArrayList<>();
        Object list = getObjectResult(map);
        if (list == null) {
            return null;
        }
        String reStr = gson.toJson(list);
        Type listType = new TypeToken<List<Comment>>() {
        }.getType();
        rList = gson.fromJson(reStr, listType);
        return rList;
    }

    /**
     * It follows the same null-on-missing rule as getCommentList.
     */
    public List<BannerEntity> getBannerEntity(Map map) {
        List<BannerEntity> rList = new ArrayList<>();
        Object list = getObjectResult(map);
        if (list == null) {
            return null;
        }
        String reStr = gson.toJson(list);
        Type listType = new TypeToken<List<BannerEntity>>() {
        }.getType();
        rList = gson.fromJson(reStr, listType);
        return rList;
    }

    /**
     * There is no null check, so missing data comes back as null through Gson's "null" round trip;
     * the same holds for getNewMyPublishContents.
     */
    public List<Item> getMyPublishContents(Map map) {
        String reStr = gson.toJson(getObjectResult(map));
        Type listType = new TypeToken<List<Item>>() {
        }.getType();
        return gson.fromJson(reStr, listType);
    }

    public List<MyPublishContentBean> getNewMyPublishContents(Map map) {
        String reStr = gson.toJson(getObjectResult(map));
        Type listType = new TypeToken<List<MyPublishContentBean>>() {
        }.getType();
        return gson.fromJson(reStr, listType);
    }

    public List<Emergency> getEmergencyBroadcastList(Map map) {
        List<Emergency> rList = new ArrayList<>();
        List list = (List) getObjectResult(map);
        if (list == null) {
            return rList;
        }
        String reStr = gson.toJson(list);
        Type listType = new TypeToken<List<Emergency>>() {
        }.getType();
        rList = gson.fromJson(reStr, listType);
        return rList;
    }


    /**
     * Like getApplyList, it accepts any data type without a List cast, and it returns the empty
     * list only when data is missing.
     */
    public List<NewsBean> getHomeNewsList(Map map) {
        List<NewsBean> rList = new ArrayList<>();
        Object list = getObjectResult(map);
        if (list == null) {
            return rList;
        }
        String reStr = gson.toJson(list);
        Type listType = new TypeToken<List<NewsBean>>() {
        }.getType();
        rList = gson.fromJson(reStr, listType);
        return rList;
    }

    public List<BannerBean> getHomeBannerList(Map map) {
        List<BannerBean> rList = new ArrayList<>();
        List list = (List) getObjectResult(map);
        if (list == null) {
            return rList;
        }
        String reStr = gson.toJson(list);
        Type listType = new TypeToken<List<BannerBean>>() {
        }.getType();
        rList = gson.fromJson(reStr, listType);
        return rList;
    }


    /**
     * Fields are matched by Gson's name mapping instead of the key-by-key copy in parseADJson. The
     * result is null when data is absent.
     */
    public ADBean getADList(Map map) {
        String reStr = gson.toJson(getObjectResult(map));
        Type type = new TypeToken<ADBean>() {
        }.getType();
        return gson.fromJson(reStr, type);
    }

    public List<GridBean> getHomeGridList(Map map) {
        List<GridBean> rList = new ArrayList<>();
        List list = (List) getObjectResult(map);
        if (list == null) {
            return rList;
        }
        String reStr = gson.toJson(list);
        Type listType = new TypeToken<List<GridBean>>() {
        }.getType();
        rList = gson.fromJson(reStr, listType);
        return rList;
    }

    public List<MonitorCategory> getMonitorCategoryList(Map map) {
        List<MonitorCategory> rList = new ArrayList<>();
        List list = (List) getObjectResult(map);
        if (list == null) {
            return rList;
        }
        String reStr = gson.toJson(list);
        Type listType = new TypeToken<List<MonitorCategory>>() {
        }.getType();
        rList = gson.fromJson(reStr, listType);
        return rList;
    }

    /**
     * It follows the same empty-list-on-missing and cast rules as getColumnList, as does
     * getGridNewsFragmentBean below.
     */
    public List<NodeContentsBean> getNodeContentsList(Map map) {
        List<NodeContentsBean> rList = new ArrayList<>();
        List list = (List) getObjectResult(map);
        if (list == null) {
            return rList;
        }
        String reStr = gson.toJson(list);
        Type listType = new TypeToken<List<NodeContentsBean>>() {
        }.getType();
        rList = gson.fromJson(reStr, listType);
        return rList;
    }

    public List<GridNewsFragmentBean> getGridNewsFragmentBean(Map map) {
        List<GridNewsFragmentBean> rList = new ArrayList<>();
        List list = (List) getObjectResult(map);
        if (list == null) {
            return rList;
        }
        String reStr = gson.toJson(list);
        Type listType = new TypeToken<List<GridNewsFragmentBean>>() {
        }.getType();
        rList = gson.fromJson(reStr, listType);
        return rList;
    }


}
