// Stand-in for the social common library's utils.SocialErrorMsgHelper (outside code): turns a DAO
// error into a message for the user. The server's error code (e.g. "FORUM/NOT_FOUND") names a
// string resource: after the component's prefix replacements ("FORUM/" -> "X_FORUM_"), any "/" or
// other non-word character becomes "_", and the resource of that name is used. Ignored codes give
// no message; listed codes, or codes with no resource, use the server's own message.
package utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class SocialErrorMsgHelper {

    /** A component's special handling of server error codes; any part may be null. */
    public interface IGetSpecialCode {
        Set<String> getIgnoreCodes();

        String[] getUseServerMsgCodes();

        Map<String, String> getReplacePrefixCodes();
    }

    private SocialErrorMsgHelper() {
    }

    public static String getDaoErrorMsg(Context context, DaoException e, IGetSpecialCode special) {
        if (e == null) {
            return null;
        }
        ExtraErrorInfo extra = e.getExtraErrorInfo();
        String code = extra == null ? null : extra.getCode();
        String serverMsg = extra != null && !TextUtils.isEmpty(extra.getMessage()) ? extra.getMessage() : e.getMessage();
        if (TextUtils.isEmpty(code)) {
            return serverMsg;
        }
        if (special != null && special.getIgnoreCodes() != null && special.getIgnoreCodes().contains(code)) {
            return null;
        }
        if (special != null && special.getUseServerMsgCodes() != null
                && Arrays.asList(special.getUseServerMsgCodes()).contains(code)) {
            return serverMsg;
        }
        String resName = code;
        if (special != null && special.getReplacePrefixCodes() != null) {
            for (Map.Entry<String, String> entry : special.getReplacePrefixCodes().entrySet()) {
                if (code.startsWith(entry.getKey())) {
                    resName = entry.getValue() + code.substring(entry.getKey().length());
                    break;
                }
            }
        }
        resName = resName.replaceAll("\\W", "_");
        int id = context.getResources().getIdentifier(resName, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : serverMsg;
    }

    public static void toastDaoErrorMsg(Context context, DaoException e) {
        toast(context, getDaoErrorMsg(context, e, null));
    }

    public static void toastDaoErrorMsg(Context context, DaoException e, IGetSpecialCode special) {
        toast(context, getDaoErrorMsg(context, e, special));
    }

    /** Like toastDaoErrorMsg(context, e), with {@code defaultMsg} when no message can be found. */
    public static void toastDaoErrorMsg(Context context, DaoException e, String defaultMsg) {
        String msg = getDaoErrorMsg(context, e, null);
        toast(context, TextUtils.isEmpty(msg) ? defaultMsg : msg);
    }

    private static void toast(Context context, String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            SocialCommonToastUtil.display(context, msg);
        }
    }
}
