package com.nd.android.sdp.module_file_explorer.helper;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * Stand-in for the file explorer's FileCategoryHelper, which is outside code: sorts a file into a
 * broad category from its MIME type, its extension or its path.
 */
public final class FileCategoryHelper {

    public enum FileCategory {
        Picture, Music, Video, Doc, Zip, Apk, Other
    }

    private FileCategoryHelper() {
    }

    public static FileCategory getCategoryFromPath(String path) {
        if (path == null) {
            return FileCategory.Other;
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? getCategoryFromMime(path.substring(dot + 1)) : FileCategory.Other;
    }

    /** Takes a MIME type ("image/png") or a bare extension ("png"). */
    public static FileCategory getCategoryFromMime(String mimeOrExt) {
        if (mimeOrExt == null || mimeOrExt.isEmpty()) {
            return FileCategory.Other;
        }
        String mime = mimeOrExt.toLowerCase(Locale.US);
        if (!mime.contains("/")) {
            String ext = mime.startsWith(".") ? mime.substring(1) : mime;
            String fromExt = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (ext.equals("apk")) {
                return FileCategory.Apk;
            }
            if (ext.equals("zip") || ext.equals("rar") || ext.equals("7z") || ext.equals("gz") || ext.equals("tar")) {
                return FileCategory.Zip;
            }
            if (fromExt == null) {
                return ext.matches("docx?|xlsx?|pptx?|pdf|txt|wps|rtf") ? FileCategory.Doc : FileCategory.Other;
            }
            mime = fromExt;
        }
        if (mime.startsWith("image/")) {
            return FileCategory.Picture;
        } else if (mime.startsWith("audio/")) {
            return FileCategory.Music;
        } else if (mime.startsWith("video/")) {
            return FileCategory.Video;
        } else if (mime.equals("application/vnd.android.package-archive")) {
            return FileCategory.Apk;
        } else if (mime.contains("zip") || mime.contains("rar") || mime.contains("compressed")) {
            return FileCategory.Zip;
        } else if (mime.startsWith("text/") || mime.contains("pdf") || mime.contains("word")
                || mime.contains("excel") || mime.contains("powerpoint") || mime.contains("officedocument")) {
            return FileCategory.Doc;
        }
        return FileCategory.Other;
    }
}
