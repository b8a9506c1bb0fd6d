/*
 * Embeds the IM component's conference-file page inside this screen and sends file picks from a
 * selection dialog to local, chat, cloud-disk or photo pickers. onCreate reads the current
 * conference and registers a membership observer that unlocks the dialog once the user is
 * confirmed. It then starts the IM page through a LocalActivityManager and adds that page's window
 * to the layout, and each lifecycle override forwards to the embedded page. onActivityResult turns
 * dialog choices into page launches, uploads cloud-disk picks to the conference and reshapes photo
 * picks. It then passes the result on to the embedded activity by reflection.
 */
package com.nd.conference.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.entity.Result;
import com.nd.android.sdp.common.photopicker.utils.PhotoPickerIntent;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.observer.MemberCheckResult;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.bean.Conference;
import com.nd.conference.dialog.SelectPicDialog;
import com.nd.conference.util.umeng.BaseCompatActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.video.receiveevent.impl.ReceiveEvent_IMCheckIsMember;
import com.nd.video.receiveevent.impl.ReceiveEvent_UploadFileSuccess;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 会议文档列表展示界面. 可选择文件类型，跳转到对应的文件选择界面，选中后返回文档列表。
 * 
 */
public class ConfFilesActivity extends BaseCompatActivity implements View.OnClickListener {

    private final static String TAG = "ConfFilesActivity";
    private Conference conference;
    /**
     * Owns the embedded IM file-list activity; each lifecycle override below forwards to it.
     */
    private LocalActivityManager mLocalActivityManager;
    private LinearLayout container;
    /**
     * Key that nests the embedded activity's saved state inside this activity's bundle;
     * onSaveInstanceState writes it and onCreate reads it back.
     */
    private static final String STATES_KEY = "android:states";

    /**
     * Request code the cloud-disk page is opened with; its result triggers one upload per selected
     * file.
     */
    public final static int REQUEST_PICK_CLOUD = 8083;
    /** 选择文件类型菜单的回调 */
    public final static int REQUEST_PICK_MENU = 8081;
    /**
     * Request code for the photo picker; that result is rewritten to request code 4097 before it
     * is forwarded.
     */
    public final static int REQUEST_PICK_PHOTO = 8082;

    /**
     * Intent extra keys read by the embedded IM page: the conversation id and, under the contact
     * key, the conference id.
     */
    public final static String CHAT_CONVERSATION_ID = "CHAT_CONVERSATION_ID";
    public final static String CHAT_CONTACT_ID = "CHAT_CONTACT_ID";

    /**
     * Shown by the pick-file button; its callback feeds the chosen option into onActivityResult
     * under REQUEST_PICK_MENU.
     */
    private SelectPicDialog mSelectPicDialog;

    /**
     * Starts false; only the permission observer changes it, and only to true.
     */
    private Boolean hasPermission = false;

    /**
     * Kept as a field so onDestroy unregisters the same instance it registered.
     */
    private Observer mPermissionObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugUtils.logd(TAG, getClass().getSimpleName() + " onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conf_activity_conffiles);

        try {
            // 捕获此处的异常，使其不影响后续代码执行
            mLocalActivityManager = new LocalActivityManager(this, true);
            // On a fresh start there is no saved bundle, so null is dispatched and the embedded
            // activity starts without state.
            mLocalActivityManager.dispatchCreate(savedInstanceState != null ? savedInstanceState.getBundle(STATES_KEY) : null);
        } catch (Exception e) {
            // The failure is only logged so that onCreate goes on to load data and build the view.
            DebugUtils.loges(TAG, "\u5f53\u524d\u7cfb\u7edf\u5904\u4e8e\u5f02\u5e38\u72b6\u51b5\u4e0b\u9762\u4f1a\u51fa\u73b0\u8fd9\u4e2a\u95ee\u9898\uff0c\u4e0d\u5f71\u54cd" + e.getMessage());
        }

        // 加载数据失败，关闭页面
        if (!initData()) {
            // initData fails only when there is no current conference; returning here skips
            // building the dialog and view.
            finish();
            return;
        }

        mSelectPicDialog = new SelectPicDialog(this);
        mSelectPicDialog.setCallBack(new SelectPicDialog.ICallBack() {
            @Override
            public void doClick(int requestCode) {
                // Reuses onActivityResult as the dispatcher: the dialog's code becomes the
                // resultCode, so choosing 4 opens the cloud disk. The menu branch ignores the
                // intent passed here.
                onActivityResult(REQUEST_PICK_MENU, requestCode, getIntent());
            }
        });

        initView();
    }

