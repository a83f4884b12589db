/*
 * Read-only content record: every field has only a getter, so values come only from parsing and
 * are not changed afterwards. Counts and times stay the strings the server sends, so a caller that
 * needs numbers must parse them. Unlike Item it is not Serializable, so it cannot go into an
 * Intent extra as it is.
 */
package com.yl.zhy.bean;

import java.util.List;

/**
 * A content record from getNodeContentList (banner head and I-love-village list).
 */
public class BannerBean {

    private String id;
    private String type;
    private String typeid;
    private String title;
    private String contents;
    private String videopath;
    private String preview_img;
    /**
     * Image addresses arrive as a list, while videopath holds a single address.
     */
    private List<String> path;
    private List<String> icon_path;
    private String click_num;
    private String plat_code;
    private String release_time;
    private String top_time;
    private String albumDesc;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }

    public String getVideopath() {
        return videopath;
    }

    public String getPreview_img() {
        return preview_img;
    }

    public List<String> getPath() {
        return path;
    }

    public List<String> getIcon_path() {
        return icon_path;
    }

    public String getClick_num() {
        return click_num;
    }

    public String getPlat_code() {
        return plat_code;
    }

    public String getRelease_time() {
        return release_time;
    }

    public String getTop_time() {
        return top_time;
    }

    public String getAlbumDesc() {
        return albumDesc;
    }
}
