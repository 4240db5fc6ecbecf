package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the voice-read ad service (host voiceapi.example: one ad for an app, the page
 * settings, the retry-install prompt, the match of a reading against the ad's slogan, the result
 * page, the activate and permission reports) and its log service (host voicelog.example: tracking
 * events), answered from /voice-data.json (stubs/data/voice-data.json). Test code, not the real
 * service. Every request is recorded for a run to read.
 */
public final class VoiceService implements StandInServer.Handler {

    public static final String API_HOST = "voiceapi.example";
    public static final String LOG_HOST = "voicelog.example";

    private static final List<Request> RECORDED = new ArrayList<>();
    /** logId -> ad id of each ad served. */
    private static final Map<String, String> SERVED = new HashMap<>();
    /** logIds whose reading matched. */
    private static final Set<String> MATCHED = new HashSet<>();
    private static int nextLog;
    /** The retry-install answer a run set, in place of the data file's. */
    private static JSONObject retryInstall;
    private static JSONObject data;

    static void install() {
        VoiceService service = new VoiceService();
        StandInServer.register(API_HOST, service);
        StandInServer.register(LOG_HOST, service);
    }

    public static List<Request> recorded(String pathPrefix) {
        List<Request> found = new ArrayList<>();
        synchronized (RECORDED) {
            for (Request request : RECORDED) {
                if (request.path().startsWith(pathPrefix)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    /** The events the log service received, in order. */
    public static List<String> events() {
        List<String> events = new ArrayList<>();
        for (Request request : recorded("/log/report")) {
            events.add(request.param("eventId"));
        }
        return events;
    }

    public static void clear() {
        synchronized (RECORDED) {
            RECORDED.clear();
        }
        retryInstall = null;
    }

    /** From now on the retry-install prompt names packageName with this timing (1 at once, 2 after the introduction). */
    public static void retryInstall(String packageName, int promptTiming) throws Exception {
        retryInstall = new JSONObject().put("packageName", packageName).put("promptTiming", promptTiming);
    }

    @Override
    public StandInServer.Response handle(Request request) throws Exception {
        synchronized (RECORDED) {
            RECORDED.add(request);
        }
        if (!request.method().equals("POST")) {
            return answer(405, "method not allowed", null);
        }
        String path = request.path();
        if (request.host().equals(LOG_HOST)) {
            return path.equals("/log/report") ? answer(200, "success", new JSONObject()) : null;
        }
        switch (path) {
            case "/voice/ad/single":
                return singleAd(request.param("appId"), request.param("appSecret"));
            case "/voice/page/config":
            case "/voice/page/read-first":
                return answer(200, "success", data().getJSONObject("pageConfig"));
            case "/voice/install/retry":
                return answer(200, "success", retryInstall != null ? retryInstall : data().getJSONObject("retryInstall"));
            case "/voice/report/activate":
            case "/voice/report/permission":
                return answer(200, "success", new JSONObject());
            case "/voice/match":
                return match(request.param("logId"), request.param("text"));
            case "/voice/over/page":
                return overPage(request.param("logId"));
            default:
                return null;
        }
    }

    private static synchronized StandInServer.Response singleAd(String appId, String secret) throws Exception {
        JSONObject app = appId == null ? null : data().getJSONObject("apps").optJSONObject(appId);
        if (app == null || !app.getString("secret").equals(secret)) {
            return answer(4001, "应用未注册", null);
        }
        String adId = app.optString("ad", null);
        if (adId == null) {
            return answer(4004, "暂无广告", null);
        }
        JSONObject ad = new JSONObject(data().getJSONObject("ads").getJSONObject(adId).toString());
        String logId = "log-" + (++nextLog);
        SERVED.put(logId, adId);
        return answer(200, "success", ad.put("adId", adId).put("logId", logId).put("sloganId", "slogan-" + adId));
    }

    /** The heard text matches when, without spaces and punctuation, it holds the whole slogan. */
    private static synchronized StandInServer.Response match(String logId, String text) throws Exception {
        String adId = logId == null ? null : SERVED.get(logId);
        if (adId == null) {
            return answer(4004, "广告不存在", null);
        }
        if (MATCHED.contains(logId)) {
            return answer(8004, "重复朗读", null);
        }
        JSONObject ad = data().getJSONObject("ads").getJSONObject(adId);
        if (text == null || !plain(text).contains(plain(ad.getString("adContent")))) {
            return answer(9001, "朗读内容不匹配", null);
        }
        MATCHED.add(logId);
        return answer(200, "success", new JSONObject().put("audio", ad.optString("successAudio", null)));
    }

    private static String plain(String text) {
        return text.replaceAll("[\\p{P}\\p{S}\\s]", "");
    }

    private static synchronized StandInServer.Response overPage(String logId) throws Exception {
        String adId = logId == null ? null : SERVED.get(logId);
        if (adId == null) {
            return answer(4004, "广告不存在", null);
        }
        JSONObject ad = data().getJSONObject("ads").getJSONObject(adId);
        JSONObject page = new JSONObject(ad.getJSONObject("overPage").toString());
        JSONArray rewards = new JSONArray();
        if (MATCHED.contains(logId)) {
            rewards.put(new JSONObject().put("message", "朗读奖励 " + ad.getDouble("price") + "元"));
        }
        return answer(200, "success", page.put("adId", Integer.parseInt(adId)).put("logId", logId)
                .put("advertName", ad.getString("adName")).put("adContent", ad.getString("adContent"))
                .put("iconUrl", ad.optString("iconUrl")).put("packageName", ad.optString("packageName"))
                .put("downloadUrl", ad.optString("downloadUrl"))
                .put("rewardList", rewards));
    }

    private static StandInServer.Response answer(int code, String msg, JSONObject payload) throws Exception {
        JSONObject body = new JSONObject().put("code", code).put("msg", msg);
        if (payload != null) {
            body.put("data", payload);
        }
        return StandInServer.Response.json(body.toString());
    }

    private static synchronized JSONObject data() throws Exception {
        if (data == null) {
            try (InputStream in = VoiceService.class.getResourceAsStream("/voice-data.json")) {
                data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return data;
    }
}
