/*
 * Creates home screen shortcuts that open a given activity, carrying the shortcut's name and a URL
 * as intent extras. createShortcutFromUrl first loads the icon bitmap with Universal Image Loader,
 * then flat-maps into createShortcut, which runs addShortcutSync on a new thread and emits a
 * single ShortcutResult. addShortcutSync queries existing shortcuts first and installs only when
 * neither the same intent nor the same name is present, using the app's own icon when no bitmap is
 * given. The result object records which of these three outcomes happened.
 */
package com.elnerel.nd.social.settingui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShortcutUtil {

    /**
     * Both extra keys are prefixed with this class's full name; the launched activity reads the
     * shortcut label and URL back under these keys.
     */
    public static final String INTENT_SHORTCUT_NAME_KEY = ShortcutUtil.class.getName() + ".INTENT_SHORTCUT_NAME";
    public static final String INTENT_SHORTCUT_URL_KEY = ShortcutUtil.class.getName() + ".INTENT_SHORTCUT_URL";

    public ShortcutUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * addShortcutSync sets exactly one of the three flags, writing the private fields directly
     * from the enclosing class; callers can only read them.
     */
    public static class ShortcutResult {
        private boolean nameExists;
        private boolean created;
        private boolean intentExists;

        public ShortcutResult() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public boolean getNameExists() {
            return nameExists;
        }

        public boolean getIntentExists() {
            return intentExists;
        }

        public boolean getCreated() {
            return created;
        }
    }

    /**
     * A helper method for creating home screen launcher shortcut in any activity/context
     *
     * @param context       the context used to build and install the shortcut
     * @param shortcutName  the shortcut's label
     * @param shortcutUrl   the url passed to the shortcut's intent
     * @param iconUrl       the url of the shortcut's icon
     * @param activityClazz the activity the shortcut launches
     * @return the result of creating the shortcut
     */
    public static Observable<ShortcutResult> createShortcutFromUrl(final Context context,
                                                                   final String shortcutName,
                                                                   final String shortcutUrl,
                                                                   String iconUrl,
                                                                   final Class<? extends Activity> activityClazz) {

        // The flatMap runs only after a bitmap is emitted; a failed icon load ends the stream with
        // an error before any shortcut is queried or installed.
        return loadIconBitmap(iconUrl).flatMap(new Func1<Bitmap, Observable<ShortcutResult>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<ShortcutResult> call(Bitmap bitmap) {
                return createShortcutWithIcon(bitmap);
            }

            private Observable<ShortcutResult> createShortcutWithIcon(Bitmap iconBitmap) {
                return createShortcut(context, shortcutName, shortcutUrl, iconBitmap, activityClazz);
            }
        });
    }

    private static Observable<Bitmap> loadIconBitmap(final String iconUrl) {
        // Wraps the callback-based image loader as an Observable; at most one bitmap is emitted,
        // and DROP mode drops values the subscriber has not yet requested.
        return Observable.fromEmitter(new Action1<Emitter<Bitmap>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Emitter<Bitmap> emitter) {

                loadIcon(emitter);

            }

            private void loadIcon(final Emitter<Bitmap> emitter) {

                // loadImage returns at once and reports through the listener, so the emitter is
                // signalled later from its callbacks.
                ImageLoader.getInstance().loadImage(iconUrl, new ImageLoadingListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        Log.e("ShortcutUtil", "load shortcut icon failed: " + failReason.getType(), failReason.getCause());
                        // Signalling an error terminates the stream, so no shortcut is created for
                        // this icon URL.
                        emitter.onError(failReason.getCause());
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Emits the single bitmap and then completes, which leads to exactly one
                        // createShortcut call downstream.
                        emitter.onNext(loadedImage);
                        emitter.onCompleted();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingProgress(long total, long current) {

                    }
                });

            }

        }, Emitter.BackpressureMode.DROP);
    }

    public static Observable<ShortcutResult> createShortcut(final Context context,
                                                            final String shortcutName,
                                                            final String shortcutUrl,
                                                            final Bitmap icon,
                                                            final Class<? extends Activity> activityClazz) {
        // Nothing runs until subscription; subscribeOn(Schedulers.newThread()) then moves the
        // query and install work off the subscriber's thread onto a fresh thread for each
        // subscription.
        return Observable.create(new Observable.OnSubscribe<ShortcutResult>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ShortcutResult> subscriber) {

                emitShortcut(subscriber);

            }

            private void emitShortcut(Subscriber<? super ShortcutResult> subscriber) {

                // The result is computed synchronously on that thread and followed by completion,
                // so each subscriber receives exactly one ShortcutResult.
                subscriber.onNext(addShortcutSync(context, shortcutName, shortcutUrl, icon, activityClazz));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread());
    }

    @SuppressLint("ApplySharedPref")
    public static ShortcutResult addShortcutSync(Context context,
                                                 String shortcutName,
                                                 String shortcutUrl,
                                                 Bitmap icon,
                                                 Class<? extends Activity> ActivityClazz) {

        ShortcutResult result = new ShortcutResult();
        final Intent shortcutIntent = buildShortcutIntent(context, shortcutName, shortcutUrl, ActivityClazz);

        // Order matters: a shortcut matching both name and intent is reported as intentExists
        // before the name-only check runs, and a name already used by a different intent yields
        // nameExists with nothing installed.
        if (ShortcutQuery.isShortcutExist(context, shortcutName, shortcutIntent)) {
            result.intentExists = true;
        } else if (ShortcutQuery.isShortcutNameExist(context, shortcutName)) {
            result.nameExists = true;
        } else {
            Bitmap shortcutIcon = icon;
            // A null icon, such as when createShortcut is called directly with null, falls back to
            // the app's launcher icon; that fallback can itself be null if the package lookup
            // fails.
            if (shortcutIcon == null) {
                shortcutIcon = getAppIconBitmap(context);
            }

            ShortcutInstaller.addShortcut(
                    context,
                    shortcutIntent,
                    shortcutName,
                    false,
                    shortcutIcon);

            result.created = true;
        }

        return result;
    }

    @NonNull
    private static Intent buildShortcutIntent(Context context, String shortcutName, String shortcutUrl, Class<? extends Activity> ActivityClazz) {
        // An explicit intent aimed at the given activity class; ACTION_MAIN plus
        // FLAG_ACTIVITY_NEW_TASK let the home screen start it in its own task.
        final Intent shortcutIntent = new Intent(context, ActivityClazz);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.putExtra(INTENT_SHORTCUT_NAME_KEY, shortcutName);
        shortcutIntent.putExtra(INTENT_SHORTCUT_URL_KEY, shortcutUrl);
        return shortcutIntent;
    }

    private static Bitmap getAppIconBitmap(Context context) {
        Drawable icon = null;
        String pkgName = context.getPackageName();

        PackageManager pm = context.getPackageManager();

        try {
            icon = pm.getApplicationIcon(pkgName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ShortcutUtil", "fetchAppIconDrawable, Unable to find icon for package '" + pkgName + "': " + e.getMessage(), e);
        }

        // The package lookup failure is only logged, and in that case null is returned.
        return icon != null ? drawableToBitmap(icon) : null;
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        // A BitmapDrawable that already holds a bitmap is returned with that same bitmap, without
        // redrawing.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Other drawables are rendered onto a new ARGB_8888 bitmap of their intrinsic size;
            // those reporting a non-positive width or height, as a plain color drawable reports
            // -1, get a 1x1 bitmap instead.
            if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
            }
            Canvas canvas = new Canvas(bitmap);
            // Bounds are set to the canvas size so the drawing fills the whole bitmap; for
            // example, a 48x48 intrinsic size gives bounds 0,0,48,48.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

        }
        return bitmap;
    }
}
