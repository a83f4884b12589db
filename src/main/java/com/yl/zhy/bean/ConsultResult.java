package com.yl.zhy.bean;

/**
 * The votes of one option (getVote, JsonUtils.getConsultResult).
 */
public class ConsultResult {

    private String val;
    private String num;

    public String getVal() {
        return val;
    }

    public String getNum() {
        return num;
    }
}
