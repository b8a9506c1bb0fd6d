/*
 * Single-photo picker that loads the device's photos, grouped into folders, on an io thread once
 * storage permission is granted. It shows them in a grid with a camera cell, and a drop-down list
 * switches folders. The photo the user picks or takes is cropped by UCrop to a 3:4 JPEG in the
 * cache directory, and the crop's Uri goes back as CROP_PHOTO_RESULT. The grid adapter reads
 * mImageList, which folder clicks refill in place. mSelectedList mirrors the adapter's selection,
 * and the crop uses its first entry. A local broadcast, or an already-informed state, shows a
 * dialog that closes the screen.
 */
package com.nd.photomeet.photo;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntMobclickAgentUtil;
import com.nd.ent.EntUiUtil;
import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.injection.component.PhotoMeetCmp;
import com.nd.photomeet.photo.adapter.FolderAdapter;
import com.nd.photomeet.photo.adapter.ImageGridAdapter;
import com.nd.photomeet.photo.bean.Folder;
import com.nd.photomeet.photo.bean.Image;
import com.nd.photomeet.photo.util.PhotoUtil;
import com.nd.photomeet.ui.base.HeadActivity;
import com.nd.photomeet.ui.util.UiUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import permissioncheck.OnPermissionResultListener;
import permissioncheck.PermissionUtil;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 选择图片activity
 *
 */
public class PhotoChooseActivity extends HeadActivity implements ImageGridAdapter.PhotoClickCallBack {
    /**
     * Display name of the all-photos folder, read from a string resource in onCreate before
     * loading starts. It is the key looked up in the folder map, and it decides whether the camera
     * cell is shown.
     */
    private static String sAllPhoto = "";
    /**
     * Kept after inflation because ViewStub.setVisibility then applies to the inflated layout,
     * which is how toggleFolder shows and hides the folder panel.
     */
    private ViewStub folderStub;

    public static final int DEFAULT_NUM = 9;
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI  = 1;
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_CHOOSE_PHOTO = 30;
    /**
     * Result-intent extra key under which handleCropResult returns the cropped image Uri.
     */
    public static final String CROP_PHOTO_RESULT = "crop_photo_result";
    /**
     * Fixed cache-directory name for the crop output, so each new crop overwrites the previous
     * file.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage.jpeg";

    /**
     * Null until getPhotosSuccess runs. The all-photos folder is at index 0 and the rest follow.
     */
    private List<Folder> mFolders;
    /**
     * First menu item, used as the complete action. It is enabled only while at least one photo is
     * selected.
     */
    private MenuItem                mCompleteMenuItem;
    private ProgressDialog          mProgressDialog;
    private GridView                mGridView;
    private ListView                mLvFolder;
    private ImageGridAdapter        mImageGridAdapter;

    /**
     * Set after the first toggleFolderList call has inflated and wired the folder panel, so that
     * setup happens once.
     */
    private boolean                 mIsFolderViewInit;
    /**
     * Tracks whether the folder panel is visible. Only toggleFolder changes it, and back() and the
     * outside-touch handler read it.
     */
    private boolean                 mIsFolderViewShow;


    /**
     * Data list for the grid adapter. The folder click handler clears and refills this same list
     * and calls notifyDataSetChanged instead of calling setData again.
     */
    private final List<Image>       mImageList      = new ArrayList<>();
    // 选中图片集合
    private final List<String>      mSelectedList   = new ArrayList<>();
    /**
     * 是否首次进入
     */
    private boolean                 mIsFirstEnter   = true;

    /**
     * Non-null once a load has started, which keeps getPhotos to a single load per activity
     * instance. onDestroy unsubscribes it.
     */
    private Subscription            getPhotosSubscription;

    // 拍照时创建的临时文件
    private File tempFile;
    /**
     * Registered in onCreate and unregistered and cleared in onDestroy.
     */
    private InformReceiver mInformReceiver;

    /**
     * Destination Uri for every crop: the fixed cache file built in onCreate.
     */
    private Uri mFinalUri;

    /**
     * Slide and fade sets for the folder panel, configured once by initFolderAnimation.
     */
    private final AnimatorSet inAnimatorSet = new AnimatorSet();
    private final AnimatorSet outAnimatorSet = new AnimatorSet();

