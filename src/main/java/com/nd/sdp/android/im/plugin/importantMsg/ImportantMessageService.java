/*
 * Provides RxJava streams of important messages, either for all conversations or for one. Each
 * stream joins a one-shot database load with a BehaviorSubject of live MessageOperation events
 * through combineLatest. A merge function keeps a cache keyed by local message id. A map step then
 * drops confirmed or unsupported messages and sorts the rest. After the load emits, it pushes null
 * into its subject, so the first list appears even before any live event. clear completes both
 * subjects and swaps in fresh ones for later subscriptions.
 */
package com.nd.sdp.android.im.plugin.importantMsg;

import android.util.Log;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantStatus;
import com.nd.sdp.android.im.plugin.importantMsg.util.MessageFlagUtil;
import com.nd.sdp.android.im.plugin.importantMsg.util.MessageUtil;
import com.nd.sdp.im.common.utils.db.sqlBuilder.interfaces.select.ISelectBuilder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.ucsdkadapter.UCManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nd.sdp.android.im.core.search.DataBusiness;
import nd.sdp.android.im.core.search.MessageSelector;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;

public class ImportantMessageService implements Clearable {
    private static final String TAG = "ImportantMsg";
    /**
     * A BehaviorSubject replays its latest value to each new subscriber. This one is shared by
     * every stream from getAllImportantMessageObs.
     */
    private BehaviorSubject<MessageOperation> mAllRealTimeImportantMessageSubject = BehaviorSubject.create();
    /**
     * Fed only by onNextConvImportantMessage and shared by every getConvImportantMessageObs
     * stream, whatever that stream's convId.
     */
    private BehaviorSubject<MessageOperation> mConvRealTimeImportantMessageSubject = BehaviorSubject.create();

    public enum MsgOperType {
        receive,
        delete,
        delete_all,
        recalled,
        flag_change;

        MsgOperType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Pairs a message with the change applied to it. The merge function reads
     * message.getLocalMsgID() or getConversationId(), so message must be non-null.
     */
    public static class MessageOperation {
        public ISDPMessage message;
        public MsgOperType operation;

        public MessageOperation(ISDPMessage pMessage, MsgOperType pOperation) {
            this.message = pMessage;
            this.operation = pOperation;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public ImportantMessageService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final ImportantMessageService getInstance() {
        return Instance.get(ImportantMessageService.class);
    }

    /**
     * Each call builds a new merge function, so each returned stream keeps its own cache.
     * combineLatest emits only once both the load and the subject have produced a value.
     */
    public Observable<List<ISDPMessage>> getAllImportantMessageObs() {
        return Observable
                .combineLatest(loadAllImportantMessageObs(),
                        mAllRealTimeImportantMessageSubject,
                        importantMessageCombineFunction())
                .map(tidyUpMessageListFunc());
    }

    /**
     * 加载所有重要消息
     */
    private Observable<List<ISDPMessage>> loadAllImportantMessageObs() {
        // Observable.create runs call on every subscription, so each subscriber triggers its own
        // database query on the subscribing thread.
        return Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<ISDPMessage>> subscriber) {
                Log.d(TAG, "ImportantMessageService loadAllImportantMessageObs");
                List<ISDPMessage> result = new ArrayList<>();

                DataBusiness business = _IMManager.instance.getBusiness(DataBusiness.class);

                ISDPMessage helper = MessageSelector.getHelper();
                new MessageSelector();
                // Matches flags whose upper 16 bits equal one of three listed values, a sender
                // other than the current user, and a recall flag that is neither 2 nor 5.
                ISelectBuilder builder = MessageSelector.where("(flag >> 16 = 257 or flag >> 16 = 258 or flag >> 16 = 259)")
                        .and(helper.getSender(), "!=", UCManager.getInstance().getCurrentUserId())
                        .and(helper.getRecallFlag(), "not in", new int[]{2, 5});

                List<ISDPMessage> foundData = business.findMessages(builder);
                // An empty result is still emitted, so the combined stream can produce an empty
                // list.
                if (!foundData.isEmpty()) {
                    result.addAll(foundData);
                }

                subscriber.onNext(result);
                // Once the load completes, combineLatest keeps this list as its latest value. The
                // null pushed next gives the subject a value, so the first combined list fires
                // with no operation applied.
                subscriber.onCompleted();

                //第一次load时，需要将realtimeMessage的事件发出
                mAllRealTimeImportantMessageSubject.onNext(null);
            }
        });
    }

