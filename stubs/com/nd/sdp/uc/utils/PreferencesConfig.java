// Stand-in for the UC component SDK's PreferencesConfig (outside code): what the login page keeps
// between runs (the last account and user id, the chosen organisation), in shared preferences.
package com.nd.sdp.uc.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesConfig {
    private final SharedPreferences prefs;

    private PreferencesConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("uc_component", Context.MODE_PRIVATE);
    }

    public static PreferencesConfig getInstance(Context context) {
        return new PreferencesConfig(context);
    }

    public String getAccount(String defaultValue) {
        return prefs.getString("account", defaultValue);
    }

    public void setAccount(String account) {
        prefs.edit().putString("account", account).apply();
    }

    public long getUId() {
        return prefs.getLong("uid", 0);
    }

    public void setUId(long uid) {
        prefs.edit().putLong("uid", uid).apply();
    }

    public boolean isAutoLogin(boolean defaultValue) {
        return prefs.getBoolean("auto_login", defaultValue);
    }

    public boolean getLastAgreementCheckState() {
        return prefs.getBoolean("agreement_checked", false);
    }

    public String getVOrgName() {
        return prefs.getString("v_org_name", "");
    }

    public String getChooseOrgName() {
        return prefs.getString("choose_org_name", "");
    }

    public void setChooseOrgName(String name) {
        prefs.edit().putString("choose_org_name", name).apply();
    }

    public String getChooseOrgFullName() {
        return prefs.getString("choose_org_full_name", "");
    }

    public void setChooseOrgFullName(String name) {
        prefs.edit().putString("choose_org_full_name", name).apply();
    }
}
