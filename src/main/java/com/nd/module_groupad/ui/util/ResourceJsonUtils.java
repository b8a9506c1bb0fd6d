/*
 * Converts between JSON strings and objects through ClientResourceUtils. It returns null for null
 * or empty input, and also when conversion throws a ResourceException, which is only printed.
 */
package com.nd.module_groupad.ui.util;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Resource json 相关操作
 *
 */

public final class ResourceJsonUtils {
    public static <T> T parseJson(String json, Class<T> clazz) {
        T t = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                t = ClientResourceUtils.stringToObj(json, clazz);
            } catch (ResourceException e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    public static String toJson(Object object) {
        String json = null;
        if (object != null) {
            // A String is returned unchanged; it is not quoted or re-encoded as JSON.
            if (object instanceof String) {
                json = (String) object;
            } else {
                try {

                    json = ClientResourceUtils.turnObjectToJsonParams(object);
                } catch (ResourceException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }
}
