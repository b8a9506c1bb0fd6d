/*
 * addTask stores a task and start queues it on a single worker thread. There runTask walks it
 * through WAITING, PREPARING and DOWNLOADING to COMPLETED or ERROR, and setStatus broadcasts each
 * change. Pausing is only a status: the worker checks for PAUSE before each step and each resource
 * and stops there, and a later start resumes from the resources not yet completed. This object's
 * monitor guards the maps, the executor and the callers' status changes; the worker holds it only
 * briefly, so emitting a file never blocks callers. init should come first, since setStatus sends
 * events only once a context is set, and the folder is taken from that context.
 */
package com.nd.sdp.ele.android.download.core;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.service.EventDispatcher;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The app's downloads: a task's repositories are turned into files by the handler registered for
 * their name, then each file is fetched, one task after another, by the emitters of the task's
 * thread factory into the app's download folder (one folder per task).
 */
public final class DownloadManager {

    private static final String TAG = "DownloadManager";
    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Maps handlers by repository name; registering a name again replaces the previous handler.
     */
    private final Map<String, AbsRepositoryHandler> mHandlers = new HashMap<>();
    /**
     * Maps thread factories by key, and the constructor's default entry is the fallback in
     * factoryOf.
     */
    private final Map<String, DownloadThreadFactory> mFactories = new HashMap<>();
    /**
     * Insertion order keeps getTasks in the order the tasks were added.
     */
    private final Map<Long, DownloadTask> mTasks = new LinkedHashMap<>();
    /**
     * Ids start at 1 and are never reused in the process, even after delete.
     */
    private final AtomicLong mNextId = new AtomicLong(1);
    /**
     * start creates it lazily and finish drops it, so a start after finish creates a new one.
     */
    private ExecutorService mExecutor;
    private Context mContext;
    private File mFolder;

    private DownloadManager() {
        mFactories.put(DownloadThreadFactory.DEFAULT_KEY, new DownloadThreadFactory());
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // The application context is kept, so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
        // Files go to download/<task id>/<resource index> under the app's private files directory.
        mFolder = new File(mContext.getFilesDir(), "download");
    }

    public synchronized boolean isInitialized() {
        return mContext != null;
    }

    public synchronized void registerRepositoryHandler(String repositoryName, AbsRepositoryHandler handler) {
        mHandlers.put(repositoryName, handler);
    }

    public synchronized boolean hasRepositoryHandler(String repositoryName) {
        return mHandlers.containsKey(repositoryName);
    }

    public synchronized void registerThreadFactory(DownloadThreadFactory factory) {
        mFactories.put(factory.getKey(), factory);
    }

    /** Adds a task for the repositories and starts it. */
    public synchronized DownloadTask addTask(String title, List<ResourceRepository> repositories, String threadFactoryKey) {
        return addTask(title, null, repositories, threadFactoryKey);
    }

    /** Adds a task with its description (what it is for) and starts it. */
    public synchronized DownloadTask addTask(String title, String description, List<ResourceRepository> repositories,
                                             String threadFactoryKey) {
        // The task is stored before start, so start can find it by id.
        DownloadTask task = new DownloadTask(mNextId.getAndIncrement(), title, threadFactoryKey, repositories);
        task.setDescription(description);
        mTasks.put(task.getTaskId(), task);
        start(task.getTaskId());
        return task;
    }

    public synchronized DownloadTask getDownloadTask(long taskId) {
        return mTasks.get(taskId);
    }

    public synchronized List<DownloadTask> getTasks() {
        // Returns a copy, so callers can iterate while the worker or other calls change the map.
        return new ArrayList<>(mTasks.values());
    }

