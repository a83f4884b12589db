/* Part of the server stand-in (see ZhyServer): the in-memory state, seeded from server/seed.json, and one method
   per endpoint. Answers use the envelope {"code", "desc", "data"} with the codes of the client's HttpResultCode;
   ids and counts go out as JSON strings, file paths as absolute URLs on the Host the request was sent to (except
   the user's photo and a broadcast's audio, which the client prefixes itself). */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;

class Api {

    static final int OK = 0;
    static final int FAILED = 20001;
    static final int PHONE_TAKEN = 20002;
    static final int LOGIN_ERROR = 20003;
    static final int SMS_CODE_ERROR = 20004;
    static final int TOKEN_ERROR = 20005;
    static final int PARAMS_ERROR = 20006;
    static final int NO_RIGHT = 20007;
    static final int REPEAT_VOTE = 20010;
    static final int NO_DATA = 20013;
    static final int REPEAT = 20014;
    static final int LOGIN_EMPTY = 20017;

    private static final String PUBLISHED = "已发布";
    private static final String PENDING = "待审核";

    private final Map<String, Object> seed;
    private final List<Map<String, Object>> users;
    private final List<Map<String, Object>> nodes;
    private final List<Map<String, Object>> contents;
    private final List<Map<String, Object>> cameraCategories;
    private final List<Map<String, Object>> broadcasts;
    private final Map<String, Map<String, Object>> regions = new HashMap<>();
    private final Map<String, String> regionParent = new HashMap<>();
    private final String topRegion;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Map<String, String>> smsSessions = new HashMap<>();
    private final Map<String, Request.Upload> files = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Random random = new Random();
    private final Map<String, BiFunction<Request, Map<String, Object>, Map<String, Object>>> open = new HashMap<>();
    private final Map<String, BiFunction<Request, Map<String, Object>, Map<String, Object>>> withToken = new HashMap<>();

    Api(Map<String, Object> seed) {
        this.seed = seed;
        users = maps(seed, "users");
        nodes = maps(seed, "nodes");
        contents = maps(seed, "contents");
        cameraCategories = maps(seed, "cameraCategories");
        broadcasts = maps(seed, "broadcasts");
        List<Map<String, Object>> roots = maps(seed, "regions");
        topRegion = roots.isEmpty() ? "" : s(roots.get(0), "code");
        indexRegions(roots, "");

        open.put("signin", (r, u) -> signin(r));
        open.put("getSMSCode", (r, u) -> getSMSCode(r));
        open.put("registerUser", (r, u) -> registerUser(r));
        open.put("resetPasswd", (r, u) -> resetPasswd(r));
        open.put("getWindowAdd", (r, u) -> getWindowAdd(r));
        withToken.put("getUserInfo", (r, u) -> ok(userOut(u)));
        withToken.put("changePasswd", this::changePasswd);
        withToken.put("updateUserInfo", this::updateUserInfo);
        withToken.put("getRegionData", this::getRegionData);
        withToken.put("getNode", this::getNode);
        withToken.put("updateNode", this::updateNode);
        withToken.put("getNodeContents", this::getNodeContents);
        withToken.put("getNodeContentList", this::getNodeContentList);
        withToken.put("getNodeList", this::getNodeList);
        withToken.put("getActiveNodeContents", this::getActiveNodeContents);
        withToken.put("updateClick", this::updateClick);
        withToken.put("getThumbsUp", this::getThumbsUp);
        withToken.put("addComment", this::addComment);
        withToken.put("getComment", this::getComment);
        withToken.put("voteConsult", this::voteConsult);
        withToken.put("voteConsultPic", this::voteConsultPic);
        withToken.put("getVote", this::getVote);
        withToken.put("answerQuestion", this::answerQuestion);
        withToken.put("releaseContent", this::releaseContent);
        withToken.put("getUserContent", this::getUserContent);
        withToken.put("delContent", this::delContent);
        withToken.put("getAddConNode", this::getAddConNode);
        withToken.put("getEmergBC", this::getEmergBC);
        withToken.put("addEmergBC", this::addEmergBC);
        withToken.put("saveDebug", this::saveDebug);
    }

    /** The answer to endpoint `name`, or null when there is no such endpoint. */
    Map<String, Object> call(String name, Request r) {
        if (open.containsKey(name)) {
            return open.get(name).apply(r, null);
        }
        if (!withToken.containsKey(name)) {
            return null;
        }
        Map<String, Object> u = byId(users, tokens.get(r.get("TOKEN")));
        if (u == null) {
            return reply(TOKEN_ERROR, "TOKEN错误或者已失效");
        }
        return withToken.get(name).apply(r, u);
    }

    Request.Upload file(String path) {
        return files.get(path);
    }

