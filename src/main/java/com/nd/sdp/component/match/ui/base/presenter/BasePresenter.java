/*
 * Holds the view attached through onViewAttach until onViewDetach clears it; getView returns null
 * before attach and after detach, so subclasses must check it before use.
 */
package com.nd.sdp.component.match.ui.base.presenter;

import android.support.annotation.CallSuper;

import com.nd.sdp.imapp.fix.Hack;

public class BasePresenter<T extends MVPView> implements Presenter<T> {
    private T mView;

    public BasePresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @CallSuper
    public void onViewAttach(T pT) {
        this.mView = pT;
    }

    @Override
    @CallSuper
    public void onViewDetach() {
        this.mView = null;
    }

    public final T getView(){
        return mView;
    }
}
