/*
 * Base holder for task-change arguments: a map of server field names that subclasses fill through
 * fluent setters, with remind as the one field set here.
 */
package com.nd.sdp.android.todosdk.params;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyTaskParams {

    protected Map<String, Object> arguments = new HashMap<>();

    public ModifyTaskParams() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ModifyTaskParams setRemindTime(List<Integer> remindTimes) {
        try {
            arguments.put("remind", remindTimes);
        }catch(Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, Object> getArguments() {
        return arguments;
    }
}
