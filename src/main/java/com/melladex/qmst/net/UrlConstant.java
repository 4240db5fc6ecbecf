/*
 * Holds the backend's host addresses and its relative API paths as string constants, with no state
 * or methods; a request URL is built by joining a host with a path. The four hosts declared first
 * end in a slash and every path starts with "api/" and no slash, so plain concatenation yields
 * exactly one separator between them. The two store constants end in a "token=" query key instead,
 * and are completed by appending the token value rather than a path.
 */
package com.melladex.qmst.net;

/**
 * The app's backend hosts and paths; a path is appended to its base.
 */
public class UrlConstant {

    public static final String URL_MAIN_BASE = "https://api.qmst.example/";
    public static final String URL_SMRZ_BASE = "https://smrz.qmst.example/";
    public static final String BaseUrl = "https://mall.qmst.example/";
    public static final String OUTSIDE_URL = "https://outside.qmst.example/";
    /**
     * Unlike the bases above, these two are not joined with a path: the caller appends the token
     * value directly after "token=", and ONE_RELEASE points at the release route on the same host
     * as STORE_URL.
     */
    public static final String STORE_URL = "https://store.qmst.example/#/?token=";
    public static final String ONE_RELEASE = "https://store.qmst.example/#/release?token=";

    /**
     * Paths relative to a host: none has a leading slash, so appending one to a base ending in "/"
     * gives a single separator, for example URL_MAIN_BASE followed by "api/index/config".
     */
    public static final String URL_CONFIG = "api/index/config";
    public static final String URL_INDEX_PASSAUTHO = "api/index/passautho";
    public static final String URL_SMS_LOGIN = "api/sms/login";
    public static final String URL_USER_LOGIN = "api/user/login";
    public static final String URL_SMS_REGISTER = "api/sms/register";
    public static final String URL_USER_REGISTER = "api/user/register";
    public static final String URL_SMS_FORGET = "api/sms/forget";
    public static final String URL_USER_FORGET = "api/user/forget";
    public static final String URL_USER_FORGET_RESET = "api/user/forget_reset";
    public static final String URL_SMS_SETPASSWORD = "api/sms/setpassword";
    public static final String URL_UCENTER_SETPASSWORD = "api/ucenter/setpassword";
    public static final String URL_UCENTER_INFO = "api/ucenter/info";
    public static final String URL_UCENTER_SETAVATAR = "api/ucenter/setavatar";
    public static final String URL_UCENTER_SETINFO = "api/ucenter/setinfo";
    public static final String URL_UCENTER_FRAMES = "api/ucenter/frames";
    public static final String URL_UCENTER_AUTHENTICATION = "api/ucenter/authentication";
    public static final String URL_UCENTER_AUTHENTICATION_CONFIG = "api/ucenter/authentication_config";
    public static final String URL_TOOL_QINIUTOKEN = "api/tool/qiniutoken";
    public static final String URL_FEEDBACK_LIST = "api/feedback/list";
    public static final String URL_VIDEO_LIST = "api/video/list";
    public static final String URL_VIDEO_SUBMIT = "api/video/submit";
    public static final String URL_TEAM_INDEX = "api/team/index";
    public static final String URL_OTHER_ASSETS = "api/other/assets";
    public static final String STORE_TOKEN = "api/store/token";
    public static final String ONE_BUTTON_RELEASE = "api/task/one_release";
    public static final String URL_API_GEETEST_REQUEST = "api/geetest/request";
    public static final String JIA_YOU_PARAMS = "api/refuel/params";
    public static final String URL_BUSINESS_ORDER = "api/business/order";
    public static final String URL_BUSINESS_CHECKORDER = "api/business/checkorder";
    public static final String ChongZhi_url = "api/recharge/order";
    public static final String NewProduct_url = "api/product/list";
    /** On BaseUrl: the banners of the positions named in "position". */
    public static final String URL_BANNER_LIST = "api/banner/list";
}
