/*
 * Loads pages away from the main thread. It handles request messages on the given looper, calls
 * the data source's next with an offset and the fixed page size, and posts the resulting list, or
 * an error status, back to the callback handler. The data source and the callback handler are both
 * held weakly, so a request handled after either is gone is logged and dropped. A refresh always
 * reads from offset 0, while a next request takes its offset from arg1.
 */
package io.github.dorvavio.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.List;

final class IoHandler<E> extends Handler {
    private final int mPageSize;
    /**
     * Held weakly so requests still queued on the I/O looper do not keep the data source
     * reachable.
     */
    private final WeakReference<PRecyclerView.IDataSource<E>> mIDataSourceRef;
    private final WeakReference<Handler> mCallbackHandlerRef;

    private static final String TAG = "IoHandler";

    IoHandler(Looper looper, int pageSize, PRecyclerView.IDataSource<E> iDataSource, Handler callbackHandler) {
        super(looper);
        mPageSize = pageSize;
        mIDataSourceRef = new WeakReference<>(iDataSource);
        mCallbackHandlerRef = new WeakReference<>(callbackHandler);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // With either referent gone there is nothing to load from or report to, so the request
        // ends here without any reply message.
        if(mIDataSourceRef.get() == null || mCallbackHandlerRef.get() == null) {
            Log.w(TAG, "handleMessage, IDataSource=[" + mIDataSourceRef.get() + "] mCallbackHandler=["
                    + mCallbackHandlerRef.get() + "]");
            return;
        }
        PRecyclerView.IDataSource<E> dataSource = mIDataSourceRef.get();
        Handler handler = mCallbackHandlerRef.get();

        if (msg.what == R.id.cprv_id_request_refresh) {
            try {
                List<E> eList = dataSource.next(0, mPageSize);

                Message refreshResult = handler.obtainMessage(R.id.cprv_id_result_refresh);
                refreshResult.obj = eList;
                handler.sendMessage(refreshResult);
            } catch (PRecyclerView.PException e) {
                Log.w(TAG, e.getMessage(), e);
                Message message = handler.obtainMessage(R.id.cprv_id_set_status);
                message.arg1 = PAdapter.STATUS_ERROR;
                handler.sendMessage(message);
            }
        } else if (msg.what == R.id.cprv_id_request_next) {
            try {
                // arg1 is the number of items the sender already holds, e.g. 40 loaded with a page
                // size of 20 reads items 40 to 59.
                int offset = msg.arg1;
                List<E> eList = dataSource.next(offset, mPageSize);
                Log.d(TAG, "loadNext onNext. offset=[" + offset + "], size=[" + (eList == null? 0 : eList.size()) + "]");

                Message nextResult = handler.obtainMessage(R.id.cprv_id_result_next);
                nextResult.obj = eList;
                handler.sendMessage(nextResult);
            } catch (PRecyclerView.PException e) {
                Log.w(TAG, e.getMessage(), e);
                Message message = handler.obtainMessage(R.id.cprv_id_set_status);
                message.arg1 = PAdapter.STATUS_ERROR;
                handler.sendMessage(message);
            }
        }
    }
}
