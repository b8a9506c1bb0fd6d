/*
 * Stand-in for the app-factory core's PageUri (outside code): a page address such as
 * cmp://<component id>/<page name>?k=v, split into protocol, plugin (component id), page name and
 * parameters.
 */
package com.nd.smartcan.appfactory.vm;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PageUri implements Serializable {

    private static final AtomicInteger SEQ = new AtomicInteger();

    private String mPageUrl;
    private String mProtocol;
    private String mPlugin;
    private String mPageName;
    private final Map<String, String> mParam = new LinkedHashMap<String, String>();
    private final String mPageSeq = String.valueOf(SEQ.incrementAndGet());

    public PageUri(String url) {
        mPageUrl = url;
        if (url == null) {
            return;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd <= 0) {
            return;
        }
        mProtocol = url.substring(0, schemeEnd);
        String rest = url.substring(schemeEnd + 3);
        int slash = rest.indexOf('/');
        String pagePart;
        if (slash < 0) {
            int q = rest.indexOf('?');
            mPlugin = q < 0 ? rest : rest.substring(0, q);
            pagePart = q < 0 ? "" : rest.substring(q);
        } else {
            mPlugin = rest.substring(0, slash);
            pagePart = rest.substring(slash + 1);
        }
        int q = pagePart.indexOf('?');
        mPageName = q < 0 ? pagePart : pagePart.substring(0, q);
        if (q >= 0) {
            for (String pair : pagePart.substring(q + 1).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                mParam.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    public String getProtocol() {
        return mProtocol;
    }

    public String getPlugin() {
        return mPlugin;
    }

    public String getPageName() {
        return mPageName;
    }

    public boolean isValid() {
        return mProtocol != null && mPlugin != null && !mPlugin.isEmpty();
    }

    public Map<String, String> getParam() {
        return mParam;
    }

    /** The parameters with their values URL-decoded. */
    public Map<String, String> getParamHaveURLDecoder() {
        Map<String, String> decoded = new HashMap<String, String>();
        for (Map.Entry<String, String> e : mParam.entrySet()) {
            String value = e.getValue();
            try {
                value = value == null ? null : URLDecoder.decode(value, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException ex) {
                // keep the raw value
            }
            decoded.put(e.getKey(), value);
        }
        return decoded;
    }

    /** One parameter's value, URL-decoded. */
    public String getParamHaveURLDecoder(String key) {
        return getParamHaveURLDecoder().get(key);
    }

    /** Adds the given parameters to this address's own. */
    public void setParam(Map<String, String> param) {
        if (param != null) {
            mParam.putAll(param);
        }
    }

    /** The address as a URI; null when it isn't one. */
    public URI getURI() {
        try {
            return mPageUrl == null ? null : new URI(mPageUrl);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /** The address after its protocol's "://". */
    public String getUrlWithoutProtocal() {
        int schemeEnd = mPageUrl == null ? -1 : mPageUrl.indexOf("://");
        return schemeEnd < 0 ? mPageUrl : mPageUrl.substring(schemeEnd + 3);
    }

    /** This address's number among the page addresses made since the start. */
    public String getPageSeq() {
        return mPageSeq;
    }

    @Override
    public String toString() {
        return mPageUrl;
    }
}
