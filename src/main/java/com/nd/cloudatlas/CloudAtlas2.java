/*
 * Collects app analytics (sessions, custom events, errors and login history) into DataStore and
 * hands them to DataUploader. initialize creates one background HandlerThread, and nearly every
 * public entry point posts a Runnable to its handler, so the pending data, the env data and the
 * static settings change in queue order on that thread. Each posted task first checks initialized
 * and drops itself if setup never finished. Sessions live as a list inside the pending
 * CollectedData, and the env data's session id names the current one. startSession closes that
 * session, may append a head record and archive and upload the batch, then appends a new session;
 * page resume and stop calls and SessionTimer decide when that happens.
 */
package com.nd.cloudatlas;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.DeviceInfo2;
import com.nd.cloudatlas.data.ErrorInfo;
import com.nd.cloudatlas.data.EventInfo;
import com.nd.cloudatlas.data.LoginHis;
import com.nd.cloudatlas.data.RunningEnv;
import com.nd.cloudatlas.data.ServeConfig;
import com.nd.cloudatlas.data.Session2;
import com.nd.cloudatlas.debug.DebugMode;
import com.nd.cloudatlas.log.CloudLog;
import com.nd.cloudatlas.utils.ApplicationHolder;
import com.nd.cloudatlas.utils.AppInfoResolver;
import com.nd.cloudatlas.utils.Constant;
import com.nd.cloudatlas.utils.DeviceInfoManager;
import com.nd.cloudatlas.utils.ErrorCallbackDispatcher;
import com.nd.cloudatlas.utils.NetworkUtils2;
import com.nd.cloudatlas.utils.ResourceInfo;
import com.nd.cloudatlas.utils.Scheduler2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloudAtlas2 {

    /**
     * Created by initialize and null before it, so each entry point that posts work returns at
     * once while it is null. A second initialize call starts another thread and replaces this
     * handler, but the initialized check inside the task keeps setup from running twice.
     */
    private static Handler handler = null;

    /**
     * Set to true only as the last step of a setup that succeeded. The flag is read on the handler
     * thread, so tasks queued before setup finished still see it once they run after the setup
     * task.
     */
    private static boolean initialized = false;

    /**
     * Idle gap in milliseconds after which isSessionExpired reports the current session as over.
     * setSessionInterval only accepts 15000 to 3600000 (15 s to 1 h).
     */
    private static long sessionInterval = 15000;

    /**
     * Written by setAppKey and returned by getAppKey; initialize's appKey parameter shadows this
     * field and goes to AppInfoResolver, not here.
     */
    private static String appKey;
    private static String appSecret;

    private static SessionManager sessionManager;

    /**
     * Default 60000; this class only stores it and returns it.
     */
    private static int uploadInterval = 60000;

    /**
     * Default 100; this class only stores it and returns it.
     */
    private static int eventBatchSize = 100;

    static {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null context is logged and the method returns before any thread is created, so every later
     * call stays a no-op.
     */
    public static synchronized void initialize(final Context context, final String appKey) {
        if (null == context) {
            CloudLog.error("Context is empty when init");
            return;
        }

        final HandlerThread thread = new HandlerThread("ca_cloudatlas");

        thread.start();

        // The handler is bound to the new thread's looper, so every Runnable posted through it
        // runs one at a time in posting order.
        handler = new Handler(thread.getLooper());

        // Setup runs on the background thread. Each failed check returns quietly and leaves
        // initialized false, which turns every later queued task into a no-op.
        handler.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    if (initialized) {
                        return;
                    }

                    Context appContext = context.getApplicationContext();

                    // The application context must be an Application because it is cast for
                    // ApplicationHolder and later used to register lifecycle callbacks.
                    if (!(appContext instanceof Application)) {
                        return;
                    }

                    // Started before the key and version checks, so it runs even when those checks
                    // make setup return early.
                    ErrorCallbackDispatcher.startWorker();

                    if (null == AppInfoResolver.resolveAppKey(appContext, appKey)) {
                        return;
                    }

                    AppInfoResolver.resolveAppInfo(appContext);

                    // A version name is required because startSession stamps it on the env data
                    // and on every session it creates.
                    if (null == AppInfoResolver.getVersionName()) {
                        return;
                    }

                    // DataStore is set up before DataUploader and before the device record is
                    // added through persistRecord, because both depend on it.
                    DataStore.init(appContext);

                    DataUploader.init();

                    DeviceInfoManager.setContext(appContext);

                    ResourceInfo.setContext(appContext);

                    DeviceInfoManager.loadDeviceInfo(appContext);

                    // A device record is queued only when the loaded info differs. Saving it
                    // afterwards gives the next launch a value to compare against.
                    if (DeviceInfoManager.isInfoChanged()) {
                        persistRecord(DeviceInfoManager.getDeviceInfo());

                        DeviceInfoManager.saveDeviceInfo(context);
                    }

                    // This must come before onAppStart, because startSession reads location and
                    // network type through ApplicationHolder.getApplication().
                    ApplicationHolder.setApplication((Application) appContext);

                    sessionManager = new SessionManager();

                    SessionTimer.start();

                    Scheduler2.start(appContext);


                    // Called directly rather than posted, so it runs before initialized becomes
                    // true and does not depend on that flag.
                    onAppStart();

                    initialized = true;

                    // isAutoPageViewEnabled reads the server config from DataStore; until a config
                    // is there it returns false.
                    DataUploader.fetchConfig();
                } catch (Exception exp) {
                    // Any failure is logged, reported with inner error code 2 and rethrown only in
                    // debug mode. In release builds, setup stays partial and initialized stays
                    // false.
                    CloudLog.warn(exp.getMessage());

                    ErrorCallbackDispatcher.dispatchInnerError(2);

                    if (DebugMode.isDebugMode()) {
                        throw exp;
                    }
                }
            }
        });


    }

    /**
     * Adds the device record to DataStore's stored records.
     */
    private static void persistRecord(DeviceInfo2 record) {
        DataStore.addRecord(record);
    }

    /**
     * Returns true when the registration was queued, not when it took effect. On the handler
     * thread the registration is skipped if setup failed, and it needs API 14. Each call queues
     * one more LifecycleCallbacks registration.
     */
    public static synchronized boolean enableLifecycleTracking() {
        boolean ret = false;

        try {
            if (null != handler && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                handler.post(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        if (initialized) {
                            ApplicationHolder.getApplication().registerActivityLifecycleCallbacks(new LifecycleCallbacks());
                        }
                    }
                });
                ret = true;
            }
        } catch (Exception exp) {
            CloudLog.warn(exp.getMessage());

            ErrorCallbackDispatcher.dispatchInnerError(3);

            if (DebugMode.isDebugMode()) {
                throw exp;
            }
        }

        return ret;
    }

    /**
     * Once DataStore reports a total size of 90 or more, this starts a reason-5 session. That
     * reason keeps the current session id, but it closes the batch, archives it and uploads it, so
     * one session can span several uploaded batches.
     */
    private static void maybeCreateSession() {
        if (DataStore.getTotalSize() >= 90) {
            createSession(System.currentTimeMillis(),
                    DataStore.getPending(),
                    DataStore.getEnvData(),
                    5);
        }
    }

    /**
     * Returns whether a new session was started. Reason 4 is not among the reasons that close the
     * current session, so the old session keeps the end time it last had. A head is still
     * appended, and the batch is archived and uploaded before a session with a fresh id begins.
     */
    private static boolean rotateSessionIfExpired(long currentTime) {
        CollectedData pendingData = DataStore.getPending();
        RunningEnv envData = DataStore.getEnvData();

        boolean expired = isSessionExpired(currentTime,
                pendingData,
                envData);

        if (expired) {
            createSession(currentTime, pendingData, envData, 4);
        }

        return expired;
    }

    /**
     * Reason 3 places the session boundary at midnight (GMT+8). The rollover is then scheduled
     * again for the next day.
     */
    static synchronized void onNewDay() {
        CollectedData pendingData = DataStore.getPending();
        RunningEnv envData = DataStore.getEnvData();

        createSession(System.currentTimeMillis(),
                pendingData,
                envData,
                3);

        SessionTimer.scheduleRollover();
    }

    /**
     * Two sessions start back to back. Reason 7 ends any session left from before at the current
     * time, without a head or upload, and appends session A. Reason 6 then sets A's end to now
     * plus 2000 ms, appends a head starting at that end, archives and uploads, and appends session
     * B. Example: at t=1000, A ends at 3000 and the head for B starts at 3000.
     */
    static synchronized void onAppStart() {
        CollectedData pendingData = DataStore.getPending();
        RunningEnv envData = DataStore.getEnvData();

        createSession(System.currentTimeMillis(), pendingData, envData, 7);

        createSession(System.currentTimeMillis(), pendingData, envData, 6);
    }

    /**
     * Same as startSession with isRegister false. Only doLogin needs to pass the register flag.
     */
    private static void createSession(long currentTime,
                                      CollectedData pendingData,
                                      RunningEnv envData,
                                      int reasonType) {
        startSession(currentTime, pendingData, envData, reasonType, false);
    }

    /**
     * Callers pass reason 1 (doLogin), 2 (logout), 3 (onNewDay), 4 (expiry), 5 (size threshold),
     * and 6 and 7 (onAppStart). The method works in three steps: it ends the current session,
     * appends a head record and archives and uploads the batch for some reasons, and then records
     * and appends the new session.
     */
    private static void startSession(long currentTime,
                                     CollectedData pendingData,
                                     RunningEnv envData,
                                     int reasonType,
                                     boolean isRegister) {
        CloudLog.debug("createNewSession: reasonType:" + reasonType);

        // The version is written back to the env data on every new session, so events recorded
        // later carry the current version.
        String versionName = AppInfoResolver.getVersionName();

        envData.setVersionName(versionName);

        String userId = envData.getUserId();

        String ip = envData.getIp();

        String newSessionId;

        Session2 currentSession = null;

        // Stays 0 unless the reason is 3.
        long nextDayTime = 0;

        // Reason 3 places the new session at midnight (GMT+8) of the current day
        if (3 == reasonType) {
            envData.getSessionId();

            // Example: currentTime at 00:00:05 GMT+8 on day D gives nextDayTime 00:00:00 on day D.
            // The new session starts exactly at midnight, and the old one ends one second before.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"), Locale.US);

            calendar.setTimeInMillis(currentTime);

            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            nextDayTime = calendar.getTimeInMillis();
        }

        // Reason 5 only splits the batch, so the same session id carries on into the next one.
        if (5 == reasonType) {
            newSessionId = envData.getSessionId();
        } else {
            newSessionId = UUID.randomUUID().toString();
        }

        Session2 newSession = new Session2();

        newSession.setId(newSessionId);

        // Start and end begin equal. The end moves forward later through onPageStopped or when the
        // close step below runs for this session.
        newSession.setStartTime(currentTime);

        newSession.setEndTime(currentTime);

        newSession.setAppVer(versionName);

        newSession.setUserId(userId);

        newSession.setIp(ip);

        newSession.setIsRegister(isRegister ? 1 : 0);

        newSession.setGps(NetworkUtils2.getLocationString(ApplicationHolder.getApplication()));

        newSession.setNetworkType(NetworkUtils2.getNetworkType(ApplicationHolder.getApplication()));

        if (3 == reasonType) {
            newSession.setStartTime(nextDayTime);

            newSession.setEndTime(nextDayTime);
        }

        // Every reason except 4 ends the current session, found by matching the env session id in
        // the pending list. Nothing is closed when the list is empty or no id is stored. An
        // unmatched id is only logged, and the new session is still created.
        if ((3 == reasonType ||
                1 == reasonType ||
                2 == reasonType ||
                5 == reasonType ||
                7 == reasonType ||
                6 == reasonType) && null != envData.getSessionId() &&
                !pendingData.getSessionList().isEmpty()) {
            for (Session2 s : pendingData.getSessionList()) {
                if (s.getId().equals(envData.getSessionId())) {
                    currentSession = s;
                    break;
                }
            }

            if (currentSession != null) {
                // Reason 3 ends the session one second before midnight, reason 6 two seconds after
                // now, and the others at now.
                if (3 == reasonType) {
                    currentSession.setEndTime(nextDayTime - 1000);
                } else if (6 == reasonType) {
                    currentSession.setEndTime(currentTime + 2000);
                } else {
                    currentSession.setEndTime(currentTime);
                }
            } else {
                CloudLog.error("No current session object found for sessionId " + envData.getSessionId());
            }
        }

        // Reasons 1, 3, 4, 5 and 6 close the batch. A head record carrying the new session's id
        // and start is appended to the outgoing batch, which is then archived and uploaded at
        // once. For reasons 2 and 7, the new session joins the same batch without an upload.
        if (3 == reasonType ||
                1 == reasonType ||
                4 == reasonType ||
                5 == reasonType ||
                6 == reasonType) {

            Session2 sessionHead = new Session2();

            sessionHead.setId(newSession.getId());

            sessionHead.setStartTime(newSession.getStartTime());

            sessionHead.setAppVer(newSession.getAppVer());

            sessionHead.setUserId(newSession.getUserId());

            sessionHead.setIp(newSession.getIp());

            // For reason 6, the head starts where the current session now ends, which the close
            // step set to now plus 2000 ms. It falls back to the new session's start if that end
            // is 0 or no current session is found.
            if (6 == reasonType) {
                if (null != envData.getSessionId() && !pendingData.getSessionList().isEmpty()) {

                    for (Session2 s : pendingData.getSessionList()) {
                        if (s.getId().equals(envData.getSessionId())) {
                            currentSession = s;
                            break;
                        }
                    }

                    if (null != currentSession) {
                        sessionHead.setStartTime(currentSession.getEndTime());
                    }

                    if (sessionHead.getStartTime() == 0) {
                        sessionHead.setStartTime(newSession.getStartTime());
                    }

                } else {
                    sessionHead.setStartTime(newSession.getStartTime());
                }
            }

            pendingData.getSessionList().addLast(sessionHead);

            DataStore.archivePending();

            DataUploader.uploadNow();
        }

        CloudLog.debug("createNewSession: newSessionId:" + newSessionId);

        // The id is stored and persisted before the session is appended, so later lookups by id,
        // such as isSessionExpired, find this session.
        envData.setSessionId(newSessionId);

        DataStore.persistEnv();

        // This reads DataStore.getPending() again instead of using the pendingData argument, so if
        // archivePending replaced the pending batch, the new session goes into the replacement.
        DataStore.getPending().getSessionList().addLast(newSession);
    }

    /**
     * Returns true when the list is empty, when the current id has no session, or when the gap
     * since that session's end time is larger than sessionInterval. Example with an interval of
     * 15000 and an end of 100000: a current time of 115000 is not expired, while 115001 is,
     * because the comparison is strict.
     */
    private static boolean isSessionExpired(long current, CollectedData pendingData, RunningEnv envData) {
        if (!pendingData.getSessionList().isEmpty()) {
            Session2 currentSession = null;

            for (Session2 s : pendingData.getSessionList()) {
                if (s.getId().equals(envData.getSessionId())) {
                    currentSession = s;
                    break;
                }
            }

            if (null == currentSession) {
                CloudLog.error("Can not find current session");

                return true;
            }

            long lastModTime = currentSession.getEndTime();

            return current - lastModTime > sessionInterval;
        } else {
            return true;
        }
    }

    /**
     * Only records the last UI activity time on the pending batch; no session's end time changes
     * here.
     */
    private static void updateSessionTime(long currentTime) {
        DataStore.getPending().setLastUiModTime(currentTime);
    }

    /**
     * The auto page-view event is built on the caller thread and posted through recordEvent before
     * the resume task, so it is queued ahead of any session rotation.
     */
    public static synchronized void onPageResumed(final Activity activity) {
        if (null == handler) {
            return;
        }

        if (isAutoPageViewEnabled()) {
            Map<String, Object> eventValue = new HashMap<String, Object>();

            fillPageInfo(eventValue, activity);

            if (null != activity) {
                eventValue.put("package_name", activity.getPackageName());
            }

            recordEvent("AutoPageView", eventValue);
        }

        Runnable r = new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    if (!initialized) {
                        return;
                    }

                    // The expiry timer scheduled by onPageStopped is cancelled because the app is
                    // active again.
                    SessionTimer.cancelExpire();

                    long currentTime = System.currentTimeMillis();

                    // Rotation runs before the activity time is updated, so expiry is judged
                    // against the session's previous end time.
                    boolean sessionExpired = CloudAtlas2.rotateSessionIfExpired(currentTime);

                    updateSessionTime(currentTime);

                    DataStore.persistPending();

                    DataStore.checkUpload();

                    // The rollover is scheduled again only when a new session was started here;
                    // onNewDay also schedules it.
                    if (sessionExpired) {
                        SessionTimer.scheduleRollover();
                    }
                } catch (Exception exp) {
                    CloudLog.warn(exp.getMessage());

                    ErrorCallbackDispatcher.dispatchInnerError(4);

                    if (DebugMode.isDebugMode()) {
                        throw exp;
                    }
                }
            }
        };

        handler.post(r);
    }

    /**
     * When a page stops, the newest session's end moves to now, and an expiry timer of
     * sessionInterval is scheduled. If the next resume comes within that window, the session
     * continues.
     */
    public static synchronized void onPageStopped(Activity activity) {
        if (null == handler) {
            return;
        }

        Runnable r = new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    if (!initialized) {
                        return;
                    }

                    CollectedData pendingData = DataStore.getPending();

                    if (!pendingData.getSessionList().isEmpty()) {
                        long currentTime = System.currentTimeMillis();

                        updateSessionTime(currentTime);

                        // The last list entry is the session startSession appended most recently,
                        // because it always appends the new session after any head.
                        pendingData.getSessionList().getLast().setEndTime(currentTime);

                        DataStore.persistPending();

                        DataStore.checkUpload();
                    } else {
                        CloudLog.error("No session when page paused");
                    }

                    // The timer is scheduled even when no session was found to extend.
                    SessionTimer.scheduleExpire(sessionInterval);
                } catch (Exception exp) {
                    CloudLog.warn(exp.getMessage());

                    ErrorCallbackDispatcher.dispatchInnerError(5);

                    if (DebugMode.isDebugMode()) {
                        throw exp;
                    }
                }
            }
        };

        handler.post(r);
    }

    /**
     * Values outside 15000 to 3600000 are ignored without a message; for example, 10000 is dropped
     * and 60000 is kept. The change is applied on the handler thread and only after setup
     * succeeded.
     */
    public static synchronized void setSessionInterval(final long interval) {
        if (null == handler) {
            return;
        }

        handler.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (!initialized) {
                    return;
                }

                if (interval < 15000 || interval > 3600000) {
                    return;
                }

                sessionInterval = interval;
            }
        });
    }

    /**
     * Uses provider "cloud_atlas" and records the login as not a registration.
     */
    public static synchronized void login(String userId) {
        CloudAtlas2.loginWithProvider("cloud_atlas", userId, false);
    }

    /**
     * The login is queued and dropped on the handler thread if setup failed; validation happens in
     * doLogin.
     */
    public static synchronized void loginWithProvider(final String provider, final String userId, final boolean isRegister) {
        if (null == handler) {
            return;
        }

        handler.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (initialized) {
                    doLogin(provider, userId, isRegister, "");
                }
            }
        });

        return;
    }

    /**
     * The user id must be non-null and digits only. A login then starts a reason-1 session, which
     * closes and uploads the current batch, and adds a login history entry of type 0.
     */
    private static synchronized void doLogin(final String provider, final String userId, final boolean isRegister, final String extra) {
        try {
            if (!initialized) {
                return;
            }

            if (null == provider) {
                CloudLog.warn("Provider is empty");
                return;
            }

            if (null == userId) {
                CloudLog.warn("User id is empty");
                return;
            }

            // An empty string also matches "[0-9]*", so "" passes this check.
            if (!isNumericId(userId)) {
                CloudLog.warn("user_id need Numeric!");
                return;
            }

            long currentTime = System.currentTimeMillis();

            RunningEnv envData = DataStore.getEnvData();

            String userIdLoged = envData.getUserId();

            // A login by a different user than the one stored first calls logout(). That call only
            // queues its work on the handler, so the login is queued again to run after it.
            if (!userId.equals(userIdLoged) && !TextUtils.isEmpty(userIdLoged)) {
                logout();

                handler.post(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        doLogin(provider, userId, isRegister, extra);
                    }
                });

                return;
            }

            // When the same user logs in again, there is no logout, but a new session and a new
            // history entry are still recorded.
            envData.setUserId(userId);

            CollectedData pendingData = DataStore.getPending();

            // startSession is called directly so the register flag reaches the new session's
            // isRegister field.
            startSession(currentTime, pendingData, envData, 1, isRegister);

            LinkedList<LoginHis> loginHisList = pendingData.getLoginHisList();

            LoginHis loginHis = new LoginHis();

            loginHis.setType(0);

            loginHis.setTime(currentTime);

            loginHis.setUserId(userId);

            loginHis.setProvider(provider);

            loginHisList.add(loginHis);

            DataStore.persistPending();

            DataStore.checkUpload();
        } catch (Exception exp) {
            CloudLog.warn(exp.getMessage());

            ErrorCallbackDispatcher.dispatchInnerError(6);

            if (DebugMode.isDebugMode()) {
                throw exp;
            }
        }
    }

    /**
     * The pattern is compiled on every call and must match the whole id.
     */
    private static boolean isNumericId(String userId) {
        return Pattern.compile("[0-9]*")
                .matcher(userId)
                .matches();
    }

    /**
     * Adds a type-1 history entry for the stored user and starts a reason-2 session, which ends
     * the current one but neither archives nor uploads. With no stored user, it only logs a
     * warning.
     */
    public static synchronized void logout() {

        if (null == handler) {
            return;
        }

        handler.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (!initialized) {
                    return;
                }

                try {
                    RunningEnv envData = DataStore.getEnvData();

                    String userId = envData.getUserId();

                    if (!TextUtils.isEmpty(userId)) {
                        // The user id is cleared before createSession, so the new session records
                        // no user id.
                        envData.setUserId(null);

                        long currentTime = System.currentTimeMillis();

                        CollectedData pendingData = DataStore.getPending();

                        LinkedList<LoginHis> loginHisList = pendingData.getLoginHisList();

                        LoginHis loginHis = new LoginHis();

                        loginHis.setType(1);

                        loginHis.setTime(currentTime);

                        loginHis.setUserId(userId);

                        loginHisList.add(loginHis);

                        createSession(currentTime, pendingData, envData, 2);

                        DataStore.persistPending();

                        DataStore.checkUpload();
                    } else {
                        CloudLog.warn("No user is login now, no need to logout, maybe something wrong with app");
                    }
                } catch (Exception exp) {
                    CloudLog.warn(exp.getMessage());

                    ErrorCallbackDispatcher.dispatchInnerError(7);

                    if (DebugMode.isDebugMode()) {
                        throw exp;
                    }
                }
            }
        });

        return;
    }

    public static synchronized void setDebugMode(boolean mode) {
        return;
    }

    public static synchronized void setCustomTag(String customTag) {
        try {
            if (!initialized) {
                return;
            }
        } catch (Exception exp) {
            CloudLog.warn(exp.getMessage());

            if (DebugMode.isDebugMode()) {
                throw exp;
            }
        }

        return;
    }

    public static synchronized void setPushToken(String pushToken) {
        try {
            if (!initialized) {
                return;
            }
        } catch (Exception exp) {
            CloudLog.warn(exp.getMessage());

            if (DebugMode.isDebugMode()) {
                throw exp;
            }
        }

        return;
    }

    /**
     * Not routed through the handler, so it takes effect immediately, even before initialize.
     */
    public static synchronized void setUploadStrategy(UploadStrategy strategy) {
        DataUploader.setStrategy(strategy);

        return;
    }

    /**
     * The value is stored through setIp, so startSession copies it into the ip field of each later
     * session. The task is dropped if setup failed.
     */
    public static synchronized void setChannel(final String channel) {
        if (null == handler) {
            return;
        }

        handler.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (!initialized) {
                    return;
                }

                try {
                    DataStore.getEnvData().setIp(channel);
                } catch (Exception exp) {
                    CloudLog.warn(exp.getMessage());

                    ErrorCallbackDispatcher.dispatchInnerError(8);

                    if (DebugMode.isDebugMode()) {
                        throw exp;
                    }
                }
            }
        });

        return;
    }

    /**
     * A null id is logged and dropped; otherwise the event is recorded with no value.
     */
    public static synchronized void onEvent(String eventId) {
        try {
            if (null == eventId) {
                CloudLog.debug("No valid event id");
                return;
            }

            recordEvent(eventId, (Map<String, Object>) null);
        } catch (Exception exp) {
            CloudLog.warn(exp.getMessage());

            ErrorCallbackDispatcher.dispatchInnerError(9);

            if (DebugMode.isDebugMode()) {
                throw exp;
            }
        }

        return;
    }

    /**
     * A non-null label is stored under "ca_label". With a null label, the event has no value.
     */
    public static synchronized void onEventWithLabel(String eventId, String eventLabel) {
        try {
            if (null == eventId) {
                CloudLog.debug("No valid event id");
                return;
            }

            Map<String, Object> eventValue = null;

            if (null != eventLabel) {
                eventValue = new HashMap<String, Object>();

                eventValue.put("ca_label", eventLabel);
            }

            recordEvent(eventId, eventValue);
        } catch (Exception exp) {
            CloudLog.warn(exp.getMessage());

            ErrorCallbackDispatcher.dispatchInnerError(10);

            if (DebugMode.isDebugMode()) {
                throw exp;
            }
        }

        return;
    }

    /**
     * The map is copied on the caller thread, so later changes by the caller do not reach the
     * queued task. A null or empty map records no value.
     */
    public static synchronized void onEventWithMap(String eventId, Map<String, String> m) {
        try {
            if (null == eventId) {
                CloudLog.debug("No valid event id");
                return;
            }

            Map<String, Object> nm;

            if (null != m && !m.isEmpty()) {
                nm = new HashMap<String, Object>(m);
            } else {
                nm = null;
            }

            recordEvent(eventId, nm);
        } catch (Exception exp) {
            CloudLog.warn(exp.getMessage());

            ErrorCallbackDispatcher.dispatchInnerError(11);

            if (DebugMode.isDebugMode()) {
                throw exp;
            }
        }

        return;
    }

    public static synchronized void onEventWithValue(String eventId, Map<String, String> m, int eventValue) {
        CloudAtlas2.onEventWithValueLabel(eventId, m, eventValue, null);

        return;
    }

    /**
     * "ca_int_value" is always set, and "ca_label" only when the label is non-empty. Both
     * overwrite caller keys with the same name. Example: {"a":"1"}, 5 and "x" give
     * {"a":"1","ca_int_value":5,"ca_label":"x"}.
     */
    public static synchronized void onEventWithValueLabel(String eventId, Map<String, String> m, int eventValue, String eventLabel) {
        try {
            if (null == eventId) {
                CloudLog.debug("No valid event id");
                return;
            }

            Map<String, Object> nm;

            if (null != m) {
                nm = new HashMap<String, Object>(m);
            } else {
                nm = new HashMap<String, Object>();
            }

            nm.put("ca_int_value", eventValue);

            if (!TextUtils.isEmpty(eventLabel)) {
                nm.put("ca_label", eventLabel);
            }

            recordEvent(eventId, nm);
        } catch (Exception exp) {
            CloudLog.warn(exp.getMessage());

            ErrorCallbackDispatcher.dispatchInnerError(12);

            if (DebugMode.isDebugMode()) {
                throw exp;
            }
        }

        return;
    }

    /**
     * The event is built on the handler thread. User id and version come from the env data when
     * the task runs, not when the event was raised. After the event is added, the batch is
     * persisted, the upload is checked and the size threshold is tested.
     */
    private static void recordEvent(final String eventId, final Map<String, Object> m) {
        if (null == handler) {
            return;
        }

        Runnable r = new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (!initialized) {
                    return;
                }

                EventInfo eventInfo = new EventInfo();

                // Control characters are removed from the id; for example, "a\nb" becomes "ab".
                eventInfo.setId(eventId.replaceAll("\\p{Cc}", ""));

                if (null != m) {
                    // The value map is stored as a JSON string. A null map leaves the value unset.
                    JSONObject json = new JSONObject(m);

                    eventInfo.setValue(json.toString());
                }

                eventInfo.setTime(System.currentTimeMillis());

                RunningEnv envData = DataStore.getEnvData();

                eventInfo.setUserId(envData.getUserId());

                eventInfo.setAppVer(envData.getVersionName());

                DataStore.getPending()
                        .getEventList()
                        .add(eventInfo);

                DataStore.persistPending();

                DataStore.checkUpload();

                maybeCreateSession();
            }
        };

        handler.post(r);
    }

    /**
     * Recorded as error type 0 through the same queued path as other error messages.
     */
    public static synchronized void reportError(String message) {
        recordErrorMessage(0, message);

        return;
    }

    /**
     * A null cause is accepted only when errorCrash is 2, and a placeholder message is stored
     * instead of a stack trace. Unlike the event path, this also updates the last UI activity
     * time.
     */
    public static synchronized void recordException(final int errorCrash, final Throwable cause) {
        if (null == handler) {
            return;
        }

        Runnable r = new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (!initialized) {
                    return;
                }

                try {
                    if ((null == cause) && (errorCrash != 2)) {
                        CloudLog.debug("No valid error throwable");

                        return;
                    }

                    long currentTime = System.currentTimeMillis();

                    ErrorInfo errorInfo = new ErrorInfo();

                    errorInfo.setType(errorCrash);

                    if (cause != null) {
                        errorInfo.setMsg(ErrorInfo.stackTraceOf(cause));
                    } else {
                        errorInfo.setMsg("User don't need detail");

                        CloudLog.debug("App developer don't want to record app crash detail");
                    }

                    errorInfo.setTime(currentTime);

                    errorInfo.setAppVer(DataStore.getEnvData().getVersionName());

                    errorInfo.setValue(buildErrorExtra());

                    CollectedData pendingData = DataStore.getPending();

                    pendingData.getErrorList()
                            .add(errorInfo);

                    pendingData.setLastUiModTime(currentTime);

                    DataStore.persistPending();

                    DataStore.checkUpload();

                    maybeCreateSession();
                } catch (Exception exp) {
                    CloudLog.warn(exp.getMessage());

                    ErrorCallbackDispatcher.dispatchInnerError(13);

                    if (DebugMode.isDebugMode()) {
                        throw exp;
                    }
                }
            }
        };

        handler.post(r);
    }

    /**
     * Builds a JSON string with app, device and user details. With org.json, a null value such as
     * a missing user id removes the key instead of storing it. A JSONException is logged, and the
     * fields added so far are returned.
     */
    @NonNull
    private static String buildErrorExtra() {
        JSONObject json = new JSONObject();

        try {
            json.put("package_name", AppInfoResolver.getPackageName());
            json.put("app_version", AppInfoResolver.getVersion());
            json.put("app_name", AppInfoResolver.getAppName());
            json.put("device_id", DeviceInfoManager.getDeviceId());
            json.put("system_version", DeviceInfoManager.getDeviceInfo().getSystemVersion());
            json.put("model", DeviceInfoManager.getDeviceInfo().getModel());
            json.put("user_id", DataStore.getEnvData().getUserId());
        } catch (JSONException exp) {
            CloudLog.error("getErrorExtProp:" + exp.getMessage());
        }

        return json.toString();
    }

    /**
     * Errors while storing the callback are logged and rethrown only in debug mode; no inner error
     * is dispatched.
     */
    public static synchronized void setErrorCallback(CloudAtlasErrorCallback errorCallback) {
        try {
            ErrorCallbackDispatcher.setErrorCallback(errorCallback);
        } catch (Exception exp) {
            CloudLog.warn(exp.getMessage());

            if (DebugMode.isDebugMode()) {
                throw exp;
            }
        }

        return;
    }

    /**
     * A null or empty message is dropped on the handler thread. Otherwise it is normalized,
     * stamped with time, version and extra details, and queued like the other error entries.
     */
    private static synchronized void recordErrorMessage(final int errorType, final String message) {
        if (null == handler) {
            return;
        }

        Runnable r = new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (!initialized) {
                    return;
                }

                try {
                    if (TextUtils.isEmpty(message)) {
                        CloudLog.debug("No valid error msg");

                        return;
                    }

                    ErrorInfo errorInfo = new ErrorInfo();

                    errorInfo.setType(errorType);

                    errorInfo.setMsg(ErrorInfo.normalize(message));

                    errorInfo.setTime(System.currentTimeMillis());

                    errorInfo.setAppVer(DataStore.getEnvData().getVersionName());

                    errorInfo.setValue(buildErrorExtra());

                    DataStore.getPending()
                            .getErrorList()
                            .add(errorInfo);

                    DataStore.persistPending();

                    DataStore.checkUpload();

                    maybeCreateSession();
                } catch (Exception exp) {
                    CloudLog.warn(exp.getMessage());

                    ErrorCallbackDispatcher.dispatchInnerError(14);

                    if (DebugMode.isDebugMode()) {
                        throw exp;
                    }
                }
            }
        };

        handler.post(r);

        return;
    }

    /**
     * Writes the host immediately on the caller thread; a null type leaves it unchanged.
     */
    public static synchronized void setEnvironment(ENV_TYPE envType) {
        if (null != envType) {
            Constant.HOST = envType.getHost();
        }

        return;
    }

    /**
     * Returns null when the activity has no action bar or the bar's title is empty.
     */
    @TargetApi(11)
    private static String getActivityTitle(Activity activity) {
        ActionBar actionBar = activity.getActionBar();

        if (null != actionBar && !TextUtils.isEmpty(actionBar.getTitle())) {
            return actionBar.getTitle().toString();
        } else {
            return null;
        }
    }

    /**
     * True only when a server config has been loaded and enables auto tracking, so it is false
     * before fetchConfig has produced one.
     */
    public static synchronized boolean isAutoPageViewEnabled() {
        ServeConfig config = DataStore.getServeConfig();

        return config != null && config.getAutoTrackEnable();
    }

    /**
     * The title is chosen in order: the action bar title (API 11 and up), then the activity title,
     * then the manifest label. Example: an activity titled "Home" with an action bar titled
     * "Inbox" records "Inbox". Any failure is logged at debug level, and the keys already added
     * stay in the map.
     */
    private static void fillPageInfo(Map<String, Object> eventValue, Activity activity) {
        if (null == activity || null == eventValue) {
            return;
        }

        try {
            eventValue.put("screen_name", activity.getClass().getCanonicalName());

            String title = activity.getTitle().toString();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                String actionBarTitle = getActivityTitle(activity);

                if (!TextUtils.isEmpty(actionBarTitle)) {
                    title = actionBarTitle;
                }
            }

            if (TextUtils.isEmpty(title)) {
                PackageManager packageManager = activity.getPackageManager();

                if (packageManager != null) {
                    // A component missing from the package manager throws here, and the catch
                    // below handles it.
                    ActivityInfo activityInfo = packageManager.getActivityInfo(activity.getComponentName(), 0);
                    if (activityInfo != null) {
                        title = activityInfo.loadLabel(packageManager).toString();
                    }
                }
            }

            if (!TextUtils.isEmpty(title)) {
                eventValue.put("title", title);
            }
        } catch (Exception exp) {
            CloudLog.debug(exp.getMessage() + " " + exp);
        }
    }

    public static void setChannelId(String channelName) {
        AppInfoResolver.setChannelId(channelName);
    }

    public static String getChannelId(Context context) {
        return AppInfoResolver.getChannelId(context);
    }

    public static int getUploadInterval() {
        return uploadInterval;
    }

    public static void setUploadInterval(int uploadInterval) {
        CloudAtlas2.uploadInterval = uploadInterval;
    }

    public static int getEventBatchSize() {
        return eventBatchSize;
    }

    public static void setEventBatchSize(int eventBatchSize) {
        CloudAtlas2.eventBatchSize = eventBatchSize;
    }

    /**
     * Archives and uploads on the caller thread, without going through the handler or checking
     * initialized.
     */
    public static void flushData() {
        DataStore.archivePending();
        DataUploader.uploadNow();
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        CloudAtlas2.appKey = appKey;
    }

    public static void setAppSecret(String appSecret) {
        CloudAtlas2.appSecret = appSecret;
    }

    /**
     * The page id serves as the event id, and the component id goes under "ca_component_id".
     * Failures use inner error code 9, the same code as onEvent.
     */
    public static synchronized void onComponentEvent(String componentId, String pageId) {
        try {
            if (null == pageId) {
                CloudLog.debug("No valid event id");
                return;
            }

            Map<String, Object> eventValue = null;

            if (null != componentId) {
                eventValue = new HashMap<String, Object>();
                eventValue.put("ca_component_id", componentId);
            }

            recordEvent(pageId, eventValue);
        } catch (Exception exp) {
            CloudLog.warn(exp.getMessage());

            ErrorCallbackDispatcher.dispatchInnerError(9);

            if (DebugMode.isDebugMode()) {
                throw exp;
            }
        }

        return;
    }

    /**
     * Label and component id are both optional. The value map is created only when at least one of
     * them is non-null.
     */
    public static synchronized void onEventWithComponent(String componentId, String pageId, String eventLabel) {
        try {
            if (null == pageId) {
                CloudLog.debug("No valid event id");
                return;
            }

            Map<String, Object> eventValue = null;

            if (null != eventLabel) {
                eventValue = new HashMap<String, Object>();

                eventValue.put("ca_label", eventLabel);
            }

            if (null != componentId) {
                if (null == eventValue) {
                    eventValue = new HashMap<String, Object>();
                }
                eventValue.put("ca_component_id", componentId);
            }

            recordEvent(pageId, eventValue);
        } catch (Exception exp) {
            CloudLog.warn(exp.getMessage());

            ErrorCallbackDispatcher.dispatchInnerError(10);

            if (DebugMode.isDebugMode()) {
                throw exp;
            }
        }

        return;
    }


    /**
     * The caller's map is copied, and "ca_component_id" is always set, even to null. Failures use
     * inner error code 11.
     */
    public static synchronized void onEventWithComponentMap(String componentId, String pageId, Map<String, String> values) {
        try {
            if (null == pageId) {
                CloudLog.debug("No valid event id");
                return;
            }

            Map<String, Object> eventValue = new HashMap<String, Object>(values);
            eventValue.put("ca_component_id", componentId);

            recordEvent(pageId, eventValue);
        } catch (Exception exp) {
            CloudLog.warn(exp.getMessage());

            ErrorCallbackDispatcher.dispatchInnerError(11);

            if (DebugMode.isDebugMode()) {
                throw exp;
            }
        }
    }


    /**
     * Passes a null label, so no "ca_label" is added.
     */
    public static synchronized void onEventWithComponentValue(String componentId, String pageId, Map<String, String> values, int intValue) {
        CloudAtlas2.onEventWithComponentFull(componentId, pageId, values, intValue, null);
    }


    /**
     * "ca_int_value" is always set. The label and component id are added only when non-empty, and
     * both overwrite caller keys with the same names.
     */
    public static synchronized void onEventWithComponentFull(String componentId, String pageId, Map<String, String> values, int intValue, String label) {

        try {
            if (null == pageId) {
                CloudLog.debug("No valid event id");
                return;
            }

            Map<String, Object> eventValue;

            if (null != values) {
                eventValue = new HashMap<String, Object>(values);
            } else {
                eventValue = new HashMap<String, Object>();
            }

            eventValue.put("ca_int_value", intValue);
            if (!TextUtils.isEmpty(label)) {
                eventValue.put("ca_label", label);
            }
            if (!TextUtils.isEmpty(componentId)) {
                eventValue.put("ca_component_id", componentId);
            }

            recordEvent(pageId, eventValue);
        } catch (Exception exp) {
            CloudLog.warn(exp.getMessage());

            ErrorCallbackDispatcher.dispatchInnerError(12);

            if (DebugMode.isDebugMode()) {
                throw exp;
            }
        }
    }

}
