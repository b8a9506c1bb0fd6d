/*
 * Handles the "detail" page. After validating the parameters it passes remind_id to
 * TMAlarmBusiness's view provider, which starts TMAlarmUnProcessDetailActivity for that request.
 */
package com.nd.android.im.tmalarm.ui.component.page.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.im.tmalarm.ui.domainModel.TMAlarmBusiness;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

public class ComPageRequestDetail extends AlarmComponentPage_Base {
    private static final String Page_Detail = "detail";

    @Override
    public String getPageName() {
        return Page_Detail;
    }

    @Override
    public void goPage(final Context context, PageUri pageUri) {
        Map<String, String> oParams = pageUri.getParam();
        if (oParams == null) {
            return;
        }

        final String oStrBizID = oParams.get(Key_Biz);
        final String oStrUid = oParams.get(Key_Uid);
        final String oStrRequestID = oParams.get(Key_Remind_ID);
        // The same three-key check as accept and refuse applies, so biz and uid must be present
        // even though only the request ID is forwarded.
        if (TextUtils.isEmpty(oStrBizID) || TextUtils.isEmpty(oStrUid) || TextUtils.isEmpty(oStrRequestID)) {
            return;
        }

        TMAlarmBusiness.getInstance().getViewProvider().showRemindRequestDetail(context, oStrRequestID);
    }
}
