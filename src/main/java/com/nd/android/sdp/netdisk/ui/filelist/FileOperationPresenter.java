/*
 * Runs file operations for a transfer view: it creates share links, deletes, moves and renames
 * net-disk entries, opens them through an app event, and starts, pauses or opens downloads. Each
 * remote operation follows one pattern: a toast, a call on an IO thread inside Observable.create,
 * then main-thread callbacks that hide the loading indicator and show either success or the error.
 * Each operation kind keeps its latest subscription in its own field. Downloads go through
 * startDownload, which saves the file to the local path LocalFileUtil gives for the entry and tags
 * it with the current user.
 */
package com.nd.android.sdp.netdisk.ui.filelist;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.sdp.netdisk.sdk.util.ImUserUtil;
import com.nd.android.sdp.netdisk.sdk.api.impl.NetDiskApiImpl;
import com.nd.android.sdp.netdisk.sdk.api2.FileApi;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.model.result.share.ResultPostCreateShares;
import com.nd.android.sdp.netdisk.sdk.transmit.TransmitManager2;
import com.nd.android.sdp.netdisk.sdk.transmit.service.TransmitServiceFactory;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.presenter.TransferPresenter;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件操作的Presenter.
 */
public class FileOperationPresenter implements TransferPresenter {

    private final TransferView view;

    private final Context context;

    private static final String TAG = FileOperationPresenter.class.getSimpleName();


    /**
     * Latest subscription of each kind: delete, move, rename and share; each new request of that
     * kind overwrites the reference.
     */
    private Subscription deleteSubscription;
    private Subscription moveSubscription;
    private Subscription renameSubscription;
    private Subscription shareSubscription;
    /**
     * Maps entries to their local download files; startDownload, openDentry, copyDentry and
     * showDentryMenu all use it.
     */
    private LocalFileUtil localFileUtil;

    public FileOperationPresenter(Context pContext,
                                  TransferView pTransferView) {
        context = pContext;
        view = pTransferView;
        localFileUtil = new LocalFileUtil();
    }

    /**
     * Queues a download of the entry to its LocalFileUtil path for the current user and returns
     * the transfer record; an IOException from resolving the path reaches the caller.
     */
    private TransmitDentry startDownload(NetDiskDentry netDiskDentry) throws IOException {
        return TransmitServiceFactory
                .getInstance()
                .download(netDiskDentry, (localFileUtil.getPath(netDiskDentry).getAbsolutePath()),
                        ImUserUtil.getCurrentUserId());
    }

