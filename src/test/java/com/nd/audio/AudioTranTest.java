package com.nd.audio;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.audio.transform.activity.AudioToTextActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The audio-to-text page, opened through the start, against a local server standing in for the audio-to-text server. */
@RunWith(RobolectricTestRunner.class)
public class AudioTranTest {
    private LocalServer server;

    @Before
    public void pointAtServer() {
        server = new LocalServer();
        // The page's requests go to the local server's /asr through this property, set fresh for
        // each test's server.
        System.setProperty("com.nd.sdp.component.voicetransform.server_url", server.url() + "/asr");
        // Under this locale the request carries lan=zh, as the first test checks.
        Locale.setDefault(Locale.CHINA);
    }

    /**
     * The text becomes the file's bytes, so an empty string gives an empty file.
     */
    private static String audio(String content) throws IOException {
        File file = File.createTempFile("voice", ".amr");
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file.getAbsolutePath();
    }

    private static Activity open(String path) throws Exception {
        // The path is URL-encoded because it goes into the query of the page address.
        Activity page = ShowScreen.open("cmp://com.nd.sdp.component.voicetransform/audioToText?path="
                + URLEncoder.encode(path, "UTF-8"));
        assertTrue(page instanceof AudioToTextActivity);
        return page;
    }

    private static TextView view(Activity page, int id) {
        return (TextView) page.findViewById(id);
    }

    @Test
    public void theAudioIsSentAndItsTextShown() throws Exception {
        server.serve("POST /asr", 200, "{\"text\":\"明天上午十点开会\"}");

        Activity page = open(audio("amr-voice-bytes"));

        waitFor("the text", () -> view(page, R.id.tv_audio_translate_content).getVisibility() == View.VISIBLE);
        assertEquals("明天上午十点开会", view(page, R.id.tv_audio_translate_content).getText().toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.rl_converting).getVisibility());
        // The server records method, path with query, then body; lan=zh follows from the China
        // locale set before.
        assertEquals("POST /asr?lan=zh amr-voice-bytes", server.request("POST /asr"));
    }

    @Test
    public void anEmptyFileOrAnEmptyAnswerShowsNoData() throws Exception {
        // An empty file is refused before any request, so the count stays 0.
        Activity page = open(audio(""));
        waitFor("the failure", () -> view(page, R.id.tv_audio_convert_failed).getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.audio_sdk_audio_no_data_failed), view(page, R.id.tv_audio_convert_failed).getText().toString());
        assertEquals(0, server.count("POST /asr"));

        // An answer with empty text shows the same no-data message, after exactly one request.
        server.serve("POST /asr", 200, "{\"text\":\"\"}");
        Activity second = open(audio("silence"));
        waitFor("the failure", () -> view(second, R.id.tv_audio_convert_failed).getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.audio_sdk_audio_no_data_failed), view(second, R.id.tv_audio_convert_failed).getText().toString());
        assertEquals(1, server.count("POST /asr"));
    }

    @Test
    public void aServerErrorShowsItsDescriptionAndCode() throws Exception {
        server.serve("POST /asr", 500, "{\"code\":10200,\"message\":\"engine busy\"}");

        Activity page = open(audio("amr-voice-bytes"));

        waitFor("the failure", () -> view(page, R.id.tv_audio_convert_failed).getVisibility() == View.VISIBLE);
        // The failure shows the message, then the code in parentheses.
        assertEquals("engine busy (10200)", view(page, R.id.tv_audio_convert_failed).getText().toString());
        // Clicking the failure text closes the page.
        page.findViewById(R.id.tv_audio_convert_failed).performClick();
        assertTrue(page.isFinishing());
    }
}
