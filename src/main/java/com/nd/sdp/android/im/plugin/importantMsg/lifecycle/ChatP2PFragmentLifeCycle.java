/*
 * Shows important messages of a chat screen in a floating container. Once the screen's activity
 * exists and the conversation passes its checks, an observer forwards received, deleted, recalled
 * and flag-changed messages to ImportantMessageService, a guide dialog is shown until first
 * dismissed, and then the service's per-conversation list of important messages is subscribed. A
 * non-empty list puts its last message in the container; tapping it scrolls the chat to that
 * message and dismisses the container, either toward the row's tip icon or in place, and the
 * dismissal marks the message confirmed by rewriting its flag. onDestroy cancels subscriptions,
 * detaches the observer, destroys the container and clears the conversation's message pool.
 */
package com.nd.sdp.android.im.plugin.importantMsg.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Keep;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.im.extend.interfaces.IFragmentLifeCycle;
import com.nd.android.im.extend.interfaces.context.IChatContext;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.plugin.context.IChatItemContext;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.im.plugin.importantMsg.ImportantMessageService;
import com.nd.sdp.android.im.plugin.importantMsg.pool.ConversationMessagePool;
import com.nd.sdp.android.im.plugin.importantMsg.pool.ConversationMessagePoolFactory;
import com.nd.sdp.android.im.plugin.importantMsg.ui.container.IImportantMsgChatContainer;
import com.nd.sdp.android.im.plugin.importantMsg.ui.container.impl.ImportantMsgChatContainer;
import com.nd.sdp.android.im.plugin.importantMsg.ui.utils.ImportantMsgPluginConfig;
import com.nd.sdp.android.im.plugin.importantMsg.ui.widget.ImportantMsgUserTipDialog;
import com.nd.sdp.android.im.plugin.importantMsg.util.MessageFlagUtil;
import com.nd.sdp.android.im.plugin.importantMsg.util.MessageUtil;
import com.nd.sdp.im.common.utils.network.NetworkUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;
import nd.sdp.android.im.sdk.im.observer.IFlagConversationObserver;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@Keep
public class ChatP2PFragmentLifeCycle implements IFragmentLifeCycle<IChatContext> {
    private static final String TAG = "ImportantMsg";
    /**
     * Attached in onActivityCreated and detached in onDestroy; sends are ignored, and every other
     * callback that has a message wraps it in a MessageOperation and hands it to dispatchMessage.
     */
    private IConversationObserver mConversationObserver = new IFlagConversationObserver() {

        @Override
        public void onMessageSend(ISDPMessage sdpMessage) {
        }

        @Override
        public void onMessageReceived(ISDPMessage sdpMessage) {
            //接收到新消息

            if (null != sdpMessage) {
                dispatchMessage(new ImportantMessageService.MessageOperation(sdpMessage, ImportantMessageService.MsgOperType.receive));
            }
        }

        @Override
        public void onMessageDeleted(ISDPMessage sdpMessage, String localId) {
            // With no message, only the local id is known, so a placeholder message built from it
            // is dispatched as delete_all; the pool is not touched on this path.
            if (null == sdpMessage) {
                SDPMessageImpl<IMessageBody> sdpMessageImpl = MessageUtil.getEmptyMessage(localId);
                dispatchMessage(new ImportantMessageService.MessageOperation(sdpMessageImpl, ImportantMessageService.MsgOperType.delete_all));
            } else {
                dispatchMessage(new ImportantMessageService.MessageOperation(sdpMessage, ImportantMessageService.MsgOperType.delete));
                // The message leaves the pool whether or not dispatchMessage forwarded it as
                // important.
                removeMessageInPool(sdpMessage);
            }
        }

        // Follows the non-null delete path, but the operation type is recalled.
        public void onMessageRecalled(ISDPMessage sdpMessage) {
            if (null != sdpMessage) {
                dispatchMessage(new ImportantMessageService.MessageOperation(sdpMessage, ImportantMessageService.MsgOperType.recalled));
                removeMessageInPool(sdpMessage);
            }
        }

        @Override
        public void onMessageFlagChanged(ISDPMessage sdpMessage, int oldFlag, int newFlag, String errorMsg) {
            if (null != sdpMessage) {
                dispatchMessage(new ImportantMessageService.MessageOperation(sdpMessage, ImportantMessageService.MsgOperType.flag_change));
            }
        }
    };
    /**
     * Holds the subscription made in subsConvImportantMessages; clear() in onDestroy cancels it,
     * and the composite stays usable afterwards.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private IConversation mConversation;
    /**
     * Created on the first non-empty list and destroyed and set to null when a list is empty.
     */
    private  IImportantMsgChatContainer mChatContainer;

