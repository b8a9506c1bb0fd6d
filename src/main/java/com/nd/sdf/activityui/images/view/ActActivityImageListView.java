/*
 * Shows an activity's photos as a pull-to-refresh list and uploads the images the user selects for
 * that activity. Page loads go through the injected presenter, which answers through handleImages,
 * handleMoreImages or their error callbacks. Each of these clears the mIsGettingData guard that
 * manualRefreshing checks before starting a new request. Upload progress, upload success, refresh
 * requests and image clicks arrive as EventBus Message objects and are acted on only when they
 * carry the current activity id. A connectivity receiver resubmits unfinished uploads when Wi-Fi
 * or mobile data comes back, and destroy must be called to unregister the receiver and the bus.
 */
package com.nd.sdf.activityui.images.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntNetworkUtil;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.images.ActActivityImagePageActivity;
import com.nd.sdf.activityui.images.INetStateChangeCallback;
import com.nd.sdf.activityui.images.NetStateChangeReceiver;
import com.nd.sdf.activityui.images.adapter.ActActivityImageListAdapter;
import com.nd.sdf.activityui.images.presenter.ActImagePresenter;
import com.nd.sdf.activityui.images.upload.ActUploadThreadPoolMng;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.entiprise.activity.sdk.ActGlobalVariable;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.constant.ActUrlRequestConst;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActParamGetActImages;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActResultGetActImages;
import com.nd.smartcan.content.CsManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ActActivityImageListView extends ActBaseViewContainer
        implements IActImageView {
    public static final String TAG = "ActivityImageListView";

    @Inject
    ActImagePresenter mImagePresenter;

    /**
     * True from the moment a page request is sent until one of the presenter callbacks runs
     * resetGettingImages, so a second pull is ignored while a request is outstanding.
     */
    private boolean mIsGettingData;
    /**
     * Set when a reconnect starts resubmitting uploads and cleared only by netIsNotAvailable, so
     * repeated connect broadcasts resubmit just once until the network drops again.
     */
    private boolean mIsReTryUploading;
    private Activity mContext;
    private PullToRefreshListView mPullToRefreshGridView;
    private ListView gv_image_list_view;
    private ActActivityImageListAdapter mAdapter;
    /**
     * Activity whose images are shown; set only by an INIT load with a non-empty id, and used to
     * tag uploads and to filter bus events.
     */
    private String mActivity_id;
    private NetStateChangeReceiver mNetStateChangeReceiver;
    private ActivityModule mActivityModule;

    public ActActivityImageListView(Context context) {
        this(context, null);
    }

    public void setActivityModule(ActivityModule pActivityModule){
        mActivityModule = pActivityModule;
    }

    public ActActivityImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = StyleUtils.contextWrapperToActivity(context);
        // Injection has to come first, because the presenter field it fills is used on the next
        // line.
        Dagger.instance.actCmp().inject(this);
        mImagePresenter.onViewAttach(this);

        // The layout must be set before initView, which looks up the pull-to-refresh list by id.
        setContentView(R.layout.act_activity_image_list_view);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mPullToRefreshGridView = (PullToRefreshListView) findViewById(R.id.gv_image_list_view);
        gv_image_list_view = mPullToRefreshGridView.getRefreshableView();
        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshGridView.setPullLabel(mContext
                .getString(R.string.act_pull_from_bottom_pull_label), PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        mPullToRefreshGridView.setReleaseLabel(mContext
                .getString(R.string.act_pull_from_bottom_release_label), PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        mPullToRefreshGridView.setRefreshingLabel(mContext
                .getString(R.string.act_pull_from_bottom_refreshing_label), PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initData() {
        if (mAdapter == null) {
            mAdapter = new ActActivityImageListAdapter(mContext);
            gv_image_list_view.setAdapter(mAdapter);

            // A new adapter is seeded with a single empty module, so it starts with one item
            // before any page has loaded.
            mAdapter.addData(true,new ArrayList<ActActivityImageModule>(){{
                add(new ActActivityImageModule());
            }});

        }

        int dip0_5 = mContext.getResources().getDimensionPixelSize(R.dimen.act_dip_size_12);
        DisplayMetrics dm = mCtx.getResources().getDisplayMetrics();

        // 每行三项，扣除四份间距后求出每项宽高
        int itemWH = (dm.widthPixels - dip0_5 * 4) / 3;
        // For example, a 1080-pixel-wide screen with a 36-pixel dimension gives (1080 - 144) / 3 =
        // 312 pixels per item.
        mAdapter.setItemSize(itemWH, dip0_5);

    }

    /**
     * Bridges the connectivity receiver to the upload retry; both kinds of reconnect take the same
     * path.
     */
    private final INetStateChangeCallback mINetStateChangeCallback = new INetStateChangeCallback() {
        @Override
        public void netIsNotAvailable() {
            // Clearing the flag here lets the next reconnect resubmit uploads again.
            mIsReTryUploading = false;
        }

        @Override
        public void afterWifiConnected() {
            reTryUploadAfterNetConnected();
        }

        @Override
        public void afterMobileConnected() {
            reTryUploadAfterNetConnected();
        }
    };

    private void initEvent() {
        mNetStateChangeReceiver = new NetStateChangeReceiver(mINetStateChangeCallback);
        mContext.registerReceiver(mNetStateChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Guards against registering twice, which greenrobot EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // set pull to refresh listener
        mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(
                    PullToRefreshBase<ListView> refreshView) {

            }
        });

        // Loads are started from the pull state reported here rather than from onRefresh; both
        // REFRESHING and MANUAL_REFRESHING lead to manualRefreshing.
        mPullToRefreshGridView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(
                    PullToRefreshBase<ListView> refreshView,
                    final PullToRefreshBase.State state, final PullToRefreshBase.Mode direction) {

                mContext.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        switch (state) {
                            case REFRESHING:
                            case MANUAL_REFRESHING:
                                manualRefreshing(direction);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * A pull from the top reloads from offset 0; every other direction loads the next page.
     * Neither is sent while mIsGettingData is true.
     */
    private void manualRefreshing(PullToRefreshBase.Mode direction) {
        if (direction == PullToRefreshBase.Mode.PULL_FROM_START) { // pull down
            if (!mIsGettingData) {
                doGetActivityImagesTask(ActCallStyle.CALL_STYLE_REFRESH, mActivity_id);
            }
        } else {// pull up
            if (!mIsGettingData) {
                doGetActivityImagesTask(ActCallStyle.CALL_STYLE_LOAD_MORE, mActivity_id);
            }
        }

    }

    /**
     * Message.what value that onEventMainThread maps to clickImage.
     */
    public static final int EVENT_IMAGE_CLICK = 65670;

    /**
     * Flattens the uploaded images of every group in the adapter into one list and opens the pager
     * at the clicked image.
     */
    private void onImageClick(String img_id) {

            int realPosition = -1;
            final ArrayList<ActActivityImageModule> models = new ArrayList<ActActivityImageModule>();
            // Groups whose uid is "0" or that have no images are skipped. Each child is given its
            // parent's uid and activity id and a 960-size download URL before it is added.
            for (ActActivityImageModule model : mAdapter.getData()) {
                if (!"0".equals(model.getUid())
                        && model.getImages() != null) {
                    for (ActActivityImageModule moduleSon : model.getImages()) {
                        moduleSon.setUid(model.getUid());
                        moduleSon.setActivity_id(model.getActivity_id());
                        String imgPath = CsManager.getDownCsUrlByRangeDen(moduleSon.getImage_id(),
                                CsManager.CS_FILE_SIZE.SIZE_960);
                        moduleSon.setFilePath(imgPath);
                        models.add(moduleSon);
                        // The position is the child's index in the flattened list. For example,
                        // with groups of 2 and 3 images, a click on the second image of the second
                        // group gives 2 + 1 = 3.
                        if (moduleSon.getImage_id().equals(img_id)) {
                            realPosition = models.size() - 1;
                        }
                    }
                }

            }
            // When no flattened image matches, a toast is shown instead of opening the pager.
            if (realPosition == -1) {
                if(getContext()!=null){
                    EntToastUtil.show(getContext(), getContext().getString(R.string.act_str_imghasnoupload));
                }
            } else {
                Log.d(TAG, "onImageClick : realPosition = " + realPosition);
                Intent intent = new Intent();
                intent.setClass(getContext(),
                        ActActivityImagePageActivity.class);

                // 传已上传图片列表过去
                Bundle bu = new Bundle();
                bu.putSerializable("ACT_IMAGEMODLE_OBJLIST",
                        models);
                bu.putParcelable("activity",mActivityModule);
                bu.putInt("POSITION", realPosition);
                intent.putExtras(bu);
                getContext().startActivity(intent);
            }
    }

    /**
     * Runs on each reconnect callback, but only the first call after a disconnect does any work.
     */
    private void reTryUploadAfterNetConnected() {
        if(!mIsReTryUploading){
            mIsReTryUploading = true;
            Log.d("HYK", "reTryUploadAfterNetConnected");
            if (mContext != null && !mContext.isFinishing() && mAdapter != null) {
                List<ActActivityImageModule> files = mAdapter.getData();
                if (files == null || files.isEmpty()) {
                    return;
                }
                // All queued work and registry entries for this activity are dropped first, so
                // every item still in data state 274 is submitted exactly once.
                ActUploadThreadPoolMng.removeUploadByParentId(mActivity_id);
                ActGlobalVariable.getInstance().removeUploadDataByActivityId(mActivity_id);
                int size = files.size();
                // Walks the adapter data from the end; each item in state 274 is registered in the
                // global upload list and then submitted, and the registry entry is removed when
                // submission returns false.
                for (int i = size - 1; i >= 0; i--) {
                    int position = i;
                    if (files.get(position).getDataState() == 274) {
                        String fileName = files.get(position).getImage_id();
                        ActGlobalVariable.getInstance().addUploadData(0, mActivity_id, fileName);
                        boolean result = ActUploadThreadPoolMng.getInstance().uploadImage(mCtx, mActivity_id, fileName,
                                null);
                        if(!result){
                            ActGlobalVariable.getInstance().removeUploadData(mActivity_id, fileName);
                        }
                    }
                }
            }
        }
    }

    /**
     * Without a network a toast is shown, but the request is still sent. An INIT call also shows
     * the loading view.
     */
    public void doGetActivityImagesTask(ActCallStyle type, String activity_id) {
        if (!EntNetworkUtil.isNetworkAvaiable(mContext)) {
            EntToastUtil.show(
                    mContext,
                    getResources().getString(R.string.act_str_network_exception));
        }

        if (type == ActCallStyle.CALL_STYLE_INIT) {
            setLoadingText(getResources().getString(R.string.act_pull_from_bottom_refreshing_label), "");
            showLoading();
        }

        // 即便是初始化调用，当传递的参数为空时，mActivity_id仍为当前的id
        if (!TextUtils.isEmpty(activity_id) && type == ActCallStyle.CALL_STYLE_INIT) {
            mActivity_id = activity_id;
        }
        int offset = 0;
        // Load-more starts at the adapter's current item count, so the next page follows the rows
        // already shown.
        if (type == ActCallStyle.CALL_STYLE_LOAD_MORE) {
            offset = mAdapter.getCount();
        }
        // The page size is parsed from the default limit string of a fresh ActParamGetActImages.
        int limit = (Integer.parseInt(new ActParamGetActImages().limit));
        final String order = "";
        // Set just before the request; resetGettingImages clears it when the presenter answers.
        mIsGettingData = true;

        // An empty id argument falls back to the stored activity id.
        mImagePresenter.getActivityImages(TextUtils.isEmpty(activity_id) ? mActivity_id : activity_id, offset, limit, order);

    }

    private void refreshComplete() {
        if (mPullToRefreshGridView != null) {
            mPullToRefreshGridView.onRefreshComplete();
        }
    }

    /**
     * Without a network only a toast is shown and nothing is queued; a null or empty list also
     * queues nothing.
     */
    public void uploadSelectedImage(List<String> imgList) {
        if (!EntNetworkUtil.isNetworkAvaiable(mContext)) {
            Toast.makeText(mContext, getResources().getString(R.string.act_str_network_exception), Toast.LENGTH_SHORT)
                    .show();

        } else {
            if (imgList == null || imgList.isEmpty()) {
                return;
            }

            final List<ActActivityImageModule> uploadFiles = new ArrayList<ActActivityImageModule>();
            for (String s : imgList) {
                ActActivityImageModule f = new ActActivityImageModule();
                f.setImage_id(s);
                f.setDataState(274);
                uploadFiles.add(f);
            }
            // New items go into the adapter with data state 274 before any upload starts, so each
            // one has a row for progress updates to find.
            mAdapter.addUploadData(uploadFiles);
            setNoDataTipsDisplay(View.GONE);
            int count = imgList.size();
            for (int i = count - 1; i >= 0; i--) {
                String fileName = imgList.get(i);
                // Each file is recorded in the global upload list under this activity before it is
                // submitted. If submission returns false the record is removed, but the adapter
                // row stays.
                ActGlobalVariable.getInstance().addUploadData(0, mActivity_id, fileName);
                boolean result = ActUploadThreadPoolMng.getInstance().uploadImage(mCtx, mActivity_id, fileName, null);
                if(!result){
                    ActGlobalVariable.getInstance().removeUploadData(mActivity_id, fileName);
                }
            }
        }
    }

    /**
     * EventBus calls this on the main thread for each posted Message. It returns early when the
     * message or its bundle is null, or when the activity is missing or finishing.
     */
    public void onEventMainThread(Message msg) {

        if (msg == null || mContext == null || mContext.isFinishing()) {
            return;
        }
        Bundle pBundle = msg.getData();
        if (pBundle == null) {
            return;
        }

        switch (msg.what) {
            case ActUrlRequestConst.FILES.UPLOAD_PROGRESS:
                uploadProgress(pBundle);
                break;
            case ActUrlRequestConst.FILES.UPLOAD_SUCCESS:
                uploadSuccess(pBundle);
                break;
            case ActUrlRequestConst.FILES.UPLOAD_FAILED:
                uploadFailed(pBundle);
                break;
            // A refresh event reloads the first page as an INIT call for the current activity.
            case ActUrlRequestConst.FILES.REFRESH:
                doGetActivityImagesTask(ActCallStyle.CALL_STYLE_INIT,
                        mActivity_id);
                break;

            case ActActivityImageListView.EVENT_IMAGE_CLICK:
                clickImage(pBundle);
                break;
        }
    }

    private void uploadFailed(Bundle pBundle) {
        String activity_id = pBundle.getString("activity_id");
        if (!TextUtils.isEmpty(activity_id) && !activity_id.equals(mActivity_id)) {
        }
    }

    /**
     * Ignores clicks whose activity id is empty or belongs to another activity; a missing image id
     * becomes an empty string.
     */
    private void clickImage(Bundle pBundle) {
        String activity_id = pBundle.getString("activity_id");
        if (TextUtils.isEmpty(activity_id) || !activity_id.equals(mActivity_id)) {
           return;
        }
        onImageClick(pBundle.getString("image_id", ""));

    }

    /**
     * Progress events are matched to the current activity, then to the adapter row by the file
     * path in the bundle.
     */
    private void uploadProgress(Bundle pBundle) {
        String activity_id = pBundle.getString("activity_id");
        if (TextUtils.isEmpty(activity_id) || !activity_id.equals(mActivity_id)) {
            return;
        }

        final String filePath = pBundle.getString("path");
        final long cur = pBundle.getLong("PROGRESS");
        final long total = pBundle.getLong("TOTAL");

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.refreshProgress(
                        filePath, cur, total);
                gv_image_list_view.requestFocus();
                gv_image_list_view.invalidate();
            }
        });
    }

    /**
     * Needs both a path and the uploaded module, and the module's activity id must match the
     * current one.
     */
    private void uploadSuccess(Bundle pBundle) {
        final String filePath = pBundle.getString("path");
        final ActActivityImageModule f = (ActActivityImageModule) pBundle.getParcelable("activity");
        if (TextUtils.isEmpty(filePath) || f == null) {
            return;
        }
        if (!mActivity_id.equals(f.getActivity_id())) {
            return;
        }

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    // The module is marked with data state 275 and 100 percent progress before the
                    // adapter swaps it in for the row with this path.
                    f.setDataState(275);
                    f.setProgress(100);
                    mAdapter.updateUploadSuccess(f,
                            filePath);
                }
            }
        });
    }

    /**
     * The listener registrations are removed while mContext is still set. After this call
     * mContext, mAdapter and the presenter are null, so no other method of the view may run.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        mContext.unregisterReceiver(mNetStateChangeReceiver);
        mContext = null;
        gv_image_list_view = null;
        mAdapter.doDestroy();
        mAdapter = null;

        // Clears the shared upload pool singleton, not only the tasks for this activity.
        ActUploadThreadPoolMng.getInstance().clear();
        mImagePresenter.onViewDetach();
        mImagePresenter = null;
    }

    /**
     * Replaces the adapter contents with the first page, then adds back the uploads still
     * registered for this activity, so a refresh keeps their rows.
     */
    @Override
    public void handleImages(ActResultGetActImages pMod) {
        resetGettingImages();
        List<ActActivityImageModule> data = pMod.getList();
        mAdapter.addData(true, data);
        List<String> upload = ActGlobalVariable.getInstance()
                .getUploadList(mActivity_id);
        if (upload != null && !upload.isEmpty()) {
            List<ActActivityImageModule> uploadFiles = new ArrayList<ActActivityImageModule>();
            for (String img : upload) {
                ActActivityImageModule f = new ActActivityImageModule();
                f.setImage_id(img);
                f.setDataState(274);
                uploadFiles.add(f);
            }
            mAdapter.addUploadData(uploadFiles);
        }

        // The no-data tip is only hidden here; an empty result leaves it as it was.
        if (mAdapter.getCount() > 0) {
            setNoDataTipsDisplay(View.GONE);
        }
    }

    @Override
    public void handleImagesError(String pS) {
        resetGettingImages();
    }

    @Override
    public void handleMoreImages(ActResultGetActImages pMod) {
        resetGettingImages();
        List<ActActivityImageModule> data = pMod.getList();
        // Appends the page instead of replacing the list.
        mAdapter.addData(false, data);

        if (mAdapter.getCount() > 0) {
            setNoDataTipsDisplay(View.GONE);
        }
    }

    @Override
    public void handleMoreImagesError(String pS) {
        resetGettingImages();
    }

    @Override
    public void showError(Throwable pThrowable) {

    }

    /**
     * Shared by all four presenter callbacks: it ends the refresh animation, restores pulling in
     * both directions, allows the next load and hides the loading view.
     */
    private void resetGettingImages() {
        refreshComplete();

        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mIsGettingData = false;
        dismissLoading();
    }
}
