package com.nd.android.coresdk.common.orm.frame.exception;

/** A failed database operation of the IM core's ORM. */
public class DbException extends Exception {
    /**
     * Only wraps another failure; the cause carries the real error.
     */
    public DbException(Throwable cause) {
        super(cause);
    }
}
