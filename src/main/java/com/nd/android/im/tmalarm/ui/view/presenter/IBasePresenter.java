package com.nd.android.im.tmalarm.ui.view.presenter;

public interface IBasePresenter {
    void destroy();

    /**
     * What every presenter's view offers: a pending indicator and toasts.
     */
    interface IBaseView {
        void showPending(int strResId);

        void dismissPending();

        void toast(int strResId);

        void toast(String message);

        void toast(Throwable e, int defaultStrResId);
    }
}
