/*
 * Lets the user pick the optional courses of one train and submit the picks. Its load chain starts
 * in afterCreate: initView builds the views and a loading state, then initData reads the train
 * from the intent and calls getAllCourses. That call keeps only the non-required courses. If the
 * already-selected list is unknown, getSelectedCourses fetches it before setUpAdapter marks
 * matches and binds the list. The adapter reports picks back through the listener callbacks at the
 * bottom, which update the hour label, the counter and the confirm button. Confirming saves the
 * ids, clears the shared "need to choose" flag and closes the activity.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainAnalysisUtil;
import com.nd.hy.android.e.train.certification.library.view.adapter.EleTrainSelectCourseAdapter;
import com.nd.hy.android.e.train.certification.library.view.base.BaseFragment;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.TrainCertificationConfirmDialog;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.utils.UcManagerUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 选课Fragmnet
 */
public class EleTrainChooseCourseFragment extends BaseFragment implements View.OnClickListener,
        EleTrainSelectCourseAdapter.OnCourseApplyItemClickListener {

    /**
     * Train whose courses are shown. initData overwrites it from the activity intent extra of the
     * same key; if that is null, no request is made and the page stays on its loading view.
     */
    @Restore("TRAIN_INFO")
    private TrainInfoIntro mTrainInfo;

    private ImageView mIvBack;

    private RecyclerView mCourseList;
    /**
     * Optional courses only: getAllCourses drops required ones. Each item's selected flag is the
     * pick state that pickAll and saveChooseCourse read.
     */
    private List<TrainCourse> mData;
    private LinearLayoutManager mLayoutManager;
    private EleTrainSelectCourseAdapter mCourseSellectAdapter;
    private StateViewManager mStateViewManager;

    private LinearLayout mLlExplain;
    private TextView mTvWarn;
    private TextView mTvExplain;

    private TextView mTvRequireHour;
    private TextView mTvConfirm;
    private TextView mTvSelectAll;
    private ImageView mIvCheckAll;
    private LinearLayout mLlPickAll;

    /**
     * Per-user, per-train preferences, the same file that ShowChooseCourseHelper reads to decide
     * whether choosing is still required.
     */
    private SharedPreferences spCache;

    //选修课要求学时
    private double requireHour = 0;
    private double pickedHour = 0;

    /**
     * Courses already chosen on the server. They come from the train info, or from
     * getSelectedCourses when that is null, and they decide which rows start ticked and which save
     * tip is shown.
     */
    private List<TrainCourse> selectedCourses;

    /**
     * Holds every request of this page so onDestroyView can cancel them together.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public EleTrainChooseCourseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_fragment_train_choose_course;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        mTrainInfo = (TrainInfoIntro) getActivity().getIntent().getSerializableExtra("TRAIN_INFO");

        if (mTrainInfo != null) {
            // The name joins user id and train id, so each user has a separate cache for each
            // train.
            spCache = getContext().getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManagerUtil.getUserId() + mTrainInfo.getId(), Context.MODE_APPEND);
            if (!TextUtils.isEmpty(mTrainInfo.getSelectCourseCaption())) {
                mLlExplain.setVisibility(View.VISIBLE);
                mTvExplain.setText(mTrainInfo.getSelectCourseCaption());
            }
            // A non-empty list means a choice was saved before, so the warning about changing it
            // is shown from the start.
            selectedCourses = mTrainInfo.getSelectedCourses();
            if (selectedCourses != null && !selectedCourses.isEmpty()) {
                mTvWarn.setVisibility(View.VISIBLE);
            }
            requireHour = mTrainInfo.getDemandOptionHour();
            // The required-hours value must be set before the courses load, because
            // onPickedHourChanged compares against it.
            getAllCourses(mTrainInfo.getId());
        }
    }

    private void setUpAdapter() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mCourseSellectAdapter = new EleTrainSelectCourseAdapter(getActivity());
        mCourseSellectAdapter.setItemClickListener(this);
        mCourseList.setHasFixedSize(true);
        mCourseList.setLayoutManager(mLayoutManager);
        mCourseList.setAdapter(mCourseSellectAdapter);
        initDataSelectedState();
        mCourseSellectAdapter.setData(mData);
        mCourseSellectAdapter.notifyDataSetChanged();

    }

    /**
     * Matches by course id, so the server's selected objects need not be the same instances as the
     * rows. Each selected id ticks at most its first matching row, and ids not present in mData
     * are ignored.
     */
    private void initDataSelectedState() {
        if (selectedCourses != null) {
            for (TrainCourse selectCourse : selectedCourses) {
                for (TrainCourse course : mData) {
                    if (selectCourse.getCourseId().equals(course.getCourseId())) {
                        course.setSelected(true);
                        break;
                    }
                }
            }
        }
    }

    private void getAllCourses(String trainId) {
        mStateViewManager.showLoading();
        mSubscriptions.add(getDataLayer().getmTrainCertificationService().getTrainInfoCourses(trainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TrainCourse>>() {
                    @Override
                    public void call(List<TrainCourse> trainCourses) {
                        // A fresh list on every load, so a retry does not append to earlier
                        // results.
                        mData = new ArrayList<>();
                        if (trainCourses != null) {
                            for (TrainCourse course : trainCourses) {
                                // Required courses are skipped here; they are never shown or
                                // counted by this page.
                                if (course.isRequire()) {
                                    continue;
                                }
                                mData.add(course);
                            }

                        }
                        // An empty optional list shows the empty state, and no selected-course
                        // request is made. A null selectedCourses triggers a second request before
                        // binding. An empty but non-null list binds at once with nothing ticked.
                        if (!mData.isEmpty()) {
                            if (selectedCourses == null) {
                                getSelectedCourses();
                            } else {
                                mStateViewManager.showContent();
                                setUpAdapter();
                            }
                        } else {
                            mStateViewManager.showEmpty();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The state view's retry listener reruns the whole load from
                        // getAllCourses.
                        mStateViewManager.showLoadFail();
                        showMessage(throwable.getMessage());
                    }
                }));
    }

    private void getSelectedCourses() {
        mSubscriptions.add(getDataLayer().getmTrainCertificationService().getTrainSelectedCourses(mTrainInfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TrainCourse>>() {
                    @Override
                    public void call(List<TrainCourse> trainCourses) {
                        // Replaces the list even if the server returns null; initDataSelectedState
                        // then ticks nothing.
                        selectedCourses = trainCourses;
                        mStateViewManager.showContent();
                        setUpAdapter();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mStateViewManager.showLoadFail();
                        showMessage(throwable.getMessage());
                    }
                }));
    }

    private void initClickLitener() {
        mLlPickAll.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    private void initView() {
        mIvBack = findView(R.id.iv_back);

        mCourseList = findView(R.id.rv_course_picker_list);
        mLlExplain = findView(R.id.ll_course_picker_explain);
        mTvWarn = findView(R.id.tv_course_picker_warn);
        mTvExplain = findView(R.id.tv_course_picker_explain);

        mTvRequireHour = findView(R.id.tv_course_pick_and_require_hours);
        mTvConfirm = findView(R.id.tv_course_pick_confirm);

        mTvSelectAll = findView(R.id.tv_course_picker_select_all);
        mIvCheckAll = findView(R.id.iv_course_picker_all);
        mLlPickAll = findView(R.id.ll_pick_all);

        FrameLayout frameLayout = findView(R.id.fl_state_view);
        mStateViewManager = StateViewManager.in(frameLayout)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mStateViewManager.showLoading();
                        if (mTrainInfo != null) {
                            getAllCourses(mTrainInfo.getId());
                        }

                    }
                }).build();
        mStateViewManager.showLoading();
        initClickLitener();
    }

    @Override
    public void onDestroyView() {
        // Clearing before the view is gone stops late responses from touching views that no longer
        // exist.
        mSubscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pick_all:
                pickAll();
                break;

            case R.id.tv_course_pick_confirm:
                saveChooseCourse();
                break;

            case R.id.iv_back:
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the id list before the dialog opens, so later taps on the list do not change what is
     * sent on confirm. Does nothing until the adapter exists, as in pickAll.
     */
    private void saveChooseCourse() {
        if (mCourseSellectAdapter == null) {
            return;
        }
        final ArrayList<String> courseIds = new ArrayList<>();
        //添加必修课和已选的课程
        for (TrainCourse course : mData) {
            // Required courses are included in the id list as well as the ticked optional ones.
            if (course.isRequire() || course.isSelected()) {
                courseIds.add(course.getCourseId());
            }
        }

        TrainCertificationConfirmDialog dialog = TrainCertificationConfirmDialog.newInstance(false, true, true);
        // The dialog text differs for a first choice and a change of an existing one. Both
        // versions show the adapter's picked count and hour total, formatted with
        // TextUtil.formatDecimal.
        if (selectedCourses != null && !selectedCourses.isEmpty()) {
            dialog.setContent(getString(R.string.ele_etc_pick_save_tip, mCourseSellectAdapter.getOptionCoursePickedCount(), TextUtil.formatDecimal(mCourseSellectAdapter.getPickHour())));
        } else {
            dialog.setContent(getString(R.string.ele_etc_pick_save_first_tip, mCourseSellectAdapter.getOptionCoursePickedCount(), TextUtil.formatDecimal(mCourseSellectAdapter.getPickHour())));
        }

        dialog.setOnConfirmClickListener(new TrainCertificationConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                saveCourses(courseIds);

                // The confirm and cancel taps are both reported to analytics under the same event,
                // with the label as the only difference.
                TrainAnalysisUtil.ele2TrainSelect(getContext(), getString(R.string.ele_etc_train_confirm));
            }

            @Override
            public void onCancle() {

                TrainAnalysisUtil.ele2TrainSelect(getContext(), getString(R.string.ele_etc_train_cancle));
            }
        });
        dialog.show(getChildFragmentManager(), "ChooseCourseTipDialog");
    }

    /**
     * Sends an app-wide event carrying the train id under a fixed source name, for other
     * components listening to "change_before_action_event".
     */
    private void triggerEvent() {
        MapScriptable param = new MapScriptable<>();
        param.put("before_action_source", "trainSource");
        param.put("before_action_id", mTrainInfo.getId());
        AppFactory.instance().triggerEvent(getContext(), "change_before_action_event", param);
    }

    /**
     * On success it shows a message, fires the app event, records in spCache that no choice is
     * needed any more (plus a study-status value), then finishes the activity. On failure it only
     * shows a message, so the user can confirm again.
     */
    private void saveCourses(ArrayList<String> courseIds) {
        mSubscriptions.add(getDataLayer().getmTrainCertificationService()
                .setTrainSelectedCourses(mTrainInfo.getId(), courseIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        showMessage(getString(R.string.ele_etc_train_course_apply_success));
                        triggerEvent();
                        SharedPreferences.Editor edit = spCache.edit();
                        edit.putBoolean("IS_NEED_CHOOSE_COURSE", false);
                        // commit writes synchronously, so the flag is stored before finish runs
                        // and before ShowChooseCourseHelper can read it again.
                        edit.putInt("user_train_study_status", 1001);
                        edit.commit();
                        getActivity().finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(getString(R.string.ele_etc_train_course_apply_faild));
                    }
                }));
    }

    /**
     * 全选
     */
    private void pickAll() {
        if (mCourseSellectAdapter != null) {
            // Works as a toggle: if the adapter reports every row picked, all optional rows are
            // cleared, otherwise all are ticked. The header is updated right away through
            // onAllPick.
            if (mCourseSellectAdapter.isAllPicked()) {
                for (TrainCourse course : mData) {
                    if (!course.isRequire()) {
                        course.setSelected(false);
                    }
                }
                onAllPick(false);
            } else {
                for (TrainCourse course : mData) {
                    if (!course.isRequire()) {
                        course.setSelected(true);
                    }
                }
                onAllPick(true);
            }
            // The list is redrawn after the flags change, and the adapter is then asked to report
            // to its listener.
            mCourseSellectAdapter.notifyDataSetChanged();
            mCourseSellectAdapter.notifyFragment();
        }
    }

    /**
     * 设置提交按钮是否可用
     */
    private void setCommitEnable(boolean enable) {
        // Removing the listener as well as disabling the view keeps taps on a disabled button from
        // reaching onClick.
        mTvConfirm.setEnabled(enable);
        if (enable) {
            mTvConfirm.setTextColor(getResources().getColor(R.color.white));
            mTvConfirm.setOnClickListener(this);
        } else {
            mTvConfirm.setTextColor(getResources().getColor(R.color.ele_etc_color_4));
            mTvConfirm.setOnClickListener(null);
        }
    }

    @Override
    public void onWarn(boolean isShown) {
        mTvWarn.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAllPick(boolean isAllPick) {
        if (isAllPick) {
            mIvCheckAll.setImageLevel(2);
            mTvSelectAll.setText(getString(R.string.ele_etc_train_unselect_all));
        } else {
            mIvCheckAll.setImageLevel(1);
            mTvSelectAll.setText(getString(R.string.ele_etc_train_select_all));
        }
    }

    @Override
    public void onPickedCountChanged(int count) {
        // A zero count only disables the button. Enabling is left to onPickedHourChanged, so a
        // count above zero does not by itself allow submitting.
        if (count == 0) {
            setCommitEnable(false);
        }
        mTvConfirm.setText(String.format(getResources().getString(R.string.ele_etc_choose_confirm), count));
    }

    @Override
    public void onPickedHourChanged(double result) {
        mTvRequireHour.setText(Html.fromHtml(String.format(getResources().getString(R.string.ele_etc_choose_hours_require), TextUtil.formatDecimal(result), TextUtil.formatDecimal(requireHour))));
        // The -0.01 margin absorbs rounding in summed hours. For example, picked 2.995 against
        // required 3 gives -0.005, which enables the button, while picked 2.98 gives -0.02 and
        // keeps it disabled.
        if (result - requireHour > -0.01) {
            setCommitEnable(true);
        } else {
            setCommitEnable(false);
        }
    }
}
