/*
 * Extends ModifyTaskParams with setters for the editable fields of a task. Each setter writes one
 * server field into the inherited arguments map and returns this typed as ModifyMyTaskParams, so
 * chained calls keep access to these setters. Only fields whose setter was called end up in the
 * map.
 */
package com.nd.sdp.android.todosdk.params;

import com.nd.sdp.android.todosdk.utils.TimeUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ModifyMyTaskParams extends ModifyTaskParams {
    public ModifyMyTaskParams() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Overridden only to narrow the return type; the remind value is still stored by the parent.
     */
    @Override
    public ModifyMyTaskParams setRemindTime(List<Integer> remindTimes) {
        super.setRemindTime(remindTimes);
        return this;
    }

    /**
     * 标题
     *
     * @param title 待办标题
     * @return
     */
    public ModifyMyTaskParams setTitle(String title) {
        arguments.put("title", title);
        return this;
    }

    /**
     * 设置开始时间
     *
     * @param time 开始时间
     * @return
     */
    public ModifyMyTaskParams setStartTime(long time) {
        // Follows the same path as CreateTaskParams.setStartTime: the value is adjusted with
        // adjustLocalTimeToServerTime, then formatted to a string.
        long lServerTime = TimeUtils.adjustLocalTimeToServerTime(time);
        String strTime = TimeUtils.getServerTimeString(lServerTime);
        arguments.put("start_time", strTime);
        return this;
    }

    /**
     * 设置期限
     *
     * @param time 期限
     * @return
     */
    public ModifyMyTaskParams setEndTime(long time) {
        // The time is formatted directly, with no adjustLocalTimeToServerTime step.
        String strTime = TimeUtils.getServerTimeString(time);
        arguments.put("dead_time", strTime);
        return this;
    }

    /**
     * 设置优先级
     *
     * @param priority 优先级
     * @return
     */
    public ModifyMyTaskParams setPriority(int priority) {
        arguments.put("priority", priority);
        return this;
    }

    /**
     * 是否重星标
     *
     * @param is_star 是否标星
     * @return
     */
    public ModifyMyTaskParams setIsStar(int is_star) {
        arguments.put("is_star", is_star);
        return this;
    }

    /**
     * 描述
     *
     * @param descript 描述
     * @return
     */
    public ModifyMyTaskParams setDescript(String descript) {
        arguments.put("descript", descript);
        return this;
    }
}
