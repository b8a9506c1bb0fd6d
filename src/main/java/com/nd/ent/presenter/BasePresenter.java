package com.nd.ent.presenter;

import java.lang.ref.WeakReference;

// A presenter's base: holds the attached view weakly.
public class BasePresenter<V> {
    private WeakReference<V> mView;

    public void onViewAttach(V view) {
        mView = new WeakReference<>(view);
    }

    public void onViewDetach() {
        mView = null;
    }

    public V getView() {
        return mView == null ? null : mView.get();
    }
}
