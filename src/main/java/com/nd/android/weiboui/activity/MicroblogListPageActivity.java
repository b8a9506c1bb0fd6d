package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.ListResult;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.utils.common.ToastHelper2;
import com.nd.android.weiboui.utils.weibo.ErrorMessageHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * The shape of the microblog list pages (topic, hot, group, my history, message box): a title and the list of
 * microblogs that the weibo service gives page by page (the next page from the last one's mid when
 * the list's end shows); a row opens the microblog's detail unless the page picks it.
 */
abstract class MicroblogListPageActivity extends Activity
        implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * Also the threshold for hasMore: a page with fewer rows is the last one.
     */
    private static final int PAGE_SIZE = 20;

    protected ListView list;
    protected MicroblogListAdapter adapter;
    private TextView emptyView;
    private boolean loading;
    /**
     * Starts true so the first scroll to the end may load; a short or empty page turns it off for
     * good.
     */
    private boolean hasMore = true;

    /** One page of the list, older than maxId. */
    protected abstract MicroblogInfoExtList loadPage(long maxId, int size) throws DaoException;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_list_page);
        list = (ListView) findViewById(R.id.weibo_lists_list);
        emptyView = (TextView) findViewById(R.id.weibo_lists_empty);
        adapter = new MicroblogListAdapter(this, viewConfig());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        list.setOnScrollListener(this);
        // Long.MAX_VALUE asks for the newest page and marks a first load, whose rows replace the
        // list instead of being appended.
        load(Long.MAX_VALUE);
    }

    /** What the rows show. */
    protected ViewConfig viewConfig() {
        return new ViewConfig();
    }

    /** Shows the page's title above the list. */
    protected void showTitle(CharSequence title) {
        ((TextView) findViewById(R.id.weibo_lists_title)).setText(title);
    }

    /** A number extra, put as a number (goPage) or as text (a page's params); 0 when it is neither. */
    static long numberExtra(Intent intent, String key) {
        // Works for a number extra and a text extra alike. For example, 42L and "42" both give 42,
        // while "abc", a missing key or no extras give 0.
        Object value = intent.getExtras() == null ? null : intent.getExtras().get(key);
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The scope that the extras "scope_type"/"scope_id" name; null without a type. */
    protected MicroblogScope scopeOfExtras() {
        String type = getIntent().getStringExtra("scope_type");
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        MicroblogScope scope = new MicroblogScope();
        scope.scopeType = type;
        scope.scopeId = getIntent().getStringExtra("scope_id");
        return scope;
    }

    private void load(final long maxId) {
        // Scroll events keep firing while the end is visible; only one page load runs at a time.
        if (loading) {
            return;
        }
        loading = true;
        new AsyncTask<Void, Void, ListResult>() {
            @Override
            protected ListResult doInBackground(Void... params) {
                try {
                    return new ListResult(loadPage(maxId, PAGE_SIZE), null);
                } catch (Exception e) {
                    return new ListResult(null, e);
                }
            }

            @Override
            protected void onPostExecute(ListResult result) {
                // Cleared even for a closing page, before the early return.
                loading = false;
                if (isFinishing()) {
                    return;
                }
                // A failure leaves hasMore as it was, so the next scroll to the end tries the same
                // page again.
                if (!result.isSuccess()) {
                    ToastHelper2.showToast(MicroblogListPageActivity.this,
                            ErrorMessageHelper.getErrorMessage(MicroblogListPageActivity.this, result.getError()));
                } else {
                    List<MicroblogInfoExt> items = result.getData() == null ? null : result.getData().getItems();
                    // Only the first page replaces the rows; later pages are appended.
                    adapter.setData(items, maxId == Long.MAX_VALUE);
                    // a short page is the last one
                    hasMore = items != null && items.size() >= PAGE_SIZE;
                }
                // Shown whenever the list has no rows, including after a failed first load.
                emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** A microblog row was clicked: opens its detail. */
    protected void onMicroblogClick(MicroblogInfoExt info) {
        WeiboActivityUtils.openMicroblogDetail(this, info, false, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is taken from the parent's adapter because header views shift positions. Header
        // rows are not microblogs and are ignored.
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof MicroblogInfoExt) {
            onMicroblogClick((MicroblogInfoExt) item);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int count = adapter.getCount();
        // Fires when the last row is visible. totalItemCount includes header views. An empty list
        // never pages from here, since the first page comes from onCreate.
        if (hasMore && !loading && count > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // The next page is older than the last row's mid.
            load(adapter.getItem(count - 1).getMid());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
