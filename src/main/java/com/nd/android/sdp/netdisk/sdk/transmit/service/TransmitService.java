package com.nd.android.sdp.netdisk.sdk.transmit.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.netdisk.sdk.common.db.UDataBase;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.TransmitListener;
import com.nd.android.sdp.netdisk.sdk.transmit.TransmitRepository;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.dao.TransmitDao;
import com.nd.android.sdp.netdisk.sdk.transmit.task.TransmitTask;
import com.nd.android.sdp.netdisk.sdk.transmit.transmitter.DownloadTransmitter;
import com.nd.android.sdp.netdisk.sdk.transmit.transmitter.UploadTransmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The net disk's transmit queue: it runs uploads and downloads (at most {@link #MAX_RUNNING} at a
 * time, the rest wait in order), keeps every transfer's state in table_transmit of the user's
 * database, and tells its listeners about state, progress, results and failures on the main
 * thread.
 */
public class TransmitService implements TransmitRepository, TransmitTask.TransmitListener {

    private static final String TAG = "TransmitService";
    /**
     * Upper bound on the size of running. startNext fills free places from waiting.
     */
    static final int MAX_RUNNING = 3;

    /**
     * Copy-on-write, so posted notifications can iterate while listeners are added or removed.
     */
    private final List<TransmitListener> listeners = new CopyOnWriteArrayList<>();
    /** Started transfers by transmit id. */
    private final Map<String, TransmitTask> running = new LinkedHashMap<>();
    /**
     * Tasks not started yet. enqueue adds at the back and startNext takes from the front.
     */
    private final LinkedList<TransmitTask> waiting = new LinkedList<>();
    /** Downloads of this session by dentry id, uploads by their key (parent + local path). */
    private final Map<String, TransmitDentry> downloads = new HashMap<>();
    private final Map<String, TransmitDentry> uploads = new HashMap<>();
    /** Transfers being paused (a later failure report means "paused") or deleted (ignored). */
    private final Set<String> pausing = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Synchronized sets, because the transmitter reports check them without holding this object's
     * lock.
     */
    private final Set<String> dropped = Collections.synchronizedSet(new HashSet<String>());
    /**
     * All listener calls are delivered through the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by this. start sets it and stop clears it.
     */
    private boolean started;

    TransmitService() {
    }

    private TransmitDao dao() {
        // With no user database open there is no DAO. Callers then skip storage and return empty
        // or false.
        return UDataBase.getInstance() == null ? null : TransmitDao.getInstance();
    }

    private void save(TransmitDentry dentry) {
        TransmitDao dao = dao();
        if (dao != null && dentry != null) {
            // A failed write is only logged, so the transfer carries on without its row.
            try {
                dao.save(dentry);
            } catch (RuntimeException e) {
                Log.w(TAG, "save " + dentry, e);
            }
        }
    }

