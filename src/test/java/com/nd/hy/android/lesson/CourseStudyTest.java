/*
 * Runs the lesson study page and its download pages under Robolectric against a local HTTP server.
 * Each answer is registered per request line, such as "GET " plus a path, before a page opens. A
 * later registration of the same line replaces an earlier one, and the retry test uses this to
 * turn a failing course into a working one. Pages load asynchronously, so each test waits for a
 * visible text, a player fragment or a download task before it asserts. Small static helpers find
 * the player, build minimal resources, locate a check box and read downloaded files.
 */
package com.nd.hy.android.lesson;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.lesson.activity.CourseListActivity;
import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.service.StudyDataManager;
import com.nd.hy.android.lesson.core.utils.ResTransformUtil;
import com.nd.hy.android.lesson.core.views.CourseStudyActivity;
import com.nd.hy.android.lesson.core.views.download.CourseDownloadActivity;
import com.nd.hy.android.lesson.core.views.download.SimpleCourseDownloadPolicy;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lesson study page and its downloads against a local server standing in for the e-learning server. */
@RunWith(RobolectricTestRunner.class)
public class CourseStudyTest extends CourseServerTest {

    @Test
    public void studyPageShowsTheCourseCatalogueAndKnowledgeFromTheServer() throws Exception {
        // serveCourse, from the base class, registers the course's shared answers; the lines after
        // it add or replace only what this test needs.
        serveCourse("c1");
        // The view config enables both the catalogue and the knowledge map, so the pager gets a
        // knowledge tab after the catalogue; the test reaches it by taking the last page.
        server.serve("GET " + COURSES + "c1", 200, "{\"business_course_id\":\"c1\",\"title\":\"Java basics\","
                + "\"status_code\":10,\"is_accessed\":true,\"business_type\":\"course\",\"context_id\":\"ctx\","
                + "\"biz_view_config\":{\"catalogue\":{\"enabled\":true},\"knowledge_map\":{\"enabled\":true}}}");
        // Knowledge k1 of lesson l1 lists one video resource, and that resource's title is what
        // the knowledge tab must show.
        server.serve("GET " + COURSES + "c1/knowledges", 200, "[{\"id\":\"k1\",\"knowledge_id\":\"k1\","
                + "\"lesson_id\":\"l1\",\"title\":\"Variables\",\"order_number\":1}]");
        server.serve("GET " + COURSES + "c1/knowledges/k1/resources", 200, "[{\"resource_id\":\"v1\",\"lesson_id\":\"l1\","
                + "\"knowledge_id\":\"k1\",\"name\":\"Variables video\",\"type\":0,\"status\":0,\"extra_data\":{}}]");
        CourseStudyActivity page = openStudyPage(opened, "c1");
        // The catalogue arrives asynchronously, so the test waits for one of its resource titles
        // before it reads the rest of the page.
        waitFor("the catalogue", () -> texts(page).contains("Intro notes"));
        String shown = texts(page);
        assertTrue(shown, shown.contains("Chapter One"));
        assertTrue(shown, shown.contains("Lesson One"));
        ViewPager tabs = (ViewPager) page.findViewById(R.id.vp_course_study);
        // With n pages the knowledge tab sits at index n - 1; its resource title is waited for
        // only after this tab is selected.
        tabs.setCurrentItem(tabs.getAdapter().getCount() - 1);
        waitFor("the knowledge", () -> texts(page).contains("Variables video"));
    }

    @Test
    public void openedVideoPlaysInTheStudyPagesPlayerOnceMobileNetworkIsAllowed() throws Exception {
        serveCourse("c5");
        server.serve("GET " + COURSES + "c5/lessons/l1/resources", 200, "[{\"resource_id\":\"v1\",\"lesson_id\":\"l1\","
                + "\"name\":\"Intro video\",\"type\":0,\"status\":0,\"extra_data\":{}}]");
        // The video detail gives the resume point as current_pos 20 and a single url back on the
        // local server; the player is expected to hold it in milliseconds, 20 * 1000 = 20000.
        server.serve("GET " + COURSES + "c5/videos/v1", 200, "{\"title\":\"Intro video\",\"type\":0,\"duration\":60,"
                + "\"current_pos\":20,\"files\":[{\"type\":\"2\",\"quality\":\"1\"}],"
                + "\"urls\":[{\"type\":\"2\",\"quality\":\"1\",\"urls\":[\"" + server.url() + "/v1.mp4\"]}]}");
        server.serve("GET " + COURSES + "c5/videos/v1/urls", 200, "[{\"urls\":[\"" + server.url() + "/v1.mp4\"]}]");
        CourseStudyActivity page = openStudyPage(opened, "c5");
        waitFor("the catalogue", () -> texts(page).contains("Intro video"));
        // Opens the resource through the bridge's named method instead of a tap, after converting
        // the test's PlatformResourceVo with ResTransformUtil.
        MethodBridge.call("com.nd.hy.android.lesson.fragment.openResourceWithLocation",
                ResTransformUtil.mapToResource(resourceVo("v1", 0)), -1L);
        // on the device's mobile network the page asks before it plays
        assertNull(player(page));
        assertTrue(texts(page), texts(page).contains("You are on a mobile network. Go on?"));
        // Confirming the mobile-network prompt is what lets the page add its player and start the
        // video.
        page.findViewById(R.id.btn_confirm).performClick();
        // Checks the fragment for null first, because player returns null until the page has added
        // it.
        waitFor("the video", () -> player(page) != null && player(page).getActiveVideo() != null);
        Video video = player(page).getActiveVideo();
        assertEquals(server.url() + "/v1.mp4", video.getVideoUrl());
        assertEquals(20000, video.getLastPosition());
        assertEquals(VideoState.PLAYING, player(page).getVideoState());
    }

