/*
 * Robolectric tests that open a document resource on the lesson study page and drive the document
 * reader's plug-ins, plus tests of the video player's local proxy. They rely on the server,
 * opened, COURSES, serveCourse and openStudyPage inherited from CourseServerTest. Each document
 * test serves its own document answer for a course id, then calls openDocument, which opens the
 * study page, asks the bridge to open document d1 of lesson l1, and waits until the reader
 * fragment has a view. The tests then act through the reader's views and its CtrlBarPlugin. The
 * proxy tests read through ProxyServer URLs with get, and stop the proxy in finally so a failed
 * assertion still stops it.
 */
package com.nd.sdp.ele;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.lesson.CourseServerTest;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.utils.ResTransformUtil;
import com.nd.hy.android.lesson.core.views.CourseStudyActivity;
import com.nd.sdp.ele.android.reader.DocumentReader;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.ele.android.reader.plugins.bar.CtrlBarPlugin;
import com.nd.sdp.ele.android.video.common.proxy.ProxyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The document reader and its plug-ins (title bar, control bar, full screen, view mode) as the
 * lesson study page opens a document resource, with the document from a local course server; and the
 * video player's local proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderPluginsTest extends CourseServerTest {

    /** The study page of a course whose one lesson holds the document d1, opened in the reader. */
    CourseStudyActivity openDocument(String course) throws Exception {
        // The document's own answer is not served here; each caller serves it under its course id
        // beforehand.
        serveCourse(course);
        CourseStudyActivity page = openStudyPage(opened, course);
        // The awaited text comes from the course catalogue, not from the document title, so the
        // wait holds for every course id, as r2's "Short notes" shows.
        waitFor("the catalogue", () -> texts(page).contains("Intro notes"));
        PlatformResourceVo resource = new PlatformResourceVo();
        resource.setResourceId("d1");
        resource.setLessonId("l1");
        resource.setType(1);
        // The bridge call is looked up by this string name; the resource and the -1L argument are
        // passed exactly as shown.
        MethodBridge.call("com.nd.hy.android.lesson.fragment.openResourceWithLocation",
                ResTransformUtil.mapToResource(resource), -1L);
        View confirm = page.findViewById(R.id.btn_confirm);
        // The confirm button is clicked only when it is present and shown, so openDocument works
        // whether or not the page asks first.
        if (confirm != null && confirm.isShown()) {
            confirm.performClick();
        }
        // Both checks are needed: the fragment can be registered under its tag before it has
        // created its view.
        waitFor("the reader", () -> reader(page) != null && reader(page).getView() != null);
        return page;
    }

    static DocumentReader reader(CourseStudyActivity page) {
        // Returns null while no fragment carries the "CoursePlayer" tag, which the wait in
        // openDocument relies on.
        return (DocumentReader) page.getSupportFragmentManager().findFragmentByTag("CoursePlayer");
    }

    static boolean fullScreen(CourseStudyActivity page) {
        // Full screen is read as a bit of the window's flags, so other flags set at the same time
        // do not matter.
        return (page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void documentOpensInTheReaderAndItsPluginsTurnPagesAndModes() throws Exception {
        server.serve("GET " + COURSES + "r1/documents/d1", 200, "{\"title\":\"Intro notes\",\"page_count\":3,"
                + "\"play_format\":\"imagegroup\",\"hosts\":[],\"files\":[]}");
        CourseStudyActivity page = openDocument("r1");
        DocumentReader reader = reader(page);
        View view = reader.getView();
        waitFor("the document", () -> reader.getDocument() != null);
        assertEquals("Intro notes", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        // Pages count from 1, so a 3-page document opens as "1 / 3".
        assertEquals("1 / 3", ((TextView) view.findViewById(R.id.tv_page_number)).getText().toString());
        assertTrue(texts(view), texts(view).contains("Page 1"));
        assertFalse(texts(view), texts(view).contains("Page 2"));

        // a drag of the control bar to the last page turns the reader there
        SeekBar bar = (SeekBar) view.findViewById(R.id.sb_document);
        CtrlBarPlugin ctrl = plugin(reader, CtrlBarPlugin.class);
        // The start/stop pair matters: the page turns when tracking stops, and a progress of 3
        // maps directly to page 3, shown as "3 / 3".
        ctrl.onStartTrackingTouch(bar);
        bar.setProgress(3);
        ctrl.onStopTrackingTouch(bar);
        assertEquals(3, reader.getCurrentPageNumber());
        assertTrue(texts(view), texts(view).contains("Page 3"));
        assertEquals("3 / 3", ((TextView) view.findViewById(R.id.tv_page_number)).getText().toString());

        // the column mode shows every page, the single one only the current page
        view.findViewById(R.id.btn_vertical).performClick();
        assertTrue(texts(view), texts(view).contains("Page 1") && texts(view).contains("Page 2"));
        view.findViewById(R.id.btn_horizontal).performClick();
        // Back in single mode only the current page, 3, is shown, so "Page 1" is gone.
        assertFalse(texts(view), texts(view).contains("Page 1"));

        // a tap on the page hides the bars and a second shows them
        View titleBar = (View) view.findViewById(R.id.tv_title).getParent();
        tapPage(view);
        // A tap hides both the title bar and the row holding the seek bar.
        assertEquals(View.GONE, titleBar.getVisibility());
        assertEquals(View.GONE, ((View) bar.getParent()).getVisibility());
        tapPage(view);
        assertEquals(View.VISIBLE, titleBar.getVisibility());

        // full screen, then back leaves full screen first and closes the page only after
        view.findViewById(R.id.btn_rotate).performClick();
        assertTrue(fullScreen(page));
        // The first back press only leaves full screen; the page finishes only on the second
        // press.
        view.findViewById(R.id.btn_back).performClick();
        assertFalse(fullScreen(page));
        assertFalse(page.isFinishing());
        view.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageOutsideTheDocumentIsRefusedAndBarsStayDuringADrag() throws Exception {
        server.serve("GET " + COURSES + "r2/documents/d1", 200, "{\"title\":\"Short notes\",\"page_count\":2,"
                + "\"play_format\":\"imagegroup\",\"hosts\":[],\"files\":[]}");
        CourseStudyActivity page = openDocument("r2");
        DocumentReader reader = reader(page);
        waitFor("the document", () -> reader.getDocument() != null);
        // With 2 pages, both 3 and 0 fall outside 1..2, so each jump returns false and the reader
        // stays on page 1.
        assertFalse(reader.gotoPageNumber(3));
        assertFalse(reader.gotoPageNumber(0));
        assertEquals(1, reader.getCurrentPageNumber());

        View view = reader.getView();
        SeekBar bar = (SeekBar) view.findViewById(R.id.sb_document);
        // While a drag is in progress a tap leaves the bars visible; once the drag stops, the next
        // tap hides them.
        plugin(reader, CtrlBarPlugin.class).onStartTrackingTouch(bar);
        tapPage(view);
        assertEquals(View.VISIBLE, ((View) bar.getParent()).getVisibility());
        plugin(reader, CtrlBarPlugin.class).onStopTrackingTouch(bar);
        tapPage(view);
        assertEquals(View.GONE, ((View) bar.getParent()).getVisibility());
    }

    @Test
    public void documentThatTheServerRefusesIsToldInTheReader() throws Exception {
        server.serve("GET " + COURSES + "r3/documents/d1", 500, "{\"code\":\"ERR\",\"message\":\"down\"}");
        CourseStudyActivity page = openDocument("r3");
        View view = reader(page).getView();
        waitFor("the failure", () -> texts(view).contains("The document could not be loaded"));
        // A refused document leaves the reader without a document and shows the failure text
        // instead.
        assertEquals(null, reader(page).getDocument());
    }

    @Test
    public void playerProxyPassesPlaylistsSegmentsAndKeysThroughItself() throws Exception {
        server.serve("GET /hls/v.m3u8", 200, "#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"k.key\"\n#EXTINF:10,\nseg1.ts\n"
                + "#EXT-X-ENDLIST\n");
        server.serve("GET /hls/seg1.ts", 200, "segment-one");
        server.serve("GET /hls/k.key", 200, "0123456789abcdef");
        try {
            // The proxy rewrites the playlist: the line order stays, and each URI becomes a proxy
            // URL for the address resolved against the playlist's folder /hls/.
            String playlist = get(ProxyServer.getProxyUrl(server.url() + "/hls/v.m3u8"));
            String[] lines = playlist.split("\n");
            assertEquals("#EXTM3U", lines[0]);
            // The regex keeps only the value of the quoted URI attribute on the key line.
            String keyUrl = lines[1].replaceAll(".*URI=\"([^\"]+)\".*", "$1");
            assertEquals(ProxyServer.getProxyUrl(server.url() + "/hls/k.key"), keyUrl);
            assertEquals(ProxyServer.getProxyUrl(server.url() + "/hls/seg1.ts"), lines[3]);
            assertEquals("segment-one", get(lines[3]));
            assertEquals("0123456789abcdef", get(keyUrl));
            // a downloaded file that is gone answers 404
            HttpURLConnection missing = (HttpURLConnection) new URL(ProxyServer.getProxyUrl("/no/such/video.mp4")).openConnection();
            assertEquals(404, missing.getResponseCode());
        } finally {
            ProxyServer.finish();
        }
    }

    @Test
    public void playerProxyServesOnlyTheLocalFilesItWasGiven() throws Exception {
        File folder = Files.createTempDirectory("videos").toFile();
        File video = new File(folder, "lesson.mp4");
        File other = new File(folder, "private.db");
        Files.write(video.toPath(), "video-bytes".getBytes(StandardCharsets.UTF_8));
        Files.write(other.toPath(), "private-data".getBytes(StandardCharsets.UTF_8));
        try {
            String videoUrl = ProxyServer.getProxyUrl(video.getPath());
            assertEquals("video-bytes", get(videoUrl));
            // another client of the proxy naming a file that it was not given
            String asked = videoUrl.replace(URLEncoder.encode(video.getPath(), "UTF-8"),
                    URLEncoder.encode(other.getPath(), "UTF-8"));
            assertEquals(404, ((HttpURLConnection) new URL(asked).openConnection()).getResponseCode());
        } finally {
            ProxyServer.finish();
        }
    }

    static String get(String url) throws Exception {
        // Reads the whole body in 4096-byte chunks and decodes it as UTF-8; try-with-resources
        // closes the stream, and an error status throws rather than returning a body.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Taps the first page shown (the reader's pages sit in a column in a scroll view under its layers). */
    static void tapPage(View readerView) {
        // The reader view's first child is the scroll view, whose first child is the column of
        // pages; the first page in that column is clicked.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) readerView).getChildAt(0);
        ((ViewGroup) scroll.getChildAt(0)).getChildAt(0).performClick();
    }

    static <T> T plugin(DocumentReader reader, Class<T> cls) {
        // Returns the first plug-in that is an instance of cls, subclasses included, and fails the
        // test when there is none.
        for (ReaderPlugin plugin : reader.getPlugins()) {
            if (cls.isInstance(plugin)) {
                return cls.cast(plugin);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    @Test
    public void playerProxyResolvesHostRelativeSegmentsAgainstThePlaylistsHost() throws Exception {
        // The segment line starts with "/", so it is resolved against the playlist's host rather
        // than its folder.
        server.serve("GET /hls/abs.m3u8", 200, "#EXTM3U\n#EXTINF:10,\n/hls/seg1.ts\n#EXT-X-ENDLIST\n");
        server.serve("GET /hls/seg1.ts", 200, "segment-one");
        try {
            String[] lines = get(ProxyServer.getProxyUrl(server.url() + "/hls/abs.m3u8")).split("\n");
            assertEquals(ProxyServer.getProxyUrl(server.url() + "/hls/seg1.ts"), lines[2]);
            assertEquals("segment-one", get(lines[2]));
        } finally {
            ProxyServer.finish();
        }
    }
}
