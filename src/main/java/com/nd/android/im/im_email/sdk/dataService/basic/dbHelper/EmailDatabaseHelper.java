/*
 * Opens the ORMLite SQLite database holding the email account, contact, content and forward
 * tables, through one helper instance shared by the process. getHelper builds that instance on its
 * first call; later calls return it and ignore their arguments, so opening a different path needs
 * releaseHelper or clear first. Table DAOs are created on first request and cached in fields until
 * close resets them. onCreate builds all four tables when the file is new, and the schema version
 * stays at 1.
 */
package com.nd.android.im.im_email.sdk.dataService.basic.dbHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nd.android.im.im_email.sdk.dataService.account.db.entity.EmailAccountEntity;
import com.nd.android.im.im_email.sdk.dataService.contact.db.entity.EmailContactEntity;
import com.nd.android.im.im_email.sdk.dataService.content.db.entity.EmailContentEntity;
import com.nd.android.im.im_email.sdk.dataService.forward.db.entity.EmailForwardEntity;
import com.nd.sdp.imapp.fix.Hack;

import java.sql.SQLException;

public class EmailDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static volatile EmailDatabaseHelper instance;

    /**
     * EmailDatabaseHelper：打开指定路径的邮件数据库
     *
     * @param context
     * @param strDbPath
     */
    private EmailDatabaseHelper(Context context, String strDbPath) {
        // super must come first, so the argument check runs only after the parent has received the
        // values; the null factory means default cursors.
        super(context, strDbPath, null, 1);
        if (context == null || TextUtils.isEmpty(strDbPath)) {
            throw new IllegalArgumentException("context or dbPath can not be empty");
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * getHelper：获取单例EmailDatabaseHelper对象，不存在时创建
     *
     * @param context    context
     * @param strDbPath  strDbPath
     * @return EmailDatabaseHelper
     */
    public static EmailDatabaseHelper getHelper(Context context, String strDbPath) {
        // Once set, the instance is returned as is, even if a later call passes another context or
        // path.
        if (instance == null) {
            synchronized (EmailDatabaseHelper.class) {
                if (instance == null) {
                    instance = new EmailDatabaseHelper(context, strDbPath);
                }
            }
        }
        return instance;
    }

    public static void releaseHelper() {
        if (instance != null) {
            // Hands the release to ORMLite's OpenHelperManager, then drops the static reference so
            // the next getHelper builds a new helper.
            OpenHelperManager.releaseHelper();
            instance = null;
        }
    }

    /**
     * clear：置空instance，不释放资源
     */
    public static void clear() {
        // Afterwards getHelper builds a new helper, possibly for another path, while the old one
        // stays open.
        instance = null;
    }

    /**
     * Cached table DAOs: each is filled by its getter on first use and set back to null by close.
     */
    private Dao<EmailAccountEntity, String> emailAccountDao = null;
    private Dao<EmailContactEntity, String> emailContactDao = null;
    private Dao<EmailContentEntity, String> emailContentDao = null;
    private Dao<EmailForwardEntity, String> emailForwardDao = null;

    /**
     * onCreate：在创建数据库的时候自动调用，实现创建表格的功能
     *
     * @param database         database
     * @param connectionSource connectionSource
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {

            //创建表格
            TableUtils.createTable(connectionSource, EmailAccountEntity.class);
            // A failing createTable skips the tables after it, and the error is only logged, not
            // rethrown.
            TableUtils.createTable(connectionSource, EmailContactEntity.class);
            TableUtils.createTable(connectionSource, EmailContentEntity.class);
            TableUtils.createTable(connectionSource, EmailForwardEntity.class);

        } catch (SQLException e) {
            Log.e(EmailDatabaseHelper.class.getSimpleName(), "onCreate: " + e);
        }
    }

    /**
     * onUpgrade：在数据库版本发生升级的时候自动调用，当前不做处理
     *
     * @param database         database
     * @param connectionSource connectionSource
     * @param oldVersion       oldVersion
     * @param newVersion       newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * getEmailAccountDao：获取一个操作数据库的 Dao 对象，用于数据库的增删改查的操作
     *
     * @return Dao
     */
    public Dao<EmailAccountEntity, String> getEmailAccountDao() {
        if (emailAccountDao == null) {
            try {
                // getDao's checked SQLException becomes a RuntimeException, so callers need no try
                // block.
                emailAccountDao = getDao(EmailAccountEntity.class);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
        return emailAccountDao;
    }

    /**
     * getEmailContactHistoryDao：获取一个操作数据库的 Dao 对象，用于数据库的增删改查的操作
     *
     * @return Dao
     */
    public Dao<EmailContactEntity, String> getEmailContactHistoryDao() {
        if (emailContactDao == null) {
            try {
                // Same lazy pattern, for the contacts table.
                emailContactDao = getDao(EmailContactEntity.class);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
        return emailContactDao;
    }

    /**
     * getEmailContentDao：获取一个操作数据库的 Dao 对象，用于数据库的增删改查的操作
     *
     * @return Dao
     */
    public Dao<EmailContentEntity, String> getEmailContentDao() {
        if (emailContentDao == null) {
            try {
                // Same lazy pattern, for the content table.
                emailContentDao = getDao(EmailContentEntity.class);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
        return emailContentDao;
    }

    /**
     * getEmailForwardDao：获取一个操作数据库的 Dao 对象，用于数据库的增删改查的操作
     *
     * @return Dao
     */
    public Dao<EmailForwardEntity, String> getEmailForwardDao() {
        if (emailForwardDao == null) {
            try {
                // Same lazy pattern, for the forward table.
                emailForwardDao = getDao(EmailForwardEntity.class);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
        return emailForwardDao;
    }

    /**
     * close：释放资源
     */
    @Override
    public void close() {
        super.close();

        // Clearing the cache makes the getters fetch fresh DAOs after close instead of reusing
        // ones tied to the closed connection.
        emailAccountDao = null;
        emailContactDao = null;
        emailContentDao = null;
        emailForwardDao = null;
    }
}
