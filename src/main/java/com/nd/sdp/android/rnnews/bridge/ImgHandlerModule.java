package com.nd.sdp.android.rnnews.bridge;

import android.util.Base64;

import com.bumptech.glide.Glide;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImgHandlerModule  extends ReactContextBaseJavaModule {

    public ImgHandlerModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        return "ImgHandler";
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        return constants;
    }

    @ReactMethod
    public void getPicsPath(final String pics, final Promise promise) {
        // The work runs on Schedulers.io because each Glide get() blocks until its file is ready.
        Observable.create(new Observable.OnSubscribe<WritableMap>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super WritableMap> subscriber) {
                try {
                    WritableMap picMap = Arguments.createMap();
                    JSONArray ja = new JSONArray(pics);
                    // Entries that fail, or that start with neither http nor data:, are left out.
                    // The resolved map can therefore hold fewer keys than the array has entries.
                    for (int i = 0; i < ja.length(); i++) {
                        String imgUrl = ja.getString(i);
                        File file = null;
                        try {
                            if (imgUrl.startsWith("http")) {
                                // startsWith("http") matches both http and https.
                                // Integer.MIN_VALUE for width and height asks Glide for the
                                // original size, and get() waits for the download to finish.
                                file = Glide
                                        .with(getReactApplicationContext())
                                        .load(imgUrl)
                                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                            } else if (imgUrl.startsWith("data:")) {
                                String imgData = imgUrl;
                                // Everything after the first comma is taken as the Base64 payload,
                                // so "data:image/png;base64,XYZ" gives "XYZ". With no comma,
                                // indexOf returns -1 and the whole string is decoded.
                                int index = imgData.indexOf(",") + 1;
                                imgData = imgData.substring(index);

                                file = Glide
                                        .with(getReactApplicationContext())
                                        .load(Base64.decode(imgData, Base64.DEFAULT))
                                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                            }
                            if (file != null) {
                                // Keyed by the original input string, so JS can look up each of
                                // its own entries directly.
                                picMap.putString(imgUrl, "file://" + file.getPath());
                            }

                        } catch (Exception e) {
                            Logger.e(ImgHandlerModule.class, e.getMessage());
                        }
                    }

                    subscriber.onNext(picMap);
                    subscriber.onCompleted();

                } catch (Exception e) {
                    // Only a failure outside the per-item catch reaches here and rejects the
                    // promise, for example when pics is not a valid JSON array.
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WritableMap>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        promise.reject(e);
                    }

                    @Override
                    public void onNext(WritableMap writableMap) {
                        promise.resolve(writableMap);
                    }
                });
    }

    @ReactMethod
    public void getImageBaseUrl(Promise promise) {
        File imageCacheDir = Glide.getPhotoCacheDir(getReactApplicationContext());
        String imageCacheDirPath = imageCacheDir.getPath();
        imageCacheDirPath = "file://" + imageCacheDirPath;
        promise.resolve(imageCacheDirPath);
    }

}
