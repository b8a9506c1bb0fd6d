// Stand-in for the SmartCan account client's UCManager (outside code). Sign-in is not rebuilt: the
// current user comes from settings, either set by the app/tests (setCurrentUser) or taken from the
// system properties "uc.uid" (and optional "uc.nickname", "uc.org_name"), or signs in with an
// account of the stand-in's own list: the system property "uc.accounts"
// ("name:password:uid,name:password:uid") and the accounts registered in this run. A wrong password
// is refused. Text-message codes are only written to the log (tag UCManager), as no message is sent.
// Third-party accounts are bound to an account of the list in this run. User records are read
// from (and a new nickname sent to) the UC service whose base URL is the system property "uc.host" (e.g.
// "https://uc.example.com/v0.93/"); without it only the current user and bare uid records are known.
package com.nd.smartcan.accountclient;

import android.util.Log;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class UCManager {
    public static final String PROP_UID = "uc.uid";
    public static final String PROP_NICKNAME = "uc.nickname";
    public static final String PROP_ORG_NAME = "uc.org_name";
    public static final String PROP_HOST = "uc.host";
    public static final String PROP_ACCOUNTS = "uc.accounts";
    private static final String TAG = "UCManager";

    private static final UCManager INSTANCE = new UCManager();

    private volatile CurrentUser currentUser;
    private volatile boolean loggedOut;
    /** Accounts registered in this run, by login name. */
    private final Map<String, Account> registered = new ConcurrentHashMap<>();
    /** The last text-message code sent to each mobile number, for each kind of use ("LOGIN:mobile"). */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Third-party accounts ("platform:open id") bound to a user id. */
    private final Map<String, Long> thirdBindings = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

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

    /** A new session for a sign-in (type 1) or a registration (type 0); no picture code is asked. */
    public SessionResult getSession(int type) throws ResourceException {
        return new SessionResult(UUID.randomUUID().toString(), UUID.randomUUID().toString(), true);
    }

    /** Signs in the account of the list with that login name; a wrong password is refused. */
    public void login(String loginName, String password, String orgName, String sessionId,
                      String sessionKey, String identifyCode, String tId) throws ResourceException {
        setCurrentUser(checkAccount(loginName, password));
    }

    /** Binds the third-party account to the account of the list and signs that account in. */
    public void bindThirdUser(String loginName, String password, String sourcePlat, String openId)
            throws ResourceException {
        User user = checkAccount(loginName, password);
        thirdBindings.put(sourcePlat + ":" + openId, user.getUid());
        setCurrentUser(user);
    }

    /** Signs in the account that the third-party account is bound to. */
    public void loginByThirdUser(String sourcePlat, String openId) throws ResourceException {
        Long uid = thirdBindings.get(sourcePlat + ":" + openId);
        if (uid == null) {
            throw error(400, "UC/THIRD_PART_USER_UNBIND", "The third-party account is bound to no user");
        }
        setCurrentUser(new User(uid));
    }

    private User checkAccount(String loginName, String password) throws ResourceException {
        Account account = findAccount(loginName);
        if (account == null) {
            throw error(404, "UC/ACCOUNT_NOT_EXIST", "The account doesn't exist");
        }
        if (!account.password.equals(password)) {
            throw error(400, "UC/PASSWORD_NOT_CORRECT", "The password isn't correct");
        }
        return account.user;
    }

    /** The account of that login name, from this run's registrations or "uc.accounts". */
    private Account findAccount(String loginName) {
        if (loginName == null) {
            return null;
        }
        Account account = registered.get(loginName.toLowerCase(Locale.ROOT));
        for (String entry : System.getProperty(PROP_ACCOUNTS, "").split(",")) {
            String[] parts = entry.trim().split(":");
            if (account == null && parts.length == 3 && parts[0].equalsIgnoreCase(loginName)) {
                User user = new User(parseLong(parts[2]));
                user.setNickName(parts[0]);
                account = new Account(parts[1], user);
            }
        }
        return account;
    }

    /** The users of the accounts of the list: this run's registrations and "uc.accounts". */
    public List<User> getAccountUsers() {
        List<User> users = new ArrayList<>();
        for (Account account : registered.values()) {
            users.add(account.user);
        }
        for (String entry : System.getProperty(PROP_ACCOUNTS, "").split(",")) {
            String[] parts = entry.trim().split(":");
            if (parts.length == 3) {
                users.add(findAccount(parts[0]).user);
            }
        }
        return users;
    }

    private static final class Account {
        final String password;
        final User user;

        Account(String password, User user) {
            this.password = password;
            this.user = user;
        }
    }

    private static ResourceException error(int status, String code, String message) {
        return new ResourceException(new Status(status, message),
                new ExtraErrorInfo(code, message, null, null, null, null), null);
    }

    /** "Sends" a code to the mobile number: it is written to the log, as no message can be sent. */
    public boolean sendSMSCodeToUser(String mobile, String orgName, SMSOpType opType, String countryCode,
                                     String sessionId, String identifyCode, String tId) throws AccountException {
        if (opType == SMSOpType.REGISTER && findAccount(mobile) != null) {
            throw accountError("UC/PHONE_HAS_REGISTER", "The mobile number is registered");
        }
        if (opType != SMSOpType.REGISTER && findAccount(mobile) == null) {
            throw accountError("UC/ACCOUNT_NOT_EXIST", "The account doesn't exist");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(opType + ":" + mobile, code);
        Log.i(TAG, "text-message code for " + countryCode + " " + mobile + ": " + code);
        return true;
    }

    private static AccountException accountError(String code, String message) {
        return new AccountException(message, new ExtraErrorInfo(code, message, null, null, null, null), null);
    }

    private void checkSmsCode(SMSOpType opType, String mobile, String smsCode) throws AccountException {
        if (smsCode == null || !smsCode.equals(smsCodes.get(opType + ":" + mobile))) {
            throw accountError("UC/SMS_INVALID", "The text-message code isn't valid");
        }
        smsCodes.remove(opType + ":" + mobile);
    }

    /** Signs in the account of the mobile number with the code sent to it. */
    public void loginBySmsCode(String mobile, String smsCode) throws AccountException {
        checkSmsCode(SMSOpType.LOGIN, mobile, smsCode);
        setCurrentUser(findAccount(mobile).user);
    }

    /** Gives the account of the mobile number a new password, with the code sent to it. */
    public void resetPassword(String mobile, String smsCode, String newPassword) throws AccountException {
        checkSmsCode(SMSOpType.RESET_PASSWORD, mobile, smsCode);
        Account account = findAccount(mobile);
        registered.put(mobile.toLowerCase(Locale.ROOT), new Account(newPassword, account.user));
    }

    /** Adds the mobile number to the list, when the code is the one sent to it, and signs it in. */
    public void registerUserByMobile(String mobile, String password, String smsCode, String orgName,
                                     String nickName, String realName, String orgUserCode, long orgNodeId,
                                     String countryCode, String sessionId, String sessionKey)
            throws AccountException {
        if (findAccount(mobile) != null) {
            throw accountError("UC/PHONE_HAS_REGISTER", "The mobile number is registered");
        }
        checkSmsCode(SMSOpType.REGISTER, mobile, smsCode);
        register(mobile, password);
    }

    /** Adds the e-mail address to the list and signs it in. */
    public void registerUserByEmail(String email, String password, Map<String, String> extra,
                                    String sessionId, String sessionKey) throws ResourceException {
        if (findAccount(email) != null) {
            throw error(400, "UC/ACCOUNT_HAS_EXIST", "The account is registered");
        }
        register(email, password);
    }

    private void register(String loginName, String password) {
        User user = new User(1000001L + registered.size());
        user.setNickName(loginName);
        registered.put(loginName.toLowerCase(Locale.ROOT), new Account(password, user));
        setCurrentUser(user);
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
        String url = userAddress(host, uid)
                + (realm == null || realm.isEmpty() ? "" : "?realm=" + realm);
        try {
            return new ClientResource(url).get(User.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * Gives the user the nickname: sent to the UC service (PATCH users/{uid}, {"nick_name"}) when
     * "uc.host" is set, then kept on the user record.
     */
    public void updateNickName(User user, String nickName) throws ResourceException {
        String host = System.getProperty(PROP_HOST);
        if (host != null && !host.isEmpty()) {
            new ClientResource(userAddress(host, user.getUid()))
                    .addField(Collections.singletonMap("nick_name", nickName)).patch();
        }
        user.setNickName(nickName);
    }

    /** The UC service's record of the user: {host}/users/{uid}. */
    private static String userAddress(String host, long uid) {
        return (host.endsWith("/") ? host : host + "/") + "users/" + uid;
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
