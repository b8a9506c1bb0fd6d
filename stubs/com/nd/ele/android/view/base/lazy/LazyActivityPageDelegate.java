// Stand-in for the ele view library's LazyActivityPageDelegate (outside code): the page delegate of
// an activity that belongs to a lazily initialised component, named by its key.
package com.nd.ele.android.view.base.lazy;

import android.os.Bundle;

import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

public class LazyActivityPageDelegate extends RxPageDelegate {
    private final String componentKey;

    public LazyActivityPageDelegate(Object activity, ICallback<Bundle> onCreated, String componentKey) {
        super(activity, onCreated);
        this.componentKey = componentKey;
    }

    public String getComponentKey() {
        return componentKey;
    }
}
