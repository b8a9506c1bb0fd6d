/*
 * Downloads one task attachment for a view and relays its progress. downloadFile cancels any
 * earlier download and starts the task's download observable on the io scheduler. Each progress
 * item reaching the main thread goes to onProgress, or at exactly 100 to onFileReady with the file
 * carried by that item. cancel unsubscribes and drops the view reference.
 */
package com.nd.sdp.android.todoui.presenter;

import com.nd.sdp.android.todoui.contract.TaskFileContract;
import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.params.TDLFileProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 附件的逻辑处理
 */
public class FileDownloadPresenter implements TaskFileContract{
    /**
     * Holds only the latest download; a new call replaces the running one instead of being
     * ignored, unlike the guarded presenters.
     */
    private Subscription downloadSubscription;
    private View2 view;

    /**
     * 构造函数
     * @param view 附件视图接口
     */
    public FileDownloadPresenter(View2 view) {
        this.view = view;
        // 仅引用 Hack 类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 下载附件
     * @param file 附件
     */
    @Override
    public void downloadFile(TDLTask task, final TDLFile file) {
        // Starting a download stops the previous one, so only one attachment reports at a time;
        // choosing file B while A is at 40 stops A's updates.
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
        }

        view.showLoading();
        downloadSubscription = task.getDownloadFileObservable(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TDLFileProgress>(){
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    // Nothing is reported on completion; the ready callback comes only from a
                    // progress item equal to 100.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are paired with the requested file, not a file from a progress
                        // item.
                        view.onFileError(file, e);
                    }

                    @Override
                    public void onNext(TDLFileProgress result) {
                        handleNext(result);
                    }

                    public void handleNext(TDLFileProgress fileProgress) {
                        // This is an exact comparison: 99, or any value above 100, goes to
                        // onProgress, and only 100 counts as finished.
                        if (fileProgress.getProgress() == 100){
                            view.onFileReady(fileProgress.getFile());
                        }else {
                            view.onProgress(fileProgress);
                        }
                    }
                });
    }

    @Override
    public void cancel() {
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
        }

        // The view is released after the download is stopped.
        view = null;
    }
}
