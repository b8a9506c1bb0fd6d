package com.nd.module_redenvelope.sdk.user;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Utilities
 */
public final class ResourceParser {

    /**
     * 解析结果
     *
     * @param response string response
     * @param clazz    resource class
     * @param <T>      resource class
     * @return resource
     */
    public static <T> T parseResource(final String response, final Class<T> clazz) {
        // Returns null for an empty response or a parse failure. Callers cannot tell those two
        // cases apart.
        T result = null;

        if (!TextUtils.isEmpty(response)) {
            try {
                result = ClientResourceUtils.stringToObj(response, clazz);
            } catch (ResourceException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

}
