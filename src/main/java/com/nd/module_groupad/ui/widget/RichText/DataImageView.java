/*
 * An image tile in a rich-text editor that shows a picture and records its path, size, extension
 * and pixel dimensions; for local files it also uploads the picture and keeps the download URL.
 * setImageView(path) loads a local file and then decodes it to get its width and height. If still
 * attached, it sizes the layout, dims the image and starts the upload through UploadPhotoHelper.
 * setUrlImageView shows an image that is already hosted and only records its dimensions. Upload
 * events drive the progress bar. A failure shows the reupload overlay, whose button starts the
 * upload again. Decode subscriptions share one CompositeSubscription, which is unsubscribed on
 * detach.
 */
package com.nd.module_groupad.ui.widget.RichText;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.contentService.ContentService;
import com.nd.module_groupad.ui.util.AdImageUtils;
import com.nd.module_groupad.ui.util.ErrorMessageUtils;
import com.nd.module_groupad.ui.util.FileExtUtils;
import com.nd.module_groupad.ui.util.ScreenUtils2;
import com.nd.module_groupad.ui.util.ToastUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadResult;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DataImageView extends RelativeLayout {

    /**
     * Passed to UploadPhotoHelper only when the helper is first created, so changing it later does
     * not change what an existing helper uploads.
     */
    private String mAbsolutePath;
    /**
     * Both dimensions stay -1 until a decoded bitmap reports its size.
     */
    private int mImageWidth = -1;
    private int mImageHeight = -1;
    /**
     * For local images this is set only when an upload completes; setUrlImageView and setUrl set
     * it directly.
     */
    private String mUrl;
    private String mMime;
    private long mImageSize;
    private ImageView mImageView;
    private ImageView mCloseBtn;

    private OnCloseItemListener mOnCloseItemListener;

    private LinearLayout mLlImageReupload;
    private ImageView mReuploadBtn;
    private ProgressBar mProgressbar;
    /**
     * Checked after the asynchronous decode so that a detached tile neither resizes nor starts an
     * upload.
     */
    private boolean mAttached = false;
    // 图片上传处理
    private UploadPhotoHelper mUploadPhotoHelper;
    //这里缓存数据加载的订阅
    private CompositeSubscription mSubscriptions;


    /**
     * The other constructors delegate here, so init runs once per instance.
     */
    public DataImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DataImageView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DataImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        inflate(context, R.layout.groupad_rich_text_edit_imageview, this);
        mImageView = (ImageView) findViewById(R.id.edit_imageView);
        mCloseBtn = (ImageView) findViewById(R.id.edit_image_close);
        mCloseBtn.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The upload is stopped before the listener is told, so no progress callbacks
                // touch a tile that is being removed.
                stopUpload();
                if (mOnCloseItemListener != null) {
                    mOnCloseItemListener.OnItemClick(DataImageView.this);
                }
            }
        });
        mLlImageReupload = (LinearLayout) findViewById(R.id.ll_image_reupload);
        mReuploadBtn = (ImageView) findViewById(R.id.image_reupload);
        mReuploadBtn.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                //隐藏重传布局
                setLlImageReuploadVisibility(false);
                //重传某张图片
                uploadImage();
            }
        });
        mProgressbar = (ProgressBar) findViewById(R.id.image_progress);
        mProgressbar.setProgress(0);
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * 隐藏和显示重传布局
     *
     * @param flag 是否显示重传布局
     */
    private void setLlImageReuploadVisibility(boolean flag) {
        if(flag){
            mLlImageReupload.setVisibility(VISIBLE);
        } else {
            mLlImageReupload.setVisibility(GONE);
        }
    }

    private void uploadImage() {
        if (mUploadPhotoHelper == null) {
            // The helper is created lazily once and reused for retries; the listener is replaced
            // on each call.
            mUploadPhotoHelper = new UploadPhotoHelper(getContext(), mAbsolutePath);
        }
        mUploadPhotoHelper.setTransmitListener(new UploadPhotoHelper.TransmitListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onException(@Nullable Exception e) {
                setLlImageReuploadVisibility(true);
                mProgressbar.setVisibility(GONE);
                // stopUpload closes the helper and drops this listener; a retry through
                // uploadImage sets a new listener and starts the same helper again.
                stopUpload();
                if(e == null){
                    ToastUtils2.showToast(getContext(), R.string.groupad_upload_failed);
                }else{
                    String errorMsg = ErrorMessageUtils.getErrorMessage(e, R.string.groupad_upload_failed);
                    ToastUtils2.showToast(getContext(), errorMsg);
                }
            }

            @Override
            public void onTransmitCompleted(String url) {
                mProgressbar.setVisibility(GONE);
                // Undoes the 0.35 dimming applied while the upload ran.
                mImageView.setAlpha(1f);
                // The value kept is the download URL that ContentService builds from the returned
                // value.
                mUrl = ContentService.instance.getDownloadFileUrl(url);
                mUploadPhotoHelper.close();
                mUploadPhotoHelper.setTransmitListener(null);
            }

            @Override
            public void onTransmitProgress(long l, long l1) {
                // Percentage through double division: 250 of 1000 bytes gives 0.25 * 100 = 25.
                mProgressbar.setProgress((int) ((double) l / l1 * 100));
            }

            @Override
            public void onTransmitStart() {
                mProgressbar.setVisibility(VISIBLE);
                mProgressbar.setProgress(0);
            }
        });
        mUploadPhotoHelper.start();
        // The bar is shown here as well as in onTransmitStart, so it is visible before the helper
        // reports a start.
        mProgressbar.setVisibility(VISIBLE);
        mProgressbar.setProgress(0);
    }

    public String getAbsolutePath() {
        return mAbsolutePath;
    }

    public int getImageHeight() {
        return mImageHeight;
    }

    public long getImageSize() {
        return mImageSize;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public int getImageWidth() {
        return mImageWidth;
    }

    public String getMime() {
        // Falls back to "jpg" when no extension was stored or it is empty.
        return TextUtils.isEmpty(mMime) ? "jpg" : mMime;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is cleared and the subscriptions are cancelled, so a decode that finishes later
        // does not resize the tile or start an upload.
        mAttached = false;
        super.onDetachedFromWindow();
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }

    public void setAbsolutePath(String absolutePath) {
        mAbsolutePath = absolutePath;
    }

    public void setImageSize(long size) {
        mImageSize = size;
    }

    /**
     * 设置本地路径，需要上传
     * 
     * @param absolutePath 本地路径
     */
    public void setImageView(@NonNull String absolutePath) {
        setAbsolutePath(absolutePath);
        File file = new File(absolutePath);
        // File.length() returns 0 when the file does not exist.
        setImageSize(file.length()); // 图片的大小
        setMime(FileExtUtils.getFileExtension(absolutePath));//文件类型
        final String str_path = "file://" + absolutePath;
        AdImageUtils.loadImage(mImageView, str_path, new AdImageUtils.ImageLoadCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onException(LoadException e) {

            }

            @Override
            public void onFinish(LoadResult loadResult) {
                //计算宽高
                Subscription subscription = AdImageUtils.loadBitmapObservable(getContext(), str_path)
                        .subscribe(new Subscriber<Bitmap>() {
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

                            }

                            @Override
                            public void onNext(Bitmap bitmap) {
                                if (bitmap != null && !bitmap.isRecycled()) {//计算大小后，开始上传
                                    mImageWidth = bitmap.getWidth();
                                    mImageHeight = bitmap.getHeight();
                                    // When detached, the dimensions are still recorded, but the
                                    // layout is not changed and no upload starts.
                                    if (mAttached) {//View还存在树上
                                        //调整图片透明度和布局
                                        if (mImageView !=null)
                                            mImageView.setAlpha(0.35F);
                                        setImageViewLp(mImageHeight, mImageWidth);
                                        uploadImage();
                                    }

                                }
                            }
                        });

                mSubscriptions.add(subscription);
            }

            @Override
            public void onProgress(long l, long l1) {

            }

            @Override
            public void onStart() {

            }
        });

    }

    public void setImageViewLp(int height, int width) {
        // Non-positive sizes leave the layout unchanged. The maximum width is the screen width
        // less 20 dp: a 1080 px screen at density 3 gives 1080 - 60 = 1020.
        if (height > 0 && width > 0) {
            int maxWidth = ScreenUtils2.getScreenWidth(getContext()) - ScreenUtils2.dpToPx(getContext(), 20.0F); // 最大的宽度
            if (width > maxWidth) {
                // A wider image is scaled down to that width, keeping its ratio: 2040x1000 becomes
                // 1020x(1020*1000/2040) = 1020x500. This branch adds no centring rule.
                int newWidth = maxWidth;
                int newHeight = (newWidth * height / width);
                RelativeLayout.LayoutParams imageViewParams = new LayoutParams(newWidth, newHeight);
                mImageView.setLayoutParams(imageViewParams);
                RelativeLayout.LayoutParams includeReuploadParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        newHeight);
                mLlImageReupload.setLayoutParams(includeReuploadParams);
            } else {
                //如果height<mImageView.getMinimumHeight()，按最小高度等比缩放
                if (height < mImageView.getMinimumHeight()) {
                    // A short image is scaled up to the view's minimum height: with a minimum of
                    // 200, an image of 300x100 becomes 600x200. The new width is not checked
                    // against maxWidth.
                    int newHeight = mImageView.getMinimumHeight();
                    int newWidth = (newHeight * width / height);
                    RelativeLayout.LayoutParams imageViewParams = new LayoutParams(newWidth, newHeight);
                    imageViewParams.addRule(CENTER_HORIZONTAL);
                    mImageView.setLayoutParams(imageViewParams);
                    RelativeLayout.LayoutParams includeReuploadParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                            newHeight);
                    mLlImageReupload.setLayoutParams(includeReuploadParams);
                } else {
                    // Otherwise the image keeps its own pixel size, centred horizontally.
                    RelativeLayout.LayoutParams lp = new LayoutParams(width, height);
                    lp.addRule(CENTER_HORIZONTAL);
                    mImageView.setLayoutParams(lp);
                    RelativeLayout.LayoutParams includeReuploadParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                            height);
                    mLlImageReupload.setLayoutParams(includeReuploadParams);
                }
            }
        }
    }

    public void setMime(String mime) {
        mMime = mime;
    }

    public void setOnCloseItemListener(OnCloseItemListener onCloseItemListener) {
        mOnCloseItemListener = onCloseItemListener;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * 设置网络路径，不需要上传,用于数据回显
     * 
     * @param url 网络路径
     * @param mime 图片扩展名
     * 
     */
    public void setUrlImageView(final String url, String mime) {
        // Displays an image that is already hosted; no upload is started, and the decode here only
        // records the dimensions.
        AdImageUtils.loadImage(mImageView, url, new AdImageUtils.ImageLoadCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onException(LoadException e) {

            }

            @Override
            public void onFinish(LoadResult loadResult) {
                Subscription subscription = AdImageUtils.loadBitmapObservable(getContext(), url)
                        .subscribe(new Subscriber<Bitmap>() {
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

                            }

                            @Override
                            public void onNext(Bitmap bitmap) {
                                if (bitmap != null && !bitmap.isRecycled()) {//记录图片宽高
                                    mImageWidth = bitmap.getWidth();
                                    mImageHeight = bitmap.getHeight();
                                }
                            }
                        });
                mSubscriptions.add(subscription);
            }

            @Override
            public void onProgress(long l, long l1) {

            }

            @Override
            public void onStart() {

            }
        });
        // The URL and extension are stored at once, before the load finishes, so getUrl is valid
        // even if loading fails.
        setUrl(url);
        setMime(mime);
    }

    public void stopUpload() {
        // The helper is kept for later retries; removing its listener means late upload callbacks
        // no longer update this tile.
        if (mUploadPhotoHelper != null) {
            mUploadPhotoHelper.close();
            mUploadPhotoHelper.setTransmitListener(null);
        }

    }

    public static interface OnCloseItemListener {
        /**
         * The close button calls this after stopping the upload and ignores the returned value.
         */
        boolean OnItemClick(DataImageView view);
    }
}
