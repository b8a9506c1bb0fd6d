package com.nd.ent.presenter;

import java.lang.ref.WeakReference;

// Stand-in for the ent library's BasePresenter (outside code): holds the attached view weakly.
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
