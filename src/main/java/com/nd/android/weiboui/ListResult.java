package com.nd.android.weiboui;

import com.nd.android.weiboui.bean.MicroblogInfoExtList;

/**
 * The outcome of one list load,
 * the page on success or the error.
 */
public class ListResult {

    private final MicroblogInfoExtList data;
    private final Exception error;

    public ListResult(MicroblogInfoExtList data, Exception error) {
        this.data = data;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public MicroblogInfoExtList getData() {
        return data;
    }

    public Exception getError() {
        return error;
    }
}
