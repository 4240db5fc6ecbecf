package util;

import com.google.gson.Gson;

/**
 * The SDK's one Gson.
 */
public final class JsonUtil {

    /**
     * Gson is thread-safe, so one instance serves every caller.
     */
    public static final Gson gson = new Gson();

    private JsonUtil() {
    }
}
