package com.nd.eci.sdk.api;

import java.util.List;
import java.util.Map;

/**
 * 自组网事件回调接口
 */
public interface IAdhocCallback {
    /**
     * 网络恢复
     * */
    void onNetworkAvaialble();

    /**
     * 网络拥堵回调接口
     *
     * @param slowLevel 拥堵级别
     */
    void onNetworkCongestion(int slowLevel );

    /**
     * p2p 失败后，通过分布式转移消息的成功回调函数
     * */
    void onTurnSuccess(String localId);

    /**
     * p2p 失败后，通过分布式转移消息的失败回调函数
     * */
    void onTurnException(String localId, int errCode);

    /**
     * 自组网连接接口，系统默认使用Wifi直连
     * @param connectionType Wifi字段
     */
    void onConnectionAvailable(int connectionType );


    /**
     * 自组网连接断开句柄，当断开时，重连也将被中断
     * @param reason 断开原因
     */
    void onConnectionClosed(int reason );


    /**
     * 自组网发生了切换
     * @param connectionType Wifi字段
     */
    void onConnectionChanged(int connectionType );


    /**
     * 自组网服务关闭后的错误通知
     * @param errCode 错误码
     * */
    void onServiceClosed(int errCode);

    /**
     * 接收到 Broadcast 数据返回
     * @param msgId 消息句柄
     * @param data 消息数据
     * */
    void onBroadcastArrive(long msgId, byte[] data );

    /**
     * 每seconds秒返回一次发送结果
     * @param sessionId 消息句柄
     * @param targetProgress 消息发送结果 Map<id, progress>
     * */
    void onSendProgress(long sessionId, Map targetProgress);

    /**
     * 消息没有发送到
     * @param sessionId 消息句柄
     * @param receivedTarget 接收到的用户
     * @param reason 发出失败原因
     * @param errStr 错误内容
     */
    void onSendException(long sessionId, String receivedTarget, int reason, String errStr);

    /**
     * 消息接收确认
     * @param sessionId 消息句柄
     * @param receivedTarget 接收到的用户
     */
    void onSendComplete(long sessionId, String receivedTarget);


    /**
     * 全部发送结束的通知
     * @param sessionId 消息句柄
     * @param sendList 发送列表
     * @param failList 失败列表
     * @param errCode 错误码
     */
    void onSendCompleteAll(long sessionId, List sendList, List failList, int errCode);

    /**
     * 接收到到数据返回-cmd
     * @param sessionId 消息句柄
     * @param receivedTarget 接收到的用户
     * @param data 接收到到数据
     */
    void onCmdArrive(long sessionId, String receivedTarget, byte[] data);

    /**
     * 接收到接收信息到数据返回
     * @param sessionId 消息句柄
     * @param receivedTarget 接收到的用户
     * @param ackData 接收确认数据
     * */
    void onCmdArriveEx(long sessionId, String receivedTarget, byte[] ackData);

    /**
     * 接收到数据开始通知
     * @param sessionId 消息句柄
     * @param receivedTarget 接收到的用户
     * @param ackData 接收确认数据
     * @param totalSize 数据大小
     */
    void onDataArriveBegin(long sessionId, String receivedTarget, byte[] ackData, int totalSize );

    /**
     * 接收数据进度通知
     * @param sessionId 消息句柄
     * @param total 共计大小
     * @param currentSize 当前大小
     * */
    void onDataArriveProgress(long sessionId, int total, int currentSize);

    /**
     * 接收数据完毕通知
     * @param sessionId 消息句柄
     * @param ackData 接收到的数据
     * */
    void onDataArriveComplete(long sessionId, byte[] ackData);

    /**
     * 接收数据失败通知
     * @param sessionId 消息句柄
     * @param reason 错误码
     * @param errStr 通知内容
     * */
    void onDataArriveException(long sessionId, int reason, String errStr);

    /**
     * 文件接收开始
     *
     * @param sessionId 消息句柄
     * @param receivedTarget 接收到的用户
     * @param filePath 文件名
     * @param ackData 接收到的数据
     * @param totolSize 数据大小
     * */
    void onFileArriveBegin(long sessionId, String receivedTarget, String filePath, byte[] ackData, int totolSize);

    /**
     * 文件接收进度通知
     * @param sessionId 消息句柄
     * @param totalSize 文件大小
     * @param currentSize 当前大小
     * */
    void onFileArriveProgress(long sessionId, int totalSize, int currentSize);

    /**
     * 文件接收完毕
     * @param sessionId 消息句柄
     * @param filePath 文件存储路径
     * */
    void onFileArriveComplete(long sessionId, String filePath);

    /**
     * 文件接收失败通知
     * @param sessionId 消息句柄
     * @param reason 错误码
     * @param errStr 错误内容
     * */
    void onFileArriveException(long sessionId, int reason, String errStr);


}
