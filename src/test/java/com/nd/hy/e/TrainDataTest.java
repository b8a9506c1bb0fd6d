package com.nd.hy.e;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.e.train.certification.data.exception.ETrainCertificationException;
import com.nd.hy.e.train.certification.data.exception.InternalServerException;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainInfoList;
import com.nd.hy.e.train.certification.data.service.manager.TrainCertificationManager;
import com.nd.hy.e.train.certification.data.store.TrainCoursesStore;
import com.nd.hy.e.train.certification.data.store.TrainInfoIntroStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The training data layer against a local server standing in for the training server. */
@RunWith(RobolectricTestRunner.class)
public class TrainDataTest {
    static final LocalServer server = new LocalServer();

    static {
        // The static field's initializer runs before this block, so server.url() is already set
        // when the host is written.
        System.setProperty("com.nd.elearning.train.train2_api_host", server.url());
        System.setProperty("uc.uid", "7");
    }

    @Test
    public void serverTimeIsTheServersClockAndAnEmptyAnswerFails() {
        TrainCertificationManager manager = new TrainCertificationManager();
        server.serve("GET /v1/server_time", 200, "{\"server_time\":\"2018-10-01T08:00:00.000+0800\"}");
        // The +0800 offset is honoured: 08:00 there is 00:00 UTC. A parser that ignored it would
        // be 28800000 ms off.
        assertEquals(1538352000000L, manager.getServerTime());

        // Serving the same route again replaces its answer.
        server.serve("GET /v1/server_time", 200, "");
        try {
            manager.getServerTime();
            fail("an empty answer gives no time");
        } catch (ETrainCertificationException e) {
            // The message comes from the app's string resource, not from the server.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ele_etc_server_time_error), e.getMessage());
        }
    }

    @Test
    public void trainListAsksForThePageAndTagsAndReadsTheTrains() {
        server.serve("GET /v1/trains/search", 200, "{\"total\":41,\"items\":[{\"id\":\"t1\",\"title\":\"Safety\","
                + "\"user_count\":12,\"course_hour\":2.5,\"experience_type\":true},{\"id\":\"t2\",\"title\":\"First aid\"}]}");
        TrainInfoList list = new TrainCertificationManager()
                .getTrainInfoListByTagIds(2, 20, Arrays.asList("a", "b"), 1, 3).toBlocking().single();

        // Each tag goes out as its own tag_ids parameter in list order. The trailing space ends
        // the query, so no further parameters may follow.
        assertTrue(server.request("GET /v1/trains/search").startsWith(
                "GET /v1/trains/search?page_no=2&page_size=20&tag_ids=a&tag_ids=b&order_by=1&status_type=3 "));
        assertEquals(41, list.getTotal());
        assertEquals(2, list.getItems().size());
        assertEquals("Safety", list.getItems().get(0).getTitle());
        assertEquals(12, list.getItems().get(0).getUserCount());
        assertEquals(2.5, list.getItems().get(0).getCourseHour(), 0);
        assertTrue(list.getItems().get(0).isExperienceType());
        // t2 has no experience_type, and a missing flag reads as false.
        assertFalse(list.getItems().get(1).isExperienceType());
    }

    @Test
    public void aRefusalCarriesTheServersCodeAndOtherFailuresStayPlain() {
        TrainCertificationManager manager = new TrainCertificationManager();
        server.serve("POST /v1/trains/t3/enroll", 403, "{\"code\":\"ELEARNING_TRAIN/REGIST_FULL\",\"message\":\"No seats left\"}");
        try {
            manager.trainInfoEnroll("t3").toBlocking().single();
            fail("a refused enrolment fails");
        } catch (InternalServerException e) {
            assertEquals("ELEARNING_TRAIN/REGIST_FULL", e.getCode());
            assertEquals("No seats left", e.getMessage());
        }

        server.serve("POST /v1/trains/t4/enroll", 502, "Bad gateway");
        try {
            manager.trainInfoEnroll("t4").toBlocking().single();
            fail("a gateway failure fails");
        } catch (RuntimeException e) {
            // A 502 with a plain body still fails, but not as an InternalServerException carrying
            // a code.
            assertFalse(e instanceof InternalServerException);
        }

        server.serve("POST /v1/trains/t5/enroll", 200, "ok");
        // A 200 body comes back as it is, even when it is not JSON.
        assertEquals("ok", manager.trainInfoEnroll("t5").toBlocking().single());
    }

    @Test
    public void storesKeepWhatTheServerSentForLaterReads() {
        server.serve("GET /v1/trains/t6/intro", 200, "{\"id\":\"t6\",\"title\":\"Fire drill\",\"regist_type\":1,"
                + "\"source_info\":{\"isfav\":true,\"fav_id\":88},\"biz_view_config\":{\"exam\":{\"enabled\":true,\"count\":2}}}");
        // network() fetches and keeps the intro, and query() then reads only what was kept.
        TrainInfoIntroStore.get("t6").network("t6").toBlocking().single();
        TrainInfoIntro kept = TrainInfoIntroStore.get("t6").query().toBlocking().single();
        assertEquals("Fire drill", kept.getTitle());
        assertEquals(1, kept.getRegistType());
        assertTrue(kept.getSourceInfo().isfav());
        assertEquals(Long.valueOf(88), kept.getSourceInfo().getFavId());
        // biz_view_config is kept as nested maps, not typed fields.
        assertEquals(true, ((Map<?, ?>) kept.getBizViewConfig().get("exam")).get("enabled"));
        // An id that was never fetched reads as null.
        assertNull(TrainInfoIntroStore.get("t7").query().toBlocking().single());

        server.serve("GET /v1/trains/t6/courses", 200, "[{\"course_id\":\"c1\",\"require\":true},{\"course_id\":\"c2\",\"source\":1}]");
        TrainCoursesStore.get("t6").network().toBlocking().single();
        // The second answer lacks c1, and the assertions below need c1 gone: the kept list is
        // replaced, not merged.
        server.serve("GET /v1/trains/t6/courses", 200, "[{\"course_id\":\"c2\",\"source\":1,\"title\":\"Exits\"}]");
        TrainCoursesStore.get("t6").network().toBlocking().single();
        List<TrainCourse> courses = TrainCoursesStore.get("t6").query().toBlocking().single();
        assertEquals(1, courses.size());
        assertEquals("c2", courses.get(0).getCourseId());
        assertEquals(1, courses.get(0).getSource());
        assertEquals("Exits", courses.get(0).getTitle());
    }
}
