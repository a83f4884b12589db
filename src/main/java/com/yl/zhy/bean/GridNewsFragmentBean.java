package com.yl.zhy.bean;

import java.util.List;

/**
 * A content record in a column or exhibition list (getNodeContentList).
 */
public class GridNewsFragmentBean {

    private String id;
    private String title;
    private String type;
    private String typeid;
    private String contents;
    private String click_num;
    private String comment_count;
    private String up_thumbs;
    private String videopath;
    private List<String> path;
    private List<String> icon_path;
    private List<Consult> consultPic;
    private List<Prize> question;
    private String plat_code;
    private String real_name;
    private String release_time;
    private String active_id;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getContents() {
        return contents;
    }

    public String getClick_num() {
        return click_num;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getUp_thumbs() {
        return up_thumbs;
    }

    public String getVideopath() {
        return videopath;
    }

    public List<String> getPath() {
        return path;
    }

    public List<String> getIcon_path() {
        return icon_path;
    }

    public List<Consult> getConsultPic() {
        return consultPic;
    }

    public List<Prize> getQuestion() {
        return question;
    }

    public String getPlat_code() {
        return plat_code;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getRelease_time() {
        return release_time;
    }

    public String getActive_id() {
        return active_id;
    }
}
