/*
 * Stand-in for the transmit SDK's TransmitManager, which is outside code: builds uploads of local
 * files to the content service and finds tasks made in this process. An upload is a multipart
 * HTTP POST of the file to <base>/<service>/upload, where <base> is the system property
 * "transmit.cs.base_url"; the reply's JSON fields become the task's data ("dentry_id" its dentry
 * id), or, when the task has an after-upload hook (IDoAfterTransmit), what the hook makes of the
 * dentry id. Token providers are kept but not called: their interface belongs to the transmit SDK.
 * A download is an HTTP GET of <base>/<service>/download?dentryId=..[&size=..] written to the
 * task's local path; queryBuilder().byType(DOWNLOAD) finds the downloads made in this process.
 */
package nd.sdp.android.im.transmit_sdk;

import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.nd.smartcan.content.CsManager;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IDownloadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ISyncUploadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IUploadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IDownloadTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;

import rx.Observable;
import rx.subjects.ReplaySubject;

public final class TransmitManager {

    private static final Map<String, UploadTask> TASKS = new ConcurrentHashMap<>();
    private static final Map<String, DownloadTask> DOWNLOADS = new ConcurrentHashMap<>();

    private TransmitManager() {
    }

    public static TaskBuilder taskBuilder(String serviceName) {
        return new TaskBuilder(serviceName);
    }

    public static QueryBuilder queryBuilder() {
        return new QueryBuilder();
    }

    public static final class TaskBuilder {
        private final String mServiceName;

        TaskBuilder(String serviceName) {
            mServiceName = serviceName;
        }

        public UploadTaskBuilder forUpload() {
            return new UploadTaskBuilder(mServiceName);
        }

        public IDownloadTaskBuilder forDownload() {
            return new DownloadTaskBuilder(mServiceName);
        }
    }

    private static final class DownloadTaskBuilder implements IDownloadTaskBuilder {
        private final String mServiceName;
        private String mDentryId;
        private CsManager.CS_FILE_SIZE mSize;
        private String mToPath;
        private Object mTokenProvider;

        DownloadTaskBuilder(String serviceName) {
            mServiceName = serviceName;
        }

        @Override
        public IDownloadTaskBuilder fromDentryId(String dentryId) {
            mDentryId = dentryId;
            return this;
        }

        @Override
        public IDownloadTaskBuilder sizeOfPic(CsManager.CS_FILE_SIZE size) {
            mSize = size;
            return this;
        }

        @Override
        public IDownloadTaskBuilder toPath(String localPath) {
            mToPath = localPath;
            return this;
        }

        @Override
        public IDownloadTaskBuilder getTokenBy(Object tokenProvider) {
            mTokenProvider = tokenProvider;
            return this;
        }

        @Override
        public IDownloadTask build() {
            return new DownloadTask(this);
        }
    }

    public static final class UploadTaskBuilder implements IUploadTaskBuilder {
        private final String mServiceName;
        private String mFromPath;
        private String mToPath;
        private String mMd5;
        private String mGroup;
        private boolean mPublic;
        private Object mTokenProvider;
        private Object mAfterUpload;

        UploadTaskBuilder(String serviceName) {
            mServiceName = serviceName;
        }

        @Override
        public UploadTaskBuilder fromPath(String localPath) {
            mFromPath = localPath;
            return this;
        }

        @Override
        public UploadTaskBuilder toPath(String remotePath) {
            mToPath = remotePath;
            return this;
        }

        /** The file's md5, sent so the service can reuse content it already holds. */
        @Override
        public UploadTaskBuilder quickTransmitBy(String md5) {
            mMd5 = md5;
            return this;
        }

        @Override
        public UploadTaskBuilder setPublic() {
            mPublic = true;
            return this;
        }

        @Override
        public UploadTaskBuilder groupBy(String group) {
            mGroup = group;
            return this;
        }

        @Override
        public UploadTaskBuilder getTokenBy(Object tokenProvider) {
            mTokenProvider = tokenProvider;
            return this;
        }

        @Override
        public UploadTaskBuilder doAfterUpload(Object afterUpload) {
            mAfterUpload = afterUpload;
            return this;
        }

        @Override
        public IUploadTask build() {
            return new UploadTask(this);
        }

        /** An upload that runs on the caller's thread and returns the stored file's dentry. */
        public ISyncUploadTaskBuilder sync() {
            return new SyncUploadTaskBuilder(this);
        }
    }

    /** Told of the bytes sent so far while a file is posted. */
    interface Sent {
        void sent(long bytes);
    }

    /** The local file that the upload names; an IOException when there is none. */
    static File source(UploadTaskBuilder spec) throws IOException {
        if (TextUtils.isEmpty(spec.mFromPath) || !new File(spec.mFromPath).isFile()) {
            throw new IOException("no file to upload: " + spec.mFromPath);
        }
        return new File(spec.mFromPath);
    }

