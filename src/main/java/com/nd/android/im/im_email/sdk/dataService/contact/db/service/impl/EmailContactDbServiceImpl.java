/*
 * Stores, updates, looks up and deletes email contacts in a local database through one ORMLite DAO
 * taken from the helper in the constructor. Every method catches SQLException, logs it and reports
 * failure as false or null instead of throwing. Batch save and batch delete each run inside one
 * transaction, so a failure partway through undoes the whole batch. updateContactLastMailInfo is
 * built on getEmailContact and saveOrUpdateContact, so it reads the stored row before writing it
 * back.
 */
package com.nd.android.im.im_email.sdk.dataService.contact.db.service.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.nd.android.im.im_email.sdk.dataService.basic.dbHelper.EmailDatabaseHelper;
import com.nd.android.im.im_email.sdk.dataService.contact.db.entity.EmailContactEntity;
import com.nd.android.im.im_email.sdk.dataService.contact.db.service.IEmailContactDbService;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 邮箱联系人数据库操作类类
 *
 */
public class EmailContactDbServiceImpl implements IEmailContactDbService
{
	/**
	 * Kept so the batch methods can open transactions on its connection source; single-row work
	 * goes through the DAO alone.
	 */
	private EmailDatabaseHelper databaseHelper;
    private Dao<EmailContactEntity, String> emailContactDao = null;

