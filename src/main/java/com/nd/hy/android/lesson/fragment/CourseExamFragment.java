/*
 * Shows a course's exam list and starts an exam when the user taps an entry. A
 * RefreshAndLoadMoreUtil subclass built in initView drives the list: it reads BusinessCourseExam
 * pages from CourseExamStore, locally through query() and over the network with offset and limit,
 * and turns each page into CourseExamVM items for the list intermediary. The fragment loads and
 * refreshes on first creation, and refreshes again on resume when the user id has changed or an
 * exam was just opened. A tapped item goes through login and, if needed, an enrolment request
 * before gotoExam chooses which exam-preparation screen to launch.
 */
package com.nd.hy.android.lesson.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.lesson.core.utils.CmpLaunchUtil;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.core.utils.CourseLoginValidateUtil;
import com.nd.hy.android.lesson.core.utils.MethodBridgeUtil;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.hy.android.lesson.data.model.BatchResultVoBusinessCourseUserVo;
import com.nd.hy.android.lesson.data.model.BusinessCourseExam;
import com.nd.hy.android.lesson.data.store.BatchResultVoBusinessCourseUserVoStore;
import com.nd.hy.android.lesson.data.store.CourseExamStore;
import com.nd.hy.android.lesson.intermediary.CourseExamListIntermediay;
import com.nd.hy.android.lesson.model.CourseExamVM;
import com.nd.hy.android.lesson.model.converter.CourseExamConverter;
import com.nd.hy.android.lesson.utils.RefreshAndLoadMoreUtil;
import com.nd.hy.android.lesson.utils.ToastUtil;
import com.nd.hy.android.lesson.utils.UCManagerUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 课程考试列表
 */
public class CourseExamFragment extends BaseCourseFragment {

    private static final String COURSE_ID = "course_id";

    /**
     * Page size handed to RefreshAndLoadMoreUtil as the limit for each network request.
     */
    private static final int PER_REQ_NUM = 20;

    @Restore(COURSE_ID)
    private String mCourseId;

    private SwipeRefreshLayout mSrlCourseList;
    private RecyclerView mRvCourseExamList;
    private LinearLayoutManager mLinearLayoutManager;
    private RefreshAndLoadMoreUtil mRefreshAndLoadMoreUtil;
    private CourseExamListIntermediay mCourseExamListIntermediay;

    private StateViewManager mStateViewManager;
    private NestedScrollView mCommonStateLayout;

    @Restore
    private String mUserId = null; //该变量用于判断用户是否切换，如果切换用户则必须重新请求网络数据
    /**
     * Set by gotoExam and cleared in onReadyResume, so coming back from an exam screen forces one
     * fresh request.
     */
    @Restore
    private boolean isGoExam;

    /**
     * Builds the tab descriptor the study screen uses to create this fragment for one course; the
     * course id travels in the arguments bundle.
     */
    public static StudyTabItem createTabItem(String courseId) {

        Bundle bundle = new Bundle();
        // 保存对应的对象
        bundle.putSerializable(COURSE_ID, courseId);

        StudyTabItem studyTabItem = new StudyTabItem();
        studyTabItem.setArguments(bundle);
        studyTabItem.setFragmentClazz(CourseExamFragment.class);
        studyTabItem.setTitleResId(R.string.e_lesson_str_course_Exam);
        // The tab is not shown automatically and is tagged with type 5, the value this code gives
        // the exam tab.
        studyTabItem.setAutoShow(false);
        studyTabItem.setType(5);
        return studyTabItem;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_course_exam_list;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        // Order matters: setView and query use the util and state manager that initView creates.
        initView();
        setView();
        query();
        request();
    }

    @Override
    public void onDestroy() {
        unRegister();
        super.onDestroy();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Registers for MethodBridge on every resume, while unRegister runs only in onDestroy.
        register();

        String changeUserId = UCManagerUtil.getUserId();
        // Refreshes on the first resume (mUserId null), after a user switch (for example "u1"
        // stored, "u2" now), or after returning from an exam; otherwise the list stays as it is.
        if (mUserId == null || !changeUserId.equals(mUserId) || isGoExam) {
            mUserId = changeUserId;
            request();
            isGoExam = false;
        }
    }

    /**
     * Exported by name so other components can trigger a refresh through MethodBridge while this
     * fragment is registered.
     */
    @ExportMethod(name = "com.nd.hy.android.lesson.fragment.CourseExamFragment.request")
    public void request() {
        // Does nothing until initView has created the util.
        if (mRefreshAndLoadMoreUtil != null) {
            mRefreshAndLoadMoreUtil.requestRefresh();
        }
    }