    private void post(Runnable r) {
        // On the main thread the runnable runs at once, before post returns. From any other thread
        // it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    // ---------------------------------------------------------------- stored transfers

    @Override
    public List<TransmitDentry> queryByTypeAndState(int type, int state) {
        List<TransmitDentry> ret = new ArrayList<>();
        TransmitDao dao = dao();
        if (dao != null) {
            // Stored rows are swapped for this session's live objects, so callers see current
            // progress and state.
            for (TransmitDentry d : dao.queryByTypeAndState(type, state)) {
                if (d != null) {
                    ret.add(current(d));
                }
            }
        }
        return ret;
    }

    /** The live object of a stored transfer when this session runs it, else the stored one. */
    private synchronized TransmitDentry current(TransmitDentry stored) {
        TransmitTask t = running.get(stored.getTransmitId());
        // Looks in running first, then in waiting. A transfer in neither gives back the stored
        // copy.
        if (t == null) {
            for (TransmitTask w : waiting) {
                if (stored.getTransmitId().equals(w.getDentry().getTransmitId())) {
                    t = w;
                    break;
                }
            }
        }
        return t != null ? t.getDentry() : stored;
    }

    private TransmitDentry findStored(int type, String match) {
        // States are tried from 0 to 3, so a transmitting row wins over paused, success and failed
        // rows with the same key.
        for (int state = 0; state <= 3; state++) {
            for (TransmitDentry d : queryByTypeAndState(type, state)) {
                // Downloads match by dentry id, uploads by parent plus local path.
                String key = type == TransmitDentry.TYPE_DOWNLOAD ? d.getDentryId() : d.getKey();
                if (match.equals(key)) {
                    return d;
                }
            }
        }
        return null;
    }

    @Override
    public TransmitDentry buildDentry(NetDiskDentry parent, String localPath, String transmitId) {
        File file = new File(localPath);
        // A null parent means the root, id 0.
        long parentId = parent == null ? 0 : parent.getId();
        // An upload carries its target directory in both id and parent, as the table stores it.
        return new TransmitDentry.Builder()
                .setTransmitId(transmitId)
                .setType(TransmitDentry.TYPE_UPLOAD)
                .setId(parentId)
                .setParentId(parentId)
                .setLocalPath(localPath)
                .setName(file.getName())
                .setSize(file.length())
                .setState(TransmitDentry.STATE_TRANSMITTING)
                .setCreateTime(System.currentTimeMillis())
                .build();
    }

    @Override
    public TransmitDentry createDentry(long id, String localPath, String transmitId, boolean isDeleteCache) {
        if (isDeleteCache && !TextUtils.isEmpty(localPath)) {
            File f = new File(localPath);
            // Only a regular file is deleted. A failed delete is logged and the download is built
            // anyway.
            if (f.isFile() && !f.delete()) {
                Log.w(TAG, "cannot delete " + localPath);
            }
        }
        return new TransmitDentry.Builder()
                .setTransmitId(transmitId)
                .setType(TransmitDentry.TYPE_DOWNLOAD)
                .setId(id)
                .setLocalPath(localPath)
                .setState(TransmitDentry.STATE_TRANSMITTING)
                .setCreateTime(System.currentTimeMillis())
                .build();
    }

    @Override
    public boolean deleteDentry(TransmitDentry dentry) {
        if (dentry == null || dentry.getTransmitId() == null) {
            return false;
        }
        String id = dentry.getTransmitId();
        TransmitTask task;
        synchronized (this) {
            task = running.remove(id);
            // A task still waiting was never started, so only a running one below needs stop.
            for (Iterator<TransmitTask> it = waiting.iterator(); it.hasNext(); ) {
                if (id.equals(it.next().getDentry().getTransmitId())) {
                    it.remove();
                }
            }
            if (dentry.getType() == TransmitDentry.TYPE_DOWNLOAD) {
                downloads.remove(dentry.getDentryId());
            } else {
                uploads.remove(dentry.getKey());
            }
        }
        if (task != null) {
            // Marked before stop, so any report the task sends while stopping is ignored.
            dropped.add(id);
            task.stop();
        }
        TransmitDao dao = dao();
        // Without a database nothing is deleted and false is returned, even after the task was
        // stopped.
        boolean ret = dao != null && dao.deleteByTransmitId(id);
        // A freed running place goes to the next waiting task.
        startNext();
        return ret;
    }

    // ---------------------------------------------------------------- listeners

    @Override
    public void addListener(TransmitListener listener) {
        // Null and duplicates are ignored, so each listener hears each event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(TransmitListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean hasListener(TransmitListener listener) {
        return listeners.contains(listener);
    }

    @Override
    public boolean hasTransmitListener(TransmitListener listener) {
        // The Transmit-named listener methods are other names for the three methods above.
        return hasListener(listener);
    }

    @Override
    public void addTransmitListener(TransmitListener listener) {
        addListener(listener);
    }

    @Override
    public void removeTransmitListener(TransmitListener listener) {
        removeListener(listener);
    }

    // ---------------------------------------------------------------- start / stop

    /** Transfers stored as running by an earlier run of the program are marked failed. */
    @Override
    public synchronized void start() {
        // Only the first start after construction or after stop does anything.
        if (!started) {
            started = true;
            // When this session runs nothing, any row still stored as transmitting comes from an
            // earlier run.
            if (running.isEmpty() && waiting.isEmpty()) {
                TransmitDao dao = dao();
                if (dao != null) {
                    dao.markInterrupted();
                }
            }
        }
    }

    /** Stops every transfer and lets go of the user's database (on sign-out). */
    @Override
    public void stop() {
        List<TransmitTask> tasks;
        synchronized (this) {
            started = false;
            // Copied and cleared under the lock. The tasks are stopped outside it.
            tasks = new ArrayList<>(running.values());
            running.clear();
            waiting.clear();
            downloads.clear();
            uploads.clear();
        }
        for (TransmitTask t : tasks) {
            // Dropped before stop, so the tasks' stopping reports are neither saved nor announced.
            dropped.add(t.getDentry().getTransmitId());
            t.stop();
        }
        // Closes the DAO only while a user database is open.
        if (UDataBase.getInstance() != null) {
            TransmitDao.getInstance().close();
        }
    }

    // ---------------------------------------------------------------- queueing

    @Override
    public TransmitDentry upload(long parentId, String localPath, String uid, boolean overwrite) {
        // A null result means nothing was queued: empty path, negative parent, or a path that is
        // not a regular file.
        if (TextUtils.isEmpty(localPath) || parentId < 0) {
            return null;
        }
        File file = new File(localPath);
        if (!file.isFile()) {
            return null;
        }
        String key = TransmitDentry.buildKey(parentId, localPath);
        TransmitDentry dentry;
        synchronized (this) {
            // Reuse order: this session's dentry, then a stored one with the same key, then a new
            // one. A retry therefore keeps its transmit id and row.
            dentry = uploads.get(key);
        }
        if (dentry == null) {
            dentry = findStored(TransmitDentry.TYPE_UPLOAD, key);
        }
        if (dentry == null) {
            dentry = buildDentry(null, localPath, null);
            // buildDentry with a null parent points at root 0, so the real target is set here.
            dentry.setId(parentId);
            dentry.setParentId(parentId);
        }
        // Already running or waiting: the same dentry comes back and nothing is queued twice.
        if (isQueued(dentry)) {
            return dentry;
        }
        // The size is read again, so a file changed since it was stored reports its current
        // length.
        dentry.setSize(file.length());
        synchronized (this) {
            uploads.put(key, dentry);
        }
        enqueue(dentry, new UploadTransmitter(dentry, uid));
        return dentry;
    }

    @Override
    public TransmitDentry upload(String localPath, String fileName, String uid, String remotePath) {
        long parentId;
        try {
            // remotePath is the target directory id as text, the form getRemotePath gives. Any
            // other text returns null.
            parentId = Long.parseLong(remotePath);
        } catch (NumberFormatException e) {
            return null;
        }
        return upload(parentId, localPath, uid, true);
    }

    @Override
    public TransmitDentry download(NetDiskDentry netDiskDentry, String localPath, String uid) {
        // A download needs a dentry id, which is its key here, and a local path.
        if (netDiskDentry == null || TextUtils.isEmpty(netDiskDentry.getDentryId()) || TextUtils.isEmpty(localPath)) {
            return null;
        }
        String dentryId = netDiskDentry.getDentryId();
        TransmitDentry dentry;
        synchronized (this) {
            dentry = downloads.get(dentryId);
        }
        if (dentry == null) {
            dentry = findStored(TransmitDentry.TYPE_DOWNLOAD, dentryId);
        }
        if (dentry == null) {
            dentry = createDentry(netDiskDentry.getId(), localPath, null, false);
        }
        if (isQueued(dentry)) {
            return dentry;
        }
        // A reused dentry takes the latest id, parent, name and size from the entry, and the new
        // local path.
        dentry.setId(netDiskDentry.getId());
        dentry.setParentId(netDiskDentry.getParentId());
        dentry.setDentryId(dentryId);
        dentry.setName(netDiskDentry.getName());
        dentry.setSize(netDiskDentry.getSize());
        dentry.setLocalPath(localPath);
        synchronized (this) {
            downloads.put(dentryId, dentry);
        }
        enqueue(dentry, new DownloadTransmitter(dentry, uid));
        return dentry;
    }

    @Override
    public boolean pause(TransmitDentry dentry) {
        if (dentry == null || dentry.getTransmitId() == null) {
            return false;
        }
        String id = dentry.getTransmitId();
        TransmitTask task;
        TransmitTask queued = null;
        synchronized (this) {
            task = running.get(id);
            if (task == null) {
                for (Iterator<TransmitTask> it = waiting.iterator(); it.hasNext(); ) {
                    TransmitTask w = it.next();
                    if (id.equals(w.getDentry().getTransmitId())) {
                        it.remove();
                        queued = w;
                        break;
                    }
                }
            }
        }
        if (task != null) {
            // Marked before pause, so the failure the task reports is turned into a pause. The
            // mark is cleared if the task refuses.
            pausing.add(id);
            boolean paused = task.pause();
            if (!paused) {
                pausing.remove(id);
            }
            return paused;
        }
        // A waiting task was never started. It is only taken out of the queue and reported paused.
        if (queued != null) {
            TransmitDentry d = queued.getDentry();
            int old = d.getState();
            d.setState(TransmitDentry.STATE_PAUSED);
            // Going through onStatusChanged saves the row, notifies listeners and starts the next
            // waiting task.
            onStatusChanged(queued.getTransmitType(), d, old, TransmitDentry.STATE_PAUSED);
            return true;
        }
        return false;
    }

    private synchronized boolean isQueued(TransmitDentry dentry) {
        if (running.containsKey(dentry.getTransmitId())) {
            return true;
        }
        for (TransmitTask w : waiting) {
            if (dentry.getTransmitId().equals(w.getDentry().getTransmitId())) {
                return true;
            }
        }
        return false;
    }

    private void enqueue(TransmitDentry dentry, TransmitTask task) {
        // The old state is taken before the reset, so listeners see a change such as PAUSED to
        // TRANSMITTING.
        final int old = dentry.getState();
        String id = dentry.getTransmitId();
        // A requeued transfer must not have its new reports treated as a pause or a deletion.
        pausing.remove(id);
        dropped.remove(id);
        dentry.setState(TransmitDentry.STATE_TRANSMITTING);
        // Progress restarts from 0 on every enqueue.
        dentry.setTransmitSize(0);
        dentry.setSpeed(0);
        // Saved before queueing, so the row reads transmitting even before the task starts.
        save(dentry);
        task.setListener(this);
        synchronized (this) {
            waiting.add(task);
        }
        notifyState(task.getTransmitType(), dentry, old, TransmitDentry.STATE_TRANSMITTING);
        startNext();
    }

    private void startNext() {
        final List<TransmitTask> toStart = new ArrayList<>();
        synchronized (this) {
            // Tasks move to running under the lock and start later on the main thread. The
            // MAX_RUNNING count therefore already includes tasks not yet started.
            while (running.size() < MAX_RUNNING && !waiting.isEmpty()) {
                TransmitTask t = waiting.removeFirst();
                running.put(t.getDentry().getTransmitId(), t);
                toStart.add(t);
            }
        }
        if (!toStart.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (TransmitTask t : toStart) {
                        Log.i(TAG, "start " + t.getDentry());
                        t.start();
                    }
                }
            });
        }
    }

    private synchronized void finished(TransmitDentry dentry) {
        // Frees the transfer's place, so startNext can fill it.
        running.remove(dentry.getTransmitId());
    }

    // ---------------------------------------------------------------- transmitter reports

    @Override
    public void onStatusChanged(final int type, final TransmitDentry dentry, final int oldStatus, int newStatus) {
        // Reports about a deleted or stopped transfer are dropped without saving.
        if (dentry == null || dropped.contains(dentry.getTransmitId())) {
            return;
        }
        if (newStatus == TransmitDentry.STATE_FAILED && pausing.contains(dentry.getTransmitId())) {
            // the content service reports a pause as a cancelled (failed) transfer
            newStatus = TransmitDentry.STATE_PAUSED;
            dentry.setState(newStatus);
        }
        // Any state other than transmitting ends the task's run and frees its place.
        if (newStatus != TransmitDentry.STATE_TRANSMITTING) {
            finished(dentry);
        }
        // Success fills progress up to the size, for example 2048/2048. With an unknown size (0),
        // progress stays as reported.
        if (newStatus == TransmitDentry.STATE_SUCCESS && dentry.getSize() > 0) {
            dentry.setTransmitSize(dentry.getSize());
        }
        save(dentry);
        // An unchanged state is saved but not announced.
        if (oldStatus != newStatus) {
            notifyState(type, dentry, oldStatus, newStatus);
        }
        // Downloads are announced complete here with a null result. onSuccess is the path that
        // carries a result entry.
        if (newStatus == TransmitDentry.STATE_SUCCESS && type == TransmitDentry.TYPE_DOWNLOAD) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (TransmitListener l : listeners) {
                        l.onTransmitCompleted(type, dentry, null);
                    }
                }
            });
        }
        // Only an ended transfer frees a place for the next waiting task.
        if (newStatus != TransmitDentry.STATE_TRANSMITTING) {
            startNext();
        }
    }

    private void notifyState(final int type, final TransmitDentry dentry, final int oldStatus, final int newStatus) {
        post(new Runnable() {
            @Override
            public void run() {
                for (TransmitListener l : listeners) {
                    l.onTransmitStateChange(type, dentry, oldStatus, newStatus);
                }
            }
        });
    }

    @Override
    public void onProgress(final int type, final TransmitDentry dentry, final long current, final long total) {
        if (dentry == null || dropped.contains(dentry.getTransmitId())) {
            return;
        }
        // An unknown size (0 or less) is taken from the first report that has a total.
        if (total > 0 && dentry.getSize() <= 0) {
            dentry.setSize(total);
        }
        // Progress is kept in memory only. It is stored with the next state change.
        dentry.setTransmitSize(current);
        post(new Runnable() {
            @Override
            public void run() {
                for (TransmitListener l : listeners) {
                    l.onTransmitProgress(type, dentry, current, total);
                }
            }
        });
    }

    @Override
    public void onFailed(final int type, final TransmitDentry dentry, final Throwable error) {
        // A transfer being paused reports a failure that is expected, so it is not passed on as an
        // error.
        if (dentry == null || dropped.contains(dentry.getTransmitId())
                || pausing.contains(dentry.getTransmitId())) {
            return;
        }
        Log.w(TAG, "transfer failed: " + dentry, error);
        post(new Runnable() {
            @Override
            public void run() {
                for (TransmitListener l : listeners) {
                    l.onException(type, dentry, error);
                }
            }
        });
    }

    @Override
    public void onSuccess(final int type, final TransmitDentry dentry, final NetDiskDentry result) {
        if (dentry == null || dropped.contains(dentry.getTransmitId())) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (TransmitListener l : listeners) {
                    l.onTransmitCompleted(type, dentry, result);
                }
            }
        });
    }
}
