// Stand-in for the smartbaseutils library's L (outside code): the library's debug log, written to
// the Android log.
package com.mars.smartbaseutils.utils;

import android.util.Log;

public enum L {
    instance;

    public void logd(String tag, String msg) {
        Log.d(tag, msg);
    }
}
