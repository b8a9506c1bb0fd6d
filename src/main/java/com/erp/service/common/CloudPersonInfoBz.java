/*
 * Caches the signed-in user's identity and organization profile in CloudOfficeRemember key-value
 * storage and builds HTTP header maps from those cached values. The profile is loaded by an RxJava
 * pipeline: getMyOrgList runs on an io thread, reads the current account from UCManager, stores
 * its uid and org id, fetches the org list through BzPost and writes the person profile.
 * getOrgList then pushes a success flag into a shared one-item ReplaySubject, and addListener
 * relays each flag to caller listeners on the main thread. A persisted isGetOrgData flag, checked
 * under a lock in checkIsGetPersonInfo, decides whether a call starts a new fetch or only attaches
 * to the existing subject. Selecting another org, or finding that the server's single org belongs
 * to another uid, clears the profile and fires an account-switch event.
 */
package com.erp.service.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.erp.service.bz.BzPost;
import com.erp.service.entity.OrgData;
import com.erp.service.entity.OrgItem;
import com.erp.service.entity.OrgListData;
import com.erp.service.entity.PersonInfo;
import com.erp.service.util.CloudOfficeRemember;
import com.erp.service.util.JSONHelper;
import com.nd.cloud.base.http.AuthRequestDelegate;
import com.nd.cloud.base.util.Logger;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import http.HTTPException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;

/**
 * All members are static, so every instance and caller shares the same storage keys, subject and
 * image options.
 */
public class CloudPersonInfoBz {
    /**
     * Callback for the outcome of a profile load; addListener calls onUidAndOidGetted and then
     * onUserExternalInfoGetted with the same flag for each value the subject emits.
     */
    public interface OnUserExternalInfoGetListener {
        void onUserExternalInfoGetted(boolean isSuccess);

        void onUidAndOidGetted(boolean isSuccess);
    }

    public CloudPersonInfoBz() {
    }

    private static final String FileKey = "fileKey";

    /**
     * getUcOid and getUcUid may start an asynchronous profile fetch when their cache is empty, so
     * the first header map can carry the account's own ids instead of the server-assigned ones.
     * The person id and company id are added only when stored non-empty, so before a fetch
     * completes the map holds just the two id headers.
     */
    public static Map<String, String> getCloudOfficeHeader() {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        Map<String, String> header = new HashMap<>();
        header.put("Nd-CompanyOrgId", getUcOid());
        header.put("Nd-UcUid", getUcUid());
        if (!TextUtils.isEmpty(getPersonId()))
            header.put("personId", getPersonId());
        if (!TextUtils.isEmpty(getComId()))
            header.put("Nd-CompanyId", getComId());

        return header;
    }

    /**
     * Unlike getCloudOfficeHeader, the ids come from the NdUcUid and NdUcOid keys, whose getters
     * fall back to the current account without starting a fetch.
     */
    public static Map<String, String> getNdOfficeHeader() {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());

        Map<String, String> cloudOfficeHeader = new HashMap<>();
        cloudOfficeHeader.put("Nd-CompanyOrgId", getNdOid());
        cloudOfficeHeader.put("Nd-UcUid", getNdUid());

