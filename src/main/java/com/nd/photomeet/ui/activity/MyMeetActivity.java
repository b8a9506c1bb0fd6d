/*
 * Shows the signed-in user's meet screen: a square portrait as wide as the screen, a line saying
 * how many people like the user, and a row of mutual matches. onCreate reads the cached gender,
 * portrait dentry id and tip texts from preferences and shows the portrait. It then attaches the
 * injected presenter and asks it for user info, the admirer count and the mutual matches, and the
 * MyMeetView callbacks below update the views. A new portrait is picked through a storage
 * permission request and PhotoChooseActivity, and the cropped result is decoded in
 * onActivityResult. A local broadcast reports upload results so the new dentry id is stored, and
 * onDestroy detaches the presenter and unregisters that receiver.
 */
package com.nd.photomeet.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntMainThreadUtil;
import com.nd.ent.EntMobclickAgentUtil;
import com.nd.ent.EntUiUtil;
import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.injection.component.PhotoMeetCmp;
import com.nd.photomeet.photo.PhotoChooseActivity;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.ui.base.HeadActivity;
import com.nd.photomeet.ui.dialog.ChangePortraitDialog;
import com.nd.photomeet.ui.presenter.impl.MyMeetPresenter;
import com.nd.photomeet.ui.util.ImageLoaderUtil;
import com.nd.photomeet.ui.util.ImageUtil;
import com.nd.photomeet.ui.util.PreferenceUtil;
import com.nd.photomeet.ui.util.UiUtil;
import com.nd.photomeet.ui.view.impl.MyMeetView;
import com.nd.photomeet.widget.MutualLoveView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import permissioncheck.OnPermissionResultListener;
import permissioncheck.PermissionUtil;

/**
 * 我的遇见
 */
public class MyMeetActivity extends HeadActivity implements MyMeetView ,MutualLoveView.OnMutualLoveItemClickListener,View.OnClickListener{

    /**
     * Filled by getActivityComponent().inject(this) in setComponent, and used from onCreate
     * onward, so it must be set before onCreate reaches onViewAttach.
     */
    @Inject
    MyMeetPresenter mPresenter;

    private LinearLayout mLlLoveMe;
    private ImageView mIvPortrait;
    private TextView mTvLoveMe;
    private TextView mTvMutualLove;
    private TextView mTvBlank;
    private MutualLoveView mMutualLoveView;
    private ViewStub mVsNoPortrait;
    private View mNoPortrait;
    private ImageView loadingImage;

    /**
     * Set by showMutualLoveCount and passed to WeMeetActivity as "total_mount".
     */
    private int mMutualLoveCount; //共遇见多少位同学
    /**
     * Set by loadAllMutualLoveData and passed to WeMeetActivity as "load_all_data".
     */
    private boolean mIsLoadAllMutualLoveData; //是否是加载了全部的数据

    /**
     * Candidate texts for when nobody likes the user, and emptyLoveMeCount picks one at random.
     */
    private String[] mArrNobodyLikesTip;
    private String mDentryId;         //登录用户dentryId
    /**
     * -1 means the gender is unknown. Otherwise it is used as a 1-based index into the dialog text
     * arrays in showTipDialog.
     */
    private int mGender =  -1;               //登录用户性别
    private Bitmap mHeadBitmap;       //登录用户头像
    private ChangePortraitDialog mChangePortraitDialog;  //修改头像提示框
    private UploadImageReceiver mUploadPhotoBroadcastReceiver;   //上传头像广播接收器

    /**
     * Copy of the latest list from showMutualLove. It is cast to ArrayList when handed to
     * WeMeetActivity, which works because it is created as an ArrayList and only cleared and
     * refilled, never replaced.
     */
    private final List<UserInfo> mMutualLoveInfos = new ArrayList<>();

    public MyMeetActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 进入我的遇见页
     *
     * @param pContext 上下文
     */
    public static void start(Context pContext) {
        Intent starter = new Intent(pContext, MyMeetActivity.class);
        pContext.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photomeet_activity_my_meet);

        initView();

        setHeadTitle(R.string.photomeet_my_meet);
        requireHeadTitleEllipsize();
        requireHeadTitleMaxLength();

        // 首次进入页面设置内容
        String nobodyLikesTip = PreferenceUtil.read(this, "nobody_likes_tip_content", "");
        // The gender and dentry keys are prefixed with the user id, so each account on the device
        // has its own cached values.
        mGender = PreferenceUtil.read(this, PhotoMeetComponent.getUserId() + "_login_user_gender", -1);
        mDentryId = PreferenceUtil.read(this, PhotoMeetComponent.getUserId() + "_login_user_dentry_id", "");

