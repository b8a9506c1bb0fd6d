package com.nd.module_bless_msg_plugin.sdk.msg.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.extend.interfaces.IFragmentLifeCycle;
import com.nd.android.im.extend.interfaces.context.IChatContext;
import com.nd.module_bless_msg_plugin.sdk.msg.helpers.IMMsgHelper;
import com.nd.module_bless_msg_plugin.ui.widget.BlessAnimDialog;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @des 会话生命周期实现类
 */
public class BlessChatLifeCycleImpl implements IFragmentLifeCycle<IChatContext> {

    private static final String TAG = "BlessChatLifeCycleImpl";
    private Subscription subscription;

    @Override
    public void onCreate(final IChatContext pContext) {
        // 保存context
        ChatContextHolder.setChatContext(pContext);

        // view处于前台的时候，才设置新消息提示框是否展示
        final ViewGroup viewGroup = (ViewGroup) ((Activity)pContext.getContext()).getWindow().getDecorView();
        viewGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewGroup.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        ChatContextHolder.setIsChatView(false);
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                        ChatContextHolder.setIsChatView(true);
                    }
                });
            }
        }, 300);
        ChatContextHolder.setIsChatView(true);


        // 获取未读消息，并显示到UI
        viewGroup.post(new Runnable() {
            @Override
            public void run() {
                showBlessDialog(pContext);
            }
        });

    }

    @Override
    public void onActivityCreated(IChatContext pContext) {

    }

    @Override
    public void onResume(IChatContext pContext) {
        ChatContextHolder.setIsChatView(true);
    }

    @Override
    public void onStart(IChatContext pContext) {
    }

    /**
     * 显示祝福信息
     */
    private void showBlessDialog(final IChatContext pContext) {
        final String conversationId = pContext.getConversationId();
        // 确保无订阅
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        subscription = Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>(){
            @Override
            public void call(Subscriber<? super List<ISDPMessage>> subscriber) {
                List<ISDPMessage> messages = IMMsgHelper.getIsdpMessages(conversationId);
                subscriber.onNext(messages);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ISDPMessage>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(final List<ISDPMessage> messages) {
                        if (messages != null && messages.size() > 0) {
                            final ISDPMessage sdpMessage = messages.get(0);
                            pContext.scrollTo(sdpMessage);
                            BlessAnimDialog.show(sdpMessage, false, null);
                            IMMsgHelper.updateFlag(conversationId, messages);
                        }
                    }
                });
    }

    @Override
    public void onPause(IChatContext pContext) {
        ChatContextHolder.setIsChatView(false);
    }

    @Override
    public void onStop(IChatContext pContext) {
    }

    @Override
    public void onFinish(IChatContext pContext) {
    }

    @Override
    public void onDestroy(IChatContext pContext) {
        ChatContextHolder.release();
        // 确保无订阅
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
            subscription = null;
        }
    }

}
