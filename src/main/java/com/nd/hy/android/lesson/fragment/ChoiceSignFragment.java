/*
 * Shows a course's offline screen items as tabs in a ViewPager, with the course id taken from the
 * host activity's intent. onFirstCreate reads the id, builds views and the state view, links the
 * tabs to the pager and then requests data from the network. Both the cache query and the network
 * request feed observableScreens. The mIsDataShowed flag lets a network result always replace the
 * content, while a cache result is shown only while nothing has been shown yet. The flag also
 * hides load errors once data is on screen.
 */
package com.nd.hy.android.lesson.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.adapter.ChoiceSignPagerAdapter;
import com.nd.hy.android.lesson.core.utils.TabUtil;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.data.model.OfflineCourseScreens;
import com.nd.hy.android.lesson.data.serializable.OfflineCourseScreenItem;
import com.nd.hy.android.lesson.data.store.OfflineCourseScreensStore;
import com.nd.hy.android.lesson.utils.UCManagerUtil;
import com.nd.hy.android.lesson.view.CourseCommonHeaderView;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 标签选择界面
 */

public class ChoiceSignFragment extends BaseCourseFragment {

    private CourseCommonHeaderView mCchvHead;
    private StateViewManager mStateViewManager;
    private ChoiceSignPagerAdapter mChoiceSignPagerAdapter;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private String courseId;
    /**
     * Becomes true after the first result is shown, and is reset by initView.
     */
    private boolean mIsDataShowed;

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_choice_sign;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        // initData runs first so courseId is set before requestData uses it.
        initData();
        findView();
        initListener();
        initView();
        requestData();
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        courseId = intent.getStringExtra("course_id");
    }

    private void findView() {
        mCchvHead = (CourseCommonHeaderView) findViewCall(R.id.cchv_head);
        mTabLayout = (TabLayout) findViewCall(R.id.e_lesson_choice_sign_tl);
        mViewPager = (ViewPager) findViewCall(R.id.srl_choice_sign_vp);
        mChoiceSignPagerAdapter = new ChoiceSignPagerAdapter(getFragmentManager());
        RelativeLayout mRlContent = (RelativeLayout) findViewCall(R.id.rl_content);
        // The state view sits centered in rl_content. Retry shows loading again and repeats the
        // network request.
        mStateViewManager = StateViewManager.in(mRlContent)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mStateViewManager.showLoading();
                        requestData();
                    }
                })
                .build();
        mStateViewManager.showLoading();
    }

    private void initListener() {
        mCchvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void initView() {
        mIsDataShowed = false;
        mCchvHead.setTitle(R.string.e_lesson_choice_sign);
        mViewPager.setAdapter(mChoiceSignPagerAdapter);
        // The tabs are built from the pager adapter's pages, so updating the adapter also updates
        // the tabs.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void queryData() {
        // The cache read passes false, so its result is shown only while no data is on screen.
        observableScreens(OfflineCourseScreensStore.get(courseId, UCManagerUtil.getUserId()).query(),false);
    }

    private void requestData() {
        // Marked as network, so a successful result always replaces whatever is displayed.
        observableScreens(OfflineCourseScreensStore.get(courseId, UCManagerUtil.getUserId()).network(0,999),true);
    }

    private void observableScreens(Observable<OfflineCourseScreens> obsevable, final boolean isNetwork) {
        obsevable.compose(this.<OfflineCourseScreens>applyIoSchedulers())
                .subscribe(new Action1<OfflineCourseScreens>() {
                    @Override
                    public void call(OfflineCourseScreens offlineCourseScreens) {
                        //网络数据获取到或缓存数据没有被展示出来的时候，可执行该操作
                        if (offlineCourseScreens != null && (isNetwork || !mIsDataShowed)) {
                            showContent();
                            refreshOfflineCourseScreens(offlineCourseScreens);
                            //flag改变，说明有数据被展示过了，此时如缓存数据获取不到，网络数据获取不到也不做处理
                            mIsDataShowed = true;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //仅限于网络数据获取，且没有数据展示，显示错误视图
                        if (isNetwork && !mIsDataShowed) {
                            // For example, if cached data was shown and the network then fails,
                            // the cached content stays and no error view appears.
                            mStateViewManager.showLoadFail();
                        }
                    }
                });
    }

    private void showContent() {
        mStateViewManager.showContent();
    }

    private void refreshOfflineCourseScreens(OfflineCourseScreens offlineCourseScreens){
        List<OfflineCourseScreenItem> items = offlineCourseScreens.getItems();
        // The adapter takes the new item list, and notifyDataSetChanged rebuilds the pages and
        // their tabs.
        mChoiceSignPagerAdapter.setItems(items);
        mChoiceSignPagerAdapter.notifyDataSetChanged();
        // Tab mode is set only after the tab count has changed.
        TabUtil.setTabModeByCount(getActivity(), mTabLayout);
    }
}
