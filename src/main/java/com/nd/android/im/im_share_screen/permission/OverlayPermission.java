/*
 * Classifies whether the app may show floating windows. getOverlayStatus first applies the
 * standard Settings overlay check. Only for devices that RomDetector flags does it add a further
 * check: a reflective AppOps query on KitKat and later, or an application-info flag below that.
 * Callers get NO_OVERLAY when the settings permission is missing, CANNOT_POP_WINDOW when the extra
 * check fails, and OK otherwise.
 */
package com.nd.android.im.im_share_screen.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class OverlayPermission {

    public enum OverlayStatus {
        //没有悬浮窗权限，需引导用户到设置中开启
        NO_OVERLAY,
        //无法弹出悬浮窗
        CANNOT_POP_WINDOW,
        //操作权限通过
        OK
    }


    /**
     * 是否可以弹窗
     * @param context   Context
     * @return 是否已有弹窗权限
     */
    private static boolean canDrawOverlays(Context context) {
        // Before M the overlay permission is granted at install time, so there is nothing to
        // query.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return Settings.canDrawOverlays(context);
    }

    /**
     * 判断是否有权限
     * @param context context
     * @return status
     */
    public static OverlayStatus getOverlayStatus(Context context) {
        // The application context is used for every check, so the result does not depend on which
        // component calls.
        if (!canDrawOverlays(context.getApplicationContext())) {
            return OverlayStatus.NO_OVERLAY;
        }

        final int version = Build.VERSION.SDK_INT;

        // On any other device, passing the settings check is enough for OK.
        if (!RomDetector.isMeizu() && !RomDetector.isMiui()) return OverlayStatus.OK;

        if (version >= Build.VERSION_CODES.KITKAT) {
            // 小米、魅族通过 AppOps 判定弹窗权限
            return checkOp(context.getApplicationContext(), 24) ? OverlayStatus.OK : OverlayStatus.CANNOT_POP_WINDOW;
        } else {
            // Below KitKat only the isMiui case has a flag test; an isMeizu-only device is
            // reported OK.
            if (!RomDetector.isMiui()) return OverlayStatus.OK;

            // 低版本 MIUI 通过应用标志位 0x8000000 判定
            return (context.getApplicationContext().getApplicationInfo().flags & 0x8000000)
                    == 0x8000000 ? OverlayStatus.OK : OverlayStatus.CANNOT_POP_WINDOW;
        }
    }

    /**
     * 获取弹窗权限
     * @param context   context
     * @param op        AppOps 操作码
     * @return 该操作是否被允许
     */
    private static boolean checkOp(final Context context, final int op) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                final Class clazz = manager.getClass();
                // checkOp is looked up by reflection with an (int, int, String) signature and
                // invoked with the calling uid and this package name.
                final Method method = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                return (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                // Any failure, such as a missing method or a null manager, is printed and falls
                // through to false, which getOverlayStatus reports as CANNOT_POP_WINDOW.
                e.printStackTrace();
            }
        }
        return false;
    }
}
