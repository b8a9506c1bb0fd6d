package com.nd.pbl.pblcomponent.base.util;

import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.social.rbac.RbacManager;
import com.nd.social.rbac.bean.RbacResult;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** This component's permission resources (RBAC), read once in the background. */
public class RbacResourceManager {

    public interface RbacResourceListener {
        void onSuccessCallback(RbacResult aResourceList);
    }

    public static Subscription setResourcesWithCmpNameObservable(final RbacResourceListener listener) {
        return RbacManager.instance().getResourceManager()
                .getResourcesWithCmpNameObservable(LifeComponent.COMPONENT_ID)
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RbacResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Permissions that cannot be read leave everything as allowed.
                        listener.onSuccessCallback(new RbacResult());
                    }

                    @Override
                    public void onNext(RbacResult result) {
                        listener.onSuccessCallback(result);
                    }
                });
    }

    /** With permission control off every resource is enabled; with it on, only listed ones. */
    public static boolean isEnableResource(RbacResult result, String resource) {
        // A null result, or a code saying control is off, allows every resource.
        if (result == null || !RbacResult.isEnable(result.getResultCode())) {
            return true;
        }
        // With control on, a missing resource list denies every resource.
        return result.getResultResources() != null && result.getResultResources().contains(resource);
    }
}
