package com.nd.hy.elearnig.certificate.sdk.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The table adapter of PageResultCertificateVo, as DBFlow's processor generates it.
 */
public final class PageResultCertificateVo_Adapter extends ModelAdapter<PageResultCertificateVo> {

  public PageResultCertificateVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PageResultCertificateVo> getModelClass() {
    return PageResultCertificateVo.class;
  }

  @Override
  public final String getTableName() {
    return "page_result_certificate_vo";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `page_result_certificate_vo`(`cache_key` TEXT, `total` INTEGER, `items` TEXT, PRIMARY KEY(`cache_key`))";
  }

  @Override
  public final PageResultCertificateVo newInstance() {
    return new PageResultCertificateVo();
  }

  @Override
  public final void bindToContentValues(ContentValues values, PageResultCertificateVo model) {
    values.put("cache_key", model.cacheKey);
    values.put("total", model.total);
    values.put("items", model.items);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PageResultCertificateVo model) {
    model.cacheKey = getString(cursor, "cache_key");
    model.total = getInt(cursor, "total");
    model.items = getString(cursor, "items");
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PageResultCertificateVo model) {
    return ConditionGroup.clause()
        .and(PageResultCertificateVo_Table.cacheKey.eq(model.cacheKey));
  }
}
