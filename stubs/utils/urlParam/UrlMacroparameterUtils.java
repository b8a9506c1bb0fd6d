// Stand-in for the social common library's UrlMacroparameterUtils (outside code): fills the macros
// of an address: ${touid} and ${displayname} from the given values, ${language} from the app's
// language.
package utils.urlParam;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

public final class UrlMacroparameterUtils {
    private UrlMacroparameterUtils() {
    }

    public static String replaceUrlParam(String url, UrlParamValue value) {
        if (TextUtils.isEmpty(url) || value == null) {
            return url;
        }
        String result = url.replace("${touid}", String.valueOf(value.toUid));
        return value.displayName == null ? result : result.replace("${displayname}", Uri.encode(value.displayName));
    }

    public static String getUrlReplaceResultFromComponent(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url.replace("${language}", String.valueOf(AppFactory.instance().getAppLanguageType()));
    }

    /** The values that the macros take. */
    public static class UrlParamValue {
        public long toUid;
        public String displayName;
    }
}
