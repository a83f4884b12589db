/*
 * Turns each app feature call into one HTTP request to the backend and hands the response to a
 * callback supplied by the caller, so no method here returns data itself. Each request method
 * follows the same steps: it builds a URL, fills a form-post or GET builder from its arguments,
 * and calls build().execute with the callback. Most methods also add shared state read from
 * AppContext, such as the login token, the user id, the user's region id and the page size. Most
 * posts go to BASE_URL plus an endpoint name. The two catalogue lookups use a separate apps host,
 * and parseMonitorPlayUrl uses a URL given by the caller. Login and SMS-code requests share
 * getPhoneIMEI to derive a 15-character device serial.
 */
package com.yl.zhy.api;

import com.luck.picture.lib.entity.LocalMedia;
import com.yl.zhy.AppContext;
import com.yl.zhy.util.StringUtils;
import com.yl.zhy.util.TDevice;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import io.vov.vitamio.utils.Log;

import java.io.File;
import java.util.List;

public class OKHttpApi {

    /**
     * Read once, when the class is first loaded, from the zhy.host system property; the literal
     * default is used only when that property is unset.
     */
    public static String HOST = System.getProperty("zhy.host", "203.0.113.10:8086");

    public static String BASE_URL = "http://" + HOST + "/linan/setup/Interface/";
    //服务器环境
    public static String HTTP_FULL_HOST = "http://" + HOST + "/";

    /**
     * Returns the server root with a trailing slash, not the longer interface path in BASE_URL.
     */
    public static String getBaseUrl() {
        return HTTP_FULL_HOST;
    }


    /**
     * 获取分类列表
     */
    public static void getPhoneApplyList(int pageIndex, OKHttp handler) {
        // Uses the zhy.apps property instead of HOST, so this request can point at a different
        // server than every BASE_URL endpoint.
        String url = System.getProperty("zhy.apps", "http://apps.example") + "/uploads/apply.json";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        // This endpoint takes the page size as "rows", while the other paged calls below use
        // "pageSize".
        params.addParams("rows", String.valueOf(AppContext.PAGE_SIZE));
        params.addParams("page", String.valueOf(pageIndex));
        // execute takes the callback and returns nothing here; the caller sees the result only
        // through the handler's callback methods.
        params.build().execute(handler);

    }

    /**
     * 获取banner列表
     */
    public static void getApplyBannerList(OKHttp handler) {
        // Reads its host from the same zhy.apps property as getPhoneApplyList and posts an empty
        // form with no token.
        String url = System.getProperty("zhy.apps", "http://apps.example") + "/uploads/banner.json";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.build().execute(handler);

    }

    public static void checkUpdate(OKHttp handler) {
    }

    /**
     * 用户反馈
     */
    public static void userFeedBack(String content, String phone, OKHttp handler) {
        String url = BASE_URL + "saveDebug";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        // The feedback text goes in the massage field and the contact number in phone, along with
        // the login token.
        params.addParams("massage", content);
        params.addParams("phone", phone);
        params.build().execute(handler);
    }

    /*登录*/
    public static void login(String account, String pwd, OKHttp handler) {
        // Sent without a token, because the token comes from the login response.
        String url = BASE_URL + "signin";
        //手机号(phoneNo)、用户密码(userPwd)、设备序列号
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("phoneNo", account);
        params.addParams("userPwd", pwd);
        // The serial is derived from the account string, so on a device without an IMEI the phone
        // number, padded to 15 characters, stands in for it.
        String serialNo = getPhoneIMEI(account);
        params.addParams("serialNo", serialNo);
        params.build().execute(handler);
    }

    public static void register(
            String phone,
            String code,
            OKHttp handler) {
        // Registration sends only the phone number and the SMS code; no password or token is sent
        // here.
        String url = BASE_URL + "registerUser";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("phoneNo", phone);
        params.addParams("SMSCode", code);
        params.addParams("deviceToken", "");
        params.build().execute(handler);
    }

