/*
 * Shows one user's portal: a header with avatar, display name and a two-number summary of reviews
 * written and likes received, above two swipeable tabs listing that user's reviews and comments.
 * The target uid comes from the intent in initIntent, and initView and initData both read it, so
 * it must be set before either runs. loadDataFromServer fetches two user counters in parallel and
 * zips them into a PageData kept in mPageData, which bindDataToUI renders through
 * bindPersonalSummaryTextView. Like and unlike taps from the reviews fragment call the interaction
 * service, adjust the like count in mPageData, then post an EventBus event tagged with this class
 * name, which the annotated receivers skip so the count is not changed twice. onDestroy cancels
 * the subscriptions held in mSubscriptions and unregisters from EventBus.
 */
package com.nd.bookreview.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.counter.CmtIrtUserCounter;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.activity.base.BookReviewBaseActivity;
import com.nd.bookreview.adapter.TabPageAdapter;
import com.nd.bookreview.bussiness.Dao.ReviewDao;
import com.nd.bookreview.bussiness.Dao.UserCounterDao;
import com.nd.bookreview.bussiness.GlobalSetting;
import com.nd.bookreview.bussiness.bean.ReviewBean;
import com.nd.bookreview.constant.Events;
import com.nd.bookreview.fragment.PersonalCommentFragment;
import com.nd.bookreview.fragment.PersonalReviewsFragment;
import com.nd.bookreview.fragment.base.BookReviewBaseFragment;
import com.nd.bookreview.manager.ActivitySkipManager;
import com.nd.bookreview.utils.common.BookReviewErrorMsgUtil;
import com.nd.bookreview.view.TabWithUnderLineIndicator;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Hosts the reviews and comments fragments and acts as the reviews fragment's listener, turning
 * its clicks into navigation or like and unlike requests.
 */
