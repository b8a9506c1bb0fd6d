// Stand-in for the setting module's SettingPageHelper (outside code): holds the setting
// component's config for its pages.
package com.nd.setting.module.setting.helper;

import com.nd.setting.guide.ComponentConfig;

public enum SettingPageHelper {
    INSTANCE;

    private ComponentConfig mConfig;

    public void init(ComponentConfig config) {
        mConfig = config;
    }
}
