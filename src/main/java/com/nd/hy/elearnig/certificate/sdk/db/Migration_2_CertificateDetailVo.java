package com.nd.hy.elearnig.certificate.sdk.db;

import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

/**
 * Version 2 of the certificate database: a certificate's detail keeps the user it was read for.
 */
@Migration(version = 2, database = EleCertificateDatabase.class)
public class Migration_2_CertificateDetailVo extends AlterTableMigration<CertificateDetailVo> {

    /**
     * The table class is supplied when the migration is run.
     */
    public Migration_2_CertificateDetailVo(Class<CertificateDetailVo> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Rows kept before version 2 get a null user_id. The name must match CertificateDetailVo's
        // @Column. A fresh install gets the column from the creation query instead.
        addColumn(SQLiteType.TEXT, "user_id");
    }
}
