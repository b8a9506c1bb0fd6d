package nd.sdp.elearning.feedback.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;

/**
 * Auth utils.
 *
 */
public final class AuthUtils {

    public AuthUtils() {
    }

    /**
     * Get current user info.
     *
     * @return null if fail.
     */
    public static User self() {
        User user = null;
        if (!isGuest()) {
            try {
                // AccountException is logged and swallowed, so callers get null for both guests
                // and failures.
                user = UCManager.getInstance().getCurrentUser().getUserInfo();
            } catch (AccountException e) {
                e.printStackTrace();
            }
        }
        return user;
    }

    /**
     * Is current user is guest.
     *
     * @return true is guest
     */
    public static boolean isGuest() {
        // Counts as a guest whenever UC has no current user, whatever it reports; the token
        // getters below depend on that user being present.
        return UCManager.getInstance().getCurrentUser() == null;
    }

    /**
     * If is guest, then go to login.
     *
     * @return executed
     */
    public static boolean goLogin(Context context) {
        boolean login = false;
        if (isGuest()) {
            // Opens the login page with guest mode turned off; it returns true only when
            // navigation was started.
            AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
            login = true;
        }
        return login;
    }

    /**
     * Get organization id.
     *
     * @return 0 if null.
     */
    public static long getOrgId() {
        User user = AuthUtils.self();
        Organization org = null;
        if (user != null) {
            try {
                org = user.getOrganization();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (org != null) {
                return org.getOrgId();
            }
        }
        // 0 stands for no user or no organization.
        return 0;
    }

    /**
     * Get organization name.
     *
     * @return null if fail.
     */
    public static String getOrgName() {
        // Prefers the UC cached name and falls back to the user's organization only when that is
        // empty.
        String orgName = UCManager.getInstance().getOrgName();

        if (TextUtils.isEmpty(orgName)) {
            User user = AuthUtils.self();
            Organization org = null;
            if (user != null) {
                try {
                    org = user.getOrganization();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (org != null) {
                    orgName = org.getOrgName();
                }
            }
        }
        return orgName;
    }

    /**
     * 获取用户avatar
     *
     * @param uid str type nd uid
     * @return str type uri
     */
    public static String getAvatar(final String uid) {
        // uid must be numeric; Long.parseLong throws NumberFormatException on null or non-numeric
        // input.
        String avatar = CsManager.getRealAvatar(Long.parseLong(uid), "", 80);
        if (TextUtils.isEmpty(avatar)) {
            return "";
        }

        // A time query parameter defeats caching, e.g. "a.png?s=1" becomes "a.png?s=1&_t=<ms>". A
        // '?' at index 0 is not counted.
        return avatar + (avatar.indexOf('?') > 0 ? '&' : '?') + "_t=" + System.currentTimeMillis();
    }

    /**
     * Gets current user's macKey;
     *
     * @return str type mac Key
     */
    public static String getMacKey() {
        if (isGuest()) {
            return "";
        }
        // Not a guest here means a current user exists, so getCurrentUser is non-null by the
        // isGuest rule.
        return UCManager.getInstance().getCurrentUser().getMacToken().getMacKey();
    }

    /**
     * Gets current user's accessToken;
     *
     * @return str type access token.
     */
    public static String getAccessToken() {
        if (isGuest()) {
            return "";
        }
        return UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
    }
}
