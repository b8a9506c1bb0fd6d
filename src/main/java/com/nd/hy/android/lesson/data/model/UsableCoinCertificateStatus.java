package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * Whether the user holds a usable coin certificate for a course.
 */
public class UsableCoinCertificateStatus implements Serializable {
    /**
     * Reads false when absent, so a missing answer looks like no certificate.
     */
    private boolean hasUsableCoinCert;

    public boolean isHasUsableCoinCert() {
        return hasUsableCoinCert;
    }
}