    private void initView() {
        final FragmentActivity activity = getActivity();

        mSrlCourseList = (SwipeRefreshLayout) findViewCall(R.id.ele_srl_course_list);
        mRvCourseExamList = (RecyclerView) findViewCall(R.id.ele_rv_course_exam_list);
        mCommonStateLayout = (NestedScrollView) findViewCall(R.id.note_state_layout);

        mLinearLayoutManager = new LinearLayoutManager(activity);
        mCourseExamListIntermediay = new CourseExamListIntermediay(activity);
        // Anonymous subclass that supplies the util's data hooks; it passes PER_REQ_NUM as the
        // page size.
        mRefreshAndLoadMoreUtil = new RefreshAndLoadMoreUtil<BusinessCourseExam, List<CourseExamVM>>(activity, mRvCourseExamList, mLinearLayoutManager,mCourseExamListIntermediay, PER_REQ_NUM) {

            @Override
            public List getItems(List<CourseExamVM> courseExamVMs) {
                return courseExamVMs;
            }

            @Override
            public int getTotal(BusinessCourseExam headList) {
                // The total reported by the server page is what the util gets as the list size.
                return headList.getTotal();
            }

            @Override
            public Observable<BusinessCourseExam> getQueyObservable() {
                // The user id is read on every call rather than cached, so a user switch makes
                // both the local and network paths use the new user's data.
                return CourseExamStore.get(mCourseId, UCManagerUtil.getUserId()).query();
            }

            @Override
            public Observable<BusinessCourseExam> getRequestObservable(int offset, int limit) {
                return CourseExamStore.get(mCourseId, UCManagerUtil.getUserId()).network(offset, limit);
            }

            @Override
            public List<CourseExamVM> mapObservableT(BusinessCourseExam baseDaoEntitys) {
                // Each BusinessCourseExam page becomes a list of view models in the current
                // activity's context.
                return new CourseExamConverter().convertToList(activity, baseDaoEntitys);
            }
        };



        FrameLayout layout = (FrameLayout) findViewCall(R.id.fl_common_state);
        // The retry action shows the loading state again before requesting, so the user sees
        // progress while the retry runs.
        mStateViewManager = StateViewManager.in(layout).showModel(StateViewManager.SHOW_MODE_CENTER).retry(new RetryListener() {
            @Override
            public void onRetry() {
                mStateViewManager.showLoading();
                request();
            }
        }).build();
        // The first load starts in the loading state; the util receives this manager in setView
        // and can change that state later.
        mStateViewManager.showLoading();
    }

    private void setView() {
        mSrlCourseList.setColorSchemeResources(R.color.ele_lesson_refresh_color_scheme);
        // Gives the util the swipe layout and the state views so it can control refresh indicators
        // and the empty or error states.
        mRefreshAndLoadMoreUtil.setRefreshView(mSrlCourseList);
        mRefreshAndLoadMoreUtil.setCommonStateView(mStateViewManager, mCommonStateLayout);
    }

    private void query() {
        if (mRefreshAndLoadMoreUtil != null) {
            // Goes through the util's query path, which the subclass above backs with
            // CourseExamStore.query().
            mRefreshAndLoadMoreUtil.query();
        }
    }

    @ReceiveEvents(name = "exam_item_clicked")
    public void onExamItemClicked(CourseExamVM courseExamVM) {
        // Ignores null items and items that this fragment's intermediary does not hold, so the
        // same event name coming from another list has no effect.
        if (courseExamVM != null && mCourseExamListIntermediay.holds(courseExamVM)) {
            if (courseExamVM.enableClick) {
                if (UCManagerUtil.isUserLogin()) {
                    // Items that need automatic access go through an enrolment request first; the
                    // others open the exam at once.
                    if (courseExamVM.isNeedAutoAccess) {
                        requestAccess(courseExamVM);
                    } else {
                        gotoExam(courseExamVM.id, courseExamVM.examSourceType, courseExamVM.businessType);
                    }
                } else {
                    CourseLoginValidateUtil.showLoginDialog(getActivity().getSupportFragmentManager());
                }
            } else if (!courseExamVM.isRegist) {
                ToastUtil.showSignToast(R.string.e_lesson_enroll_hint_choice_enroll);
            }
        }
    }

    private void requestAccess(final CourseExamVM courseExamVM) {
        Log.d("onExamItemClicked", "自动报名 -->");
        final String userId = UCManagerUtil.getUserId();
        ArrayList<String> list = new ArrayList<>();
        // The request carries a one-element user list that holds only the current user.
        list.add(userId);
        BatchResultVoBusinessCourseUserVoStore.get(mCourseId, userId, list).network()
                .compose(this.<List<BatchResultVoBusinessCourseUserVo>>applyIoSchedulers())
                .subscribe(new Action1<List<BatchResultVoBusinessCourseUserVo>>() {

                    @Override
                    public void call(List<BatchResultVoBusinessCourseUserVo> batchResultVoBusinessCourseUserVos) {
                        // The exam opens only after the request succeeds, and enrolment state
                        // elsewhere is then refreshed through MethodBridgeUtil.
                        gotoExam(courseExamVM.id, courseExamVM.examSourceType, courseExamVM.businessType);
                        MethodBridgeUtil.refreshEnroll(); //刷新
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure no exam is launched; only a toast is shown.
                        ToastUtil.showSignToast(R.string.e_lesson_exam_auto_access_error);
                    }
                });
    }

    private void gotoExam(String id, int examSourceType, String businessType) {
        CourseAnalyticsUtil.ele2CourseToexam();
        // Source type 1 with business type "offline_exam" opens offline preparation, and source
        // type 1 with any other type opens online preparation; every other source type opens the
        // standard preparation screen.
        if (examSourceType == 1) {
            if ("offline_exam".equals(businessType)) {
                CmpLaunchUtil.cmpLaunchOfflineExamPreparation(getActivity(), id);
            } else {
                CmpLaunchUtil.cmpLaunchOnlineExamPreparation(getActivity(), id);
            }
        } else {
            CmpLaunchUtil.cmpLaunchStandardExamPreparation(getActivity(), id);
        }
        isGoExam = true;
    }

    private void register() {
        MethodBridge.registerAnnotatedClass(this);
    }

    private void unRegister() {
        MethodBridge.unregisterAnnotatedClass(this);
    }
}
