/*
 * Read-only comment record; the author comes as three strings (name, nickname and phone), and time
 * is kept exactly as sent, unparsed.
 */
package com.yl.zhy.bean;

/**
 * A comment on a content item (getComment).
 */
public class Comment {

    private String name;
    private String nickname;
    private String phone;
    private String time;
    private String comment;
    private String photo;

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getTime() {
        return time;
    }

    public String getComment() {
        return comment;
    }

    public String getPhoto() {
        return photo;
    }
}
