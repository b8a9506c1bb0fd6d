/*
 * Abstract base for cache data-retrieve callbacks that keeps the given Context and ignores
 * retrieval exceptions, leaving the remaining IDataRetrieveListener methods to subclasses.
 */
package com.nd.bookreview.bussiness.listener;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

/**
 * 缓存再获取数据的回调
 * @param <T> 获取的datasource
 */
public abstract class CacheDataRetrieveListener<T> implements IDataRetrieveListener<T> {
    private Context mContext;

    public CacheDataRetrieveListener(Context context) {
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Exceptions are dropped without any action; override this to report or log them.
     */
    @Override
    public void onException(Exception ex) {
        return;
    }
}
