/*
 * Generic data access for one entity type T. The type is derived from the runtime class of the
 * operator, and the table name comes from the type's Table annotation. Saves and deletes other
 * than saveOrUpdateWithoutTransaction go to the SDK database executor through an Observable. It
 * completes even when DbUtils throws, so callers get no result and failures are only printed.
 * Reads, saveOrUpdateWithoutTransaction, dropTable and execNonQuery run on the calling thread.
 * Read methods never propagate DbException: lists come back empty and single lookups come back
 * null on error or a null selector.
 */
package com.nd.android.coresdk.common.orm;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.android.coresdk.common.SDKThreadsPool;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CommonIMDbOperator<T> {
    /**
     * Stays empty unless the entity class carries Table; every DbUtils call except deleteAll
     * receives it.
     */
    protected String mTableName = "";
    protected DbUtils mDbUtils = IMDbUtils.createDefaultIM();
    private final Class<T> entityClass;

    protected CommonIMDbOperator() {
        // The entity class is derived from this object's runtime class rather than passed in, so
        // it depends on how the subclass is declared.
        entityClass = ReflectUtils.getTypicalClass(getClass());
        if (entityClass.isAnnotationPresent(Table.class)) {
            Table table = entityClass.getAnnotation(Table.class);
            mTableName = table.name();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void saveOrUpdate(final T entity) {
        if (entity != null) {
            // Runs later on the database executor; the caller returns at once and cannot learn
            // whether the write succeeded.
            RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        mDbUtils.saveOrUpdate(entity, mTableName);
                    } catch (DbException e) {
                        logException(e);
                    }
                    // Reached even after a DbException, so the stream always terminates.
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.from(SDKThreadsPool.getDbExecutor())));
        }
    }

    /**
     * Synchronous variant: runs on the caller's thread without a transaction; null entities and
     * DbExceptions are ignored.
     */
    public void saveOrUpdateWithoutTransaction(T entity) {
        if (entity != null) {
            try {
                mDbUtils.saveOrUpdateWithNoTransaction(entity, mTableName);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据查询语句返回所有符合条件的结果
     */
    @NonNull
    public List<T> findBySelector(Selector selector) {
        // A fresh list is returned, so a null selector, a null result or an error all give an
        // empty list the caller may modify.
        List<T> resultList = new ArrayList<>();
        List<T> list;
        try {
            if (selector != null) {
                list = mDbUtils.findAll(selector, mTableName);
                if (list != null) {
                    resultList.addAll(list);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * 根据查询语句返回查到的第一个结果
     */
    @Nullable
    public T findFirstBySelector(Selector selector) {
        try {
            // A null selector or a DbException yields null.
            if (selector != null) {
                return mDbUtils.findFirst(selector, mTableName);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据查询语句返回所有符合条件的结果
     *
     * @param selector 指定查询条件
     * @return 查询结果
     */
    @NonNull
    public List<T> findAll(Selector selector) {
        List<T> resultList = new ArrayList<>();
        List<T> list = null;
        try {
            // A null selector means every row of the table, unlike findBySelector, which returns
            // an empty list for null.
            if (selector == null) {
                list = mDbUtils.findAll(entityClass, mTableName);
            } else {
                list = mDbUtils.findAll(selector, mTableName);
            }
        } catch (DbException e) {
            e.printStackTrace();
            logException(e);
        }
        if (list != null) {
            resultList.addAll(list);
        }
        return resultList;
    }

    public void delete(final T entity) {
        if (entity != null) {
            RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        mDbUtils.delete(entity, mTableName);
                    } catch (DbException e) {
                        logException(e);
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.from(SDKThreadsPool.getDbExecutor())));
        }
    }

    public void deleteAll(final List<T> entities) {
        // Nothing is scheduled when ArrayUtils.isEmpty reports the list empty.
        if (!ArrayUtils.isEmpty(entities)) {
            RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Object> subscriber) {

                    try {
                        // Unlike the other operations, no table name is passed here.
                        mDbUtils.deleteAll(entities);
                    } catch (DbException e) {
                        logException(e);
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.from(SDKThreadsPool.getDbExecutor())));
        }
    }

    /**
     * For subclasses: deletes the rows that match the condition, asynchronously on the database
     * executor.
     */
    protected void deleteByBuilder(final WhereBuilder builder) {
        if (builder != null) {
            RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        mDbUtils.delete(entityClass, builder, mTableName);
                    } catch (DbException e) {
                        logException(e);
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.from(SDKThreadsPool.getDbExecutor())));
        }
    }

    /**
     * 删除表数据
     *
     * @return 是否成功
     */
    public boolean dropTable() {
        boolean result = false;
        try {
            // Removes the table, then, if it still exists, deletes all rows with a null condition;
            // the result is true when neither step throws.
            com.nd.android.coresdk.common.orm.frame.table.Table.remove(mDbUtils, entityClass, mTableName);
            if (mDbUtils.tableIsExist(entityClass, mTableName)) {
                mDbUtils.delete(entityClass, null, mTableName);
            }
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs the raw SQL synchronously on the caller's thread; DbExceptions are printed and
     * swallowed.
     */
    public void execNonQuery(String sql) {
        try {
            mDbUtils.execNonQuery(sql);
        } catch (DbException e) {
            logException(e);
        }
    }

    /**
     * Tolerates null so that callers need no check of their own.
     */
    private static void logException(Exception e) {
        if (e != null) {
            e.printStackTrace();
        }
    }
}
