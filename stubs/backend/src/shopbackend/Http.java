package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the shop backend stand-in: the request and reply of one call, and a small JSON builder.
 * The app sends JSON bodies, query strings it does not encode, and the user's token in the
 * x-access-token header.
 */
final class Http {

    private Http() {
    }

    /** One endpoint: computes the reply from the request and the shared state. */
    interface Handler {
        Reply handle(Req req);
    }

    /** A parsed request. {@code rest} is what follows the route's path (an id the app appends). */
    static final class Req {
        final String method;
        final String path;
        final String rest;
        final Map<String, String> query;
        final JsonObject body;
        final String token;
        /** The body's bytes as sent (a multipart upload is not JSON). */
        byte[] raw = new byte[0];

        Req(String method, String path, String rest, Map<String, String> query, JsonObject body, String token) {
            this.method = method;
            this.path = path;
            this.rest = rest;
            this.query = query;
            this.body = body;
            this.token = token;
        }

        static Req read(HttpExchange exchange, String path, String rest) throws IOException {
            byte[] bytes;
            try (InputStream in = exchange.getRequestBody()) {
                bytes = in.readAllBytes();
            }
            String raw = new String(bytes, StandardCharsets.UTF_8).trim();
            JsonObject body = new JsonObject();
            if (!raw.isEmpty()) {
                try {
                    JsonElement parsed = JsonParser.parseString(raw);
                    if (parsed.isJsonObject()) {
                        body = parsed.getAsJsonObject();
                    }
                } catch (RuntimeException notJson) {
                    // the app sends "" for calls without a body; anything else unparsable counts as empty
                }
            }
            Req req = new Req(exchange.getRequestMethod(), path, rest, query(exchange.getRequestURI().getRawQuery()),
                    body, exchange.getRequestHeaders().getFirst("x-access-token"));
            req.raw = bytes;
            return req;
        }

        /** Query values as sent; only %XX escapes are undone ("+" stays, the app sends numbers like 91...). */
        private static Map<String, String> query(String raw) {
            Map<String, String> map = new LinkedHashMap<>();
            if (raw == null) {
                return map;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                if (!key.isEmpty() && !map.containsKey(key)) {
                    map.put(unescape(key), unescape(value));
                }
            }
            return map;
        }

        private static String unescape(String s) {
            if (s.indexOf('%') < 0) {
                return s;
            }
            try {
                return java.net.URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException badEscape) {
                return s;
            }
        }

        String q(String name) {
            String v = query.get(name);
            return v == null ? "" : v.trim();
        }

        int qInt(String name, int fallback) {
            try {
                return Integer.parseInt(q(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** A string member of the body, or of a nested object when given a path ("search", "sellerID"). */
        String str(String... path) {
            JsonElement e = member(path);
            return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
        }

        JsonElement member(String... path) {
            JsonElement e = body;
            for (String key : path) {
                if (e == null || !e.isJsonObject()) {
                    return null;
                }
                e = e.getAsJsonObject().get(key);
            }
            return e == null || e.isJsonNull() ? null : e;
        }

        int num(String name, int fallback) {
            JsonElement e = member(name);
            try {
                return e == null ? fallback : e.getAsInt();
            } catch (RuntimeException notNumber) {
                return fallback;
            }
        }

        /** The body's "coordinates": [lat, lng], or null when absent or not two numbers. */
        double[] coordinates() {
            JsonElement e = member("coordinates");
            if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() < 2) {
                return null;
            }
            try {
                return new double[]{e.getAsJsonArray().get(0).getAsDouble(), e.getAsJsonArray().get(1).getAsDouble()};
            } catch (RuntimeException notNumbers) {
                return null;
            }
        }
    }

    /** HTTP code and body; JSON unless a content type is given. */
    static final class Reply {
        final int code;
        final byte[] body;
        final String contentType;

        Reply(int code, byte[] body, String contentType) {
            this.code = code;
            this.body = body;
            this.contentType = contentType;
        }

        static Reply json(int code, JsonElement body) {
            return new Reply(code, body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        static Reply ok(JsonElement body) {
            return json(200, body);
        }

        /** For calls that need a user and got no live token. */
        static Reply unauthorized() {
            return json(401, obj("Success", false, "status", 401, "message", "Invalid token"));
        }

        static Reply text(int code, String contentType, String text) {
            return new Reply(code, text.getBytes(StandardCharsets.UTF_8), contentType);
        }
    }

    /** {@code obj("Success", true, "Data", x)}: keys and values in turn; values are JSON elements, strings, numbers, booleans or null. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], el(keysAndValues[i + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        return new JsonPrimitive(v.toString());
    }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement item : items) {
            a.add(item);
        }
        return a;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double d(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