    @Test
    public void pageOpenedAtAResourceOpensItOnceTheCourseAndCatalogueAreIn() throws Exception {
        serveCourse("c7");
        server.serve("GET " + COURSES + "c7/lessons/l1/resources", 200, "[{\"resource_id\":\"v1\",\"lesson_id\":\"l1\","
                + "\"name\":\"Intro video\",\"type\":0,\"status\":0,\"extra_data\":{}}]");
        // The page link carries cata_id and resource_id after the course id, so the page opens the
        // resource by itself, with no tap, once the course and catalogue are loaded.
        CourseStudyActivity page = opened.build(CourseStudyActivity.class,
                TestPages.open(RuntimeEnvironment.getApplication(), PAGE + "c7&cata_id=l1&resource_id=v1"));
        waitFor("the catalogue", () -> texts(page).contains("Intro video"));
        // the video opens by itself: on the device's mobile network the page asks before it plays
        waitFor("the opened video", () -> texts(page).contains("You are on a mobile network. Go on?"));
    }

    @Test
    public void courseThatFailsToLoadOffersARetryThatLoadsIt() throws Exception {
        serveCourse("c8");
        // Replaces the course detail with a 500, so the page's first load fails and it shows its
        // retry text.
        server.serve("GET " + COURSES + "c8", 500, "{\"code\":\"ERR\",\"message\":\"down\"}");
        CourseStudyActivity page = openStudyPage(opened, "c8");
        String retry = page.getString(R.string.ele_lesson_single_res_retry);
        waitFor("the retry", () -> texts(page).contains(retry));
        // Registers the working answers again before the retry, so the second load succeeds.
        serveCourse("c8");
        // The retry text is shown by the tv_state view inside fr_expand_entry, and clicking it
        // reloads the course.
        page.findViewById(R.id.fr_expand_entry).findViewById(R.id.tv_state).performClick();
        // Both halves must hold: the course title appears and the retry text is gone.
        waitFor("the course", () -> texts(page).contains("Java basics") && !texts(page).contains(retry));
    }

    /**
     * Looks the player up by its fragment tag "CoursePlayer"; the result is null until the page
     * adds it, which the mobile-network test uses to show that nothing plays before the user
     * confirms.
     */
    static VideoPlayer player(CourseStudyActivity page) {
        return (VideoPlayer) page.getSupportFragmentManager().findFragmentByTag("CoursePlayer");
    }

    /**
     * Sets only the id, the type and lesson "l1", the lesson whose resources the tests serve; type
     * 0 matches the video resources served above.
     */
    static PlatformResourceVo resourceVo(String id, int type) {
        PlatformResourceVo resource = new PlatformResourceVo();
        resource.setResourceId(id);
        resource.setLessonId("l1");
        resource.setType(type);
        return resource;
    }

