// Stand-in for the SmartCan content service's CSClient (outside code): background uploads and
// downloads against one CS service ("server name") at the CS base URL configured for CsManager.
// Every request carries the token its IGetToken supplies (token, policy, expireAt parameters):
//   POST {cs}{server}/upload?path=..           multipart file
//   POST {cs}{server}/dentries/actions/quick   JSON: path, md5
//   GET  {cs}{server}/download?dentryId=..[&size=..][&ext=..]
// Tasks are identified by the id the start call returns and can be stopped/paused (= cancelled).
package com.nd.smartcan.content.obj;

import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class CSClient {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Map<String, Future<?>> TASKS = new ConcurrentHashMap<>();

    private CSClient() {
    }

    /**
     * Creates remotePath from content the CS already holds with the local file's MD5; null when
     * it holds none (the file must then be uploaded).
     *
     * @param sessionProvider not used: access is by the token of tokenGetter
     */
    public static Dentry tryQuickUploadByMd5(String serverName, String localPath, String remotePath, int mode,
                                             IGetToken tokenGetter, Object sessionProvider) throws Exception {
        String md5 = MD5.getFileMD5(new File(localPath));
        String url = withToken(base(serverName) + "dentries/actions/quick", tokenGetter,
                IGetToken.TokenType.UPLOAD_QUICK, remotePath, null);
        ClientResource resource = new ClientResource(url);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("path", remotePath);
        body.put("md5", md5);
        body.put("scope", mode);
        resource.addField(body);
        try {
            return resource.post(Dentry.class);
        } catch (ResourceException e) {
            if (e.getStatus() != null && e.getStatus().getCode() == 404) {
                return null;
            }
            throw e;
        }
    }

    /** Starts an upload of localPath to remotePath; returns the task id. */
    public static String upload(String serverName, final String localPath, final String remotePath, final String params,
                                int mode, final IUploadProcessListener listener, final IGetToken tokenGetter,
                                Object sessionProvider) {
        final String base = base(serverName);
        final String taskId = UUID.randomUUID().toString();
        start(taskId, new Runnable() {
            @Override
            public void run() {
                try {
                    String url = withToken(CsManager.appendQuery(base + "upload", "path", remotePath), tokenGetter,
                            IGetToken.TokenType.UPLOAD_NORMAL, remotePath, params);
                    String answer = CsManager.uploadFile(url, new File(localPath), null, new CsManager.TransferProgress() {
                        @Override
                        public void onProgress(long done, long total) {
                            listener.onNotifyProgress(taskId, done, total, total > 0 ? done * 100f / total : 0f);
                        }
                    });
                    listener.onNotifySuccess(taskId, ClientResourceUtils.stringToObj(answer, Dentry.class));
                } catch (Exception e) {
                    listener.onNotifyFail(taskId, e);
                } finally {
                    finished(taskId);
                }
            }
        });
        return taskId;
    }

    /**
     * Starts a download of the file dentryId into localPath (a directory: the file is named by
     * the dentry id); size > 0 asks for that image rendition. Returns the task id.
     */
    public static String downloadById(String serverName, final UUID dentryId, final String localPath,
                                      final String params, final int size, final IDownLoadProcessListener listener,
                                      final IGetToken tokenGetter, Object sessionProvider) {
        final String base = base(serverName);
        final String taskId = UUID.randomUUID().toString();
        start(taskId, new Runnable() {
            @Override
            public void run() {
                try {
                    String url = downloadUrl(base, dentryId, size, null, tokenGetter, params);
                    File target = new File(localPath);
                    if (target.isDirectory()) {
                        target = new File(target, dentryId.toString());
                    }
                    File f = CsManager.downloadFile(url, target, new CsManager.TransferProgress() {
                        @Override
                        public void onProgress(long done, long total) {
                            listener.onNotifyProgress(taskId, done, total, total > 0 ? done * 100f / total : 0f);
                        }
                    });
                    listener.onNotifySuccess(taskId, f);
                } catch (Exception e) {
                    listener.onNotifyFail(taskId, e);
                } finally {
                    finished(taskId);
                }
            }
        });
        return taskId;
    }

    /** Address (with token) of the file dentryId, optionally of a rendition size and format. */
    public static String getDownloadUrlByDentryId(String serverName, UUID dentryId, int size, String ext,
                                                  IGetToken tokenGetter, Object sessionProvider) throws Exception {
        return downloadUrl(base(serverName), dentryId, size, ext, tokenGetter, null);
    }

    /** Same as the UUID form, with the dentry id as text. */
    public static String getDownloadUrlByDentryId(String serverName, String dentryId, int size, String ext,
                                                  IGetToken tokenGetter, Object sessionProvider) throws Exception {
        return getDownloadUrlByDentryId(serverName, UUID.fromString(dentryId), size, ext, tokenGetter, sessionProvider);
    }

    /** Cancels the task; false when no such task is running. */
    public static boolean stop(String taskId) {
        Future<?> f = taskId == null ? null : TASKS.remove(taskId);
        return f != null && f.cancel(true);
    }

    /** Transfers are not resumable here, so pausing cancels the task like stop. */
    public static boolean pause(String taskId) {
        return stop(taskId);
    }

    private static void start(String taskId, Runnable task) {
        synchronized (TASKS) {
            TASKS.put(taskId, EXECUTOR.submit(task));
        }
    }

    private static void finished(String taskId) {
        synchronized (TASKS) {
            TASKS.remove(taskId);
        }
    }

    private static String downloadUrl(String base, UUID dentryId, int size, String ext, IGetToken tokenGetter,
                                      String params) throws Exception {
        String url = CsManager.appendQuery(base + "download", "dentryId", dentryId);
        url = CsManager.appendQuery(url, "size", size > 0 ? size : null);
        url = CsManager.appendQuery(url, "ext", ext);
        return withToken(url, tokenGetter, IGetToken.TokenType.DOWNLOAD_ID, null,
                dentryId == null ? null : dentryId.toString(), params);
    }

    private static String withToken(String url, IGetToken tokenGetter, IGetToken.TokenType type, String path,
                                    String params) throws Exception {
        return withToken(url, tokenGetter, type, path, null, params);
    }

    private static String withToken(String url, IGetToken tokenGetter, IGetToken.TokenType type, String path,
                                    String dentryId, String params) throws Exception {
        TokenInfo token = tokenGetter == null ? null : tokenGetter.getToken(type, path, dentryId, params);
        if (token == null) {
            return url;
        }
        url = CsManager.appendQuery(url, "token", token.token);
        url = CsManager.appendQuery(url, "policy", token.policy);
        return CsManager.appendQuery(url, "expireAt", token.expireAt);
    }

    private static String base(String serverName) {
        String host = CsManager.getCsDownPreHost();
        return serverName == null || serverName.isEmpty() ? host : host + serverName + "/";
    }
}
