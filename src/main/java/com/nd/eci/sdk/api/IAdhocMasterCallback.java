/*
 * Callbacks for master-side events: a servant connecting, changing connection or disconnecting, a
 * duplicate master being found, and servant congestion reports.
 */
package com.nd.eci.sdk.api;

import java.util.Map;

/**
 * 自组网Master事件回调接口
 */
public interface IAdhocMasterCallback {
    /**
     * @brief Servant成功连接到master
     *
     * @param uuid Servant的UUID
     * @param masterConfirmId Master的确认信息
     */
    void onServantConnected(String uuid, int masterConfirmId);
    void onServantConnectionChanged(String uuid, int masterConfirmId);
    void onServantDisconnected(String code, int masterInfo);
    void onMasterDuplicate(String hostName, int port);
    void onServantCongestion(Map networkInfo);

}
