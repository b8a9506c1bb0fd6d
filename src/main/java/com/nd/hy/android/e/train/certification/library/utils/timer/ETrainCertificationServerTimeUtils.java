package com.nd.hy.android.e.train.certification.library.utils.timer;

/**
 * The difference between the training server's clock and the device's, kept while the
 * component runs; destroy() forgets it when the component ends.
 */
public class ETrainCertificationServerTimeUtils {

    private static long sServerTimeOffset;

    /**
     * Back to the value the field starts with, as if it had never been set.
     */
    public static synchronized void destroy() {
        sServerTimeOffset = 0;
    }
}
