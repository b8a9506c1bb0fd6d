/*
 * Stand-in for the SDP service loader's AnnotationServiceLoader, which is outside code: finds the
 * implementations of a service type that the class path declares (java.util.ServiceLoader's
 * META-INF/services files).
 */
package com.nd.sdp.android.serviceloader;

import java.util.ServiceLoader;

public final class AnnotationServiceLoader {

    private AnnotationServiceLoader() {
    }

    public static <T> Iterable<T> load(Class<T> service) {
        return ServiceLoader.load(service, AnnotationServiceLoader.class.getClassLoader());
    }
}
