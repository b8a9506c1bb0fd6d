/*
 * Collects default task settings to change, keyed by the three public KEY_ constants. Each setter
 * stores one value in arguments and returns this for chaining, and getArguments returns that live
 * map. Only keys whose setter was called appear in the map.
 */
package com.nd.sdp.android.todosdk.params;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class ModifyConfigParams {
    public static final String KEY_PRIORITY = "default_priority";
    public static final String KEY_ISSTAR = "default_isstar";
    public static final String KEY_DEADTIME = "default_deadtime";

    protected Map<String, Object> arguments = new HashMap<>();

    public ModifyConfigParams() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 优先级
     * @param priority 优先级
     * @return
     */
    public ModifyConfigParams setPriority(int priority) {
        arguments.put(KEY_PRIORITY, priority);
        return this;
    }

    /**
     * 重要标星
     * @param is_star 是否标星
     * @return
     */
    public ModifyConfigParams setIsStar(int is_star) {
        arguments.put(KEY_ISSTAR, is_star);
        return this;
    }

    /**
     * 设置截止时间, default_deadtime 单位为天
     *
     * @param day
     * @return
     */
    public ModifyConfigParams setEndTime(int day) {
        // The day count is stored as a plain int, with no conversion to a time string as in the
        // task time setters.
        arguments.put(KEY_DEADTIME, day);
        return this;
    }


    public Map<String, Object> getArguments() {
        return arguments;
    }
}
