/*
 * Holds five public int counters, completed, unexecute, terminated, exception and overdue, which
 * Gson fills from JSON; nothing else is computed here.
 */
package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.Expose;
import com.nd.sdp.imapp.fix.Hack;

public class TraceStatistic {

    @Expose
    public int completed;

    @Expose
    public int unexecute;

    @Expose
    public int terminated;

    @Expose
    public int exception;

    @Expose
    public int overdue;

    public TraceStatistic() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
