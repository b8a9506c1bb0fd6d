package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;

import com.nd.android.resource.cipher.AesCipher;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Fetches a media file and stores it encrypted with the app's flag as key, so it plays only in the
 * app (the player decrypts it with the same cipher).
 */
public class EncryptResEmitter extends ResEmitter {

    private final String mEncryptFlag;

    public EncryptResEmitter(Context context, DownloadResource resource, String encryptFlag) {
        super(context, resource);
        mEncryptFlag = encryptFlag;
    }

    @Override
    protected OutputStream open(File target) throws IOException {
        // Only what reaches the file is encrypted. The sizes that copy records count the bytes
        // received from the network.
        return new AesCipher(mEncryptFlag).encrypt(new FileOutputStream(target));
    }
}
