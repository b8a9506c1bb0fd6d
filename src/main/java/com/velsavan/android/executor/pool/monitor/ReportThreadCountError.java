/*
 * Holds one thread name and its count; both are set once in the constructor and only read
 * afterwards.
 */
package com.velsavan.android.executor.pool.monitor;

import com.nd.sdp.imapp.fix.Hack;

class ReportThreadCountError {
    private String threadName;
    private int count;

    public ReportThreadCountError(String threadName, int count) {
        this.threadName = threadName;
        this.count = count;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getThreadName() {
        return threadName;
    }

    public int getCount() {
        return count;
    }
}
