// Stand-in for the smiley SDK's InstalledEmotionTable (outside code): column names of the
// installed-package table t_Installed_emotion in the smiley database (see SmileyManager).
package com.nd.module_emotion.smiley.sdk.manager.db.tables;

public final class InstalledEmotionTable {
    public static final String TABLE_NAME = "t_Installed_emotion";
    public static final String PKG_ID = "pkg_id";
    public static final String CATEGORY_ID = "category_id";
    public static final String VERSION = "version";
    public static final String PATH = "path";

    private InstalledEmotionTable() {
    }
}