    // 设备序列号：取IMEI，为空时用手机号，补0或截断到15位
    private static String getPhoneIMEI(String phone) {
        // Falls back to the phone argument when the device returns no IMEI, so the result depends
        // on the caller's phone value in that case.
        String serialNo = TDevice.getIMEI();
        if (StringUtils.isEmpty(serialNo)) {
            serialNo = phone;
        }
        int length = serialNo.length();
        // Pads with "0" up to exactly 15 characters, for example the 11-character "13800001111"
        // gets four zeros and becomes "138000011110000".
        if (length < 15) {
            for (int j = length; j < 15; j++) {
                serialNo += "0";
            }
        } else if (length > 15) {
            // Longer values keep only their first 15 characters, so every result that reaches the
            // return is exactly 15 characters long.
            serialNo = serialNo.substring(0, 15);
        }
        return serialNo;
    }

    /**
     * 获取短信验证码
     */
    public static void getSMSCode(
            String phone,
            String smsPurpose,
            OKHttp handler) {
        String url = BASE_URL + "getSMSCode";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        // Uses the same derivation as login, so the same phone on the same device yields the same
        // serial in both requests.
        String serialNo = getPhoneIMEI(phone);
        params.addParams("phoneNo", phone);
        params.addParams("serialNo", serialNo);
        // The purpose string is passed through unchanged; the caller chooses which SMS flow the
        // code is for.
        params.addParams("purpose", smsPurpose);
        params.build().execute(handler);
    }

    /**
     * 重置用户密码
     */
    public static void resetUserPwdBySmsCode(
            String phone,
            String newPwd,
            String smsCode,
            OKHttp handler) {
        String url = BASE_URL + "resetPasswd";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("phoneNo", phone);
        params.addParams("SMSCode", smsCode);
        params.addParams("userPwd", newPwd);
        // The one new password is sent as both the password and its confirmation, so the two
        // always match.
        params.addParams("userCfmPwd", newPwd);
        params.build().execute(handler);
    }

    /*
    修改密码
     */
    public static void changePwd(
            String newPwd, String oldPwd, String phone,
            OKHttp handler) {
        String url = BASE_URL + "changePasswd";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("oldPwd", oldPwd);
        params.addParams("newPwd", newPwd);
        // As with the reset call, newPwd fills both the new and the confirmation fields; the old
        // password and the phone number go alongside the token.
        params.addParams("newCfmPwd", newPwd);
        params.addParams("phoneNo", phone);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        params.build().execute(handler);
    }

    public static void updatePortrait(
            File facePath,
            OKHttp handler) {
        // Shares the updateUserInfo endpoint with saveUserInfo and bindUserVillage; each of those
        // calls sends a different subset of fields.
        String url = BASE_URL + "updateUserInfo";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        // Concatenating the id with "" turns it into the string form that addParams needs; this
        // requires a logged-in user in AppContext.
        params.addParams("userId", AppContext.getInstance().getLoginUser().getId() + "");
        // A null file still sends the request, but with only the token and the user id and no
        // Filedata part.
        if (facePath != null) {
            params.addFile("Filedata", facePath.getName(), facePath);
        }
        params.build().execute(handler);
    }

    public static void saveUserInfo(
            String userName,
            String nickName,
            String sex,
            String birth,
            String address,
            String addressId,
            OKHttp handler) {
        // Posts to the same updateUserInfo endpoint as updatePortrait, with profile text fields
        // instead of a file.
        String url = BASE_URL + "updateUserInfo";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        params.addParams("userId", AppContext.getInstance().getLoginUser().getId() + "");
        params.addParams("name", userName);
        params.addParams("nickname", nickName);
        params.addParams("sex", sex);
        params.addParams("birthday", birth);
        // regionName and regionId are added together only when addressId is non-empty; otherwise
        // the address argument is not sent at all.
        if (!StringUtils.isEmpty(addressId)) {
            params.addParams("regionName", address);
            params.addParams("regionId", addressId);
        }
        params.build().execute(handler);
    }


    /**
     * 获取闪屏页广告
     */
    public static void getWindowAdd(OKHttp handler) {
        // Sends an empty form with no token.
        String url = BASE_URL + "getWindowAdd";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.build().execute(handler);
    }

    /**
     * 获取用户详细信息
     */
    public static void getUserInfo(OKHttp handler) {
        String url = BASE_URL + "getUserInfo";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        // The server identifies the user only by the token; no user id is sent.
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        params.build().execute(handler);
    }

