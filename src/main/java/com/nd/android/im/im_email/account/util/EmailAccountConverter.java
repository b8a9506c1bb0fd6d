package com.nd.android.im.im_email.account.util;

import com.nd.android.im.im_email.sdk.dataService.account.db.entity.EmailAccountEntity;
import com.nd.android.im.im_email.sdk.dataService.account.http.model.EmailAccountModel;

/**
 * 邮件账户转换类
 *
 */
public final class EmailAccountConverter {

    public static EmailAccountEntity toEntity(EmailAccountModel model) {
        // Null means the server returned no account; getAccount treats it as unbound.
        if (model == null) {
            return null;
        }

        EmailAccountEntity entity = new EmailAccountEntity();
        entity.setEmail(model.getEmail());
        entity.setUserId(model.getUserId());
        entity.setBindTime(model.getBindTime());

        return entity;
    }
}
