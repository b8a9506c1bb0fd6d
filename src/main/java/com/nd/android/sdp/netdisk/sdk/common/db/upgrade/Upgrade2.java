/*
 * Migrates table_transmit to schema version 2. It adds the id and parent_id columns, both
 * defaulting to -1, and deletes the rows whose type is 1.
 */
package com.nd.android.sdp.netdisk.sdk.common.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class Upgrade2 extends Upgrader {
	public Upgrade2() {
		super(2);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void upgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
		// Errors are logged here and not rethrown, so onUpgrade never sees them. If the first
		// ALTER fails, the remaining statements are skipped.
		try {
			Log.i("SqlUpgrader2", "upgrade from " + oldVersion + " to " + newVersion + " begin !!");
			db.execSQL("ALTER TABLE table_transmit ADD COLUMN id BIGINT DEFAULT -1");
			db.execSQL("ALTER TABLE table_transmit ADD COLUMN parent_id BIGINT DEFAULT -1");
			db.execSQL("DELETE FROM table_transmit WHERE type=1");
			Log.i("SqlUpgrader2", "upgrade from " + oldVersion + " to " + newVersion + " end !!");
		}catch(Exception e){
			Log.e("SqlUpgrader2", "upgrade from " + oldVersion + " to " + newVersion + " error !!", e);
		}
	}
}
