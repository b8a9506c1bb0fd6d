// Stand-in for the social common library's utils.SocialShareUtils (outside code): components
// register share targets (menu items) here; a share is handed to the app's share menu through the
// app-factory event "event_socialshare_present_menu" (shareTitle, shareContent, shareImgURL,
// shareImgDentryId, shareJumpWebURL, shareJumpCmpURL). The share button is offered once some
// share target is registered.
package utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SocialShareUtils {
    private static final Map<String, ShareItem> ITEMS = new LinkedHashMap<String, ShareItem>();

    /** One registered share target. */
    public static final class ShareItem {
        public final String menuId;
        public final int moduleNameRes;
        public final String title;
        public final int iconRes;
        public final String clickEventName;

        ShareItem(String menuId, int moduleNameRes, String title, int iconRes, String clickEventName) {
            this.menuId = menuId;
            this.moduleNameRes = moduleNameRes;
            this.title = title;
            this.iconRes = iconRes;
            this.clickEventName = clickEventName;
        }
    }

    private SocialShareUtils() {
    }

    public static synchronized void registerShareItem(Context context, String menuId, int moduleNameRes, String title,
                                                      int iconRes, String clickEventName) {
        ITEMS.put(menuId, new ShareItem(menuId, moduleNameRes, title, iconRes, clickEventName));
    }

    public static synchronized boolean showShareBtnAble(Context context) {
        return !ITEMS.isEmpty();
    }

    public static void startShare(Context context, String title, String content, String imageUrl, String imageDentryId,
                                  String webUrl, String cmpUrl) {
        MapScriptable<String, Object> data = new MapScriptable<String, Object>();
        data.put("shareTitle", title);
        data.put("shareContent", content);
        data.put("shareImgURL", imageUrl);
        data.put("shareImgDentryId", imageDentryId);
        data.put("shareJumpWebURL", webUrl);
        data.put("shareJumpCmpURL", cmpUrl);
        AppFactory.instance().triggerEvent(context, "event_socialshare_present_menu", data);
    }
}
