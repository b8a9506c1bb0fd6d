/*
 * Plain holder for a master's addresses, ports, code, info text and timestamp. The constructor
 * stores the given arrays as references, so later changes to them show through.
 */
package com.nd.eci.sdk.data;

import com.nd.sdp.imapp.fix.Hack;

public class MasterInfo {
    public String[] ips;
    public int[] ports;
    public String code;
    public String masterInfo;
    public long timestamp;

    public MasterInfo(String[] ips, int[] ports, String code, String masterInfo, long timestamp) {
        this.ips = ips;
        this.ports = ports;
        this.code = code;
        this.masterInfo = masterInfo;
        this.timestamp = timestamp;
        // 从不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
