/*
 * Builds the detail screen for one activity. It loads the activity through an injected detail
 * presenter, then fills a poster image, a web view with the activity's HTML or an asset page, an
 * optional map label, and optional button, participant, image and comment sub-views stacked in one
 * container. A single action button is set from the loaded activity's status and apply status.
 * That button state stores a click mode that sends taps to apply, cancel, sign-in or sign-out
 * requests. Apply eligibility comes from org and area presenters, whose callbacks update shared
 * limit flags and names before the button is enabled. setArguments must come before the first
 * load, and onDestroy detaches every presenter.
 */
package com.nd.sdf.activityui.view;

import android.app.Activity;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntNetworkUtil;
import com.nd.ent.EntStringUtil;
import com.nd.ent.EntToastUtil;
import com.nd.ent.dialog.GeneralDialogFragment;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.apply.presenter.ActApplyPresenter;
import com.nd.sdf.activityui.apply.view.IActApplyView;
import com.nd.sdf.activityui.area_tree.AreaMVPView;
import com.nd.sdf.activityui.area_tree.AreaPresenter;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.ActOnReloadClickedListener;
import com.nd.sdf.activityui.comments.view.ActActivityCommentView;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.images.view.ActActivityImageView;
import com.nd.sdf.activityui.linkappbuttons.ActDetailButtonsView;
import com.nd.sdf.activityui.participant.view.ActActivityPartakeView;
import com.nd.sdf.activityui.presenter.ActOrgPresenter;
import com.nd.sdf.activityui.presenter.ActivityDetailPresenter;
import com.nd.sdf.activityui.presenter.ActivityFavoritePresenter;
import com.nd.sdf.activityui.presenter.ActivitySignsPresenter;
import com.nd.sdf.activityui.utils.ActAttachDownloadManager;
import com.nd.sdf.activityui.utils.ActFileHelp;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;
import com.nd.sdf.activityui.utils.ActSharedPreferencesUtil;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdf.activityui.utils.ActivityDetailUtil;
import com.nd.sdf.activityui.utils.DialogUtil;
import com.nd.sdf.activityui.utils.DownLoadAttachListener;
import com.nd.sdf.activityui.utils.ToastUtil;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdf.activityui.view.mvpview.IActFavoriteView;
import com.nd.sdf.activityui.view.mvpview.IActivityDetailView;
import com.nd.sdf.activityui.view.mvpview.IActivitySignslView;
import com.nd.sdf.activityui.view.mvpview.IUserOrgView;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyModule;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyParamsEntity;
import com.nd.sdp.entiprise.activity.sdk.constant.ActUrlRequestConst;
import com.nd.sdp.entiprise.activity.sdk.lbs.model.Area;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActParamActivitySings;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActResultSigns;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import utils.CollectUtils;

/**
 * Acts as the view for six presenters and as the callback for tip dialogs, through
 * errorAddressSignIn, errorAddressSignOut and refreshActDetail. All state lives in fields shared
 * by the load path, the button logic and the presenter callbacks, so a change to one flag affects
 * several callbacks.
 */
