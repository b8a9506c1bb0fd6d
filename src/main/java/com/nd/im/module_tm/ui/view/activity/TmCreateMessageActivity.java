/*
 * Builds the form for creating a new timed message for one conversation, or for editing an
 * existing Task, collecting text with emotions, audio, photos, video, net-disk and collection
 * files, the send time, repeat option and clock state. The two static launchers put the user id,
 * conversation id, flags and optional Task into the Intent. onCreate validates them, then finds
 * views, prefills edit data and binds listeners. Each change to the text, the file list or the
 * time options calls updateSendButton. Sending goes through a ChatListPresenter whose View2
 * callback reads the form state and reports loading, success and failure, while picker screens
 * return through onActivityResult keyed by request codes 4097 to 4100.
 */
package com.nd.im.module_tm.ui.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.module_tm.sdk.common.RepeatType2;
import com.nd.im.module_tm.sdk.dao.time.IsoDateUtils;
import com.nd.im.module_tm.sdk.factory.MessageFactory2;
import com.nd.im.module_tm.sdk.task.Task;
import com.nd.im.module_tm.sdk.attachment.AudioTask;
import com.nd.im.module_tm.sdk.attachment.FileTask;
import com.nd.im.module_tm.sdk.attachment.TextTimerMessage;
import com.nd.im.module_tm.sdk.attachment.VideoMessageTask;
import com.nd.im.module_tm.ui.util.DialogUtils2;
import com.nd.im.module_tm.ui.util.ErrorMessages;
import com.nd.im.module_tm.ui.util.TmUtils;
import com.nd.im.module_tm.ui.util.ToastUtils2;
import com.nd.im.module_tm.ui.contract.ChatListContract;
import com.nd.im.module_tm.ui.presenter.ChatListPresenter;
import com.nd.im.module_tm.ui.view.widget.TmTimeOptionsLayout;
import com.nd.im.module_tm.ui.view.widget.msgFile.TmCreateMessageFilesLayout;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.android.common.res.widget.ResizeRelativeLayout;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 创建定时信息页面
 */
public class TmCreateMessageActivity extends TmBaseActivity {
    //当前用户ID（待发送信息接收方ID）
    private String userId = null;
    //当前会话ID
    private String convId = null;
    //要编辑的信息
    private Task editMessages = null;
    //创建模式标识（无要编辑的信息时为创建模式）
    private boolean isCreateMode = true;
    //是否允许ALARM
    private boolean allowAlarm = false;
    //是否允许添加网盘及收藏文件
    private boolean allowUploadFile = false;

    //主体内容布局
    private View contentLayout;
    //时间项目选择布局
    private TmTimeOptionsLayout timeOptionsLayout;
    //文本输入框
    private EmotionAppcompatEditText messageEditText;
    //文件布局
    private TmCreateMessageFilesLayout filesLayout;
    //表情布局
    private EmotionView emotionView;
    //录音对话框
    private AudioRecordDialog audioRecordDialog;

    //发送按钮
    private MenuItem sendMenuItem;
    //进度对话框
    private MaterialDialog progressDialog;

    //键盘或表情最低高度
    private int bottomMinHeight;

    /**
     * Created in initData with presenterCallback, re-created on send if still null, and stopped in
     * onDestroy; submit calls start() in create mode and sendMessage(editMessages) in edit mode.
     */
    private ChatListContract presenter;

    /**
     * Receives the finished recording; a null AudioInfo or an empty uri is dropped, otherwise
     * duration, path and size are copied into an AudioTask and appended to the file list.
     */
    private AudioRecordDialog.IOnRecordDialogResultListener recordDialogListener = new AudioRecordDialog.IOnRecordDialogResultListener() {
        @Override
        public void onRecordDialogResult(AudioInfo audioInfo) {
            if (audioInfo != null && !TextUtils.isEmpty(audioInfo.getUri())) {
                String uri = audioInfo.getUri();
                int duration = audioInfo.getDuration();
                long size = audioInfo.getSize();
                AudioTask audioTask = (AudioTask) new AudioTask.AudioTaskBuilder()
                        .setDuration(duration)
                        .setPath(uri)
                        .setSize(size)
                        .build();

                if (filesLayout != null) {
                    filesLayout.addFile(audioTask);
                }
            }
        }
    };

