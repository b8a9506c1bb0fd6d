/*
 * Static entry points that GroupAdLoopDao uses to open the shared database held by
 * GroupAdDbManager and to release it after each operation.
 */
package com.nd.module_groupad.sdk.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_groupad.ui.cache.GroupAdDbManager;

public abstract class GroupAdDbAccess {
    public static SQLiteDatabase getDatabase(Context context) {
        return GroupAdDbManager.getInstance().openDatabase(context);
    }

    public static void release() {
        GroupAdDbManager.getInstance().closeDatabase();
    }
}