    /** <base>/<service>/<action>, <base> being the system property transmit.cs.base_url. */
    private static Uri.Builder serviceUri(String serviceName, String action) throws IOException {
        String base = System.getProperty("transmit.cs.base_url");
        if (TextUtils.isEmpty(base)) {
            throw new IOException("system property transmit.cs.base_url is not set");
        }
        return Uri.parse(base).buildUpon().appendPath(serviceName).appendPath(action);
    }

    /**
     * Posts the file as multipart form data to <base>/<service>/upload with the spec's path, scope,
     * md5 and group, telling sent (when given) of each chunk; the JSON reply is read as replyType.
     */
    static <T> T post(UploadTaskBuilder spec, File file, Class<T> replyType, Sent sent) throws IOException {
        Uri.Builder uri = serviceUri(spec.mServiceName, "upload")
                .appendQueryParameter("path", spec.mToPath == null ? "/" + file.getName() : spec.mToPath)
                .appendQueryParameter("scope", spec.mPublic ? "1" : "0");
        if (!TextUtils.isEmpty(spec.mMd5)) {
            uri.appendQueryParameter("md5", spec.mMd5);
        }
        if (!TextUtils.isEmpty(spec.mGroup)) {
            uri.appendQueryParameter("group", spec.mGroup);
        }
        String boundary = "----" + UUID.randomUUID();
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setChunkedStreamingMode(64 * 1024);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream raw = connection.getOutputStream(); InputStream in = new FileInputStream(file)) {
                DataOutputStream out = new DataOutputStream(raw);
                out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                byte[] buffer = new byte[64 * 1024];
                long total = 0;
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    total += read;
                    if (sent != null) {
                        sent.sent(total);
                    }
                }
                out.writeBytes("\r\n--" + boundary + "--\r\n");
                out.flush();
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("upload failed with HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                        .readValue(in, replyType);
            }
        } finally {
            connection.disconnect();
        }
    }

    public static final class QueryBuilder {
        private String mTaskId;
        private TransmitType mType;
        private String mDentryId;
        private String mLocalPath;

        QueryBuilder() {
        }

        public QueryBuilder byTaskId(String taskId) {
            mTaskId = taskId;
            return this;
        }

        public QueryBuilder byType(TransmitType type) {
            mType = type;
            return this;
        }

        public QueryBuilder andDentryId(String dentryId) {
            mDentryId = dentryId;
            return this;
        }

        public QueryBuilder andLocalPath(String localPath) {
            mLocalPath = localPath;
            return this;
        }

        /**
         * The latest state of each download made in this process that matches the dentry id and
         * local path given (all when not given); one list, then completion. Uploads are not
         * listed.
         */
        public Observable<List<ITransmitTaskInfo>> queryInfo() {
            List<ITransmitTaskInfo> result = new ArrayList<>();
            if (mType == null || mType == TransmitType.DOWNLOAD) {
                for (DownloadTask task : DOWNLOADS.values()) {
                    if ((mDentryId == null || mDentryId.equals(task.mSpec.mDentryId))
                            && (TextUtils.isEmpty(mLocalPath) || mLocalPath.equals(task.mSpec.mToPath))) {
                        result.add(task.mLatest);
                    }
                }
            }
            return Observable.just(result);
        }

        /** The task with the id made in this process, or null (one item, then completion). */
        public Observable<IUploadTask> queryLocalTask() {
            return Observable.<IUploadTask>just(mTaskId == null ? null : TASKS.get(mTaskId));
        }
    }

    private static final class UploadTask implements IUploadTask, IUploadTask.TaskBean {
        private final String mId = UUID.randomUUID().toString();
        private final UploadTaskBuilder mSpec;
        // replays the latest state, so a task followed after it ended still tells how it ended
        private final ReplaySubject<IUploadTaskInfo> mState = ReplaySubject.createWithSize(1);
        private volatile boolean mSubmitted;
        private volatile Object mTokenProvider;

        UploadTask(UploadTaskBuilder spec) {
            mSpec = spec;
            mTokenProvider = spec.mTokenProvider;
            TASKS.put(mId, this);
        }

        @Override
        public void setToken(Object tokenProvider) {
            mTokenProvider = tokenProvider;
        }

        @Override
        public synchronized String submit() throws Exception {
            final File file = source(mSpec);
            if (!mSubmitted) {
                mSubmitted = true;
                mState.onNext(new Info(TransmitStatus.TRANSMITTING, 0, file.length(), 0, null, null, null));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        upload(file);
                    }
                }, "upload-" + mId).start();
            }
            return mId;
        }

        @Override
        public TaskBean getBean() {
            return this;
        }

        @Override
        public Observable<IUploadTaskInfo> asObservable() {
            return mState.asObservable();
        }

        private void upload(File file) {
            final long total = file.length();
            final long start = System.currentTimeMillis();
            try {
                Map<?, ?> reply = post(mSpec, file, Map.class, new Sent() {
                    @Override
                    public void sent(long bytes) {
                        mState.onNext(new Info(TransmitStatus.TRANSMITTING, bytes, total, speed(bytes, start),
                                null, null, null));
                    }
                });
                Object dentryId = reply == null ? null : reply.get("dentry_id");
                String id = dentryId == null ? null : dentryId.toString();
                Object data = mSpec.mAfterUpload instanceof IDoAfterTransmit
                        ? ((IDoAfterTransmit<?>) mSpec.mAfterUpload).doAfterTransmit(id) : reply;
                mState.onNext(new Info(TransmitStatus.SUCCESS, total, total, speed(total, start), data, id, null));
            } catch (Exception e) {
                mState.onNext(new Info(TransmitStatus.FAIL, 0, total, 0, null, null, e));
            } finally {
                mState.onCompleted();
            }
        }

        private static long speed(long bytes, long start) {
            long millis = Math.max(1, System.currentTimeMillis() - start);
            return bytes * 1000 / millis;
        }
    }

    private static final class DownloadTask implements IDownloadTask, IDownloadTask.TaskBean {
        private final String mId = UUID.randomUUID().toString();
        private final DownloadTaskBuilder mSpec;
        private final ReplaySubject<ITransmitTaskInfo> mState = ReplaySubject.createWithSize(1);
        private volatile DownloadInfo mLatest;
        private volatile boolean mSubmitted;

        DownloadTask(DownloadTaskBuilder spec) {
            mSpec = spec;
            mLatest = new DownloadInfo(TransmitStatus.TRANSMITTING, 0, 0, spec.mToPath);
        }

        @Override
        public synchronized String submit() throws Exception {
            if (TextUtils.isEmpty(mSpec.mDentryId) || TextUtils.isEmpty(mSpec.mToPath)) {
                throw new IOException("a download needs a dentry id and a local path");
            }
            if (!mSubmitted) {
                mSubmitted = true;
                DOWNLOADS.put(mId, this);
                publish(mLatest);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        download();
                    }
                }, "download-" + mId).start();
            }
            return mId;
        }

        @Override
        public TaskBean getBean() {
            return this;
        }

        @Override
        public Observable<ITransmitTaskInfo> asObservable() {
            return mState.asObservable();
        }

        private void publish(DownloadInfo info) {
            mLatest = info;
            mState.onNext(info);
        }

        private void download() {
            HttpURLConnection connection = null;
            File target = new File(mSpec.mToPath);
            File part = new File(mSpec.mToPath + ".part");
            try {
                Uri.Builder uri = serviceUri(mSpec.mServiceName, "download")
                        .appendQueryParameter("dentryId", mSpec.mDentryId);
                if (mSpec.mSize != null) {
                    uri.appendQueryParameter("size", String.valueOf(mSpec.mSize.getSize()));
                }
                connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("download failed with HTTP " + code);
                }
                long total = Math.max(0, connection.getContentLength());
                File dir = target.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                long received = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[64 * 1024];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                        received += read;
                        if (total > 0 && received < total) {
                            publish(new DownloadInfo(TransmitStatus.TRANSMITTING, received, total, mSpec.mToPath));
                        }
                    }
                }
                if ((target.exists() && !target.delete()) || !part.renameTo(target)) {
                    throw new IOException("cannot write " + target);
                }
                publish(new DownloadInfo(TransmitStatus.SUCCESS, received, received, mSpec.mToPath));
                mState.onCompleted();
            } catch (Exception e) {
                part.delete();
                mLatest = new DownloadInfo(TransmitStatus.FAIL, 0, 0, mSpec.mToPath);
                mState.onError(e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    private static final class DownloadInfo implements ITransmitTaskInfo {
        private final TransmitStatus mStatus;
        private final long mProgress;
        private final long mTotal;
        private final String mLocalPath;

        DownloadInfo(TransmitStatus status, long progress, long total, String localPath) {
            mStatus = status;
            mProgress = progress;
            mTotal = total;
            mLocalPath = localPath;
        }

        @Override
        public TransmitStatus getTransmitStatus() {
            return mStatus;
        }

        @Override
        public long getProgress() {
            return mProgress;
        }

        @Override
        public long getTotal() {
            return mTotal;
        }

        @Override
        public String getLocalPath() {
            return mLocalPath;
        }
    }

    private static final class Info implements IUploadTaskInfo {
        private final TransmitStatus mStatus;
        private final long mProgress;
        private final long mTotal;
        private final long mSpeed;
        private final Object mData;
        private final String mDentryId;
        private final Throwable mError;
        private final long mTime = System.currentTimeMillis();

        Info(TransmitStatus status, long progress, long total, long speed, Object data, String dentryId,
             Throwable error) {
            mStatus = status;
            mProgress = progress;
            mTotal = total;
            mSpeed = speed;
            mData = data;
            mDentryId = dentryId;
            mError = error;
        }

        @Override
        public TransmitStatus getTransmitStatus() {
            return mStatus;
        }

        @Override
        public Throwable getError() {
            return mError;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getData() {
            return (T) mData;
        }

        @Override
        public long getProgress() {
            return mProgress;
        }

        @Override
        public long getTotal() {
            return mTotal;
        }

        @Override
        public long getSpeed() {
            return mSpeed;
        }

        @Override
        public String getDentryId() {
            return mDentryId;
        }

        @Override
        public long getLastUpdateTime() {
            return mTime;
        }
    }
}
