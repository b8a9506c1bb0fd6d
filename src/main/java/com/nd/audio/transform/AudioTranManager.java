/*
 * Reaches a dynamically loaded audio-to-text plugin through a binder fetched by plugin name and
 * provider class name, then calls that plugin's remote interface. Both operations build the same
 * BinderInfo, hand it to BinderFetcher with the application context, and do their work in the
 * fetch callback. getTranslateObservable wraps this in an RxJava Observable that makes the remote
 * call on a new thread and delivers on the Android main thread. startAudioToTextActivity only
 * fires the remote launch and prints failures. One eagerly created instance is shared, and it
 * holds no state.
 */
package com.nd.audio.transform;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Keep;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.audio.transform.sdk.IAudioTranOpBinder;
import com.nd.sdp.android.plugin.BinderFetcher;
import com.nd.sdp.android.plugin.capability.IFetchBinderCallback;
import com.nd.sdp.android.plugin.pinfo.BinderInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 在线音频转文字
 */
@Keep
public final class AudioTranManager {
    /**
     * 动态插件的名字
     */
    private static final String PLUGIN_NAME = "com.nd.sdp.android.plugin.dynamicbinder.audio_tran";
    /**
     * 插件中向外提供binder的类名
     */
    private static final String BIND_PROVIDER_NAME = "com.nd.audio.transform.AudioTranOpBinderProvider";

    /**
     * Created when the class loads; with the private constructor this is the only instance.
     */
    private static AudioTranManager sInstance = new AudioTranManager();

    private AudioTranManager() {

    }

    public static AudioTranManager getInstance() {
        return sInstance;
    }

    /**
     * 在线音频转文字
     *
     * @param context        Context
     * @param audioPath      手机上的语音文件路径
     * @param targetLanguage 目标语言
     * @return String
     */
    public Observable<String> getTranslateObservable(final Context context, final String audioPath,
                                                     final TargetLanguage targetLanguage) {
        // Nothing runs until someone subscribes, and each subscriber triggers its own binder
        // fetch; emissions are then observed on the Android main thread.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                BinderInfo binderInfo = new BinderInfo(PLUGIN_NAME, BIND_PROVIDER_NAME);
                binderInfo.pluginDesc = context.getString(R.string.audio_sdk_audio_to_text);
                // A failed fetch reaches the subscriber as onError through onFailed below.
                BinderFetcher.fetchBinder(context.getApplicationContext(), binderInfo, new IFetchBinderCallback() {
                    @Override
                    public void onSuccess(IBinder binder) {
                        // Wraps the raw binder in the plugin's remote interface; any call on it
                        // may throw RemoteException.
                        final IAudioTranOpBinder binderTmp = IAudioTranOpBinder.Stub.asInterface(binder);
                        // The remote call runs on a fresh thread, not on the thread that delivered
                        // onSuccess.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    // Emits the plugin's result for this path and language code as
                                    // the stream's single value.
                                    subscriber.onNext(binderTmp.getTranslateObservable(audioPath,
                                            targetLanguage.getLan()));
                                } catch (RemoteException e) {
                                    // Calls the enclosing callback's onFailed, so a remote failure
                                    // reaches the subscriber as onError.
                                    onFailed(e);
                                } finally {
                                    subscriber.onCompleted();
                                }
                            }
                        }.start();
                    }

                    @Override
                    public void onFailed(Exception e) {
                        subscriber.onError(e);
                    }
                });

            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 跳转音频转文字页
     *
     * @param context   Context
     * @param audioPath audioPath
     */
    public void startAudioToTextActivity(final Context context, final String audioPath) {
        // Fetches the same plugin binder as getTranslateObservable but returns nothing, so the
        // caller gets no sign of success or failure.
        BinderInfo binderInfo = new BinderInfo(PLUGIN_NAME, BIND_PROVIDER_NAME);
        binderInfo.pluginDesc = context.getString(R.string.audio_sdk_audio_to_text);
        BinderFetcher.fetchBinder(context.getApplicationContext(), binderInfo, new IFetchBinderCallback() {
            @Override
            public void onSuccess(IBinder iBinder) {
                IAudioTranOpBinder binder = IAudioTranOpBinder.Stub.asInterface(iBinder);
                try {
                    binder.startAudioToTextActivity(audioPath);
                } catch (RemoteException e) {
                    // this is the anonymous callback, so a remote failure ends in the same
                    // stack-trace print as a failed fetch.
                    this.onFailed(e);
                }
            }

            @Override
            public void onFailed(Exception e) {
                e.printStackTrace();
            }
        });
    }
}
