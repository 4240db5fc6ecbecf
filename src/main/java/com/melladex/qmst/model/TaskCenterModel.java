package com.melladex.qmst.model;

import java.util.List;

/**
 * The video watch tasks: list_one holds the day's videos, each done or not.
 */
public class TaskCenterModel {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * How many videos of list_one are done.
         */
        public int completed;
        public List<ListOneBean> list_one;

        public int getCompleted() {
            return completed;
        }

        public List<ListOneBean> getList_one() {
            return list_one;
        }

        public static class ListOneBean {
            public int id;
            public boolean is_completed;

            public int getId() {
                return id;
            }

            public boolean isIs_completed() {
                return is_completed;
            }
        }
    }
}