    /**
     * 获取当前会议并检查成员权限.
     * 
     * @return 是否成功
     */
    private boolean initData() {
        conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
        if (conference == null) {
            RemindUtils.instance.showMessage(getApplication(), R.string.confile_no_beeing_conference);
            return false;
        } else {
            mPermissionObserver = new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                    // Ignores notifications of other types.
                    if (arg instanceof MemberCheckResult && conference != null) {
                        MemberCheckResult model = (MemberCheckResult) arg;
                        String uid = _SyncDocManager.instance.getTelecomLink().getCurrentUid();
                        String cid = conference.getNotify_convid();
                        // Only a result for the current user and this conference's notify
                        // conversation counts; a result for another uid or conversation returns
                        // early.
                        if (uid == null || cid == null || !uid.equals(model.uid) || !cid.equals(model.confversionId)) {
                            return;
                        }
                        // A failed check leaves hasPermission as it was; only a success is pushed
                        // to the dialog.
                        if (model.check) {
                            hasPermission = true;
                            mSelectPicDialog.notifyPermission(hasPermission);
                        }
                    }
                }
            };
            // The observer is registered before the check is requested, so it is already in place
            // when the result is published.
            _SyncDocManager.instance.getSyncDocLink().addMemberPermissionObserver(mPermissionObserver);
            ReceiveEvent_IMCheckIsMember.checkIsMember(this, conference.getNotify_convid(),
                    _SyncDocManager.instance.getTelecomLink().getCurrentUid());
            return true;
        }
    }

    private void initView() {
        // Receives the embedded page's decor view in addIMGroupFilesActivity.
        container = (LinearLayout) findViewById(R.id.sub_frame_layout);
        findViewById(R.id.btn_pick_local_file).setOnClickListener(this);
        View rightBtn = findViewById(R.id.btn_right);
        // INVISIBLE hides the button but keeps its space in the title bar.
        rightBtn.setVisibility(View.INVISIBLE);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.conf_doclist));
        findViewById(R.id.btn_left).setOnClickListener(this);

        // Runs after container is looked up, because it adds the embedded view to it.
        addIMGroupFilesActivity();
    }

    /**
     * 加入群聊文件列表界面
     */
    private void addIMGroupFilesActivity() {
        // If the IM component or its page is missing, a toast is shown and the screen finishes.
        ComponentBase cmpBase = AppFactory.instance().getComponent("com.nd.social.im");
        if (cmpBase == null) {
            Toast.makeText(this, getString(R.string.confile_no_im), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        PageWrapper page = cmpBase.getPage(this, new PageUri("cmp://com.nd.social.im/cnf_file"));
        if (page == null) {
            Toast.makeText(this, getString(R.string.confile_no_sdp), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // The page supplies only a class name; launching it through the local manager renders it
        // inside this screen instead of as a separate activity.
        String className = page.getClassName();
        Intent intent2 = new Intent();
        intent2.setClassName(this, className);

        String convid = conference.getNotify_convid();
        intent2.putExtra(CHAT_CONTACT_ID, Long.valueOf(conference.getConference_id()));
        DebugUtils.logd(TAG, "addIMGroupFiles convid:" + convid);
        // An empty conversation id is sent as "0", so the conversation extra is set in both
        // branches.
        if (StringUtils.isEmpty(convid)) {
            intent2.putExtra(CHAT_CONVERSATION_ID, "0");
        } else {
            intent2.putExtra(CHAT_CONVERSATION_ID, convid);
        }
        intent2.putExtra("CHAT_CONTACT_TYPE", 3);

        // The returned window's decor view is added to fill the container at full width and
        // height.
        Window window = mLocalActivityManager.startActivity(className, intent2);
        android.view.View view = window.getDecorView();

        container.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null bundle from the manager is not stored.
        Bundle bundle = mLocalActivityManager.saveInstanceState();
        if (bundle != null)
            outState.putBundle(STATES_KEY, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLocalActivityManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing tells the manager whether this pause ends the embedded activity.
        mLocalActivityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLocalActivityManager.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the embedded activity first, then unregisters the membership observer.
        mLocalActivityManager.dispatchDestroy(isFinishing());

        _SyncDocManager.instance.getSyncDocLink().removeConfMemberObserver(mPermissionObserver);
    }

    private void onCloundFileUpload(final String filename, final String md5) {
        // Logs one analytics event per file upload.
        AppFactoryDataAnalysis.triggerEvent(this, "vcc_conf_file_list", null);
        // Uploads by name and md5 to the current conference. On OK the response holds a Dentry
        // whose id is passed to transferPdfFile with a false flag; any other code shows a toast
        // naming the file.
        _SyncDocManager.instance.getConferenceManager().uploadFileToCnf(filename, md5,
                conference.getConference_id(), new ConfHttpListener() {

                    @Override
                    public void onResponse(ConfHttpResponse response) {
                        if (response.getCode() == ConfHttpResponse.RESULT.OK) {
                            Dentry dentry = (Dentry) response.getResp();

                            ReceiveEvent_UploadFileSuccess.transferPdfFile(ConfFilesActivity.this, dentry
                                    .getDentryId().toString(), filename, md5, false);
                        } else {
                            String msg = "";
                            msg = getString(R.string.confile_upload_false, filename);
                            Toast.makeText(ConfFilesActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Holds the unwrapped host in the photo branch and is later reassigned to the embedded
        // activity.
        Activity activity;
        Method method = null;
        switch (requestCode) {
            case REQUEST_PICK_MENU:
                switch (resultCode) {
                    // resultCode is the dialog choice: 2 picks chat files of the conference
                    // conversation, 1 local files, 4 the cloud disk, 3 photos.
                    case 2:
                        // Chat-file picking needs the notify conversation id; without it a
                        // no-permission toast is shown.
                        if (StringUtils.isEmpty(conference.getNotify_convid())) {
                            Toast.makeText(ConfFilesActivity.this, getString(R.string.confile_no_permission),
                                    Toast.LENGTH_LONG).show();
                            return;
                        }

                        AppFactory.instance().goPage(ConfFilesActivity.this,
                                "cmp://com.nd.social.im/selChatFile?conversationId=" + conference.getNotify_convid());
                        break;

                    case 1:
                        AppFactory.instance().goPage(ConfFilesActivity.this, "cmp://com.nd.social.im/selLocalFile");
                        break;

                    case 4:
                        PageUri pageUri = new PageUri("cmp://com.nd.social.netdisk/netdisk_main");
                        AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {

                            @Override
                            public int getRequestCode() {
                                return ConfFilesActivity.REQUEST_PICK_CLOUD;
                            }

                            @Override
                            public Activity getActivityContext() {
                                return ConfFilesActivity.this;
                            }
                        });
                        break;

                    case 3:
                        // Starts the photo picker from the Activity unwrapped from this context,
                        // allowing up to 9 photos, with no camera and no original size.
                        activity = StyleUtils.contextThemeWrapperToActivity(ConfFilesActivity.this);
                        PhotoPickerIntent intent = new PhotoPickerIntent(this);
                        intent.setShowCamera(false);
                        intent.setPhotoCount(9);
                        intent.setIsOriginal(false);
                        activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
                        break;
                }
                // Menu choices return here and are never forwarded to the embedded activity.
                return;

            case ConfFilesActivity.REQUEST_PICK_PHOTO:
                // A cancelled pick delivers no data, so nothing is forwarded.
                if (data == null) {
                    return;
                }
                ArrayList<String> listImagePath = new ArrayList<>();
                ArrayList<Result> photoList = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
                for (Result photo : photoList) {
                    // Null entries are skipped, so the path list can be shorter than the
                    // selection.
                    if (photo != null) {
                        listImagePath.add(photo.getPath());
                    }
                }
                // Rebuilds the result for forwarding. For example, two selected photos become a
                // new intent whose "paths" list holds two paths, with RESULT_OK and request code
                // 4097.
                data = new Intent();
                data.putStringArrayListExtra("paths", listImagePath);
                resultCode = Activity.RESULT_OK;
                requestCode = 4097;
                break;

            case REQUEST_PICK_CLOUD:
                // Each level may be absent; a missing list returns without forwarding.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        @SuppressWarnings("unchecked")
                        ArrayList<HashMap<String, String>> fileList = (ArrayList<HashMap<String, String>>) bundle
                                .getSerializable("send_list");
                        if (fileList == null) {
                            return;
                        }
                        for (int index = 0; index < fileList.size(); index++) {
                            String file_name = fileList.get(index).get("file_name");
                            String key = fileList.get(index).get("md5");
                            // Entries lacking a name or md5 are skipped; each complete entry
                            // starts its own upload.
                            if (file_name != null && key != null) {
                                onCloundFileUpload(file_name, key);
                            }
                        }
                    }
                }
                // The cloud result is still forwarded unchanged after the uploads start.
                break;
        }

        // Every request code not returned above gets here, including codes this switch does not
        // list.
        activity = mLocalActivityManager.getCurrentActivity();
        if (activity == null) {
            // With no embedded activity, the result gets the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            try {
                // onActivityResult is protected in Activity, so it is looked up there and made
                // accessible. invoke then dispatches to the embedded activity's own override.
                method = Activity.class.getDeclaredMethod("onActivityResult", new Class[] { int.class, int.class,
                        Intent.class });
                method.setAccessible(true);
                method.invoke(activity, new Object[] { requestCode, resultCode, data });
            } catch (NoSuchMethodException e) {
                // Reflection failures are only logged, and the result is dropped.
                LogHandler.e(TAG,
                        "onActivityResult NoSuchMethodException  requestCode=" + requestCode + ",resultCode="
                                + resultCode + "->" + e.getMessage());
            } catch (InvocationTargetException e) {
                LogHandler.e(TAG,
                        "onActivityResult InvocationTargetException  requestCode=" + requestCode + ",resultCode="
                                + resultCode + "->" + e.getMessage());
            } catch (IllegalAccessException e) {
                LogHandler.e(TAG,
                        "onActivityResult IllegalAccessException  requestCode=" + requestCode + ",resultCode="
                                + resultCode + "->" + e.getMessage());
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pick_local_file) {
            // Skips a second show while the dialog is open; the dialog is null only if onCreate
            // returned early.
            if (mSelectPicDialog == null || mSelectPicDialog.isShowing()) {
                return;
            }
            mSelectPicDialog.show();
        } else if (v.getId() == R.id.btn_left) {
            // The title bar's left button acts like the system back key.
            onBackPressed();
        }
    }
}
