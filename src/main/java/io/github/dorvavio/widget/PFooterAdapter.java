/*
 * Adds one footer row after the loaded items and hands every other row to an IAdapter: positions 0
 * to size-1 are items, and position size is the footer. The footer shows a progress view, an error
 * view or a no-more view according to the adapter status. A click on it asks for the next page,
 * which also retries after an error. Item ids from the IAdapter are remapped to ids above the
 * footer's so stable ids cannot clash. A single FooterHolder is created lazily and reused, and
 * status changes redraw it directly through onStateChange.
 */
package io.github.dorvavio.widget;

import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.v4.util.SimpleArrayMap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import io.github.dorvavio.widget.widget_v4.PProgressView;

import java.util.List;

class PFooterAdapter<VH extends PRecyclerView.PViewHolder, E> extends PAdapter<VH, E> {
    private final PRecyclerView.IAdapter<VH, E> mIAdapter;
    private final FrameLayout mFooterView;
    /**
     * Null until the footer view type is first created; until then onStateChange skips the redraw.
     */
    @Nullable private PFooterAdapter<VH, E>.FooterHolder mFooterHolder;
    /* Maps the ids given by the IAdapter to ids above the footer's id, so they never collide
     * with the footer's or the header's id.
     */
    private SimpleArrayMap<Long, Long> mIdMap = new SimpleArrayMap<>(1024);

    private static final String TAG = "PFooterAdapter";

    PFooterAdapter(PRecyclerView.IAdapter<VH, E> iAdapter, PRecyclerView.IDataSource<E> iDataSource
            , final FrameLayout footerView, Looper ioLooper) {
        super(iDataSource, ioLooper);
        mIAdapter = iAdapter;
        mFooterView = footerView;
        mFooterView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // loadNext returns early while loading, refreshing or after the last page, so
                // repeated clicks send at most one request.
                loadNext();
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemViewType(int pos) {
        if (isLastItem(pos)) {
            return PRecyclerView.FOOTER_TYPE;
        }
        int viewType = mIAdapter.getItemViewType(pos);
        // Item types must stay above FOOTER_TYPE so that no item type can equal the footer's type.
        if (viewType <= PRecyclerView.FOOTER_TYPE) {
            throw new IllegalStateException("ViewType must be greater than PRecyclerView.FOOTER_TYPE(100)");
        }
        return viewType;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == PRecyclerView.FOOTER_TYPE) {
            // The same holder is returned every time because it wraps the single footer view
            // passed in, which can have only one parent.
            if (mFooterHolder == null) {
                mFooterHolder = new FooterHolder(mFooterView);
            }
            return (VH) mFooterHolder;
        }
        return mIAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (isLastItem(pos)) {
            ((FooterHolder) holder).updateFooter(getStatus(), mEList);
        } else {
            // Each item is bound with the element of mEList at the same index.
            mIAdapter.onBindViewHolder((VH) holder, pos, mEList.get(pos));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, which exists even with no items; updateFooter hides it in
        // that case.
        return mEList.size() + 1;
    }

    /**
     * The footer always gets the id FOOTER_TYPE; every item id from the IAdapter is mapped
     * once to a stable id above it.
     *
     * @param pos Position of the item whose data we want within the adapter's
     *              data set.
     * @return the stable id of the item
     */
    @CallSuper
    @Override
    public long getItemId(int pos) {
        Util.assertMainThread();

        long id;
        if (isLastItem(pos)) {
            //The initial id of footer view
            id = PRecyclerView.FOOTER_TYPE;
        } else {
            long objectId = mIAdapter.getItemId(pos, mEList.get(pos));
            // Each new IAdapter id gets the next free id after FOOTER_TYPE in order of first
            // sight, so the first distinct id maps to FOOTER_TYPE + 1 and the second to
            // FOOTER_TYPE + 2. A repeated object id always maps back to the same value, and this
            // class only adds entries to the map.
            if (mIdMap.containsKey(objectId)) {
                id = mIdMap.get(objectId);
            } else {
                id = PRecyclerView.FOOTER_TYPE + 1 + mIdMap.size();
                mIdMap.put(objectId, id);
            }

            Log.d(TAG, "getItemId() originId=[" + objectId + "], finalId=[" + id + "]");
        }
        return id;
    }

    @Override
    int getCorrectPos(int pos) {
        // Without a header, data index and adapter position are the same.
        return pos;
    }

    @Override
    void onStateChange(int status) {
        Util.assertMainThread();
        if (mFooterHolder == null) {
            Log.w(TAG, "onStateChange() mFooterHolder == null !");
            return;
        }

        // Redraws the footer in place when the delayed status update runs, before that update
        // notifies the footer's row.
        mFooterHolder.updateFooter(status, mEList);
    }

    @MainThread
    private boolean isLastItem(int position) {
        Util.assertMainThread();
        // The footer's position equals the item count, so with no items position 0 is the footer.
        return position == mEList.size();
    }

    private final class FooterHolder extends PRecyclerView.PViewHolder {
        private final PProgressView mPProgressView;
        private final View mTvError;
        private final View mTvNoMore;
        private final FrameLayout mContainer;

        private static final String TAG = "FooterHolder";

        private FooterHolder(FrameLayout itemView) {
            super(itemView);
            mContainer = itemView;
            mPProgressView = (PProgressView) mContainer.findViewById(R.id.cprv_view_id_loading);
            mTvError = mContainer.findViewById(R.id.cprv_view_id_error);
            mTvNoMore = mContainer.findViewById(R.id.cprv_view_id_no_more);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void updateFooter(int status, List<E> eList) {
            Log.d(TAG, "updateFooter/status=[" + Util.getStatusString(status) +
                    "], eList's size=[" + (eList == null? 0 : eList.size()) + "]");
            // With no items the footer is hidden whatever the status, so an empty list shows no
            // spinner or message.
            if (eList == null || eList.isEmpty()) {
                mPProgressView.stopAnimation();
                mContainer.setVisibility(View.GONE);
                return;
            }

            // Visibility is restored here because the no-item, empty and refresh branches leave
            // the container GONE.
            if (mContainer.getVisibility() != View.VISIBLE) {
                mContainer.setVisibility(View.VISIBLE);
            }
            switch (status) {
                case STATUS_LOADING:
                    mPProgressView.startAnimation();
                    mPProgressView.setVisibility(View.VISIBLE);
                    mTvError.setVisibility(View.GONE);
                    mTvNoMore.setVisibility(View.GONE);
                    break;
                case STATUS_NO_MORE:
                    mPProgressView.stopAnimation();
                    mPProgressView.setVisibility(View.GONE);
                    mTvError.setVisibility(View.GONE);
                    mTvNoMore.setVisibility(View.VISIBLE);
                    break;
                case STATUS_ERROR:
                    mPProgressView.stopAnimation();
                    mPProgressView.setVisibility(View.GONE);
                    mTvError.setVisibility(View.VISIBLE);
                    mTvNoMore.setVisibility(View.GONE);
                    break;
                // While idle or refreshing the whole footer is hidden, and the spinner stops so it
                // does not keep animating out of sight.
                case STATUS_EMPTY:
                case STATUS_REFRESH:
                    mPProgressView.stopAnimation();
                    mContainer.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
