/*
 * Bridges lesson code to the collection component through synchronous app-factory events. collect
 * and deleteCollection each pack their arguments into a MapScriptable under the KEY_ constants and
 * fire their event with the application context. Each turns the first reply map into a ResultEntry
 * holding the collection id, the error text and the success flag. Both return null when the event
 * yields a null or empty reply array, so callers must check for null before reading the result.
 */
package com.nd.hy.android.lesson.core.utils;

import android.content.Context;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.core.model.ResultEntry;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class CollectionUtil {

    /**
     * 收藏事件
     */
    public static final String EVENT_COLLECT = "ele_collection_save_event_sync";
    /**
     * 删除收藏事件
     */
    public static final String EVENT_DLETE_COLLECTION = "ele_collection_delete_event_sync";

    /**
     * 标题
     **/
    public static final String KEY_TITLE = "title";

    /**
     * 缩略图
     **/
    public static final String KEY_ICON = "icon";

    /**
     * 图片地址
     **/
    public static final String KEY_IMAGE = "image_url";
    /**
     * 来源
     **/
    public static final String KEY_SOURCE = "source";
    /**
     * 来源标识，gid，资源id等标识
     **/
    public static final String KEY_SOURCE_ID = "source_id";
    /**
     * 内容文字描述
     **/
    public static final String KEY_TEXT = "text";
    /**
     * 内容类型
     **/
    public static final String KEY_CONTENT_TYPE = "content_type";
    /**
     * （移动端跳转用的）分享出去的内容链接(scheme)
     **/
    public static final String KEY_LINK_CMP = "link";
    /**
     * （web端跳转用的）分享出去的内容链接
     **/
    public static final String KEY_LINK_WEB = "link_web";
    /**
     * 收藏id
     **/
    public static final String KEY_FAV_ID = "fav_id";

    /**
     * 收藏成功标志
     **/
    public static final String KEY_RESULT = "result";

    /**
     * 错误信息
     **/
    public static final String KEY_ERROR = "error";

    private void CollectionUtil() {
    }

    /**
     * 收藏资源
     */
    public static ResultEntry collect(String title, String icon, String imageUrl, String source, String sourceId,
                                      String text, String contentType, String linkCmp, String linkWeb) {
        MapScriptable params = new MapScriptable();
        params.put(KEY_TITLE, title);
        params.put(KEY_ICON, icon);
        params.put(KEY_IMAGE, imageUrl);
        params.put(KEY_SOURCE, source);
        params.put(KEY_SOURCE_ID, sourceId);
        params.put(KEY_TEXT, text);
        params.put(KEY_CONTENT_TYPE, contentType);
        params.put(KEY_LINK_CMP, linkCmp);
        params.put(KEY_LINK_WEB, linkWeb);
        Context context = getApplicationContext();
        // Blocks until the event returns its reply array; the key names put into params must match
        // the ones the collection handler reads.
        MapScriptable[] classScrip = AppFactory.instance().getIApfEvent().triggerEventSync(context, EVENT_COLLECT, params);
        ResultEntry result = null;
        if (classScrip != null && classScrip.length != 0) {
            // Only the first reply map is read; any further entries are ignored.
            MapScriptable map = classScrip[0];
            result = new ResultEntry();
            // The reply values are cast directly, so a fav_id that is not a Long or a result that
            // is not a Boolean throws ClassCastException, while a missing key passes null to the
            // setter.
            result.setCollectionId((Long) map.get(KEY_FAV_ID));
            result.setMessage(((String) map.get(KEY_ERROR)));
            result.setSuccess((Boolean) map.get(KEY_RESULT));
        }
        return result;
    }

    /**
     * 删除收藏
     */
    public static ResultEntry deleteCollection(long collectionId) {
        MapScriptable params = new MapScriptable();
        // The id is sent under the same fav_id key that the collect reply carries, so a collection
        // id returned by collect can be passed here unchanged; the primitive long is boxed into
        // the map.
        params.put(KEY_FAV_ID, collectionId);
        Context context = getApplicationContext();
        MapScriptable[] classScrip = AppFactory.instance().getIApfEvent().triggerEventSync(context, EVENT_DLETE_COLLECTION, params);
        ResultEntry result = null;
        if (classScrip != null && classScrip.length != 0) {
            MapScriptable map = classScrip[0];
            result = new ResultEntry();
            result.setCollectionId((Long) map.get(KEY_FAV_ID));
            result.setMessage(((String) map.get(KEY_ERROR)));
            result.setSuccess((Boolean) map.get(KEY_RESULT));
        }
        return result;
    }

    private static Context getApplicationContext() {
        return AppContextUtil.getContext();
    }

}
