package com.nd.sdp.android.todoui.contract;

import com.nd.sdp.android.todosdk.data.TDLImageFile;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.params.TDLFileProgress;
import com.nd.smartcan.content.CsManager;

/**
 * Loads and downloads task images at a chosen CsManager size.
 */
public interface TaskImageContract {

    /**
     * 加载图片
     */
    void loadImages();

    /**
     * 下载图片
     * @param task 任务
     * @param imageFile 图片
     * @param size 图片大小
     */
    void downloadImage(TDLTask task, TDLImageFile imageFile, CsManager.CS_FILE_SIZE size);

    /**
     * View
     */
    interface View2 {

        /**
         * 加载完毕
         * @param file 图片文件
         */
        void onImageReady(TDLImageFile file);

        /**
         * 下载进度
         * @param file 图片文件
         * @param progress 进度
         */
        void onImageProgress(TDLImageFile file, TDLFileProgress progress);

        /**
         * 加载错误
         * @param imageFile 图片文件
         * @param error 异常
         */
        void onImageError(TDLImageFile imageFile, Throwable error);

        void onImageSaved(TDLImageFile imageFile);

    }
}
