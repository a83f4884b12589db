package com.yl.zhy.bean;

/**
 * A content record in a column or exhibition list (getNodeContentList): a news record with the
 * id of the active it belongs to.
 */
public class GridNewsFragmentBean extends NewsBean {

    private String active_id;

    public String getActive_id() {
        return active_id;
    }
}
