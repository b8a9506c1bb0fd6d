package com.nd.smartcan.appfactory.script.common;

import android.content.Context;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * File locations of light app components. A component's root folder is
 * <ul>
 * <li>ASSET: the asset path {@code app_factory/<type dir>/<id>} (callers add "assets://")</li>
 * <li>DATA: {@code <files dir>/app_factory/<type dir>/<id>/<create time>}</li>
 * <li>SDCARD: {@code <external files dir>/app_factory/<type dir>/<id>}</li>
 * </ul>
 * where the type dir is {@value #REACT_DIR} or {@value #H5_DIR}.
 */
public final class Path {

    public static final String ROOT_DIR = "app_factory";
    public static final String REACT_DIR = "react_app";
    public static final String H5_DIR = "h5_app";
    public static final String DATA_DIR = "data";
    public static final String ASSETS_PREFIX = "assets://";

    private Path() {
    }

    public static String getTypeDir(int type) {
        // Any type other than TYPE_LOCAL_H5 maps to the React folder, unknown values included.
        return type == LightComponent.TYPE_LOCAL_H5 ? H5_DIR : REACT_DIR;
    }

    /**
     * Root folder of a component's files.
     *
     * @return the folder, or null when context or id is missing (or, for SDCARD, there is no
     * external storage)
     */
    public static String getPath(Context context, String componentId, int type, LightComponent.Location location,
                                 long createTime) {
        if (context == null || componentId == null || location == null) {
            return null;
        }
        // Example: H5 component "a.b" gives app_factory/h5_app/a.b with "/" as separator.
        String relative = ROOT_DIR + File.separator + getTypeDir(type) + File.separator + componentId;
        switch (location) {
            case ASSET:
                return relative;
            case DATA:
                // DATA adds the create time as the last folder, e.g. React "a.b" with createTime
                // 1500 gives <files dir>/app_factory/react_app/a.b/1500.
                return context.getFilesDir().getAbsolutePath() + File.separator + relative + File.separator + createTime;
            case SDCARD:
                File external = context.getExternalFilesDir(null);
                // getExternalFilesDir returns null when shared storage is not available, and then
                // SDCARD yields null.
                return external == null ? null : external.getAbsolutePath() + File.separator + relative;
            default:
                return null;
        }
    }

    /** Root folder of the component's files, or null for a null component. */
    public static String getPath(Context context, LightComponent component) {
        if (component == null) {
            return null;
        }
        // createTime only matters for DATA; the other locations ignore it.
        return getPath(context, component.getId(), component.getType(), component.getLocation(), component.getCreateTime());
    }

    /**
     * The part every content path of the component starts with (the layout ReactUri builds bundle
     * paths with): "assets://" root "/main" for ASSET, root "/main" for DATA, root for SDCARD.
     *
     * @return the base, or null when the component or its root is unknown
     */
    public static String getContentBase(Context context, LightComponent component) {
        String root = getPath(context, component);
        if (root == null) {
            return null;
        }
        // root is non-null here, so the component is non-null too.
        switch (component.getLocation()) {
            case ASSET:
                return ASSETS_PREFIX + root + File.separator + "main";
            case DATA:
                return root + File.separator + "main";
            default:
                return root;
        }
    }

    /**
     * Folder of the given DATA component id holding one sub-folder per installed version (named by
     * create time).
     */
    public static File getDataVersionsDir(Context context, String componentId, int type) {
        // context must not be null, since it is used without a check. The folder is not created
        // and may not exist.
        return new File(context.getFilesDir(), ROOT_DIR + File.separator + getTypeDir(type) + File.separator + componentId);
    }

    /**
     * Private folder where a component's pages keep their own data; created if needed. It does not
     * change when the component is updated. A null component gets the shared parent folder.
     */
    public static String getPrivateDataPath(Context context, LightComponent component) {
        if (context == null) {
            return null;
        }
        // The folder sits under app_factory/data, apart from the version folders, so it depends
        // neither on location nor on create time and is kept across updates.
        File dir = new File(context.getFilesDir(), ROOT_DIR + File.separator + DATA_DIR);
        if (component != null && component.getId() != null) {
            dir = new File(dir, component.getId());
        }
        // If the folder cannot be created, null is returned, never a path that does not exist.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath();
    }

    /** Whether a file exists; "assets://" paths are looked up in the APK's assets. */
    public static boolean exists(Context context, String path) {
        if (path == null) {
            return false;
        }
        if (path.startsWith(ASSETS_PREFIX)) {
            InputStream in = null;
            try {
                in = context.getAssets().open(path.substring(ASSETS_PREFIX.length()));
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        // Plain paths are checked on disk, and a directory also counts as existing.
        return new File(path).exists();
    }
}
