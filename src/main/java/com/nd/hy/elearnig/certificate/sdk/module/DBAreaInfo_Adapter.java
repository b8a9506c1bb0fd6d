package com.nd.hy.elearnig.certificate.sdk.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The table adapter of DBAreaInfo, as DBFlow's processor generates it.
 */
public final class DBAreaInfo_Adapter extends ModelAdapter<DBAreaInfo> {

  public DBAreaInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DBAreaInfo> getModelClass() {
    return DBAreaInfo.class;
  }

  @Override
  public final String getTableName() {
    return "DBAreaInfo";
  }

  @Override
  public final String getCreationQuery() {
    // The table name keeps the class's spelling, unlike the snake_case tables next to it. The
    // adapter, model and creation query must agree.
    return "CREATE TABLE IF NOT EXISTS `DBAreaInfo`(`area_id` TEXT, `parent_id` TEXT, `name` TEXT, PRIMARY KEY(`area_id`))";
  }

  @Override
  public final DBAreaInfo newInstance() {
    return new DBAreaInfo();
  }

  @Override
  public final void bindToContentValues(ContentValues values, DBAreaInfo model) {
    // All three columns are text and may be written as null.
    values.put("area_id", model.areaId);
    values.put("parent_id", model.parentId);
    values.put("name", model.name);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, DBAreaInfo model) {
    model.areaId = getString(cursor, "area_id");
    model.parentId = getString(cursor, "parent_id");
    model.name = getString(cursor, "name");
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(DBAreaInfo model) {
    // Rows are identified by area_id alone, so an area saved again overwrites its row.
    return ConditionGroup.clause()
        .and(DBAreaInfo_Table.areaId.eq(model.areaId));
  }
}
