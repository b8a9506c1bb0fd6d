/*
 * Uploads a local photo for the current user to the content service. When the network is down, it
 * shows a toast, broadcasts a failed status locally and stops. Otherwise it reads the upload
 * session and path cached in preferences under keys built from the user id, fetches and stores
 * them first if no session is saved, and then uploads a dentry named after the user id with the
 * session as a UUID.
 */
package com.nd.photomeet.ui.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.sdk.MeetOperatorImpl;
import com.nd.photomeet.sdk.entity.Session;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.datatransfer.utils.EvnUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.UUID;

public final class UploadPhotoUtil {
    private static final String TAG = "UploadPhotoUtil";

    private UploadPhotoUtil(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void uploadPhoto(Context pContext, String pLocalUrl , IDataProcessListener pIDataProcessListener) throws DaoException, IllegalStateException {
        // Listeners for the "upload_status_receive_action" local broadcast get "upload_status" set
        // to false here. Nothing is sent on the success path.
        if (!EvnUtils.isNetworkAvailable(pContext)){
            ToastUtil.getInstance().toast(pContext, R.string.photomeet_no_network);
            Intent statusIntent = new Intent();
            statusIntent.putExtra("upload_status",false);
            statusIntent.setAction("upload_status_receive_action");
            LocalBroadcastManager.getInstance(pContext).sendBroadcast(statusIntent);
            return;
        }
        final long uid = PhotoMeetComponent.getUserId();
        // For example, user id 1001 gives "1001.jpg", so every upload by one user uses the same
        // file name.
        final String fileName = String.valueOf(uid) + ".jpg";

        String strUuid = PreferenceUtil.read(pContext, uid + "_photo_meet_session", "");
        Log.d(TAG, "uploadPhoto uuid is " + strUuid);

        // The session and path are fetched only when no session is saved. After that, both are
        // read back from preferences on every call.
        if(TextUtils.isEmpty(strUuid)){
            Session session = new MeetOperatorImpl().getSessionInfo();
            PreferenceUtil.write(pContext, uid + "_photo_meet_session", session.getSession());
            PreferenceUtil.write(pContext, uid + "_photo_meet_path", session.getPath());
        }

        // Scope 1, and the path comes from the preference saved with the session.
        Dentry request = new Dentry.DentryBuilder()
                .setName(fileName)
                .setScope(1)
                .setPath(PreferenceUtil.read(pContext, uid + "_photo_meet_path", ""))
                .build();

        ExtendUploadData extendUploadData = new ExtendUploadData();
        extendUploadData.setExpireDays(0);

        // UUID.fromString throws IllegalArgumentException when the stored session string is not in
        // UUID form.
        request.upload(pLocalUrl,
                extendUploadData,
                pContext,
                UUID.fromString(PreferenceUtil.read(pContext, uid + "_photo_meet_session", "")),
                pIDataProcessListener);
    }

}
