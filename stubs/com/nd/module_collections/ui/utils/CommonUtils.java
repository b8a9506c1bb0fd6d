// Stand-in for the collections UI's CommonUtils (outside code, shipped compiled): d() turns an
// HTML fragment (e.g. a <font> tag round an entity) into the plain text that it shows.
package com.nd.module_collections.ui.utils;

import android.text.Html;

public final class CommonUtils {

    private CommonUtils() {
    }

    @SuppressWarnings("deprecation")
    public static String d(String html) {
        return html == null ? "" : Html.fromHtml(html).toString();
    }
}
