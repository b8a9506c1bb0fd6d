package com.nd.android.coresdk.common.singleInstanceInterface;

/** A singleton that stays cached and resets its own state on clear. */
public interface Clearable extends SingleInstantiatable {
    /**
     * Called on clear in place of dropping the instance.
     */
    void clear();
}
