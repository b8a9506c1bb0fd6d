package com.nd.android.coresdk.common.singleInstanceInterface;

/** A singleton that Instance.get makes (through its no-argument constructor) and keeps per user. */
public interface SingleInstantiatable {
}
