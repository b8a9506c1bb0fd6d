/*
 * Sends a conditional request and converts the reply. fetch looks up the ETag last stored in
 * PreferenceCache for this exact URL and sends it as If-None-Match. It records any new ETag from
 * the reply and turns the body into the requested type. PreferenceCache must be initialized for
 * stored tags to be found.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dao.http;

import android.text.TextUtils;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.cache.PreferenceCache;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class EtagClientResource extends ClientResource {
    private String url;

    public EtagClientResource(String url) {
        super(url);

        this.url = url;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public <T> T fetch(Class<T> resultBeanClass) throws ResourceException {
        String cachedEtag = getCachedEtag(url);

        // With no stored tag, the lookup returns its "" default and the header is left off.
        if (!TextUtils.isEmpty(cachedEtag)) {
            addHeader("If-None-Match", cachedEtag);
        }

        HttpResponse response = null;
        String result = null;
        T resultBean = null;

        response = handleRequest(0);
        result = ClientResourceUtils.readFromInputStream(response);
        // The tag is stored before the body is parsed. Only a non-empty ETag header replaces the
        // earlier one.
        saveEtag(url, response);

        // An empty body, as a 304 Not Modified reply has, leaves resultBean null, so the caller
        // gets null rather than earlier data.
        if (!TextUtils.isEmpty(result)) {
            // Requesting String.class returns the raw body text; any other class is parsed by
            // ClientResourceUtils.stringToObj.
            if (resultBeanClass.getName().equals("java.lang.String")) {
                resultBean = (T) result;
            } else {
                resultBean = ClientResourceUtils.stringToObj(result, resultBeanClass);
            }
        }

        return resultBean;
    }

    private String getCachedEtag(String url) {
        return PreferenceCache.getString(
                "im_intimacy_etag_" + url,
                "");
    }

    private void saveEtag(String url, HttpResponse response) {
        Header etagHeader = response.getFirstHeader("ETag");

        if (etagHeader == null || TextUtils.isEmpty(etagHeader.getValue())) {
            return;
        }

        PreferenceCache.putString(
                "im_intimacy_etag_" + url,
                etagHeader.getValue());
    }
}
