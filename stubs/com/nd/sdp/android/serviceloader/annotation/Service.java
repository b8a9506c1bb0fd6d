/*
 * Stand-in for the SDP service loader's @Service annotation, which is outside code: marks a class
 * as an implementation of the service type given. The real loader generates its registry from
 * it; here the registry is the META-INF/services files that AnnotationServiceLoader reads.
 */
package com.nd.sdp.android.serviceloader.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Service {
    Class<?> value();
}
