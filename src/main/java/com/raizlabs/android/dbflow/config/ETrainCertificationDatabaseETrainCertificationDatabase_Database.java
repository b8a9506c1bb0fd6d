/*
 * Binds six training-certification model classes to this DBFlow database definition and fixes its
 * settings. The constructor first maps each class to this definition in the shared holder, then
 * fills the inherited models list, table-name map and adapter map. The overrides return constants
 * that DBFlow reads when it opens the database.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.e.train.certification.data.db.ETrainCertificationDatabase;
import com.nd.hy.e.train.certification.data.model.TrainActionRule;
import com.nd.hy.e.train.certification.data.model.TrainActionRule_Adapter;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainCourse_Adapter;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro_Adapter;
import com.nd.hy.e.train.certification.data.model.TrainInfoItem;
import com.nd.hy.e.train.certification.data.model.TrainInfoItem_Adapter;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam_Adapter;
import com.nd.hy.e.train.certification.data.model.TrainProgress;
import com.nd.hy.e.train.certification.data.model.TrainProgress_Adapter;
import com.nd.sdp.imapp.fix.Hack;

public final class ETrainCertificationDatabaseETrainCertificationDatabase_Database extends DatabaseDefinition {

  /**
   * The same holder is passed to every adapter, so the adapters and this definition share one
   * registry.
   */
  public  ETrainCertificationDatabaseETrainCertificationDatabase_Database(DatabaseHolder holder) {
    // 绑定表到数据库上
    holder.putDatabaseForTable(TrainIntroExam.class, this);
    holder.putDatabaseForTable(TrainProgress.class, this);
    holder.putDatabaseForTable(TrainActionRule.class, this);
    holder.putDatabaseForTable(TrainInfoItem.class, this);
    holder.putDatabaseForTable(TrainCourse.class, this);
    holder.putDatabaseForTable(TrainInfoIntro.class, this);

    // Database表重添加至此类中
    models.add(TrainIntroExam.class);
    // Each table name here equals its simple class name, so a lookup by "TrainProgress" returns
    // TrainProgress.class; a class bound above but skipped here would have no table name or
    // adapter in this database.
    modelTableNames.put("TrainIntroExam", TrainIntroExam.class);
    modelAdapters.put(TrainIntroExam.class, new TrainIntroExam_Adapter(holder, this));

    models.add(TrainProgress.class);
    modelTableNames.put("TrainProgress", TrainProgress.class);
    modelAdapters.put(TrainProgress.class, new TrainProgress_Adapter(holder, this));

    models.add(TrainActionRule.class);
    modelTableNames.put("TrainActionRule", TrainActionRule.class);
    modelAdapters.put(TrainActionRule.class, new TrainActionRule_Adapter(holder, this));

    models.add(TrainInfoItem.class);
    modelTableNames.put("TrainInfoItem", TrainInfoItem.class);
    modelAdapters.put(TrainInfoItem.class, new TrainInfoItem_Adapter(holder, this));

    models.add(TrainCourse.class);
    modelTableNames.put("TrainCourse", TrainCourse.class);
    modelAdapters.put(TrainCourse.class, new TrainCourse_Adapter(holder, this));

    models.add(TrainInfoIntro.class);
    modelTableNames.put("TrainInfoIntro", TrainInfoIntro.class);
    modelAdapters.put(TrainInfoIntro.class, new TrainInfoIntro_Adapter(holder, this));

    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return ETrainCertificationDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // Foreign key support is off, and the next three flags likewise keep the database on disk with
    // backups and consistency checks off.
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
    // An existing database file stored with a lower version than 5 goes through the upgrade path
    // when it is next opened.
    return 5;
  }

  @Override
  public final String getDatabaseName() {
    // This string identifies the database file, so changing it opens a separate database instead
    // of renaming the current one.
    return "ETrainCertificationDatabase";
  }

}
