/*
 * Carries a server error code, a Retrofit failure kind or a plain message, each set by a different
 * constructor. getMessage returns the stored text, or a localized load-failure string when that
 * text is null or empty, so callers always get displayable text.
 */
package nd.sdp.elearning.studytasks.request.exception;

import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.frame.util.AppContextUtils;

import retrofit.RetrofitError;

/**
 * 业务异常类
 */
public class BizException extends RuntimeException {
    private RetrofitError.Kind errorKind;
    private String code;
    private String message;

    public BizException() {
        super();
    }

    public BizException(String detailMessage) {
        super(detailMessage);
        this.message = detailMessage;
    }

    /**
     * @param code    BizException归属code
     * @param message BizException内容信息
     */
    public BizException(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public BizException(Throwable throwable) {
        super(throwable);
    }

    /**
     * The error handler uses this for NETWORK and CONVERSION failures; code stays null here.
     */
    public BizException(RetrofitError.Kind networkError, String error) {
        this.errorKind = networkError;
        this.message = error;
    }

    public BizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.message = detailMessage;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        if (TextUtils.isEmpty(message))
            return AppContextUtils.getContext().getString(R.string.el_task_load_fail);
        else
            return message;
    }

    public RetrofitError.Kind getErrorKind() {
        return errorKind;
    }
}
