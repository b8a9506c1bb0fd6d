/*
 * Turns per-thread count findings into a single BusinessException. Every thread becomes an extra
 * entry, the largest count becomes the message, and the severity comes from the build type and the
 * total count. The report is then handed to ReportUtil, which stores it and, in debug builds,
 * tries to upload the stored reports.
 */
package com.velsavan.android.executor.pool.monitor;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.executor.pool.util.Logger;

import java.util.Collection;

public class SdpUploadUtils {

    private static final String BUSINESS_NAME = "executor-pool";
    /**
     * Debug builds report under a separate error code from release builds.
     */
    private static final String ERROR_CODE = Logger.isDebug() ? "_TMT" : "TMT";

    private static final int FATAL_COUNT = 400;
    static final String KEY_USE_TIME = "UseTime";
    static final String KEY_COST_TIME = "CostTime";
    static final String KEY_TOTAL_COUNT = "TotalCount";

    public SdpUploadUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void postEx(Collection<ReportThreadCountError> errors, int totalCount, long costMill, long useMill) {
        BusinessException be = new BusinessException(BUSINESS_NAME, ERROR_CODE, "none");

        StringBuilder threadInfo = new StringBuilder();
        ReportThreadCountError maxOne = null;
        // Each thread is added as an extra entry mapping its name to its count. The per-thread log
        // text is built only in debug builds.
        for (ReportThreadCountError one : errors) {
            be.setExtras(one.getThreadName(), String.valueOf(one.getCount()));
            if (Logger.isDebug()) {
                threadInfo.append("Thread ").append(one.getThreadName()).append(" x").append(one.getCount()).append("\n");
            }
            // Strict comparison keeps the first thread seen when counts tie.
            if (maxOne == null || one.getCount() > maxOne.getCount()) {
                maxOne = one;
            }
        }
        if (threadInfo.length() > 0) {
            Logger.d(threadInfo.toString());
        }

        // An empty collection posts nothing.
        if (maxOne == null) {
            Logger.d("Not errors for post.");
            return;
        }

        be.setExtras(KEY_COST_TIME, String.valueOf(costMill));
        be.setExtras(KEY_USE_TIME, String.valueOf(useMill));
        be.setExtras(KEY_TOTAL_COUNT, String.valueOf(totalCount));
        be.setMessage(maxOne.getThreadName() + " x" + maxOne.getCount());
        // Debug reports are always WARN. In release, a total above 400 is FATAL, so 401 gives
        // FATAL and 400 gives ERROR.
        if (Logger.isDebug()) {
            be.setLevel(ExcLevel.WARN);
        } else {
            if (totalCount > FATAL_COUNT) {
                be.setLevel(ExcLevel.FATAL);
            } else {
                be.setLevel(ExcLevel.ERROR);
            }
        }

        ReportUtil.postBe(be);
        // Runs after storing so the new report is part of the upload. tryUpload returns at once
        // outside debug builds.
        ReportUtil.tryUpload();
    }
}
