/*
 * Searches custom daily tasks as the user types and keeps a local history of searched keywords.
 * Edits to the keyword field pass through a 500 ms debounce. An empty field shows up to 30 history
 * entries, and any other text starts doSearch, whose database subscription drives the loading,
 * result and no-result panels. Each handler sets the visibility of all four panels (history,
 * loading, results, no result) so that one of them shows. Picking a result records the keyword in
 * history, and picking a history entry puts it back in the field and searches it at once.
 */
package com.nd.sdp.transaction.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.stmt.SelectArg;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.SearchHistoryLog;
import com.nd.sdp.transaction.sdk.db.business.DbDataStore;
import com.nd.sdp.transaction.sdk.db.dao.SearchLogDao;
import com.nd.sdp.transaction.ui.activity.adapter.CustomTaskSearchResultRecyclerAdapter;
import com.nd.sdp.transaction.ui.activity.adapter.SearchLogRecyclerAdapter;
import com.nd.sdp.transaction.ui.widget.TextViewTextOnSubscribe;
import com.nd.sdp.transaction.utils.KeyboardChangeListener;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 任务搜索
 */

public class TaskSearchActivity extends BaseActivity {
    private static final String TAG = TaskSearchActivity.class.getSimpleName();
    /**
     * Keyword-stream subscription built at the end of onCreate and released in onDestroy.
     */
    private Subscription subscription;
    private EditText mEtKeyWord;
    private ImageView mIvClear;
    private RecyclerView mRvSearchResult;
    private RecyclerView mRvSearchHistory;
    private CustomTaskSearchResultRecyclerAdapter mCustomTaskSearchResultRecyclerAdapter;
    private SearchLogRecyclerAdapter mSearchLogRecyclerAdapter;
    private LinearLayout mLlSearchHistory;
    private LinearLayout mLlLoading;
    private Button mBtCleanHistory;
    private LinearLayout mLlNoResult;
    private TextView mTvNoResult;
    /**
     * Subscription for the running database search. It is replaced on each doSearch and cancelled
     * when the field is emptied, so a late result for an old keyword cannot overwrite the current
     * panels.
     */
    private Subscription mSearchSubscription;
    private KeyboardChangeListener mKeyboardChangeListener;

