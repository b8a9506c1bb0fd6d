package com.nd.cloud.base.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Answers kept on disk as JSON, one file a key (the request's full url), in the app's cache
 * folder; a read that finds nothing or can't parse it gives null.
 */
public final class JsonDiskCache {
    /**
     * One instance is built from the first caller's application context.
     */
    private static JsonDiskCache sInstance;
    private final File mDir;

    private JsonDiskCache(Context context) {
        // Files live in the app's cache folder, which the system may clear, so reads must handle
        // null.
        mDir = new File(context.getCacheDir(), "co_json_cache");
    }

    public static synchronized JsonDiskCache getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new JsonDiskCache(context.getApplicationContext());
        }
        return sInstance;
    }

    public synchronized void put(String key, Object value) throws IOException {
        // The folder is made on the first put. If it cannot be made, put throws IOException.
        if (!mDir.isDirectory() && !mDir.mkdirs()) {
            throw new IOException("can't make " + mDir);
        }
        // The file is rewritten whole for each put of the same key.
        Files.write(file(key).toPath(), JsonUtil.serialize(value).getBytes(StandardCharsets.UTF_8));
    }

    public <T> T get(String key, Class<T> type) {
        String json = read(key);
        try {
            // A parse failure gives null, the same as a missing entry.
            return json == null ? null : JsonUtil.deserialize(type, json);
        } catch (IOException e) {
            return null;
        }
    }

    public <T> List<T> getArray(String key, Class<T> type) {
        String json = read(key);
        try {
            return json == null ? null : JsonUtil.deserializeArray(type, json);
        } catch (IOException e) {
            return null;
        }
    }

    private synchronized String read(String key) {
        File file = file(key);
        try {
            // A missing or unreadable file gives null.
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private File file(String key) {
        try {
            // The name is the hex SHA-256 of the key, so any url maps to one fixed file.
            // BigInteger drops leading zeros, so some names are shorter than 64 characters.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            return new File(mDir, new BigInteger(1, digest).toString(16));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
