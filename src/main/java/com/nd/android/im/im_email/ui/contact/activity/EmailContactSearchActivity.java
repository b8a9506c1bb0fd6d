/*
 * A full-screen contact search over a transparent theme, opened without a transition animation.
 * Each change of the SearchView text is saved in query. Empty text hides the loading bar and empty
 * view; other text goes to a lazily created ContactSearchPresenter. Results come back through the
 * ContactSearchView methods, which pass the list and the current query to ContactSearchAdapter.
 * Back, closing the search view, and tapping the empty view all leave through onBackPressed;
 * finish hides the keyboard, and onDestroy releases the presenter and the adapter.
 */
package com.nd.android.im.im_email.ui.contact.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.ui.util.KeyboardUtils;
import com.nd.android.im.im_email.ui.basic.activity.EmailBaseActivity;
import com.nd.android.im.im_email.ui.basic.widget.FixLinearLayoutManager;
import com.nd.android.im.im_email.ui.contact.adapter.ContactSearchAdapter;
import com.nd.android.im.im_email.ui.contact.presenter.impl.ContactSearchPresenter;
import com.nd.android.im.im_email.ui.contact.view.ContactSearchView;
import com.nd.android.im.im_email.ui.contact.widget.ContactItemDecoration;
import com.nd.app.factory.emailapp.R;
import com.nd.sdp.android.common.ui.emptyview.NDEmptyView;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 邮件搜索页
 */
public class EmailContactSearchActivity extends EmailBaseActivity implements ContactSearchView {
    private View appBar;
    private RecyclerView resultList;
    private SearchView searchView;
    private ProgressBar loadingBar;
    private NDEmptyView emptyView;

    /**
     * The latest search text. It is handed to the adapter with every result list, so rows are
     * bound with whatever text is current when results arrive.
     */
    private String query;

    private ContactSearchAdapter adapter;
    /**
     * Created on the first non-empty query, so it may still be null in onDestroy.
     */
    private com.nd.android.im.im_email.ui.contact.presenter.ContactSearcher presenter;

    public EmailContactSearchActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(@NonNull Activity activity) {
        Intent intent = new Intent(activity, EmailContactSearchActivity.class);
        activity.startActivity(intent);
        // translucent
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_contact_search_activity);

        // setupViews must run first, because the listeners and the adapter use the views it looks
        // up. All three calls finish inside onCreate, before any query callback can arrive.
        setupViews();
        setupListeners();
        setupAdapter();
    }

    @Override
    protected void initTheme() {
        // Replaces the base activity's theme with the transparent one.
        setTheme(R.style.EmailTheme_Transparent);
    }

    private void setupViews() {
        appBar = findViewById(R.id.appbar);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // 可让用户在应用程序标志上点击以返回父层次。
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        searchView = (SearchView) findViewById(R.id.search_view);
        // Expands the search field right away; clearFocus then keeps it from taking focus on open.
        searchView.setIconified(false);
        searchView.clearFocus();

        emptyView = (NDEmptyView) findViewById(R.id.emptyView);
        resultList = (RecyclerView) findViewById(R.id.rv_contacts);
        // Vertical and not reversed. Recycling children on detach returns their views to the pool
        // when the list is detached.
        LinearLayoutManager linearLayoutManager = new FixLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        resultList.setLayoutManager(linearLayoutManager);
        // Adapter changes do not resize the RecyclerView itself.
        resultList.setHasFixedSize(true);
        resultList.addItemDecoration(new ContactItemDecoration(this, 0));

        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
    }

    private void setupListeners() {
        emptyView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // A tap on the empty view leaves the screen just as back does.
                EmailContactSearchActivity.this.onBackPressed();
            }
        });

        // 搜索栏关闭
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onClose() {
                EmailContactSearchActivity.this.onBackPressed();
                // Returning true tells SearchView the close is handled, so it does not clear and
                // collapse itself.
                return true;
            }
        });

        // 监听搜索文本变化
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // The search already runs on each text change, so submit is left to SearchView's
                // default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                EmailContactSearchActivity.this.query = s;
                EmailContactSearchActivity.this.searchView.requestLayout();

                // Empty text starts no search. The adapter gets a null list with the empty query,
                // and setItems ignores a null list.
                if (TextUtils.isEmpty(s)) {
                    EmailContactSearchActivity.this.hideLoading();
                    EmailContactSearchActivity.this.emptyView.setVisibility(View.GONE);
                    EmailContactSearchActivity.this.adapter.updateResults(null, EmailContactSearchActivity.this.query);
                } else {
                    searchContacts(s);
                }

                return false;
            }
        });
    }

    private void setupAdapter() {
        if (adapter == null) {
            adapter = new ContactSearchAdapter(this);
            resultList.setAdapter(adapter);
        }
    }

    private void searchContacts(String s) {
        if (presenter == null) {
            // Created once and reused for every later query, until onDestroy releases it.
            presenter = new ContactSearchPresenter(this);
        }
        presenter.searchContacts(s);
    }

    @Override
    public void showResults(List<EmailContact> contacts) {
        // The empty view is shown for every result. It shows its empty state when
        // ParamUtils.isListEmpty reports the list empty, and its content state otherwise.
        emptyView.setVisibility(View.VISIBLE);
        if (ParamUtils.isListEmpty(contacts)) {
            emptyView.showEmpty();
        } else {
            emptyView.showContent();
        }
        adapter.updateResults(contacts, query);
    }

    @Override
    public void showLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // These views are hidden before the default back handling finishes the activity.
        appBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Every exit path (back, closing the search view, tapping the empty view) ends here, so
        // the keyboard is hidden in one place.
        KeyboardUtils.hideSoftInput(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Each one is released only if it was created, and both before super.onDestroy.
        if (presenter != null) {
            presenter.release();
        }
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }
}
