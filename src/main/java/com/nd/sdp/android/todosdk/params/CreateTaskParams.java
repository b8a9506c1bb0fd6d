/*
 * Builds the argument map for creating a task. Each fluent setter writes one server field name
 * into the shared arguments map and returns this, so calls can be chained, and a later call for
 * the same key overwrites the earlier value. The constructor seeds a random client_taskid and a
 * create_time from the current clock, so every instance has both before any setter runs. The time
 * setters turn millisecond values into strings through TimeUtils before storing them, and
 * getArguments hands out the map itself.
 */
package com.nd.sdp.android.todosdk.params;

import android.support.annotation.NonNull;

import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.utils.TimeUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CreateTaskParams {
    /**
     * Keyed by server field name and protected so subclasses can add fields; as a HashMap it also
     * stores a null value under its key.
     */
    protected Map<String, Object> arguments = new HashMap<>();

    public CreateTaskParams() {
        // A fresh random UUID per instance, so reusing one instance for two creations would send
        // the same client_taskid both times.
        arguments.put("client_taskid", UUID.randomUUID().toString());
        setCreateTime(System.currentTimeMillis());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 待办标题
     *
     * @param title 待办标题
     * @return
     */
    public CreateTaskParams setTitle(@NonNull String title) {
        arguments.put("title", title);
        return this;
    }

    /**
     * 接收人信息
     *
     * @param receivers 接收人
     * @return
     */
    public CreateTaskParams setReceivers(List<Long> receivers) {
        // A null or empty list is ignored, so recv_info stays absent or keeps a previously set
        // list rather than being replaced.
        if (receivers != null && receivers.size() > 0) {
            arguments.put("recv_info", receivers);
        }
        return this;
    }

    /**
     * 开始时间
     *
     * @param time 开始时间
     * @return
     */
    public CreateTaskParams setStartTime(long time) {
        // The start time goes through adjustLocalTimeToServerTime first and is formatted
        // afterwards.
        long lServerTime = TimeUtils.adjustLocalTimeToServerTime(time);
        String strTime = TimeUtils.getServerTimeString(lServerTime);
        arguments.put("start_time", strTime);
        return this;
    }

    /**
     * 期限
     *
     * @param time 期限
     * @return
     */
    public CreateTaskParams setEndTime(long time) {
        // The time is formatted directly, with no adjustLocalTimeToServerTime step before it.
        String strTime = TimeUtils.getServerTimeString(time);
        arguments.put("dead_time", strTime);
        return this;
    }

    /**
     * 优先级
     *
     * @param priority 优先级
     * @return
     */
    public CreateTaskParams setPriority(int priority) {
        arguments.put("priority", priority);
        return this;
    }

    /**
     * 重要标星
     *
     * @param isStar 是否标星
     * @return
     */
    public CreateTaskParams setIsStar(int isStar) {
        arguments.put("is_star", isStar);
        return this;
    }

    /**
     * 详细描述
     *
     * @param descript 详细描述
     * @return
     */
    public CreateTaskParams setDescript(String descript) {
        arguments.put("descript", descript);
        return this;
    }

    /**
     * 设置提醒时间
     *
     * @param remindTimes 提醒时间
     * @return
     */
    public CreateTaskParams setReminds(List<Integer> remindTimes) {
        arguments.put("remind", remindTimes);
        return this;
    }

    /**
     * 设置创建时间
     *
     * @param localTime 本地时间
     * @return
     */
    public CreateTaskParams setCreateTime(long localTime) {
        long lServerTime = TimeUtils.adjustLocalTimeToServerTime(localTime);
        String strTime = TimeUtils.getServerTimeString(lServerTime);
        arguments.put("create_time", strTime);
        return this;
    }

    /**
     * 设置附件内容
     *
     * @param files
     * @return
     */
    public CreateTaskParams setAttachment(List<TDLFile> files) {
        arguments.put("attach_body", files);
        return this;
    }

    /**
     * Returns the live map, not a copy, so changes the caller makes to it show up in this object.
     */
    public Map<String, Object> getArguments() {
        return arguments;
    }
}
