/*
 * Stores email bindings through an ORMLite Dao obtained from EmailDatabaseHelper for the given
 * context and database path. Each method catches SQLException, logs it or not, and reports failure
 * as false or null instead of throwing. As a result, callers cannot tell a database error apart
 * from a missing or unchanged row.
 */
package com.nd.android.im.im_email.sdk.dataService.account.db.service.impl;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.nd.android.im.im_email.sdk.dataService.account.db.entity.EmailAccountEntity;
import com.nd.android.im.im_email.sdk.dataService.account.db.service.IEmailAccountDbService;
import com.nd.android.im.im_email.sdk.dataService.basic.dbHelper.EmailDatabaseHelper;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.sql.SQLException;
import java.util.List;

public class EmailAccountDbServiceImpl implements IEmailAccountDbService
{

    /**
     * The Dao is set once in the constructor and used by every method.
     */
    private Dao<EmailAccountEntity, String> dao = null;

    public EmailAccountDbServiceImpl(Context context, String dbPath) {
        // The helper is looked up with the given context and database path, and the factory passes
        // both from the config.
        this.dao = EmailDatabaseHelper.getHelper(context,
                dbPath).getEmailAccountDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 保存或更新邮箱绑定信息
     *
     * @param emailAccountEntity 邮箱绑定信息实体
     * @return 是否成功
     */
    @Override
    public boolean saveOrUpdateEmailAccount(EmailAccountEntity emailAccountEntity) {
        boolean result = false;
        try {
            // Inserts the entity when no row has its user id and updates the row when one exists.
            Dao.CreateOrUpdateStatus createOrUpdateStatus = dao.createOrUpdate(emailAccountEntity);
            if (createOrUpdateStatus != null){
                // The result is true when a row was created or updated. A null status leaves it
                // false.
                result = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();
            }
        } catch (SQLException e) {
            Log.e("EmailAccountDbService", "saveOrUpdateEmailAccount: " + e);
        }
        return result;
    }


    /**
     * 根据userId删除邮箱绑定信息
     *
     * @param userId 用户Id
     * @return 是否成功
     */
    @Override
    public boolean deleteEmailAccount(String userId) {
        boolean result = false;
        // Builds a DELETE filtered by the user_id column.
        DeleteBuilder<EmailAccountEntity, String> statement = dao.deleteBuilder();
        try {
            statement.where().eq(EmailAccountEntity.Field_User_ID, userId);
            int rowNum = statement.delete();
            // Returns true only when at least one row was removed, so deleting an account that is
            // not stored returns false.
            if (rowNum > 0) {
                result = true;
            }
        } catch (SQLException e) {
            Log.e("EmailAccountDbService", "deleteEmailAccount: " + e);
        }
        return result;
    }

    /**
     * 根据userId获取邮箱绑定信息
     *
     * @param userId 用户Id
     * @return 邮箱绑定信息实体
     */
    @Override
    public EmailAccountEntity getEmailAccount(String userId) {
        EmailAccountEntity emailAccountEntity = null;
        List<EmailAccountEntity> emailAccountEntityList;
        try {
            // Because user_id is the primary key, this query returns at most one row.
            emailAccountEntityList = dao.queryForEq(EmailAccountEntity.Field_User_ID, userId);
        } catch (SQLException e) {
            // A query error is reported as null, the same value as when no account is found.
            return null;
        }
        if (!ParamUtils.isListEmpty(emailAccountEntityList)) {
            emailAccountEntity = emailAccountEntityList.get(0);
        }
        return emailAccountEntity;
    }
}
