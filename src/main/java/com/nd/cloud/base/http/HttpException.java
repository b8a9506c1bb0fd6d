/*
 * Defines the error type for HTTP failures. The factories map a status code to ServerHttpException
 * for 500 and above, ClientHttpException for 400–499, or a plain HttpException otherwise, with a
 * localized message when a context is given. Transport errors are wrapped with a network-error
 * message. Because it extends IOException, callers that catch IOException also receive it.
 */
package com.nd.cloud.base.http;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;

public class HttpException extends IOException {

    public HttpException(String errMsg) {
        super(errMsg);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HttpException(String message, Exception err) {
        super(message, err);
    }

    /**
     * Example: 503 with a null context gives ServerHttpException "Server Error, Code:503", and 302
     * falls into the unknown branch. The localized formats are filled with the code as their only
     * argument.
     */
    public static final HttpException createHttpException(Context context, int rspCode) {
        HttpException error;
        if (rspCode >= 500) {
            String errFmt = (context == null)? "Server Error, Code:%d"
                    : context.getString(R.string.co_base_error_server_fmt);
            error = new ServerHttpException(String.format(errFmt, rspCode));
        } else if (rspCode >= 400 && rspCode < 500) {
            String errFmt = (context == null)? "Client Error, Code:%d"
                    : context.getString(R.string.co_base_error_client_fmt);
            error = new ClientHttpException(String.format(errFmt, rspCode));
        } else {
            String errFmt = (context == null)? "Unknown Error, Code:%d"
                    : context.getString(R.string.co_base_error_unknown_fmt);
            error = new HttpException(String.format(errFmt, rspCode));
        }

        return error;
    }

    /**
     * The message always comes from the application context held by AppFactory, and err is kept as
     * the cause.
     */
    public static final HttpException createHttpException(Exception err) {
        String errStr = AppFactory.instance().getApplicationContext().getString(R.string.co_base_error_network);
        return new HttpException(errStr, err);
    }

    /**
     * This subtype lets callers pick out 5xx failures by type.
     */
    public static class ServerHttpException extends HttpException {

        public ServerHttpException(String errMsg) {
            super(errMsg);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * This subtype lets callers pick out 4xx failures by type.
     */
    public static class ClientHttpException extends HttpException {

        public ClientHttpException(String errMsg) {
            super(errMsg);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
