/*
 * Keeps the component's stored version string in the donate_data_sp preferences file through one
 * lazily created instance.
 */
package com.nd.sdp.donate.model.db;

import android.content.Context;

public class DonateCommonSp extends SharedPrefBase {

    private static final String PREFS_FILE = "donate_data_sp";
    private static final String VERSION = "donate_version";

    private static DonateCommonSp instance;

    /**
     * The first caller's context builds the instance; contexts passed later are ignored.
     */
    public static DonateCommonSp getInstance(Context context) {
        if (instance == null) {
            instance = new DonateCommonSp(context);
        }

        return instance;
    }

    private DonateCommonSp(Context context) {
        super(context, PREFS_FILE);
    }

    public String getVersion() {
        // Returns an empty string when no version has been saved yet.
        return instance.getString(VERSION, "");
    }

    public void setVersion(String value) {
        instance.putString(VERSION, value);
    }
}
