/*
 * Turns Retrofit failures into this module's exception types, choosing by failure kind: network
 * errors, HTTP errors with or without a parsable error body, and all other kinds. Messages for the
 * network and other cases come from localized string resources. The constructor also installs a
 * process-wide RxJava error handler that prints stack traces, but only if none is registered yet.
 */
package com.nd.ele.android.coin.certificate.data.common;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.coin.certificate.data.exception.EleExamBizException;
import com.nd.ele.android.coin.certificate.data.exception.InternalServerException;
import com.nd.ele.android.coin.certificate.data.exception.NetworkException;
import com.nd.ele.android.coin.certificate.data.exception.SysException;
import com.nd.ele.android.coin.certificate.data.service.api.ErrorEntry;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class BasicErrorHandler implements ErrorHandler {

    public BasicErrorHandler() {
        // RxJava 1 allows only one registered error handler and throws if a second is set, so an
        // existing handler is kept.
        if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                e.printStackTrace();
            }
        });
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {
        Throwable rs;
        // The default branch covers Retrofit's remaining kinds, CONVERSION and UNEXPECTED.
        switch (err.getKind()) {
            case NETWORK:
                rs = new NetworkException(AppContextUtil.getString(R.string.ele_coin_network_error));
                break;
            case HTTP:
                Response response = err.getResponse();
                ErrorEntry errorEntry;
                try {
                    // A body that cannot be read as an ErrorEntry counts the same as having no
                    // response.
                    errorEntry = response == null ? null : (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                } catch (RuntimeException e) {
                    errorEntry = null;
                }
                if (errorEntry == null) {
                    // Without an entry, the raw Retrofit message is all that is left to report.
                    rs = new EleExamBizException(err.getMessage());
                } else {
                    // long internal server messages are replaced by a generic one
                    if("WAF/INTERNAL_SERVER_ERROR".equals(errorEntry.getCode())){
                        String errorMsg = errorEntry.getMessage();
                        // For this code only: a 31-character message is swapped for the generic
                        // text, while a 30-character or null message is kept.
                        if(errorMsg != null && errorMsg.length() > 30){
                            errorEntry.setMessage(AppContextUtil.getString(R.string.ele_coin_service_error));
                        }
                    }
                    rs = new InternalServerException(errorEntry);
                }
                break;
            default:
                rs = new SysException(AppContextUtil.getString(R.string.ele_coin_data_error));
                break;
        }

        return rs;
    }
}
