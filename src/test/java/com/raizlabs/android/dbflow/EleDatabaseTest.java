package com.raizlabs.android.dbflow;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo_Table;
import com.nd.hy.elearnig.certificate.sdk.module.DBAreaInfo;
import com.raizlabs.android.dbflow.config.EleCertificateGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The generated certificate database over SQLite: the migration of an older one. */
@RunWith(RobolectricTestRunner.class)
public class EleDatabaseTest {
    /**
     * JSON fields that the beans lack are ignored instead of failing the read.
     */
    static final ObjectMapper JSON = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(app).build());
    }

    @Test
    public void anOlderCertificateDatabaseIsMigratedAndKeepsItsRows() throws Exception {
        // A version-1 file under the name the generated database opens, written before the module
        // is initialised.
        File file = app.getDatabasePath("CtfDatabase.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // This table has no user_id column. The upgrade adds it, so the old row reads back with a
        // null user id.
        old.execSQL("CREATE TABLE `certificate_detail_vo`(`certificate_id` TEXT, `name` TEXT, `type_name` TEXT,"
                + " `status` INTEGER, PRIMARY KEY(`certificate_id`))");
        old.execSQL("INSERT INTO `certificate_detail_vo` VALUES ('old', 'First aid', 'skill', 1)");
        // A version below the current one makes the module's opening run the migration.
        old.setVersion(1);
        old.close();

        FlowManager.initModule(EleCertificateGeneratedDatabaseHolder.class);
        CertificateDetailVo kept = SQLite.select().from(CertificateDetailVo.class).querySingle();
        assertEquals("First aid", kept.getName());
        assertNull(kept.getUserId());

        JSON.readValue("{\"certificate_id\":\"new\",\"user_id\":\"u1\",\"name\":\"Forklift\",\"status\":2}",
                CertificateDetailVo.class).save();
        CertificateDetailVo mine = SQLite.select().from(CertificateDetailVo.class)
                .where(CertificateDetailVo_Table.userId.eq("u1")).querySingle();
        assertEquals("Forklift", mine.getName());
        assertEquals(2, mine.getStatus());
        mine.delete();
        // Deleting the new row leaves only the migrated one.
        assertEquals(1, SQLite.selectCountOf().from(CertificateDetailVo.class).count());

        // a table that version 1 lacked is there after the upgrade
        JSON.readValue("{\"area_id\":\"a1\",\"name\":\"North\"}", DBAreaInfo.class).save();
        assertEquals("North", SQLite.select().from(DBAreaInfo.class).querySingle().getName());
    }
}
