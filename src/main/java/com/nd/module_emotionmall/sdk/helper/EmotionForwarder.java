/*
 * Forwards one emotion as an image message through an app-wide event. forwardEmotion wraps
 * sendEmotionMessage in an Observable composed with the RxUtils transformer, and nothing runs
 * until it is subscribed. sendEmotionMessage resolves the emotion to a URI and reads its pixel
 * size and file size. It then builds a one-element JSON message array and triggers
 * event_ims_message_forward with that array.
 */
package com.nd.module_emotionmall.sdk.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotionmall.sdk.collect.EmotionUriResolver;
import com.nd.module_emotionmall.util.FileUtils2;
import com.nd.module_emotionmall.util.ImageLoader2;
import com.nd.module_emotionmall.util.RxUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * 【安卓表情市场表情包-转发】
 */
public class EmotionForwarder {

    public static Observable<Boolean> forwardEmotion(final Context context, final String emotion) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Emits true once the event has been triggered; any exception from resolving or
                // sending is printed and passed to onError.
                try {
                    sendEmotionMessage(context, emotion);
                    subscriber.onNext(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        })
                .compose(RxUtils.<Boolean>ioToMainTransformer());
    }

    private static void sendEmotionMessage(Context context, String emotion) {
        // The defaults of 0 sizes and an empty mime remain when no bitmap or file is found, and
        // the message is still sent with them.
        String _emotionUri = EmotionUriResolver.getEmotionUri(context, emotion);
        int width = 0;
        int height = 0;
        String mime = "";
        long size = 0;

        // get file width and height
        Bitmap bitmap = ImageLoader2.loadBitmap(_emotionUri);
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }

        // Local file URIs are read directly after stripping the scheme. The mime is FileUtils2's
        // extension of that path, or gif when the extension is empty.
        if (_emotionUri.startsWith("file://")) {
            File file = new File(_emotionUri.replace("file://", ""));
            mime = FileUtils2.getFileExtension(_emotionUri.replace("file://", ""));
            if (TextUtils.isEmpty(mime)) {
                mime = "gif";
            }
            size = file.length();
        } else {
            // Other URIs are looked up in the image loader's cache. mime is still empty at this
            // point, so a cached file always gets gif.
            File file = ImageLoader2.findCachedFile(_emotionUri);
            if (file != null && file.exists()) {
                if (TextUtils.isEmpty(mime)) {
                    mime = "gif";
                }
                size = file.length();
            }
        }
        // Builds
        // [{"content":{"image":{"smiley":emotion},"mime","width","height","size"},"content_type":"IMAGE"}].
        // A JSONException before the final put leaves the array empty, and it then serializes as
        // [].
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject imageJsonObject = new JSONObject();
            imageJsonObject.put("smiley", emotion);
            JSONObject contentJsonObject = new JSONObject();
            contentJsonObject.put("image", imageJsonObject);
            contentJsonObject.put("mime", mime);
            contentJsonObject.put("width", width);
            contentJsonObject.put("height", height);
            contentJsonObject.put("size", size);
            JSONObject messageJsonObject = new JSONObject();
            messageJsonObject.put("content", contentJsonObject);
            messageJsonObject.put("content_type", "IMAGE");
            jsonArray.put(messageJsonObject);
        } catch (JSONException e) {
            Log.e("EmotionForwardHelper", "forwardEmotion: ", e);
        }

        if (!TextUtils.isEmpty(jsonArray.toString())) {
            MapScriptable<String, String> mapScriptable = new MapScriptable<>();
            mapScriptable.put("message", jsonArray.toString());
            // Hands the serialized array under the key message to whatever handles
            // event_ims_message_forward in the app factory.
            AppFactory.instance().triggerEvent(context, "event_ims_message_forward", mapScriptable);
        }
    }

}