    /**
     * 消息列表整理函数
     * 1、删除已确认消息
     * 2、删除不支持的消息
     * 3、对消息进行排序
     */
    private Func1<Set<ISDPMessage>, List<ISDPMessage>> tidyUpMessageListFunc() {
        return new Func1<Set<ISDPMessage>, List<ISDPMessage>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<ISDPMessage> call(Set<ISDPMessage> messages) {
                // Example: a set holding confirmed A, unsupported B and pending C yields [C].
                List<ISDPMessage> finalMessageList = new ArrayList<>();

                for (ISDPMessage message : messages) {
                    int flag = message.getFlag();
                    ImportantStatus status = MessageFlagUtil.getImportantStatus(flag);
                    if (ImportantStatus.CONFIRMED == status) {
                        continue;
                    }

                    boolean isSupport = MessageUtil.isSupportImportantMessage(message);
                    if (!isSupport) {
                        continue;
                    }

                    finalMessageList.add(message);
                }

                // Collections.sort orders the list by ISDPMessage's own compareTo.
                Collections.sort(finalMessageList);
                return finalMessageList;
            }
        };
    }

    /**
     * 动态列表Function
     * 合并初始加载的消息与接收、删除、撤回、Flag变更等实时消息
     */
    private Func2<List<ISDPMessage>, MessageOperation, Set<ISDPMessage>> importantMessageCombineFunction() {
        return new Func2<List<ISDPMessage>, MessageOperation, Set<ISDPMessage>>() {
            // Lives as long as one combineLatest chain. Keying by local id makes a repeated
            // receive or flag change replace the older copy.
            Map<String, ISDPMessage> mMessageCache = new HashMap<String, ISDPMessage>();
            // 初始加载的消息只放入缓存一次
            boolean mInitialized = false;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Set<ISDPMessage> call(List<ISDPMessage> messages, MessageOperation messageOperation) {
                // combineLatest passes the same initial list again with every event. The flag
                // stops messages that were deleted or recalled since from coming back.
                if (!mInitialized) {
                    for (ISDPMessage message : messages) {
                        mMessageCache.put(message.getLocalMsgID(), message);
                    }
                    mInitialized = true;
                }

                Set<ISDPMessage> result = new HashSet<>();
                // A null operation, the kick pushed after loading, leaves the cache unchanged.
                if (messageOperation != null) {
                    // Rebuilds the cache without messages whose conversation id matches
                    // case-insensitively. Example: deleting "Conv1" also drops entries stored
                    // under "conv1".
                    if (MsgOperType.delete_all == messageOperation.operation) {
                        String convIdDeleted = messageOperation.message.getConversationId();
                        Map<String, ISDPMessage> newMessageCache = new HashMap<String, ISDPMessage>();
                        for(Map.Entry<String, ISDPMessage> entry : mMessageCache.entrySet()){
                            ISDPMessage item = entry.getValue();
                            if(!convIdDeleted.equalsIgnoreCase(item.getConversationId())){
                                newMessageCache.put(item.getLocalMsgID(), item);
                            }
                        }
                        mMessageCache = newMessageCache;
                    } else if(MsgOperType.delete == messageOperation.operation
                            || MsgOperType.recalled == messageOperation.operation){
                        // Removing an id that is not cached does nothing.
                        mMessageCache.remove(messageOperation.message.getLocalMsgID());
                    } else {
                        // receive and flag_change insert or replace. A message that becomes
                        // confirmed stays cached and is left out later by tidyUpMessageListFunc.
                        mMessageCache.put(messageOperation.message.getLocalMsgID(), messageOperation.message);
                    }
                }

                // A fresh set is returned on each call, so later cache changes do not alter lists
                // already emitted.
                result.addAll(mMessageCache.values());
                return result;
            }
        };
    }

    /**
     * 所有重要消息新接到一个重要消息
     *
     * @param messageOperation 消息操作
     */
    public void onNextAllImportantMessage(MessageOperation messageOperation) {
        Log.d(TAG, "ImportantMessageService onNextAllImportantMessage");
        // Reaches every active all-conversations stream and is replayed to the next subscriber as
        // the subject's latest value.
        mAllRealTimeImportantMessageSubject.onNext(messageOperation);
    }

    /**
     * 获取某个单个会话的重要消息
     */
    public Observable<List<ISDPMessage>> getConvImportantMessageObs(String convId) {
        return Observable
                .combineLatest(loadConvImportantMessageObs(convId),
                        mConvRealTimeImportantMessageSubject,
                        importantMessageCombineFunction())
                .map(tidyUpMessageListFunc());
    }

    /**
     * 加载单个会话的重要消息
     */
    private Observable<List<ISDPMessage>> loadConvImportantMessageObs(final String convId) {
        return Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<ISDPMessage>> subscriber) {
                Log.d(TAG, "ImportantMessageService loadConvImportantMessageObs");
                List<ISDPMessage> result = new ArrayList<>();

                DataBusiness business = _IMManager.instance.getBusiness(DataBusiness.class);

                ISDPMessage helper = MessageSelector.getHelper();
                new MessageSelector();
                // Same filter as the all-conversations load, narrowed to the given conversation
                // id.
                ISelectBuilder builder = MessageSelector.where(helper.getConversationId(), "=", convId)
                        .and("(flag >> 16 = 257 or flag >> 16 = 258 or flag >> 16 = 259)")
                        .and(helper.getSender(), "!=", UCManager.getInstance().getCurrentUserId())
                        .and(helper.getRecallFlag(), "not in", new int[]{2, 5});

                List<ISDPMessage> foundData = business.findMessages(builder);
                if (!foundData.isEmpty()) {
                    result.addAll(foundData);
                }

                subscriber.onNext(result);
                subscriber.onCompleted();

                //第一次load时，需要将realtimeMessage的事件发出
                mConvRealTimeImportantMessageSubject.onNext(null);
            }
        });
    }

    /**
     * 单个会话的重要消息新接到一个重要消息
     *
     * @param messageOperation 消息操作
     */
    public void onNextConvImportantMessage(MessageOperation messageOperation) {
        Log.d(TAG, "ImportantMessageService onNextConvImportantMessage");
        mConvRealTimeImportantMessageSubject.onNext(messageOperation);
    }

    @Override
    public void clear() {
        // With the load already complete, completing the subject also completes every active
        // combined stream. Streams created earlier keep the old subjects.
        mAllRealTimeImportantMessageSubject.onCompleted();
        mConvRealTimeImportantMessageSubject.onCompleted();

        mAllRealTimeImportantMessageSubject = BehaviorSubject.create();
        mConvRealTimeImportantMessageSubject = BehaviorSubject.create();
    }
}
