package com.nd.sdp.module.bridge.module.imp;

/**
 * The default module bridge that ModuleWebBridger injects into the H5 page as "IcrJsBridge".
 */
public class IcrJsBridge extends ModuleBaseJsBridge {
}
