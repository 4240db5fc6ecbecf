package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own backend (test code, not the real service): api.qmst.example,
 * smrz.qmst.example (identity checks), outside.qmst.example (partner shop token), mall.qmst.example
 * (the mall's products and banners) and
 * upload.qmst.example (picture storage answering as Qiniu's form upload, and serving what was
 * stored). Accounts, SMS codes, tokens, teams, balances, video tasks, feedback, top-up orders and
 * uploads, business tasks and their orders, M value records, the mall's products and banners live in
 * memory, seeded from /backend-data.json (stubs/data/backend-data.json).
 * SMS codes are made here (read them with lastSmsCode); top-up orders stay unpaid until payOrder.
 */
public final class Backend implements StandInServer.Handler {

    public static final String[] HOSTS = {
            "api.qmst.example", "smrz.qmst.example", "outside.qmst.example", "upload.qmst.example", "mall.qmst.example"
    };
    private static final String API = "api.qmst.example/api/";
    private static final String SMRZ = "smrz.qmst.example/api/";
    private static final String OUTSIDE = "outside.qmst.example/api/";
    private static final String MALL = "mall.qmst.example/api/";
    /** The paths answered to GET; all others to POST. */
    private static final Set<String> GETS = new HashSet<>(Arrays.asList(
            SMRZ + "obp/otpSms", API + "m/log", MALL + "product/list", MALL + "banner/list"));
    /** M value record type -> the total it adds to. */
    private static final String[][] M_TYPES = {{"XIM_add", "XIM"}, {"JFM_add", "JFM"}, {"DXJM_add", "DXJM"},
            {"DJFM_add", "DJFM"}, {"CXJM_add", "CXJM"}, {"CJFM_add", "CJFM"}, {"PXJM", "pXFM"}, {"PJFM", "pJFM"}};
    private static final String UPLOAD_BASE = "https://upload.qmst.example/";
    private static final int PAGE_SIZE = 10;
    private static final long SMS_LIFETIME = 5 * 60 * 1000;

    private static final Random RANDOM = new Random();
    private static JSONObject seed;
    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    /** purpose + ":" + mobile -> {code, time made} */
    private static final Map<String, String[]> SMS = new HashMap<>();
    private static final Map<String, String> LAST_SMS = new HashMap<>();
    private static final Map<String, Account> TOKENS = new HashMap<>();
    private static final Map<String, Account> VERIFY_TOKENS = new HashMap<>();
    /** upload token -> deadline (seconds) */
    private static final Map<String, Long> UPLOAD_TOKENS = new HashMap<>();
    /** key -> {content type, content} */
    private static final Map<String, String[]> UPLOADS = new HashMap<>();
    private static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    /** business task id -> {id, owner, title, price, cates, orders: [{id, nickname, content, status, reply}]} */
    private static final Map<Integer, JSONObject> BUSINESS = new LinkedHashMap<>();
    private static int nextId;

    private static final class Account {
        String id, mobile, password, payPassword, inviteCode, showName, signature, avatar, avatarFrame;
        String truename, cardNum, createTime;
        Account inviter;
        int authentication;
        BigDecimal activity = BigDecimal.ZERO;
        final Map<Integer, BigDecimal> assets = new TreeMap<>();
        final Set<Integer> videosDone = new HashSet<>();
        /** "yyyy-MM-dd": the activation's last day, null when not activated; videoTime: last release (seconds) */
        String freeAdvertTime;
        long videoTime;
        final List<JSONObject> feedback = new ArrayList<>();
        final List<String> authoCodes = new ArrayList<>();
        /** name, phone, id number, card number of the bank check waiting for its SMS */
        String[] pendingBank;
        /** name, id number of the paid face check */
        String[] pendingFace;
        String lastOrder;
        /** M value records, newest first: {type, num, remark, create_time} */
        final List<JSONObject> mLogs = new ArrayList<>();
    }

    private static final class Order {
        String orderNo;
        Account account;
        int coinId;
        BigDecimal amount;
        boolean paid;
    }

    /** A refused call: its answer. */
    private static final class Refusal extends Exception {
        final JSONObject answer;

        Refusal(JSONObject answer) {
            this.answer = answer;
        }
    }

    static void install() {
        Backend backend = new Backend();
        for (String host : HOSTS) {
            StandInServer.register(host, backend);
        }
    }

    /** Puts every account, code, token, order and upload back to the seed. */
    public static synchronized void reset() {
        try {
            load();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void load() throws Exception {
        ACCOUNTS.clear();
        SMS.clear();
        LAST_SMS.clear();
        TOKENS.clear();
        VERIFY_TOKENS.clear();
        UPLOAD_TOKENS.clear();
        UPLOADS.clear();
        ORDERS.clear();
        BUSINESS.clear();
        JSONArray business = seed().getJSONArray("business");
        for (int i = 0; i < business.length(); i++) {
            JSONObject task = new JSONObject(business.getJSONObject(i).toString());
            JSONArray orders = task.getJSONArray("orders");
            for (int j = 0; j < orders.length(); j++) {
                orders.getJSONObject(j).put("id", task.getInt("id") * 100 + j + 1).put("status", 1).put("reply", "");
            }
            BUSINESS.put(task.getInt("id"), task);
        }
        nextId = 10001;
        JSONArray accounts = seed().getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject row = accounts.getJSONObject(i);
            Account a = new Account();
            a.id = row.getString("id");
            a.mobile = row.getString("mobile");
            a.password = row.getString("password");
            a.payPassword = row.optString("pay_password");
            a.inviteCode = row.getString("invite_code");
            a.inviter = byInviteCode(row.optString("inviter"));
            a.showName = row.optString("show_name");
            a.signature = row.optString("signature");
            a.avatar = row.optString("avatar");
            a.avatarFrame = row.optString("avatar_frame");
            a.truename = row.optString("truename");
            a.cardNum = row.optString("card_num");
            a.authentication = row.optInt("authentication");
            a.activity = new BigDecimal(row.optString("activity", "0"));
            a.createTime = row.optString("create_time", now());
            if (row.has("free_advert_days")) {
                a.freeAdvertTime = day(System.currentTimeMillis() + row.getInt("free_advert_days") * 86400000L);
            }
            JSONObject assets = row.optJSONObject("assets");
            for (Iterator<String> coins = assets == null ? null : assets.keys(); coins != null && coins.hasNext(); ) {
                String coin = coins.next();
                a.assets.put(Integer.parseInt(coin), new BigDecimal(assets.getString(coin)));
            }
            JSONArray feedback = row.optJSONArray("feedback");
            for (int j = 0; feedback != null && j < feedback.length(); j++) {
                JSONObject item = feedback.getJSONObject(j);
                a.feedback.add(new JSONObject().put("id", j + 1).put("content", item.getString("content"))
                        .put("reply", item.optString("reply")).put("create_time", item.optString("create_time", now())));
            }
            JSONArray mLogs = row.optJSONArray("m_logs");
            for (int j = 0; mLogs != null && j < mLogs.length(); j++) {
                a.mLogs.add(new JSONObject(mLogs.getJSONObject(j).toString()));
            }
            ACCOUNTS.put(a.mobile, a);
            nextId = Math.max(nextId, Integer.parseInt(a.id) + 1);
        }
    }

    /** The last SMS code made for the mobile (any purpose), or null. */
    public static synchronized String lastSmsCode(String mobile) {
        ensureSeeded();
        return LAST_SMS.get(mobile);
    }

    /** A fresh login token for the account, as a sign-in would issue; null if there is no such account. */
    public static synchronized String issueToken(String mobile) {
        ensureSeeded();
        Account a = ACCOUNTS.get(mobile);
        return a == null ? null : token(a);
    }

    /** The number of the account's last top-up order, or null. */
    public static synchronized String lastOrder(String mobile) {
        ensureSeeded();
        Account a = ACCOUNTS.get(mobile);
        return a == null ? null : a.lastOrder;
    }

    /** Marks the order paid (as Alipay's notice would) and credits its amount; false if unknown or already paid. */
    public static synchronized boolean payOrder(String orderNo) {
        ensureSeeded();
        Order order = ORDERS.get(orderNo);
        if (order == null || order.paid) {
            return false;
        }
        order.paid = true;
        credit(order.account, order.coinId, order.amount);
        return true;
    }

    @Override
    public StandInServer.Response handle(Request r) throws Exception {
        synchronized (Backend.class) {
            ensureSeeded();
            if (r.host().equals("upload.qmst.example")) {
                return upload(r);
            }
            JSONObject answer;
            try {
                answer = answer(r, r.host() + r.path());
            } catch (Refusal refusal) {
                answer = refusal.answer;
            }
            return answer == null ? StandInServer.Response.notFound(r.host() + r.path())
                    : StandInServer.Response.json(answer.toString());
        }
    }

    private static JSONObject answer(Request r, String path) throws Exception {
        if (!r.method().equals(GETS.contains(path) ? "GET" : "POST")) {
            return result(405, "method not allowed");
        }
        switch (path) {
            case API + "index/config":
                return ok("成功").put("data", new JSONObject(seed().getJSONObject("config").toString()));
            case API + "sms/login":
                return sendSms(registered(r.param("account")).mobile, "login");
            case API + "user/login":
                return login(r);
            case API + "sms/register":
                return sendSms(unregistered(r.param("account")), "register");
            case API + "user/register":
                return register(r);
            case API + "sms/forget":
                return sendSms(registered(r.param("account")).mobile, "forget");
            case API + "user/forget": {
                Account a = registered(r.param("account"));
                checkSms(a.mobile, "forget", r.param("code"));
                String verifyToken = UUID.randomUUID().toString().replace("-", "");
                VERIFY_TOKENS.put(verifyToken, a);
                return ok("验证成功").put("data", new JSONObject().put("verify_token", verifyToken));
            }
            case API + "user/forget_reset": {
                Account a = VERIFY_TOKENS.get(String.valueOf(r.param("verify_token")));
                if (a == null) {
                    throw fail("验证已失效，请重新验证");
                }
                a.password = password(r.param("password"), r.param("password"));
                VERIFY_TOKENS.remove(r.param("verify_token"));
                TOKENS.values().removeIf(a::equals);
                return ok("密码重置成功");
            }
            case API + "sms/setpassword": {
                Account me = me(r);
                if (!"mobile".equals(r.param("account_type"))) {
                    throw fail("未绑定邮箱");
                }
                return sendSms(me.mobile, "setpassword");
            }
            case API + "ucenter/setpassword":
                return setPassword(me(r), r);
            case API + "ucenter/info":
                return ok("成功").put("data", info(me(r)));
            case API + "tool/qiniutoken": {
                me(r);
                long deadline = System.currentTimeMillis() / 1000 + 3600;
                String policy = new JSONObject().put("scope", "qmst-avatar").put("deadline", deadline).toString();
                String token = "qmst-standin:" + random(28) + ":"
                        + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
                UPLOAD_TOKENS.put(token, deadline);
                return ok("成功").put("data", new JSONObject().put("token", token));
            }
            case API + "ucenter/setavatar": {
                Account me = me(r);
                String key = r.param("file");
                if (key == null || !UPLOADS.containsKey(key)) {
                    throw fail("图片不存在");
                }
                me.avatar = UPLOAD_BASE + URLEncoder.encode(key, "UTF-8").replace("+", "%20");
                return ok("修改成功");
            }
            case API + "ucenter/frames": {
                me(r);
                return ok("成功").put("data", new JSONArray(seed().getJSONArray("frames").toString()));
            }
            case API + "ucenter/setinfo": {
                Account me = me(r);
                if (r.param("show_name") != null) {
                    me.showName = r.param("show_name");
                }
                if (r.param("signature") != null) {
                    me.signature = r.param("signature");
                }
                if (r.param("avatar_frame") != null) {
                    JSONArray frames = seed().getJSONArray("frames");
                    boolean offered = false;
                    for (int i = 0; i < frames.length(); i++) {
                        offered |= frames.getString(i).equals(r.param("avatar_frame"));
                    }
                    if (!offered) {
                        throw fail("头像框不存在");
                    }
                    me.avatarFrame = r.param("avatar_frame");
                }
                return ok("修改成功");
            }
            case API + "feedback/list": {
                Account me = me(r);
                List<JSONObject> rows = new ArrayList<>(me.feedback);
                Collections.reverse(rows);
                return ok("成功").put("data", new JSONObject().put("total", rows.size()).put("data", page(rows, r.param("page"))));
            }
            case API + "video/list":
                return ok("成功").put("data", videos(me(r)));
            case API + "video/submit":
                return submitVideo(me(r), r);
            case API + "task/one_release":
                return release(me(r));
            case API + "geetest/request":
                me(r);
                return new JSONObject().put("success", 1).put("gt", "qmst-captcha").put("challenge", random(32))
                        .put("new_captcha", true);
            case API + "team/index":
                return ok("成功").put("data", team(me(r), r));
            case API + "other/assets": {
                Account me = me(r);
                JSONArray list = new JSONArray();
                JSONArray coins = seed().getJSONArray("coins");
                for (int i = 0; i < coins.length(); i++) {
                    int coin = coins.getJSONObject(i).getInt("coin_id");
                    list.put(new JSONObject().put("coin_id", coin).put("name", coins.getJSONObject(i).getString("name"))
                            .put("money", money(balance(me, coin))));
                }
                return ok("成功").put("data", new JSONObject().put("list", list));
            }
            case API + "store/token": {
                me(r);
                return ok("成功").put("data", new JSONObject().put("token", random(32)));
            }
            case API + "index/passautho": {
                Account me = me(r);
                if (empty(r.param("autho_code"))) {
                    throw fail("授权码不能为空");
                }
                me.authoCodes.add(r.param("autho_code"));
                return ok("授权成功");
            }
            case API + "recharge/order":
                return order(me(r), r);
            case API + "ucenter/authentication_config":
                me(r);
                return ok("成功").put("data", new JSONObject()
                        .put("auto_face_cost", seed().getJSONObject("authentication").getString("auto_face_cost")));
            case API + "ucenter/authentication":
                return payFaceCheck(me(r), r);
            case SMRZ + "obp/otpSms": {
                Account me = me(r);
                String[] four = {r.param("name"), r.param("phone"), r.param("id_no"), r.param("bank_no")};
                checkIdentity(me, four[0], four[2]);
                if (!mobile(four[1])) {
                    throw fail("请输入正确的手机号");
                }
                if (four[3] == null || !four[3].matches("\\d{12,19}")) {
                    throw fail("请输入正确的银行卡号");
                }
                me.pendingBank = four;
                return sendSms(four[1], "otp");
            }
            case SMRZ + "ucenter/four_elements": {
                Account me = me(r);
                String[] four = {r.param("truename"), r.param("mobile"), r.param("card_num"), r.param("bank_no")};
                if (me.pendingBank == null || !Arrays.equals(me.pendingBank, four)) {
                    throw fail("请先获取验证码");
                }
                checkSms(four[1], "otp", r.param("code"));
                checkIdentity(me, four[0], four[2]);
                me.pendingBank = null;
                authenticate(me, four[0], four[2]);
                return ok("认证成功");
            }
            case SMRZ + "ucenter/face_verify": {
                Account me = me(r);
                String[] face = {r.param("truename"), r.param("card_num")};
                if (me.pendingFace == null || !Arrays.equals(me.pendingFace, face)) {
                    throw fail("请先支付认证费用");
                }
                checkIdentity(me, face[0], face[1]);
                me.pendingFace = null;
                String queryId = r.param("queryId");
                String capture = "umsface-" + face[1].trim() + "-";
                String code = queryId != null && queryId.startsWith(capture) ? "0000" : "1001";
                if (!code.equals("0000")) {
                    return ok("成功").put("data", new JSONObject().put("code", code).put("msg", "人脸比对失败"));
                }
                authenticate(me, face[0], face[1]);
                return ok("成功").put("data", new JSONObject().put("code", "0000").put("msg", "认证成功"));
            }
            case API + "business/order": {
                JSONObject task = BUSINESS.get(integer(r.param("id"), 0));
                if (task == null || !task.getString("owner").equals(me(r).mobile)) {
                    throw fail("任务不存在");
                }
                List<JSONObject> orders = new ArrayList<>();
                for (int i = 0; i < task.getJSONArray("orders").length(); i++) {
                    orders.add(task.getJSONArray("orders").getJSONObject(i));
                }
                int page = Math.max(1, integer(r.param("page"), 1));
                return ok("成功").put("data", new JSONObject()
                        .put("header", new JSONObject().put("title", task.getString("title"))
                                .put("price", task.getString("price")).put("cates", task.getString("cates"))
                                .put("images", task.optJSONArray("images")))
                        .put("list", new JSONObject().put("data", page(orders, r.param("page")))
                                .put("has_more", orders.size() > page * PAGE_SIZE)));
            }
            case API + "business/checkorder":
                return checkOrder(me(r), r);
            case API + "refuel/params":
                me(r);
                return ok("成功").put("data", new JSONArray().put(new JSONObject()
                        .put("result", seed().getString("refuel_url") + random(16))));
            case API + "m": {
                Account me = me(r);
                JSONObject totals = new JSONObject();
                for (String[] type : M_TYPES) {
                    BigDecimal sum = BigDecimal.ZERO;
                    for (JSONObject log : me.mLogs) {
                        sum = log.getString("type").equals(type[0]) ? sum.add(new BigDecimal(log.getString("num"))) : sum;
                    }
                    totals.put(type[1], sum.doubleValue());
                }
                return ok("成功").put("data", new JSONArray().put(totals));
            }
            case API + "m/log": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject log : me(r).mLogs) {
                    if (log.getString("type").equals(r.param("type"))) {
                        rows.add(log);
                    }
                }
                return ok("成功").put("data", page(rows, r.param("page")));
            }
            case MALL + "product/list": {
                JSONArray products = seed().getJSONArray("products");
                JSONArray list = new JSONArray();
                for (int i = 0; i < products.length(); i++) {
                    if (empty(r.param("type")) || products.getJSONObject(i).getString("type").equals(r.param("type"))) {
                        list.put(products.getJSONObject(i));
                    }
                }
                return ok("成功").put("data", list);
            }
            case MALL + "banner/list": {
                JSONObject banners = seed().getJSONObject("banners");
                JSONObject data = new JSONObject();
                for (String position : String.valueOf(r.param("position")).split(",")) {
                    data.put(position, banners.has(position) ? banners.getJSONArray(position) : new JSONArray());
                }
                return ok("成功").put("data", data);
            }
            case OUTSIDE + "ztxcsc/getcsctoken":
                me(r);
                return ok("成功").put("data", new JSONObject().put("token_type", "Bearer").put("access_token", random(40)));
            default:
                return null;
        }
    }

    /** The owner reviews a waiting order of one of the owner's tasks: type 1 passes it, type 0 rejects it with a reason. */
    private static JSONObject checkOrder(Account me, Request r) throws Exception {
        int type = integer(r.param("type"), -1);
        for (JSONObject task : BUSINESS.values()) {
            JSONArray orders = task.getJSONArray("orders");
            for (int i = 0; task.getString("owner").equals(me.mobile) && i < orders.length(); i++) {
                JSONObject order = orders.getJSONObject(i);
                if (order.getInt("id") != integer(r.param("id"), 0)) {
                    continue;
                }
                if (order.getInt("status") != 1) {
                    throw fail("该订单已审核");
                }
                if (type != 0 && type != 1) {
                    throw fail("审核类型错误");
                }
                if (type == 0 && empty(r.param("reply"))) {
                    throw fail("请填写驳回理由");
                }
                order.put("status", type == 1 ? 2 : 3).put("reply", type == 1 ? "" : r.param("reply").trim());
                return ok(type == 1 ? "审核通过" : "已驳回");
            }
        }
        throw fail("订单不存在");
    }

    private static JSONObject login(Request r) throws Exception {
        Account a = registered(r.param("account"));
        if (!a.password.equals(r.param("password"))) {
            throw fail("密码错误");
        }
        checkSms(a.mobile, "login", r.param("code"));
        return ok("登录成功").put("data", new JSONObject().put("token", token(a)));
    }

    private static JSONObject register(Request r) throws Exception {
        String mobile = unregistered(r.param("account"));
        Account inviter = byInviteCode(r.param("refer_code"));
        if (inviter == null) {
            throw fail("邀请码不存在");
        }
        String password = password(r.param("password"), r.param("confirm_password"));
        checkSms(mobile, "register", r.param("code"));
        Account a = new Account();
        a.id = String.valueOf(nextId++);
        a.mobile = mobile;
        a.password = password;
        a.payPassword = "";
        do {
            a.inviteCode = random(6).toUpperCase(Locale.ROOT);
        } while (byInviteCode(a.inviteCode) != null);
        a.inviter = inviter;
        a.showName = "用户" + mobile.substring(mobile.length() - 4);
        a.signature = "";
        a.avatar = "";
        a.avatarFrame = "";
        a.truename = "";
        a.cardNum = "";
        a.createTime = now();
        ACCOUNTS.put(mobile, a);
        return ok("注册成功").put("data", new JSONObject().put("token", token(a)));
    }

    private static JSONObject setPassword(Account me, Request r) throws Exception {
        String password = password(r.param("password"), r.param("confirm_password"));
        checkSms(me.mobile, "setpassword", r.param("mobile_code"));
        if ("login".equals(r.param("type"))) {
            me.password = password;
            TOKENS.values().removeIf(me::equals);
        } else {
            me.payPassword = password;
        }
        return ok("设置成功");
    }

    private static JSONObject info(Account me) throws Exception {
        int level = level(me);
        return new JSONObject().put("id", me.id).put("mobile", me.mobile).put("avatar", me.avatar)
                .put("avatar_frame", me.avatarFrame).put("show_name", me.showName).put("signature", me.signature)
                .put("level", level).put("level_name", me.authentication == 1 ? levelRow(level).getString("level_name") : "未实名")
                .put("authentication", me.authentication).put("invite_code", me.inviteCode)
                .put("free_advert_time", me.freeAdvertTime).put("video_time", me.videoTime);
    }

    /** list_one, list_two, list_three: each video with its id (list number * 100 + n) and whether it is done. */
    private static JSONObject videos(Account me) throws Exception {
        JSONObject videos = seed().getJSONObject("videos");
        JSONObject data = new JSONObject();
        String[] names = {"one", "two", "three"};
        for (int list = 1; list <= 3; list++) {
            JSONArray items = new JSONArray();
            int done = 0;
            for (int n = 1; n <= videos.getInt("list_" + names[list - 1]); n++) {
                int id = list * 100 + n;
                items.put(new JSONObject().put("id", id).put("is_completed", me.videosDone.contains(id)));
                done += me.videosDone.contains(id) ? 1 : 0;
            }
            data.put("list_" + names[list - 1], items).put("video_" + names[list - 1], done);
            if (list == 1) {
                data.put("completed", done);
            }
        }
        return data;
    }

    private static JSONObject submitVideo(Account me, Request r) throws Exception {
        JSONObject videos = seed().getJSONObject("videos");
        int id = integer(r.param("id"), 0);
        int list = id / 100;
        String[] names = {"one", "two", "three"};
        if (list < 1 || list > 3 || id % 100 < 1 || id % 100 > videos.getInt("list_" + names[list - 1])
                || (r.param("type") != null && integer(r.param("type"), 0) != list)) {
            throw fail("任务不存在");
        }
        if (!complete(me, videos, id)) {
            throw fail("任务已完成");
        }
        return ok("提交成功");
    }

    /** Marks the video done and pays its reward; false when it was done already. */
    private static boolean complete(Account me, JSONObject videos, int id) throws Exception {
        if (!me.videosDone.add(id)) {
            return false;
        }
        credit(me, videos.getInt("reward_coin_id"), new BigDecimal(videos.getString("reward")));
        me.activity = me.activity.add(new BigDecimal(videos.getString("activity")));
        return true;
    }

    /** An activated account collects every open video task at once, once a day, until its last day. */
    private static JSONObject release(Account me) throws Exception {
        String today = day(System.currentTimeMillis());
        if (me.freeAdvertTime == null || me.freeAdvertTime.compareTo(today) < 0) {
            throw fail(me.freeAdvertTime == null ? "未激活" : "已过期，无法释放");
        }
        if (day(me.videoTime * 1000).equals(today)) {
            throw fail("今日已释放");
        }
        JSONObject videos = seed().getJSONObject("videos");
        String[] names = {"one", "two", "three"};
        for (int list = 1; list <= 3; list++) {
            for (int n = 1; n <= videos.getInt("list_" + names[list - 1]); n++) {
                complete(me, videos, list * 100 + n);
            }
        }
        me.videoTime = System.currentTimeMillis() / 1000;
        return ok("释放成功");
    }

    /** pinfo is the inviter; list is one page of the direct fans, certified (authen 1) or not (0). */
    private static JSONObject team(Account me, Request r) throws Exception {
        List<Account> fans = fans(me);
        int certified = 0;
        List<JSONObject> rows = new ArrayList<>();
        String authen = r.param("authen");
        for (Account fan : fans) {
            certified += fan.authentication;
            if (empty(authen) || String.valueOf(fan.authentication).equals(authen)) {
                rows.add(new JSONObject().put("user_id", fan.id).put("nickname", fan.showName).put("mobile", fan.mobile)
                        .put("avatar", fan.avatar).put("avatar_frame", fan.avatarFrame)
                        .put("level_name", info(fan).getString("level_name")).put("authentication", fan.authentication)
                        .put("create_time", fan.createTime));
            }
        }
        int level = level(me);
        JSONObject data = new JSONObject()
                .put("invite_num", fans.size()).put("team_num", String.valueOf(teamSize(me)))
                .put("activity", plain(me.activity)).put("team_activity", plain(teamActivity(me)))
                .put("small_activity", plain(smallActivity(me)))
                .put("certified_num", certified).put("notcertified_num", fans.size() - certified)
                .put("power_level", level).put("list", page(rows, r.param("page")));
        if (me.inviter != null) {
            Account p = me.inviter;
            data.put("pinfo", new JSONObject().put("avatar", p.avatar).put("avatar_frame", p.avatarFrame)
                    .put("nickname", p.showName).put("mobile", p.mobile).put("user_id", p.id)
                    .put("level_name", info(p).getString("level_name")));
        }
        JSONArray levels = seed().getJSONArray("levels");
        if (level + 1 < levels.length()) {
            JSONObject next = levels.getJSONObject(level + 1);
            data.put("nextLevel", new JSONObject().put("level_name", next.getString("level_name"))
                    .put("level", next.getInt("level"))
                    .put("require_active_num", next.getInt("require_active_num")).put("active_num", certified)
                    .put("require_small_activity", next.getInt("require_small_activity"))
                    .put("small_activity", smallActivity(me).intValue())
                    .put("require_all_activity", next.getInt("require_all_activity"))
                    .put("all_activity", plain(teamActivity(me)))
                    .put("require_child_num", next.getInt("require_child_num"))
                    .put("child_num", childNum(me, next.getInt("child_level")))
                    .put("child_level_name", next.getString("child_level_name")));
        }
        return data;
    }

    private static JSONObject order(Account me, Request r) throws Exception {
        BigDecimal cents;
        try {
            cents = new BigDecimal(String.valueOf(r.param("num")));
        } catch (NumberFormatException e) {
            throw fail("请输入充值金额");
        }
        int coin = integer(r.param("coin_id"), 0);
        if (cents.signum() <= 0) {
            throw fail("请输入充值金额");
        }
        if (!coinExists(coin)) {
            throw fail("币种不存在");
        }
        Order order = new Order();
        order.orderNo = "QM" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + random(6);
        order.account = me;
        order.coinId = coin;
        order.amount = cents.divide(new BigDecimal(100), 2, RoundingMode.DOWN);
        ORDERS.put(order.orderNo, order);
        me.lastOrder = order.orderNo;
        String biz = new JSONObject().put("out_trade_no", order.orderNo).put("total_amount", money(order.amount))
                .put("subject", "余额充值").put("product_code", "QUICK_MSECURITY_PAY").toString();
        String html = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + URLEncoder.encode(now(), "UTF-8") + "&version=1.0&sign=" + random(64);
        return ok("成功").put("data", new JSONObject().put("html", html).put("order_no", order.orderNo));
    }

    /** The fee comes off the balance here; type 1 when it is short, type 2 when paid (one face check allowed). */
    private static JSONObject payFaceCheck(Account me, Request r) throws Exception {
        checkIdentity(me, r.param("truename"), r.param("card_num"));
        JSONObject config = seed().getJSONObject("authentication");
        int coin = config.getInt("coin_id");
        BigDecimal fee = new BigDecimal(config.getString("auto_face_cost"));
        if (balance(me, coin).compareTo(fee) < 0) {
            return ok("成功").put("data", new JSONObject().put("type", 1));
        }
        credit(me, coin, fee.negate());
        me.pendingFace = new String[]{r.param("truename"), r.param("card_num")};
        return ok("成功").put("data", new JSONObject().put("type", 2));
    }

    /** Qiniu's form upload (POST / with token, key, file) and GET of a stored key. */
    private static StandInServer.Response upload(Request r) throws Exception {
        if (r.method().equals("GET")) {
            String[] stored = UPLOADS.get(r.path().substring(1));
            if (stored == null) {
                // The seeded files (banners, frames, the app update) are under stubs/data/uploads.
                try (InputStream in = Backend.class.getResourceAsStream("/uploads" + r.path())) {
                    if (in != null) {
                        stored = new String[]{r.path().endsWith(".png") ? "image/png" : "application/octet-stream",
                                new String(in.readAllBytes(), StandardCharsets.ISO_8859_1)};
                    }
                }
            }
            return stored == null ? new StandInServer.Response(404, "application/json", "{\"error\":\"Document not found\"}")
                    : new StandInServer.Response(200, stored[0], stored[1]);
        }
        if (!r.method().equals("POST") || !r.path().equals("/")) {
            return StandInServer.Response.notFound(r.host() + r.path());
        }
        Map<String, String[]> form = multipart(r);
        String token = form.containsKey("token") ? form.get("token")[1] : null;
        // This stub accepts a token only when it issued the token itself, and it reads the
        // deadline from UPLOAD_TOKENS without looking at the token's scope. Qiniu works
        // differently: it checks the upload token's signature and reads the scope and the deadline
        // from the Base64-encoded put policy inside the token.
        Long deadline = token == null ? null : UPLOAD_TOKENS.get(token);
        if (deadline == null || deadline < System.currentTimeMillis() / 1000) {
            return new StandInServer.Response(401, "application/json", "{\"error\":\"bad token\"}");
        }
        String[] file = form.get("file");
        if (file == null) {
            return new StandInServer.Response(400, "application/json", "{\"error\":\"file is empty\"}");
        }
        // In this stub the hash is the URL-safe Base64 of the file's bare SHA-1. Qiniu's hash for
        // a file of up to 4 MB is the URL-safe Base64 of a 0x16 byte followed by that SHA-1, so
        // the two values differ.
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(file[1].getBytes(StandardCharsets.ISO_8859_1));
        String hash = Base64.getUrlEncoder().encodeToString(sha1);
        String key = form.containsKey("key") ? form.get("key")[1] : hash;
        UPLOADS.put(key, file);
        return StandInServer.Response.json(new JSONObject().put("hash", hash).put("key", key).toString());
    }

    /** The parts of a multipart/form-data body by name: {content type, content}. */
    private static Map<String, String[]> multipart(Request r) {
        Map<String, String[]> parts = new HashMap<>();
        String type = String.valueOf(r.header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        for (String part : r.body().split(Pattern.quote(boundary))) {
            int blank = part.indexOf("\r\n\r\n");
            if (blank < 0) {
                continue;
            }
            String head = part.substring(0, blank);
            String content = part.substring(blank + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher ctype = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            if (name.find()) {
                parts.put(name.group(1), new String[]{ctype.find() ? ctype.group(1) : "application/octet-stream", content});
            }
        }
        return parts;
    }

    private static Account me(Request r) throws Refusal {
        String token = r.header("token");
        Account a = TOKENS.get(empty(token) ? String.valueOf(r.param("token")) : token);
        if (a == null) {
            throw new Refusal(result(401, "登录已失效"));
        }
        return a;
    }

    private static Account registered(String mobile) throws Refusal {
        Account a = mobile == null ? null : ACCOUNTS.get(mobile.trim());
        if (a == null) {
            throw fail("账号不存在");
        }
        return a;
    }

    private static String unregistered(String mobile) throws Refusal {
        if (!mobile(mobile)) {
            throw fail("请输入正确的手机号");
        }
        if (ACCOUNTS.containsKey(mobile.trim())) {
            throw fail("该手机号已注册");
        }
        return mobile.trim();
    }

    private static String password(String password, String confirm) throws Refusal {
        if (empty(password) || password.length() < 6) {
            throw fail("密码至少6位");
        }
        if (!password.equals(confirm)) {
            throw fail("两次密码不一致");
        }
        return password;
    }

    private static JSONObject sendSms(String mobile, String purpose) {
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        SMS.put(purpose + ":" + mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        LAST_SMS.put(mobile, code);
        return ok("发送成功");
    }

    private static void checkSms(String mobile, String purpose, String code) throws Refusal {
        String[] sent = SMS.get(purpose + ":" + mobile);
        if (sent == null || System.currentTimeMillis() - Long.parseLong(sent[1]) > SMS_LIFETIME) {
            throw fail("请先获取验证码");
        }
        if (!sent[0].equals(code)) {
            throw fail("验证码错误");
        }
        SMS.remove(purpose + ":" + mobile);
    }

    /** Name and ID number (18 characters with a valid check digit), not yet used by another account. */
    private static void checkIdentity(Account me, String name, String idNo) throws Refusal {
        if (me.authentication == 1) {
            throw fail("已实名认证");
        }
        if (empty(name) || empty(idNo)) {
            throw fail("请输入姓名和身份证号");
        }
        String id = idNo.trim().toUpperCase(Locale.ROOT);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; id.matches("\\d{17}[\\dX]") && i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if (!id.matches("\\d{17}[\\dX]") || "10X98765432".charAt(sum % 11) != id.charAt(17)) {
            throw fail("请输入正确的身份证");
        }
        for (Account other : ACCOUNTS.values()) {
            if (other != me && other.authentication == 1 && id.equals(other.cardNum)) {
                throw fail("该身份证已被认证");
            }
        }
    }

    private static void authenticate(Account me, String name, String idNo) {
        me.authentication = 1;
        me.truename = name.trim();
        me.cardNum = idNo.trim().toUpperCase(Locale.ROOT);
    }

    private static List<Account> fans(Account me) {
        List<Account> fans = new ArrayList<>();
        for (Account a : ACCOUNTS.values()) {
            if (a.inviter == me) {
                fans.add(a);
            }
        }
        return fans;
    }

    private static int teamSize(Account me) {
        int size = 0;
        for (Account fan : fans(me)) {
            size += 1 + teamSize(fan);
        }
        return size;
    }

    private static BigDecimal teamActivity(Account me) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Account fan : fans(me)) {
            sum = sum.add(fan.activity).add(teamActivity(fan));
        }
        return sum;
    }

    /** Team activity without the strongest branch. */
    private static BigDecimal smallActivity(Account me) {
        BigDecimal max = BigDecimal.ZERO;
        for (Account fan : fans(me)) {
            max = max.max(fan.activity.add(teamActivity(fan)));
        }
        return teamActivity(me).subtract(max);
    }

    private static int childNum(Account me, int childLevel) throws Exception {
        int n = 0;
        for (Account fan : fans(me)) {
            n += fan.authentication == 1 && level(fan) >= childLevel ? 1 : 0;
        }
        return n;
    }

    /** The highest level whose requirements, and those of every level below it, are met; 0 without identity check. */
    private static int level(Account me) throws Exception {
        if (me.authentication != 1) {
            return 0;
        }
        JSONArray levels = seed().getJSONArray("levels");
        int certified = 0;
        for (Account fan : fans(me)) {
            certified += fan.authentication;
        }
        int level = 0;
        for (int l = 1; l < levels.length(); l++) {
            JSONObject row = levels.getJSONObject(l);
            if (certified < row.getInt("require_active_num")
                    || smallActivity(me).intValue() < row.getInt("require_small_activity")
                    || teamActivity(me).intValue() < row.getInt("require_all_activity")
                    || childNum(me, row.getInt("child_level")) < row.getInt("require_child_num")) {
                break;
            }
            level = l;
        }
        return level;
    }

    private static JSONObject levelRow(int level) throws Exception {
        return seed().getJSONArray("levels").getJSONObject(level);
    }


    private static JSONArray page(List<JSONObject> rows, String pageParam) {
        int page = Math.max(1, integer(pageParam, 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < rows.size() && i < page * PAGE_SIZE; i++) {
            list.put(rows.get(i));
        }
        return list;
    }

    private static boolean coinExists(int coin) throws Exception {
        JSONArray coins = seed().getJSONArray("coins");
        for (int i = 0; i < coins.length(); i++) {
            if (coins.getJSONObject(i).getInt("coin_id") == coin) {
                return true;
            }
        }
        return false;
    }

    private static BigDecimal balance(Account a, int coin) {
        return a.assets.getOrDefault(coin, BigDecimal.ZERO);
    }

    private static void credit(Account a, int coin, BigDecimal amount) {
        a.assets.put(coin, balance(a, coin).add(amount));
    }

    private static Account byInviteCode(String code) {
        for (Account a : ACCOUNTS.values()) {
            if (a.inviteCode.equalsIgnoreCase(String.valueOf(code).trim())) {
                return a;
            }
        }
        return null;
    }

    private static String token(Account a) {
        String token = random(32);
        TOKENS.put(token, a);
        return token;
    }

    private static boolean mobile(String text) {
        return text != null && text.trim().matches("1\\d{10}");
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static int integer(String text, int otherwise) {
        try {
            return (int) Double.parseDouble(String.valueOf(text).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.DOWN).toPlainString();
    }

    private static String plain(BigDecimal number) {
        return number.signum() == 0 ? "0" : number.stripTrailingZeros().toPlainString();
    }

    private static String random(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return text.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(millis));
    }

    private static JSONObject ok(String msg) {
        return result(200, msg);
    }

    private static Refusal fail(String msg) {
        return new Refusal(result(0, msg));
    }

    private static JSONObject result(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void ensureSeeded() {
        if (nextId == 0) {
            reset();
        }
    }

    private static synchronized JSONObject seed() {
        if (seed == null) {
            try (InputStream in = Backend.class.getResourceAsStream("/backend-data.json")) {
                if (in == null) {
                    throw new IllegalStateException("backend-data.json is not on the classpath");
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                seed = new JSONObject(out.toString("UTF-8"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return seed;
    }
}
