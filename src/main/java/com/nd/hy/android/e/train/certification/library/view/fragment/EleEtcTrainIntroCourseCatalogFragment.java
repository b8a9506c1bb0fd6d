/*
 * Shows a training's courses in a two-column grid. Course lists are mostly pushed in by the host
 * through setTrainCourseList, and afterCreate redraws the last list delivered. Pre-train and
 * unlock info go straight to the adapter, which outlives view rebuilds. Enrolment and bus events
 * only redraw the grid.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.e.train.certification.library.view.adapter.TrainCourseAdapter;
import com.nd.hy.android.e.train.certification.library.view.base.BaseEleEtcTrainFragment;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.store.TrainCoursesStore;
import com.nd.hy.e.train.certification.data.utils.UcManagerUtil;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 课程简介-> 课程目录
 */
public class EleEtcTrainIntroCourseCatalogFragment extends BaseEleEtcTrainFragment implements TrainCourseAdapter.OnGoEnrollListener {

    private RecyclerView        mRvCourse;
    private TrainCourseAdapter  mAdapter;
    private GridLayoutManager   mLayoutManager;
    private Bundle              mBundle;
    private StateViewManager    mStateViewManager;
    private NestedScrollView    mNsvState;
    /**
     * Starts as an empty list, so the first afterCreate shows the empty state until a non-empty
     * list arrives.
     */
    private List<TrainCourse>   mDataList = new ArrayList<>();
    @Restore("train_id")
    private String              mTrainId;
    @Restore("is_train_enroll")
    private boolean             mIsTrainEnroll;
    private int[]               cordinary;

    /**
     * Set once afterCreate has built the views, so setTrainCourseList runs the setup itself only
     * when the views are not built yet.
     */
    private boolean hasInit = false;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_trian_course_catalog_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initData();
        initView();
        // Set before populating, so a setTrainCourseList call made after this point does not build
        // the views a second time.
        hasInit = true;
        // A view made again (the pager drops far tabs' views) shows the courses already delivered.
        if (mDataList != null) {
            populateView(mDataList);
        }

    }

    /**
     * A list delivered while the fragment is not added is dropped, not stored.
     */
    public void setTrainCourseList(List<TrainCourse> trainCourseList) {

        if (isAdded()) {
            // Running the setup here first draws the previously stored list, and the new list then
            // replaces it.
            if(!hasInit) afterCreate(null);
            mDataList = trainCourseList;
            populateView(trainCourseList);
        }
    }

    private void initData() {
        // Without an activity, mTrainId and cordinary stay unset, and so do the store lookups that
        // use the id.
        if (getActivity()!=null) {
            mTrainId = getActivity().getIntent().getStringExtra("train_id");
            mBundle = new Bundle();
            mBundle.putString("train_id", mTrainId);

            cordinary = AndroidUtil.getScreenDimention(getActivity());
        }
    }

    private void requestData() {
        // requestData reads from the network and bindData from the local query. Only the network
        // result reaches the grid.
        getTrainCourseList(TrainCoursesStore.get(mTrainId).network(), true);
    }

    private void bindData() {
        getTrainCourseList(TrainCoursesStore.get(mTrainId).query(), false);
    }

    private void initRecyclerView() {

        if (getActivity()!=null) {
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            // The adapter is kept when the view is made again, with the pre-train and unlock info.
            if (mAdapter == null) {
                mAdapter = new TrainCourseAdapter(getActivity());
                mAdapter.setOnGoEnrollListener(this);
            }
            mRvCourse.setLayoutManager(mLayoutManager);
            mRvCourse.setHasFixedSize(true);
            mRvCourse.setAdapter(mAdapter);
        }
    }

    private void initView() {

        mRvCourse = (RecyclerView) findView(R.id.rv_ele_etc_train_intro_course_list);
        mNsvState = (NestedScrollView) findView(R.id.nsv_state);
        initRecyclerView();
        FrameLayout flCommonState = (FrameLayout) findView(R.id.fl_common_state);
        mStateViewManager = StateViewManager.in(flCommonState)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .build();
    }

    private void getTrainCourseList(Observable<List<TrainCourse>> observable, final boolean isNetwork) {

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TrainCourse>>() {
                    @Override
                    public void call(List<TrainCourse> trainCourseList) {

                        Logger.write(4, "E_TRAIN_CERTIFICATE", "getTrainCourseList success ");
                        // Results from the local query are logged but never drawn.
                        if (isNetwork) {
                            populateView(trainCourseList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        Logger.write(6, "E_TRAIN_CERTIFICATE", "getTrainCourseList fail " + throwable.getMessage());

                    }
                });
    }

    private void populateView(List<TrainCourse> trainCourseList) {

        // An empty or null list hides the grid and leaves the adapter's previous data untouched.
        // Only a non-empty list becomes the new mDataList.
        if (trainCourseList == null || trainCourseList.size() == 0) {
            mStateViewManager.showEmpty();
            mRvCourse.setVisibility(View.GONE);
            mNsvState.setVisibility(View.VISIBLE);
        } else {
            mDataList = trainCourseList;
            mAdapter.setDataList(mDataList);
            mAdapter.notifyDataSetChanged();
            mStateViewManager.showContent();
            mNsvState.setVisibility(View.GONE);
            mRvCourse.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void goEnroll() {

        // The request runs only while the fragment is added. The callback checks the activity
        // again, since the fragment may be detached by the time the response arrives.
        if (isAdded()) {
            getDataLayer().getmTrainCertificationService().trainInfoEnroll(mTrainId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {

                    if (getActivity() != null) {

                        // The preference file name is built the same way as in the exam list, from
                        // the user id and the train id.
                        SharedPreferences spCache = getActivity().getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManagerUtil.getUserId() + mTrainId, Context.MODE_APPEND);
                        SharedPreferences.Editor editor = spCache.edit();
                        editor.putBoolean("is_train_enroll", true);
                        editor.commit();

                        mAdapter.notifyDataSetChanged();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });
        }
    }

    /**
     * Ignored until initRecyclerView has created the adapter, or while the fragment is not added.
     */
    public void setPreTrainInfos(List<UserPreTrainInfo> preTrainInfos) {
        if (isAdded() && mAdapter != null) {
            mAdapter.setPreTrainInfos(preTrainInfos);
        }
    }


    /**
     * Has the same guard as setPreTrainInfos, so unlock info sent before the adapter exists is
     * lost.
     */
    public void setUnlockInfo(TrainUnlockInfo unlockInfo) {
        if (isAdded() && mAdapter != null) {
            mAdapter.setUnlockInfo(unlockInfo);
        }
    }

    /**
     * These bus handlers only redraw the rows from the adapter's current data.
     */
    @ReceiveEvents(name = "ENROLL_SUCCESS")
    private void reLoadData() {
        mAdapter.notifyDataSetChanged();
    }

    @ReceiveEvents(name = "CHECK_PASSED")
    private void reset() {
        mAdapter.notifyDataSetChanged();
    }

    @ReceiveEvents(name = "UNLOCK_SECCESS")
    private void reLoad() {
        mAdapter.notifyDataSetChanged();
    }
}
