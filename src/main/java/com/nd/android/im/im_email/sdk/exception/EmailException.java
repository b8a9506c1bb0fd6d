/*
 * Wraps errors from the data and REST layers into one checked exception that carries an HTTP
 * status, a business error code and a message. Each constructor fills these three fields from its
 * source. getMessage returns the stored field rather than the message given to Throwable, so
 * setMessage changes what callers see.
 */
package com.nd.android.im.im_email.sdk.exception;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * biz-email模块的exception
 */

public class EmailException extends Exception {

    private static final long serialVersionUID = 1L;
    /**
     * http请求返回状态码，参考http状态码相关定义
     */
    private int httpCode;
    /**
     * 扩展错误返回信息中的code，参考返回错误码定义
     */
    private String businessCode;
    /**
     * 返回错误信息
     */
    private String message;

    /**
     * A null DaoException leaves httpCode at 0 and both strings null. businessCode stays null when
     * no extra error info is attached.
     */
    public EmailException(DaoException daoException) {
        super();
        if (daoException == null) {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return;
        }
        this.message = daoException.getMessage();
        this.httpCode = daoException.getCode();
        // 获取扩展错误信息
        if (daoException.getExtraErrorInfo() != null) {
            this.businessCode = daoException.getExtraErrorInfo().getCode();
        }

    }

    /**
     * Unlike the DaoException form, httpCode is read only when a status object exists; otherwise
     * it stays 0.
     */
    public EmailException(ResourceException resException) {
        super();
        if (resException == null) {
            return;
        }
        this.message = resException.getMessage();
        // 获取http状态码
        if (resException.getStatus() != null) {
            this.httpCode = resException.getStatus().getCode();
        }
        // 获取扩展错误信息
        if (resException.getExtraErrorInfo() != null) {
            this.businessCode = resException.getExtraErrorInfo().getCode();
        }
    }

    public EmailException(String message, int httpCode, String bizCode) {
        super(message);
        this.httpCode = httpCode;
        this.businessCode = bizCode;
        this.message = message;
    }

    public EmailException(String message) {
        super(message);
        this.message = message;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    /**
     * Returns the field, not Throwable's own message. In the two wrapping constructors super()
     * gets no text, so this field is the only place the message is kept.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
