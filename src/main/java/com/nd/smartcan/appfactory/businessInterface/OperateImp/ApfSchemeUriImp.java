/*
 * Holds one pending scheme page string in memory: setSchemePage replaces it, getSchemePage logs
 * and returns it without clearing it, and clear sets it back to null.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfSchemeUri;
import com.nd.smartcan.commons.util.logger.Logger;

public class ApfSchemeUriImp implements IApfSchemeUri{
    private static final String TAG = ApfSchemeUriImp.class.getSimpleName();
    /**
     * Null until set and after clear.
     */
    private String mSchemePage = null;

    public ApfSchemeUriImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setSchemePage(String nextPage) {
        mSchemePage = nextPage;
    }

    @Override
    public String getSchemePage() {
        Logger.d(TAG, "getSchemePage = " + mSchemePage);
        return mSchemePage;
    }

    @Override
    public void clear() {
        Logger.d(TAG, "clear SchemePage! ");
        mSchemePage = null;
    }
}
