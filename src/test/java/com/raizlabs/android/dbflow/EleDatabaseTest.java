package com.raizlabs.android.dbflow;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseInfo_Table;
import com.nd.hy.android.elearning.course.data.model.CourseVideoProgress;
import com.nd.hy.android.elearning.course.data.model.CourseVideoProgress_Table;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo_Table;
import com.nd.hy.elearnig.certificate.sdk.module.DBAreaInfo;
import com.raizlabs.android.dbflow.config.EleCertificateGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.EleCourseGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The generated course and certificate databases over SQLite: their tables and the certificate migration. */
@RunWith(RobolectricTestRunner.class)
public class EleDatabaseTest {
    static final ObjectMapper JSON = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(app).build());
    }

    @Test
    public void courseInfoIsSavedQueriedUpdatedAndDeleted() throws Exception {
        FlowManager.initModule(EleCourseGeneratedDatabaseHolder.class);
        CourseInfo course = JSON.readValue("{\"id\":\"c1\",\"title\":\"Safety\",\"sequential\":true,\"video_count\":3,"
                + "\"appraise_avg_star\":4.5,\"prior_courses\":[]}", CourseInfo.class);
        course.save();
        JSON.readValue("{\"id\":\"c2\",\"title\":\"Other\"}", CourseInfo.class).save();

        CourseInfo read = SQLite.select().from(CourseInfo.class).where(CourseInfo_Table.id.eq("c1")).querySingle();
        assertEquals("Safety", read.getTitle());
        assertTrue(read.getSequential());
        assertEquals(3, read.getVideoCount());
        assertEquals(4.5f, read.getAppraiseAvgStar(), 0.001f);
        assertFalse(read.getIsFav());

        read.setIsFav(true);
        read.setFavId("f9");
        read.save();
        List<CourseInfo> favourites = SQLite.select().from(CourseInfo.class).where(CourseInfo_Table.isFav.eq(true)).queryList();
        assertEquals(1, favourites.size());
        assertEquals("f9", favourites.get(0).getFavId());
        assertEquals(2, SQLite.selectCountOf().from(CourseInfo.class).count());

        read.delete();
        assertFalse(read.exists());
        assertNull(SQLite.select().from(CourseInfo.class).where(CourseInfo_Table.id.eq("c1")).querySingle());
        assertEquals(1, SQLite.selectCountOf().from(CourseInfo.class).count());
    }

    @Test
    public void progressRowsAreKeptPerUserOfAResource() throws Exception {
        FlowManager.initModule(EleCourseGeneratedDatabaseHolder.class);
        JSON.readValue("{\"resource_id\":\"r1\",\"user_id\":\"u1\",\"position\":30000}", CourseVideoProgress.class).save();
        JSON.readValue("{\"resource_id\":\"r1\",\"user_id\":\"u2\",\"position\":5000}", CourseVideoProgress.class).save();
        JSON.readValue("{\"resource_id\":\"r1\",\"user_id\":\"u1\",\"position\":45000}", CourseVideoProgress.class).save();

        List<CourseVideoProgress> rows = SQLite.select().from(CourseVideoProgress.class)
                .where(CourseVideoProgress_Table.resourceId.eq("r1")).queryList();
        assertEquals(2, rows.size());
        assertEquals(50000, rows.get(0).getPosition() + rows.get(1).getPosition());

        SQLite.delete(CourseVideoProgress.class).where(CourseVideoProgress_Table.userId.eq("u2")).execute();
        assertEquals(1, SQLite.selectCountOf().from(CourseVideoProgress.class).count());
    }

    @Test
    public void anOlderCertificateDatabaseIsMigratedAndKeepsItsRows() throws Exception {
        File file = app.getDatabasePath("CtfDatabase.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE `certificate_detail_vo`(`certificate_id` TEXT, `name` TEXT, `type_name` TEXT,"
                + " `status` INTEGER, PRIMARY KEY(`certificate_id`))");
        old.execSQL("INSERT INTO `certificate_detail_vo` VALUES ('old', 'First aid', 'skill', 1)");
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
        assertEquals(1, SQLite.selectCountOf().from(CertificateDetailVo.class).count());

        // a table that version 1 lacked is there after the upgrade
        JSON.readValue("{\"area_id\":\"a1\",\"name\":\"North\"}", DBAreaInfo.class).save();
        assertEquals("North", SQLite.select().from(DBAreaInfo.class).querySingle().getName());
    }
}
