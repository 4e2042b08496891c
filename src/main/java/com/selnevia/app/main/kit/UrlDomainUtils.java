package com.selnevia.app.main.kit;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class UrlDomainUtils {
    /**
     * The query parameter key of the url, mapped under key (empty map if absent). The query is
     * taken after the last '?', so it is also found behind a "#/" route.
     */
    public static Map<String, Object> parseURLParam(String url, String key) {
        Map<String, Object> map = new HashMap<>();
        // A null url or a url without '?' gives an empty map.
        int q = url == null ? -1 : url.lastIndexOf('?');
        for (String pair : q < 0 ? new String[0] : url.substring(q + 1).split("&")) {
            // Limit 2 keeps '=' inside the value: "a=b=c" gives "b=c". A pair without '=' is
            // ignored.
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(key) && kv.length == 2) {
                // If the key repeats, the last value wins.
                map.put(key, Uri.decode(kv[1]));
            }
        }
        return map;
    }
}
