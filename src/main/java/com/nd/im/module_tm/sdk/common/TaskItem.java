/*
 * Pairs a FileTask with an int count through plain getters and setters; count starts at 0 and
 * message at null until they are set.
 */
package com.nd.im.module_tm.sdk.common;

import com.nd.im.module_tm.sdk.attachment.FileTask;

public class TaskItem {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public FileTask getMessage() {
        return message;
    }

    public void setMessage(FileTask message) {
        this.message = message;
    }

    private FileTask message;
}
