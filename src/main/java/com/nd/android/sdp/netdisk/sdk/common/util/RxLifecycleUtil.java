/*
 * Picks an RxLifecycle transformer for the given owner. A View's stream ends when the view
 * detaches, and a NetdiskBaseActivity uses its own lifecycle provider. Any other object gets null.
 */
package com.nd.android.sdp.netdisk.sdk.common.util;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.android.sdp.netdisk.ui.activity.NetdiskBaseActivity;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;

public class RxLifecycleUtil {

    public static <E, T> Observable.Transformer<T, T> bindLifecycle(E e) {
        if (e instanceof View) {
            return RxLifecycle.bindView(RxView.detaches((View) e));
        } else if (e instanceof NetdiskBaseActivity) {
            return ((NetdiskBaseActivity) e).getLifecycleProvider().bindToLifecycle();
        }
        return null;
    }
}
