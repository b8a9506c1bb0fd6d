/*
 * Offers the document sources for the current conference and returns the user's pick to the
 * calling activity through setResult. onCreate wires the buttons and registers a membership
 * observer. The observer shows the chat-file button only when the current user is confirmed as a
 * member of the conference's notify conversation. onActivityResult turns photo picks into a
 * "paths" list, uploads each picked cloud file to the conference, and passes local picks back
 * unchanged. The observer is removed again in onDestroy.
 */
package com.nd.conference.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.android.sdp.common.photopicker.entity.Result;
import com.nd.android.sdp.common.photopicker.utils.PhotoPickerIntent;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.observer.MemberCheckResult;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.bean.Conference;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.model.Dentry;
import com.nd.video.receiveevent.impl.ReceiveEvent_IMCheckIsMember;
import com.nd.video.receiveevent.impl.ReceiveEvent_UploadFileSuccess;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class DocumentSelectActivity extends Activity implements View.OnClickListener {
    public final static int REQUEST_PICK_LOCAL = 4097;
    public final static int REQUEST_PICK_CLOUD = 8083;
    public final static int REQUEST_PICK_PHOTO = 8082;
    private static String CONFERENCE_ID = "CONFERENCE_ID";
    private static String CONFERENCE_CONVERSATION_ID = "CONFERENCE_CONVERSATION_ID";
    /**
     * Kept in a field so that onDestroy can remove the same instance it registered.
     */
    private Observer mPermissionObserver;
    /**
     * Captured once in registerPermissionObserver and then read by the observer, goPickFile and
     * onCloudFileUpload.
     */
    private Conference conference;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterPermissionObserver();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conf_document_select_activity);
        initComponent();
    }

    public void initComponent() {
        findViewById(R.id.rl_document_sel_frame).setOnClickListener(this);
        findViewById(R.id.btn_pick_local_file).setOnClickListener(this);
        findViewById(R.id.btn_pick_cloud).setOnClickListener(this);
        findViewById(R.id.btn_pick_file).setOnClickListener(this);
        findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        // Registered after the buttons are wired, because the observer looks up the chat-file
        // button when a result arrives.
        registerPermissionObserver();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_pick_local_file) {
            goPickLocalFile();
        } else if (viewId == R.id.btn_pick_cloud) {
            goPickCloudFile();
        } else if (viewId == R.id.btn_pick_file) {
            goPickFile();
        } else if (viewId == R.id.btn_pick_photo) {
            goPickPhoto();
        } else if (viewId == R.id.btn_cancel || viewId == R.id.rl_document_sel_frame) {
            // Tapping the background frame behaves the same as the cancel button.
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick closes the chooser without calling setResult, so the caller
        // receives RESULT_CANCELED.
        if (data == null || resultCode != RESULT_OK) {
            finish();
            return;
        }
        if (requestCode == REQUEST_PICK_PHOTO) {
            ArrayList<String> selectedPhotos = new ArrayList<>();
            // Null entries are skipped, and the remaining file paths are returned under "paths".
            ArrayList<Result> photoResults = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
            for (Result result : photoResults) {
                if (result != null) {
                    selectedPhotos.add(result.getPath());
                }
            }

            Intent intent = new Intent();
            intent.putStringArrayListExtra("paths", selectedPhotos);
            setResult(RESULT_OK, intent);
            finish();
        } else if (requestCode == REQUEST_PICK_CLOUD) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Each map describes one netdisk file, and its "md5" value serves as the sync doc
                // id for the upload.
                ArrayList<HashMap<String, String>> send_list = (ArrayList<HashMap<String, String>>) bundle.getSerializable("send_list");
                // When the list is missing, the method returns without setting a result or
                // finishing, so the chooser stays open.
                if (null == send_list) {
                    return;
                }
                for (int i = 0; i < send_list.size(); i++) {
                    String file_name = send_list.get(i).get("file_name");
                    String syncDocId = send_list.get(i).get("md5");
                    if (file_name != null && syncDocId != null) {
                        // Each complete entry starts its own asynchronous upload. The activity
                        // finishes without waiting for the responses.
                        onCloudFileUpload(file_name, syncDocId);
                    }
                }
            }
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == REQUEST_PICK_LOCAL) {
            setResult(RESULT_OK, data);
            finish();
        } else{
            finish();
        }
    }

    private void registerPermissionObserver() {
        // The conference is captured once here; if it is null, no membership check is sent.
        conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
        mPermissionObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (!(arg instanceof MemberCheckResult)) {
                    return;
                }
                if (conference == null) {
                    return;
                }
                MemberCheckResult result = (MemberCheckResult) arg;
                String currentUid = _SyncDocManager.instance.getTelecomLink().getCurrentUid();
                String notifyConvId = conference.getNotify_convid();
                // The button is visible only when the uid matches, the conversation matches and
                // the check passed. Any other combination hides it.
                if (currentUid != null && notifyConvId != null
                        && currentUid.equals(result.uid)
                        && notifyConvId.equals(result.confversionId)
                        && result.check) {
                    findViewById(R.id.btn_pick_file).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.btn_pick_file).setVisibility(View.GONE);
                }
            }
        };
        // The observer is added before the check request below is sent.
        _SyncDocManager.instance.getSyncDocLink().addMemberPermissionObserver(mPermissionObserver);
        if (conference != null) {
            ReceiveEvent_IMCheckIsMember.checkIsMember(this, conference.getNotify_convid(), _SyncDocManager.instance.getTelecomLink().getCurrentUid());
        }
    }

    private void unregisterPermissionObserver() {
        _SyncDocManager.instance.getSyncDocLink().removeConfMemberObserver(mPermissionObserver);
    }

    public static void startThisActivityForResult(Activity context, int requestCode, String conference_conversation_id, long conference_id) {
        Intent intent = new Intent(context, DocumentSelectActivity.class);
        intent.putExtra(CONFERENCE_CONVERSATION_ID, conference_conversation_id);
        intent.putExtra(CONFERENCE_ID, conference_id);
        context.startActivityForResult(intent, requestCode);
    }

    private void goPickLocalFile() {
        AppFactory.instance().goPage(this, "cmp://com.nd.social.im/selLocalFile");
    }

    private void goPickPhoto() {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(this);
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setShowCamera(false);
        // Up to 9 photos can be picked, without a camera entry and without original-size images.
        intent.setPhotoCount(9);
        intent.setIsOriginal(false);
        activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    private void goPickCloudFile() {
        PageUri uri = new PageUri("cmp://com.nd.social.netdisk/netdisk_main");
        // The netdisk page's result returns to this activity's onActivityResult under
        // REQUEST_PICK_CLOUD.
        AppFactory.instance().goPageForResult(uri, new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return REQUEST_PICK_CLOUD;
            }

            @Override
            public Activity getActivityContext() {
                return DocumentSelectActivity.this;
            }
        });
    }

    private void goPickFile() {
        // Without a notify conversation id, only a no-permission message is shown. In both cases
        // the chooser then finishes.
        if (StringUtils.isEmpty(conference.getNotify_convid())) {
            RemindUtils.instance.showMessage(this, R.string.confile_no_permission);
        } else {
            AppFactory.instance().goPage(this, "cmp://com.nd.social.im/selChatFile?conversationId=" + this.conference.getNotify_convid());
        }
        finish();
    }

    private void onCloudFileUpload(final String file_name, final String syncdoc_id) {
        AppFactoryDataAnalysis.triggerEvent(this, "vcc_conf_file_list", null);
        _SyncDocManager.instance.getConferenceManager().uploadFileToCnf(file_name, syncdoc_id, conference.getConference_id(), new ConfHttpListener() {
            @Override
            public void onResponse(ConfHttpResponse confHttpResponse) {
                if (confHttpResponse.getCode() == ConfHttpResponse.RESULT.OK) {
                    // On success, the payload is a Dentry whose id, together with the file name
                    // and sync doc id, is passed on with false as the last argument. On failure, a
                    // message naming the file is shown.
                    Dentry d = (Dentry) confHttpResponse.getResp();
                    ReceiveEvent_UploadFileSuccess.transferPdfFile(DocumentSelectActivity.this, d.getDentryId().toString(), file_name, syncdoc_id, false);

                } else {
                    RemindUtils.instance.showMessage(DocumentSelectActivity.this, getString(R.string.confile_upload_false, file_name));
                }
            }
        });
    }
}