    /**
     * The helper is chosen by both context and userId, and every method of this instance then
     * works through the contact DAO obtained from it here.
     */
    public EmailContactDbServiceImpl(Context context, String userId) {
        databaseHelper = EmailDatabaseHelper.getHelper(context, userId);
        this.emailContactDao = databaseHelper.getEmailContactHistoryDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets remark_name on every row whose email column equals the argument, without loading
     * entities; true only when at least one row changed, so an unknown email gives false, as does
     * any SQL error.
     */
    @Override
    public boolean updateContactName(String remarkName, String email) {
        boolean ret = false;
        try {
            UpdateBuilder<EmailContactEntity, String> builder = emailContactDao.updateBuilder();
            builder.where().eq("email", email);
            builder.updateColumnValue("remark_name", remarkName);
            if (builder.update() > 0) {
                ret = true;
            }
        } catch (SQLException e) {
            Log.e("EmailContactDbService", "updateContactName: " + e);
        }
        return ret;
    }

    @Override
    public boolean updateContactLastMailInfo(String email, String summary, String lastUpdateTime) {
        // A null or empty email returns false before any database access.
        if (TextUtils.isEmpty(email)) {
            return false;
        }

        // The stored contact is read first so its other fields, such as the remark name, are kept;
        // when none exists, a new entity holding only the email is made, and createOrUpdate then
        // inserts it.
        EmailContactEntity contact = getEmailContact(email);
        if (contact == null) {
            contact = new EmailContactEntity();
            contact.setEmail(email);
        }

        contact.setSummary(summary);
        contact.setLastUpdateTime(lastUpdateTime);
        return saveOrUpdateContact(contact);
    }

    @Override
    public boolean saveOrUpdateContacts(final List<EmailContactEntity> contacts) {
        // A null or empty list returns false without opening a transaction.
        if (contacts == null || contacts.size() <= 0) {
            return false;
        }

        // All createOrUpdate calls share one transaction: if any of them throws, the rows written
        // earlier in the loop are rolled back and the method returns false.
        TransactionManager transactionManager = new TransactionManager(databaseHelper.getConnectionSource());
        Callable<Boolean> cb = new Callable<Boolean>(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
			public Boolean call() throws Exception {
                for (EmailContactEntity entity : contacts) {
                    emailContactDao.createOrUpdate(entity);
                }
                return true;
            }
        };

        boolean ret = false;
        try {
            ret = transactionManager.callInTransaction(cb).booleanValue();
        } catch (SQLException e) {
            Log.e("EmailContactDbService", "saveOrUpdateContacts: " + e);
        }

        return ret;
    }

    @Override
    public boolean saveOrUpdateContact(EmailContactEntity entity) {
        boolean ret = false;
        if (entity != null) {
            try {
                this.emailContactDao.createOrUpdate(entity);
                ret = true;
            } catch (SQLException e) {
                Log.e("EmailContactDbService", "saveOrUpdateContact: " + e);
            }
        }
        return ret;
    }

    @Override
    public boolean deleteContacts(final List<EmailContactEntity> contacts) {
        if (contacts == null || contacts.size() <= 0) {
            return false;
        }

        TransactionManager transactionManager = new TransactionManager(databaseHelper.getConnectionSource());
        Callable<Boolean> cb = new Callable<Boolean>(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
			public Boolean call() throws Exception {
                for (EmailContactEntity entity : contacts) {
                    // A null entity or one without an email aborts the loop and rolls back the
                    // deletes already done; for example, in a list of three where the third has an
                    // empty email, nothing is deleted and false is returned.
                    if(entity == null || TextUtils.isEmpty(entity.getEmail()))
                        throw new SQLException("entity is null or email is empty");

                    // delete(entity) removes the row matching the entity's id field.
                    emailContactDao.delete(entity);
                }
                return true;
            }
        };
        boolean ret = false;
        try {
            ret = transactionManager.callInTransaction(cb).booleanValue();
        } catch (SQLException e) {
            Log.e("EmailContactDbService", "deleteContacts: " + e);
        }
        return ret;
    }

    /**
     * Deletes by the email column directly; true only when at least one row was removed.
     */
    @Override
    public boolean deleteContact(String email) {
        boolean ret = false;
        try {
            DeleteBuilder<EmailContactEntity, String> builder = emailContactDao.deleteBuilder();
            builder.where().eq("email", email);
            if (builder.delete() > 0) {
                ret = true;
            }
        } catch (SQLException e) {
            Log.e("EmailContactDbService", "deleteContact: " + e);
        }
        return ret;
    }

    @Override
    public EmailContactEntity getEmailContact(String email) {
        EmailContactEntity entity = null;
        try {
            QueryBuilder<EmailContactEntity, String> builder = emailContactDao.queryBuilder();
            builder.where().eq("email", email);

            List<EmailContactEntity> list = builder.query();
            // If several rows share the email, only the first one returned is used; null means no
            // row or a query error.
            if (!ParamUtils.isListEmpty(list)) {
                entity = list.get(0);
            }
        } catch (SQLException e) {
            Log.e("EmailContactDbService", "getEmailContact: " + e);
        }
        return entity;
    }

    @Override
    public List<EmailContactEntity> getEmailContacts(long offset, long count) {
        List<EmailContactEntity> list = null;
        try {
            // Negative arguments are turned into an SQLException so they take the same
            // log-and-return-null path as database errors; callers get null, not an empty list.
            if (offset < 0 || count < 0) {
                throw new SQLException("offser or count can not lass then 0");
            }

            QueryBuilder<EmailContactEntity, String> builder = emailContactDao.queryBuilder();
            // Newest first, since orderBy with false sorts last_update_time descending; offset 20
            // with count 10 returns the 21st to 30th most recent contacts.
            builder.offset(Long.valueOf(offset)).limit(Long.valueOf(count)).orderBy("last_update_time", false);
            list = builder.query();
        } catch (SQLException e) {
            Log.e("EmailContactDbService", "getEmailContacts: " + e);
        }
        return list;
    }

    @Override
    public List<EmailContactEntity> searchEmailContacts(String keyword) {
        List<EmailContactEntity> list = null;
        try {
            // A null or empty keyword logs and returns null instead of matching every row.
            if (TextUtils.isEmpty(keyword)) {
                throw new SQLException("keyword cannot be null");
            }

            String likeKeyword = "%" + keyword + "%";
            QueryBuilder<EmailContactEntity, String> builder = emailContactDao.queryBuilder();
            builder.where().like("email", likeKeyword)
                    .or().like("remark_name", likeKeyword);
            builder.orderBy("last_update_time", false);
            list = builder.query();
        } catch (SQLException e) {
            Log.e("EmailContactDbService", "searchEmailContacts: " + e);
        }
        return list;
    }
}