    /*
    获取行政区域树形结构
     */
    public static void getRegionData(String regionId, OKHttp handler) {
        String url = BASE_URL + "getRegionData";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        params.addParams("regionId", regionId);
        // The type is always "tree"; regionId selects the node whose region data is requested.
        params.addParams("type", "tree");
        params.build().execute(handler);
    }


    /**
     * 根据地区id内容和分类列表
     */
    public static void getColumn(String regionId, OKHttp handler) {
        // Only the region and the token are sent; neither paging nor a node is given.
        String url = BASE_URL + "getNode";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        params.addParams("regionId", regionId);
        params.build().execute(handler);
    }

    /*
    根据地区id，内容，分类列表
     */
    public static void getColumnContentNew(String nodeId,
                                           int pageIndex,
                                           OKHttp handler) {
        String url = BASE_URL + "getNodeContents";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        // The nodeId argument is sent under the nodeCode key. The region comes from the user's
        // stored region rather than from an argument.
        params.addParams("nodeCode", nodeId);
        params.addParams("pageSize", String.valueOf(AppContext.PAGE_SIZE));
        params.addParams("page", String.valueOf(pageIndex));
        params.addParams("regionId", AppContext.getInstance().getUserRegionId());
        params.build().execute(handler);
    }

    /*
    获得专题下的内容
     */
    public static void getActiveNodeContents(String nodeId,
                                             int pageIndex,
                                             OKHttp handler) {
        String url = BASE_URL + "getActiveNodeContents";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        // The nodeId argument is sent as activeId, and unlike getColumnContentNew no regionId is
        // sent.
        params.addParams("activeId", nodeId);
        params.addParams("pageSize", String.valueOf(AppContext.PAGE_SIZE));
        params.addParams("page", String.valueOf(pageIndex));

        params.build().execute(handler);
    }

    /**
     * 获取播放地址
     */
    public static void parseMonitorPlayUrl(String url, StringCallback handler) {
        // Issues a plain GET to whatever full URL the caller passes, with no token, and takes a
        // StringCallback instead of OKHttp.
        GetBuilder params = OkHttpUtils.get().url(url);
        params.build().execute(handler);
    }

    /*有图表投票*/
    public static void hasPhotoConsultVote(String itemId, String consultId, String optId, OKHttp handler) {
        // itemId goes in as conId; consultId is what separates this picture vote from
        // noPhotoConsultVote.
        String url = BASE_URL + "voteConsultPic";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        params.addParams("optId", optId);
        params.addParams("consultId", consultId);
        params.addParams("conId", itemId);
        params.build().execute(handler);
    }

    /*无图表投票*/
    public static void noPhotoConsultVote(String itemId, String optId, OKHttp handler) {
        // Same fields as hasPhotoConsultVote minus consultId, sent to the voteConsult endpoint.
        String url = BASE_URL + "voteConsult";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        params.addParams("optId", optId);
        params.addParams("conId", itemId);
        params.build().execute(handler);
    }

    /*有图表投票结果*/
    public static void getConsultVote(String itemId, String consultId, OKHttp handler) {
        // Reads the vote results using the same conId and consultId pair that hasPhotoConsultVote
        // sends.
        String url = BASE_URL + "getVote";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        params.addParams("conId", itemId);
        params.addParams("consultId", consultId);
        params.build().execute(handler);
    }

    public static void submitItemComment(
            String itemId,
            String comment,
            OKHttp handler) {
        String url = BASE_URL + "addComment";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        params.addParams("conId", itemId);
        // The comment text is sent as given; no length or emptiness check happens here.
        params.addParams("comment", comment);
        params.build().execute(handler);
    }

    //获取显示评论信息
    public static void getCommentList(String itemId,
                                      int pageIndex,
                                      OKHttp handler) {
        String url = BASE_URL + "getComment";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        params.addParams("conId", itemId);
        params.addParams("pageSize", String.valueOf(AppContext.PAGE_SIZE));
        // Pages are counted by the caller's pageIndex, with the page size fixed by
        // AppContext.PAGE_SIZE.
        params.addParams("page", String.valueOf(pageIndex));
        params.build().execute(handler);
    }

