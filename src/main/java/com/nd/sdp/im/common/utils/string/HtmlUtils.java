package com.nd.sdp.im.common.utils.string;

/**
 * HTML text helpers.
 */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    /** Escapes &amp;, &lt;, &gt;, quotes and apostrophes so the text can sit inside HTML. */
    public static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // '&' goes through the same switch as the rest, so one call never escapes its own
            // output; a second call turns "&lt;" into "&amp;lt;".
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
