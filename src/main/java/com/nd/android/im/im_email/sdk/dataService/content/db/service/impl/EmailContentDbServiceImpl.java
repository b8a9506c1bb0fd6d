/*
 * Stores and queries mail contents in the email_contents table of the database helper obtained for
 * a context and uid, through one ORMLite DAO that every method shares. Saving runs a whole batch
 * in a transaction and skips mail already stored under the same contact, language and server id;
 * reads filter by contact and, for lists, by language and a send-time bound. Failures are logged
 * and turned into false or null instead of being thrown, so for the single-value methods a missing
 * row and a failure look the same.
 */
package com.nd.android.im.im_email.sdk.dataService.content.db.service.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.nd.android.im.im_email.sdk.dataService.basic.dbHelper.EmailDatabaseHelper;
import com.nd.android.im.im_email.sdk.dataService.content.constant.EmailListDirection;
import com.nd.android.im.im_email.sdk.dataService.content.db.entity.EmailContentEntity;
import com.nd.android.im.im_email.sdk.dataService.content.db.service.IEmailContentDbService;
import com.nd.sdp.im.common.utils.ParamUtils;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class EmailContentDbServiceImpl implements IEmailContentDbService {
    /**
     * Keyed by the local email id, the table's primary key.
     */
    private Dao<EmailContentEntity, String> dao = null;
    private EmailDatabaseHelper databaseHelper;
    public EmailContentDbServiceImpl(Context context, String uid)
    {
        databaseHelper = EmailDatabaseHelper.getHelper(context, uid);
        dao = databaseHelper.getEmailContentDao();
    }

    @Override
    public boolean saveOrUpdateEmaiContent(final List<EmailContentEntity> emailContents) {
        boolean result = false;
        if (emailContents != null && emailContents.size() > 0) {
            // The transaction makes the batch all-or-nothing: any exception inside the callable
            // rolls back every row saved so far and leaves result false.
            TransactionManager tm = new TransactionManager(databaseHelper.getConnectionSource());
            final Callable<Boolean> callable = new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    for (EmailContentEntity item : emailContents) {
                        if (item == null) {
                            // Throwing, rather than skipping, rolls back the whole batch when one
                            // element is null.
                            throw new SQLException("entity cannot be null");
                        }

                        // The existence check returns false when emailId is empty or its query
                        // fails, so such items are always written, keyed by their local id.
                        if (!isEmailContentExists(item.getContactMail(), item.getLanguage(), item.getEmailId())) {
                            dao.createOrUpdate(item);
                        }
                    }
                    return true;
                }
            };

            try {
                result = tm.callInTransaction(callable);
            } catch (SQLException e) {
                Log.e("EmailContentDbService", "saveOrUpdateEmaiContent: " + e);
            }
        }


        return result;
    }

    @Override
    public boolean deleteEmailContentOnContact(String contactMail) {
        boolean result = false;
        // True only if at least one row was removed, so a contact with nothing stored also gives
        // false, like a failure.
        DeleteBuilder<EmailContentEntity, String> deleteBuilder = dao.deleteBuilder();
        try {
            deleteBuilder.where().eq(EmailContentEntity.Field_Contact_Mail, contactMail);
            int rowCount = deleteBuilder.delete();
            if (rowCount > 0)
            {
                result = true;
            }
        } catch (SQLException e) {
            Log.e("EmailContentDbService", "deleteEmailContentOnContact: " + e);
        }


        return result;
    }

    @Override
    public List<EmailContentEntity> getEmailContentList(String language, String contactMail, String sendTime,
                                                        int limit, EmailListDirection orderBy) {
        List<EmailContentEntity> result = null;
        try {
            QueryBuilder<EmailContentEntity, String> queryBuilder = dao.queryBuilder();
            Where<EmailContentEntity, String> where = queryBuilder.where()
                    .eq(EmailContentEntity.Field_Contact_Mail, contactMail)
                    .and()
                    .eq(EmailContentEntity.Field_Language, language);
            // Without both a send time and a direction there is no time bound, and the newest
            // limit rows of that contact and language are returned.
            if (!TextUtils.isEmpty(sendTime) && orderBy != null) {
                if (EmailListDirection.DIRECTION_LT == orderBy) {

                    where.and().lt(EmailContentEntity.Field_Send_Time, sendTime);
                } else {
                    where.and().gt(EmailContentEntity.Field_Send_Time, sendTime);
                }
            }

            // Returned newest first, whichever direction is given. A GT page takes the rows just
            // after sendTime.
            boolean ascending = !TextUtils.isEmpty(sendTime) && orderBy != null
                    && EmailListDirection.DIRECTION_LT != orderBy;
            // Example with send times 01 to 04 and limit 2: GT from 02 queries ascending, gets 03
            // and 04, and the reverse below makes it 04, 03; LT from 04 queries descending and
            // gets 03, 02.
            queryBuilder.orderBy(EmailContentEntity.Field_Send_Time, ascending).limit((long)limit);
            result = queryBuilder.query();
            if (ascending && result != null) {
                Collections.reverse(result);
            }
        } catch (SQLException e) {
            Log.e("EmailContentDbService", "getEmailContentList: " + e);
        }
        // Null means a query failure; no match gives an empty list.
        return result;
    }

    @Override
    public EmailContentEntity getLatestContent(String contactMail) {
        EmailContentEntity result = null;
        try {
            QueryBuilder<EmailContentEntity, String> queryBuilder = dao.queryBuilder();
            queryBuilder.where()
                    .eq(EmailContentEntity.Field_Contact_Mail, contactMail);
            // Newest here means the greatest server id as compared by the database, with local id
            // breaking ties; send time is not consulted, and ids are strings, so "9" beats "10".
            queryBuilder.orderBy(EmailContentEntity.Field_Email_ID, false)
                    .orderBy(EmailContentEntity.Field_Local_Email_ID, false);
            result = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            Log.e("EmailContentDbService", "getLatestContent: " + e);
        }

        return result;
    }

    @Override
    public String getLatestMailId(String contactMail) {
        String result = null;
        try {
            if (TextUtils.isEmpty(contactMail)) {
                // Thrown only to reach the catch below, so an empty contact is logged and yields
                // null like a query failure.
                throw new SQLException("getLatestMailId: contactMail cannot be empty");
            }
            QueryBuilder<EmailContentEntity, String> queryBuilder = dao.queryBuilder();
            // The not-null filter skips contents still waiting for a server id.
            queryBuilder.where()
                    .eq(EmailContentEntity.Field_Contact_Mail, contactMail)
                    .and()
                    .isNotNull(EmailContentEntity.Field_Email_ID);
            queryBuilder.orderBy(EmailContentEntity.Field_Email_ID, false);
            EmailContentEntity entity = queryBuilder.queryForFirst();
            result = entity == null ? null : entity.getEmailId();
        } catch (SQLException e) {
            Log.e("EmailContentDbService", "getLatestMailId: " + e);
        }
        return result;
    }

    @Override
    public String getOldestMailId(String contactMail) {
        String result = null;
        try {
            if (TextUtils.isEmpty(contactMail)) {
                throw new SQLException("getOldestMailId: contactMail cannot be empty");
            }
            QueryBuilder<EmailContentEntity, String> queryBuilder = dao.queryBuilder();
            queryBuilder.where()
                    .eq(EmailContentEntity.Field_Contact_Mail, contactMail)
                    .and()
                    .isNotNull(EmailContentEntity.Field_Email_ID);
            // Ascending order puts the smallest server id first, compared as text as in
            // getLatestMailId.
            queryBuilder.orderBy(EmailContentEntity.Field_Email_ID, true);
            EmailContentEntity entity = queryBuilder.queryForFirst();
            result = entity == null ? null : entity.getEmailId();
        } catch (SQLException e) {
            Log.e("EmailContentDbService", "getOldestMailId: " + e);
        }
        return result;
    }

    /**
     * Tells whether a content with this contact, language and server id is already stored; save
     * uses it to skip such duplicates.
     */
    private boolean isEmailContentExists(String contactMail, String language, String mid) {
        boolean result = false;
        try {
            if (TextUtils.isEmpty(mid)) {
                // An empty id cannot be matched, so it is logged and reported as not existing.
                throw new SQLException("mid cannot be empty");
            }
            QueryBuilder<EmailContentEntity, String> queryBuilder = dao.queryBuilder();
            queryBuilder.where()
                    .eq(EmailContentEntity.Field_Contact_Mail, contactMail)
                    .and()
                    .eq(EmailContentEntity.Field_Language, language)
                    .and()
                    .eq(EmailContentEntity.Field_Email_ID, mid);
            List<EmailContentEntity> entities = queryBuilder.query();
            // Any number of matching rows counts as existing.
            if (!ParamUtils.isListEmpty(entities)) {
                result = true;
            }
        } catch (SQLException e) {
            Log.e("EmailContentDbService", "isEmailContentExits: " + e);
        }


        return result;
    }

}
