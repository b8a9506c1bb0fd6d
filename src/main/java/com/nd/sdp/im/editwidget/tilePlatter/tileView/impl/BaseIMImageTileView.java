/*
 * An image tile view that shows the thumbnail of a BaseIndividualThumbTile from its local file.
 * When the file isn't there yet, it subscribes to the tile's preview download, reports progress
 * through the base class's download callbacks, and shows the file once the download completes.
 * Each initData() cancels the previous subscription, so a rebound view never gets an earlier
 * tile's download. A click is passed on to the bound tile.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseIndividualThumbTile;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Shows an image tile's thumbnail (downloading it first); a click goes to the tile. */
public class BaseIMImageTileView extends BaseTransmitProgressView implements View.OnClickListener {
    protected ImageView mImage;
    private Subscription mPreviewSubscription;

    public BaseIMImageTileView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // No layout resource: the image view is built in code in initView().
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        mImage = new ImageView(getContext());
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // A download still running for a previously bound tile is cancelled so its callbacks can't
        // draw into this view.
        if (mPreviewSubscription != null) {
            mPreviewSubscription.unsubscribe();
            mPreviewSubscription = null;
        }
        // Cleared first so a recycled view never shows the previous tile's picture while the new
        // one loads.
        mImage.setImageDrawable(null);
        if (!(mTile instanceof BaseIndividualThumbTile)) {
            return;
        }
        final BaseIndividualThumbTile tile = (BaseIndividualThumbTile) mTile;
        // The download starts only when there is a thumb file reference whose file isn't on disk
        // yet.
        if (!showThumb(tile) && tile.getThumbFile() != null) {
            // The download runs on the IO scheduler, and its callbacks arrive on the main thread
            // where the view can be touched.
            mPreviewSubscription = tile.getPreviewDownloadObservable().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DownloadProgress>() {
                        @Override
                        public void onCompleted() {
                            // The file should now exist, so showThumb reads it from disk before
                            // the completion is reported.
                            showThumb(tile);
                            onDownloadCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            onDownloadFailed(e);
                        }

                        @Override
                        public void onNext(DownloadProgress p) {
                            onDownloadProgress(p.getCurrent(), p.getTotal());
                        }
                    });
        }
    }

    private boolean showThumb(BaseIndividualThumbTile tile) {
        if (tile.getThumbFile() == null) {
            return false;
        }
        File file = new File(tile.getThumbFile().getPath());
        if (!file.exists()) {
            return false;
        }
        // Decodes the whole file at full size on the calling thread, which is the main thread in
        // both callers.
        mImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        return true;
    }

    @Override
    public void onClick(View v) {
        if (mTile != null) {
            mTile.onClick(v);
        }
    }
}
