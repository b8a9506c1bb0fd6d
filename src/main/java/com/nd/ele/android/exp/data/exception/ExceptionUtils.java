package com.nd.ele.android.exp.data.exception;

import java.io.IOException;

import retrofit.RetrofitError;

/**
 * Sorts a load error into the kinds that the error view tells apart.
 */
public final class ExceptionUtils {

    /** No connection, or the connection broke. */
    public static final int TYPE_NETWORK = 1;
    /** The server answered with an error. */
    public static final int TYPE_SERVER = 2;
    /** Anything else, e.g. an empty answer. */
    public static final int TYPE_OTHER = 3;

    private ExceptionUtils() {
    }

    public static int transformExceptionType(Throwable throwable) {
        if (throwable instanceof ExpBizException) {
            return TYPE_SERVER;
        }
        if (throwable instanceof RetrofitError) {
            RetrofitError error = (RetrofitError) throwable;
            // Only a network-kind Retrofit error counts as network; HTTP, conversion and
            // unexpected kinds count as server errors.
            return error.getKind() == RetrofitError.Kind.NETWORK ? TYPE_NETWORK : TYPE_SERVER;
        }
        if (throwable instanceof IOException) {
            return TYPE_NETWORK;
        }
        // ExpOtherException, null and any other throwable end here.
        return TYPE_OTHER;
    }
}
