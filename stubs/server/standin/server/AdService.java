package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in for the OSET ad service (test code, not the real service): app init, the ad sequence of
 * an advert id, RTA, and the track / error / reward reports, answered from /ad-data.json
 * (stubs/data/ad-data.json); the content service's /weather from /weather-data.json (a few cities);
 * and plain pages for the web wheel and almanac hosts, whose script asks the screen's "oset"
 * interface for a reward video. Every request it gets is recorded.
 */
public final class AdService implements StandInServer.Handler {

    /** The hosts the OSET code calls for these paths. */
    public static final String[] HOSTS = {
            "open-api.adsdk.example", "track.adsdk.example",
            "api.example", "track.example",
            "api.sdk-host.example", "track.sdk-host.example",
            "api.adserver.example", "track.adserver.example",
            "reward-api.sample-ads.example", "track.sample-ads.example",
            "reward-api.tracker.example", "track.tracker.example",
            "track.collector.example", "content-api.adsdk.example"
    };

    /** The hosts of the SDK's web pages. */
    public static final String[] PAGE_HOSTS = {
            "roulette.sdk-host.example", "roulette-test.sdk-host.example", "lunar.sdk-host.example"
    };

    private static JSONObject weatherData;

    private static final List<Request> RECORDED = new ArrayList<>();
    private static JSONObject data;

    static void install() {
        AdService service = new AdService();
        for (String host : PAGE_HOSTS) {
            StandInServer.register(host, service);
        }
        for (String host : HOSTS) {
            StandInServer.register(host, service);
        }
    }

    /** A copy of the requests recorded so far, oldest first. */
    public static List<Request> recorded() {
        synchronized (RECORDED) {
            return new ArrayList<>(RECORDED);
        }
    }

    /** The recorded requests whose path starts with the prefix. */
    public static List<Request> recorded(String pathPrefix) {
        List<Request> found = new ArrayList<>();
        for (Request request : recorded()) {
            if (request.path().startsWith(pathPrefix)) {
                found.add(request);
            }
        }
        return found;
    }

    public static void clear() {
        synchronized (RECORDED) {
            RECORDED.clear();
        }
    }

    @Override
    public StandInServer.Response handle(Request request) throws Exception {
        synchronized (RECORDED) {
            RECORDED.add(request);
        }
        String path = request.path();
        if (Arrays.asList(PAGE_HOSTS).contains(request.host())) {
            return new StandInServer.Response(200, "text/html", page(request.host().startsWith("lunar") ? "万年历" : "大转盘"));
        }
        if (path.equals("/weather")) {
            return only("POST", request, weather(request.param("city")));
        }
        if (path.startsWith("/app/init/")) {
            return only("GET", request, init(path.substring("/app/init/".length())));
        }
        if (path.equals("/ad/sdk/sequence")) {
            return only("POST", request, sequence(request.param("appKey"), request.param("advertId")));
        }
        if (path.equals("/rta/jy")) {
            return only("POST", request, rta(request.param("appKey"), request.param("advertId")));
        }
        if (path.startsWith("/track/") || path.equals("/error/log") || path.startsWith("/reward/")) {
            return StandInServer.Response.json(result(1, "success").toString());
        }
        return StandInServer.Response.notFound(request.host() + path);
    }

    private static StandInServer.Response only(String method, Request request, JSONObject answer) {
        if (!request.method().equals(method)) {
            return StandInServer.Response.json(405, result(405, "method not allowed").toString());
        }
        return StandInServer.Response.json(answer.toString());
    }

    private static JSONObject init(String appKey) throws Exception {
        JSONObject app = data().getJSONObject("apps").optJSONObject(appKey);
        if (app == null) {
            return appNotFound();
        }
        return result(1, "success")
                .put("data", copy(app.optJSONArray("data")))
                .put("full_padding", app.optInt("full_padding"));
    }

    private static JSONObject sequence(String appKey, String advertId) throws Exception {
        if (appKey == null || !data().getJSONObject("apps").has(appKey)) {
            return appNotFound();
        }
        JSONObject advert = advertId == null ? null : data().getJSONObject("adverts").optJSONObject(advertId);
        if (advert == null) {
            return result(40001, "advert not found").put("data", new JSONArray());
        }
        return result(1, "success")
                .put("requestId", UUID.randomUUID().toString().replace("-", ""))
                .put("full_padding", advert.optInt("full_padding"))
                .put("data", copy(advert.optJSONArray("data")));
    }

    private static JSONObject rta(String appKey, String advertId) throws Exception {
        String posId = advertId == null ? null : data().getJSONObject("rta").optString(advertId, null);
        if (appKey == null || !data().getJSONObject("apps").has(appKey) || posId == null) {
            return result(0, "no rta ad");
        }
        return new JSONObject().put("code", 1).put("data", new JSONObject().put("posId", posId));
    }

    private static JSONObject weather(String city) throws Exception {
        synchronized (AdService.class) {
            if (weatherData == null) {
                weatherData = read("/weather-data.json");
            }
        }
        JSONObject found = city == null ? null : weatherData.optJSONObject(city);
        if (found == null) {
            return result(40003, "暂无该城市的天气");
        }
        JSONObject answer = new JSONObject(found.toString());
        JSONArray forecasts = answer.getJSONArray("forecasts");
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < forecasts.length(); i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            forecasts.getJSONObject(i).put("date", new SimpleDateFormat("M月d日", Locale.CHINA).format(day.getTime()));
        }
        return result(1, "success").put("data", answer);
    }

    private static String page(String title) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<h1>" + title + "</h1><p id=\"state\">看视频领奖励</p>"
                + "<button onclick=\"oset.showVideo()\">看视频</button>"
                + "<script>function onVideoReward(key){document.getElementById('state').textContent='已获得奖励';}</script>"
                + "</body></html>";
    }

    private static JSONObject appNotFound() throws Exception {
        return result(40002, "app not found").put("data", new JSONArray());
    }

    private static JSONObject result(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONArray copy(JSONArray array) throws Exception {
        return array == null ? new JSONArray() : new JSONArray(array.toString());
    }

    private static synchronized JSONObject data() throws Exception {
        if (data == null) {
            data = read("/ad-data.json");
        }
        return data;
    }

    private static JSONObject read(String resource) throws Exception {
        try (InputStream in = AdService.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException(resource + " is not on the classpath");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        }
    }
}
