/*
 * Shows a swipeable pager of peer images that the user can like, skip or report, while
 * EncounterPresenter loads pages, tracks the viewing index and answers back through the
 * EncounterView methods. Guide overlays are chosen in isGuideViewShow and getGuideView: a two-step
 * first-entry guide, a prompt to set an own image once too many images have been viewed without
 * one, and a match-success mask. Like, unlike and the "my meet" menu entry each build a join point
 * and hand a closure to RbacAspect, and the real work sits in the matching static _aroundBody
 * methods. A local broadcast receiver picks up the result of a photo upload. The viewed count and
 * the last view position are saved through the presenter on back and on destroy.
 */
package com.nd.photomeet.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.annotation.VisibleForTesting;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntMobclickAgentUtil;
import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.adapter.PeerImageAdapter;
import com.nd.photomeet.injection.component.PhotoMeetCmp;
import com.nd.photomeet.photo.PhotoChooseActivity;
import com.nd.photomeet.sdk.entity.AnonymUser;
import com.nd.photomeet.sdk.entity.PeerImageList;
import com.nd.photomeet.ui.base.HeadActivity;
import com.nd.photomeet.ui.customview.InformConfirmPopupWindow;
import com.nd.photomeet.ui.customview.RoundRectImageView;
import com.nd.photomeet.ui.customview.SwipeLockViewPager;
import com.nd.photomeet.ui.presenter.impl.EncounterPresenter;
import com.nd.photomeet.ui.util.ImageUtil;
import com.nd.photomeet.ui.util.PreferenceUtil;
import com.nd.photomeet.ui.util.UiUtil;
import com.nd.photomeet.ui.view.impl.EncounterView;
import com.nd.photomeet.widget.LazyViewPager;
import com.nd.photomeet.widget.roundedimage.RoundedImageView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.datatransfer.utils.EvnUtils;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 刷图界面
 *
 */

