package com.yl.zhy.bean;

/**
 * A region node from getRegionData: its name and the code sent for its children.
 */
public class Area {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
