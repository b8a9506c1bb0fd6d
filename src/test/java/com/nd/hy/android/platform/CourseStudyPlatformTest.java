/*
 * Opens the platform course study page through its ecourse link under Robolectric, with a local
 * server answering the course, its study rule and its catalogue. The tests check the tabs the view
 * config allows, what tapping a catalogue row opens, and how the download of a resource whose file
 * was deleted gets dropped. Some tests build the catalogue tabs by hand and launch the page with
 * them, to check folded chapters and parts. Others drive the page's lifecycle through an
 * ActivityController and listen on the process-wide EventBus, counting catalogue refresh events or
 * collecting main-thread crashes. Lookups find a row by its exact title in the view tree, and a
 * resource by id in the list adapter's data.
 */
package com.nd.hy.android.platform;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.lesson.CourseServerTest;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.OpenResourceInfo;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.platform.course.core.views.content.StudyContentFragment;
import com.nd.hy.android.platform.course.core.views.content.StudyListAdapter;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.reader.DocumentReader;
import com.nd.sdp.ele.android.video.VideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The platform's course study page as the course component opens it: its tabs by the course's view
 * config, its catalogue tab, a resource opened in the page's player, and the download of a
 * resource whose file is later lost. A local server stands in for the course server.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseStudyPlatformTest extends CourseServerTest {
    /**
     * The course id is appended to this link, which TestPages.open turns into the study page's
     * intent.
     */
    static final String ECOURSE = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=";
    /**
     * Name of the sticky event that asks the page to find a resource by id and open it at a
     * position.
     */
    static final String FIND_AND_OPEN = "com.nd.hy.android.platform.course.FindAndOpenResourceWithId";

    /** A course whose view config enables the catalogue only, with a video and a document in one chapter. */
    static void serveEcourse(String id) {
        // The study rule answers result true, so the page goes on to load the course.
        server.serve("GET /v1/courses/" + id + "/actions/study", 200, "{\"result\":true}");
        // The exam view is disabled, and the first test checks this by the exam tab's title being
        // absent.
        server.serve("GET /v1/courses/" + id, 200, "{\"id\":\"" + id + "\",\"title\":\"Java basics\",\"progress_status\":1,"
                + "\"context_id\":\"ctx\",\"status_code\":10,\"is_accessed\":true,\"is_fav\":false,"
                + "\"biz_view_config\":{\"catalogue\":{\"enabled\":true},\"exam\":{\"enabled\":false}}}");
        // One chapter holds a video of type 1 and a document of type 2; only the tests that
        // download d1 serve its file.
        server.serve("GET /v1/courses/" + id + "/catalogs", 200, "[{\"id\":\"ch1\",\"title\":\"Chapter One\",\"resources\":["
                + "{\"id\":\"v1\",\"title\":\"Intro video\",\"type\":1,\"url\":\"" + server.url() + "/files/v1.mp4\"},"
                + "{\"id\":\"d1\",\"title\":\"Intro notes\",\"type\":2,\"url\":\"" + server.url() + "/files/d1.pdf\"}]}]");
    }

    /** Opens the course's study page and shows its catalogue tab. */
    CourseStudyActivity openCatalogue(String id) throws Exception {
        Intent intent = TestPages.open(RuntimeEnvironment.getApplication(), ECOURSE + id);
        final CourseStudyActivity page = opened.build(CourseStudyActivity.class, intent);
        String catalogTitle = page.getString(R.string.course_str_course_catalog);
        // The tabs exist only after the course has loaded, so the test waits for the catalogue
        // tab's title before switching to it.
        waitFor("the tabs", () -> texts(page).contains(catalogTitle));
        ViewPager pager = (ViewPager) page.findViewById(R.id.vp_course_study);
        // Index 1 is the catalogue tab, after the introduction tab that the first test sees.
        pager.setCurrentItem(1);
        waitFor("the catalogue", () -> texts(page).contains("Intro notes"));
        return page;
    }

    /**
     * Searches the page's whole decor view, so a row is found wherever it sits in the layout.
     */
    static View row(CourseStudyActivity page, String title) {
        return find(page.getWindow().getDecorView(), title);
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the title exactly, or
     * null. contentEquals compares against the CharSequence itself, so styled text matches too,
     * and hidden views are not skipped.
     */
    private static View find(View view, String title) {
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the list adapter's data rather than its views, so a resource is found even when its
     * row is off screen; each item wraps a chapter or a resource, and only resources are compared.
     */
    static PlatformResource resource(CourseStudyActivity page, String uuid) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_course_content);
        for (Object item : ((StudyListAdapter) list.getAdapter()).getData()) {
            Object data = ((CatalogListItem<?>) item).getData();
            if (data instanceof PlatformResource && uuid.equals(((PlatformResource) data).getUuid())) {
                return (PlatformResource) data;
            }
        }
        // Fails the test at once instead of returning null, so callers can use the result without
        // a check.
        throw new AssertionError("no resource " + uuid);
    }

    @Test
    public void catalogueTabListsTheChapterAndATappedResourcePlaysOnThePage() throws Exception {
        serveEcourse("c1");
        CourseStudyActivity page = openCatalogue("c1");
        String shown = texts(page);
        // The introduction tab's title must show and the exam tab's must not, as the served view
        // config says.
        assertTrue(shown, shown.contains(page.getString(R.string.course_str_course_introduce)));
        assertFalse("the exam view is off", shown.contains(page.getString(R.string.course_str_course_Exam)));
        assertTrue(shown, shown.contains("Chapter One"));
        assertTrue(shown, shown.contains("Intro video"));

        ((View) row(page, "Intro video").getParent()).performClick();
        // The page hosts its player in player_container, and a video resource puts a VideoPlayer
        // there.
        waitFor("the video player", () -> page.getSupportFragmentManager().findFragmentById(R.id.player_container) instanceof VideoPlayer);
        // Once the video has opened, the page shows the last-studied mark.
        waitFor("the studied mark", () -> texts(page).contains(page.getString(R.string.ele_cs_res_studied_last)));

        ((View) row(page, "Intro notes").getParent()).performClick();
        // Tapping the document puts a DocumentReader in the same container.
        waitFor("the document reader", () -> page.getSupportFragmentManager().findFragmentById(R.id.player_container) instanceof DocumentReader);
    }

    @Test
    public void downloadedResourceShowsItsStateAndALostFileIsDroppedWhenOpened() throws Exception {
        serveEcourse("c2");
        // Serves a small PDF body as d1's file so its download can complete.
        server.serve("GET /files/d1.pdf", 200, "%PDF-1.4 notes".getBytes(StandardCharsets.UTF_8));
        CourseStudyActivity page = openCatalogue("c2");

        // Posts the download event directly with the resource object from the adapter, skipping
        // the row's own download control.
        EventBus.postEvent("com.nd.hy.android.platform.course.OnDownloadResource", resource(page, "d1"));
        waitFor("the downloaded state", () -> texts(page).contains(page.getString(R.string.ele_cs_res_downloaded)));
        // The task is keyed by ResourceType.DOCUMENT and the resource id.
        DownloadTask task = DownloadHelper.getDownloadTask(ResourceType.DOCUMENT, "d1");
        File file = new File(task.getResources().get(0).getLocalPath());
        // delete returns true only if the file existed, so this also shows that the download wrote
        // it.
        assertTrue(file.delete());

        ((View) row(page, "Intro notes").getParent()).performClick();
        waitFor("the deleted file's message", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("Intro notes"));
        assertNull(DownloadHelper.getDownloadTask(ResourceType.DOCUMENT, "d1"));
    }

    /**
     * Counts AfterRefreshCatalog events while this test is registered on the bus; JUnit makes a
     * new test instance for each test, so the count starts at zero.
     */
    private int catalogueRefreshes;

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.AfterRefreshCatalog")
    void onCatalogueRefreshed() {
        catalogueRefreshes++;
    }

    @Test
    public void catalogueComingBackToThePageTakesEachNewCatalogueOnce() throws Exception {
        serveEcourse("c6");
        // The page is built through Robolectric directly rather than the opened-pages helper, so
        // the test controls every lifecycle step and destroys the page itself in the finally
        // block.
        ActivityController<CourseStudyActivity> controller = Robolectric.buildActivity(CourseStudyActivity.class,
                TestPages.open(RuntimeEnvironment.getApplication(), ECOURSE + "c6")).setup();
        CourseStudyActivity page = controller.get();
        waitFor("the catalogue", () -> texts(page).contains("Intro notes"));
        // the user leaves the page and comes back twice, then pulls the catalogue to refresh
        controller.pause().stop().restart().start().resume();
        controller.pause().stop().restart().start().resume();
        StudyContentFragment content = null;
        // Keeps the last StudyContentFragment among the page's fragments, the catalogue tab's
        // content.
        for (Object f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyContentFragment) {
                content = (StudyContentFragment) f;
            }
        }
        // Registers only after the returns, so the count covers only the events that the refresh
        // causes.
        EventBus.registerAnnotatedReceiver(this);
        try {
            content.onRefresh();
            // the page and its catalogue tab each take the new catalogue once, and so does the refresh
            waitFor("the new catalogue", () -> catalogueRefreshes >= 3);
            // Waits on the over-count condition so that any duplicate events have time to arrive
            // before the exact count of 3 is checked.
            until(() -> catalogueRefreshes > 3);
            assertEquals(3, catalogueRefreshes);
        } finally {
            // Unregisters in finally, since the bus is process-wide and would otherwise keep
            // calling this instance.
            EventBus.unregisterAnnotatedReceiver(this);
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void leavingThePageWhileItChecksTheDownloadsStillDropsALostFile() throws Exception {
        serveEcourse("c7");
        server.serve("GET /files/d1.pdf", 200, "%PDF-1.4 notes".getBytes(StandardCharsets.UTF_8));
        ActivityController<CourseStudyActivity> controller = Robolectric.buildActivity(CourseStudyActivity.class,
                TestPages.open(RuntimeEnvironment.getApplication(), ECOURSE + "c7")).setup();
        CourseStudyActivity page = controller.get();
        ((ViewPager) page.findViewById(R.id.vp_course_study)).setCurrentItem(1);
        waitFor("the catalogue", () -> texts(page).contains("Intro notes"));
        EventBus.postEvent("com.nd.hy.android.platform.course.OnDownloadResource", resource(page, "d1"));
        waitFor("the downloaded state", () -> texts(page).contains(page.getString(R.string.ele_cs_res_downloaded)));
        DownloadTask task = DownloadHelper.getDownloadTask(ResourceType.DOCUMENT, "d1");
        // Deletes the downloaded file so the page's next download check finds it lost.
        assertTrue(new File(task.getResources().get(0).getLocalPath()).delete());

        // the user comes back to the page, which checks its downloads, and leaves it at once
        List<Throwable> crashes = new ArrayList<>();
        // Exceptions thrown on the main thread after the page is gone reach its uncaught-exception
        // handler. The test swaps in a handler that collects them and restores the old one in
        // finally.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler was = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            controller.pause().resume();
            // Destroys the page straight after resuming it, while its download check may still be
            // running.
            controller.pause().stop().destroy();
            // The lost file's task must still be removed even though the page is gone.
            waitFor("the lost file's download dropped", () -> DownloadHelper.getDownloadTask(ResourceType.DOCUMENT, "d1") == null);
            // Gives any late crash a chance to be collected before the list is checked.
            until(() -> !crashes.isEmpty());
        } finally {
            main.setUncaughtExceptionHandler(was);
        }
        // If the check fails, its message lists the collected crashes.
        assertTrue(String.valueOf(crashes), crashes.isEmpty());
    }

    @Test
    public void expandableCatalogueWithoutChapterRowsListsAFoldedChaptersResources() throws Exception {
        serveEcourse("c4");
        // A hand-built chapter, folded with setExpand(false), holding one document.
        PlatformResource notes = new PlatformResource();
        notes.setUuid("d1");
        notes.setTitle("Intro notes");
        notes.setType(ResourceType.DOCUMENT);
        PlatformCatalog chapter = new PlatformCatalog();
        chapter.setTitle("Chapter One");
        chapter.setExpand(false);
        chapter.setResources(new ArrayList<>(Collections.singletonList(notes)));
        ArrayList<StudyTabItem> tabs = new ArrayList<>();
        // The catalogue tab is expandable and shows resources only (VISIBLE_RESOURCE), so the
        // folded chapter has no row of its own and its document must still be listed.
        tabs.add(new StudyContentFragment.Builder(R.string.course_str_course_catalog, "c4")
                .setRootCatalogs(new ArrayList<>(Collections.singletonList(chapter))).setExpandable(true)
                .setCatalogVisibleFlag(StudyContentFragment.VISIBLE_RESOURCE).build());
        // A plain activity to launch from; launch records the started intent, and the test then
        // builds that intent into the page.
        Activity from = opened.build(Activity.class, new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        CourseStudyActivity.launch(from, "c4", new CourseStudyConfiguration.Builder().build(), tabs);
        CourseStudyActivity page = opened.build(CourseStudyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor("the resource", () -> texts(page).contains("Intro notes"));
    }

    @Test
    public void foldedPartAfterAnOpenPartShowsWhenItsChapterIsTapped() throws Exception {
        serveEcourse("c5");
        // The catalogue request fails, so the page shows only the hand-built tree.
        server.serve("GET /v1/courses/c5/catalogs", 500, "{}");
        // Part A starts open and Part B folded, both children of one chapter, and VISIBLE_ALL
        // shows the chapter rows as well.
        PlatformCatalog open = part("Part A", true, "v5", "Part A video", ResourceType.VIDEO);
        PlatformCatalog folded = part("Part B", false, "d5", "Part B notes", ResourceType.DOCUMENT);
        PlatformCatalog chapter = new PlatformCatalog();
        chapter.setTitle("Chapter One");
        chapter.setChildren(new ArrayList<>(Arrays.asList(open, folded)));
        ArrayList<StudyTabItem> tabs = new ArrayList<>();
        tabs.add(new StudyContentFragment.Builder(R.string.course_str_course_catalog, "c5")
                .setRootCatalogs(new ArrayList<>(Collections.singletonList(chapter))).setExpandable(true)
                .setCatalogVisibleFlag(StudyContentFragment.VISIBLE_ALL).build());
        Activity from = opened.build(Activity.class, new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        CourseStudyActivity.launch(from, "c5", new CourseStudyConfiguration.Builder().build(), tabs);
        CourseStudyActivity page = opened.build(CourseStudyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor("the open part", () -> texts(page).contains("Part A video"));
        // While it is folded after an open part, not even Part B's own title shows.
        assertFalse(texts(page), texts(page).contains("Part B"));

        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_course_content);
        // findContainingItemView climbs from the title view to its list row, and the row takes the
        // tap.
        list.findContainingItemView(row(page, "Chapter One")).performClick();
        waitFor("the folded part", () -> texts(page).contains("Part B notes"));
    }

    /**
     * Builds a child catalog holding one resource, open or folded as asked.
     */
    private static PlatformCatalog part(String title, boolean expand, String resId, String resTitle, ResourceType type) {
        PlatformResource res = new PlatformResource();
        res.setUuid(resId);
        res.setTitle(resTitle);
        res.setType(type);
        PlatformCatalog part = new PlatformCatalog();
        part.setTitle(title);
        part.setExpand(expand);
        part.setResources(new ArrayList<>(Collections.singletonList(res)));
        return part;
    }

    @Test
    public void noteLocationOpensItsResourceOnceTheCatalogueIsThereAndMovesItWhenOpenAlready() throws Exception {
        serveEcourse("c3");
        // Posted sticky before the page exists, so the page still receives it when it subscribes
        // and opens v1 once the catalogue is in; the third argument, 0, is the position to open
        // at.
        EventBus.postEventSticky(FIND_AND_OPEN, new OpenResourceInfo("c3", "v1", 0));
        Intent intent = TestPages.open(RuntimeEnvironment.getApplication(), ECOURSE + "c3");
        CourseStudyActivity page = opened.build(CourseStudyActivity.class, intent);
        waitFor("the video player", () -> page.getSupportFragmentManager().findFragmentById(R.id.player_container) instanceof VideoPlayer);
        VideoPlayer player = (VideoPlayer) page.getSupportFragmentManager().findFragmentById(R.id.player_container);
        waitFor("the video", () -> player.getActiveVideo() != null);

        // A second sticky event for the same video at 30 moves the open player to 30 * 1000 =
        // 30000 ms.
        EventBus.postEventSticky(FIND_AND_OPEN, new OpenResourceInfo("c3", "v1", 30));
        waitFor("the note's position", () -> player.getTime() == 30000L);
        // The same player instance is still in the container, so the video was moved rather than
        // opened again.
        assertTrue(player == page.getSupportFragmentManager().findFragmentById(R.id.player_container));
    }
}
