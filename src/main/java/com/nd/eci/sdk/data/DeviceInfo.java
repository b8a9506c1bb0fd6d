package com.nd.eci.sdk.data;

import com.nd.sdp.imapp.fix.Hack;

public class DeviceInfo {
    /**
     * cpu_rate : 负载率
     * memory_free_mb : 内存剩余量(MB)
     * download_rate : 下载速度
     * upload_rate : 上传速度
     * link_speed : 链接速度
     */

    public int cpu_rate;
    /**
     * Free memory is given in MB, and the other fields are plain ints with no units stated.
     */
    public int memory_free_mb;
    public int download_rate;
    public int upload_rate;
    public int link_speed;

    public DeviceInfo() {
        // 从不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
