/*
 * Creates ClientResource instances for a URL and gives each one the same tenant headers, retry
 * settings and timeout through applyDefaults.
 */
package com.nd.module_emotionmall.sdk.helper.http;

import com.nd.smartcan.core.restful.ClientResource;

/**
 * {@link ClientResource} 构建工厂
 */

public final class ClientResourceFactory {

    /**
     * 创建一个默认的{@link ClientResource}
     *
     * @param reference url
     * @return {@link ClientResource}
     */
    public static ClientResource create(String reference) {
        ClientResource clientResource = new ClientResource(reference);
        applyDefaults(clientResource);
        return clientResource;
    }

    /**
     * 创建一个默认的{@link ClientResource}
     *
     * @param reference url
     * @return {@link ClientResource}
     */
    public static ClientResource create(StringBuilder reference) {
        return create(reference.toString());
    }


    /**
     * Ignores a null resource; it can also be applied to resources built elsewhere.
     */
    public static void applyDefaults(ClientResource clientResource) {
        if (clientResource != null) {
            // Every request carries the fixed tenant id 42012 and key 0 as custom headers.
            clientResource.setCustomRequestHead("TENID", Integer.toString(42012));
            clientResource.setCustomRequestHead("TENKEY", "0");
            clientResource.setRetryDelay(1000);    //设置重试间隔为1s
            // Zero attempts means these requests are not retried here; the connection timeout is
            // 20000 ms, which is 20 s.
            clientResource.setRetryAttempts(0);    //设置重试次数为0次
            clientResource.setConnectionTimeout(20000);
        }
    }
}
