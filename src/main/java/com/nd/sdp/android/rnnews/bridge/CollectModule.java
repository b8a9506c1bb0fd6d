/*
 * Bridges React Native JavaScript to the app factory's favorites service, and is registered to JS
 * under the name returned by getName. triggerEventSync picks an action by event name. A batch get
 * queries the server for one source id through NewsTaskService. Save and delete build a
 * MapScriptable payload and call AppFactory.triggerEventSync on an IO thread. Their results return
 * on the main thread, where resolveResult converts each returned map into a React WritableMap
 * before settling the promise. isCollectionComponentRegister lets JS check whether the favorites
 * component is present before calling the others.
 */
package com.nd.sdp.android.rnnews.bridge;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.nd.sdp.android.rnnews.bussiness.NewsTaskService;
import com.nd.sdp.android.rnnews.common.BundleJSONConverter;
import com.nd.sdp.android.rnnews.utils.AppUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.CollectUtils;

public class CollectModule extends ReactContextBaseJavaModule {


    private ReactApplicationContext mContext;

    /**
     * Event names that JS passes to triggerEventSync. The delete name is also the event that
     * cancelCollect forwards to AppFactory, while a save is forwarded under a different name.
     */
    public static final String COLLECTION_BATCH_GET_EVENT = "collection_batch_get_event";
    /**
     * Rejection code used when a save or delete fails, or when it returns no result maps.
     */
    public static final String ERROR_CODE_INVALID = "-1";
    public static final String COLLECTION_SAVE_EVENT = "collection_save_event";
    public static final String COLLECTION_DELETE_EVENT = "collection_delete_event";

