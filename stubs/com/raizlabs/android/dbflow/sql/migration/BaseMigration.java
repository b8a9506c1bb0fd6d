// Stand-in for the DBFlow library's BaseMigration (outside code): a migration with nothing to do
// before or after its migrate step.
package com.raizlabs.android.dbflow.sql.migration;

public abstract class BaseMigration implements Migration {

    @Override
    public void onPreMigrate() {
    }

    @Override
    public void onPostMigrate() {
    }
}
