/*
 * Downloads a thumbnail of a task image at a chosen size and reports its progress to a view.
 * downloadImage cancels any earlier download and calls onImageReady at once with the image as
 * given. It then subscribes to the thumbnail download on the io scheduler. On the main thread, a
 * progress item equal to 100 passes its file, cast to TDLImageFile, to onImageSaved, and any other
 * value goes to onImageProgress together with the requested image; loadImages unsubscribes and
 * clears both the context and the view.
 */
package com.nd.sdp.android.todoui.presenter;

import android.content.Context;

import com.nd.sdp.android.todoui.contract.TaskImageContract;
import com.nd.sdp.android.todosdk.data.TDLImageFile;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.params.TDLFileProgress;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 任务图片的处理逻辑
 */
public class ThumbnailPresenter implements TaskImageContract{
    /**
     * Holds only the latest thumbnail download; a new call replaces it rather than being ignored.
     */
    private Subscription downloadSubscription;
    private View2 view;
    /**
     * Passed to getThumbDownloadObservable on every download and set to null by loadImages.
     */
    private Context context;

    /**
     * 构造函数
     * @param context 上下文
     * @param view 任务图片视图接口
     */
    public ThumbnailPresenter(Context context, View2 view) {
        this.view = view;
        this.context = context;
        // 仅引用 Hack 类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 图片的下载方法
     * @param task  任务
     * @param image image对象
     * @param size 图片大小
     */
    @Override
    public void downloadImage(TDLTask task, final TDLImageFile image, CsManager.CS_FILE_SIZE size) {
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
        }

        // The view is told about the image before any download starts, using the object passed in
        // rather than a downloaded file.
        view.onImageReady(image);
        downloadSubscription = image.getThumbDownloadObservable(context, task, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TDLFileProgress>(){
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are paired with the requested image.
                        view.onImageError(image, e);
                    }

                    @Override
                    public void onNext(TDLFileProgress result) {
                        handleNext(result);
                    }

                    public void handleNext(TDLFileProgress fileProgress) {
                        if (fileProgress.getProgress() == 100){
                            // The cast throws ClassCastException if the progress item carries a
                            // file that is not a TDLImageFile.
                            view.onImageSaved((TDLImageFile)fileProgress.getFile());
                        }else {
                            view.onImageProgress(image, fileProgress);
                        }
                    }
                });


    }

    @Override
    public void loadImages() {
        // Stops the current download before both references are cleared.
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
        }

        context = null;
        view = null;
    }
}
