/*
 * Feeds a RecyclerView with three kinds of row: one header row for the envelope detail, then
 * bonusCount rows for received bonuses, then a loading footer while loadingNextPage is true.
 * Position 0 maps to view type 0, positions 1 to bonusCount map to type 1, and anything past that
 * maps to type 2; onCreateViewHolder inflates a matching holder for each type. The scroll listener
 * registered in the constructor asks the OnLoadMoreListener for the next page once a downward
 * scroll ends with the last item visible, then sets loadingNextPage. Nothing here clears that
 * flag, so the caller must call setLoadingNextPage(false) before another load can fire.
 */
package com.nd.module_redenvelope.ui.adapter;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_redenvelope.sdk.bean.RedEnvelopeDetail;
import com.nd.module_redenvelope.sdk.bean.RedEnvelopeUserBonuse;
import com.nd.module_redenvelope.ui.adapter.item.RedEnvelopeBonusViewHolder;
import com.nd.module_redenvelope.ui.adapter.item.RedEnvelopeDetailViewHolder;
import com.nd.module_redenvelope.ui.adapter.item.RedEnvelopeLoadingMoreViewHolder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RedEnvelopeDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = RedEnvelopeDetailsAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;
    private int pageSize = 10;
    /**
     * Held by reference and indexed by position minus the header, so it must hold at least
     * bonusCount entries.
     */
    private final List<RedEnvelopeUserBonuse> bonuses;
    /**
     * Users keyed by numeric uid; ids that fail to parse are looked up as -1.
     */
    private final LongSparseArray<User> users;
    private RedEnvelopeDetail detail;
    /**
     * Number of bonus rows. It is set apart from the size of bonuses and drives both getItemCount
     * and getItemViewType.
     */
    private int bonusCount;
    /**
     * Copied from the detail so the divider under the last received bonus row can be hidden.
     */
    private int receiveCount;
    /**
     * True from the moment a load is triggered until the caller resets it; while true it adds the
     * footer row and blocks further triggers.
     */
    private boolean loadingNextPage;
    private AtomicBoolean busy = new AtomicBoolean(false);
    private OnLoadMoreListener loadMoreListener;

    public RedEnvelopeDetailsAdapter(Context context, RecyclerView recyclerView, int pageSize, List<RedEnvelopeUserBonuse> bonuses,
                                     LongSparseArray<User> users) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.pageSize = pageSize;
        this.bonuses = bonuses;
        this.users = users;

        // Field initializers run before this body, so scrollListener is already assigned when it
        // is registered.
        recyclerView.addOnScrollListener(scrollListener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getHeaderCount() {
        return 1;
    }

    public void setBonusCount(int bonusCount) {
        this.bonusCount = bonusCount;
    }

    /**
     * A null detail resets receiveCount to 0, which means no bonus row hides its divider.
     */
    public void setDetail(RedEnvelopeDetail detail) {
        this.detail = detail;
        if (this.detail == null) {
            receiveCount = 0;
        } else {
            receiveCount = detail.getReceive_count();
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setBusy(boolean busy) {
        this.busy.set(busy);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
        // Integer.MIN_VALUE means no downward scroll has been recorded, so the end-of-list check
        // cannot pass until onScrolled stores a real position.
        private int lastVisiblePosition = Integer.MIN_VALUE;

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int visibleChildCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();

            // Only one load may be in flight: once loadingNextPage is set, later idle events are
            // ignored until it is cleared.
            if (!loadingNextPage && !busy.get()) {
                if (visibleChildCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    int latestPosition = totalItemCount - 1;
                    // With 1 header and 10 bonuses, latestPosition is 10. If the last downward
                    // scroll left position 10 visible, the load fires when scrolling stops there.
                    if (latestPosition <= lastVisiblePosition) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore(recyclerView);
                        }
                        loadingNextPage = true;
                        Log.d(TAG, "Load next page");
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A dy of 0, which RecyclerView also reports after a layout pass, counts as downward.
            // The cast requires a LinearLayoutManager, and an upward scroll clears the stored
            // position.
            if (dy >= 0) {
                //向下滚动
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            } else {
                //向上滚动
                lastVisiblePosition = Integer.MIN_VALUE;
            }
        }
    };

    public int getFooterCount() {
        return loadingNextPage ? 1 : 0;
    }

    public void setLoadingNextPage(boolean loadingNextPage) {
        this.loadingNextPage = loadingNextPage;
    }

    public boolean isLoadingNextPage() {
        return loadingNextPage;
    }

    @Override
    public int getItemCount() {
        // With 3 bonuses and a load in progress this gives 1 + 3 + 1 = 5.
        return getHeaderCount() + bonusCount + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With bonusCount 3, position 0 is type 0 (header) and 1 to 3 are type 1 (bonus). Position
        // 4 exists only while loading and is type 2 (footer).
        int viewType = 1;
        if (position == 0) {
            viewType = 0;
        } else if (position > bonusCount) {
            viewType = 2;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header stays unbound while detail is null.
        if (holder instanceof RedEnvelopeDetailViewHolder && detail != null) {
            RedEnvelopeDetailViewHolder viewHolder = (RedEnvelopeDetailViewHolder) holder;

            // Long.valueOf throws NumberFormatException on null as well as on non-digits, so both
            // fall back to -1.
            long uid = -1;
            try {
                uid = Long.valueOf(detail.getUser_id());
            } catch (NumberFormatException e) {
                Log.e(TAG, "onBindViewHolder: ", e);
            }
            User user = users.get(uid);
            viewHolder.bind(context, detail, user);
        } else if (holder instanceof RedEnvelopeBonusViewHolder) {
            RedEnvelopeBonusViewHolder viewHolder = (RedEnvelopeBonusViewHolder) holder;
            int headerCount = getHeaderCount();
            // Bonus rows start after the header, so position 1 reads bonuses index 0.
            RedEnvelopeUserBonuse bonuse = bonuses.get(position - headerCount);
            long uid = -1;
            try {
                uid = Long.valueOf(bonuse.getUid());
            } catch (NumberFormatException e) {
                Log.e(TAG, "onBindViewHolder: ", e);
            }
            User user = users.get(uid);
            // detail must be non-null here, since its type is passed on to the holder.
            viewHolder.bind(context, bonuse, user, detail.getType());
            // The divider is hidden under row receiveCount, the last received bonus; with
            // receiveCount 5 that is position 5.
            if (position == headerCount + receiveCount - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemView;
        switch (viewType) {
            case 0:
                itemView = inflater.inflate(R.layout.redenvelope_item_detail, parent, false);
                viewHolder = new RedEnvelopeDetailViewHolder(itemView);
                break;
            case 1:
                itemView = inflater.inflate(R.layout.redenvelope_item_bonus, parent, false);
                viewHolder = new RedEnvelopeBonusViewHolder(itemView);
                break;
            case 2:
                itemView = inflater.inflate(R.layout.redenvelope_item_loading_more, parent, false);
                viewHolder = new RedEnvelopeLoadingMoreViewHolder(itemView);
                break;
            default:
                throw new IllegalArgumentException("Unsupported view type:" + viewType);

        }
        return viewHolder;
    }

}
