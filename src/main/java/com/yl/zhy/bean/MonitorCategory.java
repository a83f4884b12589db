package com.yl.zhy.bean;

import java.util.List;

/**
 * A camera group (getNodeContentList of the monitor column): its name and its cameras in listArray.
 */
public class MonitorCategory {

    private String name;
    private List<Camera> listArray;

    public String getName() {
        return name;
    }

    public List<Camera> getListArray() {
        return listArray;
    }

    /**
     * One camera: its title, and in videopath a Hikvision camera index code or an http stream address.
     */
    public static class Camera {

        private String title;
        private String videopath;

        public String getTitle() {
            return title;
        }

        public String getVideopath() {
            return videopath;
        }
    }
}