    public static void savePrize(
            String itemId,
            String answer,
            OKHttp handler) {
        String url = BASE_URL + "answerQuestion";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        params.addParams("conId", itemId);
        // The answer string is sent unchanged in the data field; any structure it has is set by
        // the caller.
        params.addParams("data", answer);
        params.build().execute(handler);
    }

    /*
    发布内容
     */
    public static void publishColumnContent(
            String nodeCode,
            String type,
            String title,
            String content,
            List<LocalMedia> mPicList,
            List<LocalMedia> mVideoList,
            OKHttp handler) {
        String url = BASE_URL + "releaseContent";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        params.addParams("nodeId", nodeCode);
        params.addParams("type", type);
        params.addParams("title", title);
        params.addParams("content", content);
        // Null or empty lists add no file parts. Each picture becomes its own part under the
        // shared FileData[] field, so three pictures give three parts.
        if (mPicList != null && mPicList.size() > 0) {
            for (LocalMedia picE : mPicList) {
                // Pictures are uploaded from their compressed path, so each LocalMedia is expected
                // to have been compressed before this call.
                File file = new File(picE.getCompressPath());
                params.addFile("FileData[]", file.getName(), file);
            }
        }
        if (mVideoList != null && mVideoList.size() > 0) {
            for (LocalMedia videoE : mVideoList) {
                // Videos use the original path, not a compressed one, and each one adds a
                // videoPath part.
                File file = new File(videoE.getPath());
                params.addFile("videoPath", file.getName(), file);
            }
        }
        params.build().execute(handler);
    }

    //获取应急广播列表
    public static void getEmergencyBroadcastList(int pageIndex, OKHttp handler) {
        String url = BASE_URL + "getEmergBC";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        params.addParams("pageSize", String.valueOf(AppContext.PAGE_SIZE));
        params.addParams("page", String.valueOf(pageIndex));
        params.build().execute(handler);
    }

    /**
     * 应急广播内容
     */
    public static void emergencyBroadcastContent(String title, String content, String audioPath, OKHttp handler) {
        String url = BASE_URL + "addEmergBC";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        params.addParams("title", title);
        params.addParams("content", content);
        // The audio file is attached without checking that it exists. A null audioPath throws
        // NullPointerException from the File constructor before any request is built.
        File file = new File(audioPath);
        params.addFile("audio", file.getName(), file);
        params.build().execute(handler);
    }

    /**
     * 我的发布-我的投稿列表
     */
    public static void getMyPublishContents(String nodeId,
                                            int pageIndex,
                                            OKHttp handler) {
        String url = BASE_URL + "getUserContent";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        // The nodeId argument is sent under nodeCode, as in getColumnContentNew, but without
        // regionId.
        params.addParams("nodeCode", nodeId);
        params.addParams("pageSize", String.valueOf(AppContext.PAGE_SIZE));
        params.addParams("page", String.valueOf(pageIndex));
        params.build().execute(handler);
    }

    /**
     * 我的发布-投稿分类
     */
    public static void getMyPublishColumn(OKHttp handler) {
        String url = BASE_URL + "getAddConNode";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        // Scoped by the user's stored region, so the categories returned follow that region.
        params.addParams("regionId", AppContext.getInstance().getUserRegionId());
        params.build().execute(handler);
    }

    /**
     * 删除发布列表中指定ID的数据
     */
    public static void deletePublishColumn(String conId, String nodeCode, OKHttp handler) {
        String url = BASE_URL + "delContent";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        params.addParams("conId", conId);
        // Both the content id and its nodeCode are sent alongside the token.
        params.addParams("nodeCode", nodeCode);
        params.build().execute(handler);
    }

    /**
     * 绑定乡镇
     */
    public static void bindUserVillage(String bindRegionId, OKHttp handler) {
        String url = BASE_URL + "updateUserInfo";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        // Only the token and bindRegionId go to updateUserInfo; the other profile fields are left
        // out of this request.
        params.addParams("bindRegionId", bindRegionId);
        params.build().execute(handler);
    }

    /**
     * 同步栏目信息
     */
    public static void saveChannelData(String favNodeData, String RecNodeData, OKHttp handler) {
        String url = BASE_URL + "updateNode";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        // Both node-data strings are sent as given, so any encoding of them is done by the caller.
        params.addParams("favNodeData", favNodeData);
        params.addParams("RecNodeData", RecNodeData);
        params.build().execute(handler);
    }

