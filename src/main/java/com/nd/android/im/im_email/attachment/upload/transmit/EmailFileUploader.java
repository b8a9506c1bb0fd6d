/*
 * Uploads one attachment synchronously through the transmit SDK and returns the resulting Dentry,
 * or null. createDentry checks that there is something to send. uploadFile then builds a public
 * sync upload task on the configured CS server, from the attachment's download URL to a path built
 * from its name, with md5 quick transmit and tokens from TokenProvider2.
 */
package com.nd.android.im.im_email.attachment.upload.transmit;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.im_email.attachment.model.Attachment2;
import com.nd.android.im.im_email.sdk.dataService.basic.config.EmailBizCmpConfig;
import com.nd.sdp.im.common.utils.encrypt.MD5ArithmeticUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.bean.Dentry;

import java.io.File;
import java.security.NoSuchAlgorithmException;

import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ISyncUploadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ISyncUploadTask;

public class EmailFileUploader {
    public EmailFileUploader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Throws IllegalArgumentException for a null file, and returns null without uploading when
     * both the download URL and the md5 are empty; ContentUploader treats that null as an upload
     * error.
     */
    public Dentry createDentry(Attachment2 file) {
        if (file == null) {
            throw new IllegalArgumentException("Can't create uploader: file is null");
        }

        final String localPath = file.getDownloadUrl();
        String fullMd5 = file.getMd5();

        Dentry result = null;

        if (!TextUtils.isEmpty(localPath) || !TextUtils.isEmpty(fullMd5)) {
            String csServerName = getServerName();
            result = uploadFile(file.self(), csServerName, buildRemotePath(file));
        }

        return result;
    }

    private Dentry uploadFile(Attachment2 file, String csServerName, String remotePath) {
        final String localPath = file.getDownloadUrl();
        String fullMd5 = file.getMd5();
        // When the attachment has no md5, one is derived by passing its download URL to
        // MD5ArithmeticUtils.getMd5 before quick transmit is set.
        if (TextUtils.isEmpty(fullMd5)) {
            // stays empty if the digest can't be computed
            fullMd5 = "";
            try {
                fullMd5 = MD5ArithmeticUtils.getMd5(file.getDownloadUrl());
            } catch (NoSuchAlgorithmException e) {
            }
        }
        ISyncUploadTaskBuilder builder = (ISyncUploadTaskBuilder) TransmitManager.taskBuilder(csServerName).forUpload()
                .sync()
                .setPublic();


        final ISyncUploadTask task = (ISyncUploadTask) builder.fromPath(localPath).toPath(remotePath)
                .quickTransmitBy(fullMd5)
                .getTokenBy(createTokenProvider())
                .build();

        // Any exception from submit is logged and swallowed, so callers see only a null Dentry.
        Dentry result = null;
        try {
            result = task.submit();
        } catch (Exception e) {
            Log.e("EmailFileUploader", "EmailFileUploader_Default, doUpload error: " + e);
        }

        return result;
    }

    private String getServerName() {
        return EmailBizCmpConfig.getInstance().getCsServerName();
    }

    /**
     * File.separator is "/" on Android, so a file named a.png maps to the remote path /a.png.
     */
    private String buildRemotePath(Attachment2 file) {
        return File.separator + file.getName();
    }

    private IGetToken createTokenProvider() {
        return new TokenProvider2();
    }
}
