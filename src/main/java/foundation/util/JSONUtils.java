/*
 * Holds two shared Gson instances, a plain one and one that also writes null fields, for
 * converting between objects and JSON text, and adds null-tolerant readers for org.json values.
 */
package foundation.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON 工具（Gson）。取值方法在对象为空、没有该键或类型不符时返回默认值。
 */
public class JSONUtils {
    private static final Gson GSON = new Gson();
    private static final Gson GSON_NULLS = new GsonBuilder().serializeNulls().create();

    public static <T> T getObject(JSONObject object, Class<T> cls) {
        // Maps through the object's string form, so Gson does the field binding.
        return object == null ? null : fromJson(object.toString(), cls);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        // A null string gives null, while malformed text still makes Gson throw
        // JsonSyntaxException.
        return json == null ? null : GSON.fromJson(json, cls);
    }

    /**
     * @param serializeNulls whether null fields are written as "key": null
     */
    public static String toJson(Object object, boolean serializeNulls) {
        return (serializeNulls ? GSON_NULLS : GSON).toJson(object);
    }

    public static JSONObject getJSONObject(JSONObject object, String key, JSONObject def) {
        JSONObject value = object == null ? null : object.optJSONObject(key);
        return value != null ? value : def;
    }

    public static JSONArray getJSONArray(JSONObject object, String key, JSONArray def) {
        JSONArray value = object == null ? null : object.optJSONArray(key);
        return value != null ? value : def;
    }

    public static int getInt(JSONObject object, String key, int def) {
        // optInt also coerces numeric strings and doubles, so "42" gives 42 and 3.7 gives 3.
        return object == null ? def : object.optInt(key, def);
    }

    public static String getString(JSONObject object, String key, String def) {
        // Checked first because optString turns a JSON null into the text "null"; with this check,
        // {"a":null} gives def.
        if (object == null || !object.has(key) || object.isNull(key)) {
            return def;
        }
        // Non-string values come back as text; for example 5 gives "5".
        return object.optString(key, def);
    }
}
