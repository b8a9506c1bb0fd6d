// The conference SDK's PdfUtils: file-name helpers of the document
// viewer.
package com.nd.filesystem.utils;

public final class PdfUtils {
    private PdfUtils() {
    }

    /** The part after the last dot, lower case ("a.PDF" gives "pdf"); "" when there is none. */
    public static String getExtensionName(String fileName) {
        if (fileName == null) {
            return "";
        }
        // Examples: "a.b.PDF" gives "pdf", ".pdf" gives "pdf", and "a." and "readme" give "".
        int dot = fileName.lastIndexOf('.');
        return dot < 0 || dot == fileName.length() - 1 ? "" : fileName.substring(dot + 1).toLowerCase();
    }
}
