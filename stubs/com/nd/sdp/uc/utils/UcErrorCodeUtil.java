// Stand-in for the UC component SDK's UcErrorCodeUtil (outside code): the message that an error of
// the UC service shows, by its code.
package com.nd.sdp.uc.utils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;

public final class UcErrorCodeUtil {
    private UcErrorCodeUtil() {
    }

    public static int getMessageId(AccountException e, int defaultId) {
        return getMessageId(e.getErrorInfo(), defaultId);
    }

    public static int getMessageId(ResourceException e, int defaultId) {
        if (e.getExtraErrorInfo() == null && e.getStatus() != null && e.getStatus().getCode() >= 1000) {
            return R.string.uc_component_network_unavailable;
        }
        return getMessageId(e.getExtraErrorInfo(), defaultId);
    }

    private static int getMessageId(ExtraErrorInfo info, int defaultId) {
        String code = info == null ? "" : info.getCode();
        switch (code == null ? "" : code) {
            case "UC/ACCOUNT_NOT_EXIST":
                return R.string.uc_component_account_not_exist;
            case "UC/PASSWORD_NOT_CORRECT":
                return R.string.uc_component_password_not_correct;
            case "UC/ACCOUNT_HAS_EXIST":
                return R.string.uc_component_account_has_exist;
            case "UC/PHONE_HAS_REGISTER":
                return R.string.uc_component_mobile_has_register;
            case "UC/SMS_INVALID":
                return R.string.uc_component_sms_code_invalid;
            default:
                return defaultId;
        }
    }
}
