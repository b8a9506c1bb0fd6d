package com.nd.android.coresdk.conversation.interfaces;

import com.nd.android.coresdk.business.IBusiness;
import com.nd.android.coresdk.common.enumConst.Direction;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;

import java.util.List;

import rx.Observable;

/**
 * Conversations are Comparable so a list of them can be sorted; the ordering rule lies in each
 * implementation, not in this interface.
 */
public interface IIMConversation extends Comparable<IIMConversation>{
    /**
     * Action and result keys are plain string constants, so any sender or receiver must use
     * exactly these values to match.
     */
    public static final String ACTION_GET_CONVERSATION_ID = "ACTION_GET_CONVERSATION_ID";
    public static final String RESULT_CONVERSATION_ID = "RESULT_CONVERSATION_ID";
    public static final String RESULT_CONTACT_ID = "RESULT_CONTACT_ID";

    /**
     * 获取会话id
     */
    String getConversationId();

    /**
     * 获取该会话的chatterURI,可用于查询group
     *
     * @return chatterUri, null if failed
     */
    String getChatterURI();

    /**
     * 删除所有本地消息
     *
     * @return true if success, false if failed to delete any message in db
     */
    boolean deleteAllMessages();

    /**
     * 获取业务接口，业务须继承IBusiness
     *
     * @param clazz 业务的class
     * @return <T>T null if class not exist or business not exist or business not support client SDK end
     */
    <T extends IBusiness> T getBusiness(Class<T> clazz);

    /**
     * 向会话添加消息监听器
     *
     * @param observer 消息监听器
     */
    void addMessageObserver(IMessageObserver observer);

    /**
     * 从会话中移除消息监听器
     *
     * @param observer 消息监听器
     */
    void removeMessageObserver(IMessageObserver observer);

    /**
     * 批量设置消息读
     *
     * @return true if success, false if failed
     */
    boolean setAllMessagesRead();

    /**
     * 删除
     *
     * @param messageList 消息
     * @return true if success, false or exception if failed to delete the message
     */
    boolean deleteMessage(IMessage messageList);

    /**
     * 获取对象类型
     * @return 对象类型值
     */
    int getEntityGroupTypeValue();

    /**
     * 获取指定起始时间戳之前指定数量的消息列表（时间戳小于或等于起始时间戳）
     *
     * @param direction 方向
     * @param timestamp 起始时间戳, ms
     * @param count     指定数量
     * @return 消息列表
     */
    List<IMessage> getMoreMessages(long timestamp, int count, Direction direction);

    /**
     * 获取带发送的Observalbe
     * 订阅时开始发送，订阅会触发onNext一次，但是并不代表消息发送成功.消息队列，阻塞任然生效。
     * @param message 需要发送的消息
     */
    Observable<Void> getSendMessageObservable(IMessage message);

    /**
     * 保存或更新消息
     * @param message 消息
     */
    void saveOrUpdateMessage(IMessage message);

    /**
     * 设置消息为已读
     * @param imMessage 消息源
     */
    void setMessageRead(IMMessage imMessage);

    /**
     * 消息撤回
     * @param imMessage 消息源
     * @return true
     */
    boolean recallMessage(IMessage imMessage);

    /**
     * 根据消息的LocalId获取消息
     */
    IMessage getMessageByLocalId(String messageLocalId);

    /**
     * 根据消息ID获取消息
     */
    IMMessage getMessageById(long messageId);

    /**
     * 更新消息的某个属性
     * @param iMessage :被更新的消息
     * @param flagState :被更新的属性 {
     * 消息荧光状态:{@link com.nd.android.coresdk.common.enumConst.FlagState} ,
     * 消息屏蔽状态:{@link com.nd.android.coresdk.common.enumConst.BlockState} ,
     * 消息置顶状态:{@link com.nd.android.coresdk.common.enumConst.StickState} ,
     * 消息定时状态:{@link com.nd.android.coresdk.common.enumConst.TimeState} ,
     * 消息发送状态:{@link com.nd.android.coresdk.common.enumConst.SendState}
     * }
     * @param flagValues :被更新的属性的值 {(支持多种属性更新)
     *                   消息荧光状态-对应的值：{
     *                       未荧光:{@link com.nd.android.coresdk.common.enumConst.FlagState#NOT_FLAGGED} ,
     *                       已荧光:{@link com.nd.android.coresdk.common.enumConst.FlagState#FLAGGED} ,
     *                       已完成:{@link com.nd.android.coresdk.common.enumConst.FlagState#FINISHED}
     *                   },
     *                   消息屏蔽状态-对应的值：{
     *                       未被屏蔽:{@link com.nd.android.coresdk.common.enumConst.BlockState#NONE} ,
     *                       被屏蔽:{@link com.nd.android.coresdk.common.enumConst.BlockState#BLOCK}
     *                   },
     *                   消息置顶状态-对应的值：{
     *                       未被置顶：{@link com.nd.android.coresdk.common.enumConst.StickState#NONE} ,
     *                       已被置顶：{@link com.nd.android.coresdk.common.enumConst.StickState#STICK}
     *                   },
     *                   消息定时状态-对应的值：{
     *                       不是定时消息：{@link com.nd.android.coresdk.common.enumConst.TimeState#NONE}
     *                   },
     *                   消息发送状态-对应的值：{
     *                       未发送：{@link com.nd.android.coresdk.common.enumConst.SendState#SEND_INI}
     *                       发送中：{@link com.nd.android.coresdk.common.enumConst.SendState#SENDING} ,
     *                       发送成功：{@link com.nd.android.coresdk.common.enumConst.SendState#SEND_SUCCESS} ,
     *                       发送失败：{@link com.nd.android.coresdk.common.enumConst.SendState#SEND_FAILED}
     *                   }
     * }
     */
    void updateMessageFlag(IMessage iMessage, int flagState, boolean... flagValues);

    /**
     * Sends the message directly and returns a boolean outcome, unlike getSendMessageObservable,
     * which sends only once subscribed and whose onNext does not mean delivery.
     */
    boolean sendMessage(IMessage iMessage);

    /**
     * Returns the most recent message of this conversation, which callers can use as a preview or
     * for sorting.
     */
    IMessage getConversationLastMessage();


    /**
     * 获取最后一条消息的发送时间
     * @return 最后一条消息的发送时间
     */
    long getLastMsgTime();

    /**
     * Count of messages in this conversation not yet marked read; setAllMessagesRead and
     * setMessageRead are the ways to lower it.
     */
    int getUnreadMessageAmount();
}