public class PersonalPortalActivity extends BookReviewBaseActivity implements View.OnClickListener,
        PersonalReviewsFragment.OnReviewInteractionListener {

    /**
     * Intent extra holding the target uid as a string; it is later passed to Long.parseLong, so it
     * must be a numeric string or loading throws NumberFormatException.
     */
    public static final String INTENT_KEY_UID = PersonalPortalActivity.class.getName() + ".INTENT_KEY_UID";
    private static final String TAG = "PersonalPortalActivity";
    public static final String EVENTBUS_COMMENT_SUM = "eventbus_comment_sum";
    public static final String EVENTBUS_LIKE_SUM = "eventbus_like_sum";

    private ImageView mAvatarImageView;
    private TextView mPersonalSummaryTextView;
    private Button mBookrackBtn;
    private Toolbar mToolbar;
    private TabWithUnderLineIndicator mIndicator;
    private ViewPager mViewPager;
    private View mReviewDetailHeaderView;
    private AppBarLayout mAppBarLayout;

    private String mTargetUid;

    /**
     * Kept as a field so the event receivers can forward like, unlike and comment updates straight
     * to the reviews list.
     */
    PersonalReviewsFragment mBookReviewFragment;
    PersonalCommentFragment mCommentFragment;
    /**
     * Order here is the tab order: index 0 is reviews, index 1 is comments, and onPageSelected
     * looks fragments up by that same index.
     */
    private List<BookReviewBaseFragment> mMyFragments = new ArrayList<>();

    // 用于最终的页面数据展示
    private PageData mPageData;
    /**
     * Collects the counter, user-name, like and unlike subscriptions so onDestroy can stop their
     * callbacks from reaching views after the activity is gone.
     */
    CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window exists when its flags and status bar color are
        // changed.
        setWindowStatusBarColor(this, R.color.color14);
    }

    /**
     * Colors the status bar with a color resource resolved through CommonSkinUtils; it returns
     * without change for a null activity, a zero resource id or a platform older than Lollipop,
     * and any exception is printed and swallowed so a failure here cannot stop the activity from
     * starting.
     */
    static void setWindowStatusBarColor(Activity activity, int noResId){// NO_UCD
		try {
			if (activity == null || noResId == 0) {
				return;
			}

			//只能在5.0以上版本设置状态栏颜色
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				return;
			}
			Window window = activity.getWindow();

			// 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// The resource id is resolved through CommonSkinUtils instead of getResources, so the
			// value comes from that library rather than directly from the app resources.
			int skinColor = CommonSkinUtils.getColor( activity, noResId);

			window.setStatusBarColor(skinColor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    @Override
    protected void initTheme() {
        setTheme(R.style.BookReview_PersonalPortal_Theme);
    }

    @Override
    protected String getStatisticPageId() {
        // Fixed page id reported to the statistics hooks of the base activity.
        return "social_bookreview_page_personal_portal";
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no EventBus delivery can reach this activity after its views
        // and fragments are torn down; unsubscribe then drops pending Rx results for the same
        // reason.
        EventBus.unregisterAnnotatedReceiver(this);
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected int setViewResId() {
        return R.layout.bookreview_activity_personal_portal;
    }

    @Override
    protected void initIntent() {
        // Can be null when the extra is missing; the toolbar title would then show "null" and the
        // later Long.parseLong calls would throw.
        mTargetUid = getIntent().getStringExtra(INTENT_KEY_UID);
    }

    @Override
    protected void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title starts as the raw uid and is replaced by the display name when the user lookup
        // in loadDataFromServer succeeds.
        mToolbar.setTitleTextColor(getResources().getColor(R.color.color7));
        // 先以uid作标题，取到用户名后再更新
        mToolbar.setTitle(getString(R.string.bookreview_personal_portal_title, mTargetUid));
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mReviewDetailHeaderView = findViewById(R.id.view_reviewheader);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbarlayout);
        mViewPager = (ViewPager) findViewById(R.id.vp_main);
        mIndicator = (TabWithUnderLineIndicator) findViewById(R.id.indicator_main);

        // Both fragments are built for the same target uid so each tab lists that user's content.
        mCommentFragment = PersonalCommentFragment.newInstance(mTargetUid);
        mBookReviewFragment = PersonalReviewsFragment.newInstance(mTargetUid);

        // Added reviews first, matching the title array passed to the adapter; changing one order
        // without the other would mislabel the tabs.
        mMyFragments.add(mBookReviewFragment);
        mMyFragments.add(mCommentFragment);
        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(),
                this,
                mMyFragments,
                new int[]{R.string.bookreview_personal_portal_reviews, R.string.bookreview_personal_portal_comments});
        //加载指定组件
        mViewPager.setAdapter(adapter);
        //缓存所有页面
        mViewPager.setOffscreenPageLimit(mMyFragments.size());
        //绑定指针和标签同步
        mIndicator.setViewPager(mViewPager);

        mPersonalSummaryTextView = (TextView)findViewById(R.id.personal_summary);
        mAvatarImageView = (ImageView)findViewById(R.id.iv_avatar);
        // 头像下面的文字
        bindPersonalSummaryTextView(getString(R.string.bookreview_personal_portal_summary_counter, 0, 0));

        // The bookrack button opens the target user's bookrack in onClick.
        mBookrackBtn = (Button)findViewById(R.id.jump_to_bookrack_btn);
    }

    @Override
    protected void initListener() {

        mBookrackBtn.setOnClickListener(this);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tells the newly visible fragment it is shown; since every page is kept alive
                // offscreen, this callback is what marks the switch.
                BookReviewBaseFragment fragment = mMyFragments.get(position);
                fragment.showFragment();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Registers the methods annotated with ReceiveEvents below; onDestroy holds the matching
        // unregister.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    protected void initData() {
        // Starts the counter, avatar and user-name loads; requires initView to have created the
        // toolbar, avatar view and summary view first.
        loadDataFromServer();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jump_to_bookrack_btn){
            // 跳转到书架详情
            Intent intent = new Intent(this, PersonalBookrackActivity.class);
            intent.putExtra(PersonalBookrackActivity.INTENT_KEY_UID, mTargetUid);
            // The recommend permission flag is passed as true on every jump from this page.
            intent.putExtra(PersonalBookrackActivity.INTENT_KEY_HAS_RECOMMEND_PERMISSION, true);
            startActivity(intent);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes via the back press path, then still returns the base class result for the
        // navigate-up call.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onReviewClicked(final CmtIrtThreadInfo item, final ForumPostInfo postInfo) {
        // Both arguments are needed by every navigation call below, so nothing happens if either
        // is missing.
        if (item == null || postInfo == null){
            return;
        }
        final String postid = postInfo.getId();
        // Local lookup: emits the cached review bean stored under the post id joined with the
        // current user's uid (post "p1" and uid "42" give key "p142"), or completes empty when
        // none is cached.
        Observable<ReviewBean> db = Observable.create(new Observable.OnSubscribe<ReviewBean>() {
            @Override
            public void call(Subscriber<? super ReviewBean> subscriber) {
                ReviewDao dao = new ReviewDao();
                ReviewBean bean = dao.getReviewBean(postid + GlobalSetting.getUid());
                if (bean != null){
                    subscriber.onNext(bean);
                }else{
                    subscriber.onCompleted();
                }
            }
        });
        // Server lookup: asks for threads on this post filtered by "uid eq" the current user's
        // uid, emitting the first item if any, completing empty if the list is null or empty, and
        // erroring on DaoException.
        Observable<CmtIrtThreadInfo> network = Observable.create(new Observable.OnSubscribe<CmtIrtThreadInfo>() {
            @Override
            public void call(Subscriber<? super CmtIrtThreadInfo> subscriber) {
                try {
                    CmtIrtThreadList list = CmtIrtServiceFactory.INSTANCE.getCmtIrtThreadService()
                            .getPostThreadList(postid, 1, 0, "uid eq " + GlobalSetting.getUid(), null, false, false);
                    if (list != null && list.getItems() != null){
                        if (list.getItems().size() >0){
                            subscriber.onNext(list.getItems().get(0));
                        }else{
                            subscriber.onCompleted();
                        }
                    }else{
                        subscriber.onCompleted();
                    }
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });

        // concat subscribes to the server lookup only after the local one completes empty, and
        // first keeps the first emission, so a cached bean avoids the network call; if both are
        // empty, first signals NoSuchElementException and the error branch opens the detail page
        // with false.
        Observable.concat(db, network)
                .first()
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<CmtIrtThreadInfo>() {
                    @Override
                    public void call(CmtIrtThreadInfo cmtIrtThreadInfo) {
                        // Any found thread means the current user already has a review on this
                        // post, which is passed as true to the detail page; otherwise false.
                        if (cmtIrtThreadInfo != null){
                            ActivitySkipManager.skipToReviewDetailActivity(PersonalPortalActivity.this, item,postInfo,true);
                        }else {
                            ActivitySkipManager.skipToReviewDetailActivity(PersonalPortalActivity.this, item,postInfo,false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Both server failures and the empty case land here, so the detail page
                        // always opens, just with the flag false.
                        ActivitySkipManager.skipToReviewDetailActivity(PersonalPortalActivity.this, item,postInfo,false);
                    }
                });
    }

    @Override
    public void onReviewedBookClicked(CmtIrtThreadInfo item, ForumPostInfo postInfo) {
        // 跳转到详情页面
        if (postInfo != null){
            ActivitySkipManager.skipToRecommendDetailActivity(this, postInfo);
        }
    }

    @Override
    public void onReviewLikeBtnClicked(final CmtIrtThreadInfo item) {
        // 点赞去赞
        if (item.isPraised()){
            mSubscriptions.add(Observable.create(new Observable.OnSubscribe<CmtIrtInterAction>() {
                @Override
                public void call(Subscriber<? super CmtIrtInterAction> subscriber) {
                    try {
                        // The praise target is the thread, identified by its owner uid, thread id
                        // and parent post id, with the same FORUM biz type and THREAD object type
                        // that the cancel branch uses.
                        CmtIrtPostInterAction post = new CmtIrtPostInterAction();
                        post.setObjectUid(item.getUid());
                        post.setObjectId(item.getId());
                        post.setParentObjectId(item.getPostId());
                        post.setScopeType("10");
                        post.setScopeId("0");
                        post.setObjectType("THREAD");
                        post.setBizType("FORUM");

                        CmtIrtInterAction cmtIrtInterAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService()
                                .praiseObject(post);
                        subscriber.onNext(cmtIrtInterAction);
                    } catch (DaoException e) {
                        e.printStackTrace();
                        // The DaoException is replaced by a Throwable carrying a readable message;
                        // because onError below is empty, a failed request leaves the count and
                        // other pages unchanged.
                        throw Exceptions.propagate(new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg(PersonalPortalActivity.this, e)));
                    }

                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<CmtIrtInterAction, Boolean>() {
                        @Override
                        public Boolean call(CmtIrtInterAction cmtIrtInterAction) {
                            // A null service result is dropped, so the count only changes when the
                            // server returned an interaction.
                            return cmtIrtInterAction != null;
                        }
                    })
                    .subscribe(new Subscriber<CmtIrtInterAction>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(CmtIrtInterAction cmtIrtInterAction) {
                            increasePageLikesCount();
                            // The event source is this class name, so this activity's own
                            // onThreadLiked skips it while other listeners update from it.
                            EventBus.postEvent("com.nd.bookreview.constant.EVENT_THREAD_LIKED", new Events.EventArgs<>(PersonalPortalActivity.class.getName(), cmtIrtInterAction));
                        }
                    }));
        } else{
            mSubscriptions.add(Observable.create(new Observable.OnSubscribe<CmtIrtInterAction>() {
                @Override
                public void call(Subscriber<? super CmtIrtInterAction> subscriber) {
                    try {
                        // Cancelling identifies the target by biz type, object type and thread id
                        // only, unlike the praise request.
                        CmtIrtInterAction cmtIrtInterAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService()
                                .cancelPraiseObject("FORUM",
                                        "THREAD",
                                        item.getId());
                        subscriber.onNext(cmtIrtInterAction);
                    } catch (DaoException e) {
                        e.printStackTrace();
                        throw Exceptions.propagate(new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg(PersonalPortalActivity.this, e)));
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<CmtIrtInterAction, Boolean>() {
                        @Override
                        public Boolean call(CmtIrtInterAction cmtIrtInterAction) {
                            return cmtIrtInterAction != null;
                        }
                    })
                    .subscribe(new Subscriber<CmtIrtInterAction>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(CmtIrtInterAction cmtIrtInterAction) {
                            decreasePageLikesCount();
                            // Tagged with this class name for the same reason as the liked event:
                            // the local receiver ignores it and the count is not lowered twice.
                            EventBus.postEvent("com.nd.bookreview.constant.EVENT_THREAD_UNLIKED", new Events.EventArgs<>(PersonalPortalActivity.class.getName(), cmtIrtInterAction));
                        }
                    }));
        }
    }

    /**
     * Does nothing until the counters have loaded; otherwise adds one to the received-likes praise
     * count in place and re-renders, so 5 becomes 6 and the summary is rebuilt.
     */
    private void increasePageLikesCount(){
        if (mPageData != null){
            mPageData.likesCounter.setPraise(mPageData.likesCounter.getPraise() +1);
            bindDataToUI(mPageData);
        }
    }

    /**
     * Mirror of increasePageLikesCount: subtracts one in place and re-renders, again only once
     * mPageData exists.
     */
    private void decreasePageLikesCount(){
        if (mPageData != null){
            mPageData.likesCounter.setPraise(mPageData.likesCounter.getPraise() -1);
            bindDataToUI(mPageData);
        }
    }

    /**
     * The reviews fragment's count callback is not used by this page; the header takes its counts
     * from the server counters instead.
     */
    @Override
    public void onReviewCount(int count) {}

    @ReceiveEvents(name = "com.nd.bookreview.constant.EVENT_THREAD_LIKED")
    public void onThreadLiked(Events.EventArgs<CmtIrtInterAction> data){
        // Events posted by this activity were already counted when its own request succeeded, so
        // only likes made elsewhere change the count and the reviews list here.
        if (!data.getSource().equals(PersonalPortalActivity.class.getName())){
            increasePageLikesCount();
            mBookReviewFragment.onThreadLiked(data.getData().getObjectId());
        }
    }

    @ReceiveEvents(name = "com.nd.bookreview.constant.EVENT_THREAD_UNLIKED")
    public void onThreadUnliked(Events.EventArgs<CmtIrtInterAction> data){
        // Same source check as onThreadLiked, so an unlike made on this page is not subtracted
        // twice.
        if (!data.getSource().equals(PersonalPortalActivity.class.getName())){
            decreasePageLikesCount();
            mBookReviewFragment.onThreadUnliked(data.getData().getObjectId());
        }

    }

    @ReceiveEvents(name = "com.nd.bookreview.constant.EVENT_THREAD_COMMENTED")
    public void onThreadCommented(Events.EventArgs<CmtIrtComment> data){
        // Comments do not touch the header counts; the reviews fragment is only told which thread
        // was commented on.
        if (!data.getSource().equals(PersonalPortalActivity.class.getName())){
            mBookReviewFragment.onThreadCommented(data.getData().getObjectId());
        }
    }

    // 获取统计数据
    private void loadDataFromServer(){
        // Start time used only to log how long the two counter requests took together.
        final long begin = System.currentTimeMillis();
        Observable<CmtIrtUserCounter> reviewsObs = Observable.create(new Observable.OnSubscribe<CmtIrtUserCounter>() {
            @Override
            public void call(Subscriber<? super CmtIrtUserCounter> subscriber) {

                UserCounterDao dao = new UserCounterDao();
                try {
                    // The "byme" counter for the target uid supplies the thread count shown as the
                    // number of reviews.
                    CmtIrtUserCounter userCounter = dao.getUserCounter("FORUM", "byme", mTargetUid, 10, 0, null);
                    subscriber.onNext(userCounter);
                } catch (DaoException e) {
                    e.printStackTrace();
                    throw Exceptions.propagate(new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg(getApplicationContext(), e)));
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());

        Observable<CmtIrtUserCounter> likesObs = Observable.create(new Observable.OnSubscribe<CmtIrtUserCounter>() {
            @Override
            public void call(Subscriber<? super CmtIrtUserCounter> subscriber) {

                UserCounterDao dao = new UserCounterDao();
                try {
                    // The "tome" counter for the target uid supplies the praise count shown as
                    // likes received; this is the counter that increasePageLikesCount and
                    // decreasePageLikesCount edit.
                    CmtIrtUserCounter userCounter = dao.getUserCounter("FORUM", "tome", mTargetUid, 10, 0, null);
                    subscriber.onNext(userCounter);
                } catch (DaoException e) {
                    e.printStackTrace();
                    throw Exceptions.propagate(new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg(getApplicationContext(), e)));
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());

        // zip waits for one value from each counter request; with each on its own io thread they
        // run in parallel, and if either fails the combined stream fails and only logs, so
        // mPageData stays null and like taps do not change the header.
        Observable<PageData> combined = Observable.zip(reviewsObs, likesObs, new Func2<CmtIrtUserCounter, CmtIrtUserCounter, PageData>() {
            @Override
            public PageData call(CmtIrtUserCounter reviewsCounter, CmtIrtUserCounter likesCounter) {

                return new PageData(reviewsCounter, likesCounter);
            }
        });

        mSubscriptions.add(combined.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PageData>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(TAG, "onError, threads or likes failed: " + e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(PageData pageData) {
                        // Stored before rendering so later like and unlike updates have counters
                        // to adjust.
                        mPageData = pageData;
                        bindDataToUI(pageData);
                        Logger.d(TAG, "onCompleted, 获取心得和赞数量耗时：" + (System.currentTimeMillis() - begin));
                    }
                }));

        // Parses the uid on the calling thread, so a non-numeric uid throws here rather than
        // inside a subscriber.
        ContentServiceAvatarManager.displayAvatar(Long.parseLong(mTargetUid), mAvatarImageView);

        mSubscriptions.add(Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                try {
                    // Reads the cached user first and only falls back to a network fetch when the
                    // cache returns null.
                    User user = UCUserCacheManager.getInstance().userInfoSyncWithUid(Long.parseLong(mTargetUid));
                    if (user == null) {
                        user = UCUserCacheManager.getInstance().userInfoFromNetSyncWithUid(Long.parseLong(mTargetUid));
                    }
                    subscriber.onNext(user);
                } catch (DaoException e) {
                    e.printStackTrace();
                    throw Exceptions.propagate(new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg(getApplicationContext(), e)));
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User>() {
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
                        // Replaces the uid-based title set in initView with the user's display
                        // name.
                        mToolbar.setTitle(getString(R.string.bookreview_personal_portal_title, UserHelper.getUserDisplayName(user)));
                    }
                }));
    }

    /**
     * Builds the summary from the reviews thread count and the received praise count, in that
     * order, matching the format's two placeholders.
     */
    private void bindDataToUI(PageData pageData){
        // 头像下面的文字
        String summary = getString(R.string.bookreview_personal_portal_summary_counter,
                pageData.reviewsCounter.getThread(),
                pageData.likesCounter.getPraise());
        // 需要染色显示，统计后面的数字
        bindPersonalSummaryTextView(summary);
    }

    @SuppressLint("PrivateResource")
    private void bindPersonalSummaryTextView(String summary){
        // Captures the first two digit runs: for "Reviews 12, likes 3" group 1 is "12" and group 2
        // is "3"; the lazy prefixes make each group start at the earliest digit, and the greedy
        // digits take the whole number.
        Pattern pattern = Pattern.compile(".*?(\\d+).*?(\\d+).*");
        Matcher matcher = pattern.matcher(summary);
        // With fewer than two digit runs there is no match and the view keeps its previous text,
        // so the summary is not updated at all.
        if (matcher.find()){
            int start1 = matcher.start(1);
            int stop1 = matcher.end(1);
            int start2 = matcher.start(2);
            int stop2 = matcher.end(2);

            // Each number gets the highlight color and 1.5 times the text size; exclusive spans do
            // not grow if text is inserted at their edges.
            int highlightColor = getResources().getColor(R.color.color3);
            SpannableString ss = new SpannableString(summary);
            ss.setSpan(new ForegroundColorSpan(highlightColor), start1, stop1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(1.5f), start1, stop1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(highlightColor), start2, stop2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(1.5f), start2, stop2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mPersonalSummaryTextView.setText(ss);
        }
    }

    // 用于Zip获取心得和点赞数量
    private static class PageData{
        /**
         * Counter from the "byme" request; only its thread count is read.
         */
        CmtIrtUserCounter reviewsCounter;
        /**
         * Counter from the "tome" request; its praise count is changed in place by the like and
         * unlike handlers.
         */
        CmtIrtUserCounter likesCounter;

        PageData(CmtIrtUserCounter reviewsCounter, CmtIrtUserCounter likesCounter) {
            this.reviewsCounter = reviewsCounter;
            this.likesCounter = likesCounter;
        }
    }
}