    /** What an http camera's address (the path monitor/<id>) answers: its stream address, as plain text; null for no such camera. */
    String monitorStream(Request r, String id) {
        for (Map<String, Object> cat : cameraCategories) {
            for (Map<String, Object> camera : maps(cat, "cameras")) {
                if (s(camera, "id").equals(id) && s(camera, "videopath").equals("monitor/" + id)) {
                    return "rtsp://" + r.host.replaceFirst(":\\d+$", "") + ":554/live/" + id + "\n";
                }
            }
        }
        return null;
    }

    // ---- the apps host's two static files ----

    Map<String, Object> applyList(Request r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> a : page(maps(seed, "apps"), r.getInt("page", 1), r.getInt("rows", 20))) {
            Map<String, Object> m = new LinkedHashMap<>(a);
            m.put("icon", url(r, s(a, "icon")));
            m.put("appDownUrl", url(r, s(a, "appDownUrl")));
            data.add(m);
        }
        return ok(data);
    }

    Map<String, Object> applyBanners(Request r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> b : maps(seed, "appBanners")) {
            Map<String, Object> m = new LinkedHashMap<>(b);
            m.put("image", url(r, s(b, "image")));
            m.put("url", url(r, s(b, "url")));
            data.add(m);
        }
        return ok(data);
    }

    // ---- account ----

    private Map<String, Object> signin(Request r) {
        String phone = r.get("phoneNo");
        String pwd = r.get("userPwd");
        if (phone.isEmpty() || pwd.isEmpty()) {
            return reply(LOGIN_EMPTY, "用户名或者密码不能为空");
        }
        Map<String, Object> u = byKey(users, "phone", phone);
        if (u == null || !pwd.equals(s(u, "password"))) {
            return reply(LOGIN_ERROR, "用户名或者密码错误");
        }
        // one session per user: a new sign-in makes the earlier token stale
        tokens.values().removeIf(id -> id.equals(s(u, "id")));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(u, "id"));
        u.put("serialNo", r.get("serialNo"));
        Map<String, Object> data = userOut(u);
        data.put("token", token);
        return reply(OK, "登录成功", data);
    }

    private Map<String, Object> getSMSCode(Request r) {
        String phone = r.get("phoneNo");
        String purpose = r.get("purpose");
        if (!phone.matches("1\\d{10}") || !(purpose.equals("register") || purpose.equals("resetpwd"))) {
            return reply(PARAMS_ERROR, "参数错误");
        }
        boolean known = byKey(users, "phone", phone) != null;
        if (purpose.equals("register") && known) {
            return reply(PHONE_TAKEN, "手机号已被注册");
        }
        if (purpose.equals("resetpwd") && !known) {
            return reply(NO_DATA, "未查询到相关数据");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        Map<String, String> sms = new HashMap<>();
        sms.put("phone", phone);
        sms.put("purpose", purpose);
        sms.put("code", code);
        smsSessions.put(r.session(), sms);
        // No SMS is sent here: the code is only printed to the server's console, so it has to be
        // read there to finish registering or resetting a password.
        System.out.println("[zhy] SMS to " + phone + " (" + purpose + "): code " + code);
        return reply(OK, "发送成功");
    }

    /** The SMS entry of this request's session for `purpose`, or null. */
    private Map<String, String> sms(Request r, String purpose) {
        Map<String, String> sms = r.session == null ? null : smsSessions.get(r.session);
        return sms != null && purpose.equals(sms.get("purpose")) ? sms : null;
    }

    private Map<String, Object> registerUser(Request r) {
        Map<String, String> sms = sms(r, "register");
        if (sms == null) {
            return reply(PARAMS_ERROR, "请先获取验证码");
        }
        // the code must be the one sent to the phone this call registers
        if (!sms.get("code").equals(r.get("SMSCode")) || !sms.get("phone").equals(r.get("phoneNo"))) {
            return reply(SMS_CODE_ERROR, "验证码错误");
        }
        if (byKey(users, "phone", sms.get("phone")) != null) {
            return reply(PHONE_TAKEN, "手机号已被注册");
        }
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", newId(users));
        u.put("phone", sms.get("phone"));
        u.put("password", String.format("%06d", random.nextInt(1000000)));
        for (String k : Arrays.asList("name", "nickname", "sex", "birthday", "photo", "region", "bind_region", "bind_status")) {
            u.put(k, "");
        }
        u.put("use_type", "普通用户");
        u.put("use_typeid", "6");
        users.add(u);
        smsSessions.remove(r.session);
        // The random password is only printed to the console and never reaches the phone, so
        // signing in to the new account needs that console line.
        System.out.println("[zhy] SMS to " + s(u, "phone") + ": registered, password " + s(u, "password"));
        return reply(OK, "注册成功");
    }

    private Map<String, Object> resetPasswd(Request r) {
        Map<String, String> sms = sms(r, "resetpwd");
        if (sms == null) {
            return reply(PARAMS_ERROR, "请先获取验证码");
        }
        // the code must be the one sent to the phone whose password this call resets
        if (!sms.get("code").equals(r.get("SMSCode")) || !sms.get("phone").equals(r.get("phoneNo"))) {
            return reply(SMS_CODE_ERROR, "验证码错误");
        }
        String pwd = r.get("userPwd");
        if (pwd.isEmpty() || !pwd.equals(r.get("userCfmPwd"))) {
            return reply(PARAMS_ERROR, "两次输入的密码不一致");
        }
        Map<String, Object> u = byKey(users, "phone", sms.get("phone"));
        if (u == null) {
            return reply(NO_DATA, "未查询到相关数据");
        }
        u.put("password", pwd);
        smsSessions.remove(r.session);
        return reply(OK, "密码已重置");
    }

    private Map<String, Object> changePasswd(Request r, Map<String, Object> u) {
        if (!r.get("oldPwd").equals(s(u, "password"))) {
            return reply(LOGIN_ERROR, "用户名或者密码错误");
        }
        String pwd = r.get("newPwd");
        if (pwd.isEmpty() || !pwd.equals(r.get("newCfmPwd")) || !r.get("phoneNo").equals(s(u, "phone"))) {
            return reply(PARAMS_ERROR, "参数错误");
        }
        u.put("password", pwd);
        return reply(OK, "修改成功");
    }

    private Map<String, Object> updateUserInfo(Request r, Map<String, Object> u) {
        if (r.has("userId") && !r.get("userId").equals(s(u, "id"))) {
            return reply(NO_RIGHT, "没有操作权限");
        }
        if (r.has("bindRegionId")) {
            String code = r.get("bindRegionId");
            if (!regions.containsKey(code) || !maps(regions.get(code), "children").isEmpty()) {
                return reply(PARAMS_ERROR, "请选择要绑定的村");
            }
            u.put("bind_region", code);
            u.put("bind_status", "0");
        }
        if (r.has("regionId")) {
            if (!regions.containsKey(r.get("regionId"))) {
                return reply(NO_DATA, "未查询到相关数据");
            }
            u.put("region", r.get("regionId"));
        }
        for (String k : Arrays.asList("name", "nickname", "sex", "birthday")) {
            if (r.has(k)) {
                u.put(k, r.get(k));
            }
        }
        for (Request.Upload f : r.files("Filedata")) {
            u.put("photo", save(f, "face", s(u, "id") + "_" + (files.size() + 1)));
        }
        return reply(OK, "保存成功", userOut(u));
    }

    private Map<String, Object> userOut(Map<String, Object> u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s(u, "id"));
        m.put("name", s(u, "name"));
        m.put("nickname", s(u, "nickname"));
        m.put("sex", s(u, "sex"));
        m.put("birthday", s(u, "birthday"));
        m.put("photo", s(u, "photo"));
        m.put("region_id", s(u, "region"));
        m.put("region_name", regionName(s(u, "region")));
        m.put("use_type", s(u, "use_type"));
        m.put("use_typeid", s(u, "use_typeid"));
        m.put("bind_regionid", s(u, "bind_region"));
        m.put("bind_regionname", regionName(s(u, "bind_region")));
        m.put("bind_status", s(u, "bind_status"));
        return m;
    }

    private Map<String, Object> saveDebug(Request r, Map<String, Object> u) {
        if (r.get("massage").trim().isEmpty()) {
            return reply(PARAMS_ERROR, "反馈内容不能为空");
        }
        Map<String, String> f = new LinkedHashMap<>();
        f.put("user", s(u, "id"));
        f.put("phone", r.get("phone"));
        f.put("text", r.get("massage"));
        f.put("time", now());
        feedback.add(f);
        System.out.println("[zhy] feedback #" + feedback.size() + " from " + f.get("phone") + ": " + f.get("text"));
        return reply(OK, "感谢您的反馈");
    }

    // ---- regions and nodes ----

    private void indexRegions(List<Map<String, Object>> list, String parent) {
        for (Map<String, Object> region : list) {
            regions.put(s(region, "code"), region);
            regionParent.put(s(region, "code"), parent);
            indexRegions(maps(region, "children"), s(region, "code"));
        }
    }

    private String regionName(String code) {
        Map<String, Object> region = regions.get(code);
        return region == null ? "" : s(region, "name");
    }

    /** Whether something placed in `region` ("" = everywhere) is seen from `where` (it or one of its ancestors). */
    private boolean visible(String region, String where) {
        if (region.isEmpty()) {
            return true;
        }
        for (String c = where; c != null && !c.isEmpty(); c = regionParent.get(c)) {
            if (c.equals(region)) {
                return true;
            }
        }
        return false;
    }

    /** The region a list is asked for: the request's regionId, else the user's followed region. */
    private String where(Request r, Map<String, Object> u) {
        String region = r.get("regionId");
        return region.isEmpty() || region.equals("0") ? s(u, "region") : region;
    }

    private Map<String, Object> getRegionData(Request r, Map<String, Object> u) {
        String code = r.get("regionId");
        Map<String, Object> parent = regions.get(code.isEmpty() || code.equals("0") ? topRegion : code);
        List<Object> data = new ArrayList<>();
        if (parent != null) {
            for (Map<String, Object> child : maps(parent, "children")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", s(child, "code"));
                m.put("name", s(child, "name"));
                data.add(m);
            }
        }
        return data.isEmpty() ? reply(NO_DATA, "未查询到相关数据") : ok(data);
    }

    /** A node by its code, else by its id. */
    private Map<String, Object> node(String key) {
        Map<String, Object> n = byKey(nodes, "code", key);
        return n != null ? n : byId(nodes, key);
    }

    private List<Map<String, Object>> children(Map<String, Object> node) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> n : nodes) {
            if (s(n, "parent").equals(s(node, "code"))) {
                r.add(n);
            }
        }
        return r;
    }

    private Set<String> subtree(Map<String, Object> node) {
        Set<String> codes = new HashSet<>();
        codes.add(s(node, "code"));
        for (Map<String, Object> child : children(node)) {
            codes.addAll(subtree(child));
        }
        return codes;
    }

    private Map<String, Object> getNode(Request r, Map<String, Object> u) {
        List<Map<String, Object>> columns = new ArrayList<>();
        for (Map<String, Object> n : nodes) {
            if (flag(n, "column")) {
                columns.add(n);
            }
        }
        final List<Object> fav = list(u, "fav");
        final List<Object> rec = list(u, "rec");
        Collections.sort(columns, Comparator.comparingInt((Map<String, Object> n) -> rank(fav, rec, s(n, "code"))));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> n : columns) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", s(n, "id"));
            m.put("name", s(n, "name"));
            m.put("node_code", s(n, "code"));
            m.put("is_fav", fav.contains(s(n, "code")) ? "y" : "n");
            data.add(m);
        }
        return ok(data);
    }

    /** Position of a column: the user's own ones first, then the others, in the order the user saved. */
    private static int rank(List<Object> fav, List<Object> rec, String code) {
        if (fav.contains(code)) {
            return fav.indexOf(code);
        }
        return rec.contains(code) ? 1000 + rec.indexOf(code) : 2000;
    }

    private Map<String, Object> updateNode(Request r, Map<String, Object> u) {
        List<Object> fav = columnCodes(r.get("favNodeData"));
        List<Object> rec = columnCodes(r.get("RecNodeData"));
        if (fav == null || rec == null) {
            return reply(PARAMS_ERROR, "栏目不存在");
        }
        u.put("fav", fav);
        u.put("rec", rec);
        return reply(OK, "保存成功");
    }

    /** The column codes of a comma list, or null if one is not a column. */
    private List<Object> columnCodes(String csv) {
        List<Object> codes = new ArrayList<>();
        for (String code : csv.split(",")) {
            Map<String, Object> n = byKey(nodes, "code", code);
            if (n != null && flag(n, "column")) {
                codes.add(code);
            } else if (!code.isEmpty()) {
                return null;
            }
        }
        return codes;
    }

    private Map<String, Object> getNodeList(Request r, Map<String, Object> u) {
        Map<String, Object> node = node(r.get("nodeId"));
        if (node == null) {
            return reply(NO_DATA, "未查询到相关数据");
        }
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> n : children(node)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", s(n, "id"));
            m.put("text", s(n, "name"));
            m.put("node_code", s(n, "code"));
            m.put("has_child", children(n).isEmpty() ? "no" : "yes");
            m.put("app_icon", url(r, s(n, "icon")));
            data.add(m);
        }
        return ok(data);
    }

    private Map<String, Object> getAddConNode(Request r, Map<String, Object> u) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> n : nodes) {
            if (flag(n, "publish")) {
                data.add(subColumn(r, n));
            }
        }
        return ok(data);
    }

    private Map<String, Object> subColumn(Request r, Map<String, Object> n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s(n, "id"));
        m.put("name", s(n, "name"));
        m.put("icons", url(r, s(n, "icon")));
        m.put("node_code", s(n, "code"));
        return m;
    }

    // ---- contents ----

    /** Published contents seen from `where`, in the node codes given (or carrying active_id `active`), newest first. */
    private List<Map<String, Object>> listed(Set<String> codes, String active, String where, String flag) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> c : contents) {
            boolean inList = active.isEmpty() ? codes.contains(s(c, "node")) : active.equals(s(c, "active_id"));
            if (inList && PUBLISHED.equals(s(c, "status")) && visible(s(c, "region"), where) && (flag == null || flag(c, flag))) {
                found.add(c);
            }
        }
        sortNewest(found);
        return found;
    }

    private static void sortNewest(List<Map<String, Object>> list) {
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                boolean aTop = !s(a, "top").isEmpty();
                boolean bTop = !s(b, "top").isEmpty();
                return aTop != bTop ? (aTop ? -1 : 1) : s(b, "time").compareTo(s(a, "time"));
            }
        });
    }

    private Map<String, Object> getNodeContents(Request r, Map<String, Object> u) {
        Map<String, Object> node = node(r.get("nodeCode"));
        if (node == null) {
            return reply(NO_DATA, "未查询到相关数据");
        }
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> c : page(listed(subtree(node), "", where(r, u), null), r.getInt("page", 1), r.getInt("pageSize", 20))) {
            items.add(item(r, c));
        }
        List<Object> sub = new ArrayList<>();
        for (Map<String, Object> n : children(node)) {
            sub.add(subColumn(r, n));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("items", items);
        data.put("nodelists", sub);
        return ok(data);
    }

    private Map<String, Object> getNodeContentList(Request r, Map<String, Object> u) {
        Map<String, Object> node = node(r.get("nodeId"));
        if (node == null) {
            return reply(NO_DATA, "未查询到相关数据");
        }
        List<Object> data = new ArrayList<>();
        if (flag(node, "monitor")) {
            for (Map<String, Object> cat : cameraCategories) {
                if (s(cat, "node").equals(s(node, "code")) && visible(s(cat, "region"), where(r, u))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", s(cat, "id"));
                    m.put("name", s(cat, "name"));
                    List<Object> cameras = new ArrayList<>();
                    for (Map<String, Object> camera : maps(cat, "cameras")) {
                        // an index code stays; a path (a camera with an http address) is made absolute on this host
                        Map<String, Object> c = new LinkedHashMap<>(camera);
                        c.put("videopath", s(camera, "videopath").contains("/") ? url(r, s(camera, "videopath")) : s(camera, "videopath"));
                        cameras.add(c);
                    }
                    m.put("listArray", cameras);
                    data.add(m);
                }
            }
            return ok(data);
        }
        String flag = r.get("content_flag").equals("is_news") ? "news" : r.get("content_flag").equals("is_pics") ? "banner" : null;
        List<Map<String, Object>> found = listed(subtree(node), r.get("active_nodeId"), where(r, u), flag);
        for (Map<String, Object> c : page(found, r.getInt("page", 1), r.getInt("pageSize", 20))) {
            data.add(item(r, c));
        }
        return ok(data);
    }

    private Map<String, Object> getActiveNodeContents(Request r, Map<String, Object> u) {
        Map<String, Object> topic = byId(contents, r.get("activeId"));
        if (topic == null || !"9".equals(s(topic, "typeid"))) {
            return reply(NO_DATA, "未查询到相关数据");
        }
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> c : page(listed(null, s(topic, "id"), where(r, u), null), r.getInt("page", 1), r.getInt("pageSize", 20))) {
            items.add(item(r, c));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", s(topic, "id"));
        data.put("title", s(topic, "title"));
        data.put("items", items);
        return ok(data);
    }

    /** A content as every list bean reads it (Item, NewsBean, BannerBean, GridNewsFragmentBean take their keys from it). */
    private Map<String, Object> item(Request r, Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<>();
        String typeid = s(c, "typeid");
        List<String> pics = new ArrayList<>();
        for (Object p : list(c, "pics")) {
            pics.add(url(r, String.valueOf(p)));
        }
        String comments = String.valueOf(list(c, "comments").size());
        m.put("id", s(c, "id"));
        m.put("title", s(c, "title"));
        m.put("contents", s(c, "contents"));
        m.put("type", s(c, "type"));
        m.put("typeid", typeid);
        m.put("name", s(c, "author"));
        m.put("real_name", s(c, "author"));
        m.put("commentsnum", comments);
        m.put("comment_count", comments);
        m.put("click_num", s(c, "clicks").isEmpty() ? "0" : s(c, "clicks"));
        m.put("up_thumbs", String.valueOf(list(c, "likes").size()));
        m.put("publishTime", s(c, "time"));
        m.put("release_time", s(c, "time"));
        m.put("top_time", s(c, "top"));
        m.put("imglists", pics);
        m.put("path", pics);
        m.put("icon_path", pics);
        m.put("preview_img", pics.isEmpty() ? "" : pics.get(0));
        // a camera's "video" is its camera index code, which the client also checks in videopath
        m.put("videopath", "2".equals(typeid) ? s(c, "plat_code") : url(r, s(c, "video")));
        m.put("plat_code", s(c, "plat_code"));
        m.put("albumDesc", s(c, "album"));
        if (c.containsKey("active_id")) {
            m.put("active_id", s(c, "active_id"));
        }
        if (c.containsKey("consult")) {
            m.put("consult", votes(maps(c, "consult")));
        }
        if (c.containsKey("consultPic")) {
            List<Object> pictures = new ArrayList<>();
            for (Map<String, Object> p : maps(c, "consultPic")) {
                Map<String, Object> pm = new LinkedHashMap<>();
                pm.put("id", s(p, "id"));
                pm.put("title", s(p, "title"));
                pm.put("picture", url(r, s(p, "picture")));
                pm.put("data", votes(maps(p, "options")));
                pictures.add(pm);
            }
            m.put("consultPic", pictures);
        }
        if (c.containsKey("question")) {
            List<Object> questions = new ArrayList<>();
            for (Map<String, Object> q : maps(c, "question")) {
                Map<String, Object> qm = new LinkedHashMap<>();
                qm.put("id", s(q, "id"));
                qm.put("typeid", s(q, "typeid"));
                qm.put("title", s(q, "title"));
                qm.put("content", s(q, "content"));
                List<Object> answers = new ArrayList<>();
                for (Map<String, Object> o : maps(q, "options")) {
                    Map<String, Object> om = new LinkedHashMap<>();
                    om.put("id", s(o, "id"));
                    om.put("val", s(o, "val"));
                    answers.add(om);
                }
                qm.put("data", answers);
                questions.add(qm);
            }
            m.put("question", questions);
        }
        return m;
    }

    private Map<String, Object> updateClick(Request r, Map<String, Object> u) {
        Map<String, Object> c = byId(contents, r.get("id"));
        if (c == null) {
            return reply(NO_DATA, "未查询到相关数据");
        }
        c.put("clicks", String.valueOf(toInt(s(c, "clicks")) + 1));
        return ok(Collections.singletonMap("click_num", s(c, "clicks")));
    }

    private Map<String, Object> getThumbsUp(Request r, Map<String, Object> u) {
        Map<String, Object> c = byId(contents, r.get("id"));
        if (c == null) {
            return reply(NO_DATA, "未查询到相关数据");
        }
        List<Object> likes = list(c, "likes");
        if (likes.contains(s(u, "id"))) {
            return reply(REPEAT, "您已经赞过了");
        }
        likes.add(s(u, "id"));
        return ok(Collections.singletonMap("up_thumbs", String.valueOf(likes.size())));
    }

    private Map<String, Object> addComment(Request r, Map<String, Object> u) {
        Map<String, Object> c = byId(contents, r.get("conId"));
        if (c == null) {
            return reply(NO_DATA, "未查询到相关数据");
        }
        if (r.get("comment").trim().isEmpty()) {
            return reply(PARAMS_ERROR, "评论内容不能为空");
        }
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("user", s(u, "id"));
        comment.put("comment", r.get("comment"));
        comment.put("time", now());
        list(c, "comments").add(comment);
        return reply(OK, "评论成功");
    }

    private Map<String, Object> getComment(Request r, Map<String, Object> u) {
        Map<String, Object> c = byId(contents, r.get("conId"));
        if (c == null) {
            return reply(NO_DATA, "未查询到相关数据");
        }
        List<Map<String, Object>> all = new ArrayList<>(maps(c, "comments"));
        Collections.reverse(all);
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> comment : page(all, r.getInt("page", 1), r.getInt("pageSize", 20))) {
            Map<String, Object> by = byId(users, s(comment, "user"));
            String phone = by == null ? "" : s(by, "phone");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", by == null ? "" : s(by, "name"));
            m.put("nickname", by == null ? "" : s(by, "nickname"));
            m.put("phone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            m.put("photo", by == null ? "" : url(r, s(by, "photo")));
            m.put("time", s(comment, "time"));
            m.put("comment", s(comment, "comment"));
            data.add(m);
        }
        return ok(data);
    }

    // ---- votes and quizzes ----

    /** The options of a vote with their counts (also the vote result the client reads as ConsultResult). */
    private static List<Object> votes(List<Map<String, Object>> options) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> o : options) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", s(o, "id"));
            m.put("val", s(o, "val"));
            m.put("num", String.valueOf(list(o, "voters").size()));
            r.add(m);
        }
        return r;
    }

    /** The options voted on: content conId's own (typeid 5) or those of its picture consultId (typeid 4); null if none. */
    private List<Map<String, Object>> ballot(Request r) {
        Map<String, Object> c = byId(contents, r.get("conId"));
        if (c == null) {
            return null;
        }
        if ("4".equals(s(c, "typeid"))) {
            Map<String, Object> p = byId(maps(c, "consultPic"), r.get("consultId"));
            return p == null ? null : maps(p, "options");
        }
        return "5".equals(s(c, "typeid")) ? maps(c, "consult") : null;
    }

    private Map<String, Object> vote(Request r, Map<String, Object> u) {
        List<Map<String, Object>> options = ballot(r);
        if (options == null) {
            return reply(NO_DATA, "未查询到相关数据");
        }
        Map<String, Object> option = byId(options, r.get("optId"));
        if (option == null) {
            return reply(PARAMS_ERROR, "参数错误");
        }
        for (Map<String, Object> o : options) {
            if (list(o, "voters").contains(s(u, "id"))) {
                return reply(REPEAT_VOTE, "您已投过票，请勿重复投票");
            }
        }
        list(option, "voters").add(s(u, "id"));
        return reply(OK, "投票成功", votes(options));
    }

    private Map<String, Object> voteConsult(Request r, Map<String, Object> u) {
        return vote(r, u);
    }

    private Map<String, Object> voteConsultPic(Request r, Map<String, Object> u) {
        return vote(r, u);
    }

    private Map<String, Object> getVote(Request r, Map<String, Object> u) {
        List<Map<String, Object>> options = ballot(r);
        return options == null ? reply(NO_DATA, "未查询到相关数据") : ok(votes(options));
    }

    private Map<String, Object> answerQuestion(Request r, Map<String, Object> u) {
        Map<String, Object> c = byId(contents, r.get("conId"));
        if (c == null || !"6".equals(s(c, "typeid"))) {
            return reply(NO_DATA, "未查询到相关数据");
        }
        List<Map<String, String>> answers;
        try {
            answers = new Gson().fromJson(r.get("data"), new TypeToken<List<Map<String, String>>>() {
            }.getType());
        } catch (JsonParseException e) {
            answers = null;
        }
        if (answers == null || answers.isEmpty()) {
            return reply(PARAMS_ERROR, "参数错误");
        }
        for (Map<String, Object> a : maps(c, "answered")) {
            if (s(a, "user").equals(s(u, "id"))) {
                return reply(REPEAT_VOTE, "您已投过票，请勿重复投票");
            }
        }
        int right = 0;
        for (Map<String, String> a : answers) {
            Map<String, Object> q = byId(maps(c, "question"), a.get("quesId"));
            if (q == null || a.get("quesOptIds") == null) {
                return reply(PARAMS_ERROR, "参数错误");
            }
            Set<String> chosen = new HashSet<>(Arrays.asList(a.get("quesOptIds").split(",")));
            Set<String> correct = new HashSet<>();
            Set<String> all = new HashSet<>();
            for (Map<String, Object> o : maps(q, "options")) {
                all.add(s(o, "id"));
                if (flag(o, "right")) {
                    correct.add(s(o, "id"));
                }
            }
            if (!all.containsAll(chosen)) {
                return reply(PARAMS_ERROR, "参数错误");
            }
            if (chosen.equals(correct)) {
                right++;
            }
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("user", s(u, "id"));
        record.put("right", String.valueOf(right));
        record.put("time", now());
        list(c, "answered").add(record);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("right", String.valueOf(right));
        data.put("total", String.valueOf(maps(c, "question").size()));
        return reply(OK, "答对" + right + "题", data);
    }

    // ---- the user's own posts ----

    private Map<String, Object> releaseContent(Request r, Map<String, Object> u) {
        Map<String, Object> node = node(r.get("nodeId"));
        if (node == null || !flag(node, "publish")) {
            return reply(PARAMS_ERROR, "栏目不存在");
        }
        String type = r.get("type");
        String typeid = type.equals("图文") ? "1" : type.equals("相册") ? "3" : type.equals("窗口视频") ? "7" : type.equals("全屏视频") ? "8" : "";
        String title = r.get("title").trim();
        if (typeid.isEmpty()) {
            return reply(PARAMS_ERROR, "类型错误");
        }
        if (title.isEmpty()) {
            return reply(PARAMS_ERROR, "标题不能为空");
        }
        if (title.length() > 50) {
            return reply(PARAMS_ERROR, "标题过长");
        }
        List<Request.Upload> videos = r.files("videoPath");
        if ((typeid.equals("7") || typeid.equals("8")) && videos.isEmpty()) {
            return reply(PARAMS_ERROR, "请上传视频");
        }
        if (typeid.equals("3") && r.files("FileData[]").isEmpty()) {
            return reply(PARAMS_ERROR, "请上传图片");
        }
        String id = newId(contents);
        List<Object> pics = new ArrayList<>();
        for (Request.Upload f : r.files("FileData[]")) {
            pics.add(save(f, "pic", id + "_" + (pics.size() + 1)));
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("node", s(node, "code"));
        c.put("region", s(u, "bind_region").isEmpty() ? s(u, "region") : s(u, "bind_region"));
        c.put("typeid", typeid);
        c.put("type", type);
        c.put("title", title);
        c.put("contents", r.get("content"));
        c.put("author", !s(u, "name").isEmpty() ? s(u, "name") : !s(u, "nickname").isEmpty() ? s(u, "nickname") : s(u, "phone"));
        c.put("time", now());
        c.put("pics", pics);
        c.put("video", videos.isEmpty() ? "" : save(videos.get(0), "video", id));
        c.put("clicks", "0");
        c.put("likes", new ArrayList<>());
        c.put("comments", new ArrayList<>());
        c.put("status", PENDING);
        c.put("owner", s(u, "id"));
        contents.add(c);
        return reply(OK, "发布成功，等待审核");
    }

    private Map<String, Object> getUserContent(Request r, Map<String, Object> u) {
        String code = r.get("nodeCode");
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> c : contents) {
            if (s(c, "owner").equals(s(u, "id")) && (code.isEmpty() || code.equals(s(c, "node")))) {
                own.add(c);
            }
        }
        sortNewest(own);
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> c : page(own, r.getInt("page", 1), r.getInt("pageSize", 20))) {
            Map<String, Object> m = item(r, c);
            String video = url(r, s(c, "video"));
            m.put("videopath", video.isEmpty() ? new ArrayList<>() : Collections.singletonList(video));
            // node_id is the review state: "1" pending (may still be deleted), "2" published, "3" refused
            String status = s(c, "status");
            m.put("node_id", PENDING.equals(status) ? "1" : PUBLISHED.equals(status) ? "2" : "3");
            m.put("status", status);
            data.add(m);
        }
        return ok(data);
    }

    private Map<String, Object> delContent(Request r, Map<String, Object> u) {
        Map<String, Object> c = byId(contents, r.get("conId"));
        if (c == null) {
            return reply(NO_DATA, "未查询到相关数据");
        }
        if (!s(c, "owner").equals(s(u, "id"))) {
            return reply(NO_RIGHT, "没有操作权限");
        }
        if (!r.get("nodeCode").isEmpty() && !r.get("nodeCode").equals(s(c, "node"))) {
            return reply(PARAMS_ERROR, "栏目不符");
        }
        if (!PENDING.equals(s(c, "status"))) {
            return reply(FAILED, s(c, "status") + "的内容不能删除");
        }
        contents.remove(c);
        return reply(OK, "删除成功");
    }

    // ---- emergency broadcasts and the window ad ----

    private Map<String, Object> getEmergBC(Request r, Map<String, Object> u) {
        List<Map<String, Object>> all = new ArrayList<>(broadcasts);
        Collections.sort(all, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return s(b, "operate_time").compareTo(s(a, "operate_time"));
            }
        });
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> b : page(all, r.getInt("page", 1), r.getInt("pageSize", 20))) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : Arrays.asList("id", "title", "contents", "status", "review_msg", "operate_time", "audio")) {
                m.put(k, s(b, k));
            }
            data.add(m);
        }
        return ok(data);
    }

    private Map<String, Object> addEmergBC(Request r, Map<String, Object> u) {
        int type = toInt(s(u, "use_typeid"));
        if (type < 1 || type > 5) {
            return reply(NO_RIGHT, "没有操作权限");
        }
        List<Request.Upload> audio = r.files("audio");
        if (r.get("title").trim().isEmpty() || r.get("content").trim().isEmpty() || audio.isEmpty()) {
            return reply(PARAMS_ERROR, "参数错误");
        }
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", newId(broadcasts));
        b.put("user", s(u, "id"));
        b.put("title", r.get("title"));
        b.put("contents", r.get("content"));
        b.put("status", PENDING);
        b.put("review_msg", "");
        b.put("operate_time", now());
        b.put("audio", save(audio.get(0), "audio", s(b, "id")));
        broadcasts.add(b);
        return reply(OK, "提交成功，等待审核");
    }

    private Map<String, Object> getWindowAdd(Request r) {
        Map<String, Object> ad = seed.get("windowAd") == null ? null : map(seed.get("windowAd"));
        Map<String, Object> c = ad == null ? null : byId(contents, s(ad, "content"));
        if (c == null) {
            return reply(NO_DATA, "未查询到相关数据");
        }
        Map<String, Object> m = item(r, c);
        m.put("window_img", url(r, s(ad, "image")));
        m.put("node_id", s(c, "node"));
        m.put("user_src", s(c, "author"));
        m.put("review_msg", "");
        m.put("operate_user_id", s(c, "author"));
        return ok(m);
    }

    // ---- helpers ----

    private String save(Request.Upload f, String dir, String name) {
        String ext = f.fileName.lastIndexOf('.') >= 0 ? f.fileName.substring(f.fileName.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
        String path = "uploads/" + dir + "/" + name + ext;
        files.put(path, f);
        return path;
    }

    /** An absolute URL on the host the request came to, for a stored relative path ("" stays ""). */
    private static String url(Request r, String path) {
        if (path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return "http://" + r.host + "/" + path;
    }

    private static Map<String, Object> reply(int code, String desc, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("desc", desc);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return reply(OK, "成功", data);
    }

    private static Map<String, Object> reply(int code, String desc) {
        return reply(code, desc, null);
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min((Math.max(page, 1) - 1) * Math.max(size, 1), all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + Math.max(size, 1), all.size())));
    }

    private static String newId(List<Map<String, Object>> list) {
        int max = 0;
        for (Map<String, Object> m : list) {
            max = Math.max(max, toInt(s(m, "id")));
        }
        return String.valueOf(max + 1);
    }

    private static Map<String, Object> byKey(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> m : list) {
            if (s(m, key).equals(value)) {
                return m;
            }
        }
        return null;
    }

    private static Map<String, Object> byId(List<Map<String, Object>> list, String id) {
        return id == null || id.isEmpty() ? null : byKey(list, "id", id);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String s(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private static boolean flag(Map<String, Object> m, String key) {
        return Boolean.TRUE.equals(m.get(key));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    /** The list under `key`, created empty when missing (so state can grow in place). */
    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (v == null) {
            v = new ArrayList<>();
            m.put(key, v);
        }
        return (List<Object>) v;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Map<String, Object> m, String key) {
        return (List<Map<String, Object>>) (List<?>) list(m, key);
    }
}
