package com.nd.android.skin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.loader.SkinContext;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the skin library's Skin, which is outside code. A skin is an APK holding
 * resources; {@link #changeSkin} loads one for the whole app (an empty path goes back to the
 * app's own resources). Each context (usually an activity) gets a Skin object whose
 * {@link #getSkinResources()} gives the current skin's resources, and {@link #wrap} makes a
 * context that reads them.
 */
public class Skin {

    private static final String TAG = "Skin";
    private static final Map<Context, Skin> SKINS = new WeakHashMap<>();
    private static volatile Resources skinResources;
    private static volatile String skinPackage;
    private static Context appContext;

    private Context context;
    private SkinContext skinContext;

    private Skin(Context context) {
        this.context = context;
    }

    /** Sets the activity's theme (when given) and ties a Skin object to it; call before super.onCreate. */
    public static Skin create(Activity activity, AppCompatDelegate delegate, int themeRes) {
        if (themeRes != 0) {
            activity.setTheme(themeRes);
        }
        rememberApp(activity);
        Skin skin = getSkin(activity);
        skin.skinContext = createSkinContext(activity);
        return skin;
    }

    /** The Skin object of a context, made on first use. */
    public static Skin getSkin(Context context) {
        synchronized (SKINS) {
            Skin skin = SKINS.get(context);
            if (skin == null) {
                skin = new Skin(context);
                SKINS.put(context, skin);
            }
            return skin;
        }
    }

    /** The app's own resources as a SkinContext. */
    public static SkinContext getSystemSkinContext() {
        return appContext == null ? null : new SkinContext(appContext);
    }

    /** A context that reads the current skin's resources. */
    public static Context wrap(Context context) {
        rememberApp(context);
        return createSkinContext(context);
    }

    /** SkinContext for the skin in use now: the loaded skin's resources, or the context's own. */
    public static SkinContext createSkinContext(Context context) {
        Resources res = skinResources;
        return res == null ? new SkinContext(context) : new SkinContext(context, res, skinPackage);
    }

    /**
     * Loads the skin APK at path on a background thread (an empty path resets to the app's own
     * resources); the listener hears the outcome on the main thread.
     */
    public static void changeSkin(Context context, final String path, final ILoaderListener listener) {
        rememberApp(context);
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.onStart();
        }
        final Context app = appContext;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = load(app, path);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (ok) {
                            listener.onSuccess();
                        } else {
                            listener.onFailed();
                        }
                    }
                });
            }
        }, "skin-loader").start();
    }

    private static boolean load(Context app, String path) {
        if (path == null || path.isEmpty()) {
            skinResources = null;
            skinPackage = null;
            return true;
        }
        if (app == null || !new File(path).isFile()) {
            return false;
        }
        try {
            PackageManager pm = app.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(path, 0);
            if (info == null || info.applicationInfo == null) {
                return false;
            }
            ApplicationInfo ai = info.applicationInfo;
            ai.sourceDir = path;
            ai.publicSourceDir = path;
            Resources res = pm.getResourcesForApplication(ai);
            skinPackage = info.packageName;
            skinResources = res;
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Log.w(TAG, "cannot load skin " + path, e);
            return false;
        }
    }

    private static synchronized void rememberApp(Context context) {
        if (appContext == null && context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    /** Ties this Skin to a context, with the given SkinContext as its resource source. */
    public void init(Context context, SkinContext skinContext, Activity activity, int themeRes) {
        this.context = context;
        this.skinContext = skinContext;
        rememberApp(activity != null ? activity : context);
        if (themeRes != 0 && activity != null) {
            activity.setTheme(themeRes);
        }
    }

    /** The resources of the skin in use (the app's own when no skin is loaded). */
    public Resources getSkinResources() {
        Resources res = skinResources;
        if (res != null) {
            return res;
        }
        if (skinContext != null) {
            return skinContext.getResources();
        }
        return context.getResources();
    }

    public void destroy() {
        synchronized (SKINS) {
            SKINS.remove(context);
        }
        skinContext = null;
    }

    /** Same as {@link #destroy()}. */
    public void destory() {
        destroy();
    }
}
