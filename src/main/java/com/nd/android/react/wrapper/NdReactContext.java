package com.nd.android.react.wrapper;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * The React context an event or call came from, together with the id of the host that shows it:
 * the instance id of an NdReactFragment, or 0 for a page hosted directly by an NdReactActivity.
 */
public class NdReactContext {

    private final ReactApplicationContext mReactApplicationContext;
    private final int mId;

    /**
     * The id must follow the class rule. A nonzero id is a key of
     * NdReactFragment.sSystemProxyCache.
     */
    public NdReactContext(ReactApplicationContext reactApplicationContext, int id) {
        mReactApplicationContext = reactApplicationContext;
        mId = id;
    }

    public ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }

    /** Host id: the fragment instance id, or 0 when the host is an activity. */
    public int getId() {
        return mId;
    }
}
