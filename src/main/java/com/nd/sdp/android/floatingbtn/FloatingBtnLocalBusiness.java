package com.nd.sdp.android.floatingbtn;

import com.nd.android.im.remind.sdk.domainModel.local.ILocalRemind;
import com.nd.android.im.remind.sdk.domainModel.local.LocalRemindBusiness;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The floating button's daily local remind: when it fires, the "floating_button_local_remind"
 * event asks the component to refresh its buttons.
 */
public class FloatingBtnLocalBusiness extends LocalRemindBusiness {
    public static final String BIZ_CODE = "FLOATING_BUTTON_LOCAL_REMIND";
    public static final String EVENT_LOCAL_REMIND = "floating_button_local_remind";

    private static FloatingBtnLocalBusiness sBusiness;

    /**
     * Synchronized so that concurrent first calls all get one instance.
     */
    public static synchronized FloatingBtnLocalBusiness getInstance() {
        if (sBusiness == null) {
            sBusiness = new FloatingBtnLocalBusiness();
        }
        return sBusiness;
    }

    /**
     * Private: getInstance is the only way to get this business.
     */
    private FloatingBtnLocalBusiness() {
        super(BIZ_CODE, "floating button", 0);
    }

    @Override
    public void onReceived(ILocalRemind remind) {
        // Uses the application context and no parameter, so it does not depend on any open
        // activity.
        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), EVENT_LOCAL_REMIND, null);
    }
}
