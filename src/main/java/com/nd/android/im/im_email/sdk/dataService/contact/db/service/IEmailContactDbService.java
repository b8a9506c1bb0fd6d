package com.nd.android.im.im_email.sdk.dataService.contact.db.service;

import com.nd.android.im.im_email.sdk.dataService.contact.db.entity.EmailContactEntity;

import java.util.List;

/**
 * Local store of email contacts, keyed by email address. Every method reports failure by returning
 * false or null instead of throwing.
 */
public interface IEmailContactDbService {

    /**
     * 修改联系人名字
     * @param remarkName 备注名
     * @param email 联系人email
     * @return 修改是否成功
     */
    boolean updateContactName(String remarkName, String email);

    /**
     *  更新联系人的最新邮件信息
     * @param email 联系人email
     * @param summary 与改联系人最新的邮件摘要
     * @param lastUpdateTime 与该联系人最新的邮件的时间
     * @return 更新是否成功
     */
    boolean updateContactLastMailInfo(String email, String summary, String lastUpdateTime);


    /**
     * 批量更新或者插入邮件联系人
     * @param contacts 要更新或者插入的邮件联系人
     * @return 更新或者插入是否成功
     */
    boolean saveOrUpdateContacts(List<EmailContactEntity> contacts);

    /**
     * 插入或者更新一条邮件联系人
     * @param entity 要更新或者插入的邮件联系人
     * @return 更新或者插入是否成功
     */
    boolean saveOrUpdateContact(EmailContactEntity entity);


    /**
     * 删除邮件联系人
     * @param contacts 要删除的邮件联系人
     * @return 删除成功
     */
     boolean deleteContacts(List<EmailContactEntity> contacts);

    /**
     * 删除邮件联系人
     * @param email 联系人email
     * @return 删除是否成功
     */
     boolean deleteContact(String  email);

    /**
     * 得到邮件联系人
     * @param email 邮件联系人的email
     * @return 邮件联系人
     */
    EmailContactEntity getEmailContact(String email);

    /**
     * 返回邮件联系人列表
     * @param offset 偏移量
     * @param count  数量
     * @return 指定范围内的邮件联系人列表
     */
    List<EmailContactEntity> getEmailContacts(long offset, long count);

    /**
     * 根据关键字搜索邮件联系人
     * @param keyword 关键字
     * @return 该关键字所对应的邮件联系人
     */
    List<EmailContactEntity> searchEmailContacts(String keyword);
}