    @Test
    public void refusedStudyRuleOpensItsRedirectAndNotTheCatalogue() throws Exception {
        serveCourse("c2");
        // The study rule answers result false with a redirect action whose cmp link leads to the
        // course list.
        server.serve("GET " + COURSES + "c2/actions/study", 200, "{\"result\":false,\"action\":{\"code\":\"redirect\","
                + "\"params\":{\"cmp_link\":\"cmp://com.nd.sdp.component.elearning-businesscourse/courselist\"}}}");
        openStudyPage(opened, "c2");
        // The redirect starts asynchronously, so the test peeks until a started activity is
        // recorded and only then takes it.
        waitFor("the redirect", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(CourseListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // No catalogue request was made, so the refused rule stopped the page before it loaded its
        // catalogue.
        assertEquals(0, server.count("GET " + COURSES + "c2/catalogs"));
    }

    @Test
    public void checkedDocumentDownloadsItsPagesIntoItsTask() throws Exception {
        serveCourse("c3");
        // The document has two page images, found under hosts[0], then path d1, then each name in
        // file_names; these are the two paths served next.
        server.serve("GET " + COURSES + "c3/documents/d1", 200, "{\"title\":\"Intro notes\",\"page_count\":2,"
                + "\"play_format\":\"imagegroup\",\"hosts\":[\"" + server.url() + "/docs\"],"
                + "\"files\":[{\"type\":\"image\",\"path\":\"d1\",\"file_names\":[\"1.png\",\"2.png\"],\"file_size\":8}]}");
        // The two pages have different bodies, "page" and "two!", so the test can tell which local
        // file holds which page.
        server.serve("GET /docs/d1/1.png", 200, "page");
        server.serve("GET /docs/d1/2.png", 200, "two!");
        CourseStudyActivity study = openStudyPage(opened, "c3");
        waitFor("the catalogue", () -> texts(study).contains("Intro notes"));
        StudyDataManager data = study.getDataManager();
        // Builds the tree the download page needs from the study page's own data manager, blocking
        // on the first value of each observable.
        PlatformChapterTree catalog = new PlatformChapterTree(data.getChapterCatalog("c3").toBlocking().first());
        catalog.addResources("l1", data.getResourcesByLesson("c3", "l1").toBlocking().first());
        PlatformCourseInfo course = data.getCourseInfo("c3").toBlocking().first();

        // The builder starts the download page through the application; the test then builds that
        // page from the recorded intent.
        new CourseDownloadActivity.Builder(study, course, catalog)
                .setCourseDownloadPolicy(new SimpleCourseDownloadPolicy()).start();
        CourseDownloadActivity page = opened.build(CourseDownloadActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        String shown = texts(page);
        // Chapter, lesson and resource appear in that order, one per line.
        assertTrue(shown, shown.contains("Chapter One\nLesson One\nIntro notes"));
        // Download stays disabled until a row is checked.
        assertFalse(page.findViewById(R.id.btn_download).isEnabled());
        checkBoxOf(page.findViewById(R.id.rv_download_list)).performClick();
        page.findViewById(R.id.btn_download).performClick();

        // Tasks are looked up by the resource type's string and the resource id.
        DownloadTask task = DownloadHelper.getDownloadTask(ResourceType.LESSON_DOCUMENT.toString(), "d1");
        assertNotNull(task);
        waitFor("the download", task::isCompleted);
        // There is one task resource per page image, in file_names order, so index 0 holds "page"
        // and index 1 holds "two!".
        assertEquals(2, task.getResources().size());
        assertEquals("page", read(task.getResources().get(0).getLocalPath()));
        assertEquals("two!", read(task.getResources().get(1).getLocalPath()));
        assertEquals(100, task.getProgress());
    }

    @Test
    public void documentThatTheServerRefusesEndsItsTaskInError() throws Exception {
        // No serveCourse here: the download starts straight from DownloadHelper with a hand-built
        // course and a document of type 1.
        server.serve("GET " + COURSES + "c4/documents/d2", 500, "{\"code\":\"ERR\",\"message\":\"down\"}");
        PlatformCourseInfo course = new PlatformCourseInfo();
        course.setCourseId("c4");
        PlatformResourceVo resource = new PlatformResourceVo();
        resource.setResourceId("d2");
        resource.setName("Broken notes");
        resource.setType(1);
        DownloadTask task = DownloadHelper.download(course, resource, null);
        waitFor("the failure", () -> task.getStatus().isError());
        // The task failed before any page was listed, so it has no resources, yet it stays
        // registered under its type and id.
        assertTrue(task.getResources().isEmpty());
        assertEquals(task, DownloadHelper.getDownloadTask(ResourceType.LESSON_DOCUMENT.toString(), "d2"));
        // the downloads page says that it failed
        Activity downloads = opened.build(com.nd.hy.android.lesson.activity.CourseDownloadActivity.class, TestPages.open(
                RuntimeEnvironment.getApplication(), "cmp://com.nd.sdp.component.elearning-businesscourse/alldownloadlist"));
        assertTrue(texts(downloads), texts(downloads).contains("Broken notes\nDownload failed"));
        assertFalse(texts(downloads), texts(downloads).contains("App Factory"));
    }

    /**
     * Searches depth-first and returns the first CheckBox that is itself VISIBLE, or null when
     * there is none; visibility is checked only on the box, not on its parents.
     */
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

    /**
     * Reads the whole file as UTF-8 text, so a downloaded page can be compared with the body the
     * server sent.
     */
    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }
}
