/*
 * Shows the picture of an image message in the detail view. Tapping it opens either a smiley's
 * store page or a full-screen gallery. getDisplayUri picks the source for every size: a local file
 * when one exists on disk, else a remote URL of the requested size, else null. The gallery hands
 * back its pager through a callback. The pager is kept so it can be closed when this view leaves
 * the window.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.msg;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.IMConst;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.im.plugin.importantMsg.ui.msg.gallery.ShowGalleryManager;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;

/**
 * 重要消息"Picture"类型的详情页的消息类
 */

public class ImportantMsgView_Picture extends LinearLayout{
    private IPictureMessage mPictureMessage;
    private ImageView mIvImg;
    /**
     * Pager handed back by the gallery; held only so onDetachedFromWindow can exit it, then
     * cleared.
     */
    private GalleryPager mGalleryPager;

    /**
     * Query suffix appended to URLs of large GIFs to request the webp form through the ext
     * parameter.
     */
    private static final String GIF_SUFFIX = "&ext=webp";

    public ImportantMsgView_Picture(@NonNull Context context, @NonNull IPictureMessage msg) {
        super(context);
        mPictureMessage = msg;
        LayoutInflater.from(context).inflate(R.layout.important_msg_plugin_msg_view_picture, this, true);
        init();
    }

    private void init() {
        initView();
        initData();
    }

    private void initView() {
        // Fills the parent's width and wraps the image's height.
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(param);
        setOrientation(VERTICAL);
        mIvImg = (ImageView) findViewById(R.id.iv_img);
    }

    private void initData() {
        displayImage();
        setImageClick();
    }

    private void displayImage() {
        IPictureFile oriFile = mPictureMessage.getOriPicture();
        // Here only a MIME type equal to "gif", ignoring case, counts; the click handler uses
        // contains instead, so "image/gif" is a GIF there but not here.
        boolean isGif = oriFile.getMimeType() != null && oriFile.getMimeType().equalsIgnoreCase("gif");

        String uri = getDisplayUri(oriFile, isGif, IMConst.DEFAULT_THUMB_SIZE);

        // A null URI, with no local file and no URL, leaves the image view without a picture.
        if (!TextUtils.isEmpty(uri)) {
            ChatImageLoader.displayImage(mIvImg, uri, IMGlobalVariable.chatDisplayOptions);
        }
    }

    private String getDisplayUri(IPictureFile ori, boolean isGif, int size) {
        // Order of preference: localPath if the file exists, then path if the file exists, then
        // the remote URL; a path that is set but missing on disk falls through.
        String path = ori.getLocalPath();
        if (TextUtils.isEmpty(path) || !(new File(path)).exists()) {
            path = ori.getPath();
            if (TextUtils.isEmpty(path) || !(new File(path)).exists()) {
                // No file on disk and no URL, so there is nothing to show.
                if (TextUtils.isEmpty(ori.getUrl())) {
                    return null;
                }
            } else {
                return "file://" + path;
            }
        } else {
            return "file://" + path;
        }

        // Reached only when no local file was found and a URL exists, so local files never get the
        // GIF suffix.
        String uri = MessageUtils.getImageUrlFromPic(ori, size);
        if (isGif) {
            // A GIF whose URI does not start with "assets" and whose size exceeds 1024 * 50 =
            // 51200 gets the suffix; e.g. 60000 gets it, 40000 does not.
            if (!uri.startsWith("assets") && ori.getFilesize() > 1024 * 50) {
                uri += GIF_SUFFIX;
            }
        }
        return uri;
    }

    private void setImageClick() {
        mIvImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果是表情消息
                if (MessageUtils.isSmileyMessage(mPictureMessage) && IMComConfig.hasSmileyMall()) {
                    String smileId = mPictureMessage.getOriPicture().getUrl().replace("smiley://", "");
                    if (EmotionManager.getInstance().isEmotionFromMall(smileId)) {
                        CommonUtils.gotoViewSmileyDetail(getContext(), smileId);
                    }
                } else {
                    Activity activity = StyleUtils.contextWrapperToActivity(getContext());
                    // The gallery needs a live activity, so a tap with an unresolvable or
                    // finishing activity does nothing.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }

                    IPictureFile oriFile = mPictureMessage.getOriPicture();
                    boolean isGif = oriFile.getMimeType() != null && oriFile.getMimeType().contains("gif");
                    String displayUri = getDisplayUri(oriFile, isGif, IMConst.DEFAULT_THUMB_SIZE);
                    String fullDisplayUri = null;
                    String oriDisplayUri = null;
                    // For full images the big URI keeps GIF handling and a third URI at size 0 is
                    // added as the original; otherwise the big URI never gets the GIF suffix and
                    // no original is passed.
                    if (oriFile.isFullImage()) {
                        fullDisplayUri = getDisplayUri(oriFile, isGif, IMConst.DEFAULT_BIG_SIZE);
                        if (oriFile.isFullImage()) {
                            oriDisplayUri = getDisplayUri(oriFile, false, 0);
                        }
                    } else {
                        fullDisplayUri = getDisplayUri(oriFile, false, IMConst.DEFAULT_BIG_SIZE);
                    }

                    // The callback stores the pager so it can be exited when this view detaches.
                    ShowGalleryManager.showImageGallery(activity, displayUri, fullDisplayUri, oriDisplayUri, new ShowGalleryManager.GalleryHandler() {
                        @Override
                        public void getPager(GalleryPager pager) {
                            mGalleryPager = pager;
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes the open gallery when this view leaves the window; clearing the field stops a
        // later detach from calling exit again.
        if (mGalleryPager != null) {
            mGalleryPager.exit();
            mGalleryPager = null;
        }
    }
}