        // The stored tip string is dash-separated, so "a-b-c" gives three tips. An empty stored
        // value falls back to the bundled string array.
        if (TextUtils.isEmpty(nobodyLikesTip)) {
            mArrNobodyLikesTip = getResources().getStringArray(R.array.photomeet_nobody_likes_tip_content);
        } else {
            mArrNobodyLikesTip = nobodyLikesTip.split("-");
        }

        // With an empty id this shows the no-portrait placeholder. Otherwise it starts loading the
        // portrait from the network.
        showPhoto(mDentryId);

        mChangePortraitDialog = new ChangePortraitDialog(this);

        // Confirming the change-portrait prompt closes it and goes straight to the permission
        // check and photo picker.
        mChangePortraitDialog.setOnDialogClickListener(new ChangePortraitDialog.OnDialogClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onConfirm() {
                mChangePortraitDialog.dismiss();
                gotoPhotoChoose();
            }
        });

        registerUpLoadPhotoReceiver();
        // The view is attached before the four requests so their callbacks have somewhere to
        // report.
        mPresenter.onViewAttach(this);
        mPresenter.getUserInfo();
        loadLoveMeData();
        loadMutualLoveData();
    }

    private void initView() {
        mLlLoveMe = (LinearLayout) findViewById(R.id.fl_my_meet_love_me);
        mIvPortrait = (ImageView) findViewById(R.id.iv_my_meet_portrait);
        mTvLoveMe = (TextView) findViewById(R.id.tv_my_meet_love_me);
        mTvMutualLove = (TextView) findViewById(R.id.tv_my_meet_mutual_love);
        mTvBlank = (TextView) findViewById(R.id.tv_my_meet_blank);
        mMutualLoveView = (MutualLoveView) findViewById(R.id.mlv_my_meet_love);
        loadingImage = (ImageView) findViewById(R.id.iv_my_meet_loading);
        mVsNoPortrait = (ViewStub) findViewById(R.id.vs_photomeet_no_portrait);
        mIvPortrait.setOnClickListener(this);
        mMutualLoveView.setOnMutualLoveItemClickListener(this);

        // Width and height both come from the screen width, which makes the portrait a square
        // filling the screen's width.
        int width = EntUiUtil.getScreenWidth(this);
        int height = EntUiUtil.getScreenWidth(this);
        mIvPortrait.getLayoutParams().width = width;
        mIvPortrait.getLayoutParams().height = height;
        mIvPortrait.requestLayout();
    }


    private void registerUpLoadPhotoReceiver() {
        // Only local broadcasts with this action reach the receiver, and the sender must use the
        // same action string.
        final IntentFilter intentFilter = new IntentFilter("upload_status_receive_action");
        mUploadPhotoBroadcastReceiver = new UploadImageReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(mUploadPhotoBroadcastReceiver, intentFilter);
    }

    private class UploadImageReceiver extends BroadcastReceiver {
        private UploadImageReceiver() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A failed upload, or one with no "upload_status" extra, changes nothing. Only a
            // success stores the returned dentry id.
            if (intent != null) {
                final boolean uploadStatus = intent.getBooleanExtra("upload_status", false);

                //上传成功后保存dentry, 下次请求服务器接口时用
                if (uploadStatus) {
                    String dentryId = intent.getStringExtra("upload_dentry_id");
                    saveDentryId(dentryId);
                }
            }
        }
    }

    /**
     * 加载爱慕数据
     */
    private void loadLoveMeData() {
        mPresenter.getAdmirersCount(PhotoMeetComponent.getUserId());
    }

    /**
     * 加载相互爱慕数据
     */
    private void loadMutualLoveData() {
        mPresenter.getMutualLove(PhotoMeetComponent.getUserId());
    }

    /**
     * 去照片选择界面
     */
    private void gotoPhotoChoose() {

        // Opening the picker needs READ_EXTERNAL_STORAGE. If it is granted, the chooser is started
        // for a result handled in onActivityResult; if it is denied, only a tip is shown.
        PermissionUtil.request(this, new OnPermissionResultListener(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(Activity pActivity) {
                Intent intent = new Intent(MyMeetActivity.this, PhotoChooseActivity.class);
                getActivityToStartActivityForResult().startActivityForResult(intent, PhotoChooseActivity.REQUEST_CHOOSE_PHOTO);
            }
            @Override
            public void onFailure(Activity pActivity) {
                showPermissionTip(getString(R.string.photomeet_deny_sdcard_permission_tip), false);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 显示提示对话框
     *
     * @param pGender 性别
     */
    private void showTipDialog(int pGender) {
        // pGender is 1-based: gender 1 reads index 0 and gender 2 reads index 1. Both arrays need
        // at least pGender entries, and the caller never passes -1.
        mChangePortraitDialog.show();
        String[] arrTitleTest = getResources().getStringArray(R.array.photomeet_my_meet_photo_dialog_title);
        String[] arrMessageTest = getResources().getStringArray(R.array.photomeet_my_meet_photo_dialog_message);
        mChangePortraitDialog.setTitle(arrTitleTest[pGender - 1]);
        mChangePortraitDialog.setMessage(arrMessageTest[pGender - 1]);
    }

    /**
     * 显示大图
     */
    private void showBigPicture() {

        final View viewBigPicture = LayoutInflater.from(this).inflate(R.layout.phtomeet_view_my_meet_show_big_picture, null);
        final ImageView imageView = (ImageView) viewBigPicture.findViewById(R.id.iv_my_meet_show_big_picture);

        int width = EntUiUtil.getScreenWidth(this);
        // The height is 4:3 of the width; for example, a 1080 px wide screen gives a 1440 px tall
        // image.
        int height = width * 4 / 3;
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = height;
        imageView.requestLayout();

        // mHeadBitmap is non-null here because onClick only calls this method after checking it.
        imageView.setImageBitmap(mHeadBitmap);

        //点击大图的时候，消失
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(viewBigPicture);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

        //大图上设置点击事件
        viewBigPicture.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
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
    protected void setInterceptTouchEvent(boolean isIntercept) {

    }

    @Override
    public void showPhoto(String pDentryId) {

        // Stores a non-empty id if it differs from the one read in onCreate.
        saveDentryId(pDentryId);

        if (TextUtils.isEmpty(pDentryId)) {
            showNoPortraitView();
        } else {
            // A non-null tag marks a load already in progress, because the listener sets it on
            // start and clears it on failure, completion or cancel. So a reload happens only when
            // nothing is loading or the id differs from mDentryId.
            if (mIvPortrait.getTag() == null || !pDentryId.equals(mDentryId)) {
                loadPortraitImage(pDentryId);
            }
        }
    }

    /**
     * 加载网络头像
     *
     * @param pDentryId 数据ID
     */
    private void loadPortraitImage(String pDentryId) {

        // Cancels any earlier request on this view so that its late result cannot overwrite the
        // new image.
        ImageLoader.getInstance().cancelDisplayTask(mIvPortrait);

        ImageUtil.getInstance().loadImageByUrl(this, mIvPortrait, CsManager.getDownCsUrlByRangeDen(pDentryId),
                ImageLoaderUtil.MY_MEET_PORTRAIT_OPTIONS, new ImageLoadingListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onLoadingStarted(String pS, View pView) {

                        // The spinner only appears when no portrait bitmap is shown yet. A reload
                        // over an existing picture keeps the old image without a spinner.
                        if (mHeadBitmap == null) {
                            showLoadingAvatar();
                        }
                        mIvPortrait.setTag(new Object());
                    }

                    @Override
                    public void onLoadingFailed(String pS, View pView, FailReason pFailReason) {
                        hideLoadingAvatar();
                        mIvPortrait.setTag(null);
                    }

                    @Override
                    public void onLoadingComplete(String pS, View pView, Bitmap pBitmap) {
                        hideLoadingAvatar();
                        // Kept so that a tap on the portrait can show it full size in
                        // showBigPicture.
                        mHeadBitmap = pBitmap;
                        mIvPortrait.setTag(null);
                    }

                    @Override
                    public void onLoadingCancelled(String pS, View pView) {
                        hideLoadingAvatar();
                        mIvPortrait.setTag(null);
                    }

                    @Override
                    public void onLoadingProgress(long totalSize, long downloadSize) {

                    }
                });
    }

    /**
     * 显示无头像控件
     */
    private void showNoPortraitView() {
        // A ViewStub can inflate only once, so the stub is cleared after it is inflated.
        if (mVsNoPortrait != null) {
            mNoPortrait = mVsNoPortrait.inflate();
            mVsNoPortrait = null;
        }
        if (mNoPortrait != null) {
            mNoPortrait.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadingLoveMeCount() {
        // While the count loads, the area shows a random nobody-likes-you tip.
        emptyLoveMeCount();
    }

    @Override
    public void errorLoadLoveMeCount(String pErrorMessage) {
    }

    @Override
    public void completeLoadLoveMeCount() {
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void showLoveMeCount(int pCount) {
        // The count is inserted into the localized format string. Locale.US keeps the digits ASCII
        // whatever the device language.
        mTvLoveMe.setText(String.format(Locale.US, getString(R.string.photomeet_XX_love_you), pCount));
        // The love-me row uses vertical centering for a count and full centering for the tip text
        // (see emptyLoveMeCount).
        mLlLoveMe.setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void loadingMutualLove() {
        // mTvBlank stays visible while loading and when the list is empty. It is hidden on
        // completion or once data arrives.
        mTvBlank.setVisibility(View.VISIBLE);
    }

    @Override
    public void errorLoadMutualLove(String pErrorMessage) {
        if (!TextUtils.isEmpty(pErrorMessage)) {
            toast(pErrorMessage);
        }
    }

    @Override
    public void completeLoadMutualLove() {
        mTvBlank.setVisibility(View.GONE);
    }

    @Override
    public void loadAllMutualLoveData() {
        mIsLoadAllMutualLoveData = true;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void showMutualLoveCount(int pCount) {

        mMutualLoveCount = pCount;
        mMutualLoveView.setCount(pCount);

        mTvMutualLove.setText(String.format(Locale.US, getString(R.string.photomeet_we_meet_X), pCount));
        mTvMutualLove.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMutualLove(List<UserInfo> pInfos) {
        // Clearing and refilling keeps the same list instance, which the ArrayList cast in
        // showMoreMutualLove relies on.
        mMutualLoveInfos.clear();
        mMutualLoveInfos.addAll(pInfos);
        mMutualLoveView.setData(pInfos);
        mMutualLoveView.setVisibility(View.VISIBLE);
        mTvBlank.setVisibility(View.GONE);
    }

    @Override
    public void emptyMutualLove() {
        mTvMutualLove.setVisibility(View.GONE);
        mMutualLoveView.setVisibility(View.GONE);
        mTvBlank.setVisibility(View.VISIBLE);
    }

    @Override
    public void emptyLoveMeCount() {
        mLlLoveMe.setGravity(Gravity.CENTER);
        // nextInt(length) returns a value from 0 to length-1; with three tips it picks index 0, 1
        // or 2. The array needs at least one entry, since nextInt(0) throws.
        mTvLoveMe.setText(mArrNobodyLikesTip[new SecureRandom().nextInt(mArrNobodyLikesTip.length)]);
    }

    @Override
    public void informEmpty() {
        //暂时无用
    }

    @Override
    public void saveNewData(String pUserIds) {
        // The preference key is a format string filled with the user id, so each account keeps its
        // own list of new mutual-love ids.
        PreferenceUtil.write(this, String.format(Locale.US, getString(R.string.photomeet_new_mutual_love_key), PhotoMeetComponent.getUserId()),
                pUserIds);
    }

    @Override
    public void showInformExitDialog() {
        showInformDialog(this);
    }

    @Override
    public void showLoadingAvatar() {
        hideNoPortrait();
        // Acts only when the spinner is hidden, so an animation already running is not restarted.
        // The view's background must be an AnimationDrawable for the cast to work.
        if (loadingImage != null && View.GONE == loadingImage.getVisibility()) {
            EntMainThreadUtil.runOnUiThread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    loadingImage.setVisibility(View.VISIBLE);
                    AnimationDrawable loadingDrawable = (AnimationDrawable) loadingImage.getBackground();
                    loadingDrawable.start();
                }
            });
        }
    }

    @Override
    public void hideLoadingAvatar() {
        hideNoPortrait();
        if (loadingImage != null && loadingImage.getVisibility() == View.VISIBLE) {
            // The spinner stops and hides 150 ms later instead of at once.
            loadingImage.postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    AnimationDrawable loadingDrawable = (AnimationDrawable) loadingImage.getBackground();
                    loadingDrawable.stop();
                    loadingImage.setVisibility(View.GONE);
                }
            }, 150);
        }
    }

    private void hideNoPortrait() {
        if (mNoPortrait != null) {
            mNoPortrait.setVisibility(View.GONE);
        }
    }

    /**
     * 存储dentry
     *
     * @param pDentryId 数据ID
     */
    private void saveDentryId(String pDentryId) {
        // Empty ids are never stored. The write is skipped when the id equals the one read in
        // onCreate. mDentryId itself is not changed here, so later comparisons still use that
        // first value.
        if (!TextUtils.isEmpty(pDentryId)) {

            if (!pDentryId.equals(mDentryId)) {
                PreferenceUtil.write(MyMeetActivity.this, PhotoMeetComponent.getUserId() + "_login_user_dentry_id", pDentryId);
            }
        }
    }

    @Override
    public void toast(String pMessage) {
        super.toast(pMessage);
    }

    @Override
    public void toast(@StringRes int pStringRes) {
        super.toast(pStringRes);
    }

    @Override
    public void gotoHomePage(UserInfo pUserInfo) {
        // Records an analytics event with a sub-event id before opening the selected user's home
        // page by uid.
        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("subEventId", "\u67e5\u8be2\u4e2a\u4eba\u9047\u89c1\u4fe1\u606f");
        EntMobclickAgentUtil.triggerEventValue(this, "PMC_BuriedPoint_Query_Info", map);
        UiUtil.toHomePage(this, String.valueOf(pUserInfo.getmUid()));
    }

    @Override
    public void showMoreMutualLove() {
        // Passes the total count, the all-loaded flag and the current list, so WeMeetActivity can
        // start from this data.
        Intent intent = new Intent(this, WeMeetActivity.class);
        intent.putExtra("total_mount", mMutualLoveCount);
        intent.putExtra("load_all_data", mIsLoadAllMutualLoveData);
        intent.putParcelableArrayListExtra("data", (ArrayList<UserInfo>) mMutualLoveInfos);
        startActivity(intent);
    }

    @Override
    protected int getMenuLayout() {
        return R.menu.photomeet_my_meet_menu;
    }

    @Override
    protected void onMenuCreated() {
        // Menu item 0 gets its photograph icon from the skin.
        UiUtil.setMenuItemIconFromSkin(getMenuItem(0), R.drawable.general_top_icon_photograph);
    }

    @Override
    protected void expandDropMenu() {

    }


    @Override
    public boolean menuItemClick(MenuItem item) {
        // Home acts like back. Upload shows the gender-specific prompt and consumes the click when
        // there is no portrait yet and the gender is known; otherwise it opens the picker. Every
        // other case still goes to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.upload_photo_action) {
            if (TextUtils.isEmpty(mDentryId) && -1 != mGender) {
                showTipDialog(mGender);
                return true;
            } else {
                gotoPhotoChoose();
            }
        }
        return super.menuItemClick(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key is consumed here after running onBackPressed. All other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * onClick
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // A tap on the portrait only opens the large view once a bitmap exists. The inform-exit
        // button closes the inform dialog and finishes the activity.
        if (R.id.iv_my_meet_portrait == viewId) {

            if (mHeadBitmap != null) {
                showBigPicture();
            }

        } else if (viewId == R.id.photomeet_inform_exit_btn) {
            hideInformDialog();
            this.finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the photo chooser is handled. It must carry a
        // "crop_photo_result" Uri, which is resolved to a file path.
        if (Activity.RESULT_OK == resultCode && PhotoChooseActivity.REQUEST_CHOOSE_PHOTO == requestCode) {
            final Uri resultUri = data.getParcelableExtra("crop_photo_result");
            hideNoPortrait();

            final String path = UiUtil.getRealPathFromUri(this,resultUri);

            BitmapFactory.Options options = new BitmapFactory.Options();
            int width =  EntUiUtil.getScreenWidth(this);

            // The first decode reads only the image bounds, which are used to pick a sample size
            // for a square of screen width. The second decode then loads the downscaled pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = UiUtil.calculateInSampleSize(options, width, width);

            // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, halving the bitmap's
            // memory.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = false;
            mHeadBitmap = BitmapFactory.decodeFile(path, options);

            mIvPortrait.setImageBitmap(mHeadBitmap);
        }
        // The superclass sees every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setComponent(PhotoMeetCmp pComponent) {
        // The pComponent argument is not used; injection goes through getActivityComponent().
        getActivityComponent().inject(this);
    }

    @Override
    protected void onDestroy() {
        // Detaching first keeps presenter callbacks from reaching a destroyed view. The receiver
        // registered in onCreate is removed, and the field is cleared.
        mPresenter.onViewDetach();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mUploadPhotoBroadcastReceiver);
        mUploadPhotoBroadcastReceiver = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a resume analytics event after the superclass resume; onPause sends the matching
        // event before the superclass pause.
        EntMobclickAgentUtil.sentDataAnalyticsEvent(this, "onresume", null);
    }

    @Override
    protected void onPause() {
        EntMobclickAgentUtil.sentDataAnalyticsEvent(this, "onpause", null);
        super.onPause();
    }
}
