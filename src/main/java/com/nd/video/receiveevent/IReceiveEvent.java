package com.nd.video.receiveevent;

import android.content.Context;

import com.nd.smartcan.appfactory.component.IEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 事件监听接口
 *
 */
public interface IReceiveEvent extends IEventHandler {
    /**
     * 获取事件名称
     * @return 事件名称
     */
    String getEventName();

    /**
     * 获取方法名称
     * @return 方法名称
     */
    String getMethodName();

    /**
     *  是否同步方法
     * @return true 同步；false 异步
     */
    boolean isSyn();

    /**
     * 接收事件
     * @param context 上下文
     * @param data 事件参数
     * @return 事件处理结果
     */
    MapScriptable onReceiveEvent(Context context, MapScriptable data);
}
