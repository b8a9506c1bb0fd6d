// Stand-in for the UC component SDK's UcComponentUtils (outside code): what the sign-in pages share:
// the login page's config, the work after a sign-in (the core's login events, then the page that
// the config names), the register extras, error texts and analytics.
package com.nd.sdp.uc.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.thirdLogin.IThirdPlatformAuthFactory;
import com.nd.uc.thirdLogin.ThirdLoginManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UcComponentUtils {
    private static final String COMPONENT_ID = "com.nd.sdp.uc_component";
    private static final String LOGIN_PAGE = "cmp://com.nd.sdp.uc_component/login";

    private UcComponentUtils() {
    }

    /** The login page's properties (an empty set when the pages config has none). */
    public static IConfigBean getLoginPageConfig() {
        IConfigBean bean = AppFactory.instance().getConfigManager().getPageConfigBean(LOGIN_PAGE);
        return bean != null ? bean : new ConfigManager.ConfigBean(LOGIN_PAGE, null);
    }

    public static String getCaptchaAppId() {
        IConfigBean bean = AppFactory.instance().getConfigManager().getComponentConfigBean(COMPONENT_ID);
        return bean == null ? "" : bean.getProperty("captcha_app_id", "");
    }

    /** Whether the app's accounts are on the new UC (its service config names the new UC). */
    public static boolean isSdpMigrated() {
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID);
        return bean != null && !TextUtils.isEmpty(bean.getProperty("UCNewVersionBaseUrl", ""));
    }

    /** Reports that the page is shown. */
    public static void useDataAnalytics(Activity activity) {
        MapScriptable<String, Object> table = new MapScriptable<>();
        table.put("operate_name", "onPageStart");
        table.put("operate_param", activity.getClass().getSimpleName());
        AppFactory.instance().triggerEvent(activity, "appfactory_data_analytics_event", table);
    }

    public static void sentDataAnalyticsEvent(Context context, String eventId, Map<String, Object> values) {
        MapScriptable<String, Object> table = new MapScriptable<>();
        table.put("operate_name", values == null ? "onevent" : "oneventvalue");
        table.put("operate_param", eventId);
        if (values != null) {
            table.put("operate_param_map", values);
        }
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", table);
    }

    /**
     * After a sign-in: the core and the components learn the user (the login events), the page
     * that the config names for a signed-in user opens, then the listener is told.
     */
    public static void afterLogin(Context context, OnAfterLoginListener listener) {
        long uid = UCManager.getInstance().getCurrentUserId();
        AppFactory.instance().setUid(uid);
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("uid", uid);
        AppFactory.instance().triggerEvent(context, "KEY_ADAPTER_LONIN_EVENT", param);
        AppFactory.instance().triggerEvent(context, "uc_on_login_success", param);
        String page = getLoginPageConfig().getProperty("login_success_page", "");
        if (!TextUtils.isEmpty(page)) {
            AppFactory.instance().goPage(context, page);
        }
        listener.onAfterLogin(context);
    }

    /** Keeps the account signed in with (null for a third-party sign-in) and its user id. */
    public static void setLoginInfo(String loginName) {
        PreferencesConfig prefs = PreferencesConfig.getInstance(AppFactory.instance().getApplicationContext());
        if (loginName != null) {
            prefs.setAccount(loginName);
        }
        prefs.setUId(UCManager.getInstance().getCurrentUserId());
    }

    public static List<IThirdPlatformAuthFactory> getThirdPlatformAuthFactorys() {
        return ThirdLoginManager.getInstance().getThirdPlatformAuthFactorys();
    }

    /** The organisation that a new account joins: the org, else the virtual org, and its node. */
    public static Map<String, String> getRegisterExtraMap(String vOrg, String org, long orgNodeId) {
        Map<String, String> extra = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(org)) {
            extra.put("org_name", org);
        } else if (!TextUtils.isEmpty(vOrg)) {
            extra.put("vorg_name", vOrg);
        }
        if (orgNodeId >= 0) {
            extra.put("node_id", String.valueOf(orgNodeId));
        }
        return extra;
    }

    public static String getRegisterExtraInfo(String vOrg, String org, long orgNodeId) {
        return new JSONObject(getRegisterExtraMap(vOrg, org, orgNodeId)).toString();
    }

    /** The text for a UC error: its known code's text, else the service's message. */
    public static String getErrorMessage(Context context, ResourceException e) {
        int id = UcErrorCodeUtil.getMessageId(e, 0);
        if (id != 0) {
            return context.getString(id);
        }
        if (e.getExtraErrorInfo() != null && !TextUtils.isEmpty(e.getExtraErrorInfo().getMessage())) {
            return e.getExtraErrorInfo().getMessage();
        }
        return context.getString(R.string.uc_component_login_fail_chs);
    }

    /** The identities of the signed-in user: one for the organisation it belongs to. */
    public static List<OrgNode> getNodeItems() {
        List<OrgNode> nodes = new ArrayList<>();
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        if (user != null && user.getUser().getOrganization() != null) {
            nodes.add(new OrgNode());
        }
        return nodes;
    }

    public static boolean JudgeNetWorkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The tip with its last tailLength characters (the number it names) in the highlight colour. */
    public static CharSequence processTip(Context context, String tip, int tailLength) {
        SpannableString text = new SpannableString(tip);
        text.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                R.color.skin_uc_component_input_msg_code_get_msg_code_text_color)),
                Math.max(0, tip.length() - tailLength), tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