public class EncounterActivity extends HeadActivity implements EncounterView, View.OnClickListener,
        LazyViewPager.OnPageChangeListener, SwipeLockViewPager.OnSwipeLockListener {

    /**
     * Static join-point descriptors that ajc$preClinit fills once. tjp_0 to tjp_3 go with
     * onRbacUpdate, doLike, doUnLick and startMineMeet, and each is given to Factory.makeJP
     * whenever that method runs.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;

    private SwipeLockViewPager mPeerImagesVp;
    private PeerImageAdapter mPeerImageAdapter;
    /**
     * The pager position last reported to onPageSelected. It indexes the adapter list when liking
     * or reporting, is added to the stored view count in the image-threshold checks, and is
     * accumulated into that count in onDestroy.
     */
    private int mCurrentIndex;
    /**
     * True while the match-success mask is showing. getMatchView sets it and the mask buttons or
     * the back key clear it, so that back closes the mask first instead of leaving the activity.
     */
    private boolean mIsMatchSuccess;
    private String mMatchDentryId;
    private long mMatchUserId;
    private InformConfirmPopupWindow mInformPopupWindow;
    private UploadImageReceiver mUploadImageReceiver;
    private Context mContext;
    private ImageView mLoadingIv;
    @Inject    EncounterPresenter mPresenter;
    public static final String KEY_UID = "UID";
    private long mUid;
    /**
     * Threshold for users without their own image. popupSetImageDialog uses a strict >, while
     * showGuideView uses >=. For example, a stored count of 4 at position 6 gives 10:
     * showGuideView adds the guide (10 >= 10), but popupSetImageDialog returns false (10 > 10
     * fails).
     */
    private static final int MAX_NUM_NO_IMAGE_CAN_VIEW = 10;
    /**
     * Holds the count last read in popupSetImageDialog. It stays 0 if that method never ran,
     * because the short-circuit in isGuideViewShow can skip it.
     */
    private int mUserViewImagesNumber;
    private boolean isImageSet;
    private boolean isFirstEnterApp;
    private boolean isIgnoreSetImage;
    /**
     * Step of the first-entry guide. The value 1 inflates the first layout and 2 the second; any
     * other value makes getFirstEnterAppView return null.
     */
    private int mGuideViewIndex;

    static {
        // The descriptors must exist before any guarded method calls Factory.makeJP, so they are
        // built while the class initialises.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("EncounterActivity.java", EncounterActivity.class);
        // Modifier "2" is java.lang.reflect.Modifier.PRIVATE, matching the private methods that
        // are described. The final argument is passed unchanged.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onRbacUpdate", "com.nd.photomeet.ui.activity.EncounterActivity", "", "", "",
                "void"), 157);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "doLike", "com.nd.photomeet.ui.activity.EncounterActivity", "", "", "",
                "void"), 634);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "doUnLick", "com.nd.photomeet.ui.activity.EncounterActivity", "", "", "",
                "void"), 645);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startMineMeet", "com.nd.photomeet.ui.activity.EncounterActivity", "", "",
                "", "boolean"), 763);
    }

    public EncounterActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Wraps the empty onRbacUpdate_aroundBody0 in a closure for RbacAspect.updateRbac, so any
     * effect of this call comes from the aspect. onCreate calls it before the layout is set.
     */
    @RbacUpdate(componentIds = "com.nd.sdp.photomeet")
    private void onRbacUpdate() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] os = {this, point};
            aspect.updateRbac(new EncounterActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onRbacUpdate_aroundBody0(EncounterActivity activity, JoinPoint point) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRbacUpdate();
        setContentView(R.layout.photomeet_activity_home);
        // The presenter is attached before initView and init so that its callbacks find a view.
        // mPresenter must already be injected through setComponent, or this line fails.
        mPresenter.onViewAttach(this);
        mContext = getApplicationContext();
        initHeadView();
        initView();
        mPresenter.init();
        // The uid defaults to the logged-in user, but a saved state overrides it so that a
        // recreated activity keeps the same uid that onSaveInstanceState stored.
        mUid = PhotoMeetComponent.getUserId();
        if (savedInstanceState != null) {
            mUid = savedInstanceState.getLong(KEY_UID);
        }
        // The last view info is restored before the first page load is requested, and the access
        // action is recorded with the final mUid.
        mPresenter.restoreLastViewInfo(mContext);
        mPresenter.incrementLoadPeerImages();
        mPresenter.recordUserAccessAction(mUid);
        registerUploadReceiver();
    }

    private void registerUploadReceiver() {
        // Only local broadcasts with this exact action reach UploadImageReceiver. onDestroy
        // unregisters it through the same application context.
        IntentFilter intentFilter = new IntentFilter("upload_status_receive_action");
        mUploadImageReceiver = new UploadImageReceiver();
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mUploadImageReceiver, intentFilter);
    }

    @Override
    protected boolean isGuideViewShow() {
        /*
         * 首次进入app、本次已选择暂不设置图片，
         * 或未设置图片且查看数量超过阈值时显示引导页
         */
        isFirstEnterApp = mPresenter.isFirstEnter(mContext);
        // Every time a first entry is detected, the first-entry guide restarts at step one.
        if (isFirstEnterApp) {
            mGuideViewIndex = 1;
        }
        // These two fields are kept for getGuideView. Because || short-circuits,
        // popupSetImageDialog runs only when neither flag is true, so isImageSet and
        // mUserViewImagesNumber can otherwise hold older values.
        isIgnoreSetImage = mPresenter.getIgnoreImageThisTime(mContext);
        return (isFirstEnterApp || isIgnoreSetImage || popupSetImageDialog());
    }

    private boolean popupSetImageDialog() {
        // Example: a stored count of 8 at index 3 gives 11 > 10, so with no own image the result
        // is true; at index 2 it is 10 > 10, so the result is false.
        mUserViewImagesNumber = mPresenter.getAccumulateRecordImageNumber(mContext);
        isImageSet = mPresenter.hasImageSet(mContext);
        return (!isImageSet && ((mUserViewImagesNumber + mCurrentIndex) > MAX_NUM_NO_IMAGE_CAN_VIEW));
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getGuideView() {
        // The first-entry guide comes first. Otherwise the match mask is shown only when an image
        // is set and "not now" was not chosen, and every other case gets the set-image prompt.
        // Building the match view also sets mIsMatchSuccess.
        return isFirstEnterApp ? getFirstEnterAppView() : ((isImageSet && !isIgnoreSetImage) ? getMatchView() : getSetImageGuideView());
    }

    private View getFirstEnterAppView() {
        View view = null;
        if (mGuideViewIndex == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.photomeet_first_guide_view, null);
            TextView nextViewTv = (TextView) view.findViewById(R.id.tv_first_guide_view_next_step);
            nextViewTv.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // Moves to step two, then removes and re-adds the overlay so that the next
                    // guide view is built from the second layout.
                    mGuideViewIndex = 2;
                    removeGuideView();
                    addGuideView();
                }
            });
        } else if (mGuideViewIndex == 2) {
            view = LayoutInflater.from(mContext).inflate(R.layout.photomeet_senond_guide_view, null);
            TextView confirmTv = (TextView) view.findViewById(R.id.tv_second_guide_view_confirm);
            confirmTv.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    removeGuideView();
                    // Clearing the flag makes later getGuideView calls choose between the match
                    // view and the set-image view instead of the first-entry guide.
                    isFirstEnterApp = false;
                }
            });
        }
        return view;
    }

    private View getSetImageGuideView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.photomeet_third_guide_view, null);
        TextView lastTimeSetTv = (TextView) view.findViewById(R.id.tv_second_guide_view_next_time);
        TextView setImageTv = (TextView) view.findViewById(R.id.tv_second_guide_view_set_image);
        lastTimeSetTv.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Stores the "set it next time" choice that isGuideViewShow and setImageListData
                // read through getIgnoreImageThisTime, then closes the activity.
                mPresenter.setIgnoreImageThisTime(mContext, true);
                finish();
            }
        });
        setImageTv.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                removeGuideView();
                Intent intent = new Intent(mContext, PhotoChooseActivity.class);
                // The chosen photo comes back in onActivityResult under REQUEST_CHOOSE_PHOTO, and
                // only an OK result is acted on there.
                getActivityToStartActivityForResult().startActivityForResult(intent, PhotoChooseActivity.REQUEST_CHOOSE_PHOTO);
            }
        });
        return view;
    }

    @SuppressLint("InflateParams")
    private View getMatchView() {
        // Set as soon as the mask is built so that the back key in onKeyDown closes the mask
        // instead of the activity.
        mIsMatchSuccess = true;
        View view = LayoutInflater.from(mContext).inflate(R.layout.photomeet_match_success_mask, null);
        TextView matchTv = (TextView) view.findViewById(R.id.photomeet_match_tip_tv);
        mPresenter.getAndDisplayRandomMatchSuccessTip(mContext, matchTv);
        Button chatBtn = (Button) view.findViewById(R.id.photomeet_chat_btn);
        Button resumeBtn = (Button) view.findViewById(R.id.photomeet_resume_btn);
        chatBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The matched user id is passed as its decimal string, and the flag is cleared
                // before the mask is removed.
                UiUtil.startChat(EncounterActivity.this, String.valueOf(mMatchUserId));
                mIsMatchSuccess = false;
                removeGuideView();
                Map<String, String> map = new ConcurrentHashMap<String, String>();
                map.put("subEventId", "点击给配对打招呼，进入聊天界面");
                EntMobclickAgentUtil.triggerEventValue(EncounterActivity.this, "PMC_BuriedPoint_Enter_Chat", map);
                mPresenter.recordChatAction(mUid, mMatchUserId);
            }
        });
        resumeBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mIsMatchSuccess = false;
                removeGuideView();
            }
        });
        RoundRectImageView otherRiv = (RoundRectImageView) view.findViewById(R.id.photomeet_other_image_riv);
        RoundRectImageView myRiv = (RoundRectImageView) view.findViewById(R.id.photomeet_my_image_riv);
        //显示配对到的头像
        ImageUtil.getInstance().loadImageByDentryId(mContext, otherRiv, mMatchDentryId, CsManager.CS_FILE_SIZE.SIZE_120);
        TextView myNameTv = (TextView) view.findViewById(R.id.photomeet_my_name_tv);
        TextView otherNameTv = (TextView) view.findViewById(R.id.photomeet_other_name_tv);
        // Emptied first so the field shows nothing until getAndDisplayUserName fills in the
        // matched user's name.
        otherNameTv.setText("");
        mPresenter.getAndDisplayUserName(mMatchUserId, otherNameTv);
        mPresenter.getAndDisplayUserName(PhotoMeetComponent.getUserId(), myNameTv);
        //显示自己的头像
        String myDentryId = PreferenceUtil.read(mContext, mUid + "_login_user_dentry_id", "");
        if (!TextUtils.isEmpty(myDentryId)) {
            ImageUtil.getInstance().loadImageByDentryId(mContext, myRiv, myDentryId, CsManager.CS_FILE_SIZE.SIZE_160);
        }
        //设置动画效果
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.photomeet_match_left_right);
        Animation animation1 = AnimationUtils.loadAnimation(mContext, R.anim.photomeet_match_right_left);
        Animation fadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.photomeet_fade_in);
        LinearLayout myll = (LinearLayout)view.findViewById(R.id.photomeet_my_image_ll);
        LinearLayout otherll = (LinearLayout)view.findViewById(R.id.photomeet_other_image_ll);
        // The two image rows use opposite slide animations, and a single fade-in animation
        // instance is shared by the tip and both buttons.
        myll.startAnimation(animation1);
        otherll.startAnimation(animation);
        matchTv.startAnimation(fadeInAnimation);
        chatBtn.startAnimation(fadeInAnimation);
        resumeBtn.startAnimation(fadeInAnimation);
        return view;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves mUid so that onCreate can restore the same uid after the activity is recreated.
        outState.putLong(KEY_UID, mUid);
        super.onSaveInstanceState(outState);
    }

    @Override
    public long getUid() {
        return mUid;
    }

    @Override
    public void setImageListData(PeerImageList PeerImageList) {
        // The first batch creates the adapter with the given list. Later batches are appended to
        // the adapter's existing list, and nothing is appended when that list is null.
        if (mPeerImageAdapter == null) {
            mPeerImageAdapter = new PeerImageAdapter(EncounterActivity.this, PeerImageList.getmUsers());
            mPeerImagesVp.setAdapter(mPeerImageAdapter);
        } else {
            List<AnonymUser> data = mPeerImageAdapter.getData();
            if (data != null) {
                data.addAll(PeerImageList.getmUsers());
                mPeerImageAdapter.notifyDataSetChanged();
            }
        }
        //加载下一张
        if (mPresenter.isGotoNextImage() && mPeerImageAdapter.getData().size() > 1) {
            boolean ignoreThisTime = mPresenter.getIgnoreImageThisTime(mContext);
            if (ignoreThisTime) {
                mPresenter.setGotoNextImage(false);
            } else {
                mPeerImagesVp.postDelayed(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        // The flag is checked again after the 800 ms delay because onSwipe or
                        // goToNextImage may have cleared it in the meantime.
                        if (mPresenter.isGotoNextImage()) {
                            mPeerImagesVp.setCurrentItem(mPresenter.getCurrentViewIndex() + 1);
                            mPresenter.setGotoNextImage(false);
                        }
                    }
                }, 800);
            }
        }
        // The like button state is refreshed after every data change, whether or not the pager
        // moved.
        mPresenter.toggleLikeButton();
    }

    @Override
    public List<AnonymUser> getImageListData() {
        List<AnonymUser> userList = null;
        if (mPeerImageAdapter != null) {
            userList = mPeerImageAdapter.getData();
        }
        return userList;
    }

    @Override
    public void setPeerImagesSwipeLockDirection(SwipeLockViewPager.SwipeLockDirection direction) {
        mPeerImagesVp.setLockDirection(direction);
    }

    private void showLoadingAnimation(ImageView pView) {
        pView.setVisibility(View.VISIBLE);
        AnimationDrawable loadingDrawable = (AnimationDrawable) pView.getBackground();
        loadingDrawable.start();
    }

    @Override
    public void showLoadingAnimation() {
        // Starts only when the indicator exists and is GONE. A visible or INVISIBLE indicator is
        // left alone, so repeated calls do not restart the animation.
        if (mLoadingIv == null || mLoadingIv.getVisibility() != View.GONE) {
            return;
        }
        // Posted with runOnUiThread so that the view changes happen on the main thread no matter
        // which thread the presenter calls from.
        runOnUiThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                mLoadingIv.setVisibility(View.VISIBLE);
                AnimationDrawable loadingDrawable = (AnimationDrawable) mLoadingIv.getBackground();
                loadingDrawable.start();
            }
        });
    }

    @Override
    public void hideLoadingAnimation() {
        // Unlike showing, hiding is not skipped by a visibility check; only a missing view stops
        // it.
        if (mLoadingIv == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                AnimationDrawable loadingDrawable = (AnimationDrawable) mLoadingIv.getBackground();
                loadingDrawable.stop();
                mLoadingIv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Per-page variant used by the image-loading listener in onPageSelected. It acts on the page's
     * own indicator directly, without runOnUiThread.
     */
    private void hideLoadingAnimation(ImageView pView) {
        AnimationDrawable loadingDrawable = (AnimationDrawable) pView.getBackground();
        loadingDrawable.stop();
        pView.setVisibility(View.GONE);
    }

    @Override
    public void disableLikeButton(boolean disabled) {
    }

    @Override
    public void animateLikeAction() {
        if (mPeerImageAdapter != null) {
            List<AnonymUser> userList = mPeerImageAdapter.getData();
            // Marks the current user as liked and sends an analytics event carrying that user's
            // mid, then hands the list back to the adapter.
            userList.get(mCurrentIndex).setLike(1);
            Map<String, String> map = new ConcurrentHashMap<String, String>();
            map.put("user_id",userList.get(mCurrentIndex).getMid());
            EntMobclickAgentUtil.triggerEventValue(EncounterActivity.this, "PMC_BuriedPoint_Be_Liked", map);
            mPeerImageAdapter.setData(userList);
            // Page views are tagged with their dentry id. If the current page has no view yet,
            // only the data changes and the view is not refreshed.
            View view = mPeerImagesVp.findViewWithTag(mPeerImageAdapter.getData().get(mCurrentIndex).getmDentryId());
            if (view != null) {
                mPeerImageAdapter.updateViewStatus(view);
            }
        }
    }

    @Override
    public void matchSuccess(String pDentryId, long targetUid) {
        Map<String, String> map = new ConcurrentHashMap<String, String>();
        map.put("subEventId","配对成功");
        EntMobclickAgentUtil.triggerEventValue(EncounterActivity.this, "PMC_BuriedPoint_Pairing_Success", map);
        // The match target is stored before addGuideView so that getMatchView can load this image
        // and user name.
        mMatchDentryId = pDentryId;
        mMatchUserId = targetUid;
        addGuideView();
    }

    @Override
    public void getAndDisplayImage(String pDentryId) {
        mPresenter.getImageAndDisplay(pDentryId);
    }

    private void initView() {
        // The activity listens to the pager both for page changes and for swipe-lock events
        // (onLock, onSwipe).
        mPeerImagesVp = (SwipeLockViewPager) findViewById(R.id.peer_image_vp);
        mPeerImagesVp.setSwipeLockListener(this);
        mPeerImagesVp.setOnPageChangeListener(this);
        // Swiping starts blocked in every direction. setPeerImagesSwipeLockDirection changes this
        // later, and the presenter's lockSwipeDirection runs on each page selection.
        mPeerImagesVp.setLockDirection(SwipeLockViewPager.SwipeLockDirection.ALL);
        mPeerImagesVp.setOffscreenPageLimit(5);
        mLoadingIv = (ImageView) findViewById(R.id.photo_meet_loading_iv);
    }

    private void initHeadView() {
        setHeadTitle(R.string.photomeet_app_name);
    }

    public static void start(Context pContext) {
        Intent starter = new Intent(pContext, EncounterActivity.class);
        pContext.startActivity(starter);
    }

    @Override
    protected void setComponent(PhotoMeetCmp pComponent) {
        // The pComponent argument is not used. Injection goes through getActivityComponent and
        // fills mPresenter for onCreate.
        getActivityComponent().inject(this);
    }

    @Override
    public void onClick(View v) {
        // The activity is the click listener for the like, unlike and report controls, and also
        // for the report popup, which is built with this as its listener.
        if (v.getId() == R.id.photo_meet_unlike_btn) {
            doUnLick();
        } else if (v.getId() == R.id.photo_meet_like_btn) {
            doLike();
        } else if (v.getId() == R.id.photo_meet_inform_image_iv) {
            if (mInformPopupWindow == null) {
                // The popup is created on the first report click and reused afterwards.
                mInformPopupWindow = new InformConfirmPopupWindow(this, this);
            }
            mInformPopupWindow.showAtLocation((View) findViewById(R.id.photo_meet_container), Gravity.CENTER, 0, 0);
        } else if (v.getId() == R.id.photomeet_inform_cancel_btn) {
            closeInformPopupWindow();
        } else if (v.getId() == R.id.photomeet_inform_confirm_btn) {
            // The report is sent before the popup closes. The exit button instead hides the inform
            // dialog and finishes the activity.
            informCurrentImage();
            closeInformPopupWindow();
        } else if (v.getId() == R.id.photomeet_inform_exit_btn) {
            hideInformDialog();
            finish();
        }
    }

    /**
     * The annotation carries the permission code and the message resource name. The like logic in
     * doLike_aroundBody2 is reached only through the closure given to RbacAspect.checkRbac.
     */
    @RbacCheck(componentId = "com.nd.sdp.photomeet",code = "com.nd.sdp.photomeet.sendIfLike", msgResName = "photomeet_rbac_like_unlike_no_permission")
    private void doLike() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] os = {this, point};
            aspect.checkRbac(new EncounterActivity$AjcClosure3(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void doLike_aroundBody2(EncounterActivity activity, JoinPoint point) {
        Map<String, String> map = new ConcurrentHashMap<String, String>();
        map.put("subEventId","喜欢");
        EntMobclickAgentUtil.triggerEventValue(activity, "PMC_BuriedPoint_Like", map);
        // Records the like event, then leaves the server-side like to the presenter. Its result
        // comes back through animateLikeAction or matchSuccess.
        activity.mPresenter.performLikeAction();
    }

    /**
     * Uses the same permission code as doLike. The body in doUnLick_aroundBody4 runs only through
     * the checkRbac closure.
     */
    @RbacCheck(componentId = "com.nd.sdp.photomeet",code = "com.nd.sdp.photomeet.sendIfLike", msgResName = "photomeet_rbac_like_unlike_no_permission")
    private void doUnLick() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] os = {this, point};
            aspect.checkRbac(new EncounterActivity$AjcClosure5(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void doUnLick_aroundBody4(EncounterActivity activity, JoinPoint point) {
        Map<String, String> map = new ConcurrentHashMap<String, String>();
        map.put("subEventId","不喜欢");
        EntMobclickAgentUtil.triggerEventValue(activity, "PMC_BuriedPoint_UnLike", map);
        // An unlike only records the event and moves on; nothing is sent to the presenter about
        // the skipped user.
        activity.goToNextImage();
    }

    private void closeInformPopupWindow() {
        if (mInformPopupWindow != null) {
            mInformPopupWindow.dismiss();
        }
    }

    @Override
    public void goToNextImage() {
        // Uses the presenter's index, not mCurrentIndex. For example, with 5 items and index 4, 5
        // > 5 fails: the user gets a toast if all data is loaded, and otherwise the request is
        // marked pending and more data is loaded, after which setImageListData advances.
        if (mPeerImageAdapter.getData().size() > mPresenter.getCurrentViewIndex() + 1) {
            if (mPresenter.isGotoNextImage()) {
                // A direct move cancels any pending auto-advance, so that setImageListData does
                // not move a second time later.
                mPresenter.setGotoNextImage(false);
            }
            mPeerImagesVp.setCurrentItem(mPresenter.getCurrentViewIndex() + 1);
        } else {
            if (mPresenter.isDataLoadFinished()) {
                toast(R.string.photomeet_image_view_finish);
            } else {
                mPresenter.setGotoNextImage(true);
                mPresenter.incrementLoadPeerImages();
            }
        }
    }

    @Override
    public void showInformExitDialog() {
        showInformDialog(this);
    }

    public void informCurrentImage() {
        // The bounds check keeps a stale index from reading past the list. The report sends the
        // peer's mid, the image dentry id and the current user's id.
        if (mCurrentIndex < mPeerImageAdapter.getData().size()) {
            String anonymUid = mPeerImageAdapter.getData().get(mCurrentIndex).getMid();
            String dentryId = mPeerImageAdapter.getData().get(mCurrentIndex).getmDentryId();
            mPresenter.informPeerImage(anonymUid, dentryId, PhotoMeetComponent.getUserId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the photo chooser closes the guide. The loading dialog appears
        // only with a network connection, and UploadImageReceiver hides it.
        if (RESULT_OK == resultCode && PhotoChooseActivity.REQUEST_CHOOSE_PHOTO == requestCode) {
            removeGuideView();
            if(EvnUtils.isNetworkAvailable(this)){
                showLoading(getString(R.string.photomeet_uploading_image));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getMenuLayout() {
        return R.menu.photomeet_main_menu;
    }

    @Override
    protected void onMenuCreated() {
        UiUtil.setMenuItemIconFromSkin(getMenuItem(0), R.drawable.general_top_icon_man);
    }

    @Override
    protected void expandDropMenu() {
    }

    @Override
    public boolean menuItemClick(MenuItem item) {
        // While any guide overlay is present, menu clicks are consumed and ignored.
        if (isGuideViewExist()) {
            return true;
        } else if (item.getItemId() == R.id.enter_my_encounter_action) {
            return startMineMeet();
        } else {
            return super.menuItemClick(item);
        }
    }

    @RbacCheck(componentId = "com.nd.sdp.photomeet", code = "com.nd.sdp.photomeet.checkMyMeetYou", msgResName = "photomeet_rbac_mime_meet_no_permission")
    private boolean startMineMeet() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this);
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] os = {this, point};
            // checkRbac returns an Object. Conversions.booleanValue unboxes the Boolean that
            // EncounterActivity$AjcClosure7 produced.
            return Conversions.booleanValue(aspect.checkRbac(new EncounterActivity$AjcClosure7(os)
                    .linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns true after starting MyMeetActivity, which tells menuItemClick the item was handled.
     */
    static final boolean startMineMeet_aroundBody6(EncounterActivity activity, JoinPoint point) {
        Map<String, String> map = new ConcurrentHashMap<String, String>();
        map.put("subEventId","进入我的遇见");
        EntMobclickAgentUtil.triggerEventValue(activity, "PMC_BuriedPoint_Enter_My_PhotoMeet", map);
        Intent i = new Intent(activity, MyMeetActivity.class);
        activity.startActivity(i);
        return true;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        // Page views are found by their dentry-id tag. The image view's own tag marks "loading or
        // loaded": it is non-null after start or completion, and null again after failure or
        // cancellation so that a later selection tries again.
        if (mPeerImageAdapter != null) {
            List<AnonymUser> data = mPeerImageAdapter.getData();
            if (data != null) {
                View view = mPeerImagesVp.findViewWithTag(data.get(position).getmDentryId());
                if (view != null) {
                    final RoundedImageView roundRectImageView = (RoundedImageView) view.findViewById(R.id.photo_meet_figure_iv);
                    final ImageView ivLoading = (ImageView)view.findViewById(R.id.photo_meet_loading_iv);
                    if (roundRectImageView != null && roundRectImageView.getTag() == null) {
                        ImageUtil.getInstance().loadImageByDentryId(mContext, roundRectImageView, mPeerImageAdapter.getData().get(position).getmDentryId(), CsManager.CS_FILE_SIZE.SIZE_480, new ImageLoadingListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                showLoadingAnimation(ivLoading);
                                // Setting the tag when loading starts keeps a second selection
                                // from starting another load while one is in flight.
                                roundRectImageView.setTag(new Object());
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                hideLoadingAnimation(ivLoading);
                                roundRectImageView.setTag(null);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                hideLoadingAnimation(ivLoading);
                                roundRectImageView.setTag(new Object());
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                hideLoadingAnimation(ivLoading);
                                roundRectImageView.setTag(null);
                            }

                            @Override
                            public void onLoadingProgress(long totalSize, long downloadSize) {

                            }
                        });
                    }
                }

                // The presenter is asked to display the image whether or not a page view was
                // found.
                getAndDisplayImage(data.get(position).getmDentryId());
            }

            // Updated before onPageSelectedPresent and showGuideView, because the threshold and
            // the like logic read mCurrentIndex.
            mCurrentIndex = position;

            onPageSelectedPresent(position);
            showGuideView(position);
        }
    }

    private void onPageSelectedPresent(int pos) {
        mPresenter.lockSwipeDirection(pos);
        // Each selection updates the swipe lock, loads more pages when the presenter asks for it,
        // and refreshes the like button.
        if (mPresenter.needReloadData()) {
            mPresenter.incrementLoadPeerImages();
        }
        mPresenter.toggleLikeButton();
    }

    private void showGuideView(int position) {
        // Example: a stored count of 3 at position 7 gives 10 >= 10, so with no own image the
        // set-image guide is added once. Setting isImageSet to false makes getGuideView choose the
        // set-image view unless this is a first entry.
        if ((mUserViewImagesNumber + position) >= MAX_NUM_NO_IMAGE_CAN_VIEW && !mPresenter.hasImageSet(mContext)) {
            isImageSet = false;
            if (!isGuideViewExist()) {
                addGuideView();
            }
        }
    }

    @Override
    public void showMessage(@StringRes int resId) {
        toast(resId);
    }

    @Override
    public void showMessage(String message) {
        toast(message);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onLock() {
        toast(R.string.photomeet_cannot_swipe_back);
    }

    @Override
    public void onSwipe() {
        // A swipe the pager reports: a toast when everything is loaded, a load request at the last
        // item, and otherwise any pending auto-advance is cancelled.
        if (mPresenter.isDataLoadFinished()) {
            toast(R.string.photomeet_image_view_finish);
        }else if (mCurrentIndex == getImageListData().size() - 1) {
            mPresenter.incrementLoadPeerImages();
        } else {
            mPresenter.setGotoNextImage(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An open match mask takes the back press; otherwise the view position is saved and
            // the default handling runs.
            if (mIsMatchSuccess) {
                mIsMatchSuccess = false;
                removeGuideView();
                return true;
            }
            mPresenter.saveLastViewInfo(mContext);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // The current index is added to the stored view count before the view info is saved, and
        // that count feeds the next session's threshold checks.
        mPresenter.accumulateRecordImagesNumber(mContext, mCurrentIndex);
        mPresenter.saveLastViewInfo(mContext);
        mPeerImageAdapter = null;
        mPresenter.onViewDetach();
        // Must match the registration in registerUploadReceiver on the same application context.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mUploadImageReceiver);
        mUploadImageReceiver = null;
        super.onDestroy();
    }

    private class UploadImageReceiver extends BroadcastReceiver {
        private UploadImageReceiver() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any non-null broadcast closes the guide and the loading dialog. Only a successful
            // upload clears "not now", marks the image as set and gives the new dentry id to the
            // presenter.
            if (intent != null) {
                removeGuideView();
                hideLoading();
                boolean uploadStatus = intent.getBooleanExtra("upload_status", false);
                if (uploadStatus) {
                    mPresenter.setIgnoreImageThisTime(mContext, false);
                    isImageSet = true;
                    String dentryId = intent.getStringExtra("upload_dentry_id");
                    mPresenter.notifyChangeImage(dentryId);
                }
            }
        }
    }

    @VisibleForTesting
    public void setPresenter(EncounterPresenter presenter) {
        mPresenter = presenter;
    }


    /**
     * Makes the enter analytics event fire only on the first onResume of this instance, while the
     * onresume event is sent on every resume.
     */
    private boolean mIsFirstEnter = true;

    @Override
    protected void onResume() {
        super.onResume();
        EntMobclickAgentUtil.sentDataAnalyticsEvent(this, "onresume", null);
        if (mIsFirstEnter) {
            mIsFirstEnter = false;
            Map<String, String> map = new ConcurrentHashMap<String, String>();
            map.put("subEventId","进入遇见");
            EntMobclickAgentUtil.triggerEventValue(EncounterActivity.this, "PMC_BuriedPoint_Enter", map);
        }
    }

    @Override
    protected void onPause() {
        EntMobclickAgentUtil.sentDataAnalyticsEvent(this, "onpause", null);
        super.onPause();
    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
