/*
 * Eagerly created singleton that holds the configuration key name ALARM_CONFIG_API_BASE_URL_API.
 */
package com.nd.android.im.tmalarm.ui.domainModel;

public class TmAlarmConfig {
    private static TmAlarmConfig ourInstance = new TmAlarmConfig();

    public static TmAlarmConfig getInstance() {
        return ourInstance;
    }

    private TmAlarmConfig() {
    }

    /**
     * The constant is static, so callers can read it without getInstance().
     */
    public static final String ALARM_CONFIG_API_BASE_URL_API = "ALARM_CONFIG_API_BASE_URL_API";
}
