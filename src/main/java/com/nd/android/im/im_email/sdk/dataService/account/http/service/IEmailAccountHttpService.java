package com.nd.android.im.im_email.sdk.dataService.account.http.service;

import com.nd.android.im.im_email.sdk.dataService.account.http.model.EmailAccountModel;
import com.nd.android.im.im_email.sdk.exception.EmailException;

/**
 * Contract for the remote email account binding. Every failure reaches callers as EmailException,
 * so they handle one checked type.
 */
public interface IEmailAccountHttpService {

    /**
     * 获取邮箱账号信息
     * @return 邮箱账号信息
     * @throws EmailException 错误信息
     */
    public EmailAccountModel getEmailAccount() throws EmailException;

    /**
     * 解绑
     * @throws EmailException 错误信息
     */
    public void unbind() throws EmailException;

    /**
     * 绑定
     * @param strToken token
     * @throws EmailException 错误信息
     */
    public void bind(String strToken) throws EmailException;


}
