/*
 * Shows one daily task's feedback list for auditing and wires the list adapter's callbacks to
 * photo capture, video recording and an audit suggestion screen for pass or fail. The task comes
 * from the host activity's intent once storage permission is granted, or later through
 * updateDailyTask, and is always handed on to the adapter. Results from the camera, recorder,
 * locate screen and photo screen come back through onActivityResult and are pushed into the
 * adapter. Two EventBus receivers feed state into that flow: one keeps the latest city-and-road
 * text in lbs for new photos, and one sends scanned address codes to the locate screen. A progress
 * dialog follows the presenter's loading callback and can cancel the presenter's work.
 */
package com.nd.sdp.transaction.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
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
import com.nd.android.social.audiorecorder.util.common.ToastUtils;
import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.TransationConfig;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.Feedback;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.sdk.bean.TaskLocation;
import com.nd.sdp.transaction.ui.activity.TaskLocateActivity;
import com.nd.sdp.transaction.ui.activity.WorkloadAuditSuggestionActivity;
import com.nd.sdp.transaction.ui.fragment.adapter.AuditDetailFeedbackRecyclerAdapter;
import com.nd.sdp.transaction.ui.presenter.IAuditFeedbackDetailPresenter;
import com.nd.sdp.transaction.ui.presenter.impl.AuditFeedbackDetailPresenterImpl;
import com.nd.sdp.transaction.ui.widget.cloudAtlas.EventAspect;
import com.nd.sdp.transaction.utils.CommonUtil;
import com.nd.sdp.transaction.utils.FileUtil;
import com.nd.sdp.transaction.utils.InputMethodUtils;
import com.nd.sdp.transaction.utils.TriggerEventInstance;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 *@function 审核页面
 */


public class TransactionAuditFeedbackFragment extends BaseFragment  implements IAuditFeedbackDetailPresenter.IView {

    private static final String TAG = TransactionAuditFeedbackFragment.class.getSimpleName();

    private DailyTask mDailyTask;
    private RecyclerView mRvFeedbacks;
    private AuditDetailFeedbackRecyclerAdapter mDetailFeedbackRecyclerAdapter;
    private IAuditFeedbackDetailPresenter mPresenter;
    private ProgressDialog mLoadingDialog;
    private LinearLayout mLlContentLayout;
    /**
     * Set to a fresh file path each time the camera is launched and read back when the
     * REQUEST_THUMBNAIL result arrives, so it links the launch to its result; empty until the
     * first capture.
     */
    private String strImgPath="";

    /**
     * These codes tell onActivityResult which screen returned, so each must stay distinct from the
     * others.
     */
    private static final int REQUEST_CODE_GET_VIDEO_INFO = 111;
    private static final int REQUEST_THUMBNAIL = 222;
    private static final int REQUEST_CODE_GET_TASK_LOCATE=333;
    private static final int REQUEST_PHOTO=444;

