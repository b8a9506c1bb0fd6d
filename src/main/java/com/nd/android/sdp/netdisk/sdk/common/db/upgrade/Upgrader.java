package com.nd.android.sdp.netdisk.sdk.common.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * One step of the net-disk database upgrade: it runs when the stored version is older than
 * {@link #version}.
 */
public abstract class Upgrader {

    public final int version;

    protected Upgrader(int version) {
        this.version = version;
    }

    /**
     * Gets both versions, so a step can tell how far the stored database is behind.
     */
    public abstract void upgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion);
}
