package com.nd.ele.android.exp.period.vp.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.exception.ExceptionUtils;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.vp.online.result.OnlineResultHeaderView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * An exam's history: the user's sessions of it, newest first as the server answers them, each
 * with its submit time, score and pass state; a tap opens the session's result where there is one.
 */
public abstract class BaseHistoryListActivity extends PeriodBaseCompatActivity {

    private LoadingAndTipView mLoadingAndTipView;
    private final HistoryAdapter mAdapter = new HistoryAdapter();
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Runs on the io scheduler, so it must not touch views; results are handled on the ui
     * scheduler.
     */
    protected abstract Observable<List<UserExamSession>> loadSessions(DataLayer dataLayer);

    /** 0 score, 1 accuracy, 2 right and wrong only. */
    protected abstract int getPassModel();

    protected abstract String getTitleText();

    /** Opens a session's result; offline records have none to open. */
    protected void openSession(UserExamSession session) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_activity_history_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        ExpComSkinHeader header = findView(R.id.sh_header);
        header.setCenterText(getTitleText());
        header.bindBackAction(this);
        mLoadingAndTipView = findView(R.id.view_loading_and_tip);
        RecyclerView rvHistory = findView(R.id.rv_history);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.setAdapter(mAdapter);
        // Runs last, once the adapter is attached and the loading view is found, since load()
        // shows that view at once.
        load();
    }

    /**
     * Also run by retry; each call adds one more subscription, and onDestroy clears them all.
     */
    private void load() {
        mLoadingAndTipView.showLoadingView();
        mSubscriptions.add(loadSessions(getDataLayer())
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<List<UserExamSession>>() {
                    @Override
                    public void call(List<UserExamSession> sessions) {
                        // A null or empty answer shows the empty tip with a retry instead of an
                        // empty list.
                        if (sessions == null || sessions.isEmpty()) {
                            mLoadingAndTipView.showTipView(R.drawable.ele_exp_ped_empty,
                                    getString(R.string.ele_exp_ped_history_empty), mRetry);
                        } else {
                            // Only a non-empty answer replaces the list, and the adapter keeps its
                            // own copy.
                            mLoadingAndTipView.dismissLoadingView();
                            mAdapter.setData(sessions);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error view's retry runs load() again.
                        mLoadingAndTipView.showError(ExceptionUtils.transformExceptionType(throwable),
                                throwable.getMessage(), mRetry);
                    }
                }));
    }

    /**
     * A field, so it is set during construction, before afterCreate and load() use it.
     */
    private final View.OnClickListener mRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            load();
        }
    };

    @Override
    protected void onDestroy() {
        // Clearing stops running loads, so no callback reaches the views of a destroyed page.
        mSubscriptions.clear();
        super.onDestroy();
    }

    private class HistoryAdapter extends RecyclerView.Adapter<HistoryHolder> {

        private final List<UserExamSession> mSessions = new ArrayList<>();

        /**
         * Copies the sessions into its own list, so later changes to the given list don't reach
         * the adapter.
         */
        void setData(List<UserExamSession> sessions) {
            mSessions.clear();
            mSessions.addAll(sessions);
            notifyDataSetChanged();
        }

        @Override
        public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HistoryHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ele_exp_ped_item_history, parent, false));
        }

        @Override
        public void onBindViewHolder(HistoryHolder holder, int position) {
            final UserExamSession session = mSessions.get(position);
            holder.mTvTime.setText(session.getSubmitTime());
            // Status 2 means marked; any other status shows the wait-for-mark text instead of a
            // score.
            boolean marked = session.getStatus() == 2;
            holder.mTvScore.setText(marked ? OnlineResultHeaderView.scoreText(BaseHistoryListActivity.this, session,
                    getPassModel()) : getString(R.string.ele_exp_ped_status_wait_for_mark));
            // Pass model 2 has no pass line, so no pass state is shown for it.
            if (marked && getPassModel() != 2) {
                holder.mTvState.setVisibility(View.VISIBLE);
                holder.mTvState.setText(session.isPassed() ? R.string.ele_exp_ped_passed : R.string.ele_exp_ped_exam_fail);
            } else {
                holder.mTvState.setVisibility(View.GONE);
            }
            // A new listener on each bind, so a tap opens the session this holder shows now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSession(session);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mSessions.size();
        }
    }

    private static class HistoryHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTime;
        private final TextView mTvScore;
        private final TextView mTvState;

        HistoryHolder(View itemView) {
            super(itemView);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_history_time);
            mTvScore = (TextView) itemView.findViewById(R.id.tv_history_score);
            mTvState = (TextView) itemView.findViewById(R.id.tv_history_state);
        }
    }
}