        return cloudOfficeHeader;
    }

    /**
     * Same map as the no-argument overload plus an Authorization value that AuthRequestDelegate
     * computes from this exact method and URL, so the map is tied to one request.
     */
    public static Map<String, String> getCloudOfficeHeader(String mMethod, String mUrl) {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        Map<String, String> header = new HashMap<>();
        header.put("Nd-CompanyOrgId", getUcOid());
        header.put("Nd-UcUid", getUcUid());
        if (!TextUtils.isEmpty(getPersonId()))
            header.put("personId", getPersonId());
        if (!TextUtils.isEmpty(getComId()))
            header.put("Nd-CompanyId", getComId());
        AuthRequestDelegate rd = new AuthRequestDelegate(mMethod, mUrl);
        header.put("Authorization", rd.getAuthHeader());
        return header;
    }

    /**
     * Nd-key variant of the overload above, again adding an Authorization value built from the
     * given method and URL.
     */
    public static Map<String, String> getNdOfficeHeader(String mMethod, String mUrl) {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());

        Map<String, String> cloudOfficeHeader = new HashMap<>();
        cloudOfficeHeader.put("Nd-CompanyOrgId", getNdOid());
        cloudOfficeHeader.put("Nd-UcUid", getNdUid());
        AuthRequestDelegate rd = new AuthRequestDelegate(mMethod, mUrl);
        cloudOfficeHeader.put("Authorization", rd.getAuthHeader());
        return cloudOfficeHeader;
    }


    /**
     * Runs on the caller's thread; its only caller is the subscribe body of the Observable built
     * in getMyOrgList, which runs on Schedulers.io().
     */
    private static OrgListData getMyOrgList(String ucuid, String sItems) throws InterruptedException, HTTPException {
        return BzPost.GetMyOrgList(ucuid, sItems);
    }

    /**
     * When nothing is cached, this calls initUserInfo with no listener, which starts a background
     * fetch unless one is already marked, and meanwhile returns the current account's org id, for
     * example 123 becomes "123". Because the return sits in finally, any throwable from the try
     * block is discarded and the method always returns a string, "" on failure.
     */
    public static String getUcOid() {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        String oid = CloudOfficeRemember.getString("UcOid", "");
        try {
            if (TextUtils.isEmpty(oid)) {
                initUserInfo(AppFactory.instance().getApplicationContext(), null);
                CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                if (currentUser != null
                        && currentUser.getUserInfo() != null
                        && currentUser.getUserInfo().getOrganization() != null) {
                    oid = "" + currentUser.getUserInfo().getOrganization().getOrgId();
                }
            }
        } catch (Exception e) {
            oid = "";
            e.printStackTrace();

        } finally {
            return oid;
        }
    }

    public static void setUcOid(String personId) {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        CloudOfficeRemember.putString("UcOid", personId);
    }

    /**
     * A null list is stored as "", so after clearPersonInfo getOrgListData returns the same value
     * as when nothing was ever saved.
     */
    public static void setOrgListData(ArrayList<OrgItem> orgItems) {
        String orgListData = "";
        if (orgItems != null) {
            orgListData = JSONHelper.serialize(orgItems);
        }
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        CloudOfficeRemember.putString("orgListData", orgListData);
    }

    /**
     * Returns the raw JSON written by setOrgListData, or "" when none is stored.
     */
    public static String getOrgListData() {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        String orgListDataStr = CloudOfficeRemember.getString("orgListData", "");
        return orgListDataStr;
    }

    /**
     * Same lazy path as getUcOid: an empty cache triggers initUserInfo and falls back to the
     * current account's uid. The return in finally also discards exceptions other than
     * AccountException.
     */
    public static String getUcUid() {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        String uid = CloudOfficeRemember.getString("UcUid", "");
        try {
            if (TextUtils.isEmpty(uid)) {
                initUserInfo(AppFactory.instance().getApplicationContext(), null);
                CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                if (currentUser != null && currentUser.getUserInfo() != null) {
                    uid = "" + currentUser.getUserInfo().getUid();
                }
            }
        } catch (AccountException e) {
            uid = "";
            e.printStackTrace();
        } finally {
            return uid;
        }
    }

    public static void setUcUid(String personId) {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        CloudOfficeRemember.putString("UcUid", personId);
    }

    public static void setNdUid(String ndUid) {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        CloudOfficeRemember.putString("NdUcUid", ndUid);
    }

    /**
     * Falls back to the current account's uid when empty but, unlike getUcUid, never starts a
     * fetch and does not write the fallback back to storage.
     */
    public static String getNdUid() {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        String uid = CloudOfficeRemember.getString("NdUcUid", "");
        try {
            if (TextUtils.isEmpty(uid)) {
                CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                if (currentUser != null && currentUser.getUserInfo() != null) {
                    uid = "" + currentUser.getUserInfo().getUid();
                }
            }
        } catch (AccountException e) {
            uid = "";
            e.printStackTrace();
        } finally {
            return uid;
        }
    }

    public static void setNdOid(String ndOid) {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        CloudOfficeRemember.putString("NdUcOid", ndOid);
    }

    public static void setsMobile(String mobile) {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        CloudOfficeRemember.putString("sMobile", mobile);
    }

    /**
     * Written both from the org list's mobile number and from each applied PersonInfo, so the last
     * one applied wins.
     */
    public static String getsMobile() {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        String mobile = CloudOfficeRemember.getString("sMobile", "");
        return mobile;

    }

    /**
     * Org-id counterpart of getNdUid: account fallback only, no fetch, result not cached.
     */
    public static String getNdOid() {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        String oid = CloudOfficeRemember.getString("NdUcOid", "");

        try {
            if (TextUtils.isEmpty(oid)) {
                CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                if (currentUser != null && currentUser.getUserInfo() != null && currentUser.getUserInfo().getOrganization() != null) {
                    oid = "" + currentUser.getUserInfo().getOrganization().getOrgId();
                }
            }
        } catch (Exception e) {
            oid = "";
            e.printStackTrace();

        } finally {
            return oid;
        }
    }

    public static String getPersonName() {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        return CloudOfficeRemember.getString("PersonName", "");
    }

    public static void setPersonName(String personId) {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        CloudOfficeRemember.putString("PersonName", personId);
    }

    /**
     * An empty stored name falls back to the Nd-CompanyName property of a component configuration,
     * and to "" when that config is missing.
     */
    public static String getComName() {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        String comName = CloudOfficeRemember.getString("ComName", "");
        if (TextUtils.isEmpty(comName)) {
            IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.social.ERP");
            if (configBean != null)
                comName = configBean.getProperty("Nd-CompanyName", "");
        }
        return comName;
    }

    public static void setComName(String personId) {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        CloudOfficeRemember.putString("ComName", personId);
    }

    public static String getDeptId() {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        return CloudOfficeRemember.getString("DeptId", "");
    }

    public static void setDeptId(String personId) {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        CloudOfficeRemember.putString("DeptId", personId);
    }

    public static String getDeptName() {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        return CloudOfficeRemember.getString("DeptName", "");
    }

    public static void setDeptName(String personId) {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        CloudOfficeRemember.putString("DeptName", personId);
    }

    public static String getPersonId() {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        return CloudOfficeRemember.getString("PersonId", "");
    }

    public static void setPersonId(String personId) {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        CloudOfficeRemember.putString("PersonId", personId);
    }

    public static String getComId() {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        return CloudOfficeRemember.getString("ComId", "");
    }

    public static void setComId(String personId) {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        CloudOfficeRemember.putString("ComId", personId);
    }

    /**
     * Defaults to false when never written; clearPersonInfo also resets it to false.
     */
    public static boolean isIsAdmin() {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        return CloudOfficeRemember.getBoolean("IsAdmin", false);
    }

    public static void setIsAdmin(boolean IsAdmin) {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        CloudOfficeRemember.putBoolean("IsAdmin", IsAdmin);
    }

    public static String getDeptRules() {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        return CloudOfficeRemember.getString("DeptRules", "");
    }

    public static void setDeptRules(String deptRules) {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        CloudOfficeRemember.putString("DeptRules", deptRules);
    }


    /**
     * Builds the comma-separated id list sent with the org-list request: passport id first when
     * non-zero, then the login uid, then every associated user. Example: passport 0, uid 5,
     * associates [7, 9] gives "5,7,9"; passport 3 gives "3,5,7,9". The uid is always appended, so
     * the trailing comma is always there to strip.
     */
    private static String getSItems(CurrentUser currentUser, User useInfo) {

        String items = "";
        List<Long> associateUid = currentUser.getAssociateUsers();

        if (currentUser.getPassportId() == 0) {//登录的license,只用登录的UCid
            items = items + useInfo.getUid() + ",";
        } else {                                    //登录的passport,加上passportID

            items = items + currentUser.getPassportId() + "," + useInfo.getUid() + ",";
        }
        if (associateUid != null) {
            for (int i = 0; i < associateUid.size(); i++) {
                items = items + associateUid.get(i) + ",";
            }
        }
        if (items.length() > 0)
            items = items.substring(0, items.length() - 1);
        return items;
    }

    /**
     * Synchronized so two concurrent callers cannot both see "not fetched" and start two fetches.
     * Returns true only when the persisted flag is set and a subject exists; otherwise it creates
     * a fresh subject, marks the flag and returns false, telling the caller to start getOrgList.
     * After a process restart the flag may still be true while subject is null, which forces a new
     * fetch.
     */
    static synchronized boolean checkIsGetPersonInfo() {
        boolean isGetOrgData = true;
        if (!isGetOrgData() || subject == null) {
            // Capacity 1 keeps only the latest result, so a listener added after the fetch
            // finished still receives it immediately on subscribe.
            subject = ReplaySubject.create(1);
            Log.d("Chenguanxi", "reCreate");
            setIsGetOrgData(true);
            Log.d("Chenguangxi", "设置已初始化");
            isGetOrgData = false;
        }
        return isGetOrgData;
    }


    /**
     * Persisted flag meaning a fetch has been started or finished for this login; reset on errors,
     * null results and clearPersonInfo.
     */
    private static boolean isGetOrgData() {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());

        return CloudOfficeRemember.getBoolean("isGetOrgData", false);
    }

    private static void setIsGetOrgData(boolean isGetOrgData) {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        CloudOfficeRemember.putBoolean("isGetOrgData", isGetOrgData);
    }

    /**
     * Shared between getOrgList, which emits into it, and addListener, which subscribes to it.
     * Reassigning it does not move existing subscriptions, so listeners attached earlier never see
     * results of a later fetch.
     */
    private static ReplaySubject<Boolean> subject;

    /**
     * Starts a fetch only when checkIsGetPersonInfo reports none marked, then always attaches the
     * listener. The fetch is started before the listener subscribes, and the replay buffer ensures
     * the listener still gets the result. Unsubscribing the returned Subscription detaches the
     * listener.
     */
    public static Subscription initUserInfo(Context context, OnUserExternalInfoGetListener onUserInfoRegetListener) {
        Log.e("Chenguangxi", Log.getStackTraceString(new Throwable()));
        Subscription subscription;
        if (!checkIsGetPersonInfo()) {

            // The application context is passed because getOrgList's subscriber keeps it until the
            // network result arrives.
            getOrgList(context.getApplicationContext());
            subscription = addListener(onUserInfoRegetListener);
        } else {
            subscription = addListener(onUserInfoRegetListener);
        }
        return subscription;
    }

    /**
     * The environment type is set from the app configuration before the fetch begins. Results are
     * handled on the main thread: an error or null result resets the fetch flag and emits false,
     * so the next initUserInfo retries.
     */
    private static void getOrgList(final Context context) {
        EnvConfig.setCurEnvType(AppFactory.instance().getConfigManager().getEnvironment());
        getMyOrgList(context).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<OrgListData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        setIsGetOrgData(false);
                        Log.d("Chenguangxi", "异常设置未初始化" + e.getMessage() + e.getLocalizedMessage());
                        e.printStackTrace();
                        subject.onNext(false);
                    }

                    @Override
                    public void onNext(OrgListData obj) {
                        if (obj != null) {
                            boolean success = true;
                            OrgData orgData = obj.getOrgData();
                            // Only a list with exactly one org is checked. Example: its ucuid is
                            // 42 and the local uid is "17"; "42" differs, so no value is emitted
                            // and an account switch to uid 42 is requested instead.
                            if (orgData != null && orgData.getData() != null && orgData.getData().size() == 1) {
                                String ucuid = "" + orgData.getData().get(0).getUcuid();
                                // UcLocalUid is the login uid stamped on the result inside
                                // getMyOrgList.
                                if (!obj.getUcLocalUid().equals(ucuid)) {
                                    success = false;
                                    // sendUCReLoginMsg clears the profile, which resets the fetch
                                    // flag, so the next initUserInfo after the switch starts a new
                                    // fetch.
                                    sendUCReLoginMsg(ucuid, context);
                                }
                            }
                            if (success)
                                subject.onNext(true);
                            Log.d("Chenguanxi", "subject onNext");
                        } else {
                            // A null result comes from getMyOrgList when there is no current user
                            // or the org-list call returned nothing.
                            setIsGetOrgData(false);
                            Log.d("Chenguangxi", "异常设置未初始化");
                            subject.onNext(false);
                        }
                    }
                });
    }

    /**
     * Always replaces the subject and fetches, ignoring the persisted flag and not setting it, so
     * a later initUserInfo may start another fetch.
     */
    public static Subscription reSetUserInfo(Context context, OnUserExternalInfoGetListener onUserInfoRegetListener) {
        subject = ReplaySubject.create(1);
        Log.d("Chenguanxi", "reCreate");
        getOrgList(context);
        Subscription subscription = addListener(onUserInfoRegetListener);

        return subscription;
    }

    @Deprecated
    public static void reInitUserInfo(Context context, OnUserExternalInfoGetListener onUserInfoRegetListener, boolean isLogin) {
        if (!checkIsGetPersonInfo()) {

            getOrgList(context);
            addListener(onUserInfoRegetListener);
        } else {
            addListener(onUserInfoRegetListener);
        }
    }


    /**
     * Returns null when no org has been selected or the selection was cleared to "".
     */
    public static OrgItem getSelOrg() {
        OrgItem orgItem = null;
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        String orn = CloudOfficeRemember.getString("selOrg", "");
        if (!TextUtils.isEmpty(orn))
            orgItem = (OrgItem) JSONHelper.deserialize(OrgItem.class, orn);
        return orgItem;
    }


    /**
     * Runs on subscribe, and getOrgList subscribes it on Schedulers.io(). Account uid and org id
     * are stored under both UC and Nd keys before the request, then overwritten by the server's
     * PersonInfo. Emits null when there is no current user, and routes any exception to onError.
     */
    private static Observable<OrgListData> getMyOrgList(final Context context) {
        return Observable.create(
                new Observable.OnSubscribe<OrgListData>() {
                    @Override
                    public void call(Subscriber<? super OrgListData> subscriber) {
                        try {
                            OrgListData orgListData = null;
                            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                            if (currentUser != null) {
                                User useInfo = currentUser.getUserInfo();
                                setUcUid("" + useInfo.getUid());
                                setNdUid("" + useInfo.getUid());
                                Organization organization = useInfo.getOrganization();
                                if (organization != null) {
                                    setUcOid("" + organization.getOrgId());
                                    setNdOid("" + organization.getOrgId());
                                }

                                if (useInfo != null) {
                                    // The uid is sent both alone and as part of the id list built
                                    // by getSItems.
                                    orgListData = getMyOrgList("" + useInfo.getUid(), getSItems(currentUser, useInfo));
                                    if (orgListData != null) {
                                        orgListData.setUcLocalUid("" + useInfo.getUid());
                                        OrgData orgData = orgListData.getOrgData();
                                        if (orgData != null) {
                                            setOrgListData(orgData.getData());
                                            setsMobile(orgData.getMNo());
                                            if(orgData.getPersonInfo()!=null)
                                                Log.d("Chenguangxi",orgData.getPersonInfo().getComName() + Log.getStackTraceString(new Throwable()));
                                            // A null PersonInfo is ignored by setPersonInfo,
                                            // leaving the account-derived values written above.
                                            setPersonInfo(orgData.getPersonInfo());
                                            // A previously selected org is reapplied only if it is
                                            // still in the returned list, so its rule outlasts a
                                            // profile refresh.
                                            if (orgData.getData() != null && orgData.getData().size() > 0) {
                                                OrgItem selOrg = getSelOrg();
                                                if (selOrg != null) {
                                                    boolean isMyOrg = false;
                                                    for (int i = 0; i < orgData.getData().size(); i++) {

                                                        // A match needs both the same ucuid and the same org
                                                        // id, so the same org under another account does not
                                                        // count.
                                                        if ((orgData.getData().get(i).getUcuid()) - (selOrg.getUcuid()) == 0
                                                                && orgData.getData().get(i).getOrgId().equals(selOrg.getOrgId())) {
                                                            isMyOrg = true;
                                                            break;
                                                        }
                                                    }
                                                    if (isMyOrg) {
                                                        if(selOrg.getUserRule()!=null)
                                                            Log.d("Chenguangxi", "myOrg:" + selOrg.getUserRule().getComName() + Log.getStackTraceString(new Throwable()));
                                                        // Applied after the general PersonInfo, so the
                                                        // selected org's rule overrides it.
                                                        setPersonInfo(selOrg.getUserRule());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            subscriber.onNext(orgListData);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                            subscriber.onCompleted();
                        }
                    }
                });
    }

    /**
     * Requires subject to be non-null, which each caller ensures by calling checkIsGetPersonInfo
     * or assigning it first. Callbacks run on the main thread; subject only ever receives onNext
     * in this class, so onError and onCompleted are empty.
     */
    private static Subscription addListener(OnUserExternalInfoGetListener onUserInfoRegetListener) {
        Subscription subscription = subject.asObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean success) {
                Log.d("Chenguanxi", "listener callback");
                if (onUserInfoRegetListener != null) {
                    onUserInfoRegetListener.onUidAndOidGetted(success);
                    onUserInfoRegetListener.onUserExternalInfoGetted(success);
                }
            }
        });
        Logger.d("Chenguanxi", "addListener");
        return subscription;
    }

    /**
     * The relogin flag is set before clearPersonInfo because that cleanup reads it, on an io
     * thread, to decide whether to keep the selected org. Long.parseLong throws on a non-numeric
     * id; both callers pass a number concatenated to a string.
     */
    private static void sendUCReLoginMsg(String ucid, Context context) {
        setIsRelogin(true);
        MapScriptable mp = new MapScriptable();
        mp.put("uid", Long.parseLong(ucid));
        clearPersonInfo();
        AppFactory.instance().triggerEvent(context, "uc_set_current_user", mp);

    }

    /**
     * A null argument changes nothing. UcUid and UcOid are overwritten here too, so header ids
     * follow the server profile once it is applied.
     */
    private static void setPersonInfo(PersonInfo obj) {
        if (obj != null) {
            setUcUid(obj.getUcUid());
            setUcOid(obj.getUcOid());
            setPersonId(obj.getPersonId());
            setComId(obj.getComId());
            setDeptId(obj.getDeptId());
            setPersonName(obj.getPersonName());
            setComName(obj.getComName());
            setDeptName(obj.getDeptName());
            setIsAdmin(obj.isAdmin());
            setDeptRules(obj.getDeptRules());
            setsMobile(obj.getMNo());
        }
    }


    /**
     * On an io thread the org is persisted and its user rule applied; then on the main thread an
     * account switch to the org's ucuid is requested. The org is saved before the switch so
     * clearPersonInfo, seeing the relogin flag, keeps it and the next getMyOrgList can reapply it.
     * A null org emits nothing and triggers no switch.
     */
    public static void setSelOrg(final OrgItem orgItem, final Context context) {
        Observable.create(
                new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        if (orgItem != null) {
                            CloudOfficeRemember.putString("selOrg", JSONHelper.serialize(orgItem));
                            if(orgItem.getUserRule()!=null)
                                Log.d("Chenguangxi", "selOrg:" + orgItem.getUserRule().getComName() + Log.getStackTraceString(new Throwable()));

                            setPersonInfo(orgItem.getUserRule());
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }
                    }
                }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        String ucuid = "" + orgItem.getUcuid();
                        sendUCReLoginMsg(ucuid, context);
                    }
                });


    }

    private static boolean isRelogin() {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        return CloudOfficeRemember.getBoolean("isRelogin", false);
    }


    public static void setIsRelogin(boolean isRelogin) {
        if (!CloudOfficeRemember.isInit())
            CloudOfficeRemember.init(AppFactory.instance().getApplicationContext());
        CloudOfficeRemember.putBoolean("isRelogin", isRelogin);
    }

    /**
     * Runs on an io thread and returns before the reset finishes. The UcUid and UcOid keys are not
     * blanked here; the next getMyOrgList overwrites them.
     */
    public static void clearPersonInfo() {
        Observable.create(
                new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        setPersonId("");
                        setComId("");
                        setDeptId("");
                        setPersonName("");
                        setComName("");
                        setDeptName("");
                        setIsAdmin(false);
                        setDeptRules("");
                        setNdUid("");
                        setNdOid("");
                        setsMobile("");
                        setOrgListData(null);
                        // The selection survives only a relogin started by sendUCReLoginMsg;
                        // otherwise it is dropped with the rest of the profile.
                        if (!isRelogin()) {
                            CloudOfficeRemember.putString("selOrg", "");
                        }
                        // With the flag reset, the next checkIsGetPersonInfo returns false and a
                        // new fetch starts.
                        setIsGetOrgData(false);
                        Log.d("Chenguangxi", "登出清空");
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });

    }

    public static void destrorySubscriptions() {
        Log.d("Chenguanxi", "clear");
    }

    /**
     * String.replace substitutes every "{personId}" placeholder in BzPost.headerBaseUrl with the
     * argument.
     */
    public static String getHeadUrlByPersonId(String lineHeader) {
        return BzPost.headerBaseUrl.replace("{personId}", lineHeader);
    }


    /**
     * Built once on first use and then shared; later calls with a different resource id still get
     * the options built with the first id.
     */
    private static DisplayImageOptions imgLoaderOptions;

    public static DisplayImageOptions getImgLoaderOptions(int loadDefaultPicResId) {
        if (imgLoaderOptions == null)
            initImageLoaderOptions(loadDefaultPicResId);
        return imgLoaderOptions;
    }

    /**
     * The same drawable is used for empty URIs, failed loads and the loading placeholder, and
     * images are cached both in memory and on disk.
     */
    private static void initImageLoaderOptions(int loadDefaultPicResId) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(loadDefaultPicResId)
                .showImageOnFail(loadDefaultPicResId)
                .showImageOnLoading(loadDefaultPicResId)
                .showThumbImage(true)
                .cacheInMemory(true)
                .cacheOnDisk(true);

        imgLoaderOptions = builder.build();
    }


}
