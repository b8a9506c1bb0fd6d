/*
 * Adds a home-screen shortcut that fires an intent with the given action, limited to this app's
 * package. The icon is decoded from a resource on an io thread and delivered on the main thread.
 * On Android O and later it goes to ShortcutManager as a pin request; on older versions it is sent
 * as the launcher's install-shortcut broadcast. Both paths share the static pendingSubscription,
 * and each new request unsubscribes the previous one. With rapid repeated calls, only the last is
 * sure to finish.
 */
package com.nd.sdp.android.todoui.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.os.Build;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ShortcutHelper {

    /**
     * The subscription of the latest request; it is not cleared when that request completes.
     */
    public static Subscription pendingSubscription;

    public static void createShortcut(Context context, String label, int iconRes, String action) {
        final Intent shortcutIntent = new Intent(action);
        // setPackage limits the shortcut's intent to components of this app.
        shortcutIntent.setPackage(context.getPackageName());

        // The later asynchronous steps use this application context for resources, the package
        // name and the broadcast.
        final Context appContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final ShortcutManager shortcutManager =
                    (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            // Without the service or launcher support for pinning, the method returns silently and
            // does not fall back to the broadcast.
            if (null == shortcutManager) {
                return;
            }
            if (!shortcutManager.isRequestPinShortcutSupported()) {
                return;
            }
            // Stops the previous decode or pin, if one is still pending, before starting this one.
            if (null != pendingSubscription) {
                pendingSubscription.unsubscribe();
            }
            pendingSubscription = Observable.create(new Observable.OnSubscribe<Icon>() {
                @Override
                public void call(Subscriber<? super Icon> subscriber) {
                    emitIcon(subscriber);
                }

                public void emitIcon(Subscriber<? super Icon> subscriber) {
                    // An adaptive bitmap is shaped by the launcher's mask, so the outer edge of
                    // the image may be clipped.
                    Icon icon = Icon.createWithAdaptiveBitmap(
                            BitmapFactory.decodeResource(appContext.getResources(), iconRes));
                    subscriber.onNext(icon);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Icon>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Icon icon) {
                            pinShortcut(icon);
                        }

                        public void pinShortcut(Icon icon) {
                            ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(
                                    appContext, appContext.getPackageName() + label)
                                    .setIcon(icon)
                                    .setShortLabel(label)
                                    .setIntent(shortcutIntent)
                                    .build();
                            // No IntentSender is passed, so the app is not told whether the user
                            // accepted the pin.
                            shortcutManager.requestPinShortcut(pinShortcutInfo, null);
                        }
                    });
        } else {
            if (null != pendingSubscription) {
                pendingSubscription.unsubscribe();
            }
            pendingSubscription = Observable.create(new Observable.OnSubscribe<Bitmap>() {
                @Override
                public void call(Subscriber<? super Bitmap> subscriber) {
                    emitIcon(subscriber);
                }

                public void emitIcon(Subscriber<? super Bitmap> subscriber) {
                    // Below O the raw bitmap is sent, with no adaptive shaping.
                    Bitmap bitmap =
                            BitmapFactory.decodeResource(appContext.getResources(), iconRes);
                    subscriber.onNext(bitmap);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Bitmap>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            sendLegacyShortcut(bitmap);
                        }

                        public void sendLegacyShortcut(Bitmap bitmap) {
                            Intent shortcutLegacyIntent =
                                    new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

                            shortcutLegacyIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
                            // Asks the launcher not to add a second shortcut with the same name.
                            shortcutLegacyIntent.putExtra("duplicate", false);
                            shortcutLegacyIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                            shortcutLegacyIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);

                            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.GINGERBREAD_MR1
                                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {


                            }
                            // Sent through the application context; this path gets no result back.
                            appContext.sendBroadcast(shortcutLegacyIntent);
                        }
                    });
        }
    }
}
