package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.ProtocolManager;

/**
 * Finds the page protocol of a scheme.
 */
public class ApfProtocolImp {

    public IResourceProtocol getProtocol(String type) {
        ProtocolManager manager = AppFactory.instance().getProtocolManager();
        // Null when the core has no protocol manager. Otherwise the manager's answer for the
        // scheme.
        return manager == null ? null : manager.getProtocol(type);
    }
}
