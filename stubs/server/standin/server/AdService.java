package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the OSET ad service (test code, not the real service): app init, the ad sequence of
 * an advert id, RTA, and the track / error / reward reports, answered from /ad-data.json
 * (stubs/data/ad-data.json). Every request it gets is recorded.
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
            "track.collector.example"
    };

    private static final List<Request> RECORDED = new ArrayList<>();
    private static JSONObject data;

    static void install() {
        AdService service = new AdService();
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
            try (InputStream in = AdService.class.getResourceAsStream("/ad-data.json")) {
                if (in == null) {
                    throw new IllegalStateException("ad-data.json is not on the classpath");
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                data = new JSONObject(out.toString("UTF-8"));
            }
        }
        return data;
    }
}
