/*
 * Gates group-ad features on RBAC resources through one static enabled flag, which starts true and
 * is overwritten by setEnabled. getGroupAdResources supplies the observable that fetchResources
 * subscribes to. isResourceAllowed checks a resource id against a result the caller already holds.
 */
package com.nd.module_groupad.sdk.rbac;

import android.util.Log;

import com.nd.module_groupad.ui.util.ImUserUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.rbac.RbacManager;
import com.nd.social.rbac.bean.RbacResult;

import rx.Observable;
import rx.Subscriber;

public class RbacHelper {

    private static boolean enabled = true;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final Observable<RbacResult> getGroupAdResources() {

        // take(1) makes subscribers receive at most the first result, and then completion. When
        // disabled, an empty RbacResult is emitted instead.
        if (enabled) {

            Observable<RbacResult> observable = RbacManager.instance()
                    .getResourceManager()
                    .getResourcesWithCmpNameObservable("com.nd.social.group-advertise")
                    .take(1);
            return observable;
        } else {
            return Observable.just(new RbacResult());
        }
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isResourceAllowed(String resId, RbacResult result) {

        // When disabled, every resource is allowed. When enabled, a resource is allowed only if
        // the result exists, its code passes RbacResult.isEnable and its resource list contains
        // the id. Any other case denies it.
        if (!enabled) {
            return true;
        } else {

            if (result != null) {
                if (RbacResult.isEnable(result.getResultCode())) {
                    if (result.getResultResources() != null) {
                        return result.getResultResources().contains(resId);
                    }
                }
            }

            return false;
        }
    }

    public static void fetchResources() {

        // The subscription only logs what arrives; nothing is stored, so later checks need their
        // own result.
        getGroupAdResources().subscribe(new Subscriber<RbacResult>() {

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are printed and otherwise dropped.
                e.printStackTrace();
            }

            @Override
            public void onNext(RbacResult rbacResult) {
                handleResult(rbacResult);
            }

            private void handleResult(RbacResult result) {

                // Logs the current uid with the number of resources, and then each resource entry.
                String uid =  ImUserUtils.getCurrentUid();
                Log.i("David", "群广告 获取到 RBAC配置，uid-->" + uid + " , 配置数目-->" + (result.getResultResources() != null ? String.valueOf(result.getResultResources().size()) : "null"));

                if (result != null && result.getResultResources() != null && !result.getResultResources().isEmpty()) {
                    for (String r : result.getResultResources()) {
                        Log.i("David", "群广告 获取到 RBAC配置 条目-->" + r);
                    }
                }

            }

        });
    }
}
