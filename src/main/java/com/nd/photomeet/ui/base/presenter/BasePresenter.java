/*
 * Holds the one view a presenter is bound to, from onViewAttach until onViewDetach. Subclasses
 * call checkViewAttached before using getView, which returns null once the view is detached.
 */
package com.nd.photomeet.ui.base.presenter;

import android.support.annotation.CallSuper;

import com.nd.photomeet.ui.base.view.MVPView;

/**
 * 基类 {@link Presenter}的默认实现
 */
public class BasePresenter<T extends MVPView> implements Presenter<T> {

    private T mView;

    /**
     * Overriders must call super, or mView is never set and checkViewAttached throws.
     */
    @CallSuper
    @Override
    public void onViewAttach(T view) {
        mView = view;
    }

    @CallSuper
    @Override
    public void onViewDetach() {
        mView = null;
    }

    public final boolean isViewAttached() {
        return mView != null;
    }

    public final T getView() {
        return mView;
    }

    public final void checkViewAttached() {
        if (!isViewAttached()) throw new ViewNotAttachedException();
    }

    public static final class ViewNotAttachedException extends RuntimeException {
        public ViewNotAttachedException() {
            super("Please call Presenter.onViewAttach(MVPView) before requesting data to the Presenter");
        }
    }
}
