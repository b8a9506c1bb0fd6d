/*
 * Declares the operations for sending an email that forwards chat messages, resending an already
 * built forward email, reading back the stored forward record by local email id, and watching
 * emails as they are sent.
 */
package com.nd.android.im.im_email.forward;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.android.im.im_email.content.AssociateEmailContent;
import com.nd.android.im.im_email.content.EmailContentWrapper;
import com.nd.android.im.im_email.content.service.EmailIdCallback;
import com.nd.android.im.im_email.message.model.BaseMessage;
import com.nd.android.im.im_email.sdk.dataService.forward.db.entity.EmailForwardEntity;

import java.util.List;

import rx.Observable;

/**
 * Both send methods return void, so a caller learns of a new email only through the optional
 * EmailIdCallback or the stream from observeEmails.
 */
public interface ForwardService {

    /**
     * 发转发邮件
     */
    void sendForwardEmail(@NonNull String fromId, @NonNull String toId, List<BaseMessage> messages, @Nullable EmailIdCallback callback);

    /**
     * 发邮件
     */
    void sendEmail(AssociateEmailContent emailContent);


    /**
     * 获取转发邮件
     */
    Observable<EmailForwardEntity> getForwardEntity2(String localEmailId);

    /**
     * 监听新发的邮件
     */
    Observable<EmailContentWrapper> observeEmails();
}
