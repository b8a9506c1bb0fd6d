package com.nd.sdp.live.core.base;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * The base of the live server's beans: each is read from JSON and passed in Bundles and Intents.
 */
public abstract class BaseEntity implements Parcelable, Serializable {
}
