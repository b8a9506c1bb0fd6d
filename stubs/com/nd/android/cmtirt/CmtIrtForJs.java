// Stand-in for the comment/interaction SDK's CmtIrtForJs (outside code): the object that web pages'
// JavaScript reach as "social.interaction"; making it hands the host's configuration (current
// user, interaction service address) to the SDK.
package com.nd.android.cmtirt;

public class CmtIrtForJs {
    public CmtIrtForJs(ICmtIrtConfigInterface config) {
        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(config);
    }
}
