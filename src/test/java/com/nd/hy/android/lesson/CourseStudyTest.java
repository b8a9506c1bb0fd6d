package com.nd.hy.android.lesson;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.hy.android.lesson.activity.CourseListActivity;
import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.service.StudyDataManager;
import com.nd.hy.android.lesson.core.views.CourseStudyActivity;
import com.nd.hy.android.lesson.core.views.download.CourseDownloadActivity;
import com.nd.hy.android.lesson.core.views.download.SimpleCourseDownloadPolicy;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lesson study page and its downloads against a local server standing in for the e-learning server. */
@RunWith(RobolectricTestRunner.class)
public class CourseStudyTest {
    static final LocalServer server = new LocalServer();
    static final String COURSES = "/v1/business_courses/";
    static final String PAGE = "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=";

    /** Before the first test's start, so the lesson component starts with the local server. */
    @BeforeClass
    public static void settings() {
        System.setProperty("com.nd.sdp.component.elearning-businesscourse.gateway_host", server.url());
        System.setProperty("uc.uid", "7");
    }

    final TestPages.Opened opened = new TestPages.Opened();

    @After
    public void close() {
        opened.destroyAll();
    }

    /** The course with one chapter, one lesson and one document in it. */
    static void serveCourse(String id) {
        String course = COURSES + id;
        server.serve("GET " + course + "/actions/study", 200, "{\"result\":true}");
        server.serve("GET " + course, 200, "{\"business_course_id\":\"" + id + "\",\"title\":\"Java basics\",\"status_code\":10,"
                + "\"is_accessed\":true,\"business_type\":\"course\",\"context_id\":\"ctx\","
                + "\"biz_view_config\":{\"catalogue\":{\"enabled\":true}}}");
        server.serve("GET " + course + "/catalogs", 200, "{\"name\":\"root\",\"children\":[{\"name\":\"Chapter One\","
                + "\"lessons\":[{\"id\":\"l1\",\"name\":\"Lesson One\"}]}]}");
        server.serve("GET " + course + "/lessons/l1/resources", 200, "[{\"resource_id\":\"d1\",\"lesson_id\":\"l1\","
                + "\"name\":\"Intro notes\",\"type\":1,\"status\":0,\"extra_data\":{}}]");
    }

    static CourseStudyActivity openStudyPage(TestPages.Opened opened, String id) {
        Intent intent = TestPages.open(RuntimeEnvironment.getApplication(), PAGE + id);
        return opened.build(CourseStudyActivity.class, intent);
    }

    @Test
    public void studyPageShowsTheCourseCatalogueAndKnowledgeFromTheServer() throws Exception {
        serveCourse("c1");
        server.serve("GET " + COURSES + "c1", 200, "{\"business_course_id\":\"c1\",\"title\":\"Java basics\","
                + "\"status_code\":10,\"is_accessed\":true,\"business_type\":\"course\",\"context_id\":\"ctx\","
                + "\"biz_view_config\":{\"catalogue\":{\"enabled\":true},\"knowledge_map\":{\"enabled\":true}}}");
        server.serve("GET " + COURSES + "c1/knowledges", 200, "[{\"id\":\"k1\",\"knowledge_id\":\"k1\","
                + "\"lesson_id\":\"l1\",\"title\":\"Variables\",\"order_number\":1}]");
        server.serve("GET " + COURSES + "c1/knowledges/k1/resources", 200, "[{\"resource_id\":\"v1\",\"lesson_id\":\"l1\","
                + "\"knowledge_id\":\"k1\",\"name\":\"Variables video\",\"type\":0,\"status\":0,\"extra_data\":{}}]");
        CourseStudyActivity page = openStudyPage(opened, "c1");
        waitFor("the catalogue", () -> texts(page).contains("Intro notes"));
        String shown = texts(page);
        assertTrue(shown, shown.contains("Chapter One"));
        assertTrue(shown, shown.contains("Lesson One"));
        ViewPager tabs = (ViewPager) page.findViewById(R.id.vp_course_study);
        tabs.setCurrentItem(tabs.getAdapter().getCount() - 1);
        waitFor("the knowledge", () -> texts(page).contains("Variables video"));
    }

