package com.nd.android.sdp.dm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.util.Pair;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Stand-in for the SDP download manager, which is outside code. Downloads run on a small thread
 * pool with HttpURLConnection (resuming a partial file with a Range request), progress and
 * results go to the registered listeners on the main thread, and every download's record (URL,
 * MD5, file, sizes, state) is kept in a SQLite table so it can be looked up later.
 */
public enum DownloadManager implements IDownloadManager {
    INSTANCE;

    private static final String TAG = "DownloadManager";
    private static final String TABLE = "downloads";

    private final DownloadObserver observer = new DownloadObserver();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /** URL -> running task. */
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private Helper helper;
    private Context appContext;

    public synchronized void init(Context context) {
        if (helper == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            helper = new Helper(appContext);
        }
    }

    public void registerDownloadListener(Context context, DownloadObserver.OnDownloadLisener listener) {
        init(context);
        observer.register(listener);
    }

    public void unregisterDownloadListener(DownloadObserver.OnDownloadLisener listener) {
        observer.unregister(listener);
    }

    public void start(Context context, String url, DownloadOptions options) {
        start(context, url, null, options);
    }

    /** Starts (or resumes) the download of url; the md5, when given, is stored with the record. */
    public void start(Context context, String url, String md5, DownloadOptions options) {
        init(context);
        if (url == null || url.isEmpty() || tasks.containsKey(url)) {
            return;
        }
        BaseDownloadInfo old = query(url);
        File target = targetFile(url, options, old);
        if (old != null && old.getState() == State.FINISHED && target.exists()
                && (options == null || !options.isForceOverride())) {
            observer.notifyComplete(url);
            return;
        }
        if (old == null || !target.getAbsolutePath().equals(old.getFilePath())) {
            if (options != null && options.isForceOverride()) {
                target.delete();
            }
            save(url, md5, target.getAbsolutePath(), State.WAITING, 0, 0);
        } else if (md5 != null && !md5.isEmpty()) {
            save(url, md5, old.getFilePath(), State.WAITING, old.getCurrentSize(), old.getTotalSize());
        }
        Task task = new Task(url, target, options);
        tasks.put(url, task);
        executor.execute(task);
    }

    public void pause(Context context, String url) {
        init(context);
        Task task = url == null ? null : tasks.get(url);
        if (task != null) {
            task.stop = State.PAUSING;
        }
    }

    public void cancel(Context context, String url) {
        init(context);
        if (url == null) {
            return;
        }
        Task task = tasks.get(url);
        if (task != null) {
            task.stop = State.CANCEL;
            return;
        }
        BaseDownloadInfo info = query(url);
        if (info != null) {
            if (info.getState() != State.FINISHED && info.getFilePath() != null) {
                new File(info.getFilePath()).delete();
            }
            delete(url);
        }
        observer.notifyCancel(url);
    }

    /** The stored record of url copied into a new object of the given class, or null. */
    public <T extends BaseDownloadInfo> T getDownloadInfo(Context context, Class<T> clazz, String url)
            throws IllegalAccessException, InstantiationException {
        init(context);
        BaseDownloadInfo info = query(url);
        if (info == null) {
            return null;
        }
        T out = clazz.newInstance();
        out.fill(info.getUrl(), info.getMd5(), info.getFilePath(), info.getState(),
                info.getCurrentSize(), info.getTotalSize());
        return out;
    }

    @Override
    public <T extends BaseDownloadInfo> ArrayMap<String, IDownloadInfo> getDownloadInfos(Context context, Class<T> clazz,
            String... urls) throws IllegalAccessException, InstantiationException {
        ArrayMap<String, IDownloadInfo> infos = new ArrayMap<>();
        for (String url : urls) {
            T info = getDownloadInfo(context, clazz, url);
            if (info != null) {
                infos.put(url, info);
            }
        }
        return infos;
    }

    /** Emits (true, record) when url has a record, else (false, null); runs on the io scheduler. */
    public <T extends BaseDownloadInfo> Observable<Pair<Boolean, IDownloadInfo>> getDownloadInfoObs(
            final Context context, final Class<T> clazz, final String url) {
        return Observable.fromCallable(new Callable<Pair<Boolean, IDownloadInfo>>() {
            @Override
            public Pair<Boolean, IDownloadInfo> call() throws Exception {
                IDownloadInfo info = getDownloadInfo(context, clazz, url);
                return Pair.create(info != null, info);
            }
        }).subscribeOn(Schedulers.io());
    }

    /** Emits (true, file) for a finished download with this MD5 whose file still exists. */
    public Observable<Pair<Boolean, File>> getDownloadedFileObs(final Context context, final String md5) {
        return Observable.fromCallable(new Callable<Pair<Boolean, File>>() {
            @Override
            public Pair<Boolean, File> call() {
                init(context);
                SQLiteDatabase db = db();
                if (db != null && md5 != null) {
                    Cursor c = db.query(TABLE, new String[]{"file_path"}, "md5 = ? AND state = ?",
                            new String[]{md5, State.FINISHED.name()}, null, null, null);
                    try {
                        while (c.moveToNext()) {
                            File f = new File(c.getString(0));
                            if (f.exists()) {
                                return Pair.create(true, f);
                            }
                        }
                    } finally {
                        c.close();
                    }
                }
                return Pair.create(false, null);
            }
        }).subscribeOn(Schedulers.io());
    }