    /**
     * Handles the bottom toolbar buttons. The emotion button only toggles between the emotion
     * panel and the keyboard and is never blocked, while every other button is refused with a
     * toast once the file list already holds 9 entries, so no picker opens past that limit.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            // When the panel was hidden it is shown and the keyboard hidden; when it was visible
            // it is hidden and the keyboard comes back with focus on the editor.
            if (id == R.id.iv_bottom_emotion) {
                if (emotionView.getVisibility() != View.VISIBLE) {
                    emotionView.setVisibility(View.VISIBLE);
                    hideKeyboard();

                    showEmotionPanel();
                } else {
                    hideEmotionPanel();

                    messageEditText.requestFocus();
                    showKeyboard();
                }
            } else if (9 <= filesLayout.getFileList().size()) {
                ToastUtils2.showToast(TmCreateMessageActivity.this, R.string.tm_edit_task_more_than_9_files);
            } else {
                if (emotionView.getVisibility() != View.GONE) {
                    emotionView.setVisibility(View.GONE);
                }

                if (id == R.id.iv_bottom_audio) {
                    hideKeyboard();

                    if (emotionView.getVisibility() == View.VISIBLE) {
                        emotionView.setVisibility(View.GONE);
                    }

                    audioRecordDialog = TmUtils.showAudioRecorder(TmCreateMessageActivity.this, null, recordDialogListener);
                } else if (id == R.id.iv_bottom_image) {
                    hideKeyboard();

                    // The picker is capped at the remaining slots, e.g. 6 files already attached
                    // gives maxCanChoose = 9 - 6 = 3.
                    int maxCanChoose = 9 - filesLayout.getFileList().size();
                    PickerConfig config = TmUtils.buildPickerConfig(maxCanChoose, false, false, null);
                    // Request code 4097 routes the result to the photo branch of onActivityResult;
                    // video uses 4100, net disk 4099 and collection 4098.
                    TmUtils.openPhotoPicker(TmCreateMessageActivity.this, 4097, config);
                } else if (id == R.id.iv_bottom_video) {
                    hideKeyboard();

                    TmUtils.startVideoRecord(TmCreateMessageActivity.this, 4100, 0);
                } else if (id == R.id.iv_bottom_netdisk) {
                    hideKeyboard();

                    TmUtils.openNetdiskPicker(TmCreateMessageActivity.this, 4099);
                } else if (id == R.id.iv_bottom_collection) {
                    hideKeyboard();

                    TmUtils.openCollectionPage(TmCreateMessageActivity.this, 4098);
                }
            }
        }
    };

    /**
     * Shared by the content layout and the edit text to tell a tap from a scroll. Because onTouch
     * returns false, the event still reaches the view's own handling, so scrolling and cursor
     * placement keep working.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        private long downTime = 0;
        private float startX;
        private float startY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTime  = System.currentTimeMillis();
                    startX = event.getX();
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    //如果时间短，移动不远，可以认为是“点击”事件
                    long elapse =  System.currentTimeMillis() - downTime;
                    int distanceX = (int) Math.abs(event.getX() - startX);
                    int distanceY = (int) Math.abs(event.getY() - startY);
                    // A tap needs at most 500 ms and under 5 px of movement on each axis: down at
                    // (100, 200) and up at (103, 202) after 300 ms counts as a tap and opens the
                    // keyboard, while a 40 px drag or a 700 ms press hides both keyboard and
                    // emotion panel. ACTION_CANCEL is measured the same way.
                    if (elapse <= 500 && distanceX < 5 && distanceY < 5) {
                        onEditorTap();
                    } else {
                        hideKeyboard();
                        hideEmotionPanel();
                        emotionView.setVisibility(View.GONE);
                    }
                default:
                    break;
            }

            return false;
        }
    };

    private IEmotionEventV2 emotionListenerImpl = new IEmotionEventV2() {
        @Override
        public void onEmotionSend(String emotion, int start, int end, long strategy) {
        }
    };

    /**
     * Bridges the presenter to this screen: the getters expose the current form state (files,
     * text, send time, repeat option, conversation id, clock state) and the other methods show the
     * title, progress, success or failure.
     */
    private ChatListContract.View2 presenterCallback = new ChatListContract.View2() {
        @Override
        public void showContactName(CharSequence nickname) {
            // An empty nickname falls back to the raw user id so the title is never built from
            // blank text.
            if (TextUtils.isEmpty(nickname)) {
                nickname = userId;
            }
            String title = String.format(getString(R.string.tm_timingmsg_with_user_titme), nickname);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        }

        @Override
        public List<FileTask> getMembers() {
            return filesLayout.getFileMessageList();
        }

        @Override
        public TextTimerMessage getType() {
            // Returns null instead of an empty TextTimerMessage when the editor holds no text.
            String text = messageEditText == null ? "" : messageEditText.getText().toString();

            return TextUtils.isEmpty(text) ? null: new TextTimerMessage.Builder().setText(text).build();
        }

        @Override
        public long getSessionId() {
            // onOptionsItemSelected also reads this value to reject a send time before the current
            // server time, so that check and the submitted time both pass through
            // TmUtils.roundToMinute.
            return TmUtils.roundToMinute(timeOptionsLayout.getNextFireTime());
        }

        @Override
        public RepeatType2 getSource() {
            return timeOptionsLayout.getRepeatOption();
        }

        @Override
        public String getSessionName() {
            return convId;
        }

        @Override
        public String getDisplayName() {
            return timeOptionsLayout.getClockState();
        }

        // The success toast wording depends on the mode; the screen then closes, so success is the
        // only path on which submitting finishes the activity.
        @Override
        public void onLoaded() {
            if (isCreateMode) {
                ToastUtils2.showToast(TmCreateMessageActivity.this, R.string.tm_edit_task_create_success);
            } else {
                ToastUtils2.showToast(TmCreateMessageActivity.this, R.string.tm_edit_task_modify_success);
            }

            finish();
        }

        @Override
        public void showError(Throwable throwable) {
            // The fallback message passed to ErrorMessages matches the mode, create or modify; the
            // screen stays open so the user can retry.
            if (isCreateMode) {
                ErrorMessages.showError(TmCreateMessageActivity.this, throwable, R.string.tm_edit_task_create_fail);
            } else {
                ErrorMessages.showError(TmCreateMessageActivity.this, throwable, R.string.tm_edit_task_modify_fail);
            }
        }

        @Override
        public void showLoading() {
            // A dialog still showing is cancelled before a new one is created, so repeated
            // showLoading calls leave only one progress dialog on screen.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            progressDialog = DialogUtils2.createProgressDialog(TmCreateMessageActivity.this, null,
                    getString(R.string.tm_edit_task_submiting_please_wait));

            if(!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void hideLoading() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    };

    /**
     * Opens the screen in create mode: no KEY_MESSAGES extra is set, so checkIntentData leaves
     * editMessages null; allowUploadFile decides whether the net-disk and collection buttons
     * appear.
     */
    public static void start(Context context, String uid, String convId, boolean allowAlarm, boolean allowUploadFile) {
        Intent intent = new Intent(context, TmCreateMessageActivity.class);

        intent.putExtra("KEY_UID", uid);
        intent.putExtra("KEY_CONVID", convId);
        intent.putExtra("allow_alarm", allowAlarm);
        intent.putExtra("allow_upload_file", allowUploadFile);

        context.startActivity(intent);
    }

    /**
     * Opens the screen in edit mode with the Task passed as a Serializable extra.
     * allow_upload_file is not set, so it reads as false and the net-disk and collection buttons
     * stay hidden when editing.
     */
    public static void startWithMessages(Context context, String uid, String convId, Task editMessages, boolean allowAlarm) {
        Intent intent = new Intent(context, TmCreateMessageActivity.class);

        intent.putExtra("KEY_UID", uid);
        intent.putExtra("KEY_CONVID", convId);
        intent.putExtra("KEY_MESSAGES", editMessages);
        intent.putExtra("allow_alarm", allowAlarm);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With a missing or empty uid or convId the activity finishes before setContentView,
        // leaving every view field null; the null checks in onDestroy cover this path.
        if (!checkIntentData()) {
            Logger.e("TmCreateMessageActivity", "getIntentData : uid or convId was invalid");
            finish();
        } else {
            setContentView(R.layout.tm_create_message_activity);

            // initData reads the views found by initViews, and the text watcher is attached only
            // afterwards in bindListeners, so the prefilled edit text is set without passing
            // through it.
            initViews();
            initData();
            bindListeners();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops any playback on the shared AudioRecordPlayer instance so audio does not keep
        // playing after the screen leaves the foreground.
        AudioRecordPlayer.INSTANCE.stop();
        hideKeyboard();
    }

    /**
     * Reads all extras into fields and returns true only when both uid and convId are non-empty;
     * the mode is decided here, with a null KEY_MESSAGES extra meaning create mode.
     */
    private boolean checkIntentData() {
        boolean ret = false;
        Intent intent = getIntent();

        if (intent != null) {
            userId = intent.getStringExtra("KEY_UID");
            convId = intent.getStringExtra("KEY_CONVID");
            allowAlarm = intent.getBooleanExtra("allow_alarm", false);
            allowUploadFile = intent.getBooleanExtra("allow_upload_file", false);
            editMessages =(Task) intent.getSerializableExtra("KEY_MESSAGES");
            isCreateMode = editMessages == null;
            ret = (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(convId));
        }

        return ret;
    }

    private void initViews() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        contentLayout = findViewById(R.id.sl_content);
        timeOptionsLayout = (TmTimeOptionsLayout) findViewById(R.id.layout_time_options);
        messageEditText = (EmotionAppcompatEditText) findViewById(R.id.et_text_msg);
        filesLayout = (TmCreateMessageFilesLayout) findViewById(R.id.layout_msg_files);

        emotionView = (EmotionView) findViewById(R.id.ev_emotion);
        // Ties the emotion panel to messageEditText; its send callback, emotionListenerImpl, has
        // an empty body.
        emotionView.init(6, emotionListenerImpl, messageEditText);
    }

    private void initData() {
        // The presenter is built with presenterCallback, so its results come back through the
        // View2 methods above.
        presenter = new ChatListPresenter(presenterCallback);
        presenter.loadContact(convId, userId);

        timeOptionsLayout.setConvId(convId);
        timeOptionsLayout.setAllowAlarm(allowAlarm);

        // In edit mode the send time, repeat option, clock state, files and text are copied from
        // the Task; the is…Changed checks later compare the form against these same Task values.
        if (!isCreateMode) {
            timeOptionsLayout.setSendTime(editMessages.getNextFireTime(), editMessages.getCallback());
            timeOptionsLayout.setAlarmSwitchStatus(editMessages.getIsClock());
            filesLayout.setData(editMessages.getMessages());
            if(editMessages.getStrategy()!=null ) {
                String text = editMessages.getStrategy().getText();
                if (!TextUtils.isEmpty(text)) {
                    int size = (int) messageEditText.getTextSize();
                    // Decodes emotion codes in the saved text into spans sized to the editor's
                    // text size; a null result falls back to an empty string, and the cursor is
                    // then placed at the end.
                    CharSequence span = EmotionManager.getInstance().decode(text, size, size);
                    span = span == null ? "" : span;

                    messageEditText.setText(span);
                    messageEditText.setSelection(messageEditText.getText().length());
                }
            }
        }
    }

    /**
     * Each change to text, files or time options re-evaluates the send button. Net-disk and
     * collection buttons are shown and clickable only when both the IMComConfig check and
     * allowUploadFile permit them; otherwise they are hidden and get no listener.
     */
    private void bindListeners() {
        addTextWatcher();

        filesLayout.setFileListChangeListener(new TmCreateMessageFilesLayout.FileListChangeListener() {
            @Override
            public void onFileListChanged() {
                updateSendButton();
            }
        });

        timeOptionsLayout.setTimeOptionsChangeListener(new TmTimeOptionsLayout.OnTimeOptionsChangeListener() {
            @Override
            public void onTimeOptionsChanged() {
                updateSendButton();

            }
        });

        contentLayout.setOnTouchListener(touchListener);
        findViewById(R.id.iv_bottom_audio).setOnClickListener(clickListener);
        findViewById(R.id.iv_bottom_image).setOnClickListener(clickListener);
        findViewById(R.id.iv_bottom_emotion).setOnClickListener(clickListener);
        findViewById(R.id.iv_bottom_video).setOnClickListener(clickListener);

        View netdiskView = findViewById(R.id.iv_bottom_netdisk);
        if (IMComConfig.isNetDiskAvailable() && allowUploadFile) {
            netdiskView.setVisibility(View.VISIBLE);
            netdiskView.setOnClickListener(clickListener);
        } else {
            netdiskView.setVisibility(View.GONE);
        }

        View collection = findViewById(R.id.iv_bottom_collection);
        if (IMComConfig.isCollectionAvailable() && allowUploadFile) {
            collection.setVisibility(View.VISIBLE);
            collection.setOnClickListener(clickListener);
        } else {
            collection.setVisibility(View.GONE);
        }

        initResizeLayout();
    }

    /**
     * Switches the window to adjust-resize mode and sizes the emotion panel from the size changes
     * that the root layout reports.
     */
    private void initResizeLayout() {
        ResizeRelativeLayout resizeLayout = (ResizeRelativeLayout) findViewById(R.id.rrl_rootview);
        bottomMinHeight = getResources().getDimensionPixelSize(R.dimen.im_chat_bottom_min_height);

        setSoftInputMode3(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (resizeLayout != null) {
            resizeLayout.setOnSizeChange(new ResizeRelativeLayout.OnSizeChange() {
                @Override
                public void onChange(int size) {
                    ViewGroup.LayoutParams lp = emotionView.getLayoutParams();

                    // A positive size sets the panel height to at least bottomMinHeight, e.g. a
                    // reported 300 px with a 500 px minimum gives 500 px, while 800 px stays 800
                    // px; the panel is then hidden through hideEmotionPanel. Zero or negative
                    // sizes leave the panel untouched.
                    if (size > 0) {
                        lp.height = (size < bottomMinHeight ? bottomMinHeight : size);
                        emotionView.requestLayout();

                        hideEmotionPanel();
                    }
                }
            });
        }
    }

    private void addTextWatcher() {
        // The edit text shares the tap detector with the content layout, so a tap in the editor
        // also closes the emotion panel and opens the keyboard.
        messageEditText.setOnTouchListener(touchListener);
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton();
            }
        });
    }

    /**
     * A tap first closes a showing record dialog through onDisPositively, then swaps the emotion
     * panel for the keyboard and focuses the edit text.
     */
    private void onEditorTap() {
        if (audioRecordDialog != null && audioRecordDialog.isShowing()) {
            audioRecordDialog.onDisPositively();
        }

        hideEmotionPanel();
        showKeyboard();

        messageEditText.requestFocus();
    }

    /**
     * Does nothing if the panel is already hidden. Otherwise the window switches to adjust-pan
     * while the panel stays visible, so the window pans rather than resizes while the panel still
     * fills the bottom; after 200 ms the panel is hidden and adjust-resize is restored.
     */
    private void hideEmotionPanel() {
        if (emotionView.getVisibility() == View.VISIBLE) {
            setSoftInputMode3(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            emotionView.setVisibility(View.VISIBLE);

            emotionView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    emotionView.setVisibility(View.GONE);
                    setSoftInputMode3(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }, 200);
        }
    }

    /**
     * Mirror of hideEmotionPanel: the panel appears under adjust-pan, and adjust-resize returns
     * after 200 ms.
     */
    private void showEmotionPanel() {
        setSoftInputMode3(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        emotionView.setVisibility(View.VISIBLE);
        emotionView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setSoftInputMode3(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }, 200);
    }

    private void setSoftInputMode3(int mode) {
        getWindow().setSoftInputMode(mode);
    }

    private void hideKeyboard() {
        ActivityUtil.hideSoftInput(this);
    }

    private void showKeyboard() {
        ActivityUtil.showSoftInput(this, messageEditText);
    }

    /**
     * Does nothing until onCreateOptionsMenu has set sendMenuItem. Sending is enabled only when
     * there is text or at least one file and hasUnsavedChanges is true; in edit mode, for example,
     * reopening a task and touching nothing keeps the button disabled.
     */
    private void updateSendButton() {
        if (sendMenuItem != null) {
            if ((TextUtils.isEmpty(messageEditText.getText()) && TmUtils.isEmpty(filesLayout.getFileMessageList()))
                    || !hasUnsavedChanges()) {
                sendMenuItem.setEnabled(false);
            } else {
                sendMenuItem.setEnabled(true);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tm_create_message_menu, menu);

        sendMenuItem = menu.findItem(R.id.tm_action_send);
        // Listener calls made before the menu existed were skipped by the null check, so the
        // initial button state is computed here.
        updateSendButton();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        if (item.getItemId() == R.id.tm_action_send) {
            if (emotionView != null) {
                emotionView.setVisibility(View.GONE);
            }

            hideKeyboard();

            if (presenter == null) {
                presenter = new ChatListPresenter(presenterCallback);
            }

            // The send time must not be earlier than the current time converted by
            // IsoDateUtils.toServerTime; e.g. a send time of 10:00 submitted at 10:05 is refused
            // with a toast and nothing is sent.
            long currentTime = IsoDateUtils.toServerTime(System.currentTimeMillis());
            if (presenterCallback != null && presenterCallback.getSessionId() < currentTime) {
                ToastUtils2.showToast(TmCreateMessageActivity.this, R.string.tm_send_time_later_than_current);
            } else {
                submit();
            }
        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    /**
     * Create mode asks the presenter to start a new task; edit mode passes the original Task to
     * sendMessage.
     */
    private void submit() {
        if (isCreateMode) {
            presenter.start();
        } else {
            presenter.sendMessage(editMessages);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers and results without data are ignored; the request code picks the
        // handler.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 4098:
                    handleCollectionResult(data);
                    break;
                case 4097:
                    // The photo result arrives as a PhotoPickerResult; its paths and the
                    // original-size flag go to the files layout together.
                    PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                    filesLayout.addFilePaths(result.getPathList(), result.isOriginal());
                    break;
                case 4099:
                    handleNetDiskResult(data);
                    break;
                case 4100:
                    handleVideoResult(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Takes the net-disk selection as a list of maps. The whole batch is refused with a toast if
     * it would exceed 9 files, e.g. 3 attached plus 7 chosen is 10. Each map yields md5, file
     * name, size, local file and dentry id; an entry with a wrongly typed value throws, is logged
     * and skipped, and the remaining entries are still added.
     */
    private void handleNetDiskResult(Intent data) {
        if (data == null) {
            Logger.w("TmCreateMessageActivity", "onActivityResult data is null");
        } else {
            Serializable object = data.getSerializableExtra("send_list");
            try {
                ArrayList<HashMap<String, Object>> holderList = (ArrayList<HashMap<String, Object>>) object;
                if (!TmUtils.isEmpty(holderList)) {
                    if (9 < holderList.size() + filesLayout.getFileList().size()) {
                        ToastUtils2.showToast(TmCreateMessageActivity.this, R.string.tm_edit_task_more_than_9_files);
                    } else {
                        List<FileTask> fileTasks = new ArrayList<>();

                        for (Object aHolderList : holderList) {
                            if (aHolderList instanceof HashMap) {
                                try {
                                    HashMap<String, Object> holder = (HashMap<String, Object>) aHolderList;

                                    String md5 = (String) holder.get("md5");
                                    String fileName = (String) holder.get("file_name");
                                    // The cast unboxes a Long; any other stored type raises a
                                    // ClassCastException, caught below for this entry only.
                                    long fileSize = (long) holder.get("file_size");
                                    File file = (File) holder.get("local_file");
                                    String dentryId = (String) holder.get("dentry_id");

                                    // A missing local file is passed as an empty path.
                                    FileTask fileTask = MessageFactory2.createFileMessage(file == null ? "" : file.getAbsolutePath(),
                                            dentryId, md5, fileName, fileSize);
                                    if (fileTask != null) {
                                        // Instant upload is switched on for each net-disk file
                                        // built here.
                                        fileTask.setInstantUpload(true);
                                        fileTasks.add(fileTask);
                                    }
                                } catch (Exception e) {
                                    Logger.e("TmCreateMessageActivity", "onNetDiskResult : " + e.getMessage());
                                }
                            }
                        }

                        if (!TmUtils.isEmpty(fileTasks)) {
                            // Net-disk files go through updateFiles rather than addFile, and only
                            // when at least one entry was built.
                            filesLayout.updateFiles(fileTasks);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A collection result with a "message" key is parsed as a forwarded JSON message; any other
     * map goes to MessageFactory2.createMessageFromCollection, and a null result adds nothing. The
     * 9-file limit is enforced earlier, when the collection button is pressed.
     */
    private void handleCollectionResult(Intent data) {
        FileTask fileTask = null;

        if (data != null && data.hasExtra("selected_collection")) {
            Map<String, Object> resMap = (Map<String, Object>) data.getSerializableExtra("selected_collection");
            if(resMap.containsKey("message")){
                fileTask = parseCollectionMessage(resMap);
            }else{
                fileTask = MessageFactory2.createMessageFromCollection(this, resMap);
            }
        } else {
            Logger.w("TmCreateMessageActivity", "onActivityResult data is null");
        }

        if (fileTask != null && filesLayout != null) {
            filesLayout.addFile(fileTask);
        }
    }

    /**
     * Returns null when the string is empty, is not a JSON array, is an empty array, or has a
     * first element that is not an object; otherwise only element 0 is converted by
     * createMessageFromForward, and any further elements are ignored.
     */
    private FileTask parseCollectionMessage(Map<String, Object> resMap) {
        String jsString = (String) resMap.get("message");
        FileTask fileTask = null;

        if (TextUtils.isEmpty(jsString)) {
            Logger.w("TmCreateMessageActivity", " message is empty");
        } else {
            Logger.d("TmCreateMessageActivity", " message = " + jsString);

            JSONArray array = null;
            try {
                array = new JSONArray(jsString);
            } catch (Exception es) {
                es.printStackTrace();
            }

            if (array == null || array.length() == 0) {
                Logger.w("TmCreateMessageActivity", " message can not to json array:" + jsString);
            } else {
                JSONObject object = null;
                try {
                    object = array.getJSONObject(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (object == null) {
                    Logger.w("TmCreateMessageActivity", "object is null! " + jsString);
                } else {
                    fileTask = MessageFactory2.createMessageFromForward(this, object);
                }
            }
        }

        return fileTask;
    }

    private void handleVideoResult(Intent data) {
        // data is non-null here because onActivityResult checks it; a result without video_info
        // adds nothing.
        VideoInfo videoInfo = (VideoInfo) data.getSerializableExtra("video_info");
        if (videoInfo != null) {
            VideoMessageTask videoTask = (VideoMessageTask) new VideoMessageTask.Builder()
                    .setThumbUri(videoInfo.getVideoThumbImgPath())
                    .setPath(videoInfo.getVideoFilePath())
                    .setSize(videoInfo.getVideoSize())
                    .build();

            if (filesLayout != null) {
                filesLayout.addFile(videoTask);
            }
        }
    }

    /**
     * Back first closes a visible emotion panel. Otherwise, with unsaved changes, create mode asks
     * whether to discard and edit mode asks whether to save; without changes the activity closes
     * normally.
     */
    @Override
    public void onBackPressed() {
        //表情面板可见时先关闭表情面板
        if (emotionView.getVisibility() == View.VISIBLE) { //表情可见
            emotionView.setVisibility(View.GONE);
        } else {
            if (hasUnsavedChanges()) {
                if (isCreateMode) {
                    showDiscardDialog();
                } else {
                    showSaveDialog();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Giving up finishes the screen and drops the draft; cancel only closes the dialog.
     */
    private void showDiscardDialog() {
        new MaterialDialog.Builder(this)
                .content(R.string.tm_create_task_confirm_exit_tip)
                .positiveText(R.string.tm_button_give_up)
                .negativeText(R.string.tm_button_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.cancel();
                    finish();
                }
            })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.cancel();
                }
            })
                .show();
    }

    /**
     * Save submits the edit, and the screen then closes only on success through onLoaded; cancel
     * here closes the screen without saving.
     */
    private void showSaveDialog() {
        new MaterialDialog.Builder(this)
                .content(R.string.tm_edit_task_confirm_exit_tip)
                .positiveText(R.string.tm_button_save)
                .negativeText(R.string.tm_button_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.cancel();
                    submit();
                }
            })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.cancel();
                    finish();
                }
            })
                .show();
    }

    /**
     * Create mode counts any text or attached file as unsaved. Edit mode compares text, files,
     * send time, repeat option and clock state with the loaded Task and reports true if any one
     * differs.
     */
    private boolean hasUnsavedChanges() {
        boolean hasUnSavedChanges;

        if (isCreateMode) {
            hasUnSavedChanges = presenterCallback != null &&
                    (!TextUtils.isEmpty(messageEditText.getText()) || !TmUtils.isEmpty(presenterCallback.getMembers()));
        } else {
            hasUnSavedChanges = (editMessages != null) &&
                    (isTextChanged() || isFilesChanged() || isTimeChanged() || isRepeatChanged() || isClockChanged());
        }

        return hasUnSavedChanges;
    }

    /**
     * Compares the raw editor string with the Task's text; a Task without a strategy counts as "",
     * so an empty editor is then reported as unchanged.
     */
    private boolean isTextChanged() {
        String textPresent = messageEditText == null ? "" : messageEditText.getText().toString();
        String textOrigin = editMessages != null && editMessages.getStrategy()!=null ? editMessages.getStrategy().getText() : "";

        return !textPresent.equals(textOrigin);
    }

    /**
     * Reports a change only from the files layout's added and removed lists, not by comparing the
     * current list with the Task's messages.
     */
    private boolean isFilesChanged() {
        boolean hasChanges = false;

        if (presenterCallback != null && editMessages != null) {
            if (!TmUtils.isEmpty(filesLayout.getAddFileMessageList()) ||
                    !TmUtils.isEmpty(filesLayout.getRemoveFileMessageList())) {
                hasChanges = true;
            }
        }

        return hasChanges;
    }

    private boolean isTimeChanged() {
        boolean changed = false;

        if (editMessages != null) {
            // Both times pass through TmUtils.roundToMinute before the comparison.
            changed = TmUtils.roundToMinute(editMessages.getNextFireTime()) != TmUtils.roundToMinute(timeOptionsLayout.getNextFireTime());
        }

        return changed;
    }

    private boolean isRepeatChanged() {
        boolean changed = false;

        if (editMessages != null) {
            // Compares the Task's repeat value with the layout's current option using !=.
            changed = editMessages.getCallback() != timeOptionsLayout.getRepeatOption();
        }

        return changed;
    }

    private boolean isClockChanged() {
        boolean changed = false;

        if (editMessages != null) {
            // Compares the Task's clock value with the layout's current clock state using equals.
            changed = !editMessages.getIsClock().equals(timeOptionsLayout.getClockState());
        }

        return changed;
    }

    /**
     * The null checks matter because onCreate may finish before initViews ran; otherwise the
     * presenter is stopped and the layouts clear their send time and file list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.stop();
        }

        if (timeOptionsLayout != null) {
            timeOptionsLayout.clearSendTime();
        }

        if (filesLayout != null) {
            filesLayout.clear();
        }
    }


}
