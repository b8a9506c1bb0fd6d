package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.client.EnrollApi;
import com.nd.hy.android.enroll.depend.EnrollDataManagerComponent;

/**
 * Base of the enrolment stores: their requests go to the servers of the data layer that the
 * component's start built.
 */
abstract class BaseEnrollStore {

    static EnrollApi api() {
        // Looked up on each call rather than kept, so the stores always use the data layer the
        // component currently holds.
        return EnrollDataManagerComponent.Instance.get().api();
    }

    static EnrollApi gatewayApi() {
        return EnrollDataManagerComponent.Instance.get().gatewayApi();
    }
}
