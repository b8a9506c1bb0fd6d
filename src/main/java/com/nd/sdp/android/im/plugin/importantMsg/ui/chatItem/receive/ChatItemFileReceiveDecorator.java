/*
 * Restyles a received file message when it is shown as important, and ties the tip text's
 * visibility to the file's download. Showing applies plugin colors to the name, state, size and
 * remaining-time texts. It then resolves the file's download URL into mDownloadUrl, queries the
 * current download state once, and registers a listener with the download manager. The listener
 * and the one-off query both compare against mDownloadUrl. They hide the tip text while a download
 * has not finished, and completion shows it again. onRecycled unregisters the listener, and
 * removal restores the skin colors. The progress bar's drawable stands in for the bubble
 * background.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.plugin.context.IFileItemContext;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantStatus;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.ImportantViewHelper;

import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 不要通过baseCharitem获取一堆东西出来处理
 * 只能用chatItemContext中的对象
 */

public class ChatItemFileReceiveDecorator extends BaseChatItemViewReceivedDecorator<IFileItemContext>
{

    /**
     * Null until showImportantLayout first runs. After that it holds the built URL, or an empty
     * string when none could be built. onRecycled uses the null check to tell whether the listener
     * was registered.
     */
    private String mDownloadUrl;

    /**
     * Every callback first checks isTargetDownloadUrl, so events for other files leave this item
     * untouched. Progress, error, pause and cancel hide the tip text.
     */
    private DownloadObserver.OnDownloadLisener mOnDownloadListener = new DownloadObserver.OnDownloadLisener()
    {
        @Override
        public void onProgress(String url, long current, long total)
        {
            if (isTargetDownloadUrl(url))
            {
                hideTipTextView();
            }
        }

        @Override
        public void onComplete(String url)
        {
            if (isTargetDownloadUrl(url))
            {
                // Completion is the only event that brings the tip text back.
                showTipTextView();
            }
        }

        @Override
        public void onError(String url, int error_code)
        {
            if (isTargetDownloadUrl(url))
            {
                hideTipTextView();
            }
        }

        @Override
        public void onPause(String url)
        {
            if (isTargetDownloadUrl(url))
            {
                hideTipTextView();
            }
        }

        @Override
        public void onCancel(String url)
        {
            if (isTargetDownloadUrl(url))
            {
                hideTipTextView();
            }
        }
    };

    @Override
    protected void removeDecorators()
    {
        // The base removal runs first. Only the text colors need restoring here, since the
        // progress drawable is handled by resetBubbleBackground.
        super.removeDecorators();
        resetTextColor();
    }

