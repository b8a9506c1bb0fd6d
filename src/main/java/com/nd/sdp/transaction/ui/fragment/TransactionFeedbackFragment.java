/*
 * Runs the task-feedback screen. It reads a DailyTask from the host activity's intent and hands it
 * to a DetailFeedbackRecyclerAdapter, which renders and edits the feedback items. It answers the
 * adapter's callbacks by opening the camera, the video recorder or the task-locate screen, and
 * pushes their results back into the adapter through onActivityResult. Submitting has three steps:
 * upload media through CsUploadPresenter, resolve each scan-code feedback that still lacks content
 * through the presenter's address lookup, then call the presenter's submit. The presenter answers
 * through the IView methods, which save the task locally and post list-refresh events. mDailyTask
 * is the shared state that the upload, submit and background-update paths read and replace.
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
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.nd.sdp.transaction.sdk.bean.UncalimedTaskResponse;
import com.nd.sdp.transaction.ui.activity.OverdueDetailActivity;
import com.nd.sdp.transaction.ui.activity.TaskLocateActivity;
import com.nd.sdp.transaction.ui.fragment.adapter.DetailFeedbackRecyclerAdapter;
import com.nd.sdp.transaction.ui.presenter.CsUploadPresenter;
import com.nd.sdp.transaction.ui.presenter.IFeedbackDetailPresenter;
import com.nd.sdp.transaction.ui.presenter.impl.FeedbackDetailPresenterImpl;
import com.nd.sdp.transaction.ui.widget.cloudAtlas.EventAspect;
import com.nd.sdp.transaction.utils.CommonUtil;
import com.nd.sdp.transaction.utils.ExceptionUtils;
import com.nd.sdp.transaction.utils.FileUtil;
import com.nd.sdp.transaction.utils.InputMethodUtils;
import com.nd.sdp.transaction.utils.TriggerEventInstance;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Serves as the view of IFeedbackDetailPresenter. bindView creates the adapter, and initDate,
 * onViewCreated and onDestroy all dereference it. mPresenter and mCsUploadPresenter exist only
 * after initDate has run.
 */
public class TransactionFeedbackFragment extends BaseFragment implements IFeedbackDetailPresenter.IView {

    private static final String TAG = TransactionFeedbackFragment.class.getSimpleName();


    /**
     * Its result carries a parcelable ImageInfo under the "ImageInfo" extra. Request codes must
     * stay distinct because onActivityResult dispatches on them, and it also forwards every result
     * to the adapter.
     */
    private static final int REQUEST_PHOTO = 444;
    /**
     *调用相机
     */
    private static final int REQUEST_THUMBNAIL = 222;

    /**
     * Video recorder request; a successful result carries a serializable VideoInfo under the
     * "video_info" extra.
     */
    private static final int REQUEST_CODE_GET_VIDEO_INFO = 111;

    /**
     * Task-locate request started by the QR receiver; a successful result carries a TaskLocation
     * under the "task_address" extra.
     */
    private static final int REQUEST_CODE_GET_TASK_LOCATE = 333;

    /**
     * Path the camera is told to write to. It is set just before the camera launches and read when
     * the REQUEST_THUMBNAIL result arrives, so a second launch before that result overwrites it.
     */
    private String strImgPath = "";
    /**
     * City and road text from the latest "event_get_location" event. It stays null until one
     * arrives, and a photo taken before then is stored with a null location.
     */
    private String lbs;

    private RecyclerView mRvFeedbacks;
    private NestedScrollView mNestedScrollView;
    private DailyTask mDailyTask;
    private DetailFeedbackRecyclerAdapter mDetailFeedbackRecyclerAdapter;
    /**
     * These two flags come from the intent extras and are passed along with every setDailyTask
     * call to the adapter.
     */
    private boolean isForAudit;
    private boolean isForAdmin;
    private CsUploadPresenter mCsUploadPresenter;
    private CsUploadPresenter.OnUploadListener mOnUploadListener;
    private IFeedbackDetailPresenter mPresenter;
    private ProgressDialog mLoadingDialog;
    private LinearLayout mLlContentLayout;
    /**
     * Vertical scroll offset of the NestedScrollView, saved in onPause and restored in onResume.
     */
    private int lastOffset;
    /**
     * Set when submit is called while uploads are still running. The long-lived upload listener
     * clears it and retries submit on success, and only clears it on failure.
     */
    private boolean isNeedUploadBeforeSubmit;
    /**
     * Taken from the last submit click. It chooses how the final submit is sent, and it makes
     * updateLocalSuccess open the overdue screen instead of closing normally.
     */
    private boolean mIsOverdue;
    /**
     * Place id and feedback index of the first unresolved scan-code feedback, written by
     * unupdateQrCode; getAddressSuccess writes the fetched location back to that index.
     */
    private String mQrKey;
    private int mQrPos;

