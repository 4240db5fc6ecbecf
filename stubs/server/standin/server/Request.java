package standin.server;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One request as the stand-in server received it (test code, not part of the app). Parameter names
 * are matched exactly, as a server would: no case folding.
 */
public final class Request {

    private final String method;
    private final String host;
    private final String path;
    private final Map<String, String> query;
    private final Map<String, String> headers;
    private final String body;
    private final Map<String, String> bodyParams;

    Request(String method, String host, String path, String rawQuery, Map<String, String> headers, String body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.query = Collections.unmodifiableMap(parseForm(rawQuery));
        this.headers = Collections.unmodifiableMap(headers);
        this.body = body;
        this.bodyParams = Collections.unmodifiableMap(parseBody(header("Content-Type"), body));
    }

    public String method() {
        return method;
    }

    /** The host name the client asked for, without the port. */
    public String host() {
        return host;
    }

    /** The decoded path, without the query. */
    public String path() {
        return path;
    }

    public Map<String, String> query() {
        return query;
    }

    /** Header names are lower case. */
    public Map<String, String> headers() {
        return headers;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /** The body as UTF-8 text ("" when there is none). */
    public String body() {
        return body;
    }

    /** A parameter from the query, or else from a form-urlencoded or JSON object body; null if absent. */
    public String param(String name) {
        String value = query.get(name);
        return value != null ? value : bodyParams.get(name);
    }

    /** The query and body parameters together (the query wins on a clash). */
    public Map<String, String> params() {
        Map<String, String> all = new LinkedHashMap<>(bodyParams);
        all.putAll(query);
        return all;
    }

    @Override
    public String toString() {
        return method + " " + host + path + " " + params();
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!map.containsKey(name)) {
                map.put(name, value);
            }
        }
        return map;
    }

    private static Map<String, String> parseBody(String contentType, String body) {
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        String trimmed = body.trim();
        if (type.contains("json") || (type.isEmpty() && trimmed.startsWith("{"))) {
            Map<String, String> map = new LinkedHashMap<>();
            try {
                JSONObject json = new JSONObject(trimmed);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    Object value = json.opt(key);
                    map.put(key, value == null || value == JSONObject.NULL ? null : value.toString());
                }
            } catch (Exception e) {
                // not a JSON object: no body parameters
            }
            return map;
        }
        if (type.contains("x-www-form-urlencoded")) {
            return parseForm(body);
        }
        return new LinkedHashMap<>();
    }

    static String decode(String text) {
        try {
            // URLDecoder throws IllegalArgumentException on a malformed escape such as "%zz"; here
            // the text is kept undecoded instead, so a bad query never fails the request.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