    /** Queues the task unless it is already queued, running or done. */
    public synchronized void start(long taskId) {
        final DownloadTask task = mTasks.get(taskId);
        // Paused and errored tasks pass this check and are queued again; an errored task goes back
        // to WAITING and keeps its prepared resources.
        if (task == null || task.isCompleted() || task.getStatus().isPreparing() || task.getStatus().isDownloading()) {
            return;
        }
        setStatus(task, DownloadStatus.WAITING);
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
        // The runnable runs on the single thread, so tasks download one at a time in the order
        // they were started.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                runTask(task);
            }
        });
    }

    /** Stops the tasks that have not finished; they go on with start(). */
    public synchronized void pauseAll() {
        for (DownloadTask task : mTasks.values()) {
            // Errored tasks keep ERROR and their code, and a task that is already running stops at
            // the worker's next pause check.
            if (!task.isCompleted() && !task.getStatus().isError()) {
                setStatus(task, DownloadStatus.PAUSE);
            }
        }
    }

    /** Removes the task and its files. */
    public synchronized void delete(long taskId) {
        delete(taskId, true);
    }

    /** Removes the task, and its files when deleteFiles is true. */
    public synchronized void delete(long taskId, boolean deleteFiles) {
        // The task is removed first, so getDownloadTask no longer finds it even while the worker
        // finishes its current resource.
        DownloadTask task = mTasks.remove(taskId);
        if (task == null) {
            return;
        }
        // PAUSE makes the worker, if it is on this task, return at its next check instead of going
        // on to the next resource.
        setStatus(task, DownloadStatus.PAUSE);
        if (deleteFiles) {
            DownloadThreadFactory factory = factoryOf(task);
            for (DownloadResource resource : task.getResources()) {
                // Each resource's file is removed by the delete thread that its task's factory
                // creates.
                factory.beforeCreateDeleteResourceThread(resource).delete();
            }
        }
    }

    /** Stores a repository's changes with its task (the task keeps the latest copy). */
    public synchronized void save(ResourceRepository repository) {
        DownloadTask task = mTasks.get(repository.getTaskId());
        if (task == null) {
            return;
        }
        List<ResourceRepository> repositories = task.getRepositories();
        for (int i = 0; i < repositories.size(); i++) {
            ResourceRepository stored = repositories.get(i);
            // Entries match by name and URI, and the same object is skipped because it already
            // holds the changes.
            if (stored != repository && stored.getName().equals(repository.getName())
                    && stored.getUri().equals(repository.getUri())) {
                repositories.set(i, repository);
            }
        }
    }

    /** Pauses the tasks and stops the download thread, e.g. when the user signs out. */
    public void finish() {
        ExecutorService executor;
        // pauseAll runs under the monitor together with the swap, so no start can queue on the old
        // executor after its tasks are paused.
        synchronized (this) {
            pauseAll();
            executor = mExecutor;
            mExecutor = null;
        }
        if (executor != null) {
            // Shutdown happens outside the lock and does not wait; runnables already queued still
            // run but return at their pause check.
            executor.shutdown();
        }
    }

    private synchronized DownloadThreadFactory factoryOf(DownloadTask task) {
        DownloadThreadFactory factory = mFactories.get(task.getThreadFactoryKey());
        // A key with no registered factory falls back to the default factory.
        return factory != null ? factory : mFactories.get(DownloadThreadFactory.DEFAULT_KEY);
    }

    private void runTask(DownloadTask task) {
        // A task paused while waiting returns here without taking the monitor.
        if (task.getStatus().isPause()) {
            return;
        }
        try {
            synchronized (this) {
                // The status is checked again under the monitor because pauseAll or delete may
                // have run between the first check and here.
                if (task.getStatus().isPause()) {
                    return;
                }
                setStatus(task, DownloadStatus.PREPARING);
            }
            // Resources are prepared only once, so a resumed task keeps them and skips those
            // already completed.
            if (task.getResources().isEmpty()) {
                List<DownloadResource> prepared = new ArrayList<>();
                // The repositories are walked over a copy, since save may replace entries
                // meanwhile.
                for (ResourceRepository repository : new ArrayList<>(task.getRepositories())) {
                    AbsRepositoryHandler handler;
                    synchronized (this) {
                        handler = mHandlers.get(repository.getName());
                    }
                    if (handler == null) {
                        // A repository name with no handler fails the whole task with the
                        // repository error code.
                        throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
                    }
                    AbsRepositoryHandler.ResourceCreator creator = handler.queryResource(repository, task.getTaskId());
                    if (creator != null) {
                        for (DownloadResource.Builder builder : creator.getResources()) {
                            prepared.add(builder.build());
                        }
                    }
                }
                // Resources are added together after every handler has answered, so a failure
                // midway leaves the list empty and the next start queries every repository again.
                task.getResources().addAll(prepared);
            }
            synchronized (this) {
                if (task.getStatus().isPause()) {
                    return;
                }
                setStatus(task, DownloadStatus.DOWNLOADING);
            }
            File folder = new File(mFolder, String.valueOf(task.getTaskId()));
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new DownloadException(Constants.EXCEPTION_FILE_ERROR);
            }
            List<DownloadResource> resources = task.getResources();
            for (int i = 0; i < resources.size(); i++) {
                // Pause is checked only between resources, so a resource that is already emitting
                // finishes first.
                if (task.getStatus().isPause()) {
                    return;
                }
                DownloadResource resource = resources.get(i);
                if (resource.getStatus().isCompleted()) {
                    continue;
                }
                // The file is named by the resource's index; for example, the third resource of
                // task 7 goes to download/7/2.
                File target = new File(folder, String.valueOf(i));
                resource.setStatus(DownloadStatus.DOWNLOADING);
                AbsResEmitter emitter = factoryOf(task).beforeCreateResourceThread(mContext, resource);
                // If emit throws, the resource stays DOWNLOADING and the task fails, and the next
                // start emits that resource again.
                emitter.emit(target);
                resource.setLocalPath(target.getAbsolutePath());
                resource.setStatus(DownloadStatus.COMPLETED);
            }
            setStatus(task, DownloadStatus.COMPLETED);
        } catch (DownloadException e) {
            fail(task, e.getCode(), e);
        } catch (RuntimeException e) {
            // a handler's request that failed
            fail(task, Constants.EXCEPTION_NETWORK_ERROR, e);
        }
    }

    /** Sets the task's state and tells the receivers of download events. */
    private void setStatus(DownloadTask task, DownloadStatus status) {
        task.setStatus(status);
        // Before init there is no context, so the status changes but no event goes out.
        if (mContext != null) {
            EventDispatcher.dispatch(mContext, task);
        }
    }

    private void fail(DownloadTask task, int code, Exception e) {
        Log.w(TAG, "task " + task.getTaskId() + " failed", e);
        // The code is set before the status, so receivers of the ERROR event can read it.
        task.setErrorCode(code);
        setStatus(task, DownloadStatus.ERROR);
    }
}
