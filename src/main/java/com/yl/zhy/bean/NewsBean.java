/*
 * Read-only news record; no field has a setter, so values come only from parsing.
 * GridNewsFragmentBean extends it and adds active_id, so both list kinds share these getters. It
 * is not Serializable, so to reach another screen its values are copied into an Item, which is.
 */
package com.yl.zhy.bean;

import java.util.List;

/**
 * A home-page news record (getNodeContentList, content_flag=is_news).
 */
public class NewsBean {

    private String id;
    private String title;
    private String type;
    private String typeid;
    private String contents;
    private List<String> icon_path;
    private List<String> path;
    private String videopath;
    private String up_thumbs;
    private String comment_count;
    private String release_time;
    private String click_num;
    private String plat_code;
    private String real_name;
    /**
     * Vote topics and quiz questions arrive already parsed, with the same types as Item's
     * consultPic and question, so they can be handed over unchanged.
     */
    private List<Consult> consultPic;
    private List<Prize> question;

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

    public List<String> getIcon_path() {
        return icon_path;
    }

    public List<String> getPath() {
        return path;
    }

    public String getVideopath() {
        return videopath;
    }

    public String getUp_thumbs() {
        return up_thumbs;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getRelease_time() {
        return release_time;
    }

    public String getClick_num() {
        return click_num;
    }

    public String getPlat_code() {
        return plat_code;
    }

    public String getReal_name() {
        return real_name;
    }

    public List<Consult> getConsultPic() {
        return consultPic;
    }

    public List<Prize> getQuestion() {
        return question;
    }
}
