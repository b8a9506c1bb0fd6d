package com.nd.hy.e.train.certification.data.db;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The training/certification database: its tables are the models that name it, bound by the
 * generated ETrainCertificationDatabaseETrainCertificationDatabase_Database.
 */
@Database(name = ETrainCertificationDatabase.NAME, version = ETrainCertificationDatabase.VERSION)
public class ETrainCertificationDatabase {

    public static final String NAME = "ETrainCertificationDatabase";

    /**
     * Raise this whenever a table's columns change. DBFlow decides on upgrades and migrations by
     * this number.
     */
    public static final int VERSION = 5;
}