    /**
     * Handles a scanned QR string. The string is accepted only if it starts with the configured
     * web base URL and the configured address pattern occurs in it with text left after removing
     * the first match. That leftover text is the address key. Offline, the key goes straight into
     * the adapter with a toast; online, TaskLocateActivity resolves it. Any other input, including
     * empty content, shows the scan-error toast.
     */
    private EventReceiver<String> mAddressQrcodeEventReceiver = new EventReceiver<String>() {
        @Override
        public void onEvent(String name, String content) {
            if(!TextUtils.isEmpty(content) && content.startsWith(TransationConfig.INSTANCE.getWebBaseUrl())){
                // The configured base URL is compiled as a regular expression, so any regex
                // metacharacters in it are interpreted as regex syntax, not literal characters.
                Pattern p = Pattern.compile(TransationConfig.INSTANCE.getQrcodeAddressBaseUrl());
                Matcher m = p.matcher(content);
                // replaceFirst removes only the first match. For example, if the pattern matches
                // the prefix "P" and the content is "Pabc", the key is "abc". The key is computed
                // again at each use.
                if(m.find() && !TextUtils.isEmpty(m.replaceFirst(""))){
                    if(!CommonUtil.JudgeNetWorkStatus(getActivity())){
                        ToastUtils.display(mActivity, mActivity.getString(R.string.transaction_task_locate_scaned));
                        mDetailFeedbackRecyclerAdapter.setScanString(m.replaceFirst(""));
                        return;
                    }
                    // The result returns to the host activity under REQUEST_CODE_GET_TASK_LOCATE
                    // and reaches the adapter through onActivityResult.
                    TaskLocateActivity.start(getActivity(), m.replaceFirst(""), REQUEST_CODE_GET_TASK_LOCATE);
                    return;
                }
            }
            Toast.makeText(getActivity(), R.string.transaction_qrcode_scan_error, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Takes no arguments; the task and its flags are read from the host activity's intent in
     * initDate.
     */
    public static TransactionFeedbackFragment getInstance() {
        return new TransactionFeedbackFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The generic receiver is unregistered in onDestroyView. The download listener is removed
        // only in onDestroy. Reading the adapter here needs bindView to have run, because a null
        // adapter throws.
        EventBus.registerReceiver(receiver);
        DownloadManager.INSTANCE.registerDownloadListener(getActivity(), mDetailFeedbackRecyclerAdapter.getDownloadListener());
    }

    @Nullable
    @Override
    protected View initContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.transaction_fragment_transaction_feedback, container, false);
    }

    @Override
    protected void bindView() {
        // Finds the views, wires touch handling and creates the adapter with all its callbacks.
        mNestedScrollView = (NestedScrollView) mView.findViewById(R.id.scroll_view);
        mRvFeedbacks = (RecyclerView) mView.findViewById(R.id.rv_feedback);
        mRvFeedbacks.setHasFixedSize(true);
        mRvFeedbacks.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLlContentLayout = (LinearLayout) mView.findViewById(R.id.ll_content_layout);
        // Leaves scrolling to the enclosing NestedScrollView, whose offset onPause and onResume
        // save and restore.
        mRvFeedbacks.setNestedScrollingEnabled(false);
        // Touching the list hides the keyboard and moves focus to the content layout, so an edit
        // field inside a row loses focus. Returning false lets the touch continue to the list.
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

        // When the finger lifts, focus moves to the row under the touch point. Returning false
        // means the list never intercepts the gesture itself.
        mRvFeedbacks.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    View childView = rv.findChildViewUnder(e.getX(), e.getY());
                    if (childView != null) {
                        childView.requestFocus();
                    }
                }

                return false;
            }


            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {}
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
        });
        mDetailFeedbackRecyclerAdapter = new DetailFeedbackRecyclerAdapter(getActivity(), mRvFeedbacks);
        // Receives every edit, media and action request from the adapter.
        mDetailFeedbackRecyclerAdapter.setOnFeedbackChangeListener(new DetailFeedbackRecyclerAdapter.OnFeedbackChangeListener() {
            @Override
            public void onChanged(DailyTask dailyTask) {
                // Saves mDailyTask, not the passed task, then posts a list refresh before the
                // visible buttons and the video row are redrawn.
                updateDailyTask();
                mDetailFeedbackRecyclerAdapter.refreshSubmitBtn();
                mDetailFeedbackRecyclerAdapter.refreshStandardDeleteBtn();
                mDetailFeedbackRecyclerAdapter.refreshVideoListViewHolder();
            }

            @Override
            public void onUploadListener(DailyTask dailyTask) {
                // Adopts the adapter's task and reattaches the long-lived listener, because submit
                // may have swapped in its one-shot listener. It saves locally and refreshes the
                // list before the upload starts.
                mDailyTask = dailyTask;
                mCsUploadPresenter.setUploadListener(mOnUploadListener);
                mCsUploadPresenter.setIdeaModel(mDailyTask);
                mPresenter.updateLocalSqlDate(mDailyTask, false);
                EventBus.postEvent("event_refresh_list");//刷新列表
                mCsUploadPresenter.startUpload();//开启上传
            }


            @Override
            public void onAddPhotoClick(int position) {
                // Location, camera and storage permissions are requested together, and one Boolean
                // comes back for the whole request.
                RxPermissions.getInstance(mActivity).request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    // Always true pre-M
                                    try {
                                        EventAspect.triggerEvent("TFC_task_detail", "执行照片反馈");
                                        // lbs is filled only by the "event_get_location" event
                                        // handled by the generic receiver.
                                        TriggerEventInstance.INSTANCE.triggerEvent(mActivity, "lbs_get_location_event", null);
                                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                        // A random UUID name gives each capture a new file, and
                                        // strImgPath keeps its full path for the result.
                                        String imagePath = UUID.randomUUID().toString();
                                        strImgPath = FileUtil.getCurrentUserSDCardPath(imagePath);

                                        // Before Android N a file Uri is passed directly. From N
                                        // on, passing a file Uri to another app throws
                                        // FileUriExposedException, so the path is inserted into
                                        // MediaStore and its content Uri is passed with temporary
                                        // read and write grants.
                                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                                            Uri uri = Uri.fromFile(new File(strImgPath));
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                            // 保存录像质量  0 最低分辨率 1高分辨率 默认为1
                                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                            // Started from the host activity, so the result comes
                                            // back under REQUEST_THUMBNAIL through
                                            // onActivityResult.
                                            mActivity.startActivityForResult(intent, REQUEST_THUMBNAIL);
                                        }else{
                                            ContentValues contentValues = new ContentValues(1);
                                            contentValues.put(MediaStore.Images.Media.DATA, strImgPath);
                                            Uri imgUri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                    contentValues);
                                            //给相机应用添加临时权限
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                                            mActivity.startActivityForResult(intent, REQUEST_THUMBNAIL);
                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, "onAddPhotoClick: ", e);
                                    }
                                } else {
                                    // Oups permission denied
                                    Toast.makeText(mActivity, R.string.transaction_picker_no_camera_permission, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e(TAG, "onAddPhotoClick: ", throwable);
                            }
                        });
            }

            @Override
            public void onVideoRecordClick(final int position) {
                // 使用SD卡需要申请读取/写文件的权限
                RxPermissions.getInstance(mActivity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            // Always true pre-M
                            // If SDK version >= 23, check the status of permission READ_EXTERNAL_STORAGE
                            // and WRITE_EXTERNAL_STORAGE
                            try {
                                // The maximum comes from the feedback settings or the 60-second
                                // default; the minimum is fixed at 3 seconds.
                                final int maxVideoDuration = getVideoTimeLimit(position);
                                final int minVideoDuratrion = 3;
                                EventAspect.triggerEvent("TFC_task_detail", "执行视频反馈");
                                // 初始化录制设置,参数为视频编码的宽高
                                RecorderOption option = new RecorderOption(480, 360);
                                // 设置最大录制时间
                                option.setMaxVideoDuration(maxVideoDuration);
                                // 设置最小录制时间
                                option.setMinVideoDuration(minVideoDuratrion);
                                // Started from the host activity; the recorded clip returns as
                                // VideoInfo under REQUEST_CODE_GET_VIDEO_INFO.
                                MediaRecorderFactory.toRecordVideoActivity(mActivity, option, REQUEST_CODE_GET_VIDEO_INFO);
                            } catch (Exception e) {
                                Log.e(TAG, "onVideoRecordClick: ", e);
                            }
                        } else {
                            // Oups permission denied
                            Toast.makeText(mActivity, R.string.transaction_picker_no_external_storage_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "onVideoRecordClick: ", throwable);
                    }
                });

            }

            @Override
            public void onSubmitClick(DailyTask dailyTask, boolean isOverdue) {
                // Stored before submit runs because the upload callbacks and updateLocalSuccess
                // read it later.
                mIsOverdue = isOverdue;
                submit(dailyTask);
            }

            @Override
            public void onAuditFail(DailyTask dailyTask) {
            }

            @Override
            public void onAuditPass(DailyTask dailyTask) {
            }

            @Override
            public void onRevoke(DailyTask dailyTask) {
                // Revokes by task id; the presenter reports back through revokeSuccess.
                mPresenter.revoke(dailyTask.getId());
            }

            @Override
            public void onTakeUnclaimedTask(DailyTask dailyTask) {
                // Claims by task id; success arrives in takeUnclaimedSuccess, which shows the
                // server's message.
                mPresenter.takeUnclaimedTask(dailyTask.getId());
            }

        });
        mRvFeedbacks.setAdapter(mDetailFeedbackRecyclerAdapter);
    }

    @Override
    protected void initData() {
        // initDate runs only after storage permission is granted. On denial, mPresenter and
        // mCsUploadPresenter stay null.
        super.initData();
        //申请SDcard读取和写入的权限
        RxPermissions.getInstance(getContext()).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            // Always true pre-M
                            // If SDK version >= 23, check the status of permission READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE
                            try {
                                initDate();
                            } catch (Exception e) {
                                Log.e(TAG, "call: ", e);
                            }
                        } else {
                            // Oups permission denied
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
     * Builds the presenter first, since the upload listener and later callbacks call it. It then
     * registers the QR receiver and reads the task and flags from the activity intent.
     */
    private void initDate() {
        mPresenter = new FeedbackDetailPresenterImpl(this);
        EventBus.registerReceiver(mAddressQrcodeEventReceiver, "event_bus_receive_address_qrcode");

        // A failure while reading the intent is caught so setup continues. mDailyTask may then be
        // null, and it is passed on as null.
        try {
            Intent intent = getActivity().getIntent();
            mDailyTask = intent.getParcelableExtra("EXTRA_DAILY_TASK");
            CommonUtil.setDataForVideoEndAudio(mDailyTask);
            isForAudit = intent.getBooleanExtra("extra_is_for_audit", false);
            isForAdmin = intent.getBooleanExtra("extra_is_for_admin", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Long-lived listener for uploads started through onUploadListener. submit swaps in a
        // one-shot listener, and onUploadListener puts this one back.
        mOnUploadListener = new CsUploadPresenter.OnUploadListener() {

            @Override
            public void onUploadSuccess(DailyTask task) {
                // A null task keeps the current mDailyTask, but the saving and list refresh below
                // still run.
                if (task != null) {
                    mDailyTask = task;
                }
                //在上传成功的时候，更新本地数据库的任务
                updateDailyTask();
                hideLoading();
                if (mDetailFeedbackRecyclerAdapter != null) {
                    mDetailFeedbackRecyclerAdapter.notifyDataSetChanged();
                }

                // Resumes a submit that was deferred because uploads were still running; the flag
                // is cleared first so this happens only once.
                if (isNeedUploadBeforeSubmit) {
                    isNeedUploadBeforeSubmit = false;
                    submit(mDailyTask);
                }
            }

            @Override
            public void onUploadFail(String errorMsg) {
                // Drops a deferred submit; the user has to press submit again.
                isNeedUploadBeforeSubmit = false;
                updateDailyTask();
                hideLoading();
            }
        };
        // True only for a checker's task that is not overdue. A checker task with
        // IS_OVERDUE_NORMAL gives true, an overdue checker task gives false, and a non-checker
        // task gives false.
        boolean isCheckState = false;
        if (mDailyTask != null && mDailyTask.isForChecker()) {
            if (mDailyTask.getIsOverdue() != DailyTask.IS_OVERDUE_NORMAL) {
                isCheckState = false;
            } else {
                isCheckState = true;
            }
        }
        // The upload presenter gets the task as read, which can be null if the intent had no task.
        mCsUploadPresenter = new CsUploadPresenter(getActivity(), mDailyTask, mOnUploadListener);
        mDetailFeedbackRecyclerAdapter.setDailyTask(mDailyTask, isForAudit, isForAdmin);
        mDetailFeedbackRecyclerAdapter.setIsCheckState(isCheckState);
    }

    /**
     * Returns true when a confirmation dialog is shown, and false when the back press should go
     * ahead. Dialogs apply only to the owner's normal, non-overdue, non-exception task in the
     * to-do state. A feedback with state 0 counts as a draft, and any other state counts as
     * filled.
     */
    public boolean onBackPressed() {
        boolean isUnsubmitFeedback = false;
        if (mDailyTask != null && mDailyTask.getIsOverdue() == DailyTask.IS_OVERDUE_NORMAL && !mDailyTask.isForChecker() && !isForAudit && !isForAdmin
                && mDailyTask.getState() == DailyTask.STATE_WAIT_DO && mDailyTask.getIsException() != DailyTask.IS_EXCEPTION) {
            List<Feedback> draftFeedbacks = new ArrayList<>();
            boolean hasFeedback = false;
            if (mDailyTask.getFeedbacks() != null) {
                for (Feedback feedback : mDailyTask.getFeedbacks()) {
                    if (feedback.getState() == 0) {
                        draftFeedbacks.add(feedback);
                    } else {
                        hasFeedback = true;
                    }
                }
            }

            // For example, states 0, 1 and 0 give 2 drafts and hasFeedback true. If the task has a
            // transaction id, the first dialog shows the draft count 2. Confirming finishes the
            // activity.
            if (draftFeedbacks.size() > 0 && hasFeedback && !TextUtils.isEmpty(mDailyTask.getTransactionId())) {
                isUnsubmitFeedback = true;
                String title = String.format(getString(R.string.transaction_feedback_confim_to_exit), draftFeedbacks.size());
                MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).content(title)
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                getActivity().finish();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).build();
                dialog.show();
            }else if(mDailyTask.getState() == DailyTask.STATE_WAIT_DO && (hasFeedback || mDailyTask.isCustomized())){
                isUnsubmitFeedback = true;
                String title = getString(R.string.transaction_feedback_confim_to_exit_without_submit);
                MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).content(title)
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                getActivity().finish();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).build();
                dialog.show();
            }
        }

        return isUnsubmitFeedback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregisterReceiver(mAddressQrcodeEventReceiver);
        DownloadManager.INSTANCE.unregisterDownloadListener(mDetailFeedbackRecyclerAdapter.getDownloadListener());
        AudioRecordPlayer.INSTANCE.stopAndRelease();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mDetailFeedbackRecyclerAdapter != null) {
            mDetailFeedbackRecyclerAdapter.setActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_GET_VIDEO_INFO) {
                if (data != null) {
                    VideoInfo videoInfo = (VideoInfo) data.getSerializableExtra("video_info");
                    if (videoInfo != null) {
                        if (mDetailFeedbackRecyclerAdapter != null) {
                            mDetailFeedbackRecyclerAdapter.setNewVideoRecord(videoInfo);
                        }
                    }
                }
            }
            //拍照后进入此分支
            else if (requestCode == REQUEST_THUMBNAIL) {
                // Built from strImgPath and lbs and not from data, since the camera wrote the file
                // to the given output. The URL is left null because only the local path is known,
                // and the time is now in milliseconds.
                final ImageInfo feedbackPhotos = new ImageInfo();
                feedbackPhotos.setLocation(lbs);
                feedbackPhotos.setLocalPath(strImgPath);
                feedbackPhotos.setUrl(null);
                feedbackPhotos.setZip(true);
                feedbackPhotos.setTime(new Date().getTime());

                if (mDetailFeedbackRecyclerAdapter != null) {
                    mDetailFeedbackRecyclerAdapter.setPhoto(feedbackPhotos);
                }
            }else if(requestCode == REQUEST_CODE_GET_TASK_LOCATE){
                if(data != null){
                    TaskLocation result = data.getParcelableExtra("task_address");
                    if(result != null && mDetailFeedbackRecyclerAdapter != null){
                        mDetailFeedbackRecyclerAdapter.setScanCode(result);
                    }
                }
            }else if(requestCode == REQUEST_PHOTO && data != null){
                // The picked image arrives ready-made as a parcelable ImageInfo and goes to the
                // adapter unchanged.
                final ImageInfo imageInfo = (ImageInfo) data.getParcelableExtra("ImageInfo");
                if(mDetailFeedbackRecyclerAdapter != null){
                    mDetailFeedbackRecyclerAdapter.setPhoto(imageInfo);
                }
            }
        }
    }
    @Override
    public void onDestroyView() {
        // Closes the loading dialog and stops the presenter before the view goes away, then drops
        // the generic receiver registered in onViewCreated.
        hideLoading();
        if(mPresenter != null){
            mPresenter.onDestroy();
        }
        super.onDestroyView();
        EventBus.unregisterReceiver(receiver);
    }

    /**
     * Returns the recording limit in seconds, 60 by default. A position of -1, a position past the
     * list, a type other than "video2" or missing video settings all keep 60. For example,
     * position 2 of a "video2" item with limit 30 gives 30, and position 5 of 3 feedbacks gives
     * 60.
     */
    private int getVideoTimeLimit(int position) {
        int timeLimit = 60;//默认最大录制60秒
        if (position != -1) {
            if (mDailyTask != null && mDailyTask.getFeedbacks() != null) {
                if (mDailyTask.getFeedbacks().size() > position) {
                    Feedback feedback = mDailyTask.getFeedbacks().get(position);
                    if (feedback.getType().equals("video2") && feedback.getVideosSetting() != null) {
                        timeLimit = feedback.getVideosSetting().getTimelimit();
                    }
                }
            }
        }
        return timeLimit;
    }

    /**
     * Stops audio playback and adopts the given task. If uploads are still running, it shows
     * loading and defers to the long-lived listener. Otherwise, when online, it uploads again with
     * a one-shot listener and continues to scan-code resolution or submit. Offline it shows a
     * save-failed toast. With a null mPresenter nothing happens.
     */
    private void submit(@NonNull DailyTask dailyTask) {
        //停止音频播放
        AudioRecordPlayer.INSTANCE.stop();
        mDailyTask = dailyTask;
        // 检查上传尚未完成
        if (!mCsUploadPresenter.isUploadFileFinish()) {
            loading(true);
            isNeedUploadBeforeSubmit = true;
        } else {
            if (mPresenter != null && mDailyTask != null) {
                if (CommonUtil.JudgeNetWorkStatus(getActivity())) {
                    loading(true);

                    //先把图片视频音频上传，上传之后再另起一个任务提交反馈
                    mCsUploadPresenter.setUploadListener(new CsUploadPresenter.OnUploadListener() {

                        @Override
                        public void onUploadSuccess(DailyTask task) {
                            if (task != null) {
                                mDailyTask = task;
                                // A pending scan code is resolved first through getAddressDetail.
                                // getAddressSuccess then keeps going until none remain and submits
                                // from there.
                                if(unupdateQrCode(mDailyTask)){
                                    mPresenter.getAddressDetail(mQrKey);
                                }else if(mIsOverdue){
                                    mPresenter.submit(mDailyTask, false);
                                }else{
                                    mDailyTask.setState(1);
                                    //更新状态为提交
                                    mPresenter.submit(mDailyTask, true);
                                }
                            }
                        }

                        @Override
                        public void onUploadFail(String errorMsg) {
                            // Hides the dialog shown above; the task is not submitted.
                            loading(false);
                            ToastUtils.display(getActivity(), R.string.transaction_save_fail_try_again);
                        }
                    });
                    mCsUploadPresenter.setIdeaModel(mDailyTask);
                    mCsUploadPresenter.startUpload();//开启上传
                } else {
                    ToastUtils.display(getActivity(), R.string.transaction_save_fail_try_again);
                }
            }
        }
    }

    /**
     * Checks feedbacks in order and stops at the first "scanCode" item whose data has a null
     * content and a non-null place id. It records that item's id and index and returns true;
     * otherwise it returns false and leaves both fields unchanged. For example, text, resolved
     * scanCode, then scanCode with place id "k" and no content gives mQrKey "k" and mQrPos 2.
     */
    private boolean unupdateQrCode(DailyTask dailyTask){
        boolean unUpdate = false;
        for(int i = 0; i < dailyTask.getFeedbacks().size(); i++){
            Feedback feedback = dailyTask.getFeedbacks().get(i);
            if(feedback.getType().equals("scanCode")){
                if(feedback.getData().getContent() == null && feedback.getData().getPlace_id() != null){
                    mQrKey = feedback.getData().getPlace_id();
                    mQrPos = i;
                    unUpdate = true;
                    break;
                }
            }
        }
        return unUpdate;
    }

    /**
     * Saves the current task to the local database and posts a list refresh. Nothing happens when
     * there is no task, and mPresenter must already exist.
     */
    private void updateDailyTask(){
        if(mDailyTask != null){
            //保存到本地数据库
            mPresenter.updateLocalSqlDate(mDailyTask, false);
            EventBus.postEvent("event_refresh_list");//刷新列表
        }
    }

    /**
     * 后台更新数据， 导致的数据变更
     *
     * @param dailyTask
     * @param flag
     */
    public void updateDailyTask(DailyTask dailyTask, int flag) {
        if (mPresenter != null) {
            mPresenter.cancel();
        }

        if (mDailyTask != null && !TextUtils.isEmpty(mDailyTask.getTransactionId())
                && mDailyTask.getTransactionId().equals(dailyTask.getTransactionId())) {
            // 保留多媒体json和fileFullPath
            dailyTask.setFeedbacks(mDailyTask.getFeedbacks());
            mDailyTask = dailyTask;
        } else {
            mDailyTask = dailyTask;
        }
        if (flag == 8 || flag == 14) {
            mDailyTask.setForChecker(true);
        }
        mDetailFeedbackRecyclerAdapter.setDailyTask(mDailyTask, isForAudit, isForAdmin);
    }

    @Override
    public void loading(boolean isShow) {
        if (isShow) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Creates one dialog lazily and reuses it until hideLoading drops it. Cancelling with back
     * cancels the presenter's pending work, and touching outside does not cancel. Nothing is shown
     * once the fragment is detached.
     */
    private void showLoading() {
        Activity activity = getActivity();
        if (activity != null) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new ProgressDialog(activity);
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
    }

    /**
     * Dismissing and clearing the dialog makes the next showLoading build a new one bound to the
     * current activity.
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

    @Override
    public void toast(String message) {
        ToastUtils.display(getActivity(), message);
        if (message.equals(getActivity().getString(R.string.transaction_feedback_task_overdue))) {
            Log.e(TAG, "toast OverdueDetailActivity.start");
            OverdueDetailActivity.start(getActivity(), mDailyTask);
            getActivity().finish();
        }
    }

    @Override
    public void submitSuccess(boolean needFinish, DailyTask dailyTask) {
        mDailyTask = dailyTask;
        mDetailFeedbackRecyclerAdapter.setDailyTask(dailyTask, isForAudit, isForAdmin);
        mPresenter.updateLocalSqlDate(mDailyTask, needFinish);
    }

    @Override
    public void submitFaild(boolean needFinish) {
        if (needFinish) {
            mDailyTask.setState(0);
        }
        mDetailFeedbackRecyclerAdapter.setDailyTask(mDailyTask, isForAudit, isForAdmin);
        mPresenter.updateLocalSqlDate(mDailyTask, false);
    }

    @Override
    public void updateLocalSuccess(boolean finish) {
        EventBus.postEvent("event_refresh_list");
        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
        // 是超时任务, 跳转显示提醒窗口
        if (mIsOverdue) {
            Log.e(TAG, "updateLocalSuccess OverdueDetailActivity.start");
            OverdueDetailActivity.start(mActivity, mDailyTask);
            mActivity.finish();
        } else if (finish) {
            // Closes the screen through the activity's own back handling, not by finishing it
            // directly.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void updateLocalFaild() {

    }

    @Override
    public void finish() {
        EventBus.postEvent("event_refresh_list");
        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void revokeSuccess(DailyTask dailyTask) {
        EventBus.postEvent("event_revoke_success", dailyTask);
    }

    @Override
    public void takeUnclaimedSuccess(UncalimedTaskResponse uncalimedTaskResponse) {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .positiveText(R.string.transaction_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        EventBus.postEvent("event_refresh_list");
                        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                        finish();
                    }
                })
                .content(uncalimedTaskResponse.getMessage())
                .build();
        dialog.show();
    }

    /**
     * 记录滑动位置
     */
    @Override
    public void onPause() {
        // Saves the current vertical offset so onResume can return to it.
        super.onPause();
        lastOffset = mNestedScrollView.getScrollY();
    }

    /**
     * 恢复滑动位置
     */
    @Override
    public void onResume() {
        // The 200 ms delay gives the content time to lay out before scrolling back. On the first
        // resume the offset is 0, so this scrolls to the top.
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mNestedScrollView.smoothScrollTo(0, lastOffset);
            }
        }, 200);
    }

    /**
     * Raw receiver for the bus events registered in onViewCreated. Events with any other flag are
     * ignored.
     */
    private EventReceiver receiver = new EventReceiver() {
        public void onEvent(String flag, Object value) {
            switch (flag) {
                case "event_get_location":
                    String location = String.valueOf(value);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(location);
                        // City and road are joined without a separator, so {"city":"A","road":"B"}
                        // gives "AB". If either key is missing, a JSONException is logged and lbs
                        // keeps its previous value.
                        lbs = jsonObject.getString("city") + jsonObject.getString("road");
                        Log.d("location：", lbs);
                    } catch (JSONException e) {
                        Log.e(TAG, "location: ", e);
                    }
                    break;
                case "event_task_acceptance_complete": {
                    // Marks the checking as complete only when the event carries a DailyTask.
                    if (value instanceof DailyTask) {
                        mDetailFeedbackRecyclerAdapter.setCheckComplete(true);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void getAddressSuccess(@NonNull TaskLocation taskLocation) {
        if(mDetailFeedbackRecyclerAdapter != null){
            // mQrPos is the index recorded by the last unupdateQrCode call, so the location goes
            // into the feedback that triggered this lookup.
            mDetailFeedbackRecyclerAdapter.setScanCode(taskLocation, mQrPos);
        }
        // Resolves one scan code per round trip. After each success the task is checked again, so
        // pending codes are fetched one by one. Once none remain, the task is sent as submit() does:
        // overdue tasks without state 1, others marked as submitted (state 1). The 300 ms delay
        // lets setScanCode finish updating the task before it is checked again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(unupdateQrCode(mDailyTask)){
                    mPresenter.getAddressDetail(mQrKey);
                }else if(mIsOverdue){
                    mPresenter.submit(mDailyTask, false);
                }else{
                    mDailyTask.setState(1);
                    //更新状态为提交
                    mPresenter.submit(mDailyTask, true);
                }
            }
        }, 300);
    }

    @Override
    public void getAddressFail(Throwable e) {
        Toast.makeText(
                mActivity
                , ExceptionUtils.getExceptionMessage(e, R.string.transaction_task_locate_failed)
                , Toast.LENGTH_SHORT).show();
    }
}