    @Test
    public void refusedStudyRuleOpensItsRedirectAndNotTheCatalogue() throws Exception {
        serveCourse("c2");
        server.serve("GET " + COURSES + "c2/actions/study", 200, "{\"result\":false,\"action\":{\"code\":\"redirect\","
                + "\"params\":{\"cmp_link\":\"cmp://com.nd.sdp.component.elearning-businesscourse/courselist\"}}}");
        openStudyPage(opened, "c2");
        waitFor("the redirect", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(CourseListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server.count("GET " + COURSES + "c2/catalogs"));
    }

    @Test
    public void checkedDocumentDownloadsItsPagesIntoItsTask() throws Exception {
        serveCourse("c3");
        server.serve("GET " + COURSES + "c3/documents/d1", 200, "{\"title\":\"Intro notes\",\"page_count\":2,"
                + "\"play_format\":\"imagegroup\",\"hosts\":[\"" + server.url() + "/docs\"],"
                + "\"files\":[{\"type\":\"image\",\"path\":\"d1\",\"file_names\":[\"1.png\",\"2.png\"],\"file_size\":8}]}");
        server.serve("GET /docs/d1/1.png", 200, "page");
        server.serve("GET /docs/d1/2.png", 200, "two!");
        CourseStudyActivity study = openStudyPage(opened, "c3");
        waitFor("the catalogue", () -> texts(study).contains("Intro notes"));
        StudyDataManager data = study.getDataManager();
        PlatformChapterTree catalog = new PlatformChapterTree(data.getChapterCatalog("c3").toBlocking().first());
        catalog.addResources("l1", data.getResourcesByLesson("c3", "l1").toBlocking().first());
        PlatformCourseInfo course = data.getCourseInfo("c3").toBlocking().first();

        new CourseDownloadActivity.Builder(study, course, catalog)
                .setCourseDownloadPolicy(new SimpleCourseDownloadPolicy()).start();
        CourseDownloadActivity page = opened.build(CourseDownloadActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        String shown = texts(page);
        assertTrue(shown, shown.contains("Chapter One\nLesson One\nIntro notes"));
        assertFalse(page.findViewById(R.id.btn_download).isEnabled());
        checkBoxOf(page.findViewById(R.id.rv_download_list)).performClick();
        page.findViewById(R.id.btn_download).performClick();

        DownloadTask task = DownloadHelper.getDownloadTask(ResourceType.LESSON_DOCUMENT.toString(), "d1");
        assertNotNull(task);
        waitFor("the download", task::isCompleted);
        assertEquals(2, task.getResources().size());
        assertEquals("page", read(task.getResources().get(0).getLocalPath()));
        assertEquals("two!", read(task.getResources().get(1).getLocalPath()));
        assertEquals(100, task.getProgress());
    }

    @Test
    public void documentThatTheServerRefusesEndsItsTaskInError() throws Exception {
        server.serve("GET " + COURSES + "c4/documents/d2", 500, "{\"code\":\"ERR\",\"message\":\"down\"}");
        PlatformCourseInfo course = new PlatformCourseInfo();
        course.setCourseId("c4");
        PlatformResourceVo resource = new PlatformResourceVo();
        resource.setResourceId("d2");
        resource.setName("Broken notes");
        resource.setType(1);
        DownloadTask task = DownloadHelper.download(course, resource, null);
        waitFor("the failure", () -> task.getStatus().isError());
        assertTrue(task.getResources().isEmpty());
        assertEquals(task, DownloadHelper.getDownloadTask(ResourceType.LESSON_DOCUMENT.toString(), "d2"));
    }

    static CheckBox checkBoxOf(View view) {
        if (view instanceof CheckBox && view.getVisibility() == View.VISIBLE) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CheckBox found = checkBoxOf(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }
}
