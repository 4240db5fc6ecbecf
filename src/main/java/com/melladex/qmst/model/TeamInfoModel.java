/*
 * Gson target for the team answer. Field names must match the JSON keys, so renaming one drops
 * that value. FansListFragmen pages through the ListBean rows.
 */
package com.melladex.qmst.model;

import java.util.List;

/**
 * The user's team: the inviter (pinfo), the counts and activity of the fans, what the next level
 * asks for, and one page of the direct fans.
 */
public class TeamInfoModel {

    public int code;
    public String msg;
    public DataBeanX data;

    public static class DataBeanX {
        public PinfoBean pinfo;
        public NextLevelBean nextLevel;
        /**
         * invite_num and the certified counts come as numbers, while team_num and the activity
         * values come as strings.
         */
        public int invite_num;
        public String team_num;
        public String activity;
        public String team_activity;
        public String small_activity;
        public int certified_num;
        public int notcertified_num;
        public int power_level;
        /**
         * One page of direct fans; FansListFragmen takes an empty or null list as the end of
         * paging.
         */
        public List<ListBean> list;

        /**
         * The user who invited this one.
         */
        public static class PinfoBean {
            public String avatar;
            public String avatar_frame;
            public String nickname;
            public String mobile;
            public String user_id;
            public String level_name;
        }

        /**
         * Each require_* field is the next level's target, and its plain partner is the user's
         * current value, e.g. require_child_num against child_num; all_activity alone is a string.
         */
        public static class NextLevelBean {
            public String level_name;
            public int level;
            public int require_active_num;
            public int active_num;
            public int require_small_activity;
            public int small_activity;
            public int require_all_activity;
            public String all_activity;
            public int require_child_num;
            public int child_num;
            public String child_level_name;
        }

        /**
         * One direct fan.
         */
        public static class ListBean {
            public String user_id;
            public String nickname;
            public String mobile;
            public String avatar;
            public String avatar_frame;
            public String level_name;
            public int authentication;
            public String create_time;
        }
    }
}