public class ActivityDetailView extends ActBaseViewContainer implements IActivityDetailView, IUserOrgView,
        AreaMVPView, IActApplyView, IActivitySignslView, IActFavoriteView, ActTipsDialogClickCallback {

    public final static String TAG = "ActivityDetailView";

    /**
     * Last detail passed to buildActivityDetail. It is null before the first successful load and
     * after onDestroy. The click listener, doFavoriteOperate, doShare and handleQuitActivity check
     * it for null, while the sign and cancel paths read it directly.
     */
    ActivityModule mActivityDetail;
    /**
     * Joined names of the allowed orgs, set by handleOrgName. It is shown in the org limit dialog,
     * and a non-empty value lets updateApplyBtnStatus pass its org condition.
     */
    private String mApplyOrgNames = "";
    /**
     * Joined names of the allowed areas, set by showAreaNameList. It is used in the area limit
     * dialog and in updateApplyBtnStatus the same way as the org names.
     */
    private String mApplyAreaNames = "";
    /**
     * Location area ids stored by showAreaIdList when a non-null list arrives. showAreaNameList
     * compares them by prefix and skips that comparison while the list is null or not enabled.
     */
    private ArrayList<Long> mLocationAreaId;
    /**
     * Starts as true, so until getApplyLimitData or a callback clears it, applyLimitViable treats
     * the user as outside the org limit and shows the dialog instead of applying.
     */
    private boolean isOutApplyOrgLimit = true;
    private boolean isOutApplyAreaLimit = true;
    TextView mTvGeoName;
    /**
     * Used only for the analytics call in handlePostApply. Apply, cancel, quit and sign requests
     * take the uid from ActUserUtil instead.
     */
    private long mUid;

    /**
     * Set by setArguments. Pull refresh, reload, comment paging, sub-view fetches and every result
     * callback that reloads read it, so it must be set before any of those run.
     */
    private String mActivityId;
    private ScrollView mScrollView;
    private PullToRefreshScrollView mRefreshScrollView;
    private ActActivityCommentView mCommentView;
    private ActActivityPartakeView mPartakeView;
    private ActActivityImageView mImageView;
    private DownLoadAttachListener mDownloadListener;

    /**
     * These six presenters are filled by Dagger in the constructor and attached to this view
     * there. onDestroy detaches and nulls each one, so any call that reaches a presenter
     * afterwards throws.
     */
    @Inject
    AreaPresenter mAreaPresenter;
    @Inject
    ActivityDetailPresenter mActivityDetailPresenter;
    @Inject
    ActApplyPresenter mApplyPresenter;
    @Inject
    ActOrgPresenter mOrgPresenter;
    @Inject
    ActivitySignsPresenter mSignsPresenter;
    @Inject
    ActivityFavoritePresenter mFavoritePresenter;

    /**
     * One tag is shared by the progress dialog for apply, cancel, quit and sign requests, so each
     * result callback hides it with the same tag.
     */
    private final static String DETAIL_VIEW_DIA_TAG = "ActDetailViewDialog";
    /**
     * The org case and the area case of applyLimitViable both use this tag for their confirm
     * dialog.
     */
    public static final String TAG_APPLY_LIMIT_TIPS_DIALOG = "apply_limit_tips";

    private Button mBtnApply;
    /**
     * Values stored in CLICK_TYPE; the single button listener switches on them.
     */
    private final static int CLICK_TYPE_APPLY = 1;
    private final static int CLICK_TYPE_APPLY_CANCEL = 2;
    private final static int CLICK_TYPE_SIGN_IN = 3;
    private final static int CLICK_TYPE_SIGN_OUT = 4;
    /**
     * Click mode of this view instance; the last button state set on this view decides what a
     * click on its button does.
     */
    private int CLICK_TYPE = CLICK_TYPE_APPLY;
    private LinearLayout mLayoutApply;
    private LinearLayout mLayoutShow;
    private RelativeLayout mApplyInfoEditLayout;
    private ImageView mImage;
    private WebView mWebView;
    /**
     * Page loaded when the detail has no inline HTML; ActivityDetailUtil.getActivityInfoUrl builds
     * the final URL from it and the detail.
     */
    public static final String url = "file:///android_asset/webapp_activity/ActivityInfo.html";
    private final FragmentActivity mActivity;
    /**
     * When this is non-null and isFavorite() is true, doFavoriteOperate cancels instead of adding.
     * handleFavorite and handleFavoriteStatus set it, and handleCancelFavorite clears it.
     */
    private CollectUtils.FavoriteInfo mFavoriteInfo;
    /**
     * Host callback for the favorite menu item. It stays null until setIMenuItemListener is
     * called, and every use checks it first.
     */
    private IMenuItemListener mMenuItemListener;
    /**
     * Created on the first detail that has buttons, then reused on later loads with only its list
     * replaced.
     */
    private ActDetailButtonsView mButtonsView;

    /**
     * The layout is set before initView looks up its children, and the presenters are injected and
     * attached before initEvent wires listeners that call them. No load starts here; the caller
     * sets arguments and calls doGetActivityDetail.
     */
    public ActivityDetailView(FragmentActivity context) {
        super(context);
        mActivity = context;
        setContentView(R.layout.act_activity_detail_view);
        // Fills the @Inject fields; the onViewAttach calls that follow would hit null fields
        // without it.
        Dagger.instance.actCmp().inject(this);
        mOrgPresenter.onViewAttach(this);
        mAreaPresenter.onViewAttach(this);
        mActivityDetailPresenter.onViewAttach(this);
        mApplyPresenter.onViewAttach(this);
        mSignsPresenter.onViewAttach(this);
        mFavoritePresenter.onViewAttach(this);
        initView();
        initWebView();
        initEvent();
    }

    private void initView() {
        mRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
        mScrollView = mRefreshScrollView.getRefreshableView();
        mImage = (ImageView) findViewById(R.id.act_iv_activity_detail);
        mWebView = (WebView) findViewById(R.id.act_wv_activity_detail);
        mTvGeoName = (TextView) findViewById(R.id.act_tv_geo);
        mApplyInfoEditLayout = (RelativeLayout) findViewById(R.id.act_layout_apply_edit);
        //btn area
        mLayoutApply = (LinearLayout) findViewById(R.id.ll_act_activity_detail_apply);
        mBtnApply = (Button) findViewById(R.id.btn_act_activity_detail_apply);
        //view show
        mLayoutShow = (LinearLayout) findViewById(R.id.act_layout_show);
        // Every child added to the show container later gets a top margin of act_dip_size_12. That
        // covers the buttons, participants, images and comments, so each sub-view is spaced the
        // same without setting it itself.
        mLayoutShow.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                // A child added with plain addView may have no params yet. A fill-width,
                // wrap-height LinearLayout params object is made so the margin can still be
                // applied.
                if (lp == null) {
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                // The fallback params are margin params, so they always pass this check; params of
                // other kinds without margins are left as they are.
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    final int margin = (int) ActivityDetailView.this.getResources().getDimension(R.dimen.act_dip_size_12);
                    ((ViewGroup.MarginLayoutParams) lp).topMargin = margin;
                    child.setLayoutParams(lp);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
    }

    private void initEvent() {
        // The guard keeps the view from registering with EventBus twice, since registering the
        // same subscriber again throws there.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The error view's reload button starts an initial-style load, which does not turn on the
        // pull indicator.
        this.setOnReloadClickListener(new ActOnReloadClickedListener() {
            @Override
            public void onReloadClicked() {
                doGetActivityDetail(ActCallStyle.CALL_STYLE_INIT, mActivityId);
            }
        });
        // BOTH turns on pull-down, which reloads the detail, and pull-up, which loads more
        // comments. The labels set next are the pull-from-bottom strings.
        mRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshScrollView.getLoadingLayoutProxy().setPullLabel(getResources().getString(R.string.act_pull_from_bottom_pull_label));
        mRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(getResources().getString(R.string.act_pull_from_bottom_release_label));
        mRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(getResources().getString(R.string
                .act_pull_from_bottom_refreshing_label));
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                doGetActivityDetail(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // With no comment view there is nothing to page, so the pull-up indicator closes
                // at once. Otherwise the comment view, which got the scroll view in
                // showViewComment, handles the load-more request.
                if (mCommentView != null) {
                    mCommentView.doGetCommentList(ActCallStyle.CALL_STYLE_LOAD_MORE, mActivityId);
                } else {
                    mRefreshScrollView.onRefreshComplete();
                }
            }
        });
        // One listener serves every attachment download and its loading dialog. It is registered
        // with the shared DownloadManager here and unregistered in onDestroy.
        mDownloadListener = new DownLoadAttachListener(mActivity);
        DownloadManager.INSTANCE.registerDownloadListener(mActivity, mDownloadListener);
    }

    /**
     * Only stores the values; callers must invoke it before the first load, because reloads read
     * mActivityId rather than taking an id.
     */
    public void setArguments(String activityId, long uId) {
        mActivityId = activityId;
        mUid = uId;
    }

    public void initWebView() {
        UiUtil.setActDetailWebViewSetting(mCtx, mWebView);
        // Every link navigation stays inside this WebView because the method always returns true.
        // A URL containing both "download" and "attachment=true" goes to the file flow in
        // startDownloadAttach instead of loading. For example, a download path ending in
        // ?attachment=true is fetched as a file, while a link without that query parameter loads
        // in place.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("download") && url.contains("attachment=true")) {
                    startDownloadAttach(url);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    /**
     * A dentry id, a file name and a local path are derived from the URL, and an empty path ends
     * the method with no effect. When a stored preference under that dentry id is non-empty and
     * the file exists, the local copy is opened without any download. Otherwise, with no network
     * only a toast is shown; with one, the shared listener's loading dialog appears and a download
     * starts that reports to that listener.
     */
    private void startDownloadAttach(String url) {
        final String dentryId = ActFileHelp.getDownloadAttachDentryIdName(url);
        final String fileName = ActFileHelp.getDownloadAttachFileName(url);
        final String filePath = ActFileHelp.getDownloadAttachFilePath(fileName, mActivity);
        if (!EntStringUtil.isEmpty(filePath)) {
            File file = new File(filePath);
            String spDentryId = new ActSharedPreferencesUtil(mActivity).getString(dentryId);
            if (!EntStringUtil.isEmpty(spDentryId) && file.exists()) {
                ActivityDetailUtil.openAttachIntent(filePath, mActivity);
            } else {
                if (!EntNetworkUtil.isNetworkAvaiable(mActivity)) {
                    EntToastUtil.show(mActivity, mActivity.getString(R.string.act_str_networkconnectfaild));
                } else {
                    mDownloadListener.showLoadingDialog();
                    new ActAttachDownloadManager(fileName).startDownLoad(mActivity, url, mDownloadListener);
                }
            }

        }
    }

    /**
     * A null or empty button list destroys and removes any existing button view and returns. A
     * non-empty list creates and adds the view only once, then replaces its list on every load.
     */
    private void showViewAppButtons() {
        if (mActivityDetail.getButtons() == null || mActivityDetail.getButtons().isEmpty()) {
            if (mButtonsView != null){
                mButtonsView.onDestroy();
                mLayoutShow.removeView(mButtonsView);
            }
            return;
        }
        if (mButtonsView == null) {
            final Activity parentActivity = StyleUtils.contextWrapperToActivity(mCtx);
            mButtonsView = new ActDetailButtonsView(parentActivity);
            mLayoutShow.setVisibility(View.VISIBLE);
            mLayoutShow.addView(mButtonsView);
        }
        mButtonsView.setButtonList(mActivityDetail.getButtons());
    }

    /**
     * Flag 1 shows the participant list; any other value destroys and removes an existing one. The
     * view is created and added only once, but its users are fetched again on every detail load.
     */
    private void showViewPartake(int showFlag) {
        if (showFlag == 1) {
            if (mPartakeView == null) {
                mPartakeView = new ActActivityPartakeView(StyleUtils.contextWrapperToActivity(mCtx));
                mLayoutShow.setVisibility(View.VISIBLE);
                mLayoutShow.addView(mPartakeView);
            }
            // setParam runs only when the context is an Activity itself, not a wrapper, although
            // the view was built from the unwrapped activity either way.
            if (mCtx instanceof Activity) {
                mPartakeView.setParam(mActivityDetail);
            }
            mPartakeView.doGetActivityUsersTask(mActivityId);
        } else {
            if (mPartakeView != null) {
                mPartakeView.onDestroy();
                mLayoutShow.removeView(mPartakeView);
            }
        }
    }

    /**
     * Carries the RbacCheck code for activity photos, like the other annotated methods that carry
     * their own codes and message resource names. Flag 1 creates the image view once and adds it,
     * then sets parameters and fetches images on every load. Any other value destroys and removes
     * it.
     */
    @RbacCheck(code = "com.nd.social.activity.checkActPhoto", componentId = "com.nd.social.activity", msgResName = "")
	private void showViewImage(int showFlag) {
        if (showFlag == 1) {
            if (mImageView == null) {
                mImageView = new ActActivityImageView(mCtx);
                mLayoutShow.setVisibility(View.VISIBLE);
                mLayoutShow.addView(mImageView);
            }
            mImageView.setParam(StyleUtils.contextWrapperToActivity(mCtx), mActivityDetail);
            mImageView.doGetActivityImagesTask(mActivityId);
        } else {
            if (mImageView != null) {
                mImageView.onDestroy();
                mLayoutShow.removeView(mImageView);
            }
        }
    }

    @RbacCheck(code = "com.nd.social.activity.getReplyList", componentId = "com.nd.social.activity", msgResName = "")
	private void showViewComment(int showFlag) {
        if (showFlag == 1) {
            if (mCommentView == null) {
                mCommentView = new ActActivityCommentView(mCtx);
                mLayoutShow.setVisibility(View.VISIBLE);
                mLayoutShow.addView(mCommentView);
            }
            mCommentView.setParam(StyleUtils.contextWrapperToActivity(mCtx), mActivityDetail, mRefreshScrollView);
            mCommentView.doGetCommentList(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
        } else {
            if (mCommentView != null) {
                mCommentView.onDestroy();
                mLayoutShow.removeView(mCommentView);
            }
        }
    }

    /**
     * Does nothing until showViewComment has created a comment view.
     */
    public void refreshCommentView() {
        if (mCommentView != null) {
            mCommentView.refresh();
        }
    }

	/**
	 * Flag 1 shows the edit row, which opens the apply form in mode 2 using the detail read at tap
	 * time; doApply opens the same form in mode 1. Any other value hides the row and drops its
	 * listener.
	 */
	private void showApplyEditView(int showFlag) {
        if (showFlag == 1) {
            mApplyInfoEditLayout.setVisibility(View.VISIBLE);
            mApplyInfoEditLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityDetailUtil.goToApplyIntent(mCtx, mActivityDetail.getApply_form_html(), mActivityDetail.getActivityId(), 2);
                }
            });
        }else{
            mApplyInfoEditLayout.setVisibility(View.GONE);
            mApplyInfoEditLayout.setOnClickListener(null);
        }
    }

    @RbacCheck(code = "com.nd.social.activity.getLocation", componentId = "com.nd.social.activity", msgResName = "")
    private void showViewMap(int showFlag) {
        if (showFlag == 1) {
            mTvGeoName.setVisibility(View.VISIBLE);
            // The label shows for flag 1, but it becomes clickable only when the component data
            // has a non-empty value under the AMap key com.amap.api.v2.apikey. A tap opens the map
            // for the current detail and posts an analytics event.
            if (!EntStringUtil.isEmpty(ActActivityInstance.instance().getComponentDataMap().get("com.amap.api.v2.apikey"))) {
                mTvGeoName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityDetailUtil.goToMap(mActivityDetail, mActivity);
                        ActMobClickAgentUtil.postLBSAppear(mCtx);
                    }
                });
            }
        } else {
            mTvGeoName.setVisibility(View.GONE);
            mTvGeoName.setOnClickListener(null);
        }
    }

    /**
     * Only the refresh style turns on the pull indicator; both styles scroll to the top and ask
     * the detail presenter. handleActivityDetail and handleDetailError both complete the indicator
     * started here.
     */
    public void doGetActivityDetail(ActCallStyle ca, String activityId) {
        if (ca == ActCallStyle.CALL_STYLE_REFRESH) {
            mRefreshScrollView.setRefreshing();
        }
        mRefreshScrollView.scrollTo(0, 0);
        mActivityDetailPresenter.getActivityDetail(activityId);
    }

    /**
     * Entry point for the apply button. Without a network the method only shows a toast. Otherwise
     * it runs the org and area limit checks in applyLimitViable.
     */
    @RbacCheck(code = "com.nd.social.activity.applyAccess", componentId = "com.nd.social.activity",
            msgResName = "act_rbac_apply_access")
    public void applyViable(String activityId, int isShowApplyForm, String applyFormHtml) {
        if (!EntNetworkUtil.isNetworkAvaiable(mActivity)) {
            EntToastUtil.show(mActivity, mActivity.getString(R.string.act_str_networkconnectfaild));
        } else {
            applyLimitViable(activityId, isShowApplyForm, applyFormHtml);
        }
    }

    @RbacCheck(code = "com.nd.social.activity.Limit", componentId = "com.nd.social.activity",
            msgResName = "act_rbac_apply_limit")
    public void applyLimitViable(final String activityId, final int isShowApplyForm, final String applyFormHtml) {
        // The org limit is checked before the area limit. Outside the org limit, a dialog with
        // only a sure button lists the allowed orgs and never applies. Outside only the area
        // limit, the dialog lists the allowed areas and lets the user cancel or confirm, and
        // confirming applies anyway. With neither flag set, the apply proceeds at once.
        if (isOutApplyOrgLimit) {
            final GeneralDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener = new GeneralDialogFragment.OnPositiveButtonClickListener() {
                @Override
                public void onPositionButtonClick() {
                }
            };
            showConfirmDialog(mActivity.getString(R.string.act_apply_limit_tips), mActivity
                    .getString(R.string.act_apply_org_limit_tips, mApplyOrgNames), TAG_APPLY_LIMIT_TIPS_DIALOG, "", mActivity
                    .getString(R.string.act_str_common_dialog_tips_sure), null, positiveButtonClickListener);

        } else if (isOutApplyAreaLimit) {
            //positive button shows sure,doApply
            final GeneralDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener =
                    new GeneralDialogFragment.OnPositiveButtonClickListener() {
                        @Override
                        public void onPositionButtonClick() {
                            doApply(activityId, isShowApplyForm, applyFormHtml);
                        }
                    };
            //cancel button shows
            final GeneralDialogFragment.OnNegativeButtonClickListener negativeButtonClickListener = new GeneralDialogFragment
                    .OnNegativeButtonClickListener() {
                @Override
                public void onNegativeButtonClick() {
                }
            };
            showConfirmDialog(mActivity.getString(R.string.act_apply_limit_tips), mActivity
                    .getString(R.string.act_apply_location_limit_tips, mApplyAreaNames), TAG_APPLY_LIMIT_TIPS_DIALOG, mActivity
                    .getString(R.string.act_apply_cancel), mActivity.getString(R.string.act_apply_sure), negativeButtonClickListener,
                    positiveButtonClickListener);
        } else {
            doApply(activityId, isShowApplyForm, applyFormHtml);
        }
    }

    /**
     * When the activity has an apply form (flag 1), the form screen opens in mode 1 and no request
     * is sent from here. Otherwise a progress dialog appears and a direct apply is posted for the
     * current user. handlePostApply and handlePostApplyError hide that dialog.
     */
    public void doApply(String activityId, int isShowApplyForm, String applyFormHtml) {
        if (1 == isShowApplyForm) {
            ActivityDetailUtil.goToApplyIntent(mCtx, applyFormHtml, activityId, 1);
        } else {
            showDoingDialog(DETAIL_VIEW_DIA_TAG);
            ActApplyParamsEntity paramsEntity = new ActApplyParamsEntity();
            paramsEntity.setActivity_id(activityId);
            paramsEntity.setUid(ActUserUtil.getUid());
            mApplyPresenter.postApply(paramsEntity);
        }
    }

    /**
     * Starts the limit checks once setApplyBtnStatus finds the apply window open. For an area
     * limit it takes one of three routes: fetch area names when no location areas are known, reuse
     * cached location area ids, or resolve ids from the location names. For an org limit it either
     * reuses cached node ids or fetches them. Those routes update the button through the callbacks
     * below; with no limit at all the button is set at once.
     */
    private void getApplyLimitData() {
        boolean isGetApplyLimit = false;
        if (ActivityDetailUtil.hasApplyAreaLimit(mActivityDetail)) {
            // Set before any lookup, so the user counts as outside the area limit until a callback
            // finds a match.
            isOutApplyAreaLimit = true;
            final Area[] locationArea = (ActActivityInstance.instance().getLocationAreas());
            // With no location areas, the names are fetched directly, and showAreaNameList then
            // has no stored location ids to compare against unless an earlier call left some.
            if (locationArea == null || locationArea.length == 0) {
                mAreaPresenter.getAreaNames(mActivityDetail.getApply_areas());
            } else {
                if (UiUtil.isListEnable(ActActivityInstance.instance().getLocationAreaIds())) {
                    showAreaIdList(ActActivityInstance.instance().getLocationAreaIds());
                } else {
                    // Null areas are skipped. The names of the located areas are sent off to be
                    // resolved into ids, and the answer comes back in showAreaIdList or
                    // showAreaIdError.
                    ArrayList<String> locationNames = new ArrayList<String>();
                    for (Area area : locationArea) {
                        if (area != null) {
                            locationNames.add(area.getAreaName());
                        }
                    }
                    mAreaPresenter.getAreaIdList(locationNames);
                }
            }
            isGetApplyLimit = true;
        } else {
            isOutApplyAreaLimit = false;
        }
        if (ActivityDetailUtil.hasApplyOrgLimit(mActivityDetail)) {
            // Set before the lookup; handleOrgData may clear it synchronously when cached node ids
            // exist, or later when the presenter answers.
            isOutApplyOrgLimit = true;
            if (UiUtil.isListEnable(ActActivityInstance.instance().getMyNodeIds())) {
                handleOrgData(ActActivityInstance.instance().getMyNodeIds());
            } else {
                mOrgPresenter.getUserOrgIdList();
            }
            isGetApplyLimit = true;
        } else {
            isOutApplyOrgLimit = false;
        }
        // Only reached with no limits at all; otherwise the button keeps its previous state until
        // a limit callback updates it.
        if (!isGetApplyLimit) {
            updateApplyBtnStatus(true);
        }
    }

    /**
     * Shows the shared progress dialog and asks for the current user's cancellation;
     * handleCancelApply and handleCancelApplyError hide it and reload.
     */
    @RbacCheck(code = "com.nd.social.activity.applyAccess", componentId = "com.nd.social.activity",
            msgResName = "act_rbac_apply_cancel_access")
    public void doCancelApply(String activityId) {
        showDoingDialog(DETAIL_VIEW_DIA_TAG);
        mApplyPresenter.cancelApply(activityId, ActUserUtil.getUid());
    }

    /**
     * Asks for confirmation first. Only the positive choice shows progress and sends the quit
     * request, and both choices close the dialog tagged exitActDialog.
     */
    public void doExitAct(final String activityId) {
        DialogUtil.showConfirmDialog(mActivity, "exitActDialog", mCtx.getString(R.string.act_str_exit_act_btn_text),
                mCtx.getString(R.string.act_str_exit_act_hit_text), mCtx.getString(R.string.act_str_common_dialog_tips_cancel),
                mCtx.getString(R.string.act_str_common_dialog_tips_sure), new GeneralDialogFragment.OnNegativeButtonClickListener() {
            @Override
            public void onNegativeButtonClick() {
                DialogUtil.hideConfirmDialog(mActivity, "exitActDialog");
            }
        }, new GeneralDialogFragment.OnPositiveButtonClickListener() {
            @Override
            public void onPositionButtonClick() {
                showDoingDialog(DETAIL_VIEW_DIA_TAG);
                mApplyPresenter.quitActivity(activityId, ActUserUtil.getUid());
                DialogUtil.hideConfirmDialog(mActivity, "exitActDialog");
            }
        });
    }

    /**
     * Sign type 1 marks sign-in; doSignOut sends 2. isSignCallback is false from the button and
     * true from errorAddressSignIn. The coordinates are read from mActivityDetail without a check,
     * so a detail must already be loaded.
     */
    @RbacCheck(code = "com.nd.social.activity.signAccess", componentId = "com.nd.social.activity",
            msgResName = "act_rbac_sign_in_access")
    public void doSignIn(boolean isSignCallback) {
        showDoingDialog(DETAIL_VIEW_DIA_TAG);
        ActParamActivitySings paramActivitySings = ActivityDetailUtil.getSignsParam(isSignCallback, mCtx, mActivityId, 1,
                mActivityDetail.getGeo_lng(), mActivityDetail.getGeo_lat());
        mSignsPresenter.postSigns(paramActivitySings);
    }

    @RbacCheck(code = "com.nd.social.activity.signAccess", componentId = "com.nd.social.activity",
            msgResName = "act_rbac_sign_out_access")
    public void doSignOut(boolean isSignCallback) {
        showDoingDialog(DETAIL_VIEW_DIA_TAG);
        ActParamActivitySings paramActivitySings = ActivityDetailUtil.getSignsParam(isSignCallback, mCtx, mActivityId, 2,
                mActivityDetail.getGeo_lng(), mActivityDetail.getGeo_lat());
        mSignsPresenter.postSigns(paramActivitySings);
    }

    /**
     * Returns early without a context, when the host activity cannot be found, or when it is
     * finishing; null data also changes nothing. The binding order is map label, edit row,
     * sub-views, web content, poster and finally the action button. An exception in any step is
     * logged and skips the rest, but mActivityDetail keeps the new value and the scroll still
     * returns to the top.
     */
    private void buildActivityDetail(Object data) {
        if (mCtx == null) {
            return;
        }
        final Activity parentActivity = StyleUtils.contextWrapperToActivity(mCtx);
        if (parentActivity == null || parentActivity.isFinishing()) {
            return;
        }
        if (data != null) {
            try {
                mActivityDetail = (ActivityModule) data;
                mTvGeoName.setText(mActivityDetail.getGeo_name());
                showViewMap(mActivityDetail.getShow_map());
                showApplyEditView(mActivityDetail.getShow_apply_form_info());
                showViewAppButtons();
                showViewPartake(mActivityDetail.getShow_users());
                showViewImage(mActivityDetail.getShow_images());
                showViewComment(mActivityDetail.getShow_comment());
                String html = mActivityDetail.getHtml();
                // Inline HTML takes precedence and is loaded with a null base URL. Without it, the
                // asset page loads with a URL built from the detail.
                if (EntStringUtil.isEmpty(html)) {
                    mWebView.loadUrl(ActivityDetailUtil.getActivityInfoUrl(mCtx, url, mActivityDetail));
                } else {
                    mWebView.loadDataWithBaseURL(null, ActivityDetailUtil.getActivityDetailHtml(html), "text/html", "UTF-8", null);
                }
                mWebView.setVisibility(View.VISIBLE);
                ActivityDetailUtil.showActPosterImage(mActivityDetail.getShow_poster(), mActivityDetail.getPoster(), mActivity, mImage);
                // Runs last so the button reflects the freshly stored detail, which
                // setApplyBtnStatus and updateApplyBtnStatus read through the field rather than
                // the argument.
                updateActionBtnStatus(mActivityDetail);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    /**
     * Hides the map label and destroys the image and comment views. Their fields are nulled, so
     * the next load that allows them builds fresh instances. Participants and buttons are left
     * untouched.
     */
    public void revertRbacView() {
        mTvGeoName.setVisibility(View.GONE);
        mTvGeoName.setOnClickListener(null);
        if (mImageView != null) {
            mImageView.onDestroy();
            mLayoutShow.removeView(mImageView);
            mImageView = null;
        }
        if (mCommentView != null) {
            mCommentView.onDestroy();
            mLayoutShow.removeView(mCommentView);
            mCommentView = null;
        }
    }

    /**
     * The blue enabled apply state. CLICK_TYPE changes together with the listener so that a tap
     * goes to applyViable.
     */
    private void setApplyBtnEnable() {
        mBtnApply.setText(R.string.act_str_activity_button_apply);
        mBtnApply.setBackgroundResource(R.drawable.act_btn_activity_apply_blue);
        mBtnApply.setEnabled(true);
        mLayoutApply.setVisibility(View.VISIBLE);
        CLICK_TYPE = ActivityDetailView.CLICK_TYPE_APPLY;
        mBtnApply.setOnClickListener(mOnClickListener);
    }

    /**
     * Changes only the text, the enabled state and the visibility. The background and CLICK_TYPE
     * keep their last values until the next enabled state sets them.
     */
    private void setApplyBtnDisable(int textId) {
        mBtnApply.setText(textId);
        mBtnApply.setEnabled(false);
        mLayoutApply.setVisibility(View.VISIBLE);
    }

    /**
     * btn status:
     * 1、APPLY_STATUS_NO_APPLY  time  apply_limit  join_limit  require_approve
     * 2、APPLY_STATUS_APPROVE_APPLY  Act_status  sign_in_at  sign_out_at  enable_sign
     * 3、APPLY_STATUS_REFUSE_APPLY  Act_status
     * 4、APPLY_STATUS_APPLY           Act_status  sign_in_at  sign_out_at
     * 5、APPLY_STATUS_CANCEL_APPLY    null
     */

    private void updateActionBtnStatus(ActivityModule activityDetail) {
        //0 活动开始  1 活动进行  2 活动结束

        int actStatus = activityDetail.getStatus();
        // The activity status and the apply status together pick the button. For example, status 1
        // with apply_status 2 posts 2002 and goes to setApplyBtnApproveApply. Status 2 with any
        // apply status posts 2003 and goes to setActEndApplyBtnStatus.
        int apply_status = activityDetail.getApply_status();
        // Other EventBus subscribers receive 2002 when apply_status is 2 and the status is not 2,
        // and 2003 in every other case.
        if (apply_status == 2 && actStatus != 2) {
            postActivityOperation(2002);
        } else {
            postActivityOperation(2003);
        }

        if (actStatus == 2) {
            setActEndApplyBtnStatus(activityDetail);
        } else {
            // Before the end, apply_status picks the state. 0 runs the apply-window checks and 1
            // offers cancel. 2 goes to the sign flow, 3 shows a label chosen by status, and 4
            // shows the exited label. Any other value leaves the button as it was.
            switch (apply_status) {
                case 0:
                    setApplyBtnStatus(false);
                    break;
                case 1:
                    setApplyBtnStatus(true);
                    break;
                case 2:
                    setApplyBtnApproveApply(actStatus, activityDetail);
                    break;
                case 3:
                    // Under apply_status 3 only statuses 0 and 1 change the button.
                    if (actStatus == 0) {
                        setApplyBtnDisable(R.string.act_str_activity_button_apply_approve_refuse);
                    } else if (actStatus == 1) {
                        setApplyBtnDisable(R.string.act_str_activity_button_apply_acting);
                    }
                    break;
                case 4:
                    setApplyBtnDisable(R.string.act_str_exit_act_suc_hit);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Used once the status is 2. A recorded sign-out shows the done label. A recorded sign-in with
     * sign-out shown still offers sign-out. Every other case shows the ended label.
     */
    private void setActEndApplyBtnStatus(ActivityModule activityDetail) {
        if (activityDetail.getSign_out_at() != null) {
            setApplyBtnDisable(R.string.act_str_sign_out_over);
        } else if (activityDetail.getShow_sign_out() == 1 && activityDetail.getSign_in_at() != null) {
            setSignBtnStatus(activityDetail.getShow_sign_out(), false);
        } else {
            setApplyBtnDisable(R.string.act_str_activity_end);
        }
    }

    /**
     * Before the start (status 0), the button offers only sign-in, and only when signing is
     * enabled, no sign-in exists and sign-in is shown. During the activity (status 1), it offers
     * sign-in until one exists, then sign-out until one exists, then a finished label. For
     * example, status 1 with signing enabled, a sign-in date, no sign-out and show_sign_out 0
     * calls setSignBtnStatus(0, false), which shows the disabled acting label. Other statuses
     * change nothing.
     */
    private void setApplyBtnApproveApply(int actStatus, ActivityModule activityDetail) {
        Date signIn = activityDetail.getSign_in_at();
        Date signOut = activityDetail.getSign_out_at();
        int enableSignFlag = activityDetail.getEnable_sign();
        int showSignInFlag = activityDetail.getShow_sign_in();
        int showSignOutFlag = activityDetail.getShow_sign_out();
        if (actStatus == 0) {
            if (enableSignFlag == 1) { // sign enabled
                if (signIn == null) {
                    if (showSignInFlag == 1) {
                        setSignBtnStatus(showSignInFlag, true);
                    } else {
                        setApplyBtnDisable(R.string.act_str_activity_button_apply_approve_success);
                    }
                } else {
                    setApplyBtnDisable(R.string.act_str_has_sign_in);
                }
            } else {
                setApplyBtnDisable(R.string.act_str_activity_button_apply_approve_success);
            }
        } else if (actStatus == 1) {
            if (enableSignFlag == 0) {
                setApplyBtnDisable(R.string.act_str_activity_button_apply_acting);
            } else {
                if (signIn == null) {
                    setSignBtnStatus(showSignInFlag, true);
                } else {
                    if (signOut == null) {
                        setSignBtnStatus(showSignOutFlag, false);
                    } else {
                        setApplyBtnDisable(R.string.act_str_activity_button_apply_sign_out_done);
                    }
                }
            }
        }
    }

    /**
     * The flag decides whether the action is offered at all; 0 falls back to the disabled acting
     * label in both directions. Sign-in uses the blue background and sign-out the red one, and
     * each sets its click mode together with the listener.
     */
    public void setSignBtnStatus(int showFlag, boolean isSignIn) {
        if (isSignIn) {
            if (showFlag == 1) {
                mBtnApply.setText(R.string.act_str_activity_button_apply_sign_in);
                mBtnApply.setBackgroundResource(R.drawable.act_btn_activity_apply_blue);
                mBtnApply.setEnabled(true);
                mLayoutApply.setVisibility(View.VISIBLE);
                CLICK_TYPE = ActivityDetailView.CLICK_TYPE_SIGN_IN;
                mBtnApply.setOnClickListener(mOnClickListener);
            } else {
                setApplyBtnDisable(R.string.act_str_activity_button_apply_acting);
            }
        } else {
            if (showFlag == 1) {
                mBtnApply.setText(R.string.act_str_activity_button_apply_sign_out);
                mBtnApply.setBackgroundResource(R.drawable.act_btn_activity_apply_red);
                mBtnApply.setEnabled(true);
                mLayoutApply.setVisibility(View.VISIBLE);
                CLICK_TYPE = ActivityDetailView.CLICK_TYPE_SIGN_OUT;
                mBtnApply.setOnClickListener(mOnClickListener);
            } else {
                setApplyBtnDisable(R.string.act_str_activity_button_apply_acting);
            }
        }
    }

    /**
     * True shows the red cancel button. False checks the apply window, with both dates inclusive,
     * so neither date may be null. For example, with a begin of 10:00, an end of 12:00 and
     * allow_apply 1, a time of 11:00 starts getApplyLimitData. A time of 09:00 shows the not-yet
     * label. A time of 13:00 shows the time-passed label under status 0 and the acting label under
     * status 1.
     */
    private void setApplyBtnStatus(boolean applied) {
        if (applied) {
            mBtnApply.setText(R.string.act_str_activity_button_apply_cancel);
            mBtnApply.setBackgroundResource(R.drawable.act_btn_activity_apply_red);
            mBtnApply.setEnabled(true);
            mLayoutApply.setVisibility(View.VISIBLE);
            CLICK_TYPE = ActivityDetailView.CLICK_TYPE_APPLY_CANCEL;
            mBtnApply.setOnClickListener(mOnClickListener);
        } else {
            int allowApplyFlag = mActivityDetail.getAllow_apply();
            Date applyEnd = mActivityDetail.getApply_end_date();
            Date applyStart = mActivityDetail.getApply_begin_date();
            if (System.currentTimeMillis() <= applyEnd.getTime() && System.currentTimeMillis() >= applyStart.getTime() && 1 ==
                    allowApplyFlag) {
                getApplyLimitData();
            } else {
                // Also reached inside the window when allow_apply is not 1. In that case a time at
                // or before the begin still shows the not-yet label, and later times fall to the
                // status branches.
                if (System.currentTimeMillis() <= applyStart.getTime()) {
                    setApplyBtnDisable(R.string.act_str_activity_button_apply_time_before);
                } else if (mActivityDetail.getStatus() == 0) {
                    setApplyBtnDisable(R.string.act_str_activity_button_apply_time_pass);
                } else if (mActivityDetail.getStatus() == 1) {
                    setApplyBtnDisable(R.string.act_str_activity_button_apply_acting);
                }
            }
        }
    }

    /**
     * With action true the limit condition is skipped, which the error callbacks and the no-limit
     * path use. Otherwise each limit must be absent, already met, or have names loaded for the
     * dialog; if not, the button is left unchanged. After that, join_limit is checked first, then
     * require_approve, which enables the button even when apply_limit is reached, then
     * apply_limit. A limit of 0 skips its check.
     */
    private void updateApplyBtnStatus(boolean action) {
        if (action || ((!ActivityDetailUtil.hasApplyOrgLimit(mActivityDetail) || !isOutApplyOrgLimit || !EntStringUtil.isEmpty
                (mApplyOrgNames))
                && (!ActivityDetailUtil.hasApplyAreaLimit(mActivityDetail) || !isOutApplyAreaLimit || !EntStringUtil.isEmpty
                (mApplyAreaNames)))) {
            // For example, join_limit 50 with join_num 50 and status 0 shows the full label.
            // join_limit 0, require_approve 0, apply_limit 10 and apply_num 9 fall through to the
            // enabled state.
            if (mActivityDetail.getJoin_limit() != 0 && mActivityDetail.getJoin_num() >= mActivityDetail.getJoin_limit()) {
                if (mActivityDetail.getStatus() == 0) {
                    setApplyBtnDisable(R.string.act_str_activity_button_apply_join_num_over);
                } else if (mActivityDetail.getStatus() == 1) {
                    setApplyBtnDisable(R.string.act_str_activity_button_apply_acting);
                }
            } else if (mActivityDetail.getRequire_approve() == 1) {
                setApplyBtnEnable();
            } else if (mActivityDetail.getApply_limit() != 0 && mActivityDetail.getApply_num() >= mActivityDetail.getApply_limit()) {
                if (mActivityDetail.getStatus() == 0) {
                    setApplyBtnDisable(R.string.act_str_activity_button_apply_join_num_over);
                } else if (mActivityDetail.getStatus() == 1) {
                    setApplyBtnDisable(R.string.act_str_activity_button_apply_acting);
                }
            } else {
                setApplyBtnEnable();
            }
        }
    }

    /**
     * The message comes from Android's pool and is only posted to EventBus subscribers, never sent
     * through a Handler. The overload below also carries an object.
     */
    private void postActivityOperation(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        EventBus.getDefault().post(msg);
    }

    private void postActivityOperation(int what, Object o) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = o;
        EventBus.getDefault().post(msg);
    }

    /**
     * Unregisters from EventBus and the download manager and destroys the three sub-views. It then
     * detaches and nulls all six presenters, so the view must not be used again.
     */
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mActivityDetail = null;
        if (mPartakeView != null) {
            mPartakeView.onDestroy();
        }
        mPartakeView = null;
        if (mImageView != null) {
            mImageView.onDestroy();
        }
        mImageView = null;
        if (mCommentView != null) {
            mCommentView.onDestroy();
        }
        mCommentView = null;
        if (mDownloadListener != null) {
            DownloadManager.INSTANCE.unregisterDownloadListener(mDownloadListener);
        }
        mAreaPresenter.onViewDetach();
        mAreaPresenter = null;
        mOrgPresenter.onViewDetach();
        mOrgPresenter = null;
        mActivityDetailPresenter.onViewDetach();
        mActivityDetailPresenter = null;
        mApplyPresenter.onViewDetach();
        mApplyPresenter = null;
        mSignsPresenter.onViewDetach();
        mSignsPresenter = null;
        mFavoritePresenter.onViewDetach();
        mFavoritePresenter = null;
    }

    /**
     * EventBus delivers Message events here on the main thread because of the method name. Events
     * are dropped once the host activity is gone or finishing. REFRESH reloads the detail, and
     * UPLOAD_SUCCESS refreshes the image view when one exists; the two checks are independent.
     */
    public void onEventMainThread(Message msg) {
        if (msg == null || mCtx == null) {
            return;
        }
        final Activity parentActivity = StyleUtils.contextWrapperToActivity(mCtx);
        if (parentActivity == null || parentActivity.isFinishing()) {
            return;
        }
        if (msg.what == ActUrlRequestConst.FILES.REFRESH) {
            doGetActivityDetail(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
        }
        if (msg.what == ActUrlRequestConst.FILES.UPLOAD_SUCCESS && mImageView != null) {
            mImageView.refresh();
        }
    }

    /**
     * A known favorite is cancelled by its fav id. Otherwise a new favorite is created from the
     * poster dentry id, the activity label and the name, and only when a detail is loaded. Results
     * arrive in handleFavorite and handleCancelFavorite.
     */
    public void doFavoriteOperate(String activityId) {
        if (mFavoriteInfo != null && mFavoriteInfo.isFavorite()) {
            mFavoritePresenter.cancelFavorite(mFavoriteInfo.getFavId());
        } else {
            if (mActivityDetail != null) {
                String dentryId = mActivityDetail.getPoster();
                mFavoritePresenter.doFavorite(activityId, dentryId, mCtx.getString(R.string.act_activity), mActivityDetail.getName());
            }
        }
    }

    /**
     * Queries only when the collect component is registered and a user is logged in; the answer
     * arrives in handleFavoriteStatus.
     */
    public void getFavorite(String activityId) {
        if (CollectUtils.isCollectComponentRegistered() && ActUserUtil.isLogin()) {
            mFavoritePresenter.getFavorite(activityId);
        }
    }

    /**
     * Generic errors are ignored here; each request has its own error callback that reports its
     * message.
     */
    @Override
    public void showError(Throwable pThrowable) {

    }

    /**
     * This field initializer runs before the constructor body, so the listener exists whenever a
     * button state attaches it.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Login is checked first. Without a loaded detail the click does nothing; with one,
            // the action follows this view's CLICK_TYPE set by its last button-state update.
            if (v.equals(mBtnApply)) {
                if (!ActUserUtil.isLogin()) {
                    CollectUtils.goToLogin(ActivityDetailView.this.getContext());
                } else {
                    if (mActivityDetail != null) {
                        switch (CLICK_TYPE) {
                            case CLICK_TYPE_APPLY:
                                // The form flag and the form HTML are read from the latest detail
                                // at tap time, not from when the button was set.
                                applyViable(mActivityId, mActivityDetail.getShow_apply_form(), mActivityDetail.getApply_form_html());
                                break;
                            case CLICK_TYPE_APPLY_CANCEL:
                                doCancelApply(mActivityId);
                                break;
                            case CLICK_TYPE_SIGN_IN:
                                doSignIn(false);
                                break;
                            case CLICK_TYPE_SIGN_OUT:
                                doSignOut(false);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    };

    /**
     * The org flag is cleared when any apply node equals one of the user's nodes. The break exits
     * only the inner loop, but the outer loop never sets the flag back. For example, apply nodes
     * [5, 7] and user nodes [7, 9] match on 7, which clears the flag and updates the button. If
     * the user stays outside, the allowed org names are fetched for the dialog instead. A null
     * list leaves the flag as it was.
     */
    @Override
    public void handleOrgData(List<Long> orgNodes) {
        if (ActivityDetailUtil.hasApplyOrgLimit(mActivityDetail)) {
            if (orgNodes != null) {
                for (Long applyOrgNodeId : mActivityDetail.getApply_nodes()) {
                    for (Long myOrgNodeId : orgNodes) {
                        if (applyOrgNodeId.longValue() == myOrgNodeId.longValue()) {
                            isOutApplyOrgLimit = false;
                            break;
                        }
                    }
                }
            }
        } else {
            isOutApplyOrgLimit = false;
        }
        if (isOutApplyOrgLimit) {
            if (ActivityDetailUtil.hasApplyOrgLimit(mActivityDetail)) {
                mOrgPresenter.getOrgName(mActivityDetail.getApply_nodes());
            }
        } else {
            updateApplyBtnStatus(false);
        }

    }

    /**
     * The user's nodes are unknown, so the flag keeps the value set in getApplyLimitData, and the
     * names are still fetched so the dialog can list them.
     */
    @Override
    public void handleOrgDataError(String msg) {
        showErrorMsg(msg);
        if (ActivityDetailUtil.hasApplyOrgLimit(mActivityDetail)) {
            mOrgPresenter.getOrgName(mActivityDetail.getApply_nodes());
        } else {
            updateApplyBtnStatus(false);
        }
    }

    /**
     * Each name is followed by the separator resource, then the final character is dropped. If the
     * separator were ",", the names ["A", "B"] would become "A,B," and then "A,B". An empty list
     * gives an empty string. The list must not be null.
     */
    @Override
    public void handleOrgName(ArrayList<String> orgNameList) {
        StringBuilder orgNames = new StringBuilder();
        for (String orgName : orgNameList) {
            orgNames.append(orgName).append(mActivity.getString(R.string.act_apply_separator));
        }
        if (EntStringUtil.isEmpty(orgNames.toString())) {
            mApplyOrgNames = "";
        } else {
            mApplyOrgNames = orgNames.toString().substring(0, orgNames.length() - 1);
        }
        updateApplyBtnStatus(false);
    }

    /**
     * Names could not be loaded, so the button is updated with the limit condition skipped. The
     * org flag stays set, so a tap still shows the org dialog, with whatever names were stored
     * before.
     */
    @Override
    public void handleOrgNameError(String t) {
        EntToastUtil.show(mActivity, mActivity.getString(R.string.act_apply_get_apply_limit_error));
        updateApplyBtnStatus(true);
    }


    /**
     * The names must line up by index with the activity's apply_areas, so i advances for empty
     * names too. A name equal to the city-area or county string contributes its area id for the
     * prefix comparison below.
     */
    @Override
    public void showAreaNameList(ArrayList<String> names) {
        final ArrayList<Long> cityAreaCountId = new ArrayList<Long>();
        int i = 0;
        StringBuilder areaNames = new StringBuilder();
        for (String name : names) {
            if (!EntStringUtil.isEmpty(name)) {
                areaNames.append(name).append(mActivity.getString(R.string.act_apply_separator));

                //报名限制中的城市和区县，取出对应的id，后面和定位得到的id比较
                if (name.equals(mActivity.getString(R.string.act_apply_location_city_area)) || name.equals(mActivity.getString
                        (R.string.act_apply_location_country))) {
                    cityAreaCountId.add(mActivityDetail.getApply_areas().get(i));
                }
            }
            i++;
        }
        if (EntStringUtil.isEmpty(areaNames)) {
            mApplyAreaNames = "";
        } else {
            mApplyAreaNames = areaNames.toString().substring(0, areaNames.length() - 1);
        }
        // The button is updated before the prefix check, so a match found below only affects the
        // next tap on apply, not this button state.
        updateApplyBtnStatus(false);

        //如果locationAreaId是空的话则，代表定位信息没有获取成功，所以不进行后面的比较
        if (!cityAreaCountId.isEmpty() && UiUtil.isListEnable(mLocationAreaId)) {
            for (long areaId : cityAreaCountId) {
                for (long locationAreaId : mLocationAreaId) {
                    final String areaIds = String.valueOf(areaId);
                    final String locationAreaIds = String.valueOf(locationAreaId);
                    if (areaIds.length() > 4 && locationAreaIds.length() > 4) {
                        if (areaIds.substring(0, 4).equals(locationAreaIds.substring(0, 4))) {
                            isOutApplyAreaLimit = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * As with org names, the button is updated with the limit condition skipped, and the area flag
     * stays set for the dialog.
     */
    @Override
    public void showAreaNameError(String error) {
        EntToastUtil.show(mActivity, mActivity.getString(R.string.act_apply_get_apply_limit_error));
        updateApplyBtnStatus(true);
    }

    /**
     * Stores the location ids for the later prefix check. The area flag is cleared on any exact
     * match with an apply area. While still outside, the area names are fetched for the dialog and
     * the prefix check; otherwise the button is updated. A null list stores nothing and leaves the
     * flag as it was.
     */
    @Override
    public void showAreaIdList(ArrayList<Long> ids) {
        if (ActivityDetailUtil.hasApplyAreaLimit(mActivityDetail)) {
            if (ids != null) {
                mLocationAreaId = ids;
                for (Long applyAreaId : mActivityDetail.getApply_areas()) {
                    for (Long locationAreaId : ids) {
                        if (locationAreaId.longValue() == applyAreaId.longValue()) {
                            isOutApplyAreaLimit = false;
                            break;
                        }
                    }
                }
            }
        } else {
            isOutApplyAreaLimit = false;
        }
        if (isOutApplyAreaLimit) {
            if (ActivityDetailUtil.hasApplyAreaLimit(mActivityDetail)) {
                mAreaPresenter.getAreaNames(mActivityDetail.getApply_areas());
            }
        } else {
            updateApplyBtnStatus(false);
        }
    }

    /**
     * Without location ids the user stays outside the area limit, and the names are still fetched
     * so the dialog can list them.
     */
    @Override
    public void showAreaIdError(String error) {
        if (ActivityDetailUtil.hasApplyAreaLimit(mActivityDetail)) {
            isOutApplyAreaLimit = true;
            mAreaPresenter.getAreaNames(mActivityDetail.getApply_areas());
        } else {
            updateApplyBtnStatus(false);
        }
    }

    /**
     * Completes any pull indicator and binds the detail, then queries the favorite state only once
     * a detail exists. A signed-out user with the collect component gets the menu item shown right
     * away, because getFavorite will not query and handleFavoriteStatus would not run.
     */
    @Override
    public void handleActivityDetail(ActivityModule activityModule) {
        if (mRefreshScrollView != null) {
            mRefreshScrollView.onRefreshComplete();
        }
        this.buildActivityDetail(activityModule);
        if (mActivityDetail != null) {
            this.getFavorite(mActivityId);
            if (mMenuItemListener != null && !ActUserUtil.isLogin() && CollectUtils.isCollectComponentRegistered()) {
                mMenuItemListener.setItemVisible();
            }
        }
    }

    /**
     * When a detail is already shown, the error is only toasted and the old content stays. When
     * none is shown, the error view appears, and its reload button starts a new load;
     * buildActivityDetail returns at once for null data.
     */
    @Override
    public void handleDetailError(String msg) {
        if (mRefreshScrollView != null) {
            mRefreshScrollView.onRefreshComplete();
        }
        if (mActivityDetail != null) {
            //need error notice
            EntToastUtil.show(mCtx, msg);
        } else {
            showErrorView(msg);
            this.buildActivityDetail(null);
        }
    }

    /**
     * A model status of 2 toasts the approved text and 1 the submitted text; other values show
     * nothing. Analytics are posted with mUid. The detail is reloaded in every case so the button
     * reflects the server's state.
     */
    @Override
    public void handlePostApply(ActApplyModule model) {
        hideDoingDialog(DETAIL_VIEW_DIA_TAG);
        if (model != null) {
            ActMobClickAgentUtil.postApply(mUid, mActivityId, mCtx);
            final int status = model.getStatus();
            if (status == 2) {
                ToastUtil.showLongCustomToast(mCtx, getResources().getString(R.string.act_str_activity_button_apply_approve_success));
            } else if (status == 1) {
                ToastUtil.showLongCustomToast(mCtx, getResources().getString(R.string.act_str_activity_button_apply_success));
            }
        }
        doGetActivityDetail(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
    }

    /**
     * The detail is reloaded after a failure too, so the button returns to the server's state.
     */
    @Override
    public void handlePostApplyError(String msg) {
        showErrorMsg(msg);
        hideDoingDialog(DETAIL_VIEW_DIA_TAG);
        doGetActivityDetail(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
    }

    /**
     * Posts code 2006 with the activity id to other subscribers. The id is read from
     * mActivityDetail without a check, so a detail must be loaded.
     */
    @Override
    public void handleCancelApply(ActApplyModule model) {
        hideDoingDialog(DETAIL_VIEW_DIA_TAG);
        if (model != null) {
            ToastUtil.showLongCustomToast(mCtx, getResources().getString(R.string.act_str_activity_button_apply_cancel_success));
            Message msg = Message.obtain();
            msg.what = 2006;
            msg.obj = mActivityDetail.getActivityId();
            EventBus.getDefault().post(msg);
        }
        doGetActivityDetail(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
    }

    @Override
    public void handleCancelApplyError(String msg) {
        showErrorMsg(msg);
        hideDoingDialog(DETAIL_VIEW_DIA_TAG);
        doGetActivityDetail(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
    }

    /**
     * Unlike the other results, no reload follows. Code 2004 is posted, then 2005 with the
     * activity id when a detail exists.
     */
    @Override
    public void handleQuitActivity(ActApplyModule model) {
        hideDoingDialog(DETAIL_VIEW_DIA_TAG);
        EntToastUtil.show(mCtx, mCtx.getString(R.string.act_str_exit_act_suc_text));
        postActivityOperation(2004);
        if (mActivityDetail != null) {
            postActivityOperation(2005, mActivityDetail.getActivityId());
        }
    }

    @Override
    public void handleQuitActivityError(String msg) {
        showErrorMsg(msg);
        hideDoingDialog(DETAIL_VIEW_DIA_TAG);
    }

    /**
     * A warning type with no created_at means the sign was rejected: 1 is an address problem, and
     * 2 and 3 are time problems. A created_at, or warning type 0, counts as success. For example,
     * warning 1 with a created_at still succeeds, while warning 4 without one shows nothing.
     */
    @Override
    public void handleSignIn(ActResultSigns model) {
        hideDoingDialog(DETAIL_VIEW_DIA_TAG);
        if (model != null) {
            if (1 == model.getWarning_type() && model.getCreated_at() == null) {
                signAddressError(1);
            } else if (2 == model.getWarning_type() && model.getCreated_at() == null) {
                signTimeError(1);
            } else if (3 == model.getWarning_type() && model.getCreated_at() == null) {
                signTimeError(1);
            } else if (model.getWarning_type() == 0 || model.getCreated_at() != null) {
                signInSuccess(model);
            }
        }
    }

    /**
     * The dialog body receives this view as its callback, the detail, the result and type 1;
     * signOutSuccess passes type 2.
     */
    private void signInSuccess(ActResultSigns model) {
        DialogUtil.showActTipsDialog(mActivity, "signInSuccessDialog", mCtx.getString(R.string.act_str_signin_success), "", null, null, null,
                null, new ActSignSuccessDialogView(mActivity, "signInSuccessDialog", 1, this, mActivityDetail, model), true);
    }

    private void signOutSuccess(ActResultSigns model) {
        DialogUtil.showActTipsDialog(mActivity, "signOutSuccessDialog", mCtx.getString(R.string.act_str_signout_success), "", null,
                null, null, null, new ActSignSuccessDialogView(mActivity, "signOutSuccessDialog", 2, this, mActivityDetail,
                model), true);
    }

    /**
     * Flag 1 chooses the sign-in text and any other value the sign-out text. The dialog gets the
     * flag and this view, whose errorAddressSignIn and errorAddressSignOut retry with
     * isSignCallback true.
     */
    private void signAddressError(final int flag) {
        String txtTips = "";
        if (flag == 1) {
            txtTips = mCtx.getString(R.string.act_str_tips_invalid_lbs_sign_in);
        } else {
            txtTips = mCtx.getString(R.string.act_str_tips_invalid_lbs_sign_out);
        }
        DialogUtil.showActTipsDialog(mActivity, "signAddErrorDialog", mCtx.getString(R.string.act_str_invalid_lbs), txtTips, null, null,
                null, null, new SignAddressErrorDialogView(mActivity, "signAddErrorDialog", this, flag), false);

    }

    /**
     * Flag 1 chooses the sign-in title and tip, any other value the sign-out ones. The close
     * button reloads the detail before hiding the dialog, so the button matches the server's time
     * window again.
     */
    private void signTimeError(final int flag) {
        String txtDialogTitle = "";
        String txtTips = "";
        if (flag == 1) {
            txtDialogTitle = mCtx.getString(R.string.act_str_signin_fail);
            txtTips = mCtx.getString(R.string.act_str_invalid_time_4_signin);
        } else {
            txtDialogTitle = mCtx.getString(R.string.act_str_signout_fail);
            txtTips = mCtx.getString(R.string.act_str_invalid_time_4_signout);
        }
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doGetActivityDetail(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
                DialogUtil.hideActTipsDialog(mActivity, "signTimeErrorDialog");
            }
        };
        DialogUtil.showActTipsDialog(mActivity, "signTimeErrorDialog", txtDialogTitle, txtTips, "", mCtx.getString(R.string.act_str_closed), null,
                listener, null, true);
    }

    /**
     * Errors show the message, hide progress and reload, unlike a rejected sign, which shows a
     * dialog.
     */
    @Override
    public void handleSignInError(String msg) {
        showErrorMsg(msg);
        hideDoingDialog(DETAIL_VIEW_DIA_TAG);
        doGetActivityDetail(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
    }

    /**
     * Uses the same warning mapping as handleSignIn, with flag 2 for the sign-out texts.
     */
    @Override
    public void handleSignOut(ActResultSigns model) {
        hideDoingDialog(DETAIL_VIEW_DIA_TAG);
        if (model != null) {
            if (1 == model.getWarning_type() && model.getCreated_at() == null) {
                signAddressError(2);
            } else if (2 == model.getWarning_type() && model.getCreated_at() == null) {
                signTimeError(2);
            } else if (3 == model.getWarning_type() && model.getCreated_at() == null) {
                signTimeError(2);
            } else if (model.getWarning_type() == 0 || model.getCreated_at() != null) {
                signOutSuccess(model);
            }
        }
    }

    @Override
    public void handleSignOutError(String msg) {
        showErrorMsg(msg);
        hideDoingDialog(DETAIL_VIEW_DIA_TAG);
        doGetActivityDetail(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
    }

    /**
     * Only a non-null result counts as success; a null one shows nothing and keeps the old
     * favorite state.
     */
    @Override
    public void handleFavorite(CollectUtils.FavoriteInfo info) {
        if (info != null) {
            EntToastUtil.show(mCtx, mCtx.getString(R.string.act_store_success));
            mFavoriteInfo = info;
            if (mMenuItemListener != null) {
                mMenuItemListener.setItemIcon(mFavoriteInfo);
            }
        }
    }

    /**
     * A false result changes nothing, so the menu icon keeps showing the favorite.
     */
    @Override
    public void handleCancelFavorite(boolean result) {
        if (result) {
            EntToastUtil.show(mCtx, mCtx.getString(R.string.act_store_cancel));
            mFavoriteInfo = null;
            if (mMenuItemListener != null) {
                mMenuItemListener.setItemIcon(null);
            }
        }
    }

    /**
     * The menu item is shown whether or not a favorite exists. A null info leaves mFavoriteInfo,
     * including any earlier value, unchanged.
     */
    @Override
    public void handleFavoriteStatus(CollectUtils.FavoriteInfo info) {
        if (mMenuItemListener != null) {
            mMenuItemListener.setItemVisible();
        }
        if (info != null) {
            mFavoriteInfo = info;
            if (mMenuItemListener != null) {
                mMenuItemListener.setItemIcon(mFavoriteInfo);
            }
        }
    }

    @Override
    public void errorAddressSignIn() {
        //alert do sign in again ,isSignCallback=true
        doSignIn(true);
    }

    @Override
    public void errorAddressSignOut() {
        //alert do sign out again ,isSignCallback=true
        doSignOut(true);
    }

    @Override
    public void refreshActDetail() {
        doGetActivityDetail(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
    }

    public void setIMenuItemListener(IMenuItemListener mCallback) {
        this.mMenuItemListener = mCallback;
    }

    /**
     * Loading only clears the error view; no progress indicator is shown here.
     */
    @Override
    public void showLoading() {
        super.hideErrorView();
    }

    /**
     * Implemented by the host to reflect favorite state in its menu. setItemIcon receives the
     * current info, or null after a cancel, and setItemVisible reveals the item.
     */
    public interface IMenuItemListener {
        void setItemIcon(CollectUtils.FavoriteInfo info);

        void setItemVisible();
    }

    /**
     * Does nothing before a detail is loaded.
     */
    public void doShare() {
        if (mActivityDetail != null) {
            ActivityDetailUtil.doShare(getContext(), mActivityDetail);
        }
    }

    /**
     * Empty messages are skipped, so error callbacks without text show no blank toast.
     */
    private void showErrorMsg(String msg) {
        if (!EntStringUtil.isEmpty(msg)) {
            EntToastUtil.show(getContext(), msg);
        }
    }
}
