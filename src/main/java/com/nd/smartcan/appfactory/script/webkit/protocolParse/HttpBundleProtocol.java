package com.nd.smartcan.appfactory.script.webkit.protocolParse;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

import java.net.URI;

/**
 * An http(s) page address. When it lies under the published address ("host") of a local H5
 * component and the component has that file, the page is served from the local copy; otherwise
 * it is loaded from the network.
 */
public class HttpBundleProtocol {

    private final Context mContext;
    private final URI mUri;
    private final URI mLocalUri;

    public HttpBundleProtocol(Context context, URI uri) {
        mContext = context;
        mUri = uri;
        // Resolved once here, so later installs do not change this object. The online state, by
        // contrast, is checked on each isUrlAvailable call.
        mLocalUri = findLocalCopy(context, uri);
    }

    /** The local copy's file URI when there is one, else the given address. */
    public URI getUri() {
        return mLocalUri != null ? mLocalUri : mUri;
    }

    /**
     * Whether the page can be shown now: it must be an http(s) address with a host, and either
     * have a local copy or the device must be online.
     */
    public boolean isUrlAvailable() {
        if (!isHttp(mUri)) {
            return false;
        }
        return mLocalUri != null || isOnline(mContext);
    }

    private static boolean isHttp(URI uri) {
        if (uri == null || uri.getHost() == null) {
            return false;
        }
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private static URI findLocalCopy(Context context, URI uri) {
        if (context == null || !isHttp(uri)) {
            return null;
        }
        // Query and fragment are cut off for matching and added back to the local file URI.
        String address = stripQuery(uri.toString());
        for (LightComponent component : LightAppFactory.getInstance().getLightComponentList().getItems()) {
            String host = component.getHost();
            if (component.getType() != LightComponent.TYPE_LOCAL_H5 || host == null || host.isEmpty()) {
                continue;
            }
            // Example: host "X/app/" gives prefix "X/app". "X/app/a.html?q=1" matches with
            // relative "/a.html", while "X/apps/a.html" does not match.
            String prefix = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
            if (!address.equals(prefix) && !address.startsWith(prefix + "/")) {
                continue;
            }
            String relative = address.substring(prefix.length());
            // The bare prefix, with or without a trailing slash, maps to index.html.
            if (relative.isEmpty() || "/".equals(relative)) {
                relative = "/index.html";
            }
            String base = Path.getContentBase(context, component);
            // The first component in list order whose file exists wins. A match without the file
            // lets later components be tried.
            if (base != null && Path.exists(context, base + relative)) {
                return LocalProtocol.toFileUri(base + relative, uri.getRawQuery(), uri.getRawFragment());
            }
        }
        return null;
    }

    private static String stripQuery(String address) {
        int end = address.length();
        int q = address.indexOf('?');
        if (q >= 0) {
            end = q;
        }
        int f = address.indexOf('#');
        // Cut at whichever of '?' or '#' comes first, so "a#b?c" gives "a".
        if (f >= 0 && f < end) {
            end = f;
        }
        return address.substring(0, end);
    }

    private static boolean isOnline(Context context) {
        if (context == null) {
            // An unknown network state counts as online, so the page is allowed to try.
            return true;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return true;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            // Without ACCESS_NETWORK_STATE the state is unknown; let the page try.
            return true;
        }
    }
}