    /**
     * The pool is found by the message's own conversation id; if no row of that conversation has
     * been bound yet, no pool exists and nothing happens.
     */
    private void removeMessageInPool(ISDPMessage message) {
        ConversationMessagePoolFactory poolFactory = ConversationMessagePoolFactory.getInstance();
        ConversationMessagePool pool = poolFactory.get(message.getConversationId());
        if (pool != null) {
            pool.removeMessage(message);
        }
    }

    /**
     * A delete_all operation passes unconditionally. Any other operation reaches the service only
     * if the message came from another user and its flag marks it important; a received message
     * from another user with a non-important flag, for example, is dropped here.
     */
    private void dispatchMessage(ImportantMessageService.MessageOperation messageOperation) {
        if (ImportantMessageService.MsgOperType.delete_all == messageOperation.operation) {
            ImportantMessageService.getInstance().onNextConvImportantMessage(messageOperation);
        } else {
            ISDPMessage sdpMessage = messageOperation.message;
            //自己发的消息目前无需关心
            if (!sdpMessage.isFromSelf()) {
                boolean isImportantMessage = MessageFlagUtil.isImportant(sdpMessage.getFlag());
                if (isImportantMessage) {
                    ImportantMessageService.getInstance().onNextConvImportantMessage(messageOperation);
                }
            }
        }
    }

    @Override
    public void onCreate(IChatContext pContext) {
        Log.i(TAG, "ChatFragmentLifeCycle onCreate");
    }

    @Override
    public void onActivityCreated(IChatContext pContext) {
        Log.i(TAG, "ChatFragmentLifeCycle onActivityCreated");
        // Any early return skips the observer, the dialog and the subscription. mConversation is
        // already set before the support check, so for an unsupported conversation onDestroy still
        // clears that conversation's pool.
        if (pContext == null) {
            Log.w(TAG, "ChatFragmentLifeCycle onActivityCreated, IChatContext is null");
            return;
        }
        Context context = pContext.getContext();
        if (context == null){
            Log.w(TAG, "ChatFragmentLifeCycle onActivityCreated, IChatContext#getContext is null");
            return;
        }

        String convId = pContext.getConversationId();

        if (TextUtils.isEmpty(convId)) {
            Log.w(TAG, "ChatFragmentLifeCycle onActivityCreated, IChatContext#getConversationId is empty");
            return;
        }

        mConversation = _IMManager.instance.getConversation(convId);
        if (mConversation == null) {
            Log.w(TAG, "ChatFragmentLifeCycle onActivityCreated, conversation is null");
            return;
        }

        if (!MessageUtil.isSupportImportantMessageConversation(convId)) {
            Log.w(TAG, "ChatFragmentLifeCycle onActivityCreated, not support conversation");
            return;
        }

        // Registered before the guide dialog, so events that arrive while the dialog is open still
        // reach the service.
        mConversation.addConversationObserver(mConversationObserver);

        initDialog(pContext, convId);

        ConversationMessagePoolFactory poolFactory = ConversationMessagePoolFactory.getInstance();
        // Empties the pool left from earlier binds of this conversation each time the screen is
        // created.
        ConversationMessagePool pool = poolFactory.get(convId);
        if (pool != null) {
            pool.clear();
        }
    }

