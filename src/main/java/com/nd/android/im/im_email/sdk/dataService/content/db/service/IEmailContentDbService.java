/*
 * Declares the local storage of mail contents per contact: batch saving, deletion, paged listing
 * around a send time and lookups of the newest content and the newest or oldest server id.
 */
package com.nd.android.im.im_email.sdk.dataService.content.db.service;

import com.nd.android.im.im_email.sdk.dataService.content.constant.EmailListDirection;
import com.nd.android.im.im_email.sdk.dataService.content.db.entity.EmailContentEntity;

import java.util.List;

/**
 * 邮件内容数据库服务类
 */
public interface IEmailContentDbService {
    /**
     * 保存或更新邮件内容，已存在相同联系人、语言和邮件Id的内容会被跳过
     */
    boolean saveOrUpdateEmaiContent(List<EmailContentEntity> list);

    /**
     * 删除联系人所有的邮件内容
     */
    boolean deleteEmailContentOnContact(String contactMail);

    /**
     * 获取联系人语言类型下的邮件内容列表
     */
    List<EmailContentEntity> getEmailContentList(String language, String contactMail, String sendTime,
                                                 int limit, EmailListDirection orderBy);

    /**
     * 获取联系人最新的一封邮件内容
     */
    EmailContentEntity getLatestContent(String contactMail);

    /**
     * 获取联系人本地最新的邮件Id
     */
    String getLatestMailId(String contactMail);

    /**
     * Returns the contact's smallest stored server mail id, the counterpart of getLatestMailId.
     */
    String getOldestMailId(String contactMail);

}
