package com.nd.android.sdp.im_plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.SwitchCompat;

import com.nd.android.sdp.im_plugin.chat_activity_skin.ChatActivitySkinManager;
import com.nd.android.sdp.im_plugin.chat_activity_skin.activity.ChatBackgroundConfigActivity;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat screen skins (from a local server standing in for the chat background and content services) and the chat background settings page. */
@RunWith(RobolectricTestRunner.class)
public class ChatSkinTest {
    static final String API = "/v1.0/api";
    static final String SKINS = "GET " + API + "/skins";
    static final byte[] SKIN = "skin picture".getBytes(StandardCharsets.UTF_8);

    LocalServer server;
    Application app;
    final List<String> loaded = new CopyOnWriteArrayList<>();
    final TestPages.Opened opened = new TestPages.Opened();
    final ChatActivitySkinManager skins = ChatActivitySkinManager.getInstance();

    @Before
    public void setUp() {
        // Each test gets a new server, and the addresses below point to it.
        server = new LocalServer();
        app = RuntimeEnvironment.getApplication();
        System.setProperty("com.nd.social.im.CHAT_BACKGROUND_URL", server.url() + API);
        System.setProperty("cs.host", server.url() + "/cs/");
        // User 42 matches the id passed to the skin lookups.
        UCManager.getInstance().setCurrentUser(new User(42));
        // Skins download only on wifi; the mobile case below fetches the list but not the file.
        network(ConnectivityManager.TYPE_WIFI);
        server.serve("GET /cs/download", 200, SKIN);
        // Each downloaded skin's local path arrives here, possibly from a background thread.
        skins.setCallback(loaded::add);
    }

    @After
    public void tearDown() {
        opened.destroyAll();
        // The manager is a shared instance, so its state is cleared between tests.
        skins.reset();
    }

    void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The service's list with one skin, shown from an hour ago to an hour on, or (now false) a day ago. */
    static String list(boolean now) throws Exception {
        return list(now, SKIN);
    }

    static String list(boolean now, byte[] file) throws Exception {
        // With now false, t is 24 hours back, so the window ends 23 hours ago. For example,
        // now=100h gives 75h to 77h.
        long t = System.currentTimeMillis() + (now ? 0 : -24 * 3600_000L);
        // The hex is zero-padded to 32 digits so leading zero bytes survive. It is the MD5 of the
        // exact bytes the server returns.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(file)));
        return "{\"items\":[{\"url\":\"dentry-1\",\"md5\":\"" + md5 + "\",\"file_name\":\"skin1.png\","
                + "\"start_time\":" + (t - 3600_000L) + ",\"end_time\":" + (t + 3600_000L) + "}]}";
    }

    @Test
    public void theActiveSkinIsDownloadedFromTheContentServiceAndPutOnTheChatScreen() throws Exception {
        server.serve(SKINS, 200, list(true));

        // The first look returns nothing and starts loading in the background.
        assertNull(skins.getSkinPath(app, "42"));
        waitFor("the skin", () -> !loaded.isEmpty());

        assertEquals(1, loaded.size());
        // All three kinds are on by default. The trailing space means an empty body.
        assertTrue(server.request(SKINS).startsWith(SKINS + "?count=2&birth=true&holiday=true&friend=true "));
        assertEquals(1, server.count("GET /cs/download?dentryId=dentry-1"));
        assertEquals("skin picture", new String(Files.readAllBytes(new File(loaded.get(0)).toPath()), StandardCharsets.UTF_8));
        // The path is only returned once it is set as the skin name.
        skins.setSkinName(loaded.get(0));
        assertEquals(loaded.get(0), skins.getSkinPath(app, "42"));
    }

    @Test
    public void aSkinOutsideItsTimeOrOffWifiIsNotShownAndAFailedListIsAskedForAgain() throws Exception {
        server.serve(SKINS, 500, "{\"code\":\"ERROR\",\"message\":\"down\"}");
        skins.getSkinPath(app, "42");
        waitFor("the list", () -> server.count(SKINS) == 1);
        // the failed load is over: the next look asks the service again
        server.serve(SKINS, 200, list(false));
        // This keeps looking until a look sends the second request.
        waitFor("the list again", () -> {
            skins.getSkinPath(app, "42");
            return server.count(SKINS) == 2;
        });
        waitFor("the download", () -> server.count("GET /cs/download") > 0);
        // The skin is downloaded but outside its time; the pause gives a callback time to arrive
        // if one were made.
        Thread.sleep(300);
        assertTrue(loaded.isEmpty());

        // Clearing the state makes the next load fetch the list again.
        skins.reset();
        network(ConnectivityManager.TYPE_MOBILE);
        server.serve(SKINS, 200, list(true).replace("dentry-1", "dentry-2"));
        skins.startLoading(app, "42");
        waitFor("the third list", () -> server.count(SKINS) == 3);
        Thread.sleep(300);
        assertEquals(0, server.count("GET /cs/download?dentryId=dentry-2"));
        assertTrue(loaded.isEmpty());
    }

    @Test
    public void theChatShowsTheActiveSkinAndItsMenuOpensTheBackgroundSettings() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real PNG decodes to a BitmapDrawable background. The list's MD5 is taken over these
        // same bytes.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.serve("GET /cs/download", 200, png.toByteArray());
        server.serve(SKINS, 200, list(true, png.toByteArray()));

        Activity chat = ShowScreen.open("cmp://com.nd.social.im/chat?id=3002");
        waitFor("the skin", () -> chat.getWindow().getDecorView().getBackground() instanceof BitmapDrawable);
        assertEquals(1, server.count("GET /cs/download?dentryId=dentry-1"));

        shadowOf(chat).clickMenuItem(R.id.im_chat_menu_background);
        assertEquals(ChatBackgroundConfigActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBackgroundSettingsPageShowsTheKindsAndTheServiceIsToldOfTheOnesTurnedOff() throws Exception {
        // the chat screen (an activity) opens it
        ChatBackgroundConfigActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        ChatBackgroundConfigActivity page = opened.build(ChatBackgroundConfigActivity.class,
                shadowOf(app).getNextStartedActivity());

        String shown = texts(page);
        assertTrue(shown, shown.contains("Chat background"));
        assertTrue(shown, shown.contains("Birthday background"));
        SwitchCompat holiday = (SwitchCompat) page.findViewById(R.id.sc_holiday_set);
        assertTrue(holiday.isChecked());
        assertTrue(((SwitchCompat) page.findViewById(R.id.sc_friend_set)).isChecked());

        holiday.performClick();
        assertFalse(holiday.isChecked());
        // An empty list downloads nothing; only the query matters here.
        server.serve(SKINS, 200, "{\"items\":[]}");
        skins.getSkinPath(app, "42");
        waitFor("the list", () -> server.count(SKINS) == 1);
        // The switched-off kind goes out as holiday=false.
        assertTrue(server.requests().toString(), server.request(SKINS).startsWith(SKINS + "?count=2&birth=true&holiday=false&friend=true "));
    }
}
