// Stand-in for the SmartCan frame CacheDefine (outside code): holds the callback type through which
// cached DAOs deliver first the cached and then the server copy of their data.
package com.nd.smartcan.frame.dao;

import android.os.Handler;

public final class CacheDefine {
    private CacheDefine() {
    }

    public interface IDataRetrieveListener<T> {
        /** The cached copy; expire tells whether it is older than the data source allows. */
        void onCacheDataRetrieve(T data, boolean expire);

        void onServerDataRetrieve(T data);

        /** Called once after the retrieval ended, whether it succeeded or not. */
        void done();

        void onException(Exception e);

        /** Handler the callbacks are posted to; null means they run on the retrieving thread. */
        Handler getCallBackLooperHandler();
    }
}
