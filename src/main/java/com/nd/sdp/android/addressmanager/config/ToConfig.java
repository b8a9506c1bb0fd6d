/*
 * Holds shared constants for the address-management module: the component's class name used as its
 * URL, the common toolbar layout, the module and method names, the host configuration key, an
 * error marker and a notice-id key. Every member is static, so no instance is needed to read them.
 */
package com.nd.sdp.android.addressmanager.config;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.addressmanager.AddressManageComponent;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 公共配置信息
 */
public class ToConfig {
    /** 地址管理组件URL */
    public static final String COMPONENT_URL = AddressManageComponent.class.getName();
    /**  公共标题栏布局ID */
    public static final int TITLE_BAR_ID = R.layout.common_toolbar;
    /** 地址管理模块名称 */
    public static final String MODULE_NAME = "addressmanager-component";
    /** 我的地址接口名称 */
    public static final String METHOD_NAME = "MyAddress";
    /** 域名配置Key */
    public static final String HOST_KEY = "address_api_host";
    /** 错误时做标识 */
    public static final String ERROR_MARK = "addressmanager";
    /** 通知相关 */
    public static final String NOTICE_ID_KEY = "notice_id";

    public ToConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
