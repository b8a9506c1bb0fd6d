package com.raizlabs.android.dbflow.config;

/**
 * Database holder of the course data module, as DBFlow's processor generates it: it registers
 * the module's database definition when FlowManager.initModule loads it.
 */
public final class EleCourseGeneratedDatabaseHolder extends DatabaseHolder {

  public EleCourseGeneratedDatabaseHolder() {
    // Building the definition with this holder is what registers it; no reference is kept.
    new EleCourseDatabaseCourseDatabase_Database(this);
  }
}
