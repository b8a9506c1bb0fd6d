/*
 * Persists two strings, a setting payload and a cr value, in a private SharedPreferences file held
 * by a process-wide singleton. init must run before any save or load, because getPrefs returns
 * null until init has set initialized.
 */
package com.nd.module_redenvelope.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.module_redenvelope.sdk.http.RedEnvelopeConfig;

public final class RedEnvelopeSettingStore {

	private static RedEnvelopeSettingStore instance;
	final String settingKey = "red_envelope_setting";
	final String crKey = "red_envelope_cr";

	private RedEnvelopeSettingStore() {
	}

	public static final synchronized RedEnvelopeSettingStore getInstance() {
		if (instance == null) {
			instance = new RedEnvelopeSettingStore();
		}
		return instance;
	}

	private SharedPreferences prefs;
	private boolean initialized;

	private SharedPreferences getPrefs() {
		return !initialized ? null : prefs;
	}

	public void init(Context context, String name) {
		// The file name joins name, the base URL's hashCode and "_sp", so name "im" gives
		// "im_<hash>_sp" and a different base URL reads a separate, initially empty file.
		prefs =
				context.getSharedPreferences(name + "_" + RedEnvelopeConfig.INSTANCE.getBaseUrl().hashCode() + "_sp",
						Context.MODE_PRIVATE);
		initialized = true;
	}

	public void saveSetting(String setting) {
		// Null or empty input is skipped, keeping the previously stored value; commit writes
		// synchronously.
		if (!TextUtils.isEmpty(setting)) {
			getPrefs().edit().putString(settingKey, setting).commit();
		}
	}

	public String loadSetting() {
		// Returns "" when nothing has been saved yet.
		return getPrefs().getString(settingKey, "");
	}

	public void saveCr(String cr) {
		if (!TextUtils.isEmpty(cr)) {
			getPrefs().edit().putString(crKey, cr).commit();
		}
	}

	public String loadCr() {
		String cr = getPrefs().getString(crKey, "");

		return cr;
	}

}
