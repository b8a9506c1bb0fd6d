/*
 * Base RecyclerView adapter that keeps the loaded items and a loading status, and pages through
 * two handlers. Requests go to an IoHandler on the given I/O looper, and results come back to a
 * UiHandler on the main looper, which replaces or appends to the list and notifies the view. A
 * status change is not drawn at once: each one schedules a footer update 100 ms later and drops
 * any update still pending. Subclasses map data indexes to adapter positions through getCorrectPos
 * and hear status changes through onStateChange. The constructor requests the first page at once.
 */
package io.github.dorvavio.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

abstract class PAdapter<VH extends PRecyclerView.PViewHolder, E> extends RecyclerView.Adapter {
    /**
     * mStatus holds one of these at a time. STATUS_EMPTY is both the starting value and the
     * resting state after a full page, so loadNext may run from it.
     */
    static final int STATUS_LOADING = 1;
    static final int STATUS_NO_MORE = 2;
    static final int STATUS_ERROR = 3;
    static final int STATUS_EMPTY = 4;
    //Set while refreshing; the footer is hidden in this status
    static final int STATUS_REFRESH = 5;

    private final UiHandler<VH, E> mUiHandler;
    private final IoHandler<E> mIoHandler;
    private int mStatus = STATUS_EMPTY;
    private final int mPageSize;
    /**
     * Loaded items in data order; its size is the offset sent with the next page request.
     */
    final List<E> mEList = new ArrayList<>(100);

    private static final String TAG = "PAdapter";

    PAdapter(PRecyclerView.IDataSource<E> iDataSource, Looper ioLooper) {
        // The data source's size() becomes the page size and stays fixed for this adapter's life.
        int pageSize = iDataSource.size();
        if (pageSize < 1) {
            throw new IllegalStateException("the value that size() returns must be greater than PRecyclerView.MIN_PAGE_SIZE(1)");
        }
        //An adapter should always has Stable IDs
        setHasStableIds(true);

        mPageSize = pageSize;
        mUiHandler = new UiHandler<>(this);
        // The UiHandler is built first because the IoHandler is given it as the target for its
        // results.
        mIoHandler = new IoHandler<>(ioLooper, mPageSize, iDataSource, mUiHandler);

        //Load next when initializing.
        loadNext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //For sub classes
    void onStateChange(int status) {
        //Do Nothing here
    }

    void refresh() {
        Log.d(TAG, "refresh()");
        //Refresh状态下，暂时不响应LoadNext等请求.
        setStatus(STATUS_REFRESH);
        // No status guard here, unlike loadNext, so a refresh is sent even while a page is
        // loading.
        mIoHandler.sendEmptyMessage(R.id.cprv_id_request_refresh);
    }

    @MainThread
    void loadNext() {
        Util.assertMainThread();

        // Loading, refreshing and no-more each block a new request; only STATUS_EMPTY and
        // STATUS_ERROR let it through, so a page that failed can be asked for again.
        if (getStatus() == STATUS_LOADING) {
            Log.w(TAG, "already loading");
            return;
        }
        if (getStatus() == STATUS_REFRESH) {
            Log.w(TAG, "refreshing!!");
            return;
        }
        if (getStatus() == STATUS_NO_MORE) {
            Log.w(TAG, "no more");
            return;
        }
        Log.d(TAG, "loadNext");
        setStatus(STATUS_LOADING);
        Message message = mIoHandler.obtainMessage(R.id.cprv_id_request_next);
        // The offset is the current item count, so the next page starts right after the last
        // loaded item.
        message.arg1 = mEList.size();
        mIoHandler.sendMessage(message);
    }

    private void setStatus(int status) {
        Util.assertMainThread();
        Log.d(TAG, "setStatus=[" + Util.getStatusString(status) + "]");
        mStatus = status;

        // Removing the pending update before posting a new one merges bursts: several status
        // changes within 100 ms give one footer redraw that shows the latest status.
        mUiHandler.removeMessages(R.id.cprv_id_update_footer);
        mUiHandler.sendEmptyMessageDelayed(R.id.cprv_id_update_footer, 100);
    }

    private void setStatusViaData(List<E> data) {
        // A page shorter than the page size ends paging, e.g. 7 items with a page size of 20 sets
        // STATUS_NO_MORE. A full page of 20 returns to STATUS_EMPTY so more can be loaded, and a
        // null list also counts as no more.
        boolean noMore = data == null || data.size() < mPageSize;
        if (noMore) {
            setStatus(STATUS_NO_MORE);
        } else {
            setStatus(STATUS_EMPTY);
        }
    }

    @MainThread
    int getStatus() {
        Util.assertMainThread();
        return mStatus;
    }

    abstract int getCorrectPos(int pos);

    @Override
    public abstract int getItemViewType(int position);

    @Override
    public abstract int getItemCount();

    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public abstract long getItemId(int position);

    /**
     * Main-looper half of the paging loop; it applies results from the IoHandler and the delayed
     * footer updates, and holds the adapter weakly so queued messages do not keep it alive.
     */
    private static final class UiHandler<VH extends PRecyclerView.PViewHolder, E> extends Handler {
        private final WeakReference<PAdapter<VH, E>> mPAdapterRef;

        private UiHandler(PAdapter<VH, E> adapter) {
            super(Looper.getMainLooper());
            mPAdapterRef = new WeakReference<>(adapter);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (mPAdapterRef.get() == null) {
                Log.w(TAG, "handleMessage() mPAdapter=[null] !!");
                return;
            }
            PAdapter<VH, E> adapter = mPAdapterRef.get();
            if (msg.what == R.id.cprv_id_update_footer) {
                Log.d(TAG, "updateFooter/status=[" + Util.getStatusString(adapter.mStatus) + "]");
                //For footer updating
                adapter.onStateChange(adapter.getStatus());
                // The footer sits right after the last item, so its adapter position is
                // getCorrectPos of the item count.
                adapter.notifyItemChanged(adapter.getCorrectPos(adapter.mEList.size()));
            } else if (msg.what == R.id.cprv_id_result_refresh) {
                List<E> eList = (List<E>) msg.obj;
                Log.d(TAG, "refresh onNext: size=[" + (eList == null ? 0 : eList.size()) + "]");

                // The status is set before the list changes, but the footer redraw it schedules
                // runs later and so sees the new list.
                adapter.setStatusViaData(eList);
                adapter.mEList.clear();
                if (eList != null && !eList.isEmpty()) {
                    adapter.mEList.addAll(eList);
                }

                adapter.notifyDataSetChanged();
            } else if (msg.what == R.id.cprv_id_result_next) {
                List<E> eList = (List<E>) msg.obj;
                adapter.setStatusViaData(eList);
                int oldSize = adapter.mEList.size();
                if (eList != null && !eList.isEmpty()) {
                    adapter.mEList.addAll(eList);

                    // An empty list before the page gets a full reset. Otherwise the new rows are
                    // inserted at the old end, e.g. 20 old items with a header shown insert from
                    // position 21.
                    if (oldSize == 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        int realIndex = adapter.getCorrectPos(oldSize);
                        adapter.notifyItemRangeInserted(realIndex, eList.size());
                    }
                }
            } else if (msg.what == R.id.cprv_id_set_status) {
                // arg1 carries the status to apply; the IoHandler sends STATUS_ERROR this way
                // after a failed load.
                adapter.setStatus(msg.arg1);
            }
        }
    }
}
