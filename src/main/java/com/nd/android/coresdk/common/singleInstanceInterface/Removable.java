package com.nd.android.coresdk.common.singleInstanceInterface;

/** A singleton bound to the user: dropped on clear and when the user changes. */
public interface Removable extends SingleInstantiatable {
}
