/*
 * Shows one custom learning activity described by a ResPlayVo from the launching Intent and lets
 * the learner mark it complete. When the activity needs feedback, it first collects feedback text
 * and exactly one picked file. On the complete tap, the flow either posts progress at once or goes
 * through uploadFile. uploadFile gets a storage session, uploads the file and parses the returned
 * dentry, then posts progress with that attachment. The progress bar's visibility acts as the
 * shared busy flag. The hasChoose and mFile* fields carry the picked file from onActivityResult to
 * the upload and to the analytics events.
 */
package com.nd.sdp.android.ele.study.plan.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.ele.common.widget.CommonConfirmDialogFragment;
import com.nd.sdp.android.ele.study.plan.player.base.BaseActivity;
import com.nd.sdp.android.ele.study.plan.player.model.AttachInfo;
import com.nd.sdp.android.ele.study.plan.player.model.CsSessionVo;
import com.nd.sdp.android.ele.study.plan.player.model.CustomActivityProgressBody;
import com.nd.sdp.android.ele.study.plan.player.model.ResPlayVo;
import com.nd.sdp.android.ele.study.plan.player.service.ServiceManager;
import com.nd.sdp.android.ele.study.plan.player.utils.MediaFileUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import rx.functions.Action1;

/**
 * desc : 自定义活动Activity
 */
public class EleSppCustomActivity extends BaseActivity {
    /**
     * Request code passed to the photo picker; onActivityResult only handles results carrying this
     * code.
     */
    public static final int CHOOSE_FILE_REQUEST_CODE = 0;
    /**
     * Only used as the denominator of the counter text such as "35/120"; the shown code does not
     * itself cut input at this length.
     */
    public static final int MAX_FEEDBACK_LENGTH = 120;

    private TextView tvCenter;
    private TextView tvTxt;
    private TextView tvComplete;
    private ImageView tvBack;
    private EditText etFeedBack;
    private TextView tvFeedbackCount;
    private ProgressBar progressBar;
    private View viewUploadAttachment;
    private View viewFeedBack;
    private View viewAttachment;
    private TextView tvAttachment;
    private ImageView ivDelete;
    private TextView tvHintAfterUpload;
    private Button btnUpload;

    /**
     * Filled by getResPlay; initViews, the listeners and onDestroy dereference it and its session
     * without null checks, so the extra must be present.
     */
    private ResPlayVo resPlay;
    /**
     * Becomes true when the picker returns a file and false when the attachment is deleted. It
     * decides which attachment stub is visible, whether feedback is valid, and whether leaving
     * needs confirmation.
     */
    private boolean hasChoose = false;
    private String mFilePath;
    private String attachmentId;
    private String mFileName;
    private String mFileSize;
    private String mFileType;
    /**
     * Timestamp with milliseconds and no zone suffix; its zone is set in afterCreate before the
     * first format call.
     */
    private SimpleDateFormat mSimpleDateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
    /**
     * Captured once at creation and reported as begin_time in both the completion and the leave
     * events.
     */
    private String mBeginTime;

    /**
     * 跳转
     *
     * @param resPlay 携带参数
     */
    public static void start(Context context, ResPlayVo resPlay) {
        Intent intent = new Intent(context, EleSppCustomActivity.class);
        // Starting an Activity from a non-Activity context such as an Application requires
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The key must match the one read in getResPlay; the object travels as a Serializable
        // extra.
        intent.putExtra("RESOURCE_INFO", resPlay);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_spp_activity_custom;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The zone must be set before formatting so begin_time is rendered in that zone rather
        // than the device's.
        mSimpleDateformat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        mBeginTime = mSimpleDateformat.format(System.currentTimeMillis());
        // Order matters: resPlay must be read before initViews uses it, and findViews must run
        // before initViews and bindListeners touch the views.
        getResPlay();
        findViews();
        initViews();
        bindListeners();
    }

