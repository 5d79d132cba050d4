/*
 * Both overloads share one static Gson, one reading from a stream and one from a string, each
 * producing the given Type. A full Type can describe generic targets such as HttpResult<T>.
 */
package gw.com.android.net.callback;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * Gson reader for the types JsonConvert asks for.
 */
public class Convert {

    /**
     * A Gson instance is thread-safe, so this one instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(JsonReader reader, Type type) {
        return GSON.fromJson(reader, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
