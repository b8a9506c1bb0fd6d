/*
 * Checks for and installs a newer version of the current custom skin package in the background on
 * an RxJava io thread. It proceeds only on Wi-Fi, at least 24 hours after the last successful
 * upgrade, and only when a custom skin file is in use. It then asks the server for the theme's
 * latest version and, if that is newer than the local one, downloads the bundle next to the skin
 * file. On completion the old file is deleted, the download is renamed into its place, and the
 * local theme version and timestamp are updated. The singleton holds one Subscription:
 * doSkinUpgrade refuses to start while it is active, and recycle ends it, which also cancels an
 * unfinished download.
 */
package com.nd.sdp.im.skin_upgrade.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.sdp.im.skin_upgrade.dao.SkinUpgradeDaoFactory;
import com.nd.sdp.im.skin_upgrade.utils.SkinUpgradeJsSdkUtils;
import com.nd.sdp.im.skin_upgrade.utils.SkinUpgradeUtils;
import com.nd.smartcan.appfactory.Config.DynamicSkinConfig;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * A single enum constant, so mSubscription is shared by every caller of doSkinUpgrade.
 */
public enum SkinUpgradeManager {
    INSTANCE;

    private static final String TAG = "SkinUpgradeManager";

    /**
     * Shared-preferences key for the millisecond time of the last successful upgrade; a missing
     * value reads as 0, meaning never upgraded.
     */
    private static final String SP_KEY_UPGRADE_TIME = "skin_upgrade_time";

    /**
     * The running upgrade pipeline; while it is non-null and still subscribed, new upgrade
     * requests are ignored.
     */
    private Subscription mSubscription;

    /**
     * Returns at once; the version checks, network calls and file swap all run later, and every
     * failure is only logged.
     */
    public void doSkinUpgrade(final Context context) {
        Log.w(TAG, "SkinUpgradeManager doSkinUpgrade");
        if (context == null) {
            return;
        }
        // Only one upgrade at a time, so two download listeners never race to replace the same
        // skin file.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (!SkinUpgradeUtils.isWifi(context)) {
            Log.w(TAG, "is not wifi");
            return;
        }

        // A one-element array lets the inner classes share the download URL, which is only known
        // after the server call.
        final String[] downloadUrl = new String[1];
        mSubscription = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                try {
                    final SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context);
                    long lastTime = sharedPreferencesUtil.getLong(SP_KEY_UPGRADE_TIME, 0);
                    final long curTime = System.currentTimeMillis();

                    // 如果允许提示的时间没到，则什么都不做
                    if (lastTime != 0 && (Math.abs(lastTime - curTime) < (24 * 60 * 60 * 1000))) {
                        // The threshold is 86,400,000 ms; with last 1,000,000 and current
                        // 50,000,000 the gap 49,000,000 is smaller, so the check stops here.
                        // Math.abs also blocks a stored time up to a day in the future.
                        subscriber.onError(new Throwable("upgrade time interval < 24 hour"));
                        return;
                    }

                    // 判断当前用户是否使用了默认皮肤包，如果是则不进行皮肤包更新
                    DynamicSkinConfig dynamicSkinConfig = new DynamicSkinConfig(context);
                    final String skinPath = dynamicSkinConfig.getCustomSkinPath(context);
                    // An empty path or the "default_skin_path" marker means the built-in skin,
                    // which has no file to replace.
                    if (TextUtils.isEmpty(skinPath) || skinPath.equals("default_skin_path")) {
                        subscriber.onError(new Throwable("current skin is normal skin"));
                        subscriber.onCompleted();
                        return;
                    }

                    // 判断IM皮肤包是否有更新
                    int themeId = SkinUpgradeJsSdkUtils.getCurrentThemeId(context);
                    double themeVersion = SkinUpgradeJsSdkUtils.getCurrentThemeVersion(context);
                    // A negative id or version is treated as no readable local theme information.
                    if (themeId < 0 || themeVersion < 0) {
                        subscriber.onError(new Throwable("themeId or themeVersion is invalid : themeId = "
                                + themeId + ", themeVersion = " + themeVersion));
                        return;
                    }

