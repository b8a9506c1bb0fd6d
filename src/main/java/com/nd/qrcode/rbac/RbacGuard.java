/*
 * Gates actions behind a role-based permission check for the QR code component, switched by one
 * static flag. While interceptEnabled is false every check passes and runnables run at once. When
 * it is true, runIfAllowed fetches the component's RBAC result off the main thread and runs the
 * action only if that result lists the scan-intercept resource. loadInterceptUrls fills the shared
 * RbacConfigStore set from the component config, so isInterceptUrl sees those prefixes only after
 * it has run.
 */
package com.nd.qrcode.rbac;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.qrcode.config.RbacConfigStore;
import com.nd.qrcode.util.RxUtil2;
import com.nd.qrcode.util.UserIdUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.social.rbac.RbacManager;
import com.nd.social.rbac.bean.RbacResult;

import java.util.Set;

import rx.Observable;
import rx.Subscriber;

public class RbacGuard {
    /**
     * Defaults to false, so all checks pass until setInterceptEnabled(true) is called.
     */
    private static boolean interceptEnabled = false;

    /**
     * 获取RBAC订阅对象
     *
     * @return RBAC 订阅对象
     */
    public static final Observable<RbacResult> getRbacObservable() {
        // When disabled, no request is made: an empty RbacResult is emitted straight away.
        return interceptEnabled ? RbacManager.instance()
                .getResourceManager().getResourcesWithCmpNameObservable("com.nd.social.qr-code") : Observable.just(new RbacResult());
    }

    public static void showRbacError(Context context) {
        NDToastManager.showToast(context,R.string.qrcode_scan_rbac_error);
    }

    /**
     * 拦截检测操作
     *
     * @param runnable 回调操作
     * @param needCheck 是否需要检测
     */
    public static void runIfAllowed(final Runnable runnable, boolean needCheck, final RbacCallback2 rbacCallback) {
        if (runnable == null) {
            return;
        }

        // The unchecked and disabled cases run the action synchronously on the caller's thread,
        // with no callback at all.
        if (!needCheck || !isInterceptEnabled()) {
            runnable.run();
            return;
        }

        if (rbacCallback != null) {
            rbacCallback.before();
        }

        // The result is fetched on a new thread and delivered on the main thread, so the runnable
        // then runs on the main thread. Callback order is before, then either onError, or onNext
        // followed by the runnable or, when the resource is missing, by onError.
        RbacGuard.getRbacObservable().compose(RxUtil2.<RbacResult>applyIoMainSchedulers()).subscribe(new Subscriber<RbacResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (rbacCallback != null) {
                    rbacCallback.onError();
                }
            }

            @Override
            public void onNext(RbacResult result) {
                if (rbacCallback != null) {
                    rbacCallback.onNext();
                }

                boolean flag = RbacGuard.isResourceAllowed("enable_scan_result_intercept", result);
                if (flag) {
                    runnable.run();
                } else {
                    if (rbacCallback != null) {
                        rbacCallback.onError();
                    }
                }
            }
        });

    }

    /**
     * 设置拦截是否开启
     *
     * @param enabled 是否开启
     */
    public static void setInterceptEnabled(boolean enabled) {
        interceptEnabled = enabled;
    }


    public static boolean isInterceptUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Set<String> urlSet = RbacConfigStore.getInstance().getInterceptUrls();
        for (String item : urlSet) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }

            if (url.startsWith(item)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 检查权限
     *
     * @param resourceName 权限名称
     * @param result RBAC配置
     * @return true 有权限; 否则 false
     */
    public static boolean isResourceAllowed(String resourceName, RbacResult result) {
        if (!interceptEnabled) {
            return true;
        }

        // Allowed only when the result exists, its code counts as enabled and its resource list
        // contains the exact name; any missing part gives false.
        boolean flag = false;
        if (result != null && RbacResult.isEnable(result.getResultCode())) {
            if (result.getResultResources() != null) {  // 资源
                flag = result.getResultResources().contains(resourceName);
            }
        }

        return flag;
    }

    public static void logRbacResources() {
        // No schedulers are applied, so callbacks run on whichever thread emits; when disabled,
        // this happens synchronously on the caller's thread.
        RbacGuard.getRbacObservable().subscribe(new Subscriber<RbacResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onNext(RbacResult result) {
                String userId = UserIdUtil.getUserId();
                // "null" is logged as the count when the resource list is absent.
                String num = "null";
                if (result.getResultResources() != null) {
                    num = String.valueOf(result.getResultResources().size());
                }
                Log.i("Tobias", "二维码 获取到 RBAC配置，uid-->" + userId + " , 配置数目-->" + num);

                if (result != null) {
                    if (result.getResultResources() != null && !result.getResultResources().isEmpty()) {
                        for (String itemName : result.getResultResources()) {
                            Log.i("Tobias", "二维码 获取到 RBAC配置 条目-->" + itemName);
                        }
                    }
                }
            }
        });
    }

    public static boolean isInterceptEnabled() {
        return interceptEnabled;
    }

    public static void loadInterceptUrls() {
        // Clearing first makes each call replace the previous prefixes rather than add to them.
        RbacConfigStore.getInstance().getInterceptUrls().clear();

        IConfigBean bean = AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.social.qr-code");
        if (bean != null) {
            String interceptUrlStr = bean.getProperty("rbac_intercept_url", "");
            if (!TextUtils.isEmpty(interceptUrlStr)) {
                // Split on single spaces: "a b" gives two prefixes, while "a  b" also yields an
                // empty entry, which isInterceptUrl skips.
                String[] arr = interceptUrlStr.split(" ");
                if (arr != null && arr.length > 0) {
                    for (String item : arr) {
                        RbacConfigStore.getInstance().getInterceptUrls().add(item);
                        Log.i("Tobias", "二维码 需要RBAC检测的URL-->" + item);
                    }
                }
            }
        }
    }
}
