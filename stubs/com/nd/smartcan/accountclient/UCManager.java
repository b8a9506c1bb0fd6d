// Stand-in for the SmartCan account client's UCManager (outside code). Sign-in is not rebuilt: the
// current user comes from settings, either set by the app/tests (setCurrentUser) or taken from the
// system properties "uc.uid" (and optional "uc.nickname", "uc.org_name"). User records are read
// from the UC service whose base URL is the system property "uc.host" (e.g.
// "https://uc.example.com/v0.93/"); without it only the current user and bare uid records are known.
package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public final class UCManager {
    public static final String PROP_UID = "uc.uid";
    public static final String PROP_NICKNAME = "uc.nickname";
    public static final String PROP_ORG_NAME = "uc.org_name";
    public static final String PROP_HOST = "uc.host";

    private static final UCManager INSTANCE = new UCManager();

    private volatile CurrentUser currentUser;
    private volatile boolean loggedOut;

    private UCManager() {
    }

    public static UCManager getInstance() {
        return INSTANCE;
    }

    /** Makes user the current user (null signs out). */
    public void setCurrentUser(User user) {
        currentUser = user == null ? null : new CurrentUser(user);
        loggedOut = user == null;
    }

    /** The current user, or null for a guest. */
    public CurrentUser getCurrentUser() {
        CurrentUser cu = currentUser;
        if (cu == null && !loggedOut) {
            long uid = parseLong(System.getProperty(PROP_UID));
            if (uid > 0) {
                User user = new User(uid);
                user.setNickName(System.getProperty(PROP_NICKNAME));
                cu = new CurrentUser(user);
                currentUser = cu;
            }
        }
        return cu;
    }

    /** Uid of the current user, 0 for a guest. */
    public long getCurrentUserId() {
        CurrentUser cu = getCurrentUser();
        return cu == null ? 0 : cu.getUser().getUid();
    }

    public boolean isGuest() {
        return getCurrentUser() == null;
    }

    public String getOrgName() {
        return System.getProperty(PROP_ORG_NAME);
    }

    /** Signs the current user out; later getCurrentUser() calls return null until a user is set. */
    public void logoutForce() {
        currentUser = null;
        loggedOut = true;
    }

    /** Interactive sign-in is not part of this stand-in; the current user comes from settings. */
    public void login(String loginName, String password, String orgName, String sessionId,
                      String sessionKey, String identifyCode, String tId) throws ResourceException {
        throw new ResourceException(new Status(501, "Sign-in is not available; set the current user"));
    }

    /** Account registration is not part of this stand-in. */
    public void registerUserByMobile(String mobile, String password, String smsCode, String orgName,
                                     String nickName, String realName, String orgUserCode, long orgNodeId,
                                     String countryCode, String sessionId, String sessionKey)
            throws AccountException {
        throw new AccountException("Registration is not available");
    }

    /** Account registration is not part of this stand-in. */
    public void registerUserByEmail(String email, String password, Map<String, String> extra,
                                    String sessionId, String sessionKey) throws ResourceException {
        throw new ResourceException(new Status(501, "Registration is not available"));
    }

    /**
     * MAC authorisation content for a request. Requests are not signed in this stand-in (there is
     * no session token), so there is never any content.
     */
    public String getMACContent(Object requestDelegate, boolean refresh) {
        return null;
    }

    public String getAvatarWithUid(long uid, String realm, int size) {
        return CsManager.getRealAvatar(uid, realm, size);
    }

    public User getUserById(long uid, String realm) throws DaoException {
        return getUserById(uid, realm, false);
    }

    /**
     * The user record: fetched from the UC service when "uc.host" is set, otherwise the current
     * user (for its uid) or a record holding only the uid.
     */
    public User getUserById(long uid, String realm, boolean forceNet) throws DaoException {
        String host = System.getProperty(PROP_HOST);
        if (host == null || host.isEmpty()) {
            CurrentUser cu = getCurrentUser();
            return cu != null && cu.getUser().getUid() == uid ? cu.getUser() : new User(uid);
        }
        String url = (host.endsWith("/") ? host : host + "/") + "users/" + uid
                + (realm == null || realm.isEmpty() ? "" : "?realm=" + realm);
        try {
            return new ClientResource(url).get(User.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
