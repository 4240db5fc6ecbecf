package com.melladex.qmst.model;

/**
 * The signed-in user's profile.
 */
public class UserInfoModel {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String id;
        public String avatar;
        public String avatar_frame;
        public String show_name;
        public String signature;
        /**
         * "未实名" until the identity check is passed.
         */
        public String level_name;
        /**
         * 0 to 5.
         */
        public int level;
        /**
         * 1: identity checked.
         */
        public int authentication;
        /**
         * "yyyy-MM-dd": the last day of the activation; null when not activated.
         */
        public String free_advert_time;
        /**
         * Seconds: the time of the last one-button release.
         */
        public long video_time;
    }
}
