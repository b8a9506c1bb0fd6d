package com.nd.hy.elearnig.certificate.sdk.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The table adapter of CertificateDetailVo, as DBFlow's processor generates it.
 */
public final class CertificateDetailVo_Adapter extends ModelAdapter<CertificateDetailVo> {

  public CertificateDetailVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CertificateDetailVo> getModelClass() {
    return CertificateDetailVo.class;
  }

  @Override
  public final String getTableName() {
    return "certificate_detail_vo";
  }

  @Override
  public final String getCreationQuery() {
    // The column names must match the @Column names and CertificateDetailVo_Table. IF NOT EXISTS
    // leaves an existing table, and its rows, as they are.
    return "CREATE TABLE IF NOT EXISTS `certificate_detail_vo`(`certificate_id` TEXT, `user_id` TEXT, `name` TEXT, `type_name` TEXT, `status` INTEGER, PRIMARY KEY(`certificate_id`))";
  }

  @Override
  public final CertificateDetailVo newInstance() {
    return new CertificateDetailVo();
  }

  @Override
  public final void bindToContentValues(ContentValues values, CertificateDetailVo model) {
    values.put("certificate_id", model.certificateId);
    values.put("user_id", model.userId);
    values.put("name", model.name);
    values.put("type_name", model.typeName);
    // status is an int and is always written; it is never null.
    values.put("status", model.status);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, CertificateDetailVo model) {
    model.certificateId = getString(cursor, "certificate_id");
    model.userId = getString(cursor, "user_id");
    model.name = getString(cursor, "name");
    model.typeName = getString(cursor, "type_name");
    // A null status column gives 0 here, as an absent JSON field does.
    model.status = getInt(cursor, "status");
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CertificateDetailVo model) {
    // Rows are identified by certificate_id alone, so updates, deletes and existence checks ignore
    // user_id.
    return ConditionGroup.clause()
        .and(CertificateDetailVo_Table.certificateId.eq(model.certificateId));
  }
}
