/*
 * Enum singleton that hands out the shared database and HTTP operators, and forwards context, uid,
 * info-provider and cache calls to TDLDaoSingleton. The database operator is tied to the current
 * login uid and is rebuilt when that uid changes.
 */
package com.nd.sdp.android.todosdk.dao;

import android.content.Context;

import com.nd.sdp.android.todosdk.dao.db.bean.BaseTask;
import com.nd.sdp.android.todosdk.taskData.IInfoProvider;
import com.nd.sdp.imapp.fix.Hack;

public enum TDLDaoFactory {

    INSTANCE;

    private IDbOperator<BaseTask> mDbOperator = null;
    private IHttpOperator mHttpOperator = null;

    TDLDaoFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Context getContext() {
        return TDLDaoSingleton.getInstance().getContext();
    }

    /**
     * Synchronized so concurrent callers share one operator. A uid of zero or less throws
     * IllegalArgumentException, and when needSwitch reports that the uid changed (say from 100 to
     * 200), the old database is closed before the new one opens.
     */
    public synchronized IDbOperator<BaseTask> getDbOperator() {
        long uid = TDLDaoSingleton.getInstance().getCurrentUid();
        if (uid <= 0) {
            throw new IllegalArgumentException("");
        }
        if(mDbOperator == null) {
            mDbOperator = new DbOperatorImpl(getContext(), uid);
            return mDbOperator;
        } else if (mDbOperator.needSwitch(uid)) {
            mDbOperator.closeDb();
            mDbOperator = new DbOperatorImpl(getContext(), uid);
            return mDbOperator;
        } else {
            return mDbOperator;
        }
    }

    public synchronized IHttpOperator getHttpOperator() {
        if(mHttpOperator == null) {
            mHttpOperator = new HttpOperatorImpl();
        }
        return mHttpOperator;
    }

    public void setInfoProvider(IInfoProvider provider) {
        TDLDaoSingleton.getInstance().setInfoProvider(provider);
    }

    public long getCurrentUid() {
        return TDLDaoSingleton.getInstance().getCurrentUid();
    }

    public void clearCache() {
        TDLDaoSingleton.getInstance().setBaseSessionInfo(null);
    }

}
