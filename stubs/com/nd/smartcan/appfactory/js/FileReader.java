package com.nd.smartcan.appfactory.js;

import android.content.Context;

import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app-factory SDK's "fileReader" JS module (outside code): reads text files of
 * the app, i.e. below its files, cache or external files folder, or "assets://" paths.
 */
public class FileReader implements IJsModule {

    private static final String ASSETS_PREFIX = "assets://";

    @Override
    public String getEntryName() {
        return "fileReader";
    }

    /** param {"path", "encoding" (default UTF-8)} gives {"content"} or {"error"}. */
    @JsMethod(sync = true)
    public JSONObject readAsText(INativeContext nativeContext, JSONObject param) throws JSONException {
        Context context = nativeContext.getContext();
        String path = param == null ? null : param.optString("path", null);
        String encoding = param == null ? "UTF-8" : param.optString("encoding", "UTF-8");
        JSONObject result = new JSONObject();
        if (path == null || path.isEmpty()) {
            return result.put("error", "path is empty");
        }
        InputStream in = null;
        try {
            if (path.startsWith(ASSETS_PREFIX)) {
                in = context.getAssets().open(path.substring(ASSETS_PREFIX.length()));
            } else {
                File file = new File(path).getCanonicalFile();
                if (!isAppFile(context, file)) {
                    return result.put("error", "not a file of this app: " + path);
                }
                in = new FileInputStream(file);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return result.put("content", out.toString(encoding));
        } catch (IOException e) {
            return result.put("error", e.toString());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static boolean isAppFile(Context context, File file) throws IOException {
        File[] roots = {context.getFilesDir(), context.getCacheDir(), context.getExternalFilesDir(null)};
        String path = file.getPath();
        for (File root : roots) {
            if (root != null) {
                String rootPath = root.getCanonicalPath();
                if (path.equals(rootPath) || path.startsWith(rootPath + File.separator)) {
                    return true;
                }
            }
        }
        return false;
    }
}
