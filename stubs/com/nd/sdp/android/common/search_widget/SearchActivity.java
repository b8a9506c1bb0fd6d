package com.nd.sdp.android.common.search_widget;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Helper of the search widget stand-in: a search box over a list built
 * in code. Each keyword change asks every provider of the portal for its first page and shows
 * the rows the providers make.
 */
public class SearchActivity extends Activity {

    static final String EXTRA_PORTAL = "search_portal";
    private static final int PAGE = 20;

    private final List<ISearchProvider> providers = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private final List<Subscription> running = new ArrayList<>();
    private RowAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        providers.addAll(SearchManager.INSTANCE.createProviders(getIntent().getStringExtra(EXTRA_PORTAL)));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText box = new EditText(this);
        box.setSingleLine(true);
        box.setHint(android.R.string.search_go);
        root.addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RowAdapter();
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void search(final String keyword) {
        for (Subscription s : running) {
            s.unsubscribe();
        }
        running.clear();
        rows.clear();
        adapter.notifyDataSetChanged();
        if (keyword.isEmpty()) {
            return;
        }
        ISearchCondition condition = new ISearchCondition() {
            @Override
            public String getKeyword() {
                return keyword;
            }

            @Override
            public int getOffset() {
                return 0;
            }

            @Override
            public int getCount() {
                return PAGE;
            }
        };
        for (final ISearchProvider provider : providers) {
            running.add(provider.getSearchObservable(condition)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<Object>>() {
                        @Override
                        public void call(List<Object> items) {
                            if (items != null) {
                                for (Object item : items) {
                                    rows.add(new Row(provider, item));
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            Log.w("SearchActivity", "search failed in " + provider.getSearchSourceCode(), e);
                        }
                    }));
        }
    }

    @Override
    protected void onDestroy() {
        for (Subscription s : running) {
            s.unsubscribe();
        }
        for (ISearchProvider p : providers) {
            p.onDestroy();
        }
        super.onDestroy();
    }

    private static final class Row {
        final ISearchProvider provider;
        final Object item;

        Row(ISearchProvider provider, Object item) {
            this.provider = provider;
            this.item = item;
        }
    }

    /** View types are provider index * 1000 + the provider's own type. */
    private final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @SuppressWarnings("unchecked")
        @Override
        public int getItemViewType(int position) {
            Row r = rows.get(position);
            return providers.indexOf(r.provider) * 1000 + r.provider.getItemViewType(r.item);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return providers.get(viewType / 1000).onCreateViewHolder(parent, viewType % 1000);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row r = rows.get(position);
            r.provider.onBindViewHolder(holder, r.item);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            int type = holder.getItemViewType();
            if (type >= 0 && type / 1000 < providers.size()) {
                providers.get(type / 1000).onViewRecycled(holder);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
