/*
 * Resolves a caller's display name for the view: the raw user number is shown immediately, then
 * replaced by each name NameCache emits; lookup errors are only logged.
 */
package com.nd.p2pcomm.presenter.impl;

import com.mars.smartbaseutils.uc.NameCache;
import com.nd.common.utils.DebugUtils;
import com.nd.p2pcomm.presenter.P2PInteractionContract;

import rx.Observer;

public class P2PInteractionPresenter implements P2PInteractionContract.Presenter {
    private P2PInteractionContract.View view;

    public P2PInteractionPresenter(P2PInteractionContract.View view) {
        this.view = view;
    }

    @Override
    public void getCallerName(String userNumber) {
        // The number is shown first so the view has a label even if the name lookup fails.
        if (view != null) {
            view.onCallerNameChange(userNumber);
        }
        // Every emitted name overwrites the label, so the last one emitted is what the view keeps.
        NameCache.instance.getUserNameObservable(userNumber).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A null throwable logs an empty message.
                DebugUtils.loges("P2PInteractionPresenter", e != null ? e.getMessage() : "");
            }

            @Override
            public void onNext(String userName) {
                if (view != null) {
                    view.onCallerNameChange(userName);
                }
            }
        });
    }
}
