/*
 * Registers a local-remind business under the code PBL_LOCAL_REMIND and responds to a received
 * reminder only by logging its ID. One shared instance, built from the application context, is
 * created lazily and returned by getInstance.
 */
package com.nd.android.im.tmalarm.ui.view.activity.test.local;

import android.content.Context;
import android.util.Log;

import com.nd.android.im.remind.sdk.domainModel.local.ILocalRemind;
import com.nd.android.im.remind.sdk.domainModel.local.LocalRemindBusiness;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class PblLocalBusiness extends LocalRemindBusiness {
    private static final String TAG = "PblLocalBusiness";
    private static PblLocalBusiness sBusiness = null;

    public static final String BizCode = "PBL_LOCAL_REMIND";

    /**
     * Synchronized so that concurrent first calls create only one instance. Later calls return the
     * cached one.
     */
    public static synchronized PblLocalBusiness getInstance() {
        if (sBusiness == null)
            sBusiness = new PblLocalBusiness(AppFactory.instance().getApplicationContext());
        return sBusiness;
    }

    public PblLocalBusiness(Context pContext) {
        super(BizCode, "PBL本地提醒", 0);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 收到提醒回调
     * @param pRemind
     */
    @Override
    public void onReceived(ILocalRemind pRemind) {
        // Logs at error level. pRemind must be non-null, since its ID is read without a check.
        Log.e("PblLocalBusiness", "onReceived:"+pRemind.getRemindID());
    }
}
