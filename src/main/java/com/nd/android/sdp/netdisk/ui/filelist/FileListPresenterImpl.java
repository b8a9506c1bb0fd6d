/*
 * Runs the netdisk file operations (sharing, deleting, moving, renaming, folder creation,
 * uploading, and opening or downloading on tap) and reports each outcome to the view passed to the
 * constructor. Most operations wrap one blocking service call in Observable.create, run it on an
 * io or new thread, and deliver onNext, onError and onCompleted on the Android main thread, where
 * the view is refreshed and messages are shown. The constructor must finish injection before any
 * method runs, because most operations use netDiskManager, localFileUtil or applicationContext.
 * Per-operation Subscription fields hold in-flight work so refresh() can cancel it, while uploads
 * are collected in a CompositeSubscription.
 */
package com.nd.android.sdp.netdisk.ui.filelist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.netdisk.sdk.NetdiskManager;
import com.nd.android.sdp.netdisk.sdk.api2.FileApi;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.model.result.share.ResultPostCreateShares;
import com.nd.android.sdp.netdisk.sdk.transmit.TransmitManager2;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.util.ImUserUtil;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.android.sdp.netdisk.ui.presenter.FileOperationPresenter;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FileListPresenterImpl implements FileOperationPresenter {

    /**
     * Receives every result and message; it is set once in the constructor and never replaced.
     */
    private final FileOperationPresenter.FileOperationView view;

    /**
     * Filled only by the inject call in the constructor and null before it; used to resolve
     * localized strings off the view.
     */
    @Inject
    @Named("application_context")
    Context applicationContext;

    @Inject
    NetdiskManager netDiskManager;

    @Inject
    LocalFileUtil localFileUtil;

    /**
     * Each Subscription field keeps the latest call of its kind so refresh() can cancel it; a new
     * call overwrites the reference without unsubscribing the previous one.
     */
    private Subscription deleteSubscription;

    private Subscription batchDeleteSubscription;

    private Subscription moveSubscription;

    private Subscription batchMoveSubscription;

    private Subscription renameSubscription;

    private Subscription uploadSubscription;

    private Subscription createFolderSubscription;

    private Subscription shareSubscription;

    /**
     * Upload subscriptions are added here instead of to uploadSubscription, and refresh() does not
     * touch this set.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public FileListPresenterImpl(FileOperationPresenter.FileOperationView view) {
        this.view = view;
        // Populates applicationContext, netDiskManager and localFileUtil; until this returns,
        // those fields are null.
        ComponentHolder.INSTANCE.getComponent().inject(this);
    }

    @Override
    public void refresh() {
        // Unsubscribing stops pending callbacks from reaching the view; nulling
        // createFolderSubscription also re-opens the guard in renameDentry. shareSubscription and
        // the upload set keep running.
        if (uploadSubscription != null) {
            uploadSubscription.unsubscribe();
            uploadSubscription = null;
        }
        if (createFolderSubscription != null) {
            createFolderSubscription.unsubscribe();
            createFolderSubscription = null;
        }
        if (renameSubscription != null) {
            renameSubscription.unsubscribe();
            renameSubscription = null;
        }
        if (moveSubscription != null) {
            moveSubscription.unsubscribe();
            moveSubscription = null;
        }
        if (deleteSubscription != null) {
            deleteSubscription.unsubscribe();
            deleteSubscription = null;
        }
        if (batchMoveSubscription != null) {
            batchMoveSubscription.unsubscribe();
            batchMoveSubscription = null;
        }
        if (batchDeleteSubscription != null) {
            batchDeleteSubscription.unsubscribe();
            batchDeleteSubscription = null;
        }
    }

    @Override
    public void updateProgress(final long dentryId, final long userId) {

        view.showToast(R.string.imcommon_loading);
        // Creates a share link for the given dentry and user on the io thread and passes the link
        // to the view.
        shareSubscription = Observable.create(new Observable.OnSubscribe<ResultPostCreateShares>() {
            @Override
            public void call(Subscriber<? super ResultPostCreateShares> subscriber) {
                try {
                    ResultPostCreateShares createShares = FileApi.createShare(dentryId, userId);
                    // A null result or an empty link is turned into an exception so it takes the
                    // same onError path as a network failure.
                    if (createShares == null || TextUtils.isEmpty(createShares.getLink())) {
                        throw new Exception();
                    }
                    subscriber.onNext(createShares);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    // After onError, the safe wrapper that subscribe() installs drops this
                    // onCompleted, so view.refresh() runs once on either path.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultPostCreateShares>() {
            @Override
            public void onCompleted() {
                view.refresh();
            }

            @Override
            public void onError(Throwable e) {
                // On failure, the loading state is hidden, but no error message is shown, unlike
                // the other operations.
                view.refresh();
                view.hideLoading();
            }

            @Override
            public void onNext(ResultPostCreateShares resultPostCreateShares) {
                view.refresh();
                view.showTitle(resultPostCreateShares.getLink());
            }
        });
    }

    @Override
    public void openDentry(Context context, NetDiskDentry dentry) {
        // The event payload carries the md5, size, name and the resolved local path of the dentry.
        MapScriptable<String, Object> scriptable = new MapScriptable<>();
        scriptable.put("md5", dentry.getMd5());
        scriptable.put("file_size", dentry.getSize());
        scriptable.put("file_name", dentry.getName());
        // If the local path cannot be resolved, the event still fires, without a "local_file"
        // entry.
        try {
            scriptable.put("local_file", localFileUtil.getPath(dentry));
        } catch (IOException e) {
            e.printStackTrace();
        }

        AppFactory.instance().triggerEvent(context, "net_disk_forward", scriptable);

    }

    @Override
    public void downloadDentry(final NetDiskDentry dentry) {
        view.showToast(R.string.netdisk_deleting);
        // Deletes the dentry on the server; a false return from deleteDentry is reported as an
        // error without a message.
        deleteSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    if (netDiskManager.getNetdiskService().deleteDentry(dentry)) {
                        subscriber.onNext(null);
                    } else {
                        subscriber.onError(new Exception());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                view.refresh();
            }

            @Override
            public void onError(Throwable e) {
                view.refresh();
                view.showError(e);
            }

            @Override
            public void onNext(Object o) {
                // On success, the same dentry object that was passed in is handed to
                // view.downloadDentry.
                view.showErrorToast(R.string.netdisk_deleted);
                view.downloadDentry(dentry);
            }
        });
    }

    @Override
    public void updateDentrySize(final NetDiskDentry dentry, final long targetId) {
        Log.d("FileListActivityPresenterImpl", "move pParentId: " + dentry.getParentId() + " pTargetId: " + targetId + " pMove: " + dentry);
        view.showToast(R.string.netdisk_moving);
        // Moves the dentry into targetId after first checking that the target has no entry with
        // the same name.
        moveSubscription = Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
            @Override
            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                try {
                    boolean found = false;
                    //check dup name file before move
                    for (NetDiskDentry dentry_tmp : netDiskManager.getNetdiskService().listDentries(targetId)) {
                        String name1 = dentry_tmp.getName();
                        String name2 = dentry.getName();
                        if (name1.equals(name2)) {
                            found = true;
                            break;
                        }
                    }

                    //If have a dup name file, throw an exception
                    if (found) {
                        // The localized text becomes e.getMessage() for view.showError.
                        throw new Exception(applicationContext.getString(R.string.netdisk_target_folder_already_contain_the_same_name_file));
                    }

                    //Do move action
                    netDiskManager.getNetdiskService().moveDentry(dentry, targetId);
                    // The return value of moveDentry is ignored; the original dentry object is
                    // emitted to onNext.
                    subscriber.onNext(dentry);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NetDiskDentry>() {
            @Override
            public void onCompleted() {
                view.refresh();
            }

            @Override
            public void onError(Throwable e) {
                view.refresh();
                view.showError(e);
            }

            @Override
            public void onNext(NetDiskDentry dentry) {
                view.showErrorToast(R.string.netdisk_move_success);
                view.updateDentrySize(dentry, targetId);
            }
        });
    }

    @Override
    public void renameDentry(NetDiskDentry parentDentry, String targetName) {
        // Creates a folder named targetName under parentDentry; a second call is ignored while one
        // is pending, because the field is cleared only in onCompleted, onError or refresh().
        if (createFolderSubscription == null) {
            view.showToast(R.string.netdisk_creating_folder);
            createFolderSubscription = subscribeCreateFolder(parentDentry, targetName);
        }
    }

    @Override
    public void copyDentry(final NetDiskDentry dentry, final String targetName, final String oldName) {
        view.showToast(R.string.netdisk_renaming);
        renameSubscription = Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
            @Override
            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                try {
                    // The remote rename runs first, and its new dentry is emitted before the local
                    // copy is touched, so the view shows success even if the local step then
                    // fails.
                    NetDiskDentry newDentry = netDiskManager.getNetdiskService().renameDentry(dentry, targetName);

                    subscriber.onNext(newDentry);

                    //Rename the file in local
                    File oldLocalFile = localFileUtil.getPath(newDentry.getDentryId(), oldName, newDentry);
                    if (oldLocalFile.exists()) {
                        File targetLocalFile = localFileUtil.getPath(newDentry.getDentryId(), targetName, newDentry);
                        oldLocalFile.renameTo(targetLocalFile);
                    }

                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } catch (JSONException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NetDiskDentry>() {
            @Override
            public void onCompleted() {
                view.refresh();
            }

            @Override
            public void onError(Throwable e) {
                view.refresh();
                view.showError(e);
            }

            @Override
            public void onNext(NetDiskDentry newDentry) {
                view.showErrorToast(R.string.netdisk_rename_success);
				view.showDentryDetail(newDentry);
            }
        });
    }

    @Override
    public void moveDentries(NetDiskDentry dentry, final List<String> pMoves) {
        // Uploads each local path in pMoves into the dentry folder with overwrite always true;
        // shareDentry does the same with a caller-chosen overwrite flag.
        subscriptions.add(subscribeUpload(dentry, pMoves, true));
    }

    @Override
    public void shareDentry(NetDiskDentry dentry, List<String> pShares, boolean overwrite) {
        subscriptions.add(subscribeUpload(dentry, pShares, overwrite));
    }

    private Subscription subscribeUpload(final NetDiskDentry dentry, final List<String> uploads, final boolean overwrite) {
        // Runs the uploads on a new thread; onNext fires once for each path whose transmitter was
        // created and calls view.onComplete() each time.
        return createUploadObservable(dentry, uploads, overwrite)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NetDiskDentry>() {
                    @Override
                    public void onCompleted() {
                        uploadSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from any path ends the whole stream, so paths after it in the
                        // list are not attempted.
                        view.showErrorToast(R.string.netdisk_upload_failed);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(NetDiskDentry newDentry) {
                        view.onComplete();
                        if (newDentry != null) {
                            view.showResult(newDentry, true);
                        }
                    }
                });
    }

    @NonNull
    private Observable<NetDiskDentry> createUploadObservable(final NetDiskDentry dentry, final List<String> uploads, final boolean overwrite) {
        // Each path becomes an inner Observable with no scheduler of its own, so the paths run one
        // after another on the subscribeOn thread.
        return Observable.from(uploads)
                .flatMap(new Func1<String, Observable<NetDiskDentry>>() {
                    @Override
                    public Observable<NetDiskDentry> call(final String path) {
                        return Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
                            @Override
                            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                                // Only a null return from upload counts as failure; on success the
                                // emitted value is null.
                                if (netDiskManager.getTransmitService().upload(dentry.getId(), path,
                                        ImUserUtil.getCurrentUserId(), overwrite) != null)
                                    subscriber.onNext(null);
                                else
                                    subscriber.onError(new Exception("Create upload Transmitter failure"));

                                subscriber.onCompleted();
                            }
                        });
                    }
                });
    }

    /**
     * 点击Dentry: 传输中就暂停, 暂停或失败就重新传输, 已完成就打开文件
     */
    @Override
    public void showDentryMenu(final IFileAdapter.DentryViewHolder holder) {

        // When canOpenMenu returns true, it has just started a download for a dentry the manager
        // did not track, so tap handling stops there.
        if (canOpenMenu(holder)) {
            return;
        }

        NetDiskDentry dentry = holder.getDentry();
        // The record is looked up only after canOpenMenu has confirmed that the manager contains
        // this dentry.
        TransmitDentry transmitDentry = netDiskManager.getTransmitManager().getDentry(dentry);
        final int state = transmitDentry.getState();
        Log.i("NetdiskClick", "clickOnHolder :: dentry.getState() :: state -->" + state);

        switch (state) {
            case 0://传输中就暂停
                if (transmitDentry != null) {
                    Log.i("NetdiskClick", "clickOnHolder :: 传输中的任务准备暂停-->" + transmitDentry.getName());
                }
                // The state is set to 1 locally only when pause succeeds, so the row shows the
                // pause at once.
                boolean pause = netDiskManager.getTransmitService().pause(transmitDentry);
                Log.i("NetdiskClick", "Transmit paused 暂停是否成功-->" + pause);
                if (pause) {
                    transmitDentry.setState(1);
                    holder.bindTransmit(transmitDentry);
                }
                break;

            case 1://状态是1或3就重新开始传输
            case 3:
                try {
                    // Issues a new download request and discards the returned record; the existing
                    // record is reset to state 0 with progress 0 and rebound so the row restarts
                    // from empty.
                    createTransmitDentry(dentry);
                    transmitDentry.setState(0);
                    transmitDentry.setProgress(0);//由0开始
                    holder.bindTransmit(transmitDentry);
                } catch (IOException e) {
                    e.printStackTrace();
                    view.showMessage(e.getMessage());
                }
                break;

            case 2://状态是SUCCESS就打开文件
                try {
                    // If resolving the path throws IOException, the exception is only printed and
                    // no message reaches the user.
                    File file = localFileUtil.getPath(dentry);
                    if (dentry != null) {
                        Log.i("NetdiskClick", "clickOnHolder :: TRANSMIT_STATE_SUCCESS :: netDiskDentry DentryId-->" + dentry.getDentryId());
                    }
                    Log.i("NetdiskClick", "clickOnHolder :: TRANSMIT_STATE_SUCCESS :: file path-->" + file.getAbsolutePath());
                    if (file.exists()) {//SD卡中存在文件
                        localFileUtil.openFile(dentry);
                    } else {//SD卡中已经删除该文件
                        // A completed download whose local file is gone is downloaded again in the
                        // same way as the restart case, and the user is told why the file could
                        // not be opened.
                        createTransmitDentry(dentry);
                        transmitDentry.setState(0);
                        transmitDentry.setProgress(0);
                        holder.bindTransmit(transmitDentry);
                        view.showErrorToast(R.string.netdisk_file_open_failed_because_delete);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void updateDentriesSize(final ArrayList<NetDiskDentry> pMoves, final long pTarget) {
        view.showToast(R.string.netdisk_moving);
        // Moves all of pMoves into pTarget with one call; the service returns a map of per-id
        // success, and a null map is reported as an error.
        batchMoveSubscription = Observable.create(new Observable.OnSubscribe<Map<String, Boolean>>() {
            @Override
            public void call(Subscriber<? super Map<String, Boolean>> subscriber) {
                try {
                    Map<String, Boolean> result = netDiskManager.getNetdiskService().moveDentries(pMoves, pTarget);
                    if (result != null) {
                        subscriber.onNext(result);
                    } else {
                        subscriber.onError(new Exception());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).map(new Func1<Map<String, Boolean>, ArrayList<NetDiskDentry>>() {
            @Override
            public ArrayList<NetDiskDentry> call(final Map<String, Boolean> pSelection) {
                // Reduces the result map to the dentries that moved; because subscribeOn applies
                // upstream, this also runs on the io thread.
                return filterSelected(pSelection, pMoves);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<NetDiskDentry>>() {
            @Override
            public void onCompleted() {
                view.refresh();
            }

            @Override
            public void onError(Throwable e) {
                view.refresh();
                view.showError(e);
            }

            @Override
            public void onNext(ArrayList<NetDiskDentry> dentries) {
                // For example, with 5 selected and 3 marked true, success is 3 and fail is 2, and
                // both are formatted into the message.
                int success = dentries.size();
                int fail = pMoves.size() - success;
                view.showMessage(applicationContext.getString(R.string.netdisk_batch_move_success, success, fail));
                view.showDentryList(dentries);
            }
        });
    }

    @Override
    public void deleteDentries(final List<NetDiskDentry> dentries) {
        view.showToast(R.string.netdisk_deleting);
        // Same pattern as the batch move: one delete call returns a per-id success map, which is
        // then filtered into the dentries that were deleted.
        batchDeleteSubscription = Observable.create(new Observable.OnSubscribe<Map<String, Boolean>>() {
            @Override
            public void call(Subscriber<? super Map<String, Boolean>> subscriber) {
                try {
                    Map<String, Boolean> result = netDiskManager.getNetdiskService().deleteDentries(dentries);
                    if (result != null) {
                        subscriber.onNext(result);
                    } else {
                        subscriber.onError(new Exception());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).map(new Func1<Map<String, Boolean>, List<NetDiskDentry>>() {
            @Override
            public List<NetDiskDentry> call(final Map<String, Boolean> selectionMap) {
                return filterSelected(selectionMap, dentries);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<NetDiskDentry>>() {
            @Override
            public void onCompleted() {
                view.refresh();
            }

            @Override
            public void onError(Throwable e) {
                view.refresh();
                view.showError(e);
            }

            @Override
            public void onNext(List<NetDiskDentry> successDentries) {
                int success = successDentries.size();
                int fail = dentries.size() - success;
                view.showMessage(applicationContext.getString(R.string.netdisk_batch_deleted, success, fail));
                // The List produced by map is copied into a new ArrayList for showDentryList.
                view.showDentryList(new ArrayList<>(successDentries));
            }
        });
    }

    /**
     * Keeps the items whose id, as a decimal string, maps to true, in input order; for example, id
     * 42 is looked up as "42". Every item's key must be present, because a missing key unboxes
     * null.
     */
    private ArrayList<NetDiskDentry> filterSelected(final Map<String, Boolean> selectionMap, final List<NetDiskDentry> list) {
        ArrayList<NetDiskDentry> successList = new ArrayList<>();
        for (NetDiskDentry item : list) {
            String key = String.valueOf(item.getId());
            if (selectionMap.get(key)) {
                successList.add(item);
            }
        }
        return successList;
    }

    private Subscription subscribeCreateFolder(final NetDiskDentry pSelectedDentry, final String folderName) {
        // Creates the folder under the selected dentry's id on the io thread and shows the new
        // folder as a result.
        return Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
            @Override
            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                try {
                    NetDiskDentry dentry = netDiskManager.getNetdiskService().createFolder(pSelectedDentry.getId(), folderName);
                    subscriber.onNext(dentry);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NetDiskDentry>() {
            @Override
            public void onCompleted() {
                view.refresh();
                // Clearing the field lets the next renameDentry call start another folder
                // creation.
                createFolderSubscription = null;
            }

            @Override
            public void onError(Throwable e) {
                view.refresh();
                view.showError(e);
                createFolderSubscription = null;
            }

            @Override
            public void onNext(NetDiskDentry dentry) {
                view.showResult(dentry, true);
                view.showErrorToast(R.string.netdisk_create_folder_success);
            }
        });
    }

    @Override
    public boolean canOpenMenu(final IFileAdapter.DentryViewHolder holder) {

        // For a dentry the manager does not track, starts a download, marks it as state 0 and
        // binds it, then returns true even if starting the download threw; tracked dentries return
        // false so showDentryMenu continues.
        TransmitManager2 transmitManager = netDiskManager.getTransmitManager();
        NetDiskDentry dentry = holder.getDentry();
        if (!transmitManager.containsDentry(dentry)) {
            try {
                TransmitDentry transmitDentry = createTransmitDentry(dentry);
                transmitDentry.setState(0);
                holder.bindTransmit(transmitDentry);
            } catch (IOException e) {
                e.printStackTrace();
                view.showMessage(e.getMessage());
            }
            return true;
        }
        return false;
    }

    private TransmitDentry createTransmitDentry(NetDiskDentry dentry) throws IOException {
        // The download target is the same local path from localFileUtil that opening and the
        // state-2 existence check use, and the request is tagged with the current user id.
        return netDiskManager.getTransmitService().download(dentry, localFileUtil.getPath(dentry)
                .getAbsolutePath(), ImUserUtil.getCurrentUserId());
    }
}
