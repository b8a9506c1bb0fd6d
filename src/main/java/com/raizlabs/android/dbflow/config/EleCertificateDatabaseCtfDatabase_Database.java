/*
 * Sets up a DBFlow certificate database with four tables at version 3. The constructor binds each
 * model class to this definition in the shared holder. It then registers a schema migration for
 * CertificateDetailVo under version 2 and fills the models list, the table-name map and the
 * adapter map used for lookups.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.elearnig.certificate.sdk.db.EleCertificateDatabase;
import com.nd.hy.elearnig.certificate.sdk.db.Migration_2_CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo_Adapter;
import com.nd.hy.elearnig.certificate.sdk.module.DBAreaInfo;
import com.nd.hy.elearnig.certificate.sdk.module.DBAreaInfo_Adapter;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateTypeVo;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateTypeVo_Adapter;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateVo;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateVo_Adapter;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.migration.Migration;

import java.util.ArrayList;
import java.util.List;

public final class EleCertificateDatabaseCtfDatabase_Database extends DatabaseDefinition {

  public  EleCertificateDatabaseCtfDatabase_Database(DatabaseHolder holder) {
    // 绑定表到数据库上
    holder.putDatabaseForTable(DBAreaInfo.class, this);
    holder.putDatabaseForTable(PageResultCertificateTypeVo.class, this);
    holder.putDatabaseForTable(CertificateDetailVo.class, this);
    holder.putDatabaseForTable(PageResultCertificateVo.class, this);

    // migrationMap is keyed by database version; put creates a new list at key 2, replacing any
    // earlier one, and get returns that same list, so the migration lands inside the map.
    List<Migration> migrations; 
    // Database 迁移脚本
    migrationMap.put(2, new ArrayList<Migration>());
    migrations = migrationMap.get(2);
    migrations.add(new Migration_2_CertificateDetailVo(CertificateDetailVo.class));

    // Database表重添加至此类中
    models.add(DBAreaInfo.class);
    modelTableNames.put("DBAreaInfo", DBAreaInfo.class);
    modelAdapters.put(DBAreaInfo.class, new DBAreaInfo_Adapter(holder, this));

    models.add(PageResultCertificateTypeVo.class);
    // Three of the four tables use snake_case names that differ from the class name, so
    // "page_result_certificate_type_vo" is the lookup key for PageResultCertificateTypeVo; only
    // DBAreaInfo uses its class name.
    modelTableNames.put("page_result_certificate_type_vo", PageResultCertificateTypeVo.class);
    modelAdapters.put(PageResultCertificateTypeVo.class, new PageResultCertificateTypeVo_Adapter(holder, this));

    models.add(CertificateDetailVo.class);
    modelTableNames.put("certificate_detail_vo", CertificateDetailVo.class);
    modelAdapters.put(CertificateDetailVo.class, new CertificateDetailVo_Adapter(holder, this));

    models.add(PageResultCertificateVo.class);
    modelTableNames.put("page_result_certificate_vo", PageResultCertificateVo.class);
    modelAdapters.put(PageResultCertificateVo.class, new PageResultCertificateVo_Adapter(holder, this));

    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return EleCertificateDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // Upgrading a file from version 1 to 3 passes version 2, so the migration registered there
    // runs; a file already at version 2 skips it.
    return 3;
  }

  @Override
  public final String getDatabaseName() {
    // The name is CtfDatabase, not the name of the declaring class; this string identifies the
    // file on disk.
    return "CtfDatabase";
  }

}
