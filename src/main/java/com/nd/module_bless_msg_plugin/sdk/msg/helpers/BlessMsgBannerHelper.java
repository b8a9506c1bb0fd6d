package com.nd.module_bless_msg_plugin.sdk.msg.helpers;

import android.text.TextUtils;

import com.nd.android.im.extend.bannerview.BannerViewHolderList;
import com.nd.module_bless_msg_plugin.sdk.msg.inject_view.banner.BlessBannerViewHolder;
import com.nd.module_bless_msg_plugin.sdk.msg.model.BlessInfo;
import com.nd.module_bless_msg_plugin.sdk.utils.ImUtil;
import com.nd.module_bless_msg_plugin.sdk.utils.SharedPreferenceHelper;
import com.nd.sdp.im.common.utils.db.sqlBuilder.interfaces.select.ISelectBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.search.DataBusiness;
import nd.sdp.android.im.core.search.MessageSelector;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @des 消息横幅管理助手
 */
public class BlessMsgBannerHelper {

    private static Map<String, ISDPMessage> bannerMsgMap = new HashMap<String, ISDPMessage>();
    private static String KEY_LAST_TIME = "key_last_time_" + ImUtil.getCurrentUidStr();
    private static Subscription subscription;

    private BlessMsgBannerHelper(){}

    /**
     * 显示横幅
     */
    private static void showBanner(ISDPMessage msg) {
        if (msg == null || !isValidBlessMessage(msg)) {
            return;
        }
        // 使用唯一区分的key
        String messageKey = getMessageBannerKey(msg);
        BlessBannerViewHolder holder = new BlessBannerViewHolder(msg);
        bannerMsgMap.put(messageKey, msg);
        BannerViewHolderList.getInstance().replace(messageKey, holder);
    }

    /**
     * 移除横幅
     */
    public static void removeBanner(ISDPMessage msg) {
        if (msg != null) {
            String messageKey = getMessageBannerKey(msg);
            BannerViewHolderList.getInstance().remove(messageKey);
            bannerMsgMap.remove(messageKey);
        }
    }

    public static void removeBannerAndUpdate(ISDPMessage msg) {
        removeBanner(msg);
        showLatestBanner();
    }

    /**
     * 获取消息横幅唯一key
     */
    private static final String getMessageBannerKey(ISDPMessage sdpMessage) {
        return sdpMessage != null ? ("bless_banner_key_prefix_" + sdpMessage.getSender()) : "";
    }

    /**
     * 判断是否为祝福消息
     */
    private static boolean isValidBlessMessage(ISDPMessage msg) {
        return msg != null && !TextUtils.isEmpty(msg.getRawMessage()) ? BlessInfo.isValidBlessRawMessage
                (msg.getRawMessage()) : false;
    }

    public static void clear() {
        bannerMsgMap.clear();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * 显示最新的祝福横幅
     */
    public static void showLatestBanner() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
            @Override
            public void call(Subscriber<? super List<ISDPMessage>> subscriber) {

                /**取读未读新消息的祝福语：1.取前3条 2.已读消息不提示*/
                long lastTime = SharedPreferenceHelper.getInstance().loadLongKey(KEY_LAST_TIME, 0);

                DataBusiness db = _IMManager.instance.getBusiness(DataBusiness.class);

                // 查询未读新的祝福消息
                ISDPMessage messageSelector = MessageSelector.getHelper();
                new MessageSelector();
                ISelectBuilder selectBuilder = MessageSelector.where(messageSelector.getContentType(), "=", "bless/xml")
                        .and(messageSelector.getSender(), "<>", Long.valueOf(ImUtil.getCurrentUid()))
                        .and(" flag >> 16 = 0")
                        .and(messageSelector.getRecallFlag(), "<>", RecallFlag.RECALL_RECEIVED.getValue())
                        .and(messageSelector.getTime(), ">=", lastTime)
                        .groupBy(messageSelector.getSender())
                        .orderBy(messageSelector.getTime(), true)
                        .limit(3);

                List<ISDPMessage> sdpMessageList = db.findMessages(selectBuilder);

                subscriber.onNext(sdpMessageList);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ISDPMessage>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<ISDPMessage> sdpMessageList) {
                        // 移除之前的未读消息祝福横幅
                        if (bannerMsgMap.size() > 0) {
                            Iterator<Map.Entry<String, ISDPMessage>> iterator = bannerMsgMap.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, ISDPMessage> next = iterator.next();
                                BannerViewHolderList.getInstance().remove(next.getKey());
                                iterator.remove();
                            }
                        }

                        // 展示最新的未读消息
                        if (sdpMessageList != null) {
                            int size = sdpMessageList.size();
                            ISDPMessage sdpMessage;
                            for (int i = 0; i < size; i++) {
                                sdpMessage = sdpMessageList.get(i);
                                showBanner(sdpMessage);

                                // 倒数第一条：记录该条消息时间
                                if (i == size - 1) {
                                    SharedPreferenceHelper.getInstance().saveLongKey(KEY_LAST_TIME, sdpMessageList.get(i).getTime());
                                }
                            }
                        }
                    }
                });

    }


}
