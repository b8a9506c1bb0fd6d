/*
 * Bridges Java and the native adhoc_sdk library: class loading runs initJNI, which loads the
 * library and calls native_class_init at most once, after which the native_* methods are called
 * directly. The on* static methods are callback entry points, and each forwards to the
 * AdhocImplement singleton; the connection callbacks also update the shared connected flag that
 * getServiceConnected reads. A static master name, Context and default DeviceInfo back the
 * remaining helpers, and GetHeartBeatInfo needs setContext first to return real device data.
 */
package com.nd.eci.sdk.lib;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.eci.sdk.api.AdhocImplement;
import com.nd.eci.sdk.data.DeviceInfo;
import com.nd.eci.sdk.data.MasterInfo;
import com.nd.eci.sdk.log.Log4jLogger;
import com.nd.eci.sdk.utils.MonitorUtil;
import com.nd.eci.sdk.utils.StringUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class libadhoc {

    /**
     * Logger name passed to every Log4jLogger call in this class; getSimpleName gives "libadhoc".
     */
    private static final String TAG = libadhoc.class.getSimpleName();
    /**
     * Starts as an empty string; setMasterName only ever replaces it with a non-blank name, so
     * getMasterName returns either the initial value or the last non-blank name set.
     */
    private static String master = ""; // 未初始化
    /**
     * Set true by onConnectionAvaialble and onConnectionAvailableV3, false by onConnectionClosed,
     * and read by getServiceConnected; every other callback leaves it unchanged.
     */
    private static AtomicBoolean connected = new AtomicBoolean(false);

    /**
     * Guard that lets initJNI run its load step only once, even though the static block calls it
     * and it stays public for explicit calls.
     */
    private static AtomicBoolean mAlreadyInitJNI = new AtomicBoolean(false);

    /**
     * Null until setContext is called; GetHeartBeatInfo checks it before asking MonitorUtil for
     * device data.
     */
    private static Context context;
    /**
     * One DeviceInfo created at class load and returned, as the same instance each time, whenever
     * GetHeartBeatInfo cannot build real data.
     */
    private static DeviceInfo nullInfo; // 空的设备信息

    static {
        // Runs at class load, so the library load is attempted before any other static member of
        // this class is used; a later explicit initJNI call only logs a warning.
        initJNI();
        nullInfo = new DeviceInfo();
    }

    public libadhoc() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化JNI
     */
    public static void initJNI() {
        // compareAndSet returns true only for the first caller, so alreadyInit is true exactly
        // when this call must do the loading; the flag is set before loading and stays true even
        // if loading fails, so later calls never retry.
        boolean alreadyInit = mAlreadyInitJNI.compareAndSet(false, true);
        if (alreadyInit) {
            // Load failures of these three kinds are logged and swallowed rather than rethrown,
            // and execution still continues to native_class_init.
            try {
                System.loadLibrary("adhoc_sdk");
            } catch (UnsatisfiedLinkError ule) {
                Log4jLogger.e(TAG, "UnsatisfiedLinkError : " + ule);
            } catch (Exception e) {
                Log4jLogger.e(TAG, "Exception : " + e);
            } catch (NoClassDefFoundError e) {
                Log4jLogger.e(TAG, "Exception : " + e);
            }

            // Runs right after the load attempt, inside the once-only branch, so it is called at
            // most once.
            native_class_init();
            Log4jLogger.d(TAG, "native_class_init() finished");
        } else {

            Log4jLogger.w(TAG, "WARNING: Already Init JNI!");
        }
    }

    /**
     * 是否已经初始化JNI
     * 
     * @return true=已经初始化
     */
    public static boolean isInitJNI() {
        // Reports only that the once-only branch has been entered, not that the library actually
        // loaded.
        return mAlreadyInitJNI.get();
    }

    private static native void native_class_init();

    public static native long native_createSessionID();

    public static native boolean native_join();

    public static native boolean native_disJoin();

    /**
     * Java->Native：cancel接口
     */
    public static native void native_cancel(long ptr);

    // 描述：通知协议栈，增加需要侦听的组播地址。可以多次调用以增加需要侦听更多的组播地址。
    public static native int native_addMulticastReceiver(long ptr, String multicastIP);


    public static native int native_startMaster(String strMasterName, String loginAccount, int port);

    public static native int native_stopMaster();

    public static native int native_restartMaster(String strMasterName);

    public static native int native_startServant(String strMasterName, int port);

    public native static int native_startServantWithIpList(String[] ipList, int[] portList);

    public native static int native_restartServantWithIpList(String[] ipList, int[] portList);

    public static native int native_stop();

    public static native int native_setRecvFilePath(String absolutePath);

    public static native int native_setChromiumMode();

    public static native void native_setBroadcastPort(int port); // 设置广播端口

    public static native void native_setLogPathAndName(String path, String name); // 设置日志路径与名称

    public static native int native_setBroadcastMasterInfo(String masterName, String masterInfo); // 广播masterinfo

    public static native int native_setTurnId(String strTurnId); // 设置turnId

    /**
     * 发送广播数据
     */
    public static native long native_setBroadcastData(long sessionID, int msgtype, int subtype, byte[] data, int len);

    public static native long native_sendCmd(long sessionID, String[] targetIps, byte[] data, int len, int flags);

    public static native long native_sendCmdEx(long sessionID, String[] targetIps, byte[] data, int len, int flags);

    public static native String native_GetSessionInfo(long sessionID, String key);

    public static native int native_cancelReceive(long sessionID);

    public static native int native_cancelReceiveWithErr(long sessionID, int err);

    public static native long native_sendFile(long sessionID, String[] targetIps, String filePath, byte[] info, int info_len, int flags);

    public static native long native_FastTransferFile(long sessionID, String strIP, String filePath, byte[] info, int info_len, int flags);

    public static native long native_sendData(long sessionID, String[] targetIps, byte[] info, int info_len, byte[] data, int data_len, int flags);

    public static native long native_sendUnicastData(long sessionID, String targetIps, byte[] info, int info_len, byte[] data, int data_len, int flags);

    public static native long native_startMulticastScreen(long sessionID, String multicastIP[], int multicastCount, int width, int height, int firstfps, int fps, int bitrate,
                                                          int quality);

    public static native int native_stopMulticastScreen();

    public static native int native_startReceiveScreenCast(byte[] machineID, int count, long fenceSurface, int width, int height, int turnMethod);

    public static native int native_stopReceivingScreenCast(byte[] machineID, int count);

    public static native int native_stopAllReceivingScreenCast();

    public static native int native_pauseSession2(final long sessionID);

    public static native int native_resumeSession2(final long sessionID);

    public static native String native_getUserIpById(String userId);

    /**
     * 获取系统当前时间点
     */
    public static native long native_getCurrentTimeStamp();

    public static native ArrayList<MasterInfo> native_getAvailableMasterInfo(
            String ip);

    /**
     * 设置区域
     */
    public static native int native_setRegion(int region);

    /**
     * 设置class code
     */
    public static native int native_setClassCode(String classCode);

    public static native boolean native_bindClient(String key, String cookie);

    public static native int native_joinByConnectionType(int connetionType);


    /**
     * Maps each region to the code returned by getIntValue: REGION_TEST 10, REGION_CHINA 11,
     * REGION_SG 12; the int form matches the parameter type of native_setRegion.
     */
    public enum EciRegion {
        REGION_TEST(10), REGION_CHINA(11), REGION_SG(12);

        EciRegion(int __value) {
            intValue = __value;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getIntValue() {
            return intValue;
        }

        private int intValue;
    }

    /**
     * Connection kinds as ints, LAN 1 and WAN 2, the same int type taken by
     * native_joinByConnectionType and by the connectionType arguments of the V3 callbacks.
     */
    public enum ConnectionType {
        CONNECTION_TYPE_LAN(1), CONNECTION_TYPE_WAN(2);

        ConnectionType(int __value) {
            intValue = __value;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getIntValue() {
            return intValue;
        }

        private int intValue;
    }

    /**
     * 目前针对每一次的传输，都有一个对应的SInfo信息
     * 
     */
    public enum SInfoKeys {

        /**
         * Each constant carries the string returned by getStrValue, e.g. SINFO_KEY_TRANSFER_RATE
         * gives "sinfo_key_rate", a String that fits the key parameter of
         * native_GetSessionInfo(sessionID, key).
         */
        SINFO_KEY_TOTAL_SIZE("sinfo_key_total_size"), // 本次传输文件的总大小（字节）
        SINFO_KEY_TRANSFER_RATE("sinfo_key_rate"), // 本次文件传输的平均传输速率（byte/S）
        SINFO_KEY_TRANSFER_TIME_MS("sinfo_key_transtime_ms"); // 本次文件传输所耗时间（毫秒）

        private String strValue;

        private SInfoKeys(String __value) {
            strValue = __value;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getStrValue() {
            return strValue;
        }

    }


    /**
     * 回调设置为public类型
     * 
     * **/
    public static void onConnectionAvaialble() {
        // The listener is notified before the flag is set, so getServiceConnected still returns
        // the previous value while AdhocImplement handles this event.
        AdhocImplement.getInstance().onConnectionAvaialble();
        connected.set(true);
    }

    public static void onConnectionClosed(int err) {
        // As in the available callback, the flag is cleared only after forwarding, so during
        // AdhocImplement's handling getServiceConnected may still report true.
        AdhocImplement.getInstance().onConnectionClosed(err);
        connected.set(false);
    }

    public static void onNetworkAvaialble() {
        // Network-level callbacks such as this one and onNetworkCongestion only forward; they do
        // not touch the connected flag.
        AdhocImplement.getInstance().onNetworkAvaialble();
    }

    public static void onNetworkCongestion(int err) {
        AdhocImplement.getInstance().onNetworkCongestion(err);
    }

    public static void onServiceClosed(int err) {
        AdhocImplement.getInstance().onServiceClosed(err);
    }

    public static void onClientBindComplete(String usrId) {
        AdhocImplement.getInstance().onClientBindComplete(usrId);
    }

    public static void onClientBindException(String usrId, int err, String desc) {
        AdhocImplement.getInstance().onClientBindException(usrId, err, desc);
    }

    public static void onSendProgress(long sessionId, String[] usrId, int[] progress) {
        AdhocImplement.getInstance().onSendProgress(sessionId, usrId, progress);
    }

    public static void onSendException(long sessionId, String usrId, int err, String desc) {
        AdhocImplement.getInstance().onSendException(sessionId, usrId, err, desc);
    }

    public static void onSendComplete(long sessionId, String usrId) {
        AdhocImplement.getInstance().onSendComplete(sessionId, usrId);
    }

    public static void onSendCompleteAll(long sessionId, String[] userIdList, String[] failUserIdList, int errCode) {
        // Arrays.asList wraps each array in a fixed-size List backed by it, without copying; a
        // null array makes asList throw NullPointerException before anything is forwarded.
        AdhocImplement.getInstance().onSendCompleteAll(sessionId, Arrays.asList(userIdList), Arrays.asList(failUserIdList), errCode);
    }

    public static void onBroadcastArrive(long sessionId, byte[] byInfo) {
        AdhocImplement.getInstance().onBroadcastArrive(sessionId, byInfo);
    }

    public static void onCmdArrive(long sessionId, String from, byte[] data) {
        AdhocImplement.getInstance().onCmdArrive(sessionId, from, data);

    }

    public static void onCmdArriveEx(long sessionId, String from, byte[] data) {
        AdhocImplement.getInstance().onCmdArriveEx(sessionId, from, data);
    }

    public static int onDataArriveBegin(long sessionId, String from, byte[] info, int totalSize) {
        // Unlike the void callbacks, the int decided by AdhocImplement is returned unchanged to
        // whoever invoked this callback.
        return AdhocImplement.getInstance().onDataArriveBegin(sessionId, from, info, totalSize);
    }

    public static void onDataArriveProgress(long sessionId, int totalSize, int recvSize) {
        AdhocImplement.getInstance().onDataArriveProgress(sessionId, totalSize, recvSize);
    }

    public static void onDataArriveComplete(long sessionId, byte[] data) {
        AdhocImplement.getInstance().onDataArriveComplete(sessionId, data);
    }

    public static void onDataArriveException(long sessionId, int err, String desc) {
        AdhocImplement.getInstance().onDataArriveException(sessionId, err, desc);
    }

    public static int onFileArriveBegin(long sessionId, String from, String filePath, byte[] info, int totalSize) {
        // Returns AdhocImplement's int result unchanged, as onDataArriveBegin does.
        return AdhocImplement.getInstance().onFileArriveBegin(sessionId, from, filePath, info, totalSize);
    }

    public static void onFileArriveProgress(long sessionId, int totalSize, int recvSize) {
        AdhocImplement.getInstance().onFileArriveProgress(sessionId, totalSize, recvSize);

    }

    public static void onFileArriveComplete(long sessionId, String filePath) {
        AdhocImplement.getInstance().onFileArriveComplete(sessionId, filePath);
    }

    public static void onFileArriveException(long sessionId, int err, String desc) {
        AdhocImplement.getInstance().onFileArriveException(sessionId, err, desc);
    }

    public static void onServantConnected(String uid) {
        AdhocImplement.getInstance().onServantConnected(uid);
    }

    public static void onServantDisconnected(String uid, int err) {
        AdhocImplement.getInstance().onServantDisconnected(uid, err);
    }

    public static void onMasterDuplicate(String newIp, int newPort) {
        AdhocImplement.getInstance().onMasterDuplicate(newIp, newPort);
    }

    public static void onServantCongestion(String[] user_ids, int[] control_congestion) {
        AdhocImplement.getInstance().onServantCongestion(user_ids, control_congestion);
    }

    public static void onTurnSuccess(String jsonTurns) {
        AdhocImplement.getInstance().onTurnSuccess(jsonTurns);
    }

    public static void onTurnException(String jsonInfo, int error) {
        AdhocImplement.getInstance().onTurnException(jsonInfo, error);
    }

    public static void onConnectionAvailableV3(int connectionType) {
        // Also marks the service connected, after forwarding; onConnectionChanged below forwards
        // only and leaves the flag as it is.
        AdhocImplement.getInstance().onConnectionAvailableV3(connectionType);
        connected.set(true);
    }

    public static void onConnectionChanged(int connectionType) {
        AdhocImplement.getInstance().onConnectionChanged(connectionType);
    }

    public static void onServentConnectedV3(String uuid, int connectionType) {
        // Forwards both arguments as given to onServantConnectedV3, a differently named method on
        // AdhocImplement.
        AdhocImplement.getInstance().onServantConnectedV3(uuid, connectionType);
    }

    public static void onServentConnectionChanged(String uuid, int connectionType) {
        AdhocImplement.getInstance().onServantConnectionChanged(uuid, connectionType);
    }

    /**
     * 获取service的连接状态
     * 
     * @return true:已经连接上了 false: 连接断开状态或未连接到
     */
    public static boolean getServiceConnected() {
        // Reflects only the last connection callback seen: true after onConnectionAvaialble or
        // onConnectionAvailableV3, false after onConnectionClosed or before any of them.
        return connected.get();
    }

    /**
     * 设置master名称，空白名称被忽略
     * 
     * @param name master name
     */
    public static void setMasterName(String name) {
        // Names that StringUtils.isBlank reports as blank return early, leaving the previous
        // master name in place.
        if (StringUtils.isBlank(name)) {
            return;
        }
        master = name;
    }

    public static String getMasterName() {
        return master;
    }

    /**
     * 获取设备信息
     */
    public static DeviceInfo GetHeartBeatInfo() {
        // Starts from the shared empty info, which is what comes back when no context has been set
        // or MonitorUtil throws.
        DeviceInfo info = nullInfo;
        try {
            if (context != null)
                info = MonitorUtil.getDeviceInfo(context);
        } catch (Exception e) {
            // Exceptions are printed, not rethrown, so the caller gets the empty-info fallback
            // instead of an error.
            ThrowableExtension.printStackTrace(e);
        }

        return info;
    }

    public static void setContext(Context context) {
        // Kept in a static field and read by GetHeartBeatInfo; passing null brings back the
        // empty-info fallback.
        libadhoc.context = context;
    }
}
