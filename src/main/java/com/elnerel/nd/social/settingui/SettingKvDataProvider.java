/*
 * Key-value provider that writes and reads switch status strings through SwitchStatusStore,
 * scoping each key to the current user by appending the uid to the identifier. Only single-entry
 * updates and string reads do anything; the bulk update is empty, and the numeric getters and the
 * filter return null.
 */
package com.elnerel.nd.social.settingui;

import android.text.TextUtils;

import com.nd.setting.utils.SwitchStatusStore;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.List;
import java.util.Map;

/**
 * 设置项数据
 */
public class SettingKvDataProvider extends KvDataProviderBase {

    public SettingKvDataProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void upDate(Map<String, String> data) {
    }

    @Override
    public void upDate(String identifier, String value) {
        // Empty identifiers are ignored. Otherwise identifier "foo" for uid 123 is stored under
        // "foo123"; getString builds the same key, so a value is found only while the same uid is
        // current.
        if (!TextUtils.isEmpty(identifier)) {
            SwitchStatusStore.putString(AppFactory.instance().getIApfApplication().getApplicationContext(), identifier + AppFactory.instance().getUid(), value);
        }
    }

    @Override
    public List<String> getProviderFilter() {
        return null;
    }

    @Override
    public String getProviderName() {
        return "com.nd.social.appsetting.GetCommonSwitchStatus";
    }

    @Override
    public Float getFloat(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(String value) {
        // Returns null for an empty key, and also when nothing is stored under key plus uid, since
        // null is the default passed to the store.
        if (!TextUtils.isEmpty(value))
            return SwitchStatusStore.getString(AppFactory.instance().getIApfApplication().getApplicationContext(), value + AppFactory.instance().getUid(), null);
        return null;
    }

    @Override
    public Integer getInt(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String s) throws NumberFormatException {
        return null;
    }
}
