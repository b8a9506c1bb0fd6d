package com.nd.audio.transform.presenter;

import android.content.Context;

/**
 * Turns one audio file into text for a view.
 */
public interface IAudioToTextPresenter {

    void init(Context context);

    void quit();

    /**
     * path names the audio file. md5 is passed as the page received it and may be absent.
     */
    void startTranslate(String path, String md5);

    interface IView {
        Context getContext();

        void onConvertBegin();

        void onConvertError(String content);

        void onConvertResult(String content);
    }
}
