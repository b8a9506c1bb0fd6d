/*
 * Tracks live RxJava workers and records, for each thread, the subscriber-like objects found
 * behind the actions that thread is running. Workers are registered through putWorker;
 * updateAllWorkerStatus prunes dead or unsubscribed ones and then, for each survivor, walks its
 * CompositeSubscription (supplied by the subclass) through reflective field paths. It resolves
 * each hit with SubscribeFinder and stores it in subscribers. All stored objects are held weakly
 * and keyed by hashCode, and getSubscribersByThread reads them back per thread.
 */
package com.velsavan.android.executor.pool.rx;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.executor.pool.util.SchedulerExecutor;
import com.velsavan.android.executor.pool.util.SubscribeFinder;
import com.velsavan.android.executor.pool.util.SupportUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import rx.Scheduler;
import rx.internal.schedulers.ScheduledAction;
import rx.subscriptions.CompositeSubscription;

public abstract class WorkerAnalysis<Worker extends Scheduler.Worker> {

    /**
     * Keyed by the worker's hashCode and held weakly, so tracking never keeps a worker alive;
     * registering the same worker again just replaces its entry.
     */
    final HashMap<Integer, WeakReference<Worker>> workerPool = new HashMap<>();

    /**
     * Outer key is a thread's hashCode, inner key is the recorded object's hashCode, and each
     * value is a weak reference to that object.
     */
    final Map<Integer, Map<Integer, WeakReference<?>>> subscribers = new HashMap<>();

    public WorkerAnalysis() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    void putWorker(Worker worker) {
        synchronized (workerPool) {
            workerPool.put(worker.hashCode(), new WeakReference<Worker>(worker));
        }
    }

    void updateAllWorkerStatus(Thread thread) {
        // Returns at once on the main looper's thread, so no scan or reflection runs there.
        if (Looper.myLooper() == Looper.getMainLooper()) return;
        Set<Integer> removes = new HashSet<>();
        Set<Worker> workers = new HashSet<>();
        synchronized (workerPool) {
            Set<Map.Entry<Integer, WeakReference<Worker>>> entries = workerPool.entrySet();
            for (Map.Entry<Integer, WeakReference<Worker>> entry : entries) {
                WeakReference<Worker> entryValue = entry.getValue();
                // An entry whose reference was cleared by GC is dropped the same way as an
                // unsubscribed worker.
                if (entryValue == null || entryValue.get() == null) {
                    removes.add(entry.getKey());
                    continue;
                }
                Worker worker = entryValue.get();
                if (worker.isUnsubscribed()) {
                    removes.add(entry.getKey());
                } else {
                    workers.add(worker);
                }
            }
            // Keys are removed after the loop, because removing from a HashMap while iterating its
            // entrySet would throw ConcurrentModificationException.
            for (Integer index : removes) {
                workerPool.remove(index);
            }
        }
        // The reflective walk runs after the workerPool lock is released, so putWorker is not held
        // up by it. A non-null thread also gets each live worker itself recorded against it.
        for (Worker worker : workers) {
            updateWorkInfo(worker);
            if (thread != null) {
                addToSubscribeData(thread, worker);
            }
        }
    }

    @SuppressWarnings("unchecked")
    synchronized void updateWorkInfo(Worker worker) {
        CompositeSubscription compositeSubscription = getCompositeSubscription(worker);
        if (compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            Set<ScheduledAction> subscriptions = (Set<ScheduledAction>)
                    SupportUtils.getFiled(compositeSubscription, "subscriptions");
            if (subscriptions != null) {
                // The set is copied while holding the composite's own monitor and the copy is
                // iterated, so the loop does not walk the live set.
                synchronized (compositeSubscription) {
                    subscriptions = new HashSet<>(subscriptions);
                }
                for (ScheduledAction action : subscriptions) {
                    // action.get() is the Thread attached to the scheduled action; with no thread
                    // there is nothing to record against.
                    if (action.get() == null) continue;

                    Object objAction = SupportUtils.getFiledDeep(action, new String[]{"action", "mBaseAction"});
                    if (objAction instanceof SchedulerExecutor.SchedulerExecutorAction) {
                        SchedulerExecutor.SchedulerExecutorAction executorAction = (SchedulerExecutor.SchedulerExecutorAction) objAction;
                        Runnable runnable = executorAction.getCommand();
                        // Three locations are tried in turn (callable.task.val$subscriber, then
                        // callback, then val$args); the first non-null hit is resolved by
                        // addToSubscriber. Only if all three miss is SubscribeFinder run on the
                        // executor action itself.
                        Object accurateSubscriber = SupportUtils.getFiledDeep(runnable, new String[]{"callable", "task", "val$subscriber"});
                        if (accurateSubscriber == null) {
                            accurateSubscriber = SupportUtils.getFiled(runnable, "callback");
                        }
                        if (accurateSubscriber == null) {
                            accurateSubscriber = SupportUtils.getFiled(runnable, "val$args");
                        }
                        if (accurateSubscriber != null) {
                            addToSubscriber(action.get(), accurateSubscriber);
                            continue;
                        }
                        Object finded = SubscribeFinder.find(objAction);
                        addToSubscribeData(action.get(), finded);
                    } else if (objAction != null) {
                        addToSubscriber(action.get(), objAction);
                    }
                }
            }
        }
    }

