/*
 * Empty implementation of every IAdhocMasterCallback event, so subclasses can override only the
 * servant events they handle.
 */
package com.nd.eci.sdk.api.defaultcallback;

import com.nd.eci.sdk.api.IAdhocMasterCallback;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * 自组网Master事件回调接口的默认实现
 */
public class DefaultAdhocMasterCallback implements IAdhocMasterCallback {
    public DefaultAdhocMasterCallback() {
        // 从不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onServantConnected(String uuid, int masterConfirmId) {

    }

    @Override
    public void onServantConnectionChanged(String uuid, int masterConfirmId) {

    }

    @Override
    public void onServantDisconnected(String code, int masterInfo) {

    }

    @Override
    public void onMasterDuplicate(String hostName, int port) {

    }

    /**
     * The congestion map is raw-typed and ignored; nothing in this class reads it.
     */
    @Override
    public void onServantCongestion(Map networkInfo) {

    }
}
