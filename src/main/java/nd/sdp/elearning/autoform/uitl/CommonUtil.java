package nd.sdp.elearning.autoform.uitl;

import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.util.UUID;

/**
 * File names and addresses of the form's pictures.
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    /** The extension of a file name or path without the dot; "" when it has none. */
    public static String getFileExt(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder name: "a.b/c" gives "", "p.jpg" gives
        // "jpg", and "p." gives "".
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
    }

    /** The download address of a content-service path; an address that is already one stays. */
    public static String wrapUrl(String path) {
        // Null is passed back as null.
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return CsManager.getDownCsUrlByRangePath(path);
    }

    /** A new file in the app's cache for a compressed picture. */
    public static String genFilePath() {
        File dir = new File(AppContextUtils.getContext().getCacheDir(), "autoform");
        dir.mkdirs();
        // A random UUID name keeps each call's file apart. The extension is always .jpg, whatever
        // the source.
        return new File(dir, UUID.randomUUID() + ".jpg").getAbsolutePath();
    }
}
