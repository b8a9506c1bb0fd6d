/*
 * Shows one daily task's feedback items in a RecyclerView and adds new photo, video and
 * scanned-location feedback to them. A click on the adapter's photo or video button first asks for
 * runtime permissions, then starts the camera or the video recorder. A scanned QR code arriving
 * over EventBus starts the task-locate screen. Each result comes back through onActivityResult and
 * is handed to AdminDetailFeedbackRecyclerAdapter. The task is read from the host activity's
 * intent in initDate, or replaced later through updateDailyTask or updateDailyTaskHide. The
 * location event handler and the photo flow share the lbs and strImgPath fields, which are
 * combined into the ImageInfo of the next captured photo.
 */
package com.nd.sdp.transaction.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.TransationConfig;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.sdk.bean.TaskLocation;
import com.nd.sdp.transaction.ui.activity.TaskLocateActivity;
import com.nd.sdp.transaction.ui.fragment.adapter.AdminDetailFeedbackRecyclerAdapter;
import com.nd.sdp.transaction.ui.presenter.CsUploadPresenter;
import com.nd.sdp.transaction.ui.widget.cloudAtlas.EventAspect;
import com.nd.sdp.transaction.utils.CommonUtil;
import com.nd.sdp.transaction.utils.FileUtil;
import com.nd.sdp.transaction.utils.InputMethodUtils;
import com.nd.sdp.transaction.utils.TriggerEventInstance;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 任务交办反馈
 */
public class TransactionAdminFeedbackFragment extends BaseFragment {
    private static final String TAG = TransactionAdminFeedbackFragment.class.getSimpleName();
    /**
     * Request codes that onActivityResult compares against to tell the returning screens apart, so
     * the values must stay distinct from each other.
     */
    private static final int REQUEST_CODE_GET_VIDEO_INFO = 111;
    private static final int REQUEST_THUMBNAIL = 222;
    private static final int REQUEST_CODE_GET_TASK_LOCATE = 333;
    private static final int REQUEST_PHOTO = 444;
    private RecyclerView mRvFeedbacks;
    private ProgressDialog mLoadingDialog;
    private CsUploadPresenter mCsUploadPresenter;
    private DailyTask mDailyTask;
    /**
     * Path of the file the camera should write; it is set just before the camera starts and read
     * back when REQUEST_THUMBNAIL returns, so only the latest capture's path is kept.
     */
    private String strImgPath = "";
    /**
     * City plus road text from the most recent location event; it stays null until one arrives,
     * and a photo taken before then carries a null location.
     */
    private String lbs;
    private AdminDetailFeedbackRecyclerAdapter mDetailFeedbackRecyclerAdapter;
    /**
     * Read from the intent in initDate and passed back to the adapter on every setDailyTask call,
     * so changing them alone does not refresh the list.
     */
    private boolean isForAdmin = false;
    private boolean isHideButton = false;
    /**
     * Layout that takes focus when the list is touched, so any focused input field loses it.
     */
    private LinearLayout mLlContentLayout;
    private CsUploadPresenter.OnUploadListener mOnUploadListener;

    /**
     * Takes no arguments; the task and the flags come from the host activity's intent, not from
     * fragment arguments.
     */
    public static TransactionAdminFeedbackFragment getInstance(){
        return new TransactionAdminFeedbackFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so location and acceptance events
        // only reach this fragment while its view exists.
        EventBus.registerReceiver(receiver);
        // Uses the adapter created in bindView, so bindView must already have run or this
        // dereferences null; the listener is removed again in onDestroy.
        DownloadManager.INSTANCE.registerDownloadListener(getActivity(), mDetailFeedbackRecyclerAdapter.getDownloadListener());
    }

