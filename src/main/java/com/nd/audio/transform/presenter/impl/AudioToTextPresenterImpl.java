/*
 * Drives one speech-to-text run for an IView. It picks English or Chinese from the app's accept
 * language, subscribes to the translation stream, and forwards results and errors to the view.
 * Only one subscription is kept, and a new startTranslate or quit cancels the previous one. Text
 * chunks are joined in resultBuilder, so the view always receives the whole text received so far.
 */
package com.nd.audio.transform.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.cloud.SpeechError;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.audio.transform.AudioTranOp;
import com.nd.audio.transform.TargetLanguage;
import com.nd.audio.transform.presenter.IAudioToTextPresenter;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import rx.Subscriber;
import rx.Subscription;

public class AudioToTextPresenterImpl implements IAudioToTextPresenter {

    private IView view;

    /**
     * Reset at each startTranslate; holds the concatenation of all non-empty chunks.
     */
    private StringBuilder resultBuilder = new StringBuilder();

    private Subscription subscription ;

    public AudioToTextPresenterImpl(IView view) {
        this.view = view;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void quit() {
        if(subscription != null){
            subscription.unsubscribe();
        }
    }

    @Override
    public void startTranslate(String path, String md5) {

        if (view != null) {
            view.onConvertBegin();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        resultBuilder.setLength(0);

        String curLanguage = ClientResourceUtils.getAppMafAcceptLanguage();
        TargetLanguage targetLanguage;
        // For example "en-US" selects EN, while any other value, such as "zh-CN" or "fr", falls
        // back to ZH.
        if (curLanguage.startsWith("en")) {
            targetLanguage = TargetLanguage.EN;
        } else {
            targetLanguage = TargetLanguage.ZH;
        }

        subscription = new AudioTranOp().getTranslateObservable(view.getContext(), path, targetLanguage).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Speech SDK errors get the SDK's plain description, except code 10118, which gets
                // the local no-data text.
                if (e instanceof SpeechError) {
                    // 10118: 没有音频数据
                    if (((SpeechError) e).getErrorCode() == 10118) {
                        view.onConvertError(view.getContext().getString(R.string.audio_sdk_audio_no_data_failed));
                    } else {
                        view.onConvertError(((SpeechError) e).getPlainDescription(true));
                    }
                } else {
                    // Other errors show their own message, or a generic failure text when that
                    // message is null or empty.
                    String errorMsg = e.getMessage();
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = view.getContext().getString(R.string.audio_sdk_audio_to_text_failed);
                    }
                    view.onConvertError(errorMsg);
                }
            }

            @Override
            public void onNext(String s) {
                // Empty chunks are skipped; for example, chunks "ab" then "cd" reach the view as
                // "ab" and then "abcd".
                if (!TextUtils.isEmpty(s)) {
                    resultBuilder.append(s);
                    notifyResult(resultBuilder.toString());
                }
            }
        });
    }

    private void notifyResult(String result) {
        if (view != null) {
            view.onConvertResult(result);
        }
    }
}
