/*
 * Lets the remind SDK obtain the IM_TASK business by returning the TMAlarmBusiness singleton.
 */
package com.nd.android.im.tmalarm.ui.domainModel;

import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.IBusinessRetriever;

public class TMBusinessRetriever implements IBusinessRetriever {
    @Override
    public IAlarmBusiness getBusiness() {
        return TMAlarmBusiness.getInstance();
    }
}
