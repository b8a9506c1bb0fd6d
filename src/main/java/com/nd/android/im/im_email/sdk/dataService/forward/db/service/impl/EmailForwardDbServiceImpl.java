/*
 * Reads and writes forward rows through an ORMLite dao, which the constructor takes from the
 * database helper for the given context and user. Saving uses createOrUpdate keyed on the local
 * email id, so a second save with the same id replaces the stored contents. Both methods log SQL
 * errors and return false or null instead of throwing.
 */
package com.nd.android.im.im_email.sdk.dataService.forward.db.service.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nd.android.im.im_email.sdk.dataService.basic.dbHelper.EmailDatabaseHelper;
import com.nd.android.im.im_email.sdk.dataService.forward.db.entity.EmailForwardEntity;
import com.nd.android.im.im_email.sdk.dataService.forward.db.service.IEmailForwardDbService;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.sql.SQLException;
import java.util.List;

public class EmailForwardDbServiceImpl implements IEmailForwardDbService {

    private Dao<EmailForwardEntity, String> emailForwardDao = null;


    public EmailForwardDbServiceImpl(Context context, String user) {
        EmailDatabaseHelper emailDatabaseHelper = EmailDatabaseHelper.getHelper(context, user);
        emailForwardDao = emailDatabaseHelper.getEmailForwardDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean saveOrUpdateForwardContent(EmailForwardEntity entity) {
        if (entity == null) {
            return false;
        }
        try {
            // A null or empty key is raised as a SQLException, so it takes the same
            // log-and-return-false path as a database error.
            if (TextUtils.isEmpty(entity.getLocalEmailId())){
                throw new SQLException("localEmailId cannot be empty");
            }
            Dao.CreateOrUpdateStatus status = emailForwardDao.createOrUpdate(entity);
            // A null status, or one that reports neither a create nor an update, falls through to
            // false.
            if (status != null && (status.isCreated() || status.isUpdated())) {
                return true;
            }
        } catch (SQLException e) {
            Log.e("EmailForwardDbService", "saveOrUpdateForwardContent: " + e);
        }
        return false;
    }

    @Override
    public EmailForwardEntity getForwardEntity(String localEmailId) {

        EmailForwardEntity entity = null;
        try {
            QueryBuilder<EmailForwardEntity, String> queryBuilder = emailForwardDao.queryBuilder();
            // The id is the primary key, so at most one row matches; an empty result gives null.
            queryBuilder.where().eq(EmailForwardEntity.Field_Local_Email_ID, localEmailId);
            List<EmailForwardEntity> results = queryBuilder.query();
            entity = ParamUtils.isListEmpty(results) ? null : results.get(0);
        } catch (SQLException e) {
            Log.e("EmailForwardDbService", "getForwardEntity: " + e);
        }

        return entity;
    }
}