    public TaskSearchActivity() {
        // Boolean.FALSE unboxes to false, so this block never runs and only puts a reference to
        // Hack in the class; the same block recurs in each anonymous class below.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_activity_task_search);
        initToolbar();
        mEtKeyWord = (EditText) findViewById(R.id.et_key_word);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mRvSearchResult = (RecyclerView) findViewById(R.id.rv_search_result);
        mLlSearchHistory = (LinearLayout) findViewById(R.id.ll_search_history);
        mLlLoading = (LinearLayout) findViewById(R.id.ll_loading);
        mBtCleanHistory = (Button) findViewById(R.id.bt_clean_history);
        mRvSearchHistory = (RecyclerView) findViewById(R.id.rv_search_history);
        mLlNoResult = (LinearLayout) findViewById(R.id.ll_no_result);
        mTvNoResult = (TextView) findViewById(R.id.tv_no_result);

        mIvClear.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Clearing the text lets the text-change stream below switch back to the history
                // panel once the debounce elapses.
                mEtKeyWord.setText("");
            }
        });
        mRvSearchResult.setHasFixedSize(true);
        LinearLayoutManager resultManager = new LinearLayoutManager(this);
        resultManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvSearchResult.setLayoutManager(resultManager);
        mCustomTaskSearchResultRecyclerAdapter = new CustomTaskSearchResultRecyclerAdapter(this, false);
        mRvSearchResult.setAdapter(mCustomTaskSearchResultRecyclerAdapter);
        // These layouts are what the result adapter shows for its loading, failed and end-of-list
        // states.
        mCustomTaskSearchResultRecyclerAdapter.setLoadingView(R.layout.transaction_view_search_load_loading);
        mCustomTaskSearchResultRecyclerAdapter.setLoadFailedView(R.layout.transaction_view_search_load_failed);
        mCustomTaskSearchResultRecyclerAdapter.setLoadEndView(R.layout.transaction_view_search_load_end);
        mCustomTaskSearchResultRecyclerAdapter.setOnItemViewClickListener(new CustomTaskSearchResultRecyclerAdapter.OnItemViewClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v, DailyTask item) {
                // Records the current keyword in search history before handling the picked task.
                // An existing row with the same key only gets a fresh update time, which moves it
                // to the top of the history list because that list is ordered by update_time
                // descending. Otherwise a new row is created with equal create and update times. A
                // database error is logged, and the toast still shows.
                try {
                    // the keyword is user input, so it is bound as an argument instead of being inlined
                    SearchHistoryLog log = SearchLogDao.getInstance().queryBuilder().where().eq("key", new SelectArg(mEtKeyWord.getText().toString().trim())).queryForFirst();
                    if (log != null) {
                        log.setUpdateTime(System.currentTimeMillis());
                        SearchLogDao.getInstance().update(log);
                    } else {
                        log = new SearchHistoryLog();
                        log.setCreateTime(System.currentTimeMillis());
                        log.setUpdateTime(System.currentTimeMillis());
                        log.setKey(mEtKeyWord.getText().toString().trim());
                        SearchLogDao.getInstance().create(log);
                    }
                } catch (SQLException e) {
                    Log.e(TAG, "onClick: ", e);
                }
                Toast.makeText(TaskSearchActivity.this, "选中任务---", Toast.LENGTH_LONG).show();
            }
        });
        mRvSearchHistory.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvSearchHistory.setLayoutManager(manager);
        mSearchLogRecyclerAdapter = new SearchLogRecyclerAdapter();
        mRvSearchHistory.setAdapter(mSearchLogRecyclerAdapter);
        mRvSearchHistory.setOnTouchListener(new View.OnTouchListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the history list hides the keyboard and moves focus to the history
                // container, taking it off the keyword field. Returning false leaves the touch to
                // the RecyclerView, so scrolling and item clicks still work.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                mLlSearchHistory.setFocusable(true);
                mLlSearchHistory.setFocusableInTouchMode(true);
                mLlSearchHistory.requestFocus();
                return false;
            }
        });
        mSearchLogRecyclerAdapter.setOnItemViewClickListener(new SearchLogRecyclerAdapter.OnItemViewClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v, SearchHistoryLog log) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The tapped entry's update time is refreshed so it rises to the top of the list.
                // Its key is then put in the field and searched directly instead of waiting for
                // the debounce.
                if (log != null) {
                    log.setUpdateTime(System.currentTimeMillis());
                    SearchLogDao.getInstance().update(log);
                    mEtKeyWord.setText(log.getKey());
                    doSearch(log.getKey(), 0, 20);
                }
            }
        });

        mBtCleanHistory.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

                try {
                    // A delete with no where clause removes every history row. The adapter is then
                    // cleared so the list empties without a new query.
                    SearchLogDao.getInstance().getDao().deleteBuilder().delete();
                } catch (SQLException e) {
                    Log.e(TAG, "CleanHistory: ", e);
                }

                mSearchLogRecyclerAdapter.setItems(null);
            }
        });
        mEtKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Either action id only hides the keyboard and consumes the event, because
                // searching is left to the text stream. Other actions return false so their
                // default handling applies.
                if (actionId == R.id.login || actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Keyword pipeline: text from mEtKeyWord is debounced so only a value unchanged for 500 ms
        // goes on, then switchMap runs the branch below on the main thread. The inner observables
        // emit only null and onNext ignores them. The visible work happens as side effects inside
        // call.
        subscription = Observable.create(new TextViewTextOnSubscribe(mEtKeyWord))
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(new Func1<CharSequence, Observable<List<String>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<List<String>> call(CharSequence charSequence) {
                        // Empty or whitespace-only text counts as empty. In this branch the
                        // trimmed field text is empty, so the like pattern is "%%", which matches
                        // every key, and the query yields up to 30 entries with the newest
                        // update_time first. On SQLException logList stays null, and the adapter
                        // is given null.
                        if (charSequence.toString().trim().length() <= 0) {
                            List<SearchHistoryLog> logList = null;
                            try {
                                logList = SearchLogDao.getInstance().queryBuilder().orderBy("update_time", false).limit((long) 30).where().like("key", "%" + mEtKeyWord.getText().toString().trim() + "%").query();

                            } catch (SQLException e) {
                                Log.e(TAG, "search: ", e);
                            }
                            // Cancelling a pending search here keeps its result from replacing the
                            // history panel after the user has cleared the field.
                            if (mSearchSubscription != null && !mSearchSubscription.isUnsubscribed()) {
                                mSearchSubscription.unsubscribe();
                            }
                            mIvClear.setVisibility(View.GONE);
                            mLlNoResult.setVisibility(View.GONE);
                            mLlSearchHistory.setVisibility(View.VISIBLE);
                            mRvSearchResult.setVisibility(View.GONE);
                            mLlLoading.setVisibility(View.GONE);
                            mSearchLogRecyclerAdapter.setItems(logList);
                            return Observable.just(null);
                        } else {
                            mIvClear.setVisibility(View.VISIBLE);
                            // Searches the trimmed field text; for example, "  report " is
                            // searched as "report".
                            doSearch(mEtKeyWord.getText().toString().trim(), 0, 20);
                        }
                        return Observable.just(null);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<String>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                    }

                    @Override
                    public void onNext(List<String> strings) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        // Both subscriptions are released so that neither callback touches views after the
        // activity is gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (mSearchSubscription != null && !mSearchSubscription.isUnsubscribed()) {
            mSearchSubscription.unsubscribe();
        }
        if (mKeyboardChangeListener != null) {
            mKeyboardChangeListener.destroy();
        }
        super.onDestroy();
    }

    private void doSearch(final String key, int offset, int limit) {
        // Only the loading panel shows while the query runs.
        mLlNoResult.setVisibility(View.GONE);
        mLlSearchHistory.setVisibility(View.GONE);
        mRvSearchResult.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.VISIBLE);
        // Puts the cursor at the end of the key. The key is either trimmed text or the exact text
        // just set, so its length never exceeds the field's text length.
        mEtKeyWord.setSelection(key.length());
        // Any earlier search is cancelled first, so only the result for the newest key reaches the
        // views.
        if (mSearchSubscription != null && !mSearchSubscription.isUnsubscribed()) {
            mSearchSubscription.unsubscribe();
        }
        mSearchSubscription = DbDataStore.getInstance().searchCustomTasks(key)
                 .subscribe(new Subscriber<List<DailyTask>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The no-result tip embeds the key through String.format. The span colors
                        // from index 4 to 4 + key.length() + 1, for example 4 to 8 for "abc".
                        String tip = String.format(getString(R.string.transaction_task_search_no_result_tip), key);
                        SpannableString spannableString = new SpannableString(tip);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#38adff"));
                        spannableString.setSpan(colorSpan, 4, 4 + key.length() + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvNoResult.setText(spannableString);
                        mLlNoResult.setVisibility(View.VISIBLE);
                        mRvSearchResult.setVisibility(View.GONE);
                        mLlSearchHistory.setVisibility(View.GONE);
                        mLlLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(List<DailyTask> dailyTasks) {
                        // A null list and an empty list both show the no-result panel. Here the
                        // colored range is 5 to 5 + key.length(), for example 5 to 8 for "abc".
                        if (dailyTasks == null || dailyTasks.isEmpty()) {
                            String tip = String.format(getString(R.string.transaction_task_search_no_result_tip), key);
                            SpannableString spannableString = new SpannableString(tip);
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#38adff"));
                            spannableString.setSpan(colorSpan, 5, 5 + key.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTvNoResult.setText(spannableString);
                            mLlNoResult.setVisibility(View.VISIBLE);
                            mRvSearchResult.setVisibility(View.GONE);
                            mLlSearchHistory.setVisibility(View.GONE);
                            mLlLoading.setVisibility(View.GONE);
                            return;
                        } else {
                            // A non-empty list replaces the adapter items, and only the result
                            // list is shown.
                            mCustomTaskSearchResultRecyclerAdapter.setItems(dailyTasks);
                            mLlNoResult.setVisibility(View.GONE);
                            mRvSearchResult.setVisibility(View.VISIBLE);
                            mLlSearchHistory.setVisibility(View.GONE);
                            mLlLoading.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
