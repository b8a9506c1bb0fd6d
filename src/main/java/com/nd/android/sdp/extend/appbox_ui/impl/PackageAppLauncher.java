/*
 * Launches an app shipped as a separate installed package. doLaunch turns the platform config into
 * launch info and rejects a zero version. It then checks whether the package is installed: if not,
 * it shows an install dialog; if installed but older than the configured version, it shows an
 * upgrade dialog whose negative button can still start the old version unless the update is
 * forced; otherwise it starts the package's activity. Errors found before the install check, and
 * missing version info for an uninstalled package, show a toast and return false. Once the package
 * is found installed the result is true, even if a later step only shows an error toast.
 */
package com.nd.android.sdp.extend.appbox_ui.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppVerInfo;
import com.nd.android.appbox.model.PacketLaunchInfo;
import com.nd.android.appbox.model.PlatformCfg;
import com.nd.android.sdp.extend.appbox_ui.AbsAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.AppUtil2;
import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.rj.common.incrementalupdates.UpgradeDialog;
import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.rj.common.incrementalupdates.serverinterface.ManualUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

import java.util.Iterator;
import java.util.List;

import utils.urlParam.UrlMacroparameterUtils;

/**
 * 本地软件包类型APP的启动者
 */
public class PackageAppLauncher extends AbsAppLaunch {
    public PackageAppLauncher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected boolean doLaunch(Context context, AppCategoryItem app) {
        // Stays false for a missing config, an empty package name or a zero version; each of these
        // shows its own toast first.
        boolean assumed = false;
        PacketLaunchInfo launchInfo = createLaunchInfo(context, app);
        if (launchInfo != null) {
            // A zero version counts as a config error, because this is the number the installed
            // versionCode is compared against.
            if (app.getVersion() == 0) {
                AppUtil2.showToast(context, R.string.appbox_tip_app_cfg_vercode_error);
            } else {
                // A null PackageInfo means the package is not installed on the device.
                PackageInfo packageInfo = AppUtil2.getPackageInfo2(context, launchInfo.pkg);
                if (packageInfo == null) {
                    assumed = handleNotInstalled(context, app);
                } else {
                    assumed = launchInstalledPackage(context, packageInfo, app, launchInfo);
                }
            }
        }
        return assumed;
    }

    /**
     * 创建PacketLaunchInfo
     *
     * @param context 环境
     * @param app     应用信息
     * @return PacketLaunchInfo
     */
    private PacketLaunchInfo createLaunchInfo(Context context, AppCategoryItem app) {
        // Each failure shows a toast, logs the cause and leaves the result null, which makes
        // doLaunch return false.
        PacketLaunchInfo launchInfo = null;
        PlatformCfg platformCfg = app.getPlatformCfg();
        if (platformCfg == null) {
            AppUtil2.showToast(context, R.string.appbox_tip_app_cfg_error);
            Logger.e("ExternalAppLaunch", "应用配置的platformCfg为空");
        } else {
            String packet_name = platformCfg.packetName;
            if (TextUtils.isEmpty(packet_name)) {
                AppUtil2.showToast(context, R.string.appbox_tip_app_cfg_pkgname_error);
                Logger.e("ExternalAppLaunch", "应用配置的platformCfg.packetName为空");
            } else {
                launchInfo = new PacketLaunchInfo(packet_name);
                // The built info's pkg is checked again, since only the configured string was
                // checked above and pkg is the field later lookups use.
                if (TextUtils.isEmpty(launchInfo.pkg)) {
                    AppUtil2.showToast(context, R.string.appbox_tip_app_cfg_pkgname_error);
                    Logger.e("ExternalAppLaunch", "应用配置的launchInfo.pkg为空");
                    launchInfo = null;
                }
            }
        }
        return launchInfo;
    }

