// Stand-in for the SmartCan content service's Dentry model (outside code): a file entry of the
// content service (CS) together with the calls that store and fetch its content. Requests go to the
// CS base URL configured for CsManager, with the caller's session as query parameter:
//   POST {cs}upload?session=..                    multipart: file + path, name, scope, expireDays
//   POST {cs}dentries/actions/quick?session=..    JSON: path, name, scope, md5, expire_days
//   GET  {cs}download?dentryId=..[&size=..]
// Answers are dentry JSON objects, mapped with the served Jackson.
package com.nd.smartcan.content.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Dentry {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Set<String> RUNNING_DOWNLOADS = ConcurrentHashMap.newKeySet();

    @JsonProperty("dentry_id")
    private UUID dentryId;
    @JsonProperty("path")
    private String path;
    @JsonProperty("name")
    private String name;
    @JsonProperty("scope")
    private int scope;

    public UUID getDentryId() {
        return dentryId;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getScope() {
        return scope;
    }

    public static class DentryBuilder {
        private final Dentry dentry = new Dentry();

        public DentryBuilder setDentryId(UUID dentryId) {
            dentry.dentryId = dentryId;
            return this;
        }

        public DentryBuilder setPath(String path) {
            dentry.path = path;
            return this;
        }

        public DentryBuilder setName(String name) {
            dentry.name = name;
            return this;
        }

        /** Access scope of the stored file (e.g. 1 = public). */
        public DentryBuilder setScope(int scope) {
            dentry.scope = scope;
            return this;
        }

        public Dentry build() {
            return dentry;
        }
    }

    /** Stores the file by its MD5 if the CS already has that content; null when it has not. */
    public Dentry quickUpload(String filePath, int expireDays, UUID session) throws DaoException {
        return quickUploadByMd5(md5Of(new File(filePath)), expireDays, session);
    }

    /** Creates this entry from content the CS already holds (by MD5); null when it has none. */
    public Dentry quickUploadByMd5(String md5, int expireDays, UUID session) throws DaoException {
        ClientResource resource = new ClientResource(CsManager.appendQuery(
                CsManager.getCsDownPreHost() + "dentries/actions/quick", "session", session));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("path", path);
        body.put("name", name);
        body.put("scope", scope);
        body.put("md5", md5);
        body.put("expire_days", expireDays);
        resource.addField(body);
        try {
            return resource.post(Dentry.class);
        } catch (ResourceException e) {
            if (e.getStatus() != null && e.getStatus().getCode() == 404) {
                return null;
            }
            throw new DaoException(e);
        }
    }

    /**
     * Uploads the file in the background as this entry. The listener gets (upload URL, filePath,
     * false, ...) callbacks; on success the result is the server's dentry JSON.
     */
    public void upload(final String filePath, ExtendUploadData data, Context context, UUID session,
                       final IDataProcessListener listener) throws DaoException {
        final File file = new File(filePath == null ? "" : filePath);
        if (!file.isFile()) {
            throw new DaoException(400, "no such file: " + filePath);
        }
        if (session == null) {
            throw new DaoException(400, "no upload session");
        }
        final String url = CsManager.appendQuery(CsManager.getCsDownPreHost() + "upload", "session", session);
        final Map<String, String> fields = new LinkedHashMap<>();
        fields.put("path", path);
        fields.put("name", name != null ? name : file.getName());
        fields.put("scope", String.valueOf(scope));
        fields.put("expireDays", String.valueOf(data == null ? 0 : data.getExpireDays()));
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                listener.onNotifyBeginExecute(url, filePath, false);
                try {
                    String answer = CsManager.uploadFile(url, file, fields, new CsManager.TransferProgress() {
                        @Override
                        public void onProgress(long done, long total) {
                            listener.onNotifyProgress(url, filePath, false, done, total);
                        }
                    });
                    listener.onNotifyPostExecute(url, filePath, false, answer);
                } catch (ResourceException e) {
                    listener.onNotifyPostFail(url, filePath, false, e);
                }
            }
        });
    }

    /**
     * Downloads the content of dentry (the rendition of the given size when size > 0) to localPath
     * in the background. The listener gets (download URL, localPath, true, ...) callbacks; the
     * result is the local File. A second download to a path still being written fails at once.
     *
     * @param thumb   ask for the image rendition even when size is 0 (smallest rendition)
     * @param session session of the caller for non-public files, may be null
     * @param extra   further query parameters to add, may be null
     * @param context not needed by this implementation, may be null
     */
    public static void download(final String localPath, Dentry dentry, int size, boolean thumb, UUID session,
                                final IDataProcessListener listener, Map<String, String> extra, Context context)
            throws DaoException {
        String url = CsManager.getDownCsUrlByRange(String.valueOf(dentry.getDentryId()), null,
                session == null ? null : session.toString(),
                size > 0 ? String.valueOf(size) : thumb ? CsManager.CS_FILE_SIZE.SIZE_80.toString() : null,
                null, null, null);
        if (extra != null) {
            for (Map.Entry<String, String> e : extra.entrySet()) {
                url = CsManager.appendQuery(url, e.getKey(), e.getValue());
            }
        }
        final String remote = url;
        if (!RUNNING_DOWNLOADS.add(localPath)) {
            listener.onNotifyPostFail(remote, localPath, true,
                    new IllegalStateException("already downloading to " + localPath));
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                listener.onNotifyBeginExecute(remote, localPath, true);
                try {
                    File f = CsManager.downloadFile(remote, new File(localPath), new CsManager.TransferProgress() {
                        @Override
                        public void onProgress(long done, long total) {
                            listener.onNotifyProgress(remote, localPath, true, done, total);
                        }
                    });
                    RUNNING_DOWNLOADS.remove(localPath);
                    listener.onNotifyPostExecute(remote, localPath, true, f);
                } catch (ResourceException e) {
                    RUNNING_DOWNLOADS.remove(localPath);
                    listener.onNotifyPostFail(remote, localPath, true, e);
                }
            }
        });
    }

    static String md5Of(File file) throws DaoException {
        try {
            return MD5.getFileMD5(file);
        } catch (IOException e) {
            throw new DaoException(400, "cannot read " + file + ": " + e.getMessage());
        }
    }
}
