/*
 * Keeps the current user's favourite emotion codes in step between the server, reached through
 * EmotionMallApi, and SmileyManager's local collector cache. The cache is keyed by the current uid
 * and the environment string from LocalPathManager. Adding, removing and full reloads call the
 * server first and only then write the cache, and each cache write is followed by a broadcast of
 * the collect-updated action so listeners can reload. observeFavourEmotionCodes wraps a load with
 * a fallback to the cache when offline or on error.
 */
package com.nd.module_emotionmall.sdk.collect;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.sdk.api.EmotionMallApi;
import com.nd.module_emotionmall.sdk.helper.LocalPathManager;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotion;
import com.nd.module_emotionmall.util.CommonUtils2;
import com.nd.module_emotionmall.util.CurrentUserUtils;
import com.nd.module_emotionmall.util.RxUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;

/**
 * 已经收藏的表情管理器类
 */
public final class CollectedEmotionManager {

    /**
     * 添加一个收藏表情，网络请求，线程阻塞
     *
     * @param context      上下文
     * @param emotionCodes 表情编码
     * @return null 表示失败， 其它表示收藏的表情编码
     * @throws JSONException
     * @throws ResourceException
     */
    public static String addEmotion(Context context, String emotionCodes)
            throws ResourceException, JSONException {
        // Stays null for an empty code or when the server reply carries no code, which the caller
        // reads as failure.
        String result = null;
        if (!TextUtils.isEmpty(emotionCodes)) {
            // The uid and environment are read before the network call, so the cache write and any
            // refresh go to the user and environment the request started with.
            long uid = CurrentUserUtils.getCurrentUid();
            String environment = LocalPathManager.getInstance().getEnvironment2();
            ResultPostEmotion resultPostEmotion;
            try {
                resultPostEmotion = EmotionMallApi.postFavEmotion(emotionCodes, null);
            } catch (ResourceException e) {
                // A duplicate error means the server already holds this favourite while the local
                // cache may not, so the whole list is reloaded to resync the cache before the
                // original exception is rethrown; other errors are rethrown without touching the
                // cache.
                if (null != e.getExtraErrorInfo()) {
                    String statusCode = e.getExtraErrorInfo().getCode();
                    if (!TextUtils.isEmpty(statusCode)
                            && "IME/FAV_EMOT_DUPLICATE".equals(statusCode)) {
                        flushFavourEmotionCodes(context, uid, environment);
                    }
                }
                throw e;
            }

            // Only the code returned by the server is cached, since that is the value the method
            // reports as collected.
            if (resultPostEmotion != null && resultPostEmotion.getCode() != null) {
                result = resultPostEmotion.getCode();
                saveCollectedEmotCode2(context, result, uid, environment);
            }
        }

        return result;
    }

    /**
     * 获取当前用户收藏的数据,该方法在加载的时执行网络请求，加载完毕后通过该方法进行缓存
     * 在使用该方法时应注意是否在主线程调用，建议在异步线程中调用
     *
     * @param context 上下文
     * @return 已经收藏的数据
     * @throws ResourceException
     */
    public static List<String> loadFavourEmotionCodes(Context context) throws ResourceException {
        return flushFavourEmotionCodes(context,
                CurrentUserUtils.getCurrentUid(),
                LocalPathManager.getInstance().getEnvironment2());
    }


    /**
     * 删除收藏表情，网络请求，该方法将自动刷新缓存
     *
     * @param context 上下文
     * @param pkgs    表情编码
     * @throws ResourceException
     */
    public static void removeFavourEmotions(Context context, List<String> pkgs)
            throws ResourceException {
        // A null or empty list does nothing. The server delete runs first, so if it throws, the
        // cache is left as it was and no broadcast is sent.
        if (null != pkgs && !pkgs.isEmpty()) {
            EmotionMallApi.deleteFavEmotions(pkgs);
            SmileyManager.getInstance()
                    .getCollectorSerivce()
                    .removeCollectedEmotCodes(context,
                            pkgs,
                            CurrentUserUtils.getCurrentUid(),
                            LocalPathManager.getInstance().getEnvironment2());
            //发送广播
            sendCollectUpdatedBroadcast(context, "com.nd.social.emotion.collect.updated");
        }
    }

    /**
     * 网络类型为0时直接返回本地缓存，否则从网络加载并刷新缓存，加载失败时返回本地缓存
     *
     * @param context 上下文
     * @return List<String>
     */
    public static Observable<List<String>> observeFavourEmotionCodes(final Context context) {
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                emitCodes(subscriber);
            }

            private void emitCodes(Subscriber<? super List<String>> subscriber) {
                List<String> favourEmotCodes;
                // Network type 0 is treated as offline and served straight from the cache without
                // a request.
                if (CommonUtils2.getNetworkType(context) == 0) {
                    favourEmotCodes = SmileyManager.getInstance()
                            .getCollectorSerivce()
                            .resumeAllCollectedEmotCodes(context,
                                    CurrentUserUtils.getCurrentUid(),
                                    LocalPathManager.getInstance().getEnvironment2());
                } else {
                    try {
                        favourEmotCodes = loadFavourEmotionCodes(context);
                    } catch (ResourceException e) {
                        // A failed load falls back to the cached list so the subscriber still gets
                        // a value; the error is only logged.
                        favourEmotCodes = SmileyManager.getInstance()
                                .getCollectorSerivce()
                                .resumeAllCollectedEmotCodes(context,
                                        CurrentUserUtils.getCurrentUid(),
                                        LocalPathManager.getInstance().getEnvironment2());
                        Log.e("InitFavEmotCodesTask", "getFavourEmotionCodes error", e);
                    }
                }
                // Exactly one list is emitted and then the stream completes; onError is never
                // called from here.
                subscriber.onNext(favourEmotCodes);
                subscriber.onCompleted();
            }
        }).compose(RxUtils.<List<String>>ioToMainTransformer());
    }

    private static List<String> flushFavourEmotionCodes(Context context, long uid, String env)
            throws ResourceException {
        // The server list replaces the cache as a whole through flush, then listeners are told;
        // the fetched list is returned unchanged.
        List<String> codes = EmotionMallApi.getAllFavEmotionCodes();
        SmileyManager.getInstance().getCollectorSerivce().flush(context, codes, uid, env);
        //发送刷新广播
        sendCollectUpdatedBroadcast(context, "com.nd.social.emotion.collect.updated");
        return codes;
    }

    private static void saveCollectedEmotCode2(Context context, String emoticonCode, long uid, String env) {
        // Empty codes are ignored, so no cache write or broadcast happens for them.
        if (!TextUtils.isEmpty(emoticonCode)) {
            SmileyManager.getInstance().getCollectorSerivce().saveCollectedEmotCode(context, emoticonCode, uid, env);
            //发送广播
            sendCollectUpdatedBroadcast(context, "com.nd.social.emotion.collect.updated");
        }
    }

    private static void sendCollectUpdatedBroadcast(Context context, String action) {
        context.sendBroadcast(new Intent(action));
    }

}
