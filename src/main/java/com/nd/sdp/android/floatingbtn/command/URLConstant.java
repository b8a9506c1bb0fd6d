/*
 * Holds the floating button service base address and the list endpoint path; setGlobalParam binds
 * the base address to "_floating_btn_url", the placeholder at the start of that path.
 */
package com.nd.sdp.android.floatingbtn.command;

import com.nd.smartcan.frame.dao.GlobalHttpConfig;

/**
 * URL 常量类
 */
public final class URLConstant {
    public static String SERVICE_FLOATING_BTN = "https://floating-btn.example";
    /**
     * 浮标列表/详情查询接口
     */
    static String FLOATING_BTN_LIST_URL = "${_floating_btn_url}/v0.1/prompting";

    public URLConstant() {
    }

    /**
     * 设置URL全局参数
     */
    public static void setGlobalParam() {
        GlobalHttpConfig.bindArgument("_floating_btn_url", SERVICE_FLOATING_BTN);
    }
}
