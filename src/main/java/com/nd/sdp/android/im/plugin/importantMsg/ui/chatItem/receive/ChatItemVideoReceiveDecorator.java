/*
 * Handles a received video message item. Both bubble hooks are empty, so the bubble is left as is
 * and only the tip icon is placed, using the picture margins. When the important layout is shown,
 * the decorator builds the video's download URL, queries the download manager once for that URL's
 * stored state, and registers a listener for live download events. Both paths drive the tip text,
 * found by tag in the container the base class returns. It is hidden while a download of the URL
 * is paused, running, cancelled, failed or stored as unfinished, and shown again on completion.
 * onRecycled unregisters the listener.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.plugin.context.IVideoItemContext;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantStatus;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 视频消息另一端(接收端)重要(紧急)消息增加装饰器
 */
public class ChatItemVideoReceiveDecorator extends BaseChatItemViewReceivedDecorator<IVideoItemContext> {

    /**
     * Null until showImportantLayout first runs; after that it holds the built URL or an empty
     * string, never null, since initDownloadUrl always returns a string.
     */
    private String mDownloadUrl;

    public ChatItemVideoReceiveDecorator(IVideoItemContext chatItemContext) {
        super(chatItemContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void resetBubbleBackground() {

    }

    @Override
    protected void replaceBubble() {

    }

    @Override
    protected ViewGroup.LayoutParams getTipIconViewLayoutParams() {
        RelativeLayout.LayoutParams lpIcon = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup contentParentView = mChatItemContext.getContentParentView();
        lpIcon.addRule(RelativeLayout.ALIGN_RIGHT, contentParentView.getId());
        lpIcon.addRule(RelativeLayout.ALIGN_TOP, contentParentView.getId());
        int tipTopMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_top_margin_pic);
        int tipRightMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_right_margin_pic);
        lpIcon.setMargins(0, tipTopMargin, tipRightMargin, 0);
        return lpIcon;
    }


    @Override
    protected void showImportantLayout(ImportantLevel importantLevel, ImportantStatus importantStatus) {
        super.showImportantLayout(importantLevel, importantStatus);
        // The URL must be set before the state check and the listener use it, because both compare
        // against this field.
        mDownloadUrl = initDownloadUrl();
        checkDownloadState();
        DownloadManager.INSTANCE.registerDownloadListener(mChatItemContext.getContext(), mOnDownloadListener);
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        // A non-null URL means showImportantLayout ran and so the listener was registered; an item
        // never shown as important skips the unregister.
        if (mDownloadUrl != null) {
            DownloadManager.INSTANCE.unregisterDownloadListener(mOnDownloadListener);
        }
    }

    /**
     * 下载监听，监听到对象后修改TextView
     */
    private DownloadObserver.OnDownloadLisener mOnDownloadListener = new DownloadObserver.OnDownloadLisener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onPause(String url) {
            // Every event except completion hides the tip; only onComplete shows it again.
            if (isTargetDownloadUrl(url)) {
                hideTipTextView();
            }
        }

        @Override
        public void onComplete(String url) {
            if (isTargetDownloadUrl(url)) {
                showTipTextView();
            }
        }

        @Override
        public void onProgress(String url, long now, long total) {
            if (isTargetDownloadUrl(url)) {
                hideTipTextView();
            }
        }

        @Override
        public void onCancel(String url) {
            if (isTargetDownloadUrl(url)) {
                hideTipTextView();
            }
        }

        @Override
        public void onError(String url, int state) {
            if (isTargetDownloadUrl(url)) {
                hideTipTextView();
            }
        }
    };

    /**
     * 初始化该item对应下载地址
     * @return 下载地址
     */
    private String initDownloadUrl() {
        // Starts empty, so any message that is not a video, has no file, or has an empty file URL
        // yields an empty string.
        String downloadUrl = "";
        ISDPMessage imMessage = mChatItemContext.getMessage();
        if (imMessage instanceof IVideoMessage) {
            ISDPFile vidFile = ((IVideoMessage) imMessage).getVideoFile();
            if (vidFile != null && !TextUtils.isEmpty(vidFile.getUrl())) {
                try {
                    // The URL is built from the conversation id, file type and raw file URL. If
                    // that throws, the trace is printed and the empty string stays, which disables
                    // both the state query and event matching.
                    downloadUrl =  IMStringUtils.getConversationFileDownloadUrl(imMessage.getConversationId(), vidFile.getFileType(), vidFile.getUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return downloadUrl;
    }

    /**
     * 设置视频加载提示信息
     */
    private void checkDownloadState() {
        // Without a URL no query is made, and the tip keeps whatever visibility it had.
        if (!TextUtils.isEmpty(mDownloadUrl)) {
            // The lookup runs on the io scheduler and the result is delivered on the main thread,
            // since onNext changes view visibility.
            Subscription subscription = DownloadManager
                    .INSTANCE
                    .getDownloadInfoObs(mChatItemContext.getContext(), BaseDownloadInfo.class, mDownloadUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Pair<Boolean, IDownloadInfo>>() {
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
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Pair<Boolean, IDownloadInfo> booleanIDownloadInfoPair) {
                            // Only the info half of the pair is used; the Boolean is ignored.
                            IDownloadInfo downloadInfo = booleanIDownloadInfoPair.second;

                            // No stored record or a FINISHED state leaves the tip alone, and any
                            // other state hides it; this path never shows the tip.
                            if (downloadInfo != null && downloadInfo.getState() != State.FINISHED) {
                                hideTipTextView();
                            }
                        }
                    });
            // Kept in the inherited composite subscription, so whatever clears that composite also
            // ends this query.
            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * 该url是否为目标下载链接
     * @param url url
     * @return true-该链接是目标下载链接
     */
    private boolean isTargetDownloadUrl(String url) {
        // An empty or null event URL never matches, and the comparison ignores case. With an empty
        // mDownloadUrl nothing can match, because an empty event URL is rejected first.
        return !TextUtils.isEmpty(url) && url.equalsIgnoreCase(mDownloadUrl);
    }

    /**
     * 显示下载文本
     */
    private void showTipTextView() {
        TextView tipTextView = findTipTextView();
        if (tipTextView != null) {
            tipTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏下载文本
     */
    private void hideTipTextView() {
        TextView tipTextView = findTipTextView();
        if (tipTextView != null) {
            tipTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 找到显示下载文本的View
     * @return TextView
     */
    private TextView findTipTextView() {
        ViewGroup downloadingContainer = getTipTextContainer();
        // If no view carries this tag, or the view is not a TextView, null comes back and the show
        // and hide calls do nothing.
        View view = downloadingContainer.findViewWithTag("TAG_TIP_TEXT");
        return (view == null || !(view instanceof TextView)) ? null : (TextView) view;
    }
}
