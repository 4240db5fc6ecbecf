package network;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import util.JsonUtil;

/**
 * A JSON request body; null makes an empty object.
 */
public final class RequestBodies {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private RequestBodies() {
    }

    public static RequestBody create(Object body) {
        // A null body is sent as "{}"; anything else goes through the shared Gson.
        return RequestBody.create(JSON, body == null ? "{}" : JsonUtil.gson.toJson(body));
    }
}
