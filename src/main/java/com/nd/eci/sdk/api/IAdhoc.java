package com.nd.eci.sdk.api;

import android.content.Context;

import java.util.List;

/**
 * 自组网接口
 */
public interface IAdhoc {

    /**
     * brief 初始化函数
     * @param context 安卓上下文（用于传递 Activity 或者 Service）
     */
    void init(Context context);

    /**
     * brief 设置回调函数。
     * @param callback 回调接口类
     */
    void setCallback(IAdhocCallback callback);

    /**
     * 连接临时自组网
     * */
    int join();

    /**
     * 退出临时自组网
     * */
    int disJoin();

    /**
     * 创建互传会话id
     * */
    long createSessionId();

    /**
     * 发送数据（信令）
     * @param sessionId 互传会话id
     * @param target 目标地址（p2p 单播）
     *        targets 目标地址列表（p2p 多播）
     * @param data 发送数据
     * @param bResidentQueue 是否驻留队列
     * @return 消息session id
     */
    long sendCmd(long sessionId, String target, byte[] data, int bResidentQueue);
    /**
     * Multicast form of sendCmd. It takes a list of targets instead of one and returns a message
     * session id in the same way.
     */
    long sendCmd(long sessionId, List<String> targets, byte[] data, int bResidentQueue );

    /**
     * 发送数据（信令，支持中间的服务器节点失败重转）
     * @param sessionId 互传会话id
     * @param targets 目标地址列表
     * @param data 发送数据
     * @param bResidentQueue 是否驻留队列
     * @return 消息session id
     */
    long sendCmdEx( long sessionId, List<String> targets, byte[] data, int bResidentQueue );

    /**
     * 发送数据（数据流）
     * @param sessionId 互传会话id
     * @param target 目标地址
     * @param data 发送数据
     * @param extInfo 扩展内容，可为空
     * @param bResidentQueue 是否驻留队列
     * @return 消息session id
     */
    long sendData(long sessionId, String target, byte[] data, byte[] extInfo, int bResidentQueue);

    /**
     * 发送文件
     * @param sessionId 互传会话id
     * @param target 目标地址
     * @param filePath 文件路径
     * @param extInfo 扩展内容，可为空
     * @param bResidentQueue 是否驻留队列
     * @return 消息session id
     */
    long sendFile(long sessionId, String target, String filePath, byte[] extInfo, int bResidentQueue );

    /**
     * 快速发送文件
     * @param sessionId 互传会话id
     * @param target 目标地址
     * @param filePath 文件路径
     * @param extInfo 扩展内容，可为空
     * @param bResidentQueue 是否驻留队列
     * @return 消息session id
     */
    long fastTransferFile(long sessionId, String target, String filePath, byte[] extInfo, int bResidentQueue );

    /**
     * 取消消息接口
     * @param msgId 消息id
     * @return 错误码
     * */
    int cancel(long msgId);

    /**
     * 取消接收数据或文件
     * @return 错误码
     * */
    int cancelReceive(long msgId);

    /**
     * 获取当前验证过的时间戳
     * @return 当前验证过的时间戳
     */
    long getCurrentTimeStamp();

    /**
     * 暂停会话
     * @param sessionId 发送端的会话id
     * @return 错误码
     */
    int pauseSession(long sessionId);

    /**
     * 恢复会话
     * @param sessionId 发送端的会话id
     * @return 错误码
     */
    int resumeSession(long sessionId);


    /**
     * 设置文件接收路径
     * @param path 文件接收路径
     * @return 错误码
     */
    int setRecvFilePath(String path);

    /**
     * 设置turn参数
     * @param turnId turn的标识
     * @return 错误码
     * */
    int setTurnId(String turnId);


    /**
     * 通过用户id(uid)获取用户IP(ipv4或ipv6)
     * @param uid 用户标识
     * @return 用户IP，可能为空
     */
    String getUserIpById(String uid);


    /**
     * @brief 启动本机为Servant，并连接远端Master
     *
     * @param ipAddr Master的IP地址
     * @param ipType IP的类型，0.IPV4,1.IPV6
     * @return 错误码
     */
    int startServant(String ipAddr, int ipType);

    /**
     * 启动本机为Servant，通过指定多个virtualNet定位不同的master进行连接
     * @param virtualNetIps 的网络标识
     * @return 错误码
     */
     int startServant(String[] virtualNetIps, int[] ipTypes);

    /**
     * @brief 获取当前的Master设备信息（仅font Servant个数、携带网络参数、电量、cpu使用情况）
     */
    String getSessionInfo(long sessionid, String key);

    /**
     * @brief 设置virtual network region类型：
     * @param region 0: 中国
     *      * 1: 中国以外
     *      * -1: global
     * */
    int setRegion(int region);

    /**
     * Sets the port used for broadcast. It returns an error code like the other setters.
     */
    int setBroadcastPort(int port);

    /**
     * Returns a long like the send methods, while its siblings return int error codes.
     */
    long setBroadcastData(long msgID, int connectionId, int hopCount,byte[] pData);

    /**
     * Alternative to join() that chooses the connection type explicitly.
     */
    int joinByConnectionType(int connectionType );

    int restartMaster( String userID );

    /**
     * Multi-target form of sendData, taking a message id where the single form takes a session id.
     */
    long multiSendData( long msgID, List<String> targets, byte[] data, byte[] extInfo, int bResidentQueue );

    /**
     * Multi-target form of sendFile, with the same message id convention as multiSendData.
     */
    long multiSendFile( long msgID, List<String> targets, String fileName, byte[] extInfo, int bResidentQueue );

    /**
     * Starts this device as Master. Stop it with stopMaster.
     */
    int startMaster( String uuid, String fileRecvPath, int port );

    int stopMaster();

    int stop();






    /**
     * Both the log path and the file name are passed separately.
     */
    int setLogPathAndName( String szLogPathName, String szLogName );


//第一个参数：mue 视频编码的质量，数值越大，质量越高
//第二个参数：   音频通道数，默认为0
//第三个参数：   视频分辨率的宽度，默认为0
//第四个参数：   视频分辨率的高度，默认为0
//第五个参数：   视频编码比特率，单位kp/s
//第六个参数：   编码的帧率，单位s
//第七个参数：   编码向量类型，0-YUV420P，1-RGB32, 2-RGB24, 3-RGB565
//return 发送id
    long startMulticastScreen( long msgId, List<String> uuids, int avqulity, int audioChannel, int videoWidth, int videoHeight, int videoBitRate, int videoFrameRate, int pixelFormat );

    /**
     * Takes no id, so it ends whatever startMulticastScreen started.
     */
    int stopMulticastScreen();

    /**
     * Adds a receiver to a running multicast identified by msgId.
     */
    int addMulticastReceiver(  long msgId,  String uuid );

    /**
     * The sender here is identified by a byte[] uuid, whereas the other methods use String ids.
     */
    int startReceiveScreenCast( byte[] fromUuid, long msgId, int avqulity, int audioChannel, int pixelFormat  );

    /**
     * Pass the same fromUuid bytes that were given to startReceiveScreenCast.
     */
    int stopReceivingScreenCast( byte[] fromUuid );


}