    private void resetTextColor()
    {
        Context context = mChatItemContext.getContext();
        // The name and state lines share the skin's primary receive color. The size and
        // remaining-time lines share a separate secondary color.
        int colorAttr = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_item_receive_text_color);
        int color = ChatPartialSkinUtils.getColor(context, colorAttr);
        mChatItemContext.getFileNameView().setTextColor(color);
        mChatItemContext.getFileStateView().setTextColor(color);
        //第二行文字字体颜色复用ui meta
        int secColorAttr = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_receive_file_size_text_color);
        int secondColor = ChatPartialSkinUtils.getColor(context, secColorAttr);
        mChatItemContext.getFileSizeView().setTextColor(secondColor);
        mChatItemContext.getFileRemainTimeView().setTextColor(secondColor);
    }


    @Override
    protected void showImportantLayout(ImportantLevel importantLevel, ImportantStatus importantStatus)
    {
        super.showImportantLayout(importantLevel, importantStatus);
        setTextColor();
        // The URL must be set before checkDownloadState and before registering, because both the
        // state query and the listener compare against it. With an empty URL the query is skipped,
        // and no listener event can match.
        mDownloadUrl = initDownloadUrl();
        checkDownloadState();
        DownloadManager.INSTANCE.registerDownloadListener(mChatItemContext.getContext(), mOnDownloadListener);
    }

    private void setTextColor()
    {
        //最大占比的文字颜色
        int primaryColor = mChatItemContext.getContext().getResources().getColor(R.color.important_msg_plugin_chat_item_msg_text_color);
        mChatItemContext.getFileNameView().setTextColor(primaryColor);
        mChatItemContext.getFileStateView().setTextColor(primaryColor);
        //第二行文字字体颜色
        int secondColor = mChatItemContext.getContext().getResources().getColor(R.color.important_msg_plugin_chat_item_msg_text_secondary_color);
        // The size and remaining-time lines use the secondary plugin color, mirroring the split in
        // resetTextColor.
        mChatItemContext.getFileSizeView().setTextColor(secondColor);
        mChatItemContext.getFileRemainTimeView().setTextColor(secondColor);
    }


    @Override
    protected void resetBubbleBackground()
    {
        Context context = mChatItemContext.getContext();
        int receiveBgAttr = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_item_file_receive_progress);
        Drawable receiveBgDrawable = ChatPartialSkinUtils.getDrawable(context, receiveBgAttr);
        // The progress bar acts as this item's bubble, so restoring the bubble means restoring the
        // skin's progress drawable.
        ProgressBar fileProgressBar = mChatItemContext.getFileProgressBar();
        fileProgressBar.setProgressDrawable(receiveBgDrawable);
    }

    @Override
    protected void replaceBubble()
    {
        ProgressBar fileProgressBar = mChatItemContext.getFileProgressBar();
        // The plugin progress drawable replaces the skin one while the message is shown as
        // important.
        fileProgressBar.setProgressDrawable(ContextCompat.getDrawable(mChatItemContext.getContext(), R.drawable.important_msg_plugin_bubble_file_progress_receive));
    }

    @Override
    protected ViewGroup.LayoutParams getTipIconViewLayoutParams()
    {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ViewGroup containerParentView = mChatItemContext.getContentParentView();
        params.addRule(RelativeLayout.ALIGN_RIGHT, containerParentView.getId());
        params.addRule(RelativeLayout.ALIGN_TOP, containerParentView.getId());
        // These margins use the _pic dimensions, not the audio item's icon margins, to suit the
        // file item's container.
        int topMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_top_margin_pic);
        int rightMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_right_margin_pic);
        params.setMargins(0, topMargin, rightMargin, 0);
        return params;
    }

    public ChatItemFileReceiveDecorator(IFileItemContext chatItemContext)
    {
        super(chatItemContext);
    }

    @Override
    public void onRecycled()
    {
        // The listener is unregistered only when mDownloadUrl is non-null, that is, after
        // showImportantLayout has registered it.
        super.onRecycled();
        if (mDownloadUrl != null)
        {
            DownloadManager.INSTANCE.unregisterDownloadListener(mOnDownloadListener);
        }
    }

    /**
     * @return 文件下载URL
     */
    private String initDownloadUrl()
    {
        // The empty default is returned when the message is not a file message, has no file or has
        // an empty file URL, or when building the URL throws. In that last case the exception is
        // printed and swallowed.
        String url = "";
        ISDPMessage sdpMessage = mChatItemContext.getMessage();
        if (sdpMessage instanceof IFileMessage)
        {
            IFileMessage fileMessage = (IFileMessage) sdpMessage;
            ISDPFile file = fileMessage.getFile();
            if (file != null && !TextUtils.isEmpty(file.getUrl()))
            {
                try
                {
                    // The download URL is built from the conversation id, the file type and the
                    // raw file URL. This built value is what later callback URLs are compared
                    // against.
                    url = IMStringUtils.getConversationFileDownloadUrl(sdpMessage.getConversationId(), file.getFileType(), file.getUrl());
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return url;
    }

    private void checkDownloadState()
    {
        // Without a URL there is nothing to look up, so no query is made.
        if (!TextUtils.isEmpty(mDownloadUrl))
        {
            Subscription subscribe = DownloadManager.INSTANCE.<BaseDownloadInfo>getDownloadInfoObs(mChatItemContext.getContext(), BaseDownloadInfo.class,
                    mDownloadUrl).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Pair<Boolean, IDownloadInfo>>()
                    {
                        @Override
                        public void onCompleted()
                        {

                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Pair<Boolean, IDownloadInfo> booleanIDownloadInfoPair)
                        {
                            // Only the pair's second element is read. A null info means no
                            // download record exists, and the tip text stays as it is. Any state
                            // other than FINISHED hides the tip text. This first check never shows
                            // it.
                            IDownloadInfo downloadInfo = booleanIDownloadInfoPair.second;
                            if (downloadInfo != null && downloadInfo.getState() != State.FINISHED)
                            {
                                hideTipTextView();
                            }
                        }
                    });
            // The subscription is kept in mCompositeSubscription, so it can be unsubscribed along
            // with the decorator's other subscriptions instead of outliving the item.
            mCompositeSubscription.add(subscribe);
        }
    }

    private boolean isTargetDownloadUrl(String url)
    {
        // The comparison ignores case, and an empty callback URL never matches. Because of the
        // isEmpty check, an empty mDownloadUrl also matches nothing.
        return !TextUtils.isEmpty(url) && url.equalsIgnoreCase(mDownloadUrl);
    }

    private void showTipTextView()
    {
        TextView tipTextView = findTipTextView();
        if (tipTextView != null)
        {
            tipTextView.setVisibility(View.VISIBLE);
        }
    }

    private void hideTipTextView()
    {
        TextView tipTextView = findTipTextView();
        if (tipTextView != null)
        {
            tipTextView.setVisibility(View.GONE);
        }
    }

    private TextView findTipTextView()
    {
        // The search runs inside the tip text container for the helper's tip-text tag. A missing
        // view, or one that is not a TextView, yields null, which turns show and hide into no-ops.
        View v = getTipTextContainer().findViewWithTag(ImportantViewHelper.TAG_TIP_TEXT);
        return (v instanceof TextView) ? (TextView) v : null;
    }

}
