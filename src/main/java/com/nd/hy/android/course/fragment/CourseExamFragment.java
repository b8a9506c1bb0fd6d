/*
 * Shows a course's exams in a swipe-to-refresh list and launches the chosen exam. A
 * RefreshAndLoadMoreUtil subclass reads CourseExamStore, keyed by the course id and the current
 * user id, and turns each CourseExam into view models. Loading starts in afterCreate with query()
 * then request(), and onReadyResume refreshes again when the user has changed or an exam was
 * opened. Clicks arrive as "exam_item_clicked" events and pass through click, login and
 * auto-access checks before gotoExam picks a launcher and sets isGoExam. The fragment registers
 * with MethodBridge on each resume and unregisters in onDestroyView.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.intermediary.CourseExamListIntermediay;
import com.nd.hy.android.course.model.CourseExamVM;
import com.nd.hy.android.course.model.converter.CourseExamConverter;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.hy.android.course.utils.RefreshAndLoadMoreUtil;
import com.nd.hy.android.course.utils.ToastUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.elearning.course.data.model.CourseExam;
import com.nd.hy.android.elearning.course.data.store.CourseAccessStore;
import com.nd.hy.android.elearning.course.data.store.CourseExamStore;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class CourseExamFragment extends BaseCourseFragment {

    private static final String COURSE_ID = "course_id";
    @Restore(COURSE_ID)
    private String mCourseId;
    private SwipeRefreshLayout mSrlCourseList;
    private RecyclerView mRvCourseExamList;
    private NestedScrollView mNsvState;
    private CourseExamListIntermediay mCourseExamListIntermediay;
    private RefreshAndLoadMoreUtil mRefreshAndLoadMoreUtil;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Last user id seen by onReadyResume; null until the first resume, which forces that resume to
     * refresh.
     */
    @Restore
    private String mUserId = null;
    /**
     * Set by gotoExam, so the next resume reloads the list and then clears the flag.
     */
    @Restore
    private boolean isGoExam;
    private StateViewManager mStateViewManager;

    /**
     * Builds the tab descriptor that creates this fragment, passing the course id in its
     * arguments, with auto-show off and type 2.
     */
    public static StudyTabItem createTabItem(String courseId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSE_ID, courseId);
        StudyTabItem item = new StudyTabItem();
        item.setArguments(bundle);
        item.setFragmentClazz(CourseExamFragment.class);
        item.setTitleResId(R.string.course_str_course_Exam);
        item.setAutoShow(false);
        item.setType(2);
        return item;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_exam_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initListener();
        setView();
        // query() reads through the store's query() observable, and request() through its
        // network() observable, so both paths run on first creation.
        query();
        request();
    }

    @Override
    public void onDestroyView() {
        unRegister();
        super.onDestroyView();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        register();
        String changeUserId = UCManagerUtil.getUserId();
        // For example, on the first resume mUserId is null, so it refreshes; with the same user
        // and isGoExam false nothing happens; after an exam launch it refreshes once and resets
        // the flag.
        if (mUserId == null || !changeUserId.equals(mUserId) || isGoExam) {
            mUserId = changeUserId;
            request();
            isGoExam = false;
        }
    }

    /**
     * Exported under a fixed name so MethodBridge callers can trigger a refresh; the null guard
     * covers calls made before initView has built the util.
     */
    @ExportMethod(name = "com.nd.hy.android.course.fragment.CourseExamFragment.request")
    public void request() {
        if (mRefreshAndLoadMoreUtil != null) {
            mRefreshAndLoadMoreUtil.requestRefresh();
        }
    }

    private void initView() {
        final FragmentActivity _Activity = getActivity();
        mSrlCourseList = findViewCall(R.id.ele_srl_course_list);
        mRvCourseExamList = findViewCall(R.id.ele_rv_course_exam_list);
        mNsvState = findViewCall(R.id.note_state_layout);
        mSrlCourseList.setVisibility(View.VISIBLE);
        mLinearLayoutManager = new LinearLayoutManager(_Activity);
        mCourseExamListIntermediay = new CourseExamListIntermediay(_Activity);
        // Wires the list to CourseExamStore: raw CourseExam results are mapped to a list of
        // CourseExamVM, and that list is used directly as the items.
        mRefreshAndLoadMoreUtil = new RefreshAndLoadMoreUtil<CourseExam, List<CourseExamVM>>(_Activity,
                mRvCourseExamList,
                mLinearLayoutManager, mCourseExamListIntermediay, 20) {
            @Override
            public List getItems(List<CourseExamVM> courseExamVMs) {
                return courseExamVMs;
            }

            @Override
            public int getTotal(CourseExam courseExam) {
                return courseExam.getTotal();
            }

            @Override
            public Observable<CourseExam> getQueyObservable() {
                // The user id is read at call time, so after a user switch the next load uses the
                // new user's store.
                return CourseExamStore.get(mCourseId, UCManagerUtil.getUserId()).query();
            }

            @Override
            public Observable<CourseExam> getRequestObservable(int offset, int limit) {
                return CourseExamStore.get(mCourseId, UCManagerUtil.getUserId()).network(offset, limit);
            }

            // Builds a new converter for each result, using the activity as context.
            @Override
            public List<CourseExamVM> mapObservableT(CourseExam courseExam) {
                return new CourseExamConverter().convertToList(_Activity, courseExam);
            }
        };
        FrameLayout frameLayout = findViewCall(R.id.fl_common_state);
        mStateViewManager = StateViewManager.in(frameLayout)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mStateViewManager.showLoading();
                        request();
                    }
                })
                .build();
        mStateViewManager.showLoading();
    }

    private void initListener() {

    }

    private void setView() {
        // The util also receives the state views, so it can switch between loading, content and
        // error states.
        mSrlCourseList.setColorSchemeResources(R.color.ele_cs_refresh_color_scheme);
        mRefreshAndLoadMoreUtil.setRefreshView(mSrlCourseList);
        mRefreshAndLoadMoreUtil.setCommonStateView(mStateViewManager, mNsvState);
    }

    private void query() {
        if (mRefreshAndLoadMoreUtil != null) {
            mRefreshAndLoadMoreUtil.query();
        }
    }

    @ReceiveEvents(name = "exam_item_clicked")
    public void onExamItemClicked(CourseExamVM item) {
        // Ignores null items and items that this list's intermediary does not hold.
        if (item != null && mCourseExamListIntermediay.holds(item)) {
            if (item.enableClick) {
                if (UCManagerUtil.isUserLogin()) {
                    // Items flagged for auto access are enrolled first, and the exam opens only
                    // after that succeeds.
                    if (item.isNeedAutoAccess) {//需要报名的去自动报名
                        requestAccess(item);
                    } else {
                        gotoExam(item.id, item.examSourceType, item.businessType);
                    }
                } else {
                    CourseLoginValidateUtil.showLoginDialog(getActivity().getSupportFragmentManager());
                }
            } else {
                // A disabled item shows the enroll hint only when the user is not registered; a
                // disabled but registered item does nothing.
                if (!item.isRegist) {
                    ToastUtil.showSignToast(R.string.course_enroll_hint_choice_enroll);
                }
            }

        }
    }

    //自动报名成功后跳转考试
    private void requestAccess(final CourseExamVM item) {
        Log.d("onExamItemClicked", "自动报名 -->");
        // Sends the access request on IO schedulers; the returned string is ignored, success opens
        // the exam and failure shows a toast without launching.
        CourseAccessStore.get(mCourseId).
                network().compose(this.<String>applyIoSchedulers())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        gotoExam(item.id, item.examSourceType, item.businessType);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showSignToast(R.string.course_exam_auto_access_error);
                    }
                });
    }

    //统一跳转到考试入口
    private void gotoExam(String examId, int examSourceType, String businessType) {
        CourseAnalyticsUtil.ele2CourseToexam();
        // Source type 1 splits on business type: "offline_exam" goes to offline preparation and
        // anything else to online. Every other source type goes to standard preparation.
        if (examSourceType == 1) {
            if ("offline_exam".equals(businessType)) {//线下考试
                CmpLaunchUtil.cmpLaunchOfflineExamPreparation(getActivity(), examId);
            } else {//线上考试
                CmpLaunchUtil.cmpLaunchOnlineExamPreparation(getActivity(), examId);
            }
        } else { //标准化考试
            CmpLaunchUtil.cmpLaunchStandardExamPreparation(getActivity(), examId);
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
