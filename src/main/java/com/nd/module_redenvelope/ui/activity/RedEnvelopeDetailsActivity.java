package com.nd.module_redenvelope.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.module_redenvelope.sdk.bean.RedEnvelopeDetail;
import com.nd.module_redenvelope.sdk.bean.RedEnvelopeUserBonuse;
import com.nd.module_redenvelope.sdk.model.ResultGetUserBonnuses;
import com.nd.module_redenvelope.ui.adapter.OnLoadMoreListener;
import com.nd.module_redenvelope.ui.adapter.RedEnvelopeDetailsAdapter;
import com.nd.module_redenvelope.ui.contract.RedEnvelopeContract;
import com.nd.module_redenvelope.ui.presenter.RedEnvelopeDetailPresenter;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail page of a red envelope (page redenvelope_detail_page, param gather_id): the sender,
 * the wishes, what the current user got, and then the list of who opened it, a page of 10 at a
 * time as the list is scrolled to its end.
 */
public class RedEnvelopeDetailsActivity extends RedEnvelopeBaseActivity implements RedEnvelopeContract.DetailView,
        OnLoadMoreListener {

    public static final String EXTRA_GATHER_ID = "gather_id";
    private static final int PAGE_SIZE = 10;

    private String gatherId;
    private RedEnvelopeContract.DetailPresenter presenter;
    private RedEnvelopeDetailsAdapter adapter;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private RedEnvelopeDetail detail;
    /**
     * Shared with the adapter, which reads it directly; this page only ever appends to it.
     */
    private final List<RedEnvelopeUserBonuse> bonuses = new ArrayList<RedEnvelopeUserBonuse>();
    /**
     * Users by uid, filled by showOwner and showUsers and read by the adapter for names and
     * avatars.
     */
    private final LongSparseArray<User> users = new LongSparseArray<User>();

    public static void launch(Context context, String gatherId) {
        Intent intent = new Intent(context, RedEnvelopeDetailsActivity.class);
        intent.putExtra(EXTRA_GATHER_ID, gatherId);
        // A context that isn't an activity has no task to start into, so the page needs a new
        // task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redenvelope_activity_details);
        setTitle(R.string.redenvelope_details);
        gatherId = getIntent().getStringExtra(EXTRA_GATHER_ID);

        recyclerView = (RecyclerView) findView(R.id.redenvelope_rv_details);
        emptyView = (TextView) findView(R.id.redenvelope_tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RedEnvelopeDetailsAdapter(this, recyclerView, PAGE_SIZE, bonuses, users);
        adapter.setLoadMoreListener(this);
        // Busy from the start; showBonuses clears it only when a further page is due.
        adapter.setBusy(true);
        recyclerView.setAdapter(adapter);

        presenter = new RedEnvelopeDetailPresenter(this);
        presenter.start();
        // Without a gather id nothing is asked for, and the empty view shows at once.
        if (TextUtils.isEmpty(gatherId)) {
            showEmptyState();
        } else {
            presenter.loadRedEnvelope(gatherId);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.stop();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showRedEnvelope(RedEnvelopeDetail details) {
        if (details == null) {
            showEmptyState();
            return;
        }
        detail = details;
        adapter.setDetail(details);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        // The sender's user arrives in showOwner, which redraws the first row.
        presenter.loadOwner(details.getUser_id());
    }

    @Override
    public void showBonuses(ResultGetUserBonnuses result) {
        // Read before clearing, so a next-page request that brings nothing still redraws the list.
        boolean wasLoading = adapter.isLoadingNextPage();
        adapter.setLoadingNextPage(false);
        List<RedEnvelopeUserBonuse> items = result == null ? null : result.getItems();
        if (items != null && !items.isEmpty()) {
            bonuses.addAll(items);
            adapter.setBonusCount(bonuses.size());
            long[] uids = new long[items.size()];
            int n = 0;
            for (RedEnvelopeUserBonuse bonuse : items) {
                try {
                    // A uid that isn't a number is skipped: n steps back so its slot is reused.
                    // For example, items with uids "5", "x", "7" give {5, 7}.
                    uids[n++] = Long.parseLong(bonuse.getUid());
                } catch (NumberFormatException e) {
                    n--;
                }
            }
            // Only the parsed uids are copied out; if none parsed, no users are asked for.
            if (n > 0) {
                long[] found = new long[n];
                System.arraycopy(uids, 0, found, 0, n);
                presenter.loadUsers(found);
            }
        }
        // More pages follow only while fewer bonuses are shown than were received.
        boolean more = detail != null && items != null && items.size() >= PAGE_SIZE
                && bonuses.size() < detail.getReceive_count();
        // With PAGE_SIZE 10 and 25 received, pages of 10 and 10 keep loading and the page of 5
        // ends it. With 20 received, the second full page ends it, because 20 is not below 20.
        adapter.setBusy(!more);
        if (wasLoading || items != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        // Until a first page is shown there is no ticket id to page from.
        if (bonuses.isEmpty()) {
            return;
        }
        // A page is asked for by the ticket id of the last bonus shown: the next ones are older.
        int ticketId = bonuses.get(bonuses.size() - 1).getTicket_id();
        presenter.loadBonuses(gatherId, ticketId);
        // Posted because RecyclerView rejects data-change notices made during a scroll or layout
        // pass.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showUsers(List<User> list) {
        if (list == null) {
            return;
        }
        for (User user : list) {
            if (user != null) {
                // Keyed by uid, so a user that comes again replaces the earlier entry.
                users.put(user.getUid(), user);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showOwner(User user) {
        if (user != null) {
            users.put(user.getUid(), user);
            // The owner shows in the first row, so only that row is redrawn.
            adapter.notifyItemChanged(0);
        }
    }

    @Override
    public void showError(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            NDToastManager.showToast(this, errorMessage, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