    /**
     * Only payloads that begin with the configured web base URL are accepted; the base URL text is
     * removed and the rest is passed to the locate screen, so "BASE/abc" becomes "/abc". Anything
     * else, including an empty payload, only shows a scan-error toast.
     */
    private EventReceiver<String> mAddressQrcodeEventReceiver = new EventReceiver<String>() {
        @Override
        public void onEvent(String s, String o) {
            if(!TextUtils.isEmpty(o) && o.startsWith(TransationConfig.INSTANCE.getWebBaseUrl())){
                TaskLocateActivity.start(getActivity(),o.replaceAll(TransationConfig.INSTANCE.getWebBaseUrl(),""),REQUEST_CODE_GET_TASK_LOCATE);
            }else{
                Toast.makeText(getActivity(),R.string.transaction_qrcode_scan_error,Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * Null until the first location event arrives, so a photo taken before then carries a null
     * location.
     */
    private String lbs;

    /**
     * Handles only the "event_get_location" action. The message is parsed as JSON and city and
     * road are joined with no separator, so {"city":"A","road":"B"} gives "AB". A missing key
     * throws JSONException, which is printed and leaves lbs unchanged.
     */
    private EventReceiver receiver = new EventReceiver() {
        @Override
        public void onEvent(String action, Object msg) {
            switch (action) {
                case "event_get_location":
                    String data = String.valueOf(msg);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        lbs = jsonObject.getString("city") + jsonObject.getString("road");
                        Log.e("location", lbs);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };



    /**
     * Takes no arguments; the task arrives later from the activity intent or updateDailyTask.
     */
    public static TransactionAuditFeedbackFragment getInstance(){
        TransactionAuditFeedbackFragment fragment = new TransactionAuditFeedbackFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with the view and unregistered in onDestroyView, so location updates are only
        // taken while the view exists.
        EventBus.registerReceiver(receiver);

        // Dereferences the adapter, so bindView must already have built it; the same listener is
        // removed in onDestroy.
        DownloadManager.INSTANCE.registerDownloadListener(getActivity(), mDetailFeedbackRecyclerAdapter.getDownloadListener());
    }

    @Nullable
    @Override
    protected View initContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.transaction_fragment_transaction_feedback,container,false);
    }


    @Override
    protected void bindView() {
        mRvFeedbacks = (RecyclerView) mView.findViewById(R.id.rv_feedback);
        mRvFeedbacks.setHasFixedSize(true);
        mRvFeedbacks.setLayoutManager(new LinearLayoutManager(getActivity()));

        mLlContentLayout = (LinearLayout) mView.findViewById(R.id.ll_content_layout);

        //点击空白区域，收回软键盘
        mRvFeedbacks.setNestedScrollingEnabled(false);
        // Returning false lets the touch still reach the RecyclerView for scrolling and item
        // clicks, while moving focus onto the content layout takes it away from any input field.
        mRvFeedbacks.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtils.hideSoftInput(getContext(), v);
                mLlContentLayout.setFocusable(true);
                mLlContentLayout.setFocusableInTouchMode(true);
                mLlContentLayout.requestFocus();
                return false;
            }
        });

        // Created here and used afterwards by onViewCreated, initDate, updateDailyTask, onDestroy
        // and onActivityResult.
        mDetailFeedbackRecyclerAdapter = new AuditDetailFeedbackRecyclerAdapter(getActivity(), mRvFeedbacks);
        mDetailFeedbackRecyclerAdapter.setOnFeedbackChangeListener(new AuditDetailFeedbackRecyclerAdapter.OnFeedbackChangeListener() {
            @Override
            public void onChanged(DailyTask dailyTask) {

            }

            @Override
            public void onUploadListener(DailyTask dailyTask) {


            }


            @Override
            public void onAddPhotoClick(int position) {//添加图片 拍照
                // Location, camera and storage permissions are asked for together, and the
                // subscriber gets one combined result; a refusal shows the no-camera toast and
                // nothing is launched.
                RxPermissions.getInstance(mActivity).request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            try {
                                EventAspect.triggerEvent("TFC_task_detail", "\u6267\u884c\u7167\u7247\u53cd\u9988");
                                // Asks for a location fix so the location receiver can update lbs
                                // before the photo returns; the reply is asynchronous, so lbs may
                                // still hold an older value when the result is handled.
                                TriggerEventInstance.INSTANCE.triggerEvent(mActivity, "lbs_get_location_event",null);
                                Intent toCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                String camera = UUID.randomUUID().toString();
                                // A random UUID name per capture keeps earlier photos from being
                                // overwritten.
                                strImgPath = FileUtil.getCurrentUserSDCardPath(camera);
                                // Before Android N a file URI is passed directly; from N on, file
                                // URIs in intents are rejected, so a MediaStore content URI is
                                // inserted for the same path and the camera is granted read and
                                // write access to it.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                    Uri outputFileUri = Uri.fromFile(new File(strImgPath));
                                    toCamera.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                                    toCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
                                    mActivity.startActivityForResult(toCamera, REQUEST_THUMBNAIL);
                                } else {
                                    ContentValues contentValues = new ContentValues(1);
                                    contentValues.put(MediaStore.Images.Media.DATA, strImgPath);
                                    Uri uri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                    toCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    toCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    toCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    mActivity.startActivityForResult(toCamera, REQUEST_THUMBNAIL);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(mActivity, R.string.transaction_picker_no_camera_permission, Toast.LENGTH_SHORT).show();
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
            public void onVideoRecordClick(int position) {//录像
                RxPermissions.getInstance(mActivity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    try {
                                        EventAspect.triggerEvent("TFC_task_detail", "\u6267\u884c\u89c6\u9891\u53cd\u9988");
                                        // Fixes the recording size at 480 by 360 and limits
                                        // duration to between 3 and 60 as set by the recorder's
                                        // option API.
                                        RecorderOption recordConfig = new RecorderOption(480, 360);
                                        recordConfig.setMaxVideoDuration(60);
                                        recordConfig.setMinVideoDuration(3);
                                        MediaRecorderFactory.toRecordVideoActivity(mActivity, recordConfig, REQUEST_CODE_GET_VIDEO_INFO);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(mActivity, R.string.transaction_picker_no_external_storage_permission, Toast.LENGTH_SHORT).show();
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
            public void onSubmitClick(DailyTask dailyTask) {
            }

            @Override
            public void onAuditFail(DailyTask dailyTask) {
                // Passes the field mDailyTask, not the callback argument, with false for a failed
                // audit; finishing the host activity removes this screen from the back stack.
                WorkloadAuditSuggestionActivity.start(getActivity(), mDailyTask, false);
                getActivity().finish();
            }

            @Override
            public void onAuditPass(DailyTask dailyTask) {
                // Same as the fail path, with true for a passed audit.
                WorkloadAuditSuggestionActivity.start(getActivity(), mDailyTask, true);
                getActivity().finish();
            }
        });
        mRvFeedbacks.setAdapter(mDetailFeedbackRecyclerAdapter);
    }

    @Override
    protected void initData() {
        super.initData();

        // Loading the task waits for storage permission; if it is refused, the adapter never
        // receives a task and only a toast is shown.
        RxPermissions.getInstance(getContext()).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    try {
                        initDate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(getContext(), R.string.transaction_picker_no_external_storage_permission, Toast.LENGTH_SHORT).show();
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
    /**
     * Creates the presenter, registers the address-code receiver and reads the task from the host
     * activity's intent. Runs only after storage permission is granted, so without it the
     * presenter stays null and the receiver is never registered.
     */
    private void initDate(){
        mPresenter = new AuditFeedbackDetailPresenterImpl(this);

        EventBus.registerReceiver(mAddressQrcodeEventReceiver,"event_bus_receive_address_qrcode");

        // Any failure while reading or preparing the task is printed and swallowed, so mDailyTask
        // may be null when it reaches the adapter.
        try {
            mDailyTask = getActivity().getIntent().getParcelableExtra("EXTRA_DAILY_TASK");
            CommonUtil.setDataForVideoEndAudio(mDailyTask);

        } catch (Exception e) {
            e.printStackTrace();
        }
        mDetailFeedbackRecyclerAdapter.setDailyTask(mDailyTask);

    }

    /**
     * Copies media fields from a feedback's video, or failing that its audio, onto the feedback
     * data itself; video wins when both are present. Feedback with null data is skipped, and a
     * null task or feedback list returns at once.
     */
    private void setDataForVideoEndAudio() {
        if (mDailyTask == null || mDailyTask.getFeedbacks() == null) {
            return;
        }

        List<Feedback> feedbacks = mDailyTask.getFeedbacks();
        for (int i = 0; i < feedbacks.size(); i++) {
            Feedback feedback = feedbacks.get(i);
            if (feedback.getData() != null) {
                if (feedback.getData().getVideo() != null) {
                    feedback.getData().setDuration(feedback.getData().getVideo().getDuration());
                    feedback.getData().setType(feedback.getData().getVideo().getType());
                    feedback.getData().setContent(feedback.getData().getVideo().getDentryId());
                    // A missing url list is created first so the clear and add below always have a
                    // list to work on.
                    if (feedback.getData().getUrls() == null) {
                        List<ImageInfo> imageInfos = new ArrayList<>();
                        feedback.getData().setUrls(imageInfos);
                    }
                    // Cleared so the list ends with exactly one entry, whose url is the video
                    // thumbnail's dentry id and whose local path is taken from the audio part.
                    feedback.getData().getUrls().clear();
                    ImageInfo info = new ImageInfo();
                    info.setUrl(feedback.getData().getVideo().getThumbnailDentryId());
                    info.setLocalPath(feedback.getData().getAudio().getLocalPath());
                    feedback.getData().getUrls().add(info);
                } else if (feedback.getData().getAudio() != null) {
                    feedback.getData().setDuration(feedback.getData().getAudio().getDuration());
                    feedback.getData().setType(feedback.getData().getAudio().getType());
                    feedback.getData().setContent(feedback.getData().getAudio().getDentryId());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the address-code registration and the download listener added in onViewCreated,
        // and stops any audio playback.
        EventBus.unregisterReceiver(mAddressQrcodeEventReceiver);
        DownloadManager.INSTANCE.unregisterDownloadListener(mDetailFeedbackRecyclerAdapter.getDownloadListener());
        AudioRecordPlayer.INSTANCE.stopAndRelease();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is dropped for every request code, so a cancelled photo
        // adds no entry even though strImgPath was already set.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_GET_VIDEO_INFO) {
            if (data != null) {
                VideoInfo videoInfo = (VideoInfo) data.getSerializableExtra("video_info");
                if(videoInfo!=null && mDetailFeedbackRecyclerAdapter!=null){
                    mDetailFeedbackRecyclerAdapter.setNewVideoRecord(videoInfo);
                }
            }
        } else if (requestCode == REQUEST_THUMBNAIL) {
            // The photo entry is built from the path chosen at launch and the last known lbs; url
            // stays null because only the local file exists yet, and time is the current epoch
            // milliseconds.
            ImageInfo imageInfo=new ImageInfo();
            imageInfo.setLocation(lbs);
            imageInfo.setLocalPath(strImgPath);
            imageInfo.setUrl(null);
            imageInfo.setZip(true);
            imageInfo.setTime(new Date().getTime());
            if(mDetailFeedbackRecyclerAdapter!=null){
                mDetailFeedbackRecyclerAdapter.setPhoto(imageInfo);
            }
        }else if(requestCode == REQUEST_CODE_GET_TASK_LOCATE){
            if(data!=null){
                TaskLocation taskLocation=data.getParcelableExtra("task_address");
                if(taskLocation!=null && mDetailFeedbackRecyclerAdapter!=null){
                    mDetailFeedbackRecyclerAdapter.setScanCode(taskLocation);
                }
            }
        }else if(requestCode==REQUEST_PHOTO && data!=null){
            ImageInfo imageInfo= data.getParcelableExtra("ImageInfo");
            if(mDetailFeedbackRecyclerAdapter!=null){
                mDetailFeedbackRecyclerAdapter.setPhoto(imageInfo);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed and the presenter destroyed before the view is torn down; the
        // location receiver is removed last.
        hideLoading();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroyView();
        EventBus.unregisterReceiver(receiver);
    }

    @Override
    public void loading(boolean isLoading) {
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Built lazily and reused until hideLoading clears it. Touching outside does not cancel it,
     * but a back-press cancel stops the presenter's current work.
     */
    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getActivity());
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mPresenter != null) {
                        mPresenter.cancel();
                    }
                }
            });
            mLoadingDialog.setMessage(getResources().getString(R.string.transaction_feedback_loading));
        }
        mLoadingDialog.show();
    }

    /**
     * Nulled after dismissing so the next showLoading builds a fresh dialog bound to the current
     * activity.
     */
    private void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void toast(int strId) {
        ToastUtils.display(getActivity(), strId);
    }

    /**
     * Any running presenter work is cancelled first. dailyTask must be non-null, since its
     * transaction id and feedbacks are read.
     */
    public void updateDailyTask(DailyTask dailyTask, int taskStatus) {
        if (mPresenter != null) {
            mPresenter.cancel();
        }
        //同一任务时保留已有的反馈
        if (mDailyTask == null || TextUtils.isEmpty(mDailyTask.getTransactionId()) || !mDailyTask.getTransactionId().equals(dailyTask.getTransactionId())) {
            mDailyTask = dailyTask;
        } else {
            dailyTask.setFeedbacks(mDailyTask.getFeedbacks());
            mDailyTask = dailyTask;
        }
        // Status 8 sets the checker flag; no other status clears it here, so the flag comes only
        // from the incoming task.
        if (taskStatus == 8) {
            mDailyTask.setForChecker(true);
        }
        mDetailFeedbackRecyclerAdapter.setDailyTask(mDailyTask);
    }

}
