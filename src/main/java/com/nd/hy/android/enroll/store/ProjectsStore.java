package com.nd.hy.android.enroll.store;

import java.util.Map;

import rx.Observable;

/**
 * A project of the gateway (its "domain" names the voucher pages).
 */
public class ProjectsStore extends BaseEnrollStore {
    private final String mProjectId;

    private ProjectsStore(String projectId) {
        mProjectId = projectId;
    }

    public static ProjectsStore get(String projectId) {
        return new ProjectsStore(projectId);
    }

    public Observable<Map> network() {
        // Goes to the gateway, not the enrolment server; the raw Map is read by key, such as
        // "domain".
        return gatewayApi().getProject(mProjectId);
    }
}
