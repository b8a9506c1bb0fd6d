package com.nd.android.im.im_email.sdk.dataService.forward.http.service;

import com.nd.android.im.im_email.sdk.exception.EmailException;

/**
 *  全局转发服务 Service Http接口
 */

public interface IEmailForwardHttpService {

    /**
     * 创建转发资源
     */
    String createEmailForwardResrouce(String forwardRes) throws EmailException;
}
