/*
 * Shows an image attachment as a thumbnail and opens a full-screen preview on tap. checkDownload
 * uses the full local file first, then a cached SIZE_480 thumbnail, and otherwise asks a
 * ThumbnailPresenter to fetch one. The presenter reports back through the TaskImageContract.View2
 * callbacks, where onImageSaved displays the saved thumbnail. A tap previews the local file when
 * it exists and falls back to the inherited download otherwise.
 */
package com.nd.sdp.android.todoui.view.widget.taskFile.pictureItem;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.todosdk.data.TDLImageFile;
import com.nd.sdp.android.todosdk.params.TDLFileProgress;
import com.nd.sdp.android.todoui.util.ImageLoaderUtils2;
import com.nd.sdp.android.todoui.contract.TaskImageContract;
import com.nd.sdp.android.todoui.presenter.ThumbnailPresenter;
import com.nd.sdp.android.todoui.view.widget.taskFile.TDLTaskFileBaseItemView;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;

public class TDLTaskFilePictureItemView extends TDLTaskFileBaseItemView implements TaskImageContract.View2 {

    private ImageView imageView;
    private TaskImageContract presenter4;
    /**
     * The same size is used to look up a cached thumbnail, to request a download, and to display
     * the saved result, so all three refer to the same thumbnail path.
     */
    private CsManager.CS_FILE_SIZE thumbSize = CsManager.CS_FILE_SIZE.SIZE_480;

    public TDLTaskFilePictureItemView(Context context) {
        super(context);

        onInit();
        ImageLoaderIniter.INSTANCE.init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tdl_task_file_picture_item_view;
    }

    @Override
    protected void onInit() {
        super.onInit();

        imageView = (ImageView) findViewById(R.id.iv_picture);
    }

    @Override
    protected void onBindExtra() {
        super.onBindExtra();
        imageView.setOnClickListener(clickListener);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.d("TDL", "TDLTaskFilePictureItemView OnClickListener");

            File f = new File(file.getLocalFilePath());
            if (f.exists()) {
                // Wraps the path as a file-scheme URI for the image loader. openPreview uses this
                // one string as the preview, original and display URL.
                String localPath = ImageDownloader.Scheme.FILE.wrap(file.getLocalFilePath());
                openPreview(localPath);

            } else {
                onDownloadClick();
            }
        }
    };

    private void openPreview(String localPath) {
        final ArrayList<PicInfo> list = new ArrayList<>();
        // The list holds a single item, so the pager shows only this picture.
        list.add(PicInfo.newBuilder().previewUrl(localPath).origUrl(localPath).url(localPath).build());
        PhotoViewOptions options = new PhotoViewOptions.Builder().build();
        PhotoViewPagerManager.startView(StyleUtils.contextThemeWrapperToActivity(getContext()), list, options);
    }

    @Override
    protected void checkDownload() {
        super.checkDownload();

        File f = null;
        // An empty path leaves f null, which sends control straight to the thumbnail branch.
        if (!TextUtils.isEmpty(file.getLocalFilePath())) {
            f = new File(file.getLocalFilePath());
        }

        if (f != null && f.exists()) {
            ImageLoaderUtils2.displayImage3(ImageDownloader.Scheme.FILE.wrap(file.getLocalFilePath()), imageView, null);
        } else {
            // Assumes this row is bound only to TDLImageFile instances. Any other TDLFile type
            // fails this cast with ClassCastException.
            TDLImageFile imageFile = (TDLImageFile) file;
            File thumbnailFile = new File(imageFile.getThumbPath(getContext(), thumbSize));
            if (thumbnailFile.exists()) {
                ImageLoaderUtils2.displayImage3(ImageDownloader.Scheme.FILE.wrap(imageFile.getThumbPath(getContext(), thumbSize)), imageView, null);
            } else {
                // No local thumbnail yet: download it.
                presenter4 = new ThumbnailPresenter(getContext(), this);
                // The presenter is given this view as its callback target, and a new one is
                // created on each bind that finds no cached thumbnail.
                presenter4.downloadImage(task, (TDLImageFile) file, thumbSize);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // presenter4 is set only when a thumbnail download was requested, hence the null check.
        if (presenter4 != null) {
            presenter4.loadImages();
        }
    }

    @Override
    public void onImageReady(TDLImageFile iImageFile) {
        // Shows the default picture here; the fetched thumbnail is displayed only later, by
        // onImageSaved.
        imageView.setImageResource(R.drawable.tdl_todo_picture_default);
    }

    @Override
    public void onImageProgress(TDLImageFile iImageFile, TDLFileProgress progress) {

    }

    @Override
    public void onImageError(TDLImageFile iImageFile, Throwable throwable) {

    }

    @Override
    public void onImageSaved(TDLImageFile iImageFile) {
        // Replaces the bound file with the saved instance before showing the thumbnail at its path
        // for thumbSize.
        file = iImageFile;
        ImageLoaderUtils2.displayImage3(ImageDownloader.Scheme.FILE.wrap(iImageFile.getThumbPath(getContext(), thumbSize)), imageView, null);
    }
}
