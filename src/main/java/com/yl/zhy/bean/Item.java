/*
 * Content record that detail screens receive, either parsed directly or assembled field by field
 * through the setters, which is why nearly every field can be written. Its field types are
 * Strings, Lists and the Serializable beans Consult and Prize, so the whole item can go into an
 * Intent or Bundle. Vote options come in two shapes: consult as raw key/value maps and consultPic
 * as parsed Consult objects.
 */
package com.yl.zhy.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The content item every detail screen receives (getNodeContents items, or copied from a list bean).
 */
public class Item implements Serializable {

    private String id;
    private String title;
    private String contents;
    private String type;
    private String typeid;
    private String name;
    private String commentsnum;
    private String click_num;
    /**
     * Has a getter but no setter, so only parsing fills it; setRelease_time writes the separate
     * release_time field.
     */
    private String publishTime;
    private String release_time;
    private List<String> imglists;
    private List<String> path;
    private String videopath;
    private String plat_code;
    /**
     * No setter exists for this list, so it only arrives by parsing, while consultPic can also be
     * set by copying code.
     */
    private List<Map<String, String>> consult;
    private List<Consult> consultPic;
    /**
     * Each Prize keeps the chosen answers in its result, so once they are set this list also
     * carries the user's answers.
     */
    private List<Prize> question;
    /**
     * up_thumbs, active_id and albumDesc have setters but no getters; they are written when an
     * item is built and travel with it when it is serialized.
     */
    private String up_thumbs;
    private String active_id;
    private String albumDesc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCommentsnum() {
        return commentsnum;
    }

    public void setCommentsnum(String commentsnum) {
        this.commentsnum = commentsnum;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public List<String> getImglists() {
        return imglists;
    }

    public void setImglists(List<String> imglists) {
        this.imglists = imglists;
    }

    public List<String> getPath() {
        return path;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getPlat_code() {
        return plat_code;
    }

    public void setPlat_code(String plat_code) {
        this.plat_code = plat_code;
    }

    public List<Map<String, String>> getConsult() {
        return consult;
    }

    public List<Consult> getConsultPic() {
        return consultPic;
    }

    public void setConsultPic(List<Consult> consultPic) {
        this.consultPic = consultPic;
    }

    public List<Prize> getQuestion() {
        return question;
    }

    public void setQuestion(List<Prize> question) {
        this.question = question;
    }

    public void setUp_thumbs(String up_thumbs) {
        this.up_thumbs = up_thumbs;
    }

    public void setActive_id(String active_id) {
        this.active_id = active_id;
    }

    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }
}
