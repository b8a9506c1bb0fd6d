package com.nd.hy.elearnig.certificate.sdk.db;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The certificate module's local database: certificate details, certificate and type pages, areas.
 */
@Database(name = EleCertificateDatabase.NAME, version = EleCertificateDatabase.VERSION)
public class EleCertificateDatabase {

    /**
     * This is the database's name. Changing it opens a different, empty database.
     */
    public static final String NAME = "CtfDatabase";

    public static final int VERSION = 3;
}