    public PhotoChooseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Listens for the local "inform_status_receive_action" broadcast. The dialog appears only when
     * the "inform_status" extra is true; a missing extra counts as false.
     */
    private class InformReceiver extends BroadcastReceiver {
        private InformReceiver() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                boolean informStatus = intent.getBooleanExtra("inform_status", false);
                if (informStatus) {
                    showInformDialog();
                }
            }
        }
    }

    /**
     * 启动图片选择Activity
     * @param pContext 当前环境
     */
    public static void start(Context pContext) {
        Intent intent = new Intent(pContext, PhotoChooseActivity.class);
        pContext.startActivity(intent);
    }

    /**
     * initView runs before loading so the grid exists when results arrive, and sAllPhoto is set
     * before any folder lookup. Photos load only after READ_EXTERNAL_STORAGE is granted; on denial
     * only the tip is shown and the grid stays empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photomeet_activity_photo_choose);
        initView();
        // 初始化
        sAllPhoto = getString(R.string.photomeet_all_photo);
        setHeadTitle(R.string.photomeet_all_photo);
        requireHeadTitleEllipsize();
        requireHeadTitleMaxLength();
        setHeadTitleRightDrawable(R.drawable.general_top_icon_down);

        registerInformReceiver();

        mFinalUri = Uri.fromFile(new File(getCacheDir(), SAMPLE_CROPPED_IMAGE_NAME));

        PermissionUtil.request(this, new OnPermissionResultListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(Activity pActivity) {
                getPhotos();
                if (PhotoMeetComponent.isInformed()) {
                    showInformDialog();
                }
            }

            @Override
            public void onFailure(Activity activity) {
                showPermissionTip(getString(R.string.photomeet_deny_sdcard_permission_tip),
                        true);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * This screen has no guide view, and touch-interception requests from the base class are
     * ignored.
     */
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
        // ignore
    }

    /**
     * 初始化view
     */
    private void initView() {
        mGridView = (GridView) findViewById(R.id.gv_photo_choose);
    }

    /**
     * 加载图片资源
     */

    private void getPhotos() {
        if(getPhotosSubscription == null) {
            mProgressDialog = ProgressDialog.show(this, null, getString(R.string.photomeet_loading));
            getPhotosSubscription =Observable.create(new Observable.OnSubscribe<Map<String, Folder>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Map<String, Folder>> pSubscriber) {
                    Map<String, Folder> folderMap = PhotoUtil.getPhotos(PhotoChooseActivity.this);
                    // Skips delivery if onDestroy has already unsubscribed, so a finished load
                    // does not touch a destroyed activity.
                    if (!pSubscriber .isUnsubscribed()) {
                        pSubscriber.onNext(folderMap);
                        pSubscriber.onCompleted();}
                }}).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Map<String, Folder>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Map<String, Folder> pFolderMap) {
                    // If PhotoUtil.getPhotos throws, this line never runs; the error handler below
                    // closes the dialog instead.
                    mProgressDialog.dismiss();
                    getPhotosSuccess(pFolderMap);
                }
            }, new Action1<Throwable>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Throwable pThrowable) {
                    mProgressDialog.dismiss();
                    Log.e("PhotoChooseActivity", "getPhotos failed", pThrowable);
                }
            });
        }
    }

    /**
     * Fills mImageList from the all-photos folder; if the map lacks that key, the grid starts
     * empty. The adapter is set to single-select mode with the camera cell shown. The all-photos
     * folder is marked selected and put at index 0, and the others follow in the map's key
     * iteration order; for example, keys Camera, all-photos and Screenshots give all-photos,
     * Camera, Screenshots.
     */
    private void getPhotosSuccess(Map<String, Folder> pFolderMap) {
        if (pFolderMap.get(sAllPhoto) != null) {
            mImageList.addAll(pFolderMap.get(sAllPhoto).getImages());
        }
        mImageGridAdapter = new ImageGridAdapter(this, 3);
        mImageGridAdapter.setIsShowCamera(true);
        mImageGridAdapter.setData(mImageList);
        mImageGridAdapter.setSelectMode(MODE_SINGLE);
        mImageGridAdapter.setPhotoClickCallBack(this);
        mGridView.setAdapter(mImageGridAdapter);
        // 文件夹
        Set<String> keys = pFolderMap.keySet();
        mFolders = new ArrayList<>();
        for (String key : keys) {
            if (sAllPhoto.equals(key)) {
                Folder folder = pFolderMap.get(key);
                folder.setSelected(true);
                mFolders.add(0, folder);
            } else {mFolders.add(pFolderMap.get(key));}}
    }

    /**
     * Opens or closes the folder list with the folders built by getPhotosSuccess.
     */
    @Override
    protected void expandDropMenu() {
        toggleFolderList(mFolders);
    }

    /**
     * 显示相机
     */
    private void showCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(getApplicationContext(),R.string.photomeet_not_find_camera,Toast.LENGTH_SHORT).show();
        } else {
            tempFile = UiUtil.createFile(getApplicationContext());
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            startActivityForResult(cameraIntent, REQUEST_CAMERA);}}

    /**
     * 提供文件列表视图
     * @param pFolders  文件夹列表
     */
    private void toggleFolderList (final List<Folder> pFolders) {
        if (!mIsFolderViewInit) {
            // 初始化文件夹列表试图
            folderStub = (ViewStub) findViewById(R.id.vs_photo_choose_folder);
            if (folderStub != null) {folderStub.inflate();}
            final View folderLayout = findViewById(R.id.view_choose_photo_folder_stub);
            mLvFolder = (ListView) findViewById(R.id.lv_choose_photo_folder_stub);
            final FolderAdapter folderAdapter = new FolderAdapter(PhotoChooseActivity.this,pFolders);
            mLvFolder.setAdapter(folderAdapter);
            mLvFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                // Clears every folder's flag before setting the clicked one, so exactly one folder
                // is selected. The grid shows that folder's images, with the camera cell only for
                // the all-photos folder, scrolls to the top, and the panel closes.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    for (Folder folder : pFolders) {
                        folder.setSelected(false);}
                    Folder folder = pFolders.get(position);
                    folder.setSelected(true);
                    folderAdapter.notifyDataSetChanged();
                    mImageList.clear();
                    mImageList.addAll(folder.getImages());
                    if (sAllPhoto.equals(folder.getName())) {
                        mImageGridAdapter.setIsShowCamera(true);
                    } else {
                        mImageGridAdapter.setIsShowCamera(false);
                    }
                    mImageGridAdapter.notifyDataSetChanged();
                    mGridView.smoothScrollToPosition(0);
                    // 修改Action Bar title
                    setHeadTitle(folder.getName());
                    // 隐藏文件夹列表
                    toggleFolder(folderStub);}});
            // While the panel is shown, a touch on its background closes it and is consumed;
            // otherwise the touch passes through.
            if (folderLayout != null) {  // 文件夹列表显示时，点击空白处关闭文件夹列表
                folderLayout.setOnTouchListener(new View.OnTouchListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (mIsFolderViewShow) {
                            toggleFolder(folderStub);
                            return true;
                        }
                        return false;
                    }});}
            initFolderAnimation(folderLayout);
            mIsFolderViewInit = true;
        }
        toggleFolder(folderStub);
    }

    /**
     * 切换文件夹列表视图
     * @param pView 视图
     */
    private void toggleFolder (View pView) {
        if (mIsFolderViewShow) {
            pView.setVisibility(View.GONE);
            mIsFolderViewShow = false;
        } else {
            pView.setVisibility(View.VISIBLE);
            mIsFolderViewShow = true;}}

    /**
     * 初始化文件夹视图动画
     * @param pParent  文件夹父视图
     */
    private void initFolderAnimation (View pParent) {
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        int height = EntUiUtil.getScreenTopHeight(PhotoChooseActivity.this) - actionBarHeight * 2;
        ObjectAnimator alphaInAnimator = ObjectAnimator.ofFloat(pParent, "alpha", 0.0F, 0.7F);
        ObjectAnimator alphaOutAnimator = ObjectAnimator.ofFloat(pParent, "alpha", 0.7F, 0.0F);
        ObjectAnimator transInAnimator = ObjectAnimator.ofFloat(mLvFolder, "translationY", height, 0f);
        ObjectAnimator transOutAnimator = ObjectAnimator.ofFloat(mLvFolder, "translationY", 0F, height);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        inAnimatorSet.play(transInAnimator).with(alphaInAnimator);
        inAnimatorSet.setDuration(300L);
        inAnimatorSet.setInterpolator(linearInterpolator);
        outAnimatorSet.play(transOutAnimator).with(alphaOutAnimator);
        outAnimatorSet.setDuration(300L);
        outAnimatorSet.setInterpolator(linearInterpolator);
    }

    /**
     * 返回：文件夹列表显示时关闭列表，否则退出选择图片activity
     */
    private void back() {
        if (mIsFolderViewShow) {
            toggleFolder(folderStub);
        } else {
            finish();
        }
    }

    /**
     * Routes the hardware back key through back() and consumes it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getMenuLayout() {
        return R.menu.photomeet_photo_choose_menu;
    }

    /**
     * Starts disabled because nothing is selected yet.
     */
    @Override
    protected void onMenuCreated() {
        mCompleteMenuItem = getMenuItem(0);
        mCompleteMenuItem.setEnabled(false);
    }

    /**
     * Home behaves like back, and the complete action starts cropping. Any other item goes to the
     * base class.
     */
    @Override
    public boolean menuItemClick(MenuItem item) {
        boolean isConsume = true;
        int itemId = item.getItemId();

        if (android.R.id.home == itemId) {
            back();
        } else if (itemId == R.id.choose_photo_complete_action) {
            cropPhoto();
    }     else {
            isConsume = super.menuItemClick(item);
        }
        return isConsume;
    }

    /**
     * Intentionally does nothing, so this screen takes no injected component.
     */
    @Override
    protected void setComponent(PhotoMeetCmp pComponent) {
        return;
    }

    /**
     * Called from the grid's camera cell. The camera opens only after CAMERA permission is
     * granted.
     */
    @Override
    public void takePhoto() {
        PermissionUtil.request(this, new OnPermissionResultListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(Activity pActivity) {
                showCamera();
            }

            @Override
            public void onFailure(Activity activity) {
                showPermissionTip(getString(R.string.photomeet_deny_camera_permission_tip), false);
            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * Copies the adapter's selection into mSelectedList and updates the complete item. For
     * example, one selected path enables it and formats the count 1 into its title. Locale.US
     * keeps the digits ASCII. A null or empty list disables it and restores the plain title.
     */
    @Override
    public void onPhotoClick() {
        List<String> list = mImageGridAdapter.getSelectedPhotos();
        mSelectedList.clear();
        if (list != null && !list.isEmpty()) {
            mSelectedList.addAll(list);
            mCompleteMenuItem.setEnabled(true);
            mCompleteMenuItem.setTitle(String.format(Locale.US,
                    getString(R.string.photomeet_complete_X),
                    list.size()));
        } else {
            mCompleteMenuItem.setEnabled(false);
            mCompleteMenuItem.setTitle(R.string.photomeet_complete);
        }
    }

    /**
     * Needs a non-empty mSelectedList, otherwise get(0) throws. The menu enables the action only
     * after a selection, and the camera path adds its file first.
     */
    private void cropPhoto() {
        Uri uri = Uri.fromFile(new File(mSelectedList.get(0)));
        startCropActivity(uri);
    }

    /**
     * UCrop reads pUri and writes to mFinalUri at a 3:4 aspect ratio as a JPEG at quality 90.
     * start(this) launches the crop for a result, which arrives in onActivityResult.
     */
    private void startCropActivity(@NonNull Uri pUri) {
        UCrop uCrop = UCrop.of(pUri, mFinalUri);

        uCrop.withAspectRatio(3, 4);

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);

        uCrop.withOptions(options);

        uCrop.start(this);
    }

    /**
     * Hands the crop output Uri to the caller under CROP_PHOTO_RESULT with RESULT_OK and closes
     * the picker.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        Intent resultIntent = new Intent();
        resultIntent.putExtra(CROP_PHOTO_RESULT, resultUri);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * A successful capture makes tempFile the only selection and goes straight to cropping. A
     * successful crop returns the result. A cancelled or failed capture deletes the temp file, and
     * a failed delete is only logged. The base class is called on every path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            if (REQUEST_CAMERA==requestCode) {
                if (tempFile != null) {
                    mSelectedList.clear();
                    mSelectedList.add(tempFile.getAbsolutePath());
                    cropPhoto();
                }
            } else if (requestCode == 69) {
                // 裁剪结果
                handleCropResult(data);
            }

        } else {
            if (REQUEST_CAMERA == requestCode && tempFile != null && tempFile.exists()) {
                boolean isDelete = tempFile.delete();
                if (!isDelete) {
                    Log.e("PhotoChooseActivity", "tempFile delete failed");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示通知对话框，点击后关闭页面
     */
    private void showInformDialog() {
        showInformDialog(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * LocalBroadcastManager delivers only broadcasts sent within this app process. The matching
     * unregister happens in onDestroy.
     */
    private void registerInformReceiver() {
        IntentFilter intentFilter = new IntentFilter("inform_status_receive_action");
        mInformReceiver = new InformReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(mInformReceiver, intentFilter);
    }

    /**
     * Unregisters the receiver and cancels a pending load, so the io work skips onNext and no
     * main-thread callback touches this activity.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mInformReceiver);
        mInformReceiver = null;
        if (getPhotosSubscription != null && !getPhotosSubscription.isUnsubscribed()) {
            getPhotosSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Sends an analytics event on every resume. The select-photo event fires only on the first
     * resume of each instance, and a recreated activity starts with the flag true again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EntMobclickAgentUtil.sentDataAnalyticsEvent(this, "onresume", null);
        if (mIsFirstEnter) {
            Map<String, String> map = new HashMap<>();
            map.put("subEventId", "选择照片");
            EntMobclickAgentUtil.triggerEventValue(this,
                    "PMC_BuriedPoint_Select_Photo", map);
            mIsFirstEnter = false;
        }
    }

    /**
     * Logs the pause event before the base class pauses.
     */
    @Override
    protected void onPause() {
        EntMobclickAgentUtil.sentDataAnalyticsEvent(this, "onpause", null);
        super.onPause();
    }
}
