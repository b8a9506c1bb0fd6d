package com.nd.android.coresdk.common.enumConst;

/** Which way from a timestamp messages are read: older ones (UP) or newer ones (DOWN). */
public enum Direction {
    UP,
    DOWN
}
