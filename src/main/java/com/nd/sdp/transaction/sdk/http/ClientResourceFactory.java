/*
 * Builds smartcan ClientResource objects for a URL with a fixed set of tenant headers and
 * connection settings. Callers use build instead of the constructor so that every resource gets
 * the same settings.
 */
package com.nd.sdp.transaction.sdk.http;

import com.nd.smartcan.core.restful.ClientResource;

/**
 * ClientResource工厂类
 */
public final class ClientResourceFactory {
    //默认租户ID
    public static final int DEFAULT_TENT_ID = 42012;

    public ClientResourceFactory(){}

    /**
     * 创建ClientResource
     * @param url url地址
     * @return ClientResource
     */
    public static ClientResource build(String url){
        // The resource is configured only here, through addCommonHeader, so a ClientResource
        // created elsewhere lacks the tenant headers and timeouts.
        ClientResource cr = new ClientResource(url);
        addCommonHeader(cr);
        return cr;
    }

    /**
     * 添加默认的请求信息(tent_id)
     * @param cr ClientResource
     */
    private static void addCommonHeader(ClientResource cr){
        if( cr != null ) {
            // TENID carries DEFAULT_TENT_ID as decimal text, and TENKEY is always "0".
            cr.setCustomRequestHead("TENID", Integer.toString(DEFAULT_TENT_ID));
            cr.setCustomRequestHead(("TENKEY"), "0");
            //重试
            cr.setRetryDelay(1000);
            cr.setRetryAttempts(0);//设置连接失败后的重试次数
            //连接超时
            cr.setConnectionTimeout(20 * 1000);
        }
    }

}
