package com.nd.android.sdp.netdisk.sdk.api2;

import com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRootCache;
import com.nd.smartcan.core.restful.ClientResource;

public class ResourceFactory {

    /**
     * 创建 Rest 的 Resource 对象
     *
     * @param url Url 参数支持占位符 {@code ${tenant_id}}  自动会替换tenant id。
     */
    public static ClientResource create(final String url) {
        final ClientResource clientResource = new ClientResource(url);
        applyDefaults(clientResource);
        bindCurrentTenant(clientResource);
        return clientResource;
    }

    /**
     * 创建 Rest 的 Resource 对象, 可指定 root
     *
     * @param url    Url 参数支持占位符 {@code ${tenant_id}}  自动会替换tenant id。
     * @param bizKey 需要设置的业务标识，参照 {@link com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot#bizId}
     */
    public static ClientResource createWithRoot(final String url, final String bizKey) {
        final ClientResource clientResource = new ClientResource(url);
        applyDefaults(clientResource);
        bindTenant(clientResource, bizKey);
        return clientResource;
    }

    /**
     * 创建 Rest 的 Resource 对象
     *
     * @param url Url 参数支持占位符 {@code ${tenant_id}}  自动会替换tenant id。
     */
    public static ClientResource create(final StringBuffer url) {
        return create(url.toString());
    }

    /**
     * 创建 Rest 的 Resource 对象, 可指定 root
     *
     * @param url    Url 参数支持占位符 {@code ${tenant_id}}  自动会替换tenant id。
     * @param bizKey 需要设置的业务标识，参照 {@link com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot#bizId}
     */
    public static ClientResource createWithRoot(final StringBuffer url, final String bizKey) {
        return createWithRoot(url.toString(), bizKey);
    }

    /**
     * These headers and network settings are applied to every request before the tenant is bound.
     */
    private static void applyDefaults(final ClientResource clientResource) {
        if (clientResource != null) {
            clientResource.setCustomRequestHead("TENID", Integer.toString(42012));
            clientResource.setCustomRequestHead("TENKEY", "0");
            // No retries are made, so the one-second retry delay only matters if retries are
            // turned on later.
            clientResource.setRetryAttempts(0);
            clientResource.setRetryDelay(1000);
            // Connection timeout is in milliseconds: 20 * 1000 = 20 seconds.
            clientResource.setConnectionTimeout(20 * 1000);
        }
    }

    private static void bindTenant(final ClientResource clientResource, final String bizKey) {
        if (clientResource != null) {
            // If no root is cached for bizKey, ${tenant_id} is left unbound in the URL.
            final NetDiskRoot root = NetDiskRootCache.getInstance().getRoot(bizKey);
            if (root != null) {
                clientResource.bindArgument("tenant_id", root.getTenantId());
            }
        }
    }

    private static void bindCurrentTenant(final ClientResource clientResource) {
        if (clientResource != null) {
            // Same as bindTenant, but it uses the current root instead of a root looked up by
            // business key.
            final NetDiskRoot root = NetDiskRootCache.getInstance().getCurrentRoot();
            if (root != null) {
                clientResource.bindArgument("tenant_id", root.getTenantId());
            }
        }
    }
}
