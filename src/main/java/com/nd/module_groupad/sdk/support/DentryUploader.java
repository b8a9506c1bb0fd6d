/*
 * Uploads a local file as a content-service dentry under the path of a freshly requested session.
 * quickUpload blocks and returns the resulting dentry; upload reports progress to a listener.
 */
package com.nd.module_groupad.sdk.support;

import android.content.Context;

import com.nd.module_groupad.sdk.bean.Session;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.UUID;

public class DentryUploader {

    public static Dentry quickUpload(String filePath, String name)
            throws DaoException, ResourceException {
        Session session =  SessionManager.getInstance().refreshSession();

        Dentry dentry = new Dentry.DentryBuilder()
                .setName(name)
                .setPath(session.path)
                .setScope(1)
                .build();

        try {
            // UUID.fromString throws IllegalArgumentException when strSession is not in UUID form.
            dentry = dentry.quickUpload(filePath, 0, UUID.fromString(session.strSession));
        } catch (DaoException e) {
            // 403 时重新获取会话后再试一次
            if (e.getStatus().getCode() == 403) {
                // There is only one retry, made with a new session id; the dentry keeps the path
                // from the first session, and a second failure propagates.
                session = SessionManager.getInstance().refreshSession();
                dentry = dentry.quickUpload(filePath, 0, UUID.fromString(session.strSession));
            } else {
                throw e;
            }
        }

        return dentry;
    }

    public static void upload(Context context, String filePath, String name,
                              IDataProcessListener listener)
            throws ResourceException, DaoException {
        // Every upload first POSTs for a new session, and a failure there throws before any upload
        // starts.
        Session session = SessionManager.getInstance().refreshSession();

        Dentry dentry = new Dentry.DentryBuilder()
                .setName(name)
                .setPath(session.path)
                .setScope(1)
                .build();

        ExtendUploadData extendUploadData = new ExtendUploadData();
        // 设置过期天数为 0
        extendUploadData.setExpireDays(0);
        dentry.upload(filePath, extendUploadData, context,
                UUID.fromString(session.strSession), listener);
    }
}