    /**
     * 记录内容/评论/投票被点击数
     *
     * @param itemId :内容/评论/投票id
     */
    public static void saveItemDataClickNum(String itemId, OKHttp handler) {
        String url = BASE_URL + "updateClick";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        // One id field serves content, comments and votes alike; the server tells them apart from
        // the id.
        params.addParams("id", itemId);
        params.build().execute(handler);
    }

    public static void getMainPageNews(String nodeId, int page, OKHttp handler) {
        String url = BASE_URL + "getNodeContentList";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        params.addParams("nodeId", nodeId);
        params.addParams("page", "" + page);
        // The "is_news" flag with page and pageSize asks getNodeContentList for the paged news
        // list.
        params.addParams("content_flag", "is_news");
        params.addParams("pageSize", String.valueOf(AppContext.PAGE_SIZE));
        params.addParams("regionId", AppContext.getInstance().getUserRegionId());
        params.build().execute(handler);
    }

    public static void getMainPageBanner(String nodeId, OKHttp handler) {
        String url = BASE_URL + "getNodeContentList";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        params.addParams("nodeId", nodeId);
        // Same endpoint as getMainPageNews but flagged "is_pics" and sent without page or pageSize
        // fields.
        params.addParams("content_flag", "is_pics");
        params.addParams("regionId", AppContext.getInstance().getUserRegionId());
        params.build().execute(handler);
    }

    public static void getMainPageGrid(String nodeId, OKHttp handler) {
        // Sends only nodeId and the region, while getMainGridSon adds nodeCode to the same
        // endpoint.
        String url = BASE_URL + "getNodeList";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        params.addParams("nodeId", nodeId);
        params.addParams("regionId", AppContext.getInstance().getUserRegionId());
        params.build().execute(handler);
    }

    public static void getMainGridSon(String nodeCode, String nodeId, OKHttp handler) {
        String url = BASE_URL + "getNodeList";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        // Sends both nodeCode and nodeId, unlike getMainPageGrid, which sends nodeId only.
        params.addParams("nodeCode", nodeCode);
        params.addParams("nodeId", nodeId);
        params.addParams("regionId", AppContext.getInstance().getUserRegionId());
        params.build().execute(handler);
    }

    public static void getMainGridFragmentSon(boolean hasChildNode, String area, String id, int page, OKHttp handler) {
        String url = BASE_URL + "getNodeContentList";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        params.addParams("regionId", AppContext.getInstance().getUserRegionId());
        params.addParams("nodeId", id);
        params.addParams("page", "" + page);
        // content_flag is added only when hasChildNode is true; otherwise the request goes out
        // with no flag, and no pageSize is sent either way.
        if (hasChildNode) {
            params.addParams("content_flag", "is_news");
        }
        params.build().execute(handler);
    }

    public static void getExhibitionHall(boolean hasChildNode, String active, String id, int page, OKHttp handler) {
        String url = BASE_URL + "getNodeContentList";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        params.addParams("regionId", AppContext.getInstance().getUserRegionId());
        // nodeId is always the fixed literal, and the caller's active value is sent as
        // active_nodeId. When hasChildNode is true the is_news flag is added, as in
        // getMainGridFragmentSon.
        params.addParams("nodeId", "3990");
        params.addParams("page", "" + page);
        params.addParams("active_nodeId", active);
        if (hasChildNode) {
            params.addParams("content_flag", "is_news");
        }
        params.build().execute(handler);
    }

    public static void getThumbsUp(String id, OKHttp handler) {
        String url = BASE_URL + "getThumbsUp";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        params.addParams("id", id);
        params.build().execute(handler);
    }

    public static void getMonitorList(String id, OKHttp handler) {
        String url = BASE_URL + "getNodeContentList";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        params.addParams("TOKEN", AppContext.getInstance().getLoginUserToken());
        params.addParams("regionId", AppContext.getInstance().getUserRegionId());
        // Logs the stored region id just before it is used. The request then asks
        // getNodeContentList for the given node without a flag or paging.
        Log.i("默认绑定区域", "  "+AppContext.getInstance().getUserRegionId());
        params.addParams("nodeId", id);
        params.build().execute(handler);
    }
}
