/*
 * Shows a swipeable pager of user profiles. Profiles can arrive as an intent extra and are also
 * requested from the injected presenter, which reports back through loadDataSuccess,
 * loadNextPageSuccess and loadAllData. mOffset counts how many profiles are held. Selecting the
 * page three before the end asks the presenter for the next batch, unless loadAllData has set
 * mIsLoadAllData. The presenter supplies the indicator text shown in the title.
 */
package com.nd.photomeet.ui.activity;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntMobclickAgentUtil;
import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.adapter.WeMeetPageAdapter;
import com.nd.photomeet.injection.component.PhotoMeetCmp;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.ui.base.HeadActivity;
import com.nd.photomeet.ui.presenter.impl.WeMeetPresenter;
import com.nd.photomeet.ui.util.UiUtil;
import com.nd.photomeet.ui.view.impl.WeMeetView;

import java.util.List;

import javax.inject.Inject;

public class WeMeetActivity extends HeadActivity implements WeMeetView {

    /**
     * Intent extra keys read in onCreate; any missing key leaves its field at the default of 0 or
     * false.
     */
    public static final String TOTAL_MOUNT = "total_mount";
    public static final String LOAD_ALL_DATA = "load_all_data";
    public static final String DATA = "data";

    /**
     * Filled by setComponent, which BaseActivity.onCreate calls inside super.onCreate, so it is
     * set before onViewAttach below.
     */
    @Inject
    WeMeetPresenter mPresenter;

    private ViewPager mViewPager;
    /**
     * Number of profiles held by the pager; it also serves as the offset for the next-page
     * request.
     */
    private int mOffset;
    private WeMeetPageAdapter mPageAdapter;
    private int mTotalMount;
    private boolean mIsLoadAllData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photomeet_activity_we_meet);

        initView();

        // Cleared until the presenter supplies an indicator.
        setHeadTitle("");

        // The adapter is only attached to the pager in initViewPager, so a null pager adapter
        // later means the pager has not been populated yet.
        mPageAdapter = new WeMeetPageAdapter(getSupportFragmentManager());
        mPresenter.onViewAttach(this);

        if (getIntent().hasExtra(TOTAL_MOUNT)) {
            mTotalMount = getIntent().getIntExtra(TOTAL_MOUNT, 0);
        }

        if (getIntent().hasExtra(LOAD_ALL_DATA)) {
            mIsLoadAllData = getIntent().getBooleanExtra(LOAD_ALL_DATA, false);
        }

        if (getIntent().hasExtra(DATA)) {
            List<UserInfo> userInfos = getIntent().getParcelableArrayListExtra(DATA);
            int size = userInfos.size();
            // Counts the extra's profiles as loaded, so the next-page trigger point accounts for
            // them.
            mOffset += size;
            mPresenter.initData(userInfos);
            initViewPager(userInfos);
        }

        // Runs even when profiles came in the extra; loadDataSuccess then replaces the list and
        // resets mOffset to the new size.
        mPresenter.loadData(PhotoMeetComponent.getUserId());
    }

    @Override
    protected boolean isGuideViewShow() {
        return false;
    }

    @Override
    protected View getGuideView() {
        return null;
    }

    @Override
    protected void onMenuCreated() {

    }

    @Override
    protected void expandDropMenu() {

    }

    private void initView() {

        mViewPager = (ViewPager) findViewById(R.id.vp_we_meet);
        // Keeps up to five pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(5);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void setComponent(PhotoMeetCmp pComponent) {
        // The parameter is not used; injection goes through this activity's own component.
        getActivityComponent().inject(this);
    }

    private void initViewPager(List<UserInfo> pData) {
        mPageAdapter.setData(pData);
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(0);
        // Handles the first page directly, so the presenter gets position 0 and shows its
        // indicator even if no page-change callback arrives for it.
        if (mViewPager.getCurrentItem() == 0){
            selectedPage(0);
        }
    }

    private void selectedPage(int pPosition) {
        mPresenter.setCurrentPosition(pPosition);
        mPresenter.showCurrentIndicator();
        mPresenter.showCurrentInfo();

        // The trigger point is three pages before the last loaded one. With mOffset 20 it is page
        // 17; with mOffset 2 it is -1, clamped to 0.
        int loadNextPosition = mOffset - 3;
        if (loadNextPosition < 0){
            loadNextPosition = 0;
        }

        if (!mIsLoadAllData){
            // Equality rather than >=, so only landing exactly on the trigger page requests more.
            // Skipping past it by jumping does not.
            if (loadNextPosition == pPosition) {
                loadNextPage();
            }
        }
    }

    @Override
    public void setTotalMount(int pTotalMount) {
        this.mTotalMount = pTotalMount;
    }

    @Override
    public int getTotalMount() {
        return mTotalMount;
    }

    @Override
    public void showCurrentIndicator(String pIndicator) {
        setHeadTitle(pIndicator);
    }

    @Override
    public void showCurrentInfo(UserInfo pUserInfo) {

    }

    private void loadNextPage() {
        mPresenter.loadMoreData(mOffset, PhotoMeetComponent.getUserId());
    }

    @Override
    public void loadDataSuccess(List<UserInfo> pData) {
        // Replaces the count instead of adding to it, because the whole list is replaced.
        mOffset = pData.size();
        // A null adapter means no profiles came in the intent, so the pager is set up here for the
        // first time.
        if (mViewPager.getAdapter() == null) {
            mPresenter.initData(pData);
            initViewPager(pData);
        } else {
            mPageAdapter.setData(pData);
        }
        mPresenter.showCurrentIndicator();
    }

    @Override
    public void loadNextPageSuccess(List<UserInfo> pData) {
        // With 20 held and 10 added, mOffset becomes 30 and the next trigger moves to page 27.
        mOffset += pData.size();
        mPageAdapter.addData(pData);
    }

    @Override
    public void loadAllData() {
        // Stops all further next-page requests; nothing in this class clears it again.
        mIsLoadAllData =  true;
    }

    @Override
    public void startChat(String pUserId) {
        UiUtil.startChat(this, pUserId);
    }

    @Override
    public void toHomePage(String pUserId) {
        UiUtil.toHomePage(this, pUserId);
    }

    public void gotoHomePage() {
        mPresenter.gotoHomepage();
    }

    public void syaHi() {
        mPresenter.sayHi();
    }

    @Override
    public void toast(String pMessage) {
        super.toast(pMessage);
    }

    @Override
    public void toast(@StringRes int pRes) {
        super.toast(pRes);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EntMobclickAgentUtil.sentDataAnalyticsEvent(this, "onresume", null);
    }

    @Override
    protected void onPause() {
        EntMobclickAgentUtil.sentDataAnalyticsEvent(this, "onpause", null);
        super.onPause();
    }
}
