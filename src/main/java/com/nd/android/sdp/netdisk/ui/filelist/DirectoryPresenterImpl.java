/*
 * Drives a folder-picker screen: it keeps a stack of opened directories and a cache of each one's
 * fetched children, and pushes results to a DirectoryView. Each load runs the same path.
 * resolveTarget picks the folder, fetchChildren lists and sorts its entries, keeps only
 * directories that are not excluded, and a success action runs on the main thread before the view
 * is updated. PushStackAction is that action for navigation, and it pushes the folder and caches
 * its list. goBack pops the stack and shows the new top from the cache when it can. forwardDentry
 * runs a separate request with its own subscription, and cancelLoads stops both.
 */
package com.nd.android.sdp.netdisk.ui.filelist;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.util.Pair;

import com.nd.android.sdp.netdisk.sdk.NetdiskManager;
import com.nd.android.sdp.netdisk.sdk.common.util.DentryUtil;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot;
import com.nd.android.sdp.netdisk.sdk.util.ImUserUtil;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.android.sdp.netdisk.ui.enunn.SortType;
import com.nd.android.sdp.netdisk.ui.presenter.DirectoryPresenter;
import com.nd.android.sdp.netdisk.ui.sort.DentrySortOperator;
import com.nd.app.factory.netdiskapp.R;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DirectoryPresenterImpl implements DirectoryPresenter {

    private final DirectoryView view;
    /**
     * Filled in the constructor through the Dagger component; the generated members injector
     * assigns it directly, so it cannot be private.
     */
    @Inject
    NetdiskManager sdk;
    /**
     * The top is the folder being shown and its children are the current list. getTitle treats a
     * stack of size one as the root, and setDentryStack can swap in a whole stack.
     */
    private Stack<NetDiskDentry> dentryStack;
    /**
     * Filled only by PushStackAction and emptied entry by entry as goBack pops, so it holds a list
     * only for folders that are currently on the stack.
     */
    private HashMap<NetDiskDentry, List<NetDiskDentry>> childrenCache = new HashMap<>();
    /**
     * Only one directory load runs at a time; loadPage unsubscribes the previous one before
     * starting the next.
     */
    private Subscription loadSubscription;
    /**
     * When this is set, excludeList is ignored for filtering. Neither setter accepts null or empty
     * input, so once set, an exclusion stays for this presenter's lifetime.
     */
    private NetDiskDentry excludeDentry;
    /**
     * Only the entries flagged as directories are used, because listings are already reduced to
     * directories.
     */
    private ArrayList<NetDiskDentry> excludeList;
    private Subscription forwardSubscription;

    /**
     * Injection happens before anything else, so sdk is ready by the time any load method runs.
     */
    public DirectoryPresenterImpl(DirectoryView view) {
        this.view = view;
        ComponentHolder.INSTANCE
                .getComponent()
                .inject(this);

        // Starts empty; loadRoot, enterDentry or setDentryStack must give it content before
        // getTitle or goBack have anything to work on.
        dentryStack = new Stack<>();
    }

    private void loadPage(
            int status,
            NetDiskDentry dentry,
            Action1<Pair<NetDiskDentry, List<NetDiskDentry>>> onSuccess
    ) {
        // Loads the given folder itself, not its parent.
        loadPage(status, dentry, false, onSuccess);
    }

    private void loadPage(
            int status,
            NetDiskDentry dentry,
            boolean toParent,
            Action1<Pair<NetDiskDentry, List<NetDiskDentry>>> onSuccess
    ) {
        // The status goes to the view before the request starts. The pipeline reports error as 2,
        // empty as 3 and non-empty as 4.
        view.setLoadingStatus(status);
        // Cancelling the earlier load means a slow response for a folder the user already left
        // can't overwrite the list or push onto the stack.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        // Target resolution and listing both run on an io thread because of subscribeOn; only the
        // callbacks move to the main thread.
        loadSubscription = resolveTarget(dentry, toParent)
                .concatMap(new Func1<NetDiskDentry, Observable<Pair<NetDiskDentry, List<NetDiskDentry>>>>() {
                    @Override
                    public Observable<Pair<NetDiskDentry, List<NetDiskDentry>>> call(NetDiskDentry dentry) {
                        return fetchChildren(dentry);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(onSuccess)
                .subscribe(new Subscriber<Pair<NetDiskDentry, List<NetDiskDentry>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                        view.setLoadingStatus(2);
                    }

                    @Override
                    public void onNext(Pair<NetDiskDentry, List<NetDiskDentry>> pair) {
                        view.showDentries(pair.second);
                        // An empty filtered list, for example a folder holding only files, reports
                        // status 3 rather than 4.
                        if (!pair.second.isEmpty()) {
                            view.setLoadingStatus(4);
                        } else {
                            view.setLoadingStatus(3);
                        }
                    }
                });
    }

    /**
     * Any single-entry stack gets the root label, whatever folder it holds; for a stack [root, A,
     * B] the title is B's name, and an empty stack gives "".
     */
    @Override
    public String getTitle(Context context) {
        String title;
        if (dentryStack.size() == 1) {
            title = context.getString(R.string.netdisk_root_dir);
        } else if (!dentryStack.isEmpty()) {
            title = dentryStack.peek().getName();
        } else {
            title = "";
        }
        return title;
    }

    /**
     * Navigation loads always use status 1, unlike loadPage(int), which passes its argument as the
     * status.
     */
    private void loadChildren(NetDiskDentry dentry, Action1<Pair<NetDiskDentry, List<NetDiskDentry>>> onSuccess) {
        loadPage(1, dentry, onSuccess);
    }

    private void loadChildren(NetDiskDentry dentry, boolean toParent, Action1<Pair<NetDiskDentry, List<NetDiskDentry>>> onSuccess) {
        loadPage(1, dentry, toParent, onSuccess);
    }

    /**
     * A null dentry means the service's root. With toParent, the current entry is fetched by id to
     * read its parentId, and the emitted dentry carries only that id and the directory flag. If
     * the lookup fails, the given dentry itself is emitted, so the same folder is reloaded instead
     * of failing.
     */
    private Observable<NetDiskDentry> resolveTarget(final NetDiskDentry dentry, final boolean toParent) {
        return Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
            @Override
            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                NetDiskDentry target;
                if (dentry == null) {
                    target = sdk.getNetdiskService().getRootDentry();
                } else if (toParent) {
                    try {
                        NetDiskDentry current = sdk.getNetdiskService().getDentry(dentry.getId());
                        target = new NetDiskDentry();
                        target.setId(current.getParentId());
                        target.setIsDir(1);
                    } catch (ResourceException e) {
                        e.printStackTrace();
                        target = dentry;
                    }
                } else {
                    target = dentry;
                }
                subscriber.onNext(target);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * The getRoot call only feeds a log line; the listing depends solely on dentry's id. The list
     * is sorted by name before filtering, so the filter keeps that order.
     */
    private Observable<Pair<NetDiskDentry, List<NetDiskDentry>>> fetchChildren(final NetDiskDentry dentry) {
        return Observable.create(
                new Observable.OnSubscribe<List<NetDiskDentry>>() {
                    @Override
                    public void call(Subscriber<? super List<NetDiskDentry>> subscriber) {
                        try {
                            NetDiskRoot root = sdk.getNetdiskService().getRoot();
                            if (root != null) {
                                Log.i("DirectoryListPresenter", root.toString());
                            }
                            subscriber.onNext(
                                    sdk.getNetdiskService().listDentries(dentry.getId()));
                        } catch (ResourceException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        } finally {
                            subscriber.onCompleted();
                        }
                    }
                }
        ).lift(new DentrySortOperator(SortType.ByNameOrder))
                .map(new Func1<List<NetDiskDentry>, Pair<NetDiskDentry, List<NetDiskDentry>>>() {
                    @Override
                    public Pair<NetDiskDentry, List<NetDiskDentry>> call(List<NetDiskDentry> netDiskDentries) {
                        return new Pair<>(dentry, netDiskDentries);
                    }
                })
                .map(new Func1<Pair<NetDiskDentry, List<NetDiskDentry>>, Pair<NetDiskDentry, List<NetDiskDentry>>>() {
                    @Override
                    public Pair<NetDiskDentry, List<NetDiskDentry>> call(Pair<NetDiskDentry, List<NetDiskDentry>> pair) {
                        // Builds the set of excluded ids, then keeps only children that are
                        // directories and whose id is not a key in it. Example: children [dir 5,
                        // file 6, dir 7] with excludeDentry id 7 give [dir 5].
                        List<NetDiskDentry> filteredList;
                        ArrayMap<Long, Boolean> excludeMap = null;
                        if (excludeDentry != null) {
                            excludeMap = new ArrayMap<>(1);
                            excludeMap.put(excludeDentry.getId(), true);
                        } else if (excludeList != null) {
                            excludeMap = new ArrayMap<>();
                            for (NetDiskDentry df : excludeList) {
                                if (df.getIsDir() != NetDiskDentry.IS_DIR_DIRECTORY) {
                                    continue;
                                }
                                excludeMap.put(df.getId(), true);
                            }
                        }
                        filteredList = new ArrayList<>();
                        for (NetDiskDentry df : pair.second) {
                            if (df.getIsDir() != NetDiskDentry.IS_DIR_DIRECTORY) {
                                continue;
                            }
                            // With no exclusions configured, every directory child is kept.
                            if (excludeMap != null) {
                                boolean used = false;
                                for (int i = 0; i < excludeMap.size(); i++) {
                                    used = excludeMap.get(df.getId()) != null;
                                    if (used) {
                                        break;
                                    }
                                }
                                if (!used) {
                                    filteredList.add(df);
                                }
                            } else {
                                filteredList.add(df);
                            }
                        }
                        // pair.first is the folder that was listed, which PushStackAction pushes
                        // and uses as the cache key.
                        return new Pair<>(pair.first, filteredList);
                    }
                });
    }

    @Override
    public void loadRoot() {
        // A null target resolves to the service root, and PushStackAction makes it the first stack
        // entry.
        loadChildren(null, new PushStackAction());
    }

    @Override
    public void loadPage(int pageIndex) {
        loadPage(
                pageIndex,
                !dentryStack.isEmpty() ? dentryStack.peek() : null,
                new Action1<Pair<NetDiskDentry, List<NetDiskDentry>>>() {
                    @Override
                    public void call(Pair<NetDiskDentry, List<NetDiskDentry>> netDiskDentryListPair) {

                    }
                }
        );
    }

    @Override
    public void setExcludeDentry(NetDiskDentry excludeDentry) {
        if (excludeDentry != null) {
            this.excludeDentry = excludeDentry;
        }
    }

    /**
     * With toParent true, the resolved parent, not dentry, is pushed and cached once the load
     * succeeds.
     */
    public void loadChildren(NetDiskDentry dentry, boolean toParent) {
        loadChildren(dentry, toParent, new PushStackAction());
    }

    @Override
    public void forwardDentry(final String first, final String second, final NetDiskDentry target) {
        view.showLoading();
        forwardSubscription = Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
            @Override
            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                try {
                    String userId = ImUserUtil.getCurrentUserId();
                    NetDiskDentry dentry = sdk.getNetdiskService()
                            .forwardDentry(first, second, target, userId);
                    subscriber.onNext(dentry);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<NetDiskDentry>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                        view.onDataComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(NetDiskDentry dentry) {
                        // A null result from the service shows the failure message without calling
                        // onError, and onCompleted still follows.
                        if (dentry != null) {
                            view.showStatus(R.string.netdisk_forward_success);
                        } else {
                            view.showStatus(R.string.netdisk_forward_failure);
                        }
                    }
                });

    }

    @Override
    public void setExcludeList(ArrayList<NetDiskDentry> excludeList) {
        if (excludeList != null && excludeList.size() > 0) {
            this.excludeList = excludeList;
        }
    }

    @Override
    public void setDentryStack(Stack<NetDiskDentry> dentryStack) {
        if (dentryStack != null) {
            this.dentryStack = dentryStack;
        }
    }

    @Override
    public void enterDentry(NetDiskDentry dentry) {
        // Example: with stack [root], entering folder A pushes A only after its children arrive,
        // giving [root, A]; a failed load pushes nothing.
        loadChildren(dentry, new PushStackAction());
    }


    @Override
    public boolean goBack() {
        boolean result = false;
        if (!dentryStack.isEmpty()) {
            if (dentryStack.size() == 1
                    && DentryUtil.isRootDentry(dentryStack.peek())) {
                // already at the root, nothing to go back to
            } else {
                // go back
                if (dentryStack.size() == 1) {
                    // The entry is popped first because the parent load pushes its own entry; the
                    // stack ends with just the parent.
                    NetDiskDentry current = dentryStack.pop();
                    if (childrenCache.containsKey(current)) {
                        childrenCache.remove(current);
                    }
                    loadChildren(current, true);
                    result = true;
                } else {
                    NetDiskDentry current = dentryStack.pop();
                    childrenCache.remove(current);
                    // Example: stack [root, A, B] with A cached becomes [root, A], and A's list is
                    // shown straight from the cache with status 4 or 3.
                    NetDiskDentry parent = dentryStack.peek();
                    List<NetDiskDentry> children = childrenCache.get(parent);
                    if (children != null) {
                        view.showDentries(children);
                        if (!children.isEmpty()) {
                            view.setLoadingStatus(4);
                        } else {
                            view.setLoadingStatus(3);
                        }
                    } else {
                        // The parent is popped too because enterDentry pushes it back on success;
                        // without this it would sit on the stack twice.
                        dentryStack.pop();
                        enterDentry(parent);
                    }
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public void cancelLoads() {
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        if (forwardSubscription != null && !forwardSubscription.isUnsubscribed()) {
            forwardSubscription.unsubscribe();
        }
    }

    @Override
    public Stack<NetDiskDentry> getDentryStack() {
        return dentryStack;
    }

    /**
     * Runs on the main thread via doOnNext, before the view receives the same list.
     */
    private class PushStackAction implements Action1<Pair<NetDiskDentry, List<NetDiskDentry>>> {

        @Override
        public void call(Pair<NetDiskDentry, List<NetDiskDentry>> pair) {
            dentryStack.push(pair.first);
            childrenCache.put(pair.first, pair.second);
        }
    }


}
