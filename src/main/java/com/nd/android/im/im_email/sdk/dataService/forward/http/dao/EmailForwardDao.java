/*
 * Turns a locally stored forward into a resource id in three steps. It finds a key-value provider
 * by name in the app's data center. It reads the saved forward contents for the local id through
 * the database service. It then asks the provider for the string stored under those contents. If
 * any step yields nothing, the call stops with an EmailException.
 */
package com.nd.android.im.im_email.sdk.dataService.forward.http.dao;

import android.text.TextUtils;

import com.nd.android.im.im_email.sdk.dataService.EmailDataServiceFactory;
import com.nd.android.im.im_email.sdk.dataService.basic.dao.EmailBaseRestDao;
import com.nd.android.im.im_email.sdk.dataService.forward.db.entity.EmailForwardEntity;
import com.nd.android.im.im_email.sdk.exception.EmailException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

public class EmailForwardDao extends EmailBaseRestDao<EmailForwardEntity> {

    public EmailForwardDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String createEmailForwardResrouce(String localId) throws EmailException {
        IKvDataProvider provider = AppFactory.instance().getIApfData().getDataCenter()
                .getKvProvider("nd.sdp.android.im.sdk.im.dataProvider.ChatMsgForwardDataProvider");
        if (provider == null) {
            throw new EmailException("EmailForwardDao, ChatMsgForwardDataProvider is null");
        }

        EmailForwardEntity entity = EmailDataServiceFactory.getInstance().getEmailForwardDbService()
                .getForwardEntity(localId);
        if (entity == null) {
            throw new EmailException("EmailForwardDao, getForwardEntity from db failed");

        }

        // The forward contents are used as the lookup key; a null or empty reply counts as having
        // no resource id.
        String result = provider.getString(entity.getForwardContents());
        if (TextUtils.isEmpty(result)) {
            throw new EmailException("EmailForwardDao, createEmailForwardResrouce failed: rid is empty");
        }
        return result;
    }

}
