package com.raizlabs.android.dbflow.config;

/**
 * Database holder of the training/certification module, as DBFlow's processor generates it: it
 * registers the module's database definition when FlowManager.initModule loads it.
 */
public final class ETrainCertificationGeneratedDatabaseHolder extends DatabaseHolder {

  public ETrainCertificationGeneratedDatabaseHolder() {
    // Building the definition with this holder is what registers it, so the new object needs no
    // other reference.
    new ETrainCertificationDatabaseETrainCertificationDatabase_Database(this);
  }
}
