package com.nd.sdp.android.todoui.component;

/**
 * Task component config
 */
public final class TDLComCfg {

    /**
     * Written by TDLComponent from the component config; false until that config is read.
     */
    private static boolean sShowUserOrgCode;

    /**
     * 配置在 User 中是否显示 OrgCode 标签，详情见 TDLComponent 中参数 PROPERTY_TDL_ORG_CODE_VISABLE
     * @return [true] 显示 OrgCode [false] 不显示
     */
    public static boolean isShowUserOrgCode() {
        return sShowUserOrgCode;
    }

    /**
     * 配置在 User 中是否显示 OrgCode 标签，详情见 TDLComponent 中参数 PROPERTY_TDL_ORG_CODE_VISABLE
     * @param needShow [true] 显示 OrgCode [false] 不显示
     */
    public static void setShowUserOrgCode(boolean needShow) {
        sShowUserOrgCode = needShow;
    }


}
