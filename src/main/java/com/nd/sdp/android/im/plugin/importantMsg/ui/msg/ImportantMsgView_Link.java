/*
 * Shows one link message in the important-message detail view, inside a height-limited scroll
 * view. The constructor inflates the layout into this view, then finds the icon and text views,
 * then fills them from the stored message; that order matters because the lookups only succeed
 * after inflation. The icon falls back to a bundled share drawable when the message has no picture
 * URL. The text joins the title and summary and decodes emoji. Tapping the icon opens http or
 * https links in a web view with the picture passed along, and hands any other URL to a generic
 * handler.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.msg;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.IMConst;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.WebViewManager;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.sdp.android.common.urlfactory.image.ImageUrlFactory;
import com.nd.smartcan.content.CsManager;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;

/**
 * 重要消息"Link"类型的详情页的消息类
 */

public class ImportantMsgView_Link extends MaxHeightScrollView {
    /**
     * Source of the icon, the text and the target URL; set before init runs and read again on
     * every icon click.
     */
    private ILinkMessage mLinkMessage;

    private ImageView mIvLinkIcon;
    private TextView mTvLinkContent;

    public ImportantMsgView_Link(@NonNull Context context, @NonNull ILinkMessage linkMessage) {
        super(context);
        mLinkMessage = linkMessage;
        // Attaches the layout to this view before init, since initView looks up children that only
        // exist after inflation.
        LayoutInflater.from(context).inflate(R.layout.important_msg_plugin_msg_view_link, this, true);
        init();
    }

    private void init() {
        initView();
        initData();
    }

    private void initView() {
        mIvLinkIcon = (ImageView) findViewById(R.id.iv_link_icon);
        mTvLinkContent = (TextView) findViewById(R.id.tv_link_content);
    }

    private void initData() {
        displayLinkIcon();
        displayLinkContent();
        setLinkIconClick();
    }

    /**
     * 展示图标
     */
    private void displayLinkIcon() {
        String uri = "drawable://" + R.drawable.chat_system_icon_share;
        IPictureFile pictureFile = mLinkMessage.getPictureFile();
        if (pictureFile != null) {
            String url = pictureFile.getUrl();
            if (!TextUtils.isEmpty(url)) {
                // Only a non-empty URL switches to a thumbnail of DEFAULT_THUMB_SIZE built from
                // the picture file.
                uri = MessageUtils.getImageUrlFromPic(pictureFile, IMConst.DEFAULT_THUMB_SIZE);
            }
        }

        ChatImageLoader.getImageLoader().displayImage(uri, mIvLinkIcon, IMGlobalVariable.chatDisplayOptions);
    }

    /**
     * 展示内容，包含标题和描述内容
     */
    private void displayLinkContent() {
        StringBuilder sb = new StringBuilder();
        String title = mLinkMessage.getTitle();
        if (!TextUtils.isEmpty(title)) {
            sb.append(title);
        }
        String summary = mLinkMessage.getSummary();
        if (!TextUtils.isEmpty(summary)) {
            // Two spaces separate title from summary; with an empty title the text starts with
            // them, e.g. summary "abc" alone gives "  abc".
            sb.append("  ");
            sb.append(summary);
        }

        String content = sb.toString();
        if (!TextUtils.isEmpty(content)) {
            SpannableString span = new SpannableString(content);
            // Emoji images are sized to the current text size in pixels so they line up with the
            // surrounding characters.
            int size = (int) mTvLinkContent.getTextSize();
            EmotionManager.getInstance().decode(span, size, size);
            mTvLinkContent.setText(span);
        } else {
            // With neither title nor summary the text view is hidden instead of left as an empty
            // row.
            mTvLinkContent.setVisibility(GONE);
        }
    }

    private void setLinkIconClick() {
        //点击时，打开网页，并且带上图片信息
        mIvLinkIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = mLinkMessage.getUrl();
                // Only http and https links go to the in-app web view; every other scheme goes to
                // handleUrlEventAndCMP.
                if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                    Map<String, String> param = new HashMap<>();
                    if (mLinkMessage.getPictureFile() != null) {
                        String imgUrl = mLinkMessage.getPictureFile().getUrl();
                        // The image parameter is added only when the link itself does not already
                        // contain key_image_url, so an existing value is not overridden.
                        if (!TextUtils.isEmpty(imgUrl) && !url.contains("key_image_url")) {
                            if (!URLUtil.isHttpUrl(imgUrl) && !URLUtil.isHttpsUrl(imgUrl)) {
                                // A value that is not an http(s) URL is treated as a
                                // content-service dentry ID and turned into a download URL at the
                                // 120 size.
                                imgUrl = ImageUrlFactory.realUrl().dentryId(imgUrl).size(CsManager.CS_FILE_SIZE.SIZE_120.getSize()).url();
                            }
                            // Base64 DEFAULT flags wrap long output with line breaks; the encoded
                            // string is what the web view receives as key_image_url.
                            imgUrl = Base64.encodeToString(imgUrl.getBytes(), Base64.DEFAULT);
                            param.put("key_image_url", imgUrl);
                        }
                    }
                    WebViewManager.openUrl(getContext(), url, param);
                } else {
                    CommonUtils.handleUrlEventAndCMP(getContext(), url);
                }
            }
        });
    }
}
