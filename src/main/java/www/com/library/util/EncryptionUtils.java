package www.com.library.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Request signing: MD5 of the parameters sorted by key.
 */
public class EncryptionUtils {

    /** 32 lowercase hex characters of the MD5 of the UTF-8 text. */
    public static String encodeByMD5(String text) {
        return Md5.md5((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Signature of the parameters: "k1=v1&k2=v2" in ascending key order (values URL-encoded and
     * keys lower-cased when asked), hashed by encodeByMD5.
     */
    public static String formatUrlMap(Map<String, String> params, boolean urlEncode, boolean keyToLower) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key) == null ? "" : params.get(key);
            if (urlEncode) {
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(keyToLower ? key.toLowerCase() : key).append('=').append(value);
        }
        return encodeByMD5(sb.toString());
    }
}
