/*
 * Quiz question parsed from the server; result is its only field with a setter, so it is the one
 * place where the client records an answer. Options are PrizeAnswer objects that keep their own
 * selected flags, and Serializable lets the question travel with those answers included.
 */
package com.yl.zhy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A quiz question. result holds the chosen answer ids, comma separated.
 */
public class Prize implements Serializable {

    private String id;
    private String typeid;
    private String title;
    private String content;
    private List<PrizeAnswer> data;
    private String result;

    public String getId() {
        return id;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<PrizeAnswer> getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