    private void getResPlay() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null if the extra is missing.
            resPlay = (ResPlayVo) intent.getSerializableExtra("RESOURCE_INFO");
        }
    }

    /**
     * 获取控件
     */
    private void findViews() {
        tvCenter = findViewCall(R.id.tv_center);
        tvTxt = findViewCall(R.id.tv_txt);
        tvBack = findViewCall(R.id.tv_back);
        tvComplete = findViewCall(R.id.tv_complete);
        progressBar = findViewCall(R.id.progress_bar);
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        tvCenter.setText(resPlay.getResName());
        tvTxt.setText(resPlay.getDescription());
        // An already completed session hides the complete button, so it can't be submitted again.
        tvComplete.setVisibility(resPlay.getSessionVo().isComplete() ? View.GONE : View.VISIBLE);
        // The feedback and attachment stubs are inflated only here; without feedback etFeedBack
        // stays null, which isEditing checks for.
        if (resPlay.isNeedFeedBack()) {
            inflateFeedBack();
            inflateAttachmentView();
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation only when there is unsubmitted text or a chosen file.
                if (isEditing()) {
                    showConfirmDialog();
                } else {
                    onBackPressed();
                }
            }
        });

        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a completion request is running.
                if (isLoading()) {
                    return;
                }
                // For the feedback path, input is validated first. The spinner is then shown
                // before the chained file upload and progress post, so repeated taps are ignored
                // until a success or failure handler hides it.
                if (resPlay.isNeedFeedBack()) {
                    if (isFeedbackValid()) {
                        showLoading();
                        uploadFile();
                    }
                } else {
                    showLoading();
                    uploadProgressWithoutFeedback();
                }
            }
        });
    }

    /**
     * 加载附件
     */
    private void inflateAttachmentView() {
        inflateUploadAttachment();
        inflateAttachment();
    }

    /**
     * 加载活动反馈
     */
    private void inflateFeedBack() {
        if (viewFeedBack == null) {
            // A ViewStub can be inflated only once, so the inflated view is kept and reused on
            // later calls.
            viewFeedBack = ((ViewStub) findViewCall(R.id.vs_feedback)).inflate();
            etFeedBack = viewFeedBack.findViewById(R.id.et_fb);
            tvFeedbackCount = viewFeedBack.findViewById(R.id.tv_feedback_count);
        }
        // For a completed session, the submitted feedback is shown read-only and the counter is
        // hidden.
        if (resPlay.getSessionVo().isComplete()) {
            etFeedBack.setEnabled(false);
            tvFeedbackCount.setVisibility(View.GONE);
            etFeedBack.setText(resPlay.getSessionVo().getContent());
        } else {
            tvFeedbackCount.setVisibility(View.VISIBLE);
            etFeedBack.setEnabled(true);
            // The watcher is attached only for editable sessions, so the counter updates only
            // while the learner can type.
            etFeedBack.addTextChangedListener(mTextWatcher);
        }
    }

    private void inflateUploadAttachment() {
        // The stub is inflated once; later calls from the choose and delete paths only refresh its
        // visibility.
        if (viewUploadAttachment == null) {
            viewUploadAttachment = ((ViewStub) findViewCall(R.id.vs_upload_attachment)).inflate();
            btnUpload = viewUploadAttachment.findViewById(R.id.btn_upload);
            btnUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // File picking is blocked while a submission is running.
                    if (!isLoading()) {
                        chooseFile();
                    }
                }
            });
        }

        // Outside a completed session, exactly one of this upload button and the attachment row is
        // visible, switched by hasChoose.
        if (resPlay.getSessionVo().isComplete() || hasChoose) {
            viewUploadAttachment.setVisibility(View.GONE);
        } else {
            viewUploadAttachment.setVisibility(View.VISIBLE);
        }
    }

    private void inflateAttachment() {
        if (viewAttachment == null) {
            viewAttachment = ((ViewStub) findViewCall(R.id.vs_attachment)).inflate();
            tvAttachment = viewAttachment.findViewById(R.id.tv_attachment);
            ivDelete = viewAttachment.findViewById(R.id.iv_delete);
            tvHintAfterUpload = viewAttachment.findViewById(R.id.tv_attachment_after_upload);

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing hasChoose and refreshing both stubs brings the upload button back.
                    // The old mFilePath and related fields stay set, but validation now rejects
                    // completion until a new file is picked.
                    hasChoose = false;
                    inflateAttachmentView();

                    //埋点
                    AppFactory.instance().getIApfEvent()
                            .triggerEvent(EleSppCustomActivity.this, "eltk_custom_activity_del_attach", null);
                }
            });
        }

        //已经完成，显示状态
        if (resPlay.getSessionVo().isComplete()) {
            //显示灰色附件
            viewAttachment.setVisibility(View.VISIBLE);
            //隐藏删除图标
            ivDelete.setVisibility(View.GONE);
            tvHintAfterUpload.setVisibility(View.VISIBLE);
            // For completed sessions, the first stored attachment's name is shown, so the session
            // is expected to hold at least one attachment.
            tvAttachment.setText(String.format(getString(R.string.ele_spp_attachment_file), resPlay.getSessionVo().getAttachInfos().get(0).getName()));
        } else if (hasChoose) { //重新选择了文件
            viewAttachment.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
            tvHintAfterUpload.setVisibility(View.GONE);
            // Shows the name of the newly picked file, taken from the last path segment.
            tvAttachment.setText(String.format(getString(R.string.ele_spp_attachment_file), mFileName));
        } else { //仅删除了文件
            // Reached after a delete on an incomplete session; only the upload button remains
            // visible.
            viewAttachment.setVisibility(View.GONE);
        }
    }

    /**
     * 选择文件
     */
    private void chooseFile() {
        // 设置图片/视频选择器的相关配置
        PickerConfig config = new PickerConfig
                .Builder()
                .setMaxCount(1)
                .setDoneTextRes(R.string.ele_spp_choose)
                .build();
        // A max count of 1 means the result list holds a single entry, which onActivityResult
        // reads with get(0).
        PhotoPickerManger.startPhotoPicker(this, CHOOSE_FILE_REQUEST_CODE, config);

        //埋点
        AppFactory.instance().getIApfEvent()
                .triggerEvent(this, "eltk_custom_activity_add_attach", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored, leaving the current choice
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == CHOOSE_FILE_REQUEST_CODE) {
            try {
                // A null result, list or path throws NullPointerException, which is caught below
                // and reported as a choose failure.
                PhotoIncludeVideoResult result = PhotoPickerManger.getPickerResultFromActivityResult(data);
                IPickerData pickerData = result.getPickerDataList().get(0);
                mFilePath = pickerData.getPath();
                // The name is the last path segment: "/sdcard/DCIM/a.jpg" gives "a.jpg". A path of
                // "/" splits into an empty array, so the resource name is kept instead.
                String[] split = mFilePath.split("/");
                mFileName = resPlay.getResName();
                if (split.length > 0) {
                    mFileName = split[split.length - 1];
                }
                // hasChoose is set before the refresh so the attachment row shows instead of the
                // upload button.
                hasChoose = true;
                inflateAttachmentView();

                // Stored as a string for the analytics event; it is "0" when the file doesn't
                // exist or can't be read.
                mFileSize = getFileSize(new File(mFilePath)) + "";
                mFileType = getFileType(mFilePath);
            } catch (NullPointerException e) {
                showChooseError();
            }

        }
    }

    private String getFileType(String mFilePath) {
        String format;
        // Audio is checked before video, and every other path, including non-media files, is
        // labelled "image".
        if (MediaFileUtil.isAudioFileType(mFilePath)) {
            format = "audio";
        } else if (MediaFileUtil.isVideoFileType(mFilePath)) {
            format = "video";
        } else {
            format = "image";
        }
        return format;
    }

    /**
     * Uses available() on a freshly opened stream as the byte count. It returns 0 when the file is
     * absent or opening or reading throws.
     */
    private long getFileSize(File f) {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis;
            try {
                fis = new FileInputStream(f);
                size = fis.available();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * 上传文件，此过程中，界面锁死
     */
    private void uploadFile() {
        //生成文件存储对象
        ServiceManager.getActivityApi().getCsSession()
                .compose(applyIoSchedulers())
                .subscribe(new Action1<CsSessionVo>() {
                    // The session response supplies both the remote folder path and the session
                    // string used for the upload.
                    @Override
                    public void call(CsSessionVo csSessionVo) {
                        //上传文件
                        Dentry dentry = new Dentry.DentryBuilder()
                                .setName(mFileName)
                                .setScope(1)
                                .setPath(csSessionVo.getPath())
                                .build();
                        ExtendUploadData extendUploadData = new ExtendUploadData();
                        // The session string is parsed with UUID.fromString, so it must be in
                        // standard UUID form. A DaoException from starting the upload is reported
                        // as an upload failure.
                        try {
                            //session获取
                            dentry.upload(mFilePath, extendUploadData, EleSppCustomActivity.this,
                                    UUID.fromString(csSessionVo.getSession()), new IDataProcessListener() {
                                        @Override
                                        public void onNotifyBeginExecute(String s, String s1, boolean b) {
                                            //任务开始执行
                                        }

                                        @Override
                                        public void onNotifyProgress(String s, String s1, boolean b, long l, long l1) {
                                            //正在执行
                                        }

                                        @Override
                                        public void onNotifyPostExecute(String remoteUrl, String localFilePath,
                                                                        boolean isDownFile, Object result) {
                                            //执行完成
                                            ObjectMapper objectMapper = new ObjectMapper();
                                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                                            try {
                                                Dentry dentry = objectMapper.readValue(result.toString(), Dentry.class);
                                                //获取文件存储结果，设置
                                                mFileName = dentry.getName();
                                                attachmentId = dentry.getDentryId() + "";
                                                //上传活动
                                                uploadProgressWithFeedback();
                                            } catch (IOException e) {
                                                showUploadError();
                                            }
                                        }

                                        @Override
                                        public void onNotifyPostFail(String s, String s1, boolean b, Exception e) {
                                            // Prefers the exception's own message and falls back
                                            // to the generic upload-failed string when there is
                                            // none.
                                            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                                                showUploadError(e.getMessage());
                                            } else {
                                                showUploadError();
                                            }
                                        }
                                    });
                        } catch (DaoException e) {
                            showUploadError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Covers failure of the session request itself, before any upload starts.
                        showUploadError();
                    }
                });
    }

    private void showChooseError() {
        showMessage(R.string.ele_spp_choose_attachment_fail);
        hideLoading();
    }

    private void showUploadError() {
        showUploadError(getString(R.string.ele_spp_upload_attachment_fail));
    }

    /**
     * All upload failure paths end here, so hiding the spinner re-enables the complete and upload
     * buttons.
     */
    private void showUploadError(String msg) {
        showMessage(msg);
        hideLoading();
    }

    /**
     * The spinner's visibility is the busy state read by isLoading; there is no separate flag.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 完成带反馈活动
     */
    private void uploadProgressWithFeedback() {
        // Sends a single attachment, whose id and name come from the upload response, together
        // with the feedback text.
        CustomActivityProgressBody body = new CustomActivityProgressBody();
        List<AttachInfo> attachInfos = new ArrayList<>();
        AttachInfo attInfo = new AttachInfo();
        attInfo.setAttachId(attachmentId);
        attInfo.setName(mFileName);
        attachInfos.add(attInfo);
        body.setAttachInfos(attachInfos);
        body.setFeedback(etFeedBack.getText().toString());

        uploadProgress(body, true);
    }

    /**
     * 完成不带反馈活动
     */
    private void uploadProgressWithoutFeedback() {
        CustomActivityProgressBody body = new CustomActivityProgressBody();
        // Without feedback, an empty string and an empty list are sent rather than nulls.
        body.setFeedback("");
        body.setAttachInfos(new ArrayList<AttachInfo>());
        uploadProgress(body, false);
    }

    /**
     * 上传，完成活动
     */
    private void uploadProgress(final CustomActivityProgressBody body, final boolean isFeedBack) {
        // Progress is posted under the session id carried by resPlay.
        ServiceManager.getActivityApi().uploadCustomActivity(resPlay.getSessionVo().getSessionId(), body)
                .compose(applyIoSchedulers())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        hideLoading();
                        // Shows a message and closes the screen after a delay.
                        onStudyComplete();
                        //埋点
                        MapScriptable param = new MapScriptable();
                        param.put("is_collocate", isFeedBack);//是否有配套反馈
                        param.put("begin_time", mBeginTime);//活动加载开始时间
                        param.put("content", body.getFeedback());
                        // file_size and file_type stay null when no file was picked, as on the
                        // no-feedback path.
                        param.put("file_size", mFileSize);
                        param.put("file_type", mFileType);
                        AppFactory.instance().getIApfEvent()
                                .triggerEvent(EleSppCustomActivity.this, "eltk_completed_activity", param);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        // On failure, only the spinner is hidden and the throwable's message is
                        // shown; the learner can tap complete again.
                        if (throwable != null) {
                            showMessage(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * 反馈校验
     */
    private boolean isFeedbackValid() {
        // Text is checked before the attachment, so only the first missing item is reported.
        if (TextUtils.isEmpty(etFeedBack.getText())) {
            showMessage(R.string.ele_spp_please_write_feedback);
        } else if (!hasChoose) {
            showMessage(R.string.ele_spp_please_choose_attachment);
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The leave event is sent on every destroy, including after a successful completion, with
        // resType fixed to "2".
        MapScriptable param = new MapScriptable();
        param.put("begin_time", mBeginTime);//活动加载开始时间
        param.put("resType", "2");//活动类型
        param.put("is_collocate", resPlay.isNeedFeedBack());//是否有配套反馈
        AppFactory.instance().getIApfEvent().triggerEvent(this, "eltk_leave_activity", param);
        super.onDestroy();
    }

    /**
     * 学习结束
     */
    private void onStudyComplete() {
        showMessage(R.string.ele_spp_study_complete);
        //延迟结束，给吐丝留点反应时间
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        }, 1000);
    }

    /**
     * 监听反馈字数
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The count is the current character count, e.g. 35 characters shows "35/120".
            tvFeedbackCount.setText(String.format("%d/%s", s.length(), MAX_FEEDBACK_LENGTH));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    };

    private boolean isLoading() {
        // The null check makes this return false if it is called before findViews has run.
        return progressBar != null && progressBar.getVisibility() == View.VISIBLE;
    }

    /**
     * 正在编辑
     */
    private boolean isEditing() {
        // A completed session never counts as editing; otherwise non-empty feedback or a chosen
        // file does. The null check covers screens without feedback.
        return resPlay.getSessionVo().isComplete()
                ? false
                : (
                ((etFeedBack != null && !TextUtils.isEmpty(etFeedBack.getText())) || hasChoose)
        );
    }

    private void showConfirmDialog() {
        new CommonConfirmDialogFragment.Builder(getSupportFragmentManager())
                .setTitle(R.string.ele_spp_exit_edit)
                .setMessage(R.string.ele_spp_exit_edit_hint)
                .setNegativeButton(R.string.ele_spp_cancel, null)
                .setPositiveButton(R.string.ele_spp_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the positive button leaves; the negative button just dismisses the
                        // dialog.
                        EleSppCustomActivity.this.onBackPressed();
                    }
                })
                .build()
                .show();
    }
}
