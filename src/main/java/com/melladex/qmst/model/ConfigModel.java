package com.melladex.qmst.model;

import java.util.List;

/**
 * The app's configuration: the newest version with its download and the home banners.
 */
public class ConfigModel {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String version;
        /**
         * 1: the update cannot be put off.
         */
        public int force_update;
        public String download_url;
        /**
         * Each banner pairs an image with its links target.
         */
        public List<AppBannerBean> app_banner;

        public static class AppBannerBean {
            public String image;
            public String links;
        }
    }
}