    private File targetFile(String url, DownloadOptions options, BaseDownloadInfo old) {
        String dir = options == null ? null : options.getParentDirPath();
        String name = options == null ? null : options.getFileName();
        if ((dir == null || name == null) && old != null && old.getFilePath() != null) {
            File f = new File(old.getFilePath());
            dir = dir == null ? f.getParent() : dir;
            name = name == null ? f.getName() : name;
        }
        if (dir == null) {
            File ext = appContext == null ? null : appContext.getExternalFilesDir("download");
            dir = ext != null ? ext.getAbsolutePath()
                    : appContext != null ? new File(appContext.getFilesDir(), "download").getAbsolutePath() : ".";
        }
        if (name == null || name.isEmpty()) {
            String last = Uri.parse(url).getLastPathSegment();
            name = last == null || last.isEmpty() ? String.valueOf(url.hashCode()) : last;
        }
        return new File(dir, name);
    }

    private static String withParams(String url, DownloadOptions options) {
        if (options == null || options.getUrlParams().isEmpty()) {
            return url;
        }
        Uri.Builder b = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : options.getUrlParams().entrySet()) {
            b.appendQueryParameter(e.getKey(), e.getValue());
        }
        return b.build().toString();
    }

    private final class Task implements Runnable {
        final String url;
        final File file;
        final DownloadOptions options;
        volatile State stop;

        Task(String url, File file, DownloadOptions options) {
            this.url = url;
            this.file = file;
            this.options = options;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                long have = file.exists() ? file.length() : 0;
                conn = (HttpURLConnection) new URL(withParams(url, options)).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (have > 0) {
                    conn.setRequestProperty("Range", "bytes=" + have + "-");
                }
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    finishWithError(code);
                    return;
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    have = 0;
                }
                long length = conn.getContentLength();
                long total = length < 0 ? 0 : have + length;
                updateState(State.DOWNLOADING, have, total);
                long current = have;
                long lastTime = SystemClock.elapsedRealtime();
                long lastBytes = current;
                try (InputStream in = conn.getInputStream();
                     RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    out.setLength(have);
                    out.seek(have);
                    byte[] buf = new byte[16 * 1024];
                    int n;
                    while (stop == null && (n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        current += n;
                        long now = SystemClock.elapsedRealtime();
                        if (now - lastTime >= 300) {
                            long speed = (current - lastBytes) * 1000 / Math.max(1, now - lastTime);
                            lastTime = now;
                            lastBytes = current;
                            updateState(State.DOWNLOADING, current, total);
                            observer.notifyProgress(url, current, total, speed);
                        }
                    }
                }
                tasks.remove(url);
                if (stop == State.PAUSING) {
                    updateState(State.PAUSING, current, total);
                    observer.notifyPause(url);
                } else if (stop == State.CANCEL) {
                    file.delete();
                    delete(url);
                    observer.notifyCancel(url);
                } else {
                    updateState(State.FINISHED, current, total == 0 ? current : total);
                    observer.notifyProgress(url, current, total == 0 ? current : total, 0);
                    runOpenAction();
                    observer.notifyComplete(url);
                }
            } catch (IOException e) {
                Log.w(TAG, "download failed: " + url, e);
                finishWithError(0);
            } finally {
                tasks.remove(url);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        private void finishWithError(int httpState) {
            tasks.remove(url);
            BaseDownloadInfo info = query(url);
            updateState(State.ERROR, info == null ? 0 : info.getCurrentSize(), info == null ? 0 : info.getTotalSize());
            observer.notifyError(url, httpState);
        }

        private void updateState(State state, long current, long total) {
            BaseDownloadInfo info = query(url);
            save(url, info == null ? null : info.getMd5(), file.getAbsolutePath(), state, current, total);
        }

        private void runOpenAction() {
            Class<?> action = options == null ? null : options.getOpenAction();
            if (action == null || appContext == null) {
                return;
            }
            try {
                final Object opener = action.newInstance();
                final java.lang.reflect.Method open = action.getMethod("open", Context.class, String.class);
                new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            open.invoke(opener, appContext, file.getAbsolutePath());
                        } catch (Exception e) {
                            Log.w(TAG, "open action failed for " + file, e);
                        }
                    }
                });
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "unusable open action " + action, e);
            }
        }
    }

    private synchronized SQLiteDatabase db() {
        return helper == null ? null : helper.getWritableDatabase();
    }

    private BaseDownloadInfo query(String url) {
        SQLiteDatabase db = db();
        if (db == null || url == null) {
            return null;
        }
        Cursor c = db.query(TABLE, new String[]{"url", "md5", "file_path", "state", "current_size", "total_size"},
                "url = ?", new String[]{url}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            BaseDownloadInfo info = new BaseDownloadInfo();
            info.fill(c.getString(0), c.getString(1), c.getString(2), State.valueOf(c.getString(3)),
                    c.getLong(4), c.getLong(5));
            return info;
        } finally {
            c.close();
        }
    }

    private void save(String url, String md5, String path, State state, long current, long total) {
        SQLiteDatabase db = db();
        if (db == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("url", url);
        cv.put("md5", md5);
        cv.put("file_path", path);
        cv.put("state", state.name());
        cv.put("current_size", current);
        cv.put("total_size", total);
        db.insertWithOnConflict(TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void delete(String url) {
        SQLiteDatabase db = db();
        if (db != null) {
            db.delete(TABLE, "url = ?", new String[]{url});
        }
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "sdp_download_manager.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, md5 TEXT, file_path TEXT, state TEXT,"
                    + " current_size INTEGER, total_size INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
