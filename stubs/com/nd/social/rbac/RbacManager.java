// Stand-in for the social RBAC library's RbacManager (outside code). The permission service is not
// rebuilt: permissions live in a local store that a host or test fills with setResources(); a
// component with nothing stored has permission control switched off (everything allowed).
package com.nd.social.rbac;

import com.nd.social.rbac.bean.RbacResult;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

public final class RbacManager {
    private static final RbacManager INSTANCE = new RbacManager();

    private final Map<String, RbacResult> store = new ConcurrentHashMap<String, RbacResult>();
    private final ResourceManager resourceManager = new ResourceManager();

    public final class ResourceManager {
        private ResourceManager() {
        }

        /** Emits the permissions of {@code componentName} once. */
        public Observable<RbacResult> getResourcesWithCmpNameObservable(final String componentName) {
            return Observable.fromCallable(new Callable<RbacResult>() {
                @Override
                public RbacResult call() {
                    return getResult(componentName);
                }
            });
        }
    }

    private RbacManager() {
    }

    public static RbacManager instance() {
        return INSTANCE;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    /** Switches permission control on for {@code componentName} with the given granted codes. */
    public void setResources(String componentName, Set<String> resources) {
        store.put(componentName, new RbacResult(RbacResult.CODE_ENABLED, resources));
    }

    public RbacResult getResult(String componentName) {
        RbacResult result = componentName == null ? null : store.get(componentName);
        return result != null ? result : new RbacResult();
    }

    public boolean isAllowed(String componentName, String code) {
        RbacResult result = getResult(componentName);
        if (!RbacResult.isEnable(result.getResultCode())) {
            return true;
        }
        return result.getResultResources() != null && result.getResultResources().contains(code);
    }
}
