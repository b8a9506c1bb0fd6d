/*
 * Holds the presenter's single view reference between attachView and detachView; subclasses read
 * view directly.
 */
package com.nd.sdp.relation.presenter;

import com.nd.sdp.relation.view.IView;

public class BasePresenter2<T> {
    protected IView<T> view;

    public void attachView(IView<T> view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }
}
