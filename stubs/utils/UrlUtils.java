// Stand-in for the social common library's utils.UrlUtils (outside code): URL helpers and the
// current user's organisation name (from the UC stand-in).
package utils;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCManager;

import java.util.Map;

public final class UrlUtils {
    private UrlUtils() {
    }

    public static String getOrgName() {
        return UCManager.getInstance().getOrgName();
    }

    /** Adds each entry of {@code extInfo} as a query parameter of {@code url} (kept before any "#"). */
    public static String appendExtInfoAfterUrl(String url, Map<String, String> extInfo) {
        if (TextUtils.isEmpty(url) || extInfo == null || extInfo.isEmpty()) {
            return url;
        }
        int hash = url.indexOf('#');
        StringBuilder sb = new StringBuilder(hash >= 0 ? url.substring(0, hash) : url);
        boolean first = sb.indexOf("?") < 0;
        for (Map.Entry<String, String> entry : extInfo.entrySet()) {
            char last = sb.charAt(sb.length() - 1);
            if (first) {
                sb.append('?');
                first = false;
            } else if (last != '?' && last != '&') {
                sb.append('&');
            }
            sb.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(String.valueOf(entry.getValue())));
        }
        if (hash >= 0) {
            sb.append(url.substring(hash));
        }
        return sb.toString();
    }
}