    /**
     * 启动已安装的程序
     */
    private boolean launchInstalledPackage(Context context, PackageInfo packageInfo, AppCategoryItem app,
                                        PacketLaunchInfo launchInfo) {
        // Passed to the upgrade dialog as the installed APK's path.
        String appLocalPath = packageInfo.applicationInfo.sourceDir;
        // Example: installed versionCode 5 with configured version 7 prompts an upgrade; a
        // versionCode of 7 or higher launches directly. Either way the result is true.
        if (packageInfo.versionCode < app.getVersion()) {
            showUpgradePrompt(context, app, appLocalPath, launchInfo);
        } else {
            launchPackageIntent(context, launchInfo, app);
        }
        return true;
    }

    /**
     * 未安装apk的处理
     */
    private boolean handleNotInstalled(Context context, AppCategoryItem app) {
        boolean assumed;
        // 构造安装需要的版本信息
        AppVerInfo verInfo = app.getAppVerInfo();
        // Without version info there is nothing to install from, so the launch fails with a toast.
        if (verInfo != null) {
            promptInstall(context, app);
            assumed = true;
        } else {
            AppUtil2.showToast(context, R.string.appbox_tip_app_cfg_error);
            Logger.e("ExternalAppLaunch", "APK未安装，且未找到版本信息");
            assumed = false;
        }
        return assumed;
    }

    /**
     * 采用首次启动的方式使用户处理APP的更新
     *
     * @param context 环境
     * @param app     apk信息
     */
    private void promptInstall(final Context context, final AppCategoryItem app) {
        // Passes a null path, installed false and no negative listener.
        showUpgradeDialog(context, app, null, false, null);
    }

