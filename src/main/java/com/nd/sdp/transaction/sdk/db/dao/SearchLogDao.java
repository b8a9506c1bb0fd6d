/*
 * Lazily creates and caches one BaseDao for SearchHistoryLog rows and adds no queries of its own;
 * releaseInstance() discards the cached object, so getInstance() builds another on its next call.
 */
package com.nd.sdp.transaction.sdk.db.dao;

import com.nd.sdp.transaction.sdk.bean.SearchHistoryLog;

public class SearchLogDao  extends BaseDao<SearchHistoryLog> {

    protected static volatile SearchLogDao sInstance;

    private SearchLogDao() {
        super();
    }

    public static synchronized void releaseInstance() {
        sInstance = null;
    }

    public  static SearchLogDao getInstance() {
        if(sInstance == null) {
            synchronized(SearchLogDao.class) {

                if(sInstance == null) {
                    sInstance = new SearchLogDao();
                }
            }
        }
        return sInstance;
    }


}
