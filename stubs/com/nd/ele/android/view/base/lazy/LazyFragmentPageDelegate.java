// Stand-in for the ele view library's LazyFragmentPageDelegate (outside code): the page delegate of
// a fragment that belongs to a lazily initialised component, named by its key.
package com.nd.ele.android.view.base.lazy;

import android.os.Bundle;

import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

public class LazyFragmentPageDelegate extends RxPageDelegate {
    private final String componentKey;

    public LazyFragmentPageDelegate(Object fragment, ICallback<Bundle> onCreated, String componentKey) {
        super(fragment, onCreated);
        this.componentKey = componentKey;
    }

    public String getComponentKey() {
        return componentKey;
    }
}