    /**
     * 使用UpgradeManager弹出升级对话框，在用户选择“启动应用”后继续启动应用 <br />
     * 已安装程序有更新，提示升级<br />
     *
     * @param context       环境
     * @param app           apk信息
     * @param appLocalPath  没有安装则传入null
     * @param launchInfo    启动信息
     */
    private void showUpgradePrompt(final Context context, final AppCategoryItem app, final String appLocalPath,
                                   final PacketLaunchInfo launchInfo) {
        DialogInterface.OnClickListener negativeListener;

        // 构造安装需要的版本信息
        AppVerInfo verInfo = app.getAppVerInfo();
        // Missing version info or a forced update (isForce 1) gets no negative listener, so no
        // handler launches the older installed version; with version info missing, the dialog
        // method only shows a toast.
        if (verInfo == null || verInfo.isForce == 1) {
            negativeListener = null;
        } else {
            negativeListener = new DialogInterface.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Starts the installed, older version and then closes the dialog.
                    launchPackageIntent(context, launchInfo, app);
                    dialog.dismiss();
                }
            };
        }
        showUpgradeDialog(context, app, appLocalPath, true, negativeListener);
    }

    /**
     * 使用UpgradeManager弹出升级对话框
     *
     * @param context          环境
     * @param app              apk信息
     * @param appPath          没有安装则传入null
     * @param installed        程序是否已经安装（仅用于提示信息）
     * @param negativeListener 取消按钮的回调函数
     */
    private void showUpgradeDialog(Context context, AppCategoryItem app, String appPath, boolean installed,
                                   DialogInterface.OnClickListener negativeListener) {
        // 构造安装需要的版本信息
        AppVerInfo verInfo = app.getAppVerInfo();
        // 错误检查
        int errMsgId = 0;
        // The checks run in order and the first failure wins: missing version info, empty version
        // name, then no network. Any failure shows a toast and builds no dialog.
        if (verInfo == null) {
            errMsgId = R.string.appbox_tip_app_cfg_error;
        } else if (TextUtils.isEmpty(verInfo.verName)) {
            errMsgId = R.string.appbox_tip_app_cfg_vername_error;
        } else if (!Tools.isNetworkAvailable(context)) {
            errMsgId = R.string.appbox_network_error_to_set_network;
        }
        if (errMsgId != 0) {
            AppUtil2.showToast(context, errMsgId);
        } else {
            UpgradeInfo upgradeInfo = new UpgradeInfo();
            // 其他信息
            upgradeInfo.setNewestVersionCode(app.getVersion());
            upgradeInfo.setNewestVersionName(verInfo.verName);
            boolean isGetNote = false;
            String note;
            // Trace of the note logic: noteUrl empty gives the note as-is and isGetNote true;
            // noteUrl set with a note gives the note and true; noteUrl set without a note gives
            // the loading text and false. Only the last case hands the dialog to the activity
            // below.
            if (!TextUtils.isEmpty(verInfo.note)) {
                isGetNote = true;
            }
            if (TextUtils.isEmpty(verInfo.noteUrl)) {
                note = verInfo.note;
                isGetNote = true;
            } else if (!isGetNote) {
                note = context.getString(R.string.appbox_version_note_loading);
            } else {
                note = verInfo.note;
            }
            upgradeInfo.setNewestVersionHistory(note);
            upgradeInfo.setBetaFlag(verInfo.isBeta == 1);
            upgradeInfo.setForceFlag(verInfo.isForce == 1);
            // 完整版本信息
            String url = replaceUrlMacros(buildLaunchUrl(app.getAddress(), app));
            url = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(context, url);
            // An empty URL skips the full package entirely, leaving at most a patch package.
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("dentry://")) {
                    url = CsManager.getDownCsUrlByRangeDen(url.substring("dentry://".length(), url.length()));
                } else if (!WebViewActivity.isValidUrl(url)) {
                    AppUtil2.showToast(context, R.string.appbox_tip_app_cfg_url_error);
                    Logger.e("ExternalAppLaunch", "url格式有问题：" + url);
                    return;
                }
                com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo piFull;
                piFull = new com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo();
                piFull.setPackageUrl(url);
                piFull.setPackageMd5(verInfo.md5);
                piFull.setPackageSize(verInfo.size);
                upgradeInfo.setFullPackageInfo(piFull);
            }
            // 增量版本信息
            if (verInfo.patch != null) {
                // A patch entry adds an incremental package beside the full one; its URL gets no
                // macro replacement or format check.
                com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo piPatch =
                        new com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo();
                piPatch.setPackageUrl(verInfo.patch.url);
                piPatch.setPackageMd5(verInfo.patch.md5);
                piPatch.setPackageSize(verInfo.patch.size);
                upgradeInfo.setIncrementalPackageInfo(piPatch);
            }
            // 更新请求
            ManualUpgradeParam manualUpgradeParam = new ManualUpgradeParam();
            manualUpgradeParam.appName = app.getName();
            // Null when the package is not installed.
            manualUpgradeParam.appPath = appPath;
            manualUpgradeParam.upgradeInfo = upgradeInfo;
            manualUpgradeParam.appInstalled = installed;
            String otherMD5 = "";
            // The full package info is set only when the URL was non-empty, so it may be null
            // here. When the config has no MD5, a key is made from the package URL plus the
            // version code, e.g. URL "u" and version 12 hash "u12".
            if (upgradeInfo.getFullPackageInfo() != null
                    && TextUtils.isEmpty(upgradeInfo.getFullPackageInfo().getPackageMd5())) {
                otherMD5 = AppUtil2.md5(upgradeInfo.getFullPackageInfo().getPackageUrl() + upgradeInfo.getNewestVersionCode());
            }
            UpgradeDialog upgradeDialog = UpgradeManager.popupUpgradeDialog(context, manualUpgradeParam,
                    negativeListener, otherMD5);
            upgradeDialog.setTag(app.getId());
            // The dialog goes to the activity, which also becomes its dismiss listener, only when
            // shown from AppboxActivity and only in the loading-note case; elsewhere the
            // placeholder note stays as shown.
            if (context instanceof AppboxActivity) {
                AppboxActivity activity = (AppboxActivity) context;
                if (!isGetNote) {
                    activity.startUpgrade(app, upgradeDialog);
                    upgradeDialog.setOnDismissListener(activity);
                }
            }
        }
    }

    /**
     * 启动本地App
     *
     * @param context    环境
     * @param launchInfo 启动参数
     */
    private void launchPackageIntent(Context context, PacketLaunchInfo launchInfo, AppCategoryItem pApp) {
        // Builds an explicit intent for the package and adds externAppParam only when the built
        // parameter is non-empty.
        Intent intent = new Intent();
        String externAppParam = buildExternalParam(context, pApp);
        if (!TextUtils.isEmpty(externAppParam)) {
            intent.putExtra("externAppParam", externAppParam);
        }
        // NEW_TASK is needed because the intent is started from the application context below,
        // which is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager packageManager = context.getPackageManager();
        // With no configured view, the package's launcher activities are queried and the first
        // match is used.
        if (TextUtils.isEmpty(launchInfo.view)) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(launchInfo.pkg);
            List<ResolveInfo> resolves = packageManager.queryIntentActivities(intent, 0);
            if (resolves != null && !resolves.isEmpty()) {
                Iterator rit = resolves.iterator();
                ResolveInfo ri = (ResolveInfo) rit.next();
                if (null != ri) {
                    String packageName = ri.activityInfo.packageName;
                    String className = ri.activityInfo.name;
                    ComponentName component = new ComponentName(packageName, className);
                    intent.setComponent(component);
                }
            }
        } else {
            // With a configured view, that activity is used when the package manager knows it.
            // Otherwise the first launcher activity of the package is used and the lookup error is
            // logged; the VIEW action stays set during that fallback query.
            intent.setAction(Intent.ACTION_VIEW);
            ComponentName component2 = new ComponentName(launchInfo.pkg, launchInfo.view);
            // 优先检测指定的intent
            try {
                packageManager.getActivityInfo(component2, PackageManager.GET_META_DATA);
                intent.setComponent(component2);
            } catch (PackageManager.NameNotFoundException e) {
                // 查找指定的失败,没有找到符合条件的Activity
                // 尝试根据包名和默认的Action,以及加上LAUNCHER这个category再试试
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(launchInfo.pkg);
                List<ResolveInfo> resolves = packageManager.queryIntentActivities(intent, 0);
                if (resolves != null && !resolves.isEmpty()) {
                    ResolveInfo ri = resolves.get(0);
                    if (null != ri) {
                        String packageName1 = ri.activityInfo.packageName;
                        String className1 = ri.activityInfo.name;
                        ComponentName component = new ComponentName(packageName1, className1);
                        intent.setComponent(component);
                    }
                }
                Logger.e("ExternalAppLaunch", e.getMessage());
            }
        }

        // No component means neither the configured view nor a launcher activity was found, so
        // nothing is started.
        if (intent.getComponent() == null)  {
            AppUtil2.showToast(context, R.string.appbox_tip_app_cfg_error);
        } else {
            // 启动intent
            Context appContext = context.getApplicationContext();
            // Falls back to the given context if it has no application context.
            if (appContext == null) {
                appContext = context;
            }
            startIntent(appContext, intent);
        }
    }

    /**
     * Builds the externAppParam value from the config's packetParam, using the same macro steps as
     * the download URL. Without an app or config, the empty string still goes through component
     * replacement before it is logged and returned.
     */
    @NonNull
    private String buildExternalParam(Context context, AppCategoryItem pApp) {
        String result = "";
        if (pApp != null && pApp.getPlatformCfg() != null) {
            result = replaceUrlMacros(buildLaunchUrl(pApp.getPlatformCfg().packetParam, pApp));
        }
        result = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(context, result);
        Logger.i("ExternalAppLaunch", "getExternAppParam() returned: " + result);
        return result;
    }
}
