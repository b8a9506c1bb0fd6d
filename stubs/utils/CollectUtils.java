// Stand-in for the social common library's utils.CollectUtils (outside code). The favourites
// service is not rebuilt: favourites are kept in a local store (SharedPreferences), keyed by the
// source app key and item id. isCollectComponentRegistered tells whether the app has a favourites
// component; goToLogin opens the sign-in page.
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.appfactory.AppFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class CollectUtils {
    public static final String COLLECT_COMPONENT_ID = "com.nd.social.collection";
    private static final String PREFS = "social_collect_favorites";
    private static final String KEY_NEXT_ID = "_next_id";

    /** Whether an item is a favourite, under which id, and how many favourites it has here. */
    public static class FavoriteInfo {
        private final boolean favorite;
        private final long favId;
        private final int count;

        public FavoriteInfo(boolean favorite, long favId, int count) {
            this.favorite = favorite;
            this.favId = favId;
            this.count = count;
        }

        public boolean isFavorite() {
            return favorite;
        }

        public long getFavId() {
            return favId;
        }

        public int getCount() {
            return count;
        }
    }

    private CollectUtils() {
    }

    public static boolean isCollectComponentRegistered() {
        return AppFactory.instance().componentExist(COLLECT_COMPONENT_ID);
    }

    public static void goToLogin(Context context) {
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login");
    }

    /** Stores the item as a favourite (once per app key and id) and returns its record. */
    public static synchronized FavoriteInfo doFavorite(String appKey, String sourceId, String title,
                                                       String defaultImagePath, String cmpUri, String webUri,
                                                       String text, String dentryId, int defaultImageRes,
                                                       String content) {
        SharedPreferences prefs = prefs();
        String key = key(appKey, sourceId);
        FavoriteInfo existing = read(prefs.getString(key, null));
        if (existing != null) {
            return existing;
        }
        long id = prefs.getLong(KEY_NEXT_ID, 1);
        JSONObject record = new JSONObject();
        try {
            record.put("fav_id", id);
            record.put("title", title);
            record.put("image_path", defaultImagePath);
            record.put("cmp_uri", cmpUri);
            record.put("web_uri", webUri);
            record.put("text", text);
            record.put("dentry_id", dentryId);
            record.put("image_res", defaultImageRes);
            record.put("content", content);
        } catch (JSONException e) {
            return new FavoriteInfo(false, 0, 0);
        }
        prefs.edit().putString(key, record.toString()).putLong(KEY_NEXT_ID, id + 1).apply();
        return new FavoriteInfo(true, id, 1);
    }

    /** Removes the favourite with id {@code favId}; false when there is none. */
    public static synchronized boolean cancelFavorite(long favId) {
        SharedPreferences prefs = prefs();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                FavoriteInfo info = read((String) entry.getValue());
                if (info != null && info.getFavId() == favId) {
                    prefs.edit().remove(entry.getKey()).apply();
                    return true;
                }
            }
        }
        return false;
    }

    public static synchronized FavoriteInfo getFavoriteInfo(String appKey, String sourceId) {
        FavoriteInfo info = read(prefs().getString(key(appKey, sourceId), null));
        return info != null ? info : new FavoriteInfo(false, 0, 0);
    }

    private static FavoriteInfo read(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new FavoriteInfo(true, new JSONObject(json).getLong("fav_id"), 1);
        } catch (JSONException e) {
            return null;
        }
    }

    private static String key(String appKey, String sourceId) {
        return appKey + "/" + sourceId;
    }

    private static SharedPreferences prefs() {
        return AppFactory.instance().getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
