/*
 * Keeps one shared registry that maps method names to event handlers and routes incoming events to
 * them. The single instance fills the registry in its constructor, and no other code path adds to
 * it. registerEvent announces each handler's event name and method name to AppFactory, and
 * onReceiveEvent later looks up the handler by method name and returns its result. containsEvent
 * lets a caller check for a handler before dispatching.
 */
package com.nd.video.receiveevent;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.common.utils.DebugUtils;
import com.nd.sdp.android.videoconference.host.receiveevent.impl.ReceiveEvent_RcvIMStatus;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.video.receiveevent.impl.ReceiveEvent_DeleteCnfFileSuccess;
import com.nd.video.receiveevent.impl.ReceiveEvent_IMCheckIsMember;
import com.nd.video.receiveevent.impl.ReceiveEvent_PhoneNumber;
import com.nd.video.receiveevent.impl.ReceiveEvent_RcvIMStatusVideoPlugin;
import com.nd.video.receiveevent.impl.ReceiveEvent_RcvP2PSyncDocMsg;
import com.nd.video.receiveevent.impl.ReceiveEvent_RcvSyncDocMsg;
import com.nd.video.receiveevent.impl.ReceiveEvent_SelectChatFile;
import com.nd.video.receiveevent.impl.ReceiveEvent_SyncMessageSelectFile;
import com.nd.video.receiveevent.impl.ReceiveEvent_UploadFileSuccess;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 事件注册工厂类
 *
 */
public final class ReceiveEventFactory {
    private final String TAG = "ReceiveEventFactory";

    /**
     * Created lazily by getInstance; the constructor is private.
     */
    private static ReceiveEventFactory sInstance = null;
    /**
     * Keyed by each handler's getMethodName value, not by its event name.
     */
    private Map<String, IReceiveEvent> mReceiveEvents = new HashMap<String, IReceiveEvent>();

    /**
     * 获取唯一实例
     * @return 唯一实例
     */
    public static ReceiveEventFactory getInstance() {
        // Checks once without the lock and again inside it, so concurrent first calls build one
        // instance and later calls skip locking.
        if (sInstance == null) {
            synchronized (ReceiveEventFactory.class) {
                if (sInstance == null) {
                    sInstance = new ReceiveEventFactory();
                }
            }
        }
        return sInstance;
    }

    private ReceiveEventFactory() {
        initEvent();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化所有监听事件
     */
    private void initEvent() {

        //增加网络存储删除文件事件
        addReceiveEvent(new ReceiveEvent_DeleteCnfFileSuccess());

        //增加IM检查是否为成员事件
        addReceiveEvent(new ReceiveEvent_IMCheckIsMember());

        //增加点对点同步文档到聊天消息事件
        addReceiveEvent(new ReceiveEvent_RcvP2PSyncDocMsg());

        //增加群组同步文档到聊天消息事件
        addReceiveEvent(new ReceiveEvent_RcvSyncDocMsg());

        //增加聊天文件选择事件
        addReceiveEvent(new ReceiveEvent_SelectChatFile());

        //IM选择要同步的消息
        addReceiveEvent(new ReceiveEvent_SyncMessageSelectFile());

        //增加网络存储文件上传成功事件
        addReceiveEvent(new ReceiveEvent_UploadFileSuccess());

        //获取手机通讯录号码
        addReceiveEvent(ReceiveEvent_PhoneNumber.getInstance());

        //向IM壳发送消息
        addReceiveEvent(new ReceiveEvent_RcvIMStatusVideoPlugin());

        //IM连接状态结果：取会议服务器的媒体记录，再转给视频插件
        addReceiveEvent(new ReceiveEvent_RcvIMStatus());
    }

    /**
     * 注册事件监听
     * @param context
     * @param componentId
     * @deprecated
     */
    @Deprecated
    public void registerEvent(Context context, String componentId) {
        // HashMap iteration order is unspecified, so handlers are registered in no fixed order.
        Iterator<Entry<String, IReceiveEvent>> iter = mReceiveEvents.entrySet().iterator();
        while (iter.hasNext()) {
            java.util.Map.Entry<String, IReceiveEvent> entry = iter.next();
            IReceiveEvent receiveEvent = entry.getValue();
            // Handlers with a null or empty event name stay in the map for dispatch but are not
            // registered with AppFactory.
            if (TextUtils.isEmpty(receiveEvent.getEventName())) {
                continue;
            }

            AppFactory.instance().registerEvent(context, receiveEvent.getEventName(),
                    componentId, receiveEvent.getMethodName(),
                    receiveEvent.isSyn());
        }
    }

    /**
     * 添加事件监听
     * @param recieveEvent
     */
    private void addReceiveEvent(IReceiveEvent recieveEvent) {
        // When two handlers share a method name, the first one added keeps the slot and the later
        // one is dropped, so the order of calls in initEvent decides.
        if (!mReceiveEvents.containsKey(recieveEvent.getMethodName())) {
            mReceiveEvents.put(recieveEvent.getMethodName(), recieveEvent);
        }
    }

    /**
     * 判断是否包含事件
     * @param methodName
     * @return true 有方法，methodName对应的方法；false 无，methodName对应的方法
     */
    public boolean containsEvent(String methodName) {
        return mReceiveEvents.containsKey(methodName);
    }

    /**
     * 事件
     * @param context
     * @param methodName 事件方法
     * @param data
     * @return 事件处理结果
     */
    public MapScriptable onReceiveEvent(Context context, String methodName,
            MapScriptable data) {
        // A null context or a null or empty method name is logged and answered with null before
        // any lookup.
        if (context == null || TextUtils.isEmpty(methodName)) {
            DebugUtils.loges(TAG, "onReceiveEvent parameter error,context:"
                    + context);
            return null;
        }

        MapScriptable result = null;
        // An unknown method name skips the handler and the log and returns null, the same result
        // as a handler that itself returns null.
        if (mReceiveEvents.containsKey(methodName)) {
            IReceiveEvent recieveEvent = mReceiveEvents.get(methodName);
            // The handler runs on the caller's thread, and the log line follows only after it
            // returns.
            result = recieveEvent.onReceiveEvent(context, data);
            Log.v(getClass().getSimpleName(), "onReceiveEvent methodName:"
                    + methodName);
        }

        return result;
    }
}
