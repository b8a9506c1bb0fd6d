/*
 * Maps a local-scheme URI to a file URI that a web view can load. resolve checks the scheme and
 * looks up the local H5 component by the URI's host. It asks Path for that component's content
 * base, then checks that the path stays inside it and that the file exists. toFileUri then writes
 * the file URI with the caller's raw query and fragment. The constructor runs this once, so getUri
 * always returns the same result, which is null if any step failed.
 */
package com.nd.smartcan.appfactory.script.webkit.protocolParse;

import android.content.Context;

import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.commons.util.logger.Logger;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Resolves {@code local://<component id>/<path>} to the file of a local H5 component: a
 * {@code file:///android_asset/...} URI for the built-in copy, a {@code file://} URI for an
 * installed or developer copy. Query and fragment are kept; an empty path means index.html.
 */
public class LocalProtocol {

    public static final String SCHEME = "local";
    static final String ANDROID_ASSET_URL = "file:///android_asset/";
    private static final String TAG = "LocalProtocol";

    private final URI mUri;

    public LocalProtocol(Context context, URI uri) {
        mUri = resolve(context, uri);
    }

    /** The file URI, or null when the component or the file does not exist. */
    public URI getUri() {
        return mUri;
    }

    private static URI resolve(Context context, URI uri) {
        if (context == null || uri == null || !SCHEME.equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        // Component ids with characters not allowed in host names (e.g. "_") only parse as authority.
        String componentId = uri.getHost() != null ? uri.getHost() : uri.getAuthority();
        if (componentId == null) {
            return null;
        }
        LightComponent component = LightAppFactory.getInstance().getLightComponentList()
                .getItem(componentId, LightComponent.TYPE_LOCAL_H5);
        String base = Path.getContentBase(context, component);
        if (base == null) {
            Logger.w(TAG, "unknown local component: " + componentId);
            return null;
        }
        // normalize first removes inner dot segments, so "/a/../b.html" becomes "/b.html" and
        // passes, while a path that climbs above the root keeps its "..": "/../x" is wrapped to
        // "//../x/" and rejected. The added slashes let a ".." at either end match as a whole
        // segment, while a name such as "a..b" is not flagged.
        String path = uri.normalize().getPath();
        if (path != null && ("/" + path + "/").contains("/../")) {
            Logger.w(TAG, "path outside component: " + path);
            return null;
        }
        if (path == null || path.isEmpty() || "/".equals(path)) {
            path = "/index.html";
        }
        String file = base + path;
        if (!Path.exists(context, file)) {
            Logger.w(TAG, "file not found: " + file);
            return null;
        }
        return toFileUri(file, uri.getRawQuery(), uri.getRawFragment());
    }

    /** Turns a content path ("assets://..." or absolute) into a file URI. */
    static URI toFileUri(String file, String rawQuery, String rawFragment) {
        StringBuilder sb = new StringBuilder();
        if (file.startsWith(Path.ASSETS_PREFIX)) {
            sb.append(ANDROID_ASSET_URL).append(file.substring(Path.ASSETS_PREFIX.length()));
        } else {
            sb.append("file://").append(file);
        }
        if (rawQuery != null) {
            sb.append('?').append(rawQuery);
        }
        if (rawFragment != null) {
            sb.append('#').append(rawFragment);
        }
        try {
            // Only spaces are escaped, and this happens after the query and fragment are appended,
            // so a space there becomes %20 too. Any other character the URI parser rejects lands
            // in the catch and gives null.
            return new URI(sb.toString().replace(" ", "%20"));
        } catch (URISyntaxException e) {
            Logger.w(TAG, "bad file uri: " + sb);
            return null;
        }
    }
}
