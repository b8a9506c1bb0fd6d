/*
 * Declares no presenter methods; View2 lists the progress, delete, send and error callbacks that
 * MessageDeletePresenter drives.
 */
package com.nd.im.module_tm.ui.contract;

public interface MessageDeleteContract {


    interface View2 {
        void showMessage(int resId);

        void onDeleted();

        void onSendError(Throwable e);

        void onSent();

        void hideLoading();

        void showError(Throwable e);
    }
}
