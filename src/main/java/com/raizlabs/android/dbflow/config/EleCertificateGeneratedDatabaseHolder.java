package com.raizlabs.android.dbflow.config;

/**
 * Database holder of the certificate module, as DBFlow's processor generates it: it registers the
 * module's database definition when FlowManager.initModule loads it.
 */
public final class EleCertificateGeneratedDatabaseHolder extends DatabaseHolder {

  public EleCertificateGeneratedDatabaseHolder() {
    // Building the definition with this holder is what registers it; no reference is kept.
    new EleCertificateDatabaseCtfDatabase_Database(this);
  }
}
