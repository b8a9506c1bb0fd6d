/*
 * Shows a paged list of exams for the training whose id is taken from the host activity's intent.
 * Each page of PAGE_SIZE items is fetched from the data layer's certification service on the io
 * scheduler and handled on the main thread. Page 0 replaces the list and later pages are appended.
 * Swipe refresh, the state view's retry and every online resume restart from page 0, while the
 * load-more helper moves to the next page. A state view inside a scroll container takes the list's
 * place while loading and when the list is empty.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.train.certification.library.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.e.train.certification.library.intermediary.TrainExamListIntermediary;
import com.nd.hy.android.e.train.certification.library.utils.NetWorkUtil;
import com.nd.hy.android.e.train.certification.library.view.adapter.TrainCourseAdapter;
import com.nd.hy.android.e.train.certification.library.view.base.BaseEleEtcTrainFragment;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.RecyclerViewLoadMoreUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.model.TrainIntroExamList;
import com.nd.hy.e.train.certification.data.utils.UcManagerUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EleEtcTrainExamListFragment extends BaseEleEtcTrainFragment implements TrainCourseAdapter.OnGoEnrollListener {

    /**
     * Sent with every request as the page size, so page n asks for items from n*20 onward.
     */
    private static final  int                    PAGE_SIZE = 20;
    private Bundle                               mBundle;
    /**
     * Whatever is restored here is overwritten from the activity intent in initData on each
     * afterCreate.
     */
    @Restore("train_id")
    private String                               mTrainId;
    private SwipeRefreshLayout                   mSrlContainer;
    private RecyclerView                         mRvExam;
    private NestedScrollView                     mNsvState;
    private FragmentActivity                     mFragmentActivity;
    private LinearLayoutManager                  mLayoutManager;
    private TrainExamListIntermediary            mTrainExamListIntermediary;
    private RecyclerViewHeaderFooterAdapter      mRecyclerViewHeaderFooterAdapter;
    private RecyclerViewLoadMoreUtil             mRecyclerViewLoadMoreUtil;
    private StateViewManager                     mStateViewManager;
    /**
     * Zero-based page index. It is reset to 0 by refresh, retry and resume, incremented by
     * load-more and stepped back when a load-more request fails.
     */
    private int mPageNo;//页码

    @Override
    protected int getLayoutId() {

        return R.layout.ele_etc_train_intro_exam_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView builds every view and helper that the request callbacks and refresh listeners
        // touch.
        super.afterCreate(savedInstanceState);
        initData();
        initView();
    }

    /**
     * Every resume reloads the first page. Offline, it only shows a message and leaves the
     * current views as they are.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        if (!NetWorkUtil.isNetworkConnected(AppContextUtil.getContext())) {
            showMessage(R.string.ele_etc_network_exception);

        }else{
            mPageNo = 0;
            requestData();
        }
    }


    private void initData() {

        mBundle = new Bundle();
        mTrainId = getActivity().getIntent().getStringExtra("train_id");
        mBundle.putString("train_id", mTrainId);
    }

    private void requestData() {
        // mPageNo is read when the request is built, so callers set or change it before calling
        // this.
        getTrainExamList(getDataLayer().getmTrainCertificationService().getTrainIntroExamList(mTrainId, mPageNo, PAGE_SIZE), true);
    }

    private void getTrainExamList(Observable<TrainIntroExamList> observable, final boolean isNetwork) {
        // Each call starts a new subscription, and its result is applied on the main thread where
        // all the views are touched.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrainIntroExamList>() {
                    @Override
                    public void call(TrainIntroExamList trainIntroExamList) {
                        Logger.write(4, "E_TRAIN_CERTIFICATE", "getTrainExamList success");
                        // The list is shown first and then swapped back for the empty state below
                        // when there is nothing to show.
                        mSrlContainer.setRefreshing(false);
                        mStateViewManager.showContent();
                        mNsvState.setVisibility(View.GONE);
                        mRvExam.setVisibility(View.VISIBLE);
                        if (trainIntroExamList == null) {
                            mStateViewManager.showEmpty();
                            mRvExam.setVisibility(View.GONE);
                            mNsvState.setVisibility(View.VISIBLE);

                        } else {
                            int total = trainIntroExamList.getTotal();
                            if (total == 0) {
                                mStateViewManager.showEmpty();
                                mRvExam.setVisibility(View.GONE);
                                mNsvState.setVisibility(View.VISIBLE);
                            } else {
                                List<TrainIntroExam> newTrainIntroExamList = trainIntroExamList.getExams();
                                // mPageNo is read when the response arrives, not when the request
                                // was sent.
                                if (mPageNo == 0) {
                                    mTrainExamListIntermediary.setItems(newTrainIntroExamList);
                                } else {
                                    mTrainExamListIntermediary.addItems(newTrainIntroExamList);
                                }
                                // The wrapping header/footer adapter is notified, not the
                                // intermediary, because it is the adapter attached to the
                                // RecyclerView.
                                mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
                            }


                            // Example with total 45: page 0 leaves 20 items (state 3), page 1
                            // leaves 40 (state 3) and page 2 leaves 45 (state 2). When total is 0
                            // this check still runs, so any item count meets it and state 2 is
                            // set.
                            if (mTrainExamListIntermediary.getItemCount() >= total) {
                                mRecyclerViewLoadMoreUtil.setBottomState(2);
                            } else {
                                mRecyclerViewLoadMoreUtil.setBottomState(3);
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        Logger.write(6, "E_TRAIN_CERTIFICATE", "getTrainExamList fail " + throwable.getMessage());
                        // A failed load-more steps the page back, so the next load-more asks for
                        // the same page again. A failed page-0 load keeps the current items and
                        // still shows the list rather than the empty state.
                        if (mPageNo > 0) {
                            mPageNo--;
                            mRecyclerViewLoadMoreUtil.setBottomState(3);
                        }
                        mSrlContainer.setRefreshing(false);
                        mSrlContainer.setRefreshing(false);
                        mStateViewManager.showContent();
                        mNsvState.setVisibility(View.GONE);
                        mRvExam.setVisibility(View.VISIBLE);
                    }
                });
    }


    private void initView() {

        mFragmentActivity = getActivity();
        mSrlContainer = (SwipeRefreshLayout) findView(R.id.srl_exam_list);
        mRvExam = (RecyclerView) findView(R.id.rv_exam_list);
        mNsvState = (NestedScrollView) findView(R.id.nsv_state);

        FrameLayout flCommonState = (FrameLayout) findView(R.id.fl_common_state);
        // The retry callback restarts from page 0 with the refresh spinner showing, just like a
        // pull to refresh.
        mStateViewManager = StateViewManager.in(flCommonState)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mSrlContainer.setRefreshing(true);
                        mPageNo = 0;
                        requestData();
                    }
                }).build();
        // The loading state stays until the first response or error swaps it for the list.
        mStateViewManager.showLoading();
        mNsvState.setVisibility(View.VISIBLE);
        mRvExam.setVisibility(View.GONE);


        initRecyclerView();
        initEvents();
    }


    private void initEvents() {

        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always goes back to the first page, so the success handler replaces
                // items instead of appending them.
                mSrlContainer.setRefreshing(true);
                mPageNo = 0;
                requestData();
            }
        });

        mRecyclerViewLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is moved forward before the request is built, because requestData reads
                // mPageNo.
                mPageNo++;
                requestData();
            }
        });
    }

    private void initRecyclerView() {

        mLayoutManager = new LinearLayoutManager(mFragmentActivity);

        mTrainExamListIntermediary = new TrainExamListIntermediary(mFragmentActivity);
        // The header/footer adapter wraps the intermediary that holds the items, and the load-more
        // helper is tied to both the RecyclerView and that wrapper.
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager,mTrainExamListIntermediary);
        mRecyclerViewLoadMoreUtil = new RecyclerViewLoadMoreUtil(mFragmentActivity,mRvExam,mRecyclerViewHeaderFooterAdapter);

        mRvExam.setLayoutManager(mLayoutManager);
        mRvExam.setAdapter(mRecyclerViewHeaderFooterAdapter);

    }

    /**
     * ENROLL_SUCCESS, CHECK_PASSED and UNLOCK_SECCESS bus events all redraw the current rows
     * without fetching anything.
     */
    @ReceiveEvents(name = "ENROLL_SUCCESS")
    private void reLoadData() {
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }



    @ReceiveEvents(name = "CHECK_PASSED")
    private void resetView() {
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();

    }

    @ReceiveEvents(name = "UNLOCK_SECCESS")
    private void reLoad() {
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();

    }

    @Override
    public void goEnroll() {
        // Once enrolment succeeds, the success action stores the enrolled flag and redraws the
        // rows.
        getDataLayer().getmTrainCertificationService().trainInfoEnroll(mTrainId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {

                // The preference file name joins the user id and the train id, so the enrolled
                // flag is kept for each user and training.
                SharedPreferences spCache = mFragmentActivity.getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManagerUtil.getUserId() + mTrainId, Context.MODE_APPEND);

                SharedPreferences.Editor editor = spCache.edit();
                editor.putBoolean("is_train_enroll", true);
                editor.commit();
                mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }
}