    /**
     * Creates a share link for dentryId and targetId and shows it through showTitle. A null result
     * or an empty link becomes an exception, so the view gets hideLoading and onComplete instead
     * of a title.
     */
    @Override
    public void updateProgress(final long dentryId, final long targetId) {
        view.showToast(R.string.imcommon_loading);

        shareSubscription = Observable.create(new Observable.OnSubscribe<ResultPostCreateShares>
                () {
            @Override
            public void call(Subscriber<? super ResultPostCreateShares> subscriber) {
                try {
                    ResultPostCreateShares resultPostCreateShares = FileApi.createShare(dentryId,
                            targetId);
                    if (resultPostCreateShares == null ||
                            TextUtils.isEmpty(resultPostCreateShares.getLink())) {
                        throw new Exception();
                    }
                    subscriber.onNext(resultPostCreateShares);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    subscriber.onError(e);
                } finally {
                    // The stream completes on every path, so onCompleted hides the loading
                    // indicator after a success as well.
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultPostCreateShares>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.onComplete();
                    }

                    @Override
                    public void onNext(ResultPostCreateShares pResultPostCreateShares) {
                        view.hideLoading();
                        view.showTitle(pResultPostCreateShares.getLink());
                    }
                });
    }

    /**
     * Sends the entry's md5, size, name and local file path with the app event net_disk_forward;
     * if the path cannot be resolved, the event is still sent, without local_file.
     */
    @Override
    public void openDentry(Context context, NetDiskDentry item) {
        MapScriptable msc = new MapScriptable<>();
        msc.put("md5", item.getMd5());
        msc.put("file_size", item.getSize());
        msc.put("file_name", item.getName());
        try {
            msc.put("local_file", localFileUtil.getPath(item));
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppFactory.instance().triggerEvent(context, "net_disk_forward", msc);
    }

    /**
     * Deletes the entry on the IO thread. A false return from deleteDentry is reported as an
     * error, just like a thrown exception; on success the view gets the deleted message and
     * showDentry with the removed entry.
     */
    @Override
    public void downloadDentry(final NetDiskDentry dentry) {
        view.showToast(R.string.netdisk_deleting);
        deleteSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    if (NetDiskApiImpl.getInstance().deleteDentry(dentry)) {
                        // onNext carries no value; the subscriber treats it only as the success
                        // signal and uses the captured dentry.
                        subscriber.onNext(null);
                    } else {
                        subscriber.onError(new Exception());
                    }
                } catch (Exception e) {

                    ThrowableExtension.printStackTrace(e);
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(e);
                    }

                    @Override
                    public void onNext(Object pResultPostCreateShares) {
                        view.showErrorToast(R.string.netdisk_deleted);
                        view.showDentry(dentry);
                    }
                });
    }

    /**
     * Moves the entry into folder pTargetId, but first checks whether any child of the target has
     * the same name. Example: moving report.doc into a folder that already holds report.doc throws
     * with the localized conflict message, which showError displays, and moveDentry is never
     * called.
     */
    @Override
    public void updateDentrySize(final NetDiskDentry moveNetDiskDentry, final long pTargetId) {
        Log.d(TAG, "move pParentId: " + moveNetDiskDentry.getParentId() + " pTargetId: " +
                pTargetId + " pMove: " + moveNetDiskDentry);
        view.showToast(R.string.netdisk_moving);

        moveSubscription = Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
            @Override
            public void call(Subscriber<? super NetDiskDentry> pSubscriber) {
                try {
                    boolean hasSameName = false;
                    //第一步，先检索同名冲突
                    List<NetDiskDentry> lDentries = NetDiskApiImpl.getInstance().listDentries
                            (pTargetId);
                    // The check uses exact String.equals, so names that differ only in letter case
                    // do not count as a conflict.
                    for (NetDiskDentry dentry : lDentries) {
                        if (dentry.getName().equals(moveNetDiskDentry.getName())) {
                            hasSameName = true;
                            break;
                        }
                    }

                    if (hasSameName) {
                        throw new Exception(
                                context.getString(R.string.netdisk_target_folder_already_contain_the_same_name_file));
                    }

                    //第二步，再移动
                    NetDiskApiImpl.getInstance().moveDentry(moveNetDiskDentry, pTargetId);
                    // The entry is emitted only after moveDentry returns; the view then gets it,
                    // with the target id, through showProgress.
                    pSubscriber.onNext(moveNetDiskDentry);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    pSubscriber.onError(e);
                } finally {
                    pSubscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NetDiskDentry>() {

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable pE) {
                        view.hideLoading();
                        view.showError(pE);
                    }

                    @Override
                    public void onNext(NetDiskDentry pMovedDentry) {
                        view.showErrorToast(R.string.netdisk_move_success);
                        view.showProgress(pMovedDentry, pTargetId);
                    }
                });
    }


    /**
     * Renames the entry on the server to newName, then moves its cached local file from the
     * oldName path to the newName path if that file exists. The renamed entry is emitted before
     * the local rename, so the view may show it while the file rename is still running on the IO
     * thread.
     */
    @Override
    public void copyDentry(final NetDiskDentry dentry, final String newName, final String
            oldName) {
        view.showToast(R.string.netdisk_renaming);
        renameSubscription = Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
            @Override
            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                try {
                    NetDiskDentry rdentry = NetDiskApiImpl.getInstance().renameDentry
                            (dentry, newName);
                    subscriber.onNext(rdentry);
                    File localFile = localFileUtil.getPath(rdentry.getDentryId(), oldName,
                            rdentry);
                    if (localFile.exists()) {
                        localFile.renameTo(localFileUtil.getPath
                                (rdentry.getDentryId(), newName, rdentry));
                    }
                } catch (ResourceException e) {
                    ThrowableExtension.printStackTrace(e);
                    subscriber.onError(e);
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                    subscriber.onError(e);
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NetDiskDentry>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable pE) {
                        view.hideLoading();
                        view.showError(pE);
                    }

                    @Override
                    public void onNext(NetDiskDentry pRenamedDentry) {
                        view.showErrorToast(R.string.netdisk_rename_success);
                        view.showDentryDetail(pRenamedDentry);
                    }
                });
    }

    /**
     * Handles a tap on an entry. For an entry unknown to TransmitManager2, tryDownload starts a
     * download and handling stops there; otherwise the action depends on the state of the entry's
     * transfer record.
     */
    @Override
    public void showDentryMenu(IFileAdapter.DentryViewHolder holder) {
        if (!tryDownload(holder)) {
            NetDiskDentry netDiskDentry = holder.getDentry();
            TransmitDentry transmitDentry = TransmitManager2
                    .getInstance().getDentry(netDiskDentry);
            int state = transmitDentry.getState();
            Log.i("Jordan", "clickOnHolder :: dentry.getState() :: state -->" + state);
            switch (state) {
                // State 0 is paused; only when the pause succeeds is the record set to 1 and the
                // holder rebound.
                case 0:
                    boolean success = TransmitServiceFactory
                            .getInstance()
                            .pause(transmitDentry);
                    Log.i(TAG, "Transmit paused-->" + success);
                    if (success) {
                        transmitDentry.setState(1);
                        holder.bindTransmit(transmitDentry);
                    }
                    break;
                // States 1 and 3 restart the download from zero and rebind the holder with state
                // 0; a path error is shown as a message.
                case 1:
                case 3:
                    try {
                        startDownload(netDiskDentry);
                        transmitDentry.setState(0);
                        transmitDentry.setTransmittedSize(0L);
                        holder.bindTransmit(transmitDentry);
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                        view.showMessage(e.getMessage());
                    }
                    break;
                // State 2 opens the local file if it exists; if the file is gone, the download
                // restarts and the user is told the file could not be opened because it was
                // deleted.
                case 2:
                    try {
                        File file = localFileUtil.getPath(netDiskDentry);
                        if (netDiskDentry != null) {
                            Log.i("Jordan", "clickOnHolder :: TRANSMIT_STATE_SUCCESS :: netDiskDentry" +
                                    " DentryId-->" + netDiskDentry.getDentryId());
                        }

                        Log.i("Jordan", "clickOnHolder :: TRANSMIT_STATE_SUCCESS :: file path-->" +
                                file.getAbsolutePath());
                        if (file.exists()) {
                            localFileUtil.openFile(netDiskDentry);
                        } else {

                            startDownload(netDiskDentry);
                            transmitDentry.setState(0);
                            transmitDentry.setTransmittedSize(0L);
                            holder.bindTransmit(transmitDentry);

                            view.showErrorToast(R.string.netdisk_file_open_failed_because_delete);
                        }
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    break;
                // Any other state is ignored.
                default:
                    break;
            }
        }
    }


    /**
     * Returns true when the entry was not yet known to TransmitManager2 and a download was
     * attempted, even if startDownload failed with an IOException, so the caller stops there;
     * returns false for entries it already knows.
     */
    public boolean tryDownload(IFileAdapter.DentryViewHolder holder) {
        TransmitManager2 transmitManager2 = TransmitManager2.getInstance();
        NetDiskDentry dentry = holder.getDentry();
        if (!transmitManager2.containsDentry(dentry)) {
            try {
                TransmitDentry transmitDentry = startDownload(dentry);
                Log.i("Jordan", "downloadDentry :: 下载文件");
                transmitDentry.setState(0);
                holder.bindTransmit(transmitDentry);
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
                view.showMessage(e.getMessage());
            }
            return true;
        }
        return false;
    }
}
