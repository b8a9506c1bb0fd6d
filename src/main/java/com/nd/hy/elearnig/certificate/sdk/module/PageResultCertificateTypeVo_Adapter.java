package com.nd.hy.elearnig.certificate.sdk.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The table adapter of PageResultCertificateTypeVo, as DBFlow's processor generates it.
 */
public final class PageResultCertificateTypeVo_Adapter extends ModelAdapter<PageResultCertificateTypeVo> {

  public PageResultCertificateTypeVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PageResultCertificateTypeVo> getModelClass() {
    return PageResultCertificateTypeVo.class;
  }

  @Override
  public final String getTableName() {
    return "page_result_certificate_type_vo";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table and its rows as they are. Column names must match the
    // model's @Column names.
    return "CREATE TABLE IF NOT EXISTS `page_result_certificate_type_vo`(`cache_key` TEXT, `total` INTEGER, `items` TEXT, PRIMARY KEY(`cache_key`))";
  }

  @Override
  public final PageResultCertificateTypeVo newInstance() {
    return new PageResultCertificateTypeVo();
  }

  @Override
  public final void bindToContentValues(ContentValues values, PageResultCertificateTypeVo model) {
    values.put("cache_key", model.cacheKey);
    // total is an int and always written; items may be null.
    values.put("total", model.total);
    values.put("items", model.items);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PageResultCertificateTypeVo model) {
    model.cacheKey = getString(cursor, "cache_key");
    // A null total column gives 0 here.
    model.total = getInt(cursor, "total");
    model.items = getString(cursor, "items");
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PageResultCertificateTypeVo model) {
    // Rows are identified by cache_key alone, so saving a page with an existing key updates that
    // row instead of adding one.
    return ConditionGroup.clause()
        .and(PageResultCertificateTypeVo_Table.cacheKey.eq(model.cacheKey));
  }
}
