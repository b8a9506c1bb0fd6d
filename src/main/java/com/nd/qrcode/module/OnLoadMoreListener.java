package com.nd.qrcode.module;

import android.content.Context;

/**
 * A handler that gets a scanned content before the component; true when it took it.
 */
public interface OnLoadMoreListener {

    /**
     * Returns false to let the component handle the content itself.
     */
    boolean handle(Context context, String content);
}
