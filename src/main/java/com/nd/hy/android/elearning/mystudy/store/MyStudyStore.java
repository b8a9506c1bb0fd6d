package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The study service's registrations (emylearnservice_host):
 * DELETE /v1/users/{user_id}/registrations/{unit_id}?object_type= leaves a unit
 * (object type 1 course, 2 training, 3 other).
 */
public class MyStudyStore {
    private static final MyStudyStore INSTANCE = new MyStudyStore();

    public static MyStudyStore get() {
        return INSTANCE;
    }

    /**
     * Nothing is sent until subscription, and each subscription sends the request again. Any
     * exception, such as a missing host, reaches the subscriber as an error.
     */
    public Observable<String> requestCancleRegister(final String unitId, final int objectType) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                ClientResource resource = new ClientResource(AppFactoryConfWrapper.get().getHost("emylearnservice_host")
                        + "/v1/users/${user_id}/registrations/${unit_id}?object_type=${object_type}");
                resource.bindArgument("user_id", UCManagerUtil.getUserId());
                resource.bindArgument("unit_id", unitId);
                // The object type goes into the query as its decimal number, e.g. "2" for a
                // training.
                resource.bindArgument("object_type", String.valueOf(objectType));
                return resource.delete();
            }
        });
    }
}