    private void initDialog(final IChatContext pContext, final String convId) {
        ImportantMsgPluginConfig config = ImportantMsgPluginConfig.getInstance();
        // The stored flag is read on an io thread and delivered on the main thread, where the
        // dialog may be built.
        config.getGuideDialogStatusObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean hasShown) {
                        // If the guide was already shown, the subscription starts at once.
                        // Otherwise it waits until the dialog is dismissed, which also stores the
                        // shown flag so later screens skip the dialog.
                        if (hasShown) {
                            subsConvImportantMessages(pContext, convId);
                        } else {
                            ImportantMsgUserTipDialog userTipDialog = new ImportantMsgUserTipDialog(pContext.getContext());
                            userTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    ImportantMsgPluginConfig config1 = ImportantMsgPluginConfig.getInstance();
                                    config1.setGuideDialogStatus(true);
                                    subsConvImportantMessages(pContext, convId);
                                }
                            });
                            userTipDialog.show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error neither the dialog nor the important-message subscription is
                        // started.
                        Log.w(TAG, "getGuideDialogStatusObservable onError", throwable);
                    }
                });

    }

    private void subsConvImportantMessages(final IChatContext pContext, String convId) {
        ImportantMessageService importantMessageService = ImportantMessageService.getInstance();
        // The first list is handled at once. For later lists, only the newest in each 500 ms
        // window is delivered; lists arriving 100, 250 and 400 ms into one window yield just the
        // 400 ms one.
        Observable<List<ISDPMessage>> obsConvImportantMsg = importantMessageService.getConvImportantMessageObs(convId);
        //首次初始化取第一个值进行处理，随后每500ms内对数据处理一次（Sample是取时间段的最后一个值，Buffer是取时间段内全部的值）
        Subscription subscribe = obsConvImportantMsg.first()
                .mergeWith(obsConvImportantMsg.skip(1)
                        .sample(500, TimeUnit.MILLISECONDS))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ISDPMessage>>() {
                    @Override
                    public void call(List<ISDPMessage> messages) {
                        // An empty list means nothing is left to show; the container is torn down
                        // and a later non-empty list recreates it.
                        if (messages.isEmpty()) {
                            if (mChatContainer != null) {
                                mChatContainer.destroy();
                                mChatContainer = null;
                            }
                        } else {
                            if (mChatContainer == null) {
                                mChatContainer = initChatContainer(pContext.getContext());
                            }

                            // While the dialog is showing, newer lists are ignored; the dialog
                            // keeps the last element of the list that opened it.
                            if (mChatContainer != null && !mChatContainer.isDialogShow()) {
                                final ISDPMessage message = messages.get(messages.size() - 1);
                                mChatContainer.showDialogView(message);
                                // The click listener captures the final message, so a tap acts on
                                // the message that was shown even if later lists arrived.
                                mChatContainer.setDialogConfirmEvent(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //点击重要消息如果网络断开弹出toast提示，并终止流程
                                        if (!NetworkUtils.isNetworkAvaiable(pContext.getContext())) {
                                            Toast.makeText(pContext.getContext(), R.string.important_msg_plugin_tips_network_unavailable, Toast.LENGTH_SHORT).show();
                                            return;
                                        }

                                        // Without a conversation id the message cannot be located,
                                        // so the dialog is dismissed without installing the
                                        // confirm listener.
                                        if (message != null && !TextUtils.isEmpty(message.getConversationId())) {
                                            scrollToMessageAndPlayAnimation(pContext, message);
                                        } else {
                                            mChatContainer.dismissDialog();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "ChatFragmentLifeCycle getConvImportantMessageObs onError", throwable);
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    /**
     * The context may be a theme wrapper; it is unwrapped to its Activity before the container is
     * built.
     */
    private IImportantMsgChatContainer initChatContainer(Context context) {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        return new ImportantMsgChatContainer(activity);
    }

    //设置重要消息确认状态
    private void makeMessageConfirmed(ISDPMessage message) {

        // The confirmed flag is derived from the current flag and written through the conversation
        // found by the message's conversation id, not through mConversation.
        int newFlag = MessageFlagUtil.updateImportantStatusConfirmed(message.getFlag());
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        conversation.updateMessageFlag(message, newFlag);
    }

    private void scrollToMessageAndPlayAnimation(final IChatContext pContext, final ISDPMessage message) {

        // If scrollTo returns true, the listener below does the dismissal; if it returns false,
        // the code after it dismisses in place.
        boolean result = pContext.scrollTo(message, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts at the first idle state, then removes itself, so later scrolls by the user
                // do not dismiss or confirm again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.removeOnScrollListener(this);

                    if (mChatContainer != null) {
                        // The tip icon may be off screen or absent, and then a plain dismiss is
                        // used; both paths install the confirm listener first, so the message is
                        // marked confirmed when the dialog closes.
                        View view = findLogoViewByMessage(recyclerView, message);
                        mChatContainer.setDialogDismissListener(getMessageConfirmDismissListener(message));
                        if (view == null) {
                            mChatContainer.dismissDialog();
                        } else {
                            mChatContainer.dismissDialogWithLogoView(view);
                        }
                    }
                }
            }
        });

        // Also returns when the container is null, for example after an empty list destroyed it;
        // nothing is dismissed or confirmed then.
        if (result || mChatContainer == null) {
            return;
        }
        //未滚动，执行原地播放动画和隐藏消息框
        mChatContainer.setDialogDismissListener(getMessageConfirmDismissListener(message));
        mChatContainer.dismissDialog();
    }

    private DialogInterface.OnDismissListener getMessageConfirmDismissListener(final ISDPMessage message) {
        return new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                makeMessageConfirmed(message);
            }
        };
    }

    /**
     * Looks only at rows visible after the scroll has settled and returns the matching row's child
     * tagged TAG_TIP_ICON, which may itself be null. The cast requires the list to use a
     * LinearLayoutManager.
     */
    private View findLogoViewByMessage(RecyclerView recyclerView, ISDPMessage message) {
        LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        int firstVisiblePos = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = linearLayoutManager.findLastVisibleItemPosition();
        for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
            View view = linearLayoutManager.findViewByPosition(i);
            if (checkViewMessage(view, message)) {
                return view.findViewWithTag("TAG_TIP_ICON");
            }
        }
        return null;
    }

    private boolean checkViewMessage(View itemView, ISDPMessage message) {
        /**
         * 判断消息是否相同的规则： 比较LocalMsgId属性
         */
        boolean result = false;
        // Item views that are not IChatItemContext, or messages with an empty local id, never
        // match.
        if (itemView != null && message != null
                && !TextUtils.isEmpty(message.getLocalMsgID())
                && itemView instanceof IChatItemContext) {
            IChatItemContext chatItemContext = (IChatItemContext) itemView;
            ISDPMessage sdpMessage = chatItemContext.getMessage();
            if (sdpMessage != null) {
                result = message.getLocalMsgID().equals(sdpMessage.getLocalMsgID());
            }
        }
        return result;
    }

    @Override
    public void onStart(IChatContext pContext) {
        Log.i(TAG, "ChatFragmentLifeCycle onStart");
    }

    @Override
    public void onResume(IChatContext pContext) {
        Log.i(TAG, "ChatFragmentLifeCycle onResume");
    }

    @Override
    public void onPause(IChatContext pContext) {
        Log.i(TAG, "ChatFragmentLifeCycle onPause");
    }

    @Override
    public void onStop(IChatContext pContext) {
        Log.i(TAG, "ChatFragmentLifeCycle onStop");
    }

    @Override
    public void onFinish(IChatContext pContext) {
        Log.i(TAG, "ChatFragmentLifeCycle onFinish");
    }

    @Override
    public void onDestroy(IChatContext pContext) {
        Log.i(TAG, "ChatFragmentLifeCycle onDestroy");

        // The subscription is cancelled before the container is destroyed, so a list delivered
        // after this point cannot recreate it.
        mCompositeSubscription.clear();

        if (mConversation != null) {
            mConversation.removeConversationObserver(mConversationObserver);
        }

        if (mChatContainer != null) {
            mChatContainer.destroy();
        }

        // Clearing the pool here as well as on create keeps messages pooled while this screen was
        // open from outliving it.
        if (mConversation == null || TextUtils.isEmpty(mConversation.getConversationId())) {
            return;
        }
        ConversationMessagePool pool = ConversationMessagePoolFactory.getInstance().get(mConversation.getConversationId());
        if (pool != null) {
            pool.clear();
        }
    }
}
