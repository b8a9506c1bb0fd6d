/*
 * Lazily created singleton that requests upload sessions by POSTing to the configured base URL
 * plus /sessions. DentryUploader calls refreshSession before each upload.
 */
package com.nd.module_groupad.sdk.support;

import com.nd.module_groupad.sdk.bean.Session;
import com.nd.module_groupad.sdk.http.GroupAdConfig;
import com.nd.module_groupad.sdk.http.ResourceFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

public final class SessionManager {

    private static SessionManager instance;

    private Session session;

    private SessionManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }

        return instance;
    }

    private Session requestSession() throws ResourceException {
        // If the POST throws, the assignment is skipped and the previously stored session stays.
        session = ResourceFactory.createResource(GroupAdConfig.INSTANCE.getBaseUrl()
                + "/sessions").post(Session.class);
        return session;
    }

    public Session refreshSession() throws ResourceException {
        // Every call makes a new request; nothing is reused from the stored session.
        session = requestSession();
        return session;
    }
}