    /**
     * Probes objAction along fixed field paths in order and passes the first non-null hit through
     * SubscribeFinder.find before recording it. If every path misses, it tries
     * this$0.source.onSubscribe and falls back to searching objAction itself.
     */
    private void addToSubscriber(Thread thread, Object objAction) {
        if (objAction == null) return;
        Object accurateSubscriber = SupportUtils.getFiledDeep(objAction, new String[]{"doOnEachObserver", "onNext"});
        if (accurateSubscriber == null) {
            accurateSubscriber = SupportUtils.getFiled(objAction, "mapper");
        }
        if (accurateSubscriber == null) {
            accurateSubscriber = SupportUtils.getFiledDeep(objAction, new String[]{"child", "mapper"});
        }
        if (accurateSubscriber == null) {
            accurateSubscriber = SupportUtils.getFiledDeep(objAction, "child", "onNext");
        }
        if (accurateSubscriber == null) {
            accurateSubscriber = SupportUtils.getFiledDeep(objAction, new String[]{
                    "child",
                    "producer",
                    "child",
                    "val$subscriber",
                    "mapper"
            });
        }
        if (accurateSubscriber == null) {
            Object onSubscribe = SupportUtils.getFiledDeep(objAction, new String[]{"this$0", "source", "onSubscribe"});
            if (onSubscribe != null) {
                accurateSubscriber = SubscribeFinder.find(onSubscribe);
                addToSubscribeData(thread, accurateSubscriber);
                return;
            }
            accurateSubscriber = SubscribeFinder.find(objAction);
            addToSubscribeData(thread, accurateSubscriber);
        } else {
            addToSubscribeData(thread, SubscribeFinder.find(accurateSubscriber));
        }
    }

    /**
     * Records under the method tag "none".
     */
    public void addToSubscribeData(Thread thread, @NonNull Object object) {
        addToSubscribeData("none", thread, object);
    }

    public void addToSubscribeData(String method, Thread thread, @NonNull Object object) {
        int threadhashcode = thread.hashCode();
        int objecthashcode = object.hashCode();

        // The first record for a thread creates its inner map. Later records first prune cleared
        // entries and keep any reference already stored under the same object hashCode, so a
        // repeat never replaces it.
        synchronized (subscribers) {
            Map<Integer, WeakReference<?>> datas = subscribers.get(threadhashcode);
            WeakReference<?> weakReference = null;
            if (datas == null) {
                datas = new HashMap<>();
                subscribers.put(threadhashcode, datas);
            } else {
                cleanData(datas);
                weakReference = datas.get(objecthashcode);
            }
            if (weakReference == null) {
                weakReference = new WeakReference<>(object);
                datas.put(objecthashcode, weakReference);
            }
        }
    }

    private void cleanData(Map<Integer, WeakReference<?>> datas) {
        // Maps with fewer than two entries are left as they are. The nested lock on subscribers is
        // reentrant when called from addToSubscribeData.
        if (datas.size() < 2) return;
        synchronized (subscribers) {
            Set<Integer> unused = new HashSet<>();
            Set<Map.Entry<Integer, WeakReference<?>>> dataentry = datas.entrySet();
            for (Map.Entry<Integer, WeakReference<?>> entry : dataentry) {
                if (entry.getValue().get() == null) {
                    unused.add(entry.getKey());
                }
            }
            for (Integer integer : unused) {
                datas.remove(integer);
            }
        }
    }


    /**
     * Entries are found by the thread's hashCode, and each returned reference may already be
     * cleared, so callers must check get().
     */
    public Collection<WeakReference<?>> getSubscribersByThread(@NonNull Thread thread) {
        int threadhashcode = thread.hashCode();
        synchronized (subscribers) {
            if (subscribers.containsKey(threadhashcode)) {
                Map<Integer, WeakReference<?>> integerWeakReferenceMap = subscribers.get(threadhashcode);
                // Returns a copy taken under the lock, so later inserts and pruning don't disturb
                // the caller's iteration. Null means the thread has never been recorded.
                return new ArrayList<>(integerWeakReferenceMap.values());
            }
        }
        return null;
    }

    /**
     * Supplies the worker's subscription set; returning null makes updateWorkInfo skip that
     * worker.
     */
    public abstract CompositeSubscription getCompositeSubscription(Worker worker);

}