                    int appVersion = SkinUpgradeUtils.getVersionCode(context);
                    if (appVersion <= 0) {
                        subscriber.onError(new Throwable("appVersion is invalid"));
                        return;
                    }
                    // Blocking server requests on the io thread; a ResourceException from them
                    // lands in the catch below.
                    final SkinUpgradeVersionInfo info =
                            SkinUpgradeDaoFactory.INSTANCE.getSkinUpgradeHttpCom().getSkinUpgreadeVersionInfo(String.valueOf(themeId), String.valueOf(appVersion));
                    // A server version equal to the local one counts as up to date: local 1.2 with
                    // server 1.2 stops here, while server 1.3 continues.
                    if (info == null || info.getAndroid_version() <= themeVersion) {
                        subscriber.onError(new Throwable("skin server version is invalid or <= local version"));
                        return;
                    } else {
                        // 获取新皮肤包下载地址
                        SkinUpgradeDownloadUrl skinUpgradeDownloadUrl =
                                SkinUpgradeDaoFactory.INSTANCE.getSkinUpgradeHttpCom().getSkinUpgradeDownloadUrl(String.valueOf(themeId), String.valueOf(appVersion));
                        if (skinUpgradeDownloadUrl == null || TextUtils.isEmpty(skinUpgradeDownloadUrl.getAndroid_bundle_url())) {
                            subscriber.onError(new Throwable("skin download url is invalid"));
                            return;
                        } else {
                            // Kept so onComplete can pick out this download and doOnUnsubscribe
                            // can cancel it.
                            downloadUrl[0] = skinUpgradeDownloadUrl.getAndroid_bundle_url();

                            final File skinFile = new File(skinPath);

                            // The listener is registered with the shared DownloadManager, so it
                            // can receive events for other URLs too; only onComplete compares the
                            // URL.
                            DownloadObserver.OnDownloadLisener listener = new DownloadObserver.OnDownloadLisener() {

                                @Override
                                public void onPause(String url) {
                                    subscriber.onError(new Throwable("download pause"));
                                }

                                @Override
                                public void onComplete(String url) {
                                    // Ignores completions of unrelated downloads handled by the
                                    // same manager.
                                    if (downloadUrl[0].equalsIgnoreCase(url)) {
                                        // The path comes from the manager's download record; an
                                        // empty string means no record was found.
                                        String finalFilePath = getFinalFilePath(context, downloadUrl[0]);
                                        // The old file is removed before the rename so the target
                                        // name is free. The timestamp is stored only after both
                                        // steps succeed, so a failed swap can be retried on the
                                        // next call without the 24-hour wait.
                                        if (!TextUtils.isEmpty(finalFilePath) && new File(finalFilePath).exists()) {
                                            // 删除旧皮肤文件
                                            if (skinFile.delete()) {
                                                // 文件重命名
                                                File newSkinFile = new File(finalFilePath);
                                                if (newSkinFile.renameTo(skinFile)) {
                                                    // 升级皮肤成功
                                                    SkinUpgradeJsSdkUtils.setCurrentThemeVersion(context, info.getAndroid_version());
                                                    // 更新提示时间
                                                    sharedPreferencesUtil.putLong(SP_KEY_UPGRADE_TIME, curTime);
                                                } else {
                                                    subscriber.onError(new Throwable("rename newSkinFile fail"));
                                                }
                                            } else {
                                                subscriber.onError(new Throwable("delete old skinFile fail"));
                                            }
                                        }
                                        // Runs whether or not the file was swapped, so the
                                        // listener is released and recycle runs through the
                                        // subscriber's onCompleted.
                                        DownloadManager.INSTANCE.unregisterDownloadListener(this);
                                        subscriber.onCompleted();
                                    }
                                }

                                @Override
                                public void onProgress(String url, long current, long total) {
                                    Log.d("SkinUpgradeManager", "onProgress, current " + current + ", total " + total);
                                    Log.w("SkinUpgradeManager", "onProgress, current " + current + ", total " + total);
                                }

                                @Override
                                public void onCancel(String url) {
                                    // Also reached when doOnUnsubscribe cancels the download.
                                    DownloadManager.INSTANCE.unregisterDownloadListener(this);
                                    subscriber.onCompleted();
                                }

                                @Override
                                public void onError(String url, int httpState) {
                                    Log.d("SkinUpgradeManager", "onError, httpState " + httpState);
                                    Log.w("SkinUpgradeManager", "onError, httpState " + httpState);
                                    DownloadManager.INSTANCE.unregisterDownloadListener(this);
                                    subscriber.onCompleted();
                                }
                            };
                            // 文件名
                            String fileName = skinFile.getName() + ".upgrade";
                            // The listener is registered before start so that no early callback is
                            // missed.
                            DownloadManager.INSTANCE.registerDownloadListener(context, listener);
                            // 后台下载
                            DownloadOptions downloadOptions = new DownloadOptionsBuilder()
                                    .needNotificationBar(false)
                                    .fileName(fileName)
                                    .parentDirPath(skinFile.getParent())
                                    .forceOverride(true)
                                    .build();
                            DownloadManager.INSTANCE.start(context, skinUpgradeDownloadUrl.getAndroid_bundle_url(), "", downloadOptions);
                        }
                    }
                } catch (ResourceException e) {
                    // Server request failures are only printed here.
                    e.printStackTrace();
                }
            }
        })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        try {
                            // This runs on every unsubscribe, including the one after a terminal
                            // event. A finished download is kept, and any other known download of
                            // the URL is cancelled. Lookup failures are printed and ignored.
                            IDownloadInfo downloadInfo = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, downloadUrl[0]);
                            if (downloadInfo != null && downloadInfo.getState() != State.FINISHED) {
                                DownloadManager.INSTANCE.cancel(context, downloadUrl[0]);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        // Both terminal paths call recycle, so a later doSkinUpgrade call can
                        // start a new run.
                        recycle();
                    }

                    @Override
                    public void onError(Throwable e) {
                        recycle();
                        Log.w(TAG, "doSkinUpgrade error : " + e);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
    }

    /**
     * 获取文件的下载路径
     */
    private String getFinalFilePath(Context context, String url) {
        // An empty string stands for no download record, and onComplete treats it as no file.
        IDownloadInfo downloadInfo = getDownloadInfo(context, url);
        return downloadInfo != null ? downloadInfo.getFilePath() : "";
    }

    /**
     * 获取下载信息
     */
    private IDownloadInfo getDownloadInfo(Context context, String url) {
        try {
            // The record is looked up by URL as a BaseDownloadInfo; the reflection exceptions
            // below give null instead.
            IDownloadInfo downloadInfo = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, url);
            return downloadInfo;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void recycle() {
        // Unsubscribing triggers the doOnUnsubscribe cancel step, and clearing the field lets the
        // next doSkinUpgrade pass its active-run check.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