    @Nullable
    @Override
    protected View initContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.transaction_fragment_transaction_feedback, container, false);
    }

    @Override
    protected void bindView() {
        mRvFeedbacks = (RecyclerView) mView.findViewById(R.id.rv_feedback);
        mRvFeedbacks.setHasFixedSize(true);
        mRvFeedbacks.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLlContentLayout = (LinearLayout) mView.findViewById(R.id.ll_content_layout);
        //解决sv和rv的冲突
        mRvFeedbacks.setNestedScrollingEnabled(false);
        // Touching the list hides the keyboard and moves focus to the content layout; returning
        // false leaves the touch unconsumed, so the list still scrolls and its items still get
        // clicks.
        mRvFeedbacks.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtils.hideSoftInput(getContext(),v);
                mLlContentLayout.setFocusable(true);
                mLlContentLayout.setFocusableInTouchMode(true);
                mLlContentLayout.requestFocus();
                return false;
            }
        });
        // Created here because every later step (listener registration, results, task updates)
        // goes through this adapter.
        mDetailFeedbackRecyclerAdapter = new AdminDetailFeedbackRecyclerAdapter(getActivity(),mRvFeedbacks);
        mDetailFeedbackRecyclerAdapter.setOnFeedbackChangeListener(new AdminDetailFeedbackRecyclerAdapter.OnFeedbackChangeListener() {
            @Override
            public void onAddPhotoClick(int position) {
                // Photo feedback needs location, camera and storage; RxPermissions emits true only
                // if every requested permission is granted, otherwise the no-camera toast is
                // shown.
                RxPermissions.getInstance(mActivity)
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if(aBoolean) {
                                    try {
                                        EventAspect.triggerEvent("TFC_task_detail", "执行照片反馈");
                                        // Asks for a location fix; the answer arrives later as
                                        // event_get_location in receiver, which stores it in lbs
                                        // for the ImageInfo built when the photo returns.
                                        TriggerEventInstance.INSTANCE.triggerEvent(mActivity, "lbs_get_location_event", null);
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android自带的照相机
                                        // A random UUID gives each capture its own file name, so a
                                        // new photo does not overwrite an earlier one.
                                        UUID uuid = UUID.randomUUID();
                                        strImgPath = FileUtil.getCurrentUserSDCardPath(uuid.toString());// 照片在手机卡的路径
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                            Uri uri = Uri.fromFile(new File(strImgPath));
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//设置Uri
                                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                            mActivity.startActivityForResult(intent, REQUEST_THUMBNAIL);
                                        } else {
                                            ContentValues values = new ContentValues(1);
                                            values.put(MediaStore.Images.ImageColumns.DATA , strImgPath);
                                            //创建一个uri地址用于存放图片
                                            Uri uri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI , values);
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                            mActivity.startActivityForResult(intent , REQUEST_THUMBNAIL);
                                        }
                                    } catch (Exception e) {

                                        // Any failure while preparing or starting the camera is
                                        // only printed, so no result comes back, but strImgPath
                                        // may already hold the new path.
                                        e.printStackTrace();
                                    }

                                }else{
                                    Toast.makeText(mActivity,R.string.transaction_picker_no_camera_permission,Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }

            @Override
            public void onVideoRecordClick(int position) {
                // Video feedback asks only for storage access; denial shows the storage toast
                // instead of starting the recorder.
                RxPermissions.getInstance(mActivity)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if(aBoolean) {
                                    try {
                                        EventAspect.triggerEvent("TFC_task_detail", "执行视频反馈");
                                        // The recorder is started with a 480 by 360 option, and
                                        // its result comes back under REQUEST_CODE_GET_VIDEO_INFO
                                        // with a VideoInfo extra.
                                        RecorderOption option = new RecorderOption(480, 360);
                                        //视频录制最长时间单位为秒
                                        option.setMaxVideoDuration(60);
                                        //视频录制最短时间单位为秒
                                        option.setMinVideoDuration(3);
                                        MediaRecorderFactory.toRecordVideoActivity(mActivity, option, REQUEST_CODE_GET_VIDEO_INFO);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else{
                                    Toast.makeText(mActivity,R.string.transaction_picker_no_external_storage_permission,Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }

            // The remaining callbacks are empty, so only photo and video clicks trigger any action
            // in this fragment.
            @Override
            public void onChanged(DailyTask dailyTask) {
            }

            @Override
            public void onUploadListener(DailyTask dailyTask) {

            }

            @Override
            public void onSubmitClick(DailyTask dailyTask) {

            }

            @Override
            public void onAuditPass(DailyTask dailyTask) {

            }

            @Override
            public void onAuditFail(DailyTask dailyTask) {

            }
        });
        //rv加载条目
        mRvFeedbacks.setAdapter(mDetailFeedbackRecyclerAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The task is loaded only after storage permission is granted; if it is denied, initDate
        // never runs and the adapter receives no task from the intent.
        RxPermissions.getInstance(getContext())
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if(aBoolean) {
                            try {
                                initDate();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }else{
                            Toast.makeText(getContext(),R.string.transaction_picker_no_external_storage_permission,Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    private void initDate() {

        // Registered only once initDate runs, under the named QR-code event, and unregistered in
        // onDestroy.
        EventBus.registerReceiver(mAddressQrcodeEventReceiver, "event_bus_receive_address_qrcode");
        try {
            Intent intent = getActivity().getIntent();
            // Reading the intent sits in a try block; if anything throws, mDailyTask and the two
            // flags keep their previous values, yet setDailyTask below still runs with them.
            mDailyTask = (DailyTask) intent.getParcelableExtra("EXTRA_DAILY_TASK");
            //以下为list数据处理
            CommonUtil.setDataForVideoEndAudio(mDailyTask);
            isForAdmin = intent.getBooleanExtra("extra_is_for_admin", false);
            isHideButton = intent.getBooleanExtra("hide_button", false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //以下为数据源加载
        mDetailFeedbackRecyclerAdapter.setDailyTask(mDailyTask, isForAdmin, isHideButton);
    }

    public void onDestroy(){
        super.onDestroy();
        EventBus.unregisterReceiver(mAddressQrcodeEventReceiver);
        DownloadManager.INSTANCE.unregisterDownloadListener(mDetailFeedbackRecyclerAdapter.getDownloadListener());
        //页面销毁时，把录音播放也停掉
        AudioRecordPlayer.INSTANCE.stopAndRelease();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mDetailFeedbackRecyclerAdapter != null){
            // The adapter sees every result first, whatever its code or result status; the
            // fragment then handles its own request codes only when the result is RESULT_OK.
            mDetailFeedbackRecyclerAdapter.setActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == REQUEST_CODE_GET_VIDEO_INFO){
                if (data != null){
                    // The recorder returns its result as a Serializable VideoInfo under the
                    // "video_info" key; a missing intent or extra is ignored.
                    VideoInfo videoInfo = (VideoInfo) data.getSerializableExtra("video_info");
                    if (videoInfo != null && mDetailFeedbackRecyclerAdapter != null){
                        mDetailFeedbackRecyclerAdapter.setNewVideoRecord(videoInfo);
                    }

                }
            }else if (requestCode == REQUEST_THUMBNAIL){
                //拍照返回，根据拍照路径和定位信息构造ImageInfo
                ImageInfo imageInfo = new ImageInfo();
                // Takes lbs as it stands at return time, which may be null or left over from an
                // earlier location event.
                imageInfo.setLocation(lbs);
                imageInfo.setLocalPath(strImgPath);
                imageInfo.setUrl(null);
                imageInfo.setZip(true);
                // Stamped with the time the camera returned, in milliseconds since the epoch, not
                // with the file's creation time.
                imageInfo.setTime(new Date().getTime());
                if (mDetailFeedbackRecyclerAdapter!=null){
                    mDetailFeedbackRecyclerAdapter.setPhoto(imageInfo);
                }
            }else if (requestCode == REQUEST_CODE_GET_TASK_LOCATE){
                if (data != null){
                    // The TaskLocation comes from TaskLocateActivity, which
                    // mAddressQrcodeEventReceiver started with this request code.
                    TaskLocation location = data.getParcelableExtra("task_address");
                    if (location != null && mDetailFeedbackRecyclerAdapter!= null){
                        mDetailFeedbackRecyclerAdapter.setScanCode(location);
                    }
                }
            }
            else if (requestCode == REQUEST_PHOTO){
                if (data != null){
                    // Expects the returning screen to put a parcelable ImageInfo under the
                    // "ImageInfo" key.
                    ImageInfo imageInfo = data.getParcelableExtra("ImageInfo");
                    if(mDetailFeedbackRecyclerAdapter != null){
                        mDetailFeedbackRecyclerAdapter.setPhoto(imageInfo);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated.
        EventBus.unregisterReceiver(receiver);
    }

    private EventReceiver receiver = new EventReceiver() {
        @Override
        public void onEvent(String s, Object o) {
            switch (s){
                case "event_get_location":
                    //定位结果回调
                    String data = String.valueOf(o);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // Joins the two fields without a separator, for example city "A" and road
                        // "B" give "AB"; if either key is missing, getString throws JSONException
                        // and lbs keeps its old value.
                        lbs = jsonObject.getString("city")+jsonObject.getString("road");
                        Log.e("location", lbs);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "event_task_acceptance_complete":
                    // instanceof is already false for null; only a DailyTask payload marks the
                    // adapter's check as complete.
                    if (o != null && o instanceof DailyTask){
                        mDetailFeedbackRecyclerAdapter.setCheckComplete(true);
                    }
                    break;
                default:
            }
        }
    };
    /**
     * dailyTask must not be null, since its id is read whenever a current task with a non-empty id
     * exists. If both tasks share the same transaction id, the incoming task takes over the
     * current feedback list; otherwise it replaces the current task as it is. Example: stateCode 8
     * with isSelectiveCheck false still sets the task for the checker, while any other code with
     * false leaves that flag untouched.
     */
    public void updateDailyTask(DailyTask dailyTask, int stateCode, boolean isSelectiveCheck) {
        if (mDailyTask != null && !TextUtils.isEmpty(mDailyTask.getTransactionId()) && mDailyTask.getTransactionId().equals(dailyTask.getTransactionId())) {
            dailyTask.setFeedbacks(mDailyTask.getFeedbacks());
            mDailyTask = dailyTask;
        } else {
            mDailyTask = dailyTask;
        }
        //TODO 之后可以考虑在外面判定，不要把判定逻辑放到内部
        if (stateCode == 8 || isSelectiveCheck){
            mDailyTask.setForChecker(true);
        }
        mDetailFeedbackRecyclerAdapter.setSelectiveCheck(isSelectiveCheck);
        mDetailFeedbackRecyclerAdapter.setDailyTask(mDailyTask, isForAdmin, isHideButton);
    }

    /**
     * Merges the feedback list the same way as updateDailyTask, but always marks the task for the
     * checker and passes true to the adapter instead of the stored isForAdmin flag.
     */
    public void updateDailyTaskHide(DailyTask dailyTask, int stateCode, boolean isSelectiveCheck) {
        if (mDailyTask != null && !TextUtils.isEmpty(mDailyTask.getTransactionId()) && mDailyTask.getTransactionId().equals(dailyTask.getTransactionId())) {
            dailyTask.setFeedbacks(mDailyTask.getFeedbacks());
            mDailyTask = dailyTask;
        } else {
            mDailyTask = dailyTask;
        }
        mDailyTask.setForChecker(true);
        mDetailFeedbackRecyclerAdapter.setSelectiveCheck(isSelectiveCheck);
        mDetailFeedbackRecyclerAdapter.setDailyTask(mDailyTask, true, isHideButton);
    }

    /**
     * Accepts only payloads that start with the configured web base URL; replaceAll then removes
     * every match of that URL, read as a regular expression, and passes the rest to
     * TaskLocateActivity. Example: with base "B", the payload "Bx12" becomes "x12", while anything
     * not starting with "B" shows the scan-error toast.
     */
    private EventReceiver<String> mAddressQrcodeEventReceiver = new EventReceiver<String>() {
        @Override
        public void onEvent(String s, String str) {
            if (!TextUtils.isEmpty(str) && str.startsWith(TransationConfig.INSTANCE.getWebBaseUrl())) {
                TaskLocateActivity.start(getActivity(), str.replaceAll(TransationConfig.INSTANCE.getWebBaseUrl(), ""), REQUEST_CODE_GET_TASK_LOCATE);
            }else{
                Toast.makeText(getActivity(),R.string.transaction_qrcode_scan_error,Toast.LENGTH_SHORT ).show();
            }
        }
    };

}
