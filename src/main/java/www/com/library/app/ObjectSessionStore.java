package www.com.library.app;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Objects kept in memory by key, to hand them between screens that can only pass text.
 */
public class ObjectSessionStore {
    private static final Map<String, Object> sObjects = new ConcurrentHashMap<>();

    public static void setObject(String key, Object value) {
        sObjects.put(key, value);
    }

    /** Keeps the object under a new key and returns the key. */
    public static String insertObject(Object value) {
        String key = UUID.randomUUID().toString();
        sObjects.put(key, value);
        return key;
    }

    public static Object getObject(String key) {
        return key == null ? null : sObjects.get(key);
    }

    /** Takes the object out of the store. */
    public static Object popObject(String key) {
        return key == null ? null : sObjects.remove(key);
    }

    public static void removeObject(String key) {
        sObjects.remove(key);
    }
}
