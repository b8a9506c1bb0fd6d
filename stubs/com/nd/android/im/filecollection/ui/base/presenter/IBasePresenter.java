/*
 * Stand-in for the file collection UI library's IBasePresenter, which is outside code: a page presenter and the view it drives.
 */
package com.nd.android.im.filecollection.ui.base.presenter;

import android.content.Context;

public interface IBasePresenter {

    interface IBaseView {
        Context getContext();

        void toast(int resId);

        /** The message of resId, followed by the error's. */
        void toast(Throwable throwable, int resId);

        void finishActivity();
    }
}
