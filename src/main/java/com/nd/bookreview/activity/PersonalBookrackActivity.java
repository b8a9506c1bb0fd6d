/*
 * Shows one user's bookrack: the books that user reviewed and, when the intent grants recommend
 * permission, a second tab of recommended books. initIntent reads the target uid and the
 * permission flag, and initView depends on both. Without permission, the reviewed-books fragment
 * goes straight into a container and the pager and indicator are hidden. With permission, a
 * TabPageAdapter over both fragments drives the ViewPager and its underline indicator. initData
 * loads the user off the main thread to title the toolbar, and the fragments report back through
 * the listener callbacks with clicks and counts.
 */
package com.nd.bookreview.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.activity.base.BookReviewBaseActivity;
import com.nd.bookreview.adapter.TabPageAdapter;
import com.nd.bookreview.fragment.PersonalRecommendBooksFragment;
import com.nd.bookreview.fragment.PersonalReviewedBooksFragment;
import com.nd.bookreview.fragment.base.BookReviewBaseFragment;
import com.nd.bookreview.manager.ActivitySkipManager;
import com.nd.bookreview.utils.common.BookReviewErrorMsgUtil;
import com.nd.bookreview.view.TabWithUnderLineIndicator;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 个人书架页
 */
public class PersonalBookrackActivity extends BookReviewBaseActivity
        implements PersonalReviewedBooksFragment.OnReviewedBookInteractionListener,
        PersonalRecommendBooksFragment.OnRecommendBookInteractionListener {

    /**
     * Both extra keys are prefixed with the class name so they cannot clash with other extras;
     * this one carries the target user's id as a string, which initData parses as a long.
     */
    public static final String INTENT_KEY_UID = PersonalBookrackActivity.class.getName() + ".INTENT_KEY_UID";
    /**
     * A missing extra reads as false, which selects the single-list layout without tabs.
     */
    public static final String INTENT_KEY_HAS_RECOMMEND_PERMISSION = PersonalBookrackActivity.class.getName() + ".INTENT_KEY_HAS_RECOMMEND_PERMISSION";

    private static final String TAG = "PersonalBookrack";

    private ViewPager mViewPager;
    private TabWithUnderLineIndicator mIndicator;
    private TabPageAdapter mTabPageAdapter;
    /**
     * Index 0 always holds the reviewed-books fragment, and index 1 holds the recommended one only
     * with permission; the count callbacks rely on these tab positions.
     */
    private List<BookReviewBaseFragment> mFragments = new ArrayList<>();
    private String mTargetUid;
    private boolean hasRecommendPermission;

    private Toolbar mToolbar;
    /**
     * Holds the user lookup started in initData so onDestroy can cancel it.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected String getStatisticPageId() {
        return "social_bookreview_page_personal_bookrack";
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super keeps a late onNext from touching the toolbar of a destroyed
        // activity.
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected int setViewResId() {
        return R.layout.bookreview_activity_personal_bookrack;
    }

    @Override
    protected void initIntent() {
        mTargetUid = getIntent().getStringExtra(INTENT_KEY_UID);
        hasRecommendPermission = getIntent().getBooleanExtra
                (INTENT_KEY_HAS_RECOMMEND_PERMISSION, false);
    }

    @Override
    protected void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mViewPager = (ViewPager) findViewById(R.id.vp_main);
        mIndicator = (TabWithUnderLineIndicator) findViewById(R.id.indicator_main);

        mFragments.add(PersonalReviewedBooksFragment.newInstance(mTargetUid));

        boolean hasPermission = hasRecommendationPermission();
        if (!hasPermission) {   // 没有推荐权限
            mToolbar.setTitle(getString(R.string.bookreview_personal_bookrack_reviewed_book));
            mViewPager.setVisibility(View.GONE);
            mIndicator.setVisibility(View.GONE);
            // With no tab to label, the reviewed count is later written into the toolbar title by
            // onReviewedBookCount.
            ViewGroup onlyOneBox = (ViewGroup) findViewById(R.id.reviewed_books_fragment_box);
            onlyOneBox.setVisibility(View.VISIBLE);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.reviewed_books_fragment_box, mFragments.get(0));
            fragmentTransaction.commit();
            // Returning here leaves mTabPageAdapter null and never creates the recommend fragment.
            return;
        }

        // The title shows the raw uid until initData replaces it with the loaded display name.
        mToolbar.setTitle(getString(R.string.bookreview_personal_bookrack_title, mTargetUid));
        mFragments.add(PersonalRecommendBooksFragment.newInstance(mTargetUid));
        mTabPageAdapter = new TabPageAdapter(getSupportFragmentManager(), this, mFragments, new String[]{getString(R.string.bookreview_personal_bookrack_reviewed_book), getString(R.string.bookreview_personal_bookrack_recommended_book)});

        mViewPager.setAdapter(mTabPageAdapter);
        // A limit equal to the fragment count (2) keeps both pages alive, so each fragment loads
        // and reports its count before the user swipes to it.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mIndicator.setViewPager(mViewPager);

    }

    @Override
    protected void initListener() {

    }

    private boolean hasRecommendationPermission() {
        return hasRecommendPermission;
    }

    @Override
    protected void initData() {
        mSubscriptions.add(Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                try {
                    // The local cache is tried first and the network only when it returns null;
                    // both calls are synchronous, which is fine because subscribeOn moves this
                    // work to the io scheduler.
                    User user = UCUserCacheManager.getInstance().userInfoSyncWithUid(Long.parseLong(mTargetUid));
                    if (user == null) {
                        user = UCUserCacheManager.getInstance().userInfoFromNetSyncWithUid(Long.parseLong(mTargetUid));
                    }
                    subscriber.onNext(user);
                } catch (DaoException e) {
                    e.printStackTrace();
                    // The DaoException is rethrown with a localized message and ends in onError,
                    // which only logs, so the toolbar keeps the uid title.
                    throw Exceptions.propagate(new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg(getApplicationContext(), e)));
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<User>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.e(TAG, "onError, user nick name failed: " + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onNext(User user) {
                // observeOn delivers this on the main thread, so the toolbar can be touched
                // directly.
                mToolbar.setTitle(getString(R.string.bookreview_personal_bookrack_title, UserHelper.getUserDisplayName(user)));
            }
        }));
    }

    @Override
    public void onReviewedBookClicked(ForumPostInfo item) {
        ActivitySkipManager.skipToRecommendDetailActivity(this, item);
    }

    @Override
    public void onReviewedBookCount(int count) {
        // With permission the count goes into tab 0's label; otherwise no tab exists and it is
        // appended to the toolbar title.
        if (hasRecommendationPermission()) {
            mIndicator.getTabAt(0).setText(getString(R.string.bookreview_personal_bookrack_reviewed_book_count, count));
        } else {
            mToolbar.setTitle(getString(R.string.bookreview_personal_bookrack_reviewed_book) + getString(R.string.bookreview_personal_bookrack_reviewed_book_count, count));
        }
    }

    @Override
    public void onRecommendBookClicked(ForumPostInfo item) {
        ActivitySkipManager.skipToRecommendDetailActivity(this, item);
    }

    @Override
    public void onRecommendBookCount(int count) {
        // Without permission the indicator has no pager and no second tab, so the count is
        // dropped.
        if (hasRecommendationPermission()) {
            mIndicator.getTabAt(1).setText(getString(R.string.bookreview_personal_bookrack_recommended_book_count, count));
        }
    }
}
