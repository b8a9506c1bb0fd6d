package com.nd.hy.android.enroll.client;

/**
 * The addresses of the enrolment servers: the enrolment api and the gateway (projects).
 */
public interface EnrollPlatform {

    /**
     * Both urls are used as Retrofit endpoints and are read once, when the data component is
     * built.
     */
    String getAPiUrl();

    String getGatewayUrl();
}