    public CollectModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        return "RNNewsAppFactory";
    }

    /**
     *  基础通用通信机制
     * @param event
     * @param param
     * @param promise
     */
    @ReactMethod
    public void triggerEventSync(String event, ReadableMap param, final Promise promise) {
        if (event.equals(COLLECTION_BATCH_GET_EVENT)) {
            // Only the first id in source_ids is queried. A missing key or an empty array resolves
            // null at once, with no server call.
            if (param.hasKey("source_ids")) {
                ReadableArray arr = param.getArray("source_ids");
                if (arr.size() > 0) {
                    String id = arr.getString(0);
                    getCollectionInfo(id, promise);
                }
                else {
                    promise.resolve(null);
                }
            }
            else {
                promise.resolve(null);
            }
        }
        else if (event.equals(COLLECTION_SAVE_EVENT)) {
            doCollect(param, promise);
        }
        else if (event.equals(COLLECTION_DELETE_EVENT)) {
            cancelCollect(param, promise);
        }
    }

    /**
     *  服务端查询收藏信息
     * @param id
     * @param promise
     */
    public void getCollectionInfo(String id, final Promise promise){
        // The callback resolves with favorId, count (as a string) and isFavorite, or with null
        // when no info comes back. The isActionSuc flag is not read.
        NewsTaskService.getCollectionInfo(id,  new NewsTaskService.OnFavoriteInfoResult() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onFavoriteInfo(CollectUtils.FavoriteInfo info,boolean isActionSuc) {
                WritableMap resultData = Arguments.createMap();
                if (info != null) {
                    try {
                        // The favorite id is narrowed to int for the bridge map, so values beyond
                        // the int range lose their high bits.
                        resultData.putInt("favorId", (int) info.getFavId());
                        resultData.putString("count", String.valueOf(info.getCount()));
                        resultData.putBoolean("isFavorite",  info.isFavorite());
                        promise.resolve(resultData);
                    } catch (IllegalViewOperationException e) {
                        promise.resolve(null);
                    }
                }
                else {
                    promise.resolve(null);
                }
            }
        });

    }

    /**
     *  是否集成收藏组件
     * @param promise
     */
    @ReactMethod
    public void isCollectionComponentRegister( Promise promise) {
        // Resolves a plain boolean, so JS receives true or false.
        boolean isReg = CollectUtils.isCollectComponentRegistered();
        promise.resolve(isReg);
    }

    /**
     * 收藏文章
     * @param mNewsBean
     * @param promise
     */
    private void doCollect(final ReadableMap mNewsBean, final Promise promise) {
        // startCollect runs on Schedulers.io because AppFactory.triggerEventSync returns its
        // result synchronously, so the calling thread waits for it. The result is then handled on
        // the main thread.
        Single.create(new Single.OnSubscribe<MapScriptable[]>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(SingleSubscriber<? super MapScriptable[]> singleSubscriber) {
                MapScriptable[] resultArray = startCollect(mNewsBean);
                singleSubscriber.onSuccess(resultArray);
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SingleSubscriber<MapScriptable[]>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(MapScriptable[] resultArray) {
                        resolveResult(resultArray, promise);
                }

                    // A failure in startCollect rejects the promise.
                    @Override
                    public void onError(Throwable error) {
                        promise.reject(ERROR_CODE_INVALID, error);
                }
         });
    }

    /**
     * Builds the save payload. content_type is always LINK and tagview_enable is always true.
     * content.link, link_web, text, image.dentryid and the top-level source_id, source and title
     * are copied unchanged, and only when present.
     */
    private MapScriptable[] startCollect(final ReadableMap mNewsBean) {

        MapScriptable<String,Object> param = new MapScriptable<>();
        param.put("content_type","LINK");
        if (mNewsBean.hasKey("content")){
           ReadableMap contentMap = mNewsBean.getMap("content");
            if (contentMap.hasKey("link")){
                String link = contentMap.getString("link");
                param.put("link",link);
            }
            if (contentMap.hasKey("link_web")){
                String link_web = contentMap.getString("link_web");
                param.put("link_web",link_web);
            }
            if (contentMap.hasKey("text")){
                String text = contentMap.getString("text");
                param.put("text",text);
            }
            if (contentMap.hasKey("image")){
                ReadableMap imageMap = contentMap.getMap("image");
                if (imageMap.hasKey("dentryid")){
                    String dentryid = imageMap.getString("dentryid");
                    param.put("dentryid",dentryid);
                }
                if (imageMap.hasKey("url")){
                    String url = imageMap.getString("url");
                    // Icon name is the text after the last "/". The path runs from "app_factory"
                    // up to the last ".". For ".../app_factory/a/b.png" that gives name "b.png"
                    // and path "app_factory/a/b". If "app_factory" or a following "." is absent,
                    // no local path is set.
                    int begin = url.lastIndexOf("/");
                    begin = begin+1;
                    int end = url.lastIndexOf(".");
                    String iconName = url.substring(begin);
                    int indexInsertStart = url.indexOf("app_factory");
                    if (indexInsertStart >= 0 && end > indexInsertStart) {
                        url = url.substring(indexInsertStart, end);
                        String iconLocalPath = AppUtil.getDefaultIconPath(iconName, url);
                        if (!TextUtils.isEmpty(iconLocalPath)){
                            param.put("local_path",iconLocalPath.replace("file://",""));
                        }
                    }
                }

            }
        }
        if (mNewsBean.hasKey("source_id")){
            param.put("source_id",mNewsBean.getString("source_id"));
        }
        if (mNewsBean.hasKey("source")){
            param.put("source",mNewsBean.getString("source"));
        }
        if (mNewsBean.hasKey("icon")){
            String imageUrl = mNewsBean.getString("icon");
            int begin = imageUrl.lastIndexOf("/");
            begin = begin+1;
            int end = imageUrl.lastIndexOf(".");
            String iconName = imageUrl.substring(begin);
            int indexInsertStart = imageUrl.indexOf("app_factory");
            if (indexInsertStart >= 0 && end > indexInsertStart) {
                imageUrl = imageUrl.substring(indexInsertStart, end);
                String iconLocalPath = AppUtil.getDefaultIconPath(iconName, imageUrl);
                param.put("icon",iconLocalPath);
            }
        }
        if (mNewsBean.hasKey("title")){
            param.put("title",mNewsBean.getString("title"));
        }
        param.put("tagview_enable",true);
        // The save is forwarded as collection_save_event_sync, with the current activity as
        // context. The returned array of result maps goes to resolveResult.
        MapScriptable[] resultArray = AppFactory.instance().triggerEventSync(
                getCurrentActivity(), "collection_save_event_sync",
                param);
      return resultArray;
    }

    /**
     * 取消收藏文章
     * @param param
     * @param promise
     */
    private void cancelCollect(final ReadableMap param, final Promise promise) {
        Single.create(new Single.OnSubscribe<MapScriptable[]>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(SingleSubscriber<? super MapScriptable[]> singleSubscriber) {
                MapScriptable data = new MapScriptable();
                // fav_id is read as a JS number narrowed to int, then widened to Long for the
                // delete handler. Without the key, the event is sent with an empty map.
                if (param.hasKey("fav_id")){
                    data.put("fav_id", new Long((long) param.getInt("fav_id")));
                }
                // Uses the application context, so the delete needs no current activity.
                MapScriptable[] resultArray = AppFactory.instance().triggerEventSync(
                        AppFactory.instance().getApplicationContext(),
                        COLLECTION_DELETE_EVENT, data);
                singleSubscriber.onSuccess(resultArray);
            }
        }).subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new SingleSubscriber<MapScriptable[]>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(MapScriptable[] resultArray) {
                        resolveResult(resultArray, promise);
                    }

                    // A failure rejects the promise.
                    @Override
                    public void onError(Throwable error) {
                        promise.reject(ERROR_CODE_INVALID, error);
                    }
         });
    }

    /**
     *  回调返回
     * @param resultArray
     * @param promise
     */
    private void resolveResult(MapScriptable[] resultArray, Promise promise){
        // A null or empty result array rejects with code -1. Otherwise each map is converted
        // MapScriptable → JSONObject → Bundle → WritableMap. A map that fails conversion is logged
        // and dropped, so the resolved array can be shorter than the input, or even empty.
        if (null != resultArray && resultArray.length > 0) {
            WritableArray ret = Arguments.createArray();
            for (int i=0;i<resultArray.length; i++){
                JSONObject jObj = new JSONObject(resultArray[i]);
                BundleJSONConverter converter = new BundleJSONConverter();
                try {
                    WritableMap retMap = Arguments.fromBundle(converter.convertToBundle(jObj));
                    ret.pushMap(retMap);
                }catch (JSONException e){
                    Logger.e(CollectModule.class, e.getMessage());
                }
                catch (IllegalArgumentException e){
                    Logger.e(CollectModule.class, e.getMessage());
                }

            }

            promise.resolve(ret);
        }
        else
        {
            promise.reject(ERROR_CODE_INVALID);
        }

    }
}
