package com.nd.anroid.im.groupshare;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.anroid.im.groupshare.ui.collection.activity.GSCollectionActivity;
import com.nd.anroid.im.groupshare.ui.move.activity.GSMoveActivity;
import com.nd.anroid.im.groupshare.ui.search.activity.GSSearchActivity;
import com.nd.anroid.im.groupshare.ui.upload.activity.GSUploadFileActivity;
import com.nd.anroid.im.groupshare.ui.upload.activity.GSUploadListActivity;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group share pages and uploads, against a local server standing in for the group share and content services. */
@RunWith(RobolectricTestRunner.class)
public class GroupShareTest {
    /**
     * Every service path starts with this prefix. setUp points the base URL property at
     * server.url() + API, so routes and counts must add it again.
     */
    static final String API = "/v0.3";
    /**
     * Tenant 5 must match the tenant_id that the group answer in setUp gives. If one changes
     * without the other, every tenant route goes unanswered and gets the server's 404.
     */
    static final String TENANT = API + "/tenants/5";
    /**
     * Folder 1 is the group's root. entity() puts every entry under parent_id 1, and the first
     * listing asks for dirs/1.
     */
    static final String ROOT = "{\"id\":1,\"name\":\"Group 77\",\"type\":\"dir\"}";

    LocalServer server;
    final TestPages.Opened opened = new TestPages.Opened();

    /**
     * One entry as the service lists it. A size of 2048 is shown as "2.0 kB". The creator,
     * compared with the current user 1001, makes an entry one's own or another's.
     */
    static String entity(int id, String name, String type, long creator) {
        return "{\"id\":" + id + ",\"parent_id\":1,\"name\":\"" + name + "\",\"type\":\"" + type + "\",\"size\":2048,"
                + "\"md5\":\"m" + id + "\",\"creator\":" + creator + "}";
    }

    @Before
    public void setUp() {
        // Each test gets a new server on a new port, so the base URL properties are set again
        // below.
        server = new LocalServer();
        System.setProperty("com.nd.sdp.component.groupshareplug-in.PROPERTY_BASE_URL", server.url() + API);
        System.setProperty("transmit.cs.base_url", server.url() + "/cs");
        GroupShareManager.getInstance().logout(); // forget the address and tenants of an earlier test
        // User 1001 created plan.txt but not Docs (2002). The menu tests depend on that split.
        UCManager.getInstance().setCurrentUser(new User(1001L));
        // Routes match on method and path only, so the query the page adds does not matter. A
        // later serve() on the same route replaces these answers.
        server.serve("GET " + API + "/groups/77/tenant", 200, "{\"tenant_id\":5,\"conv_id\":\"c77\",\"root\":" + ROOT + "}");
        server.serve("GET " + TENANT + "/dirs/1/entities", 200, "{\"items\":[" + entity(2, "Docs", "dir", 2002) + ","
                + entity(3, "plan.txt", "file", 1001) + "]}");
        server.serve("GET " + TENANT + "/permission", 200, "{\"perm_list\":[\"upload\"]}");
    }

    @After
    public void tearDown() {
        // Destroys every page built through opened, so no page of this test keeps running into the
        // next.
        opened.destroyAll();
    }

    /** Opens cmp://…/groupshare through the core; the page starts once the group's tenant is found. */
    Intent goPage(String params) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, "cmp://com.nd.sdp.component.groupshareplug-in/groupshare?" + params);
        List<Intent> started = new ArrayList<>();
        TestPages.until(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                started.add(next);
            }
            // A toast with no started page means the core refused the address. Either one ends the
            // wait.
            return !started.isEmpty() || ShadowToast.getTextOfLatestToast() != null;
        });
        // The result is null when only a toast came. Callers reset ShadowToast first, or an older
        // toast would end the wait at once.
        return started.isEmpty() ? null : started.get(0);
    }

    GSCollectionActivity groupPage() throws Exception {
        GSCollectionActivity page = opened.build(GSCollectionActivity.class, goPage("gid=77"));
        // the listing stored by an earlier test shows first; the service's is read after it
        waitFor("the service's listing", () -> server.count("GET " + TENANT + "/dirs/1/entities") > 0);
        // plan.txt is listed second, so seeing it means the whole listing is shown.
        waitFor("the listing", () -> texts(page).contains("plan.txt"));
        return page;
    }

    static RecyclerView list(Activity page) {
        // The RecyclerView makes no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null.
        RecyclerView list = (RecyclerView) page.findViewById(R.id.cscollection_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Long-presses the entry in the row and returns the actions that the menu offers (none when no menu). */
    static List<String> longPress(Activity page, int row) throws Exception {
        // The shadows are reset so the dialog or toast found below is the one this press caused.
        ShadowDialog.reset();
        ShadowToast.reset();
        list(page).findViewHolderForAdapterPosition(row).itemView.performLongClick();
        List<String> actions = new ArrayList<>();
        TestPages.until(() -> ShadowDialog.getLatestDialog() != null || ShadowToast.getTextOfLatestToast() != null);
        // The menu is expected to be a support AlertDialog. With no dialog (a toast only), the
        // list stays empty.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog != null) {
            ListView items = dialog.getListView();
            for (int i = 0; i < items.getAdapter().getCount(); i++) actions.add(String.valueOf(items.getAdapter().getItem(i)));
        }
        return actions;
    }

    @Test
    public void groupPageListsTheGroupsFiles() throws Exception {
        GSCollectionActivity page = groupPage();
        // The trailing space ends the URI in the "METHOD uri body" record. This checks for exactly
        // one request with no query and an empty body.
        assertEquals(1, server.count("GET " + API + "/groups/77/tenant "));
        // This is the first page of 20, sorted by name in ascending order, with the conv_id from
        // the tenant answer.
        assertEquals(1, server.count("GET " + TENANT + "/dirs/1/entities?$offset=0&$limit=20&sort=name&order=asc&conv_id=c77 "));
        String shown = texts(page);
        // Texts come one per line, so each check asserts lines that are next to each other and in
        // this order.
        assertTrue(shown, shown.contains("Group files\nGroup 77\n"));
        assertTrue(shown, shown.contains("Docs\nFolder\n"));
        assertTrue(shown, shown.contains("plan.txt\nFile\n2.0 kB\n"));
        // the user may upload: the upload actions stay
        waitFor("the role", () -> org.robolectric.util.ReflectionHelpers.getField(page, "mRoleInfo") != null);
        assertTrue(uploadShown(page));
    }

    static boolean uploadShown(Activity page) {
        // Running the main looper lets a pending menu update apply before visibility is read.
        ShadowLooper.idleMainLooper();
        return ((Toolbar) page.findViewById(R.id.cscollection_toolbar)).getMenu().findItem(R.id.menu_upload_file).isVisible();
    }

    @Test
    public void aRoleWithoutUploadHidesTheUploadActions() throws Exception {
        server.serve("GET " + TENANT + "/permission", 200, "{\"perm_list\":[]}");
        GSCollectionActivity page = groupPage();
        waitFor("the upload actions hidden", () -> !uploadShown(page));
    }

    @Test
    public void theMenuOffersWhatTheRoleAllows() throws Exception {
        server.serve("GET " + TENANT + "/permission", 200, "{\"perm_list\":[]}");
        GSCollectionActivity page = groupPage();
        // another's folder, no manager role: nothing to offer
        ShadowToast.reset();
        // Row 0 is Docs, made by 2002. Neither ownership nor a manager role allows an action, so a
        // toast comes instead of a menu.
        assertEquals(new ArrayList<String>(), longPress(page, 0));
        assertEquals("You may not do that", ShadowToast.getTextOfLatestToast());
        // one's own file: change it, not pin it
        assertEquals(Arrays.asList("Rename", "Move", "Delete", "Forward", "Save to net disk"), longPress(page, 1));
        // a manager may pin, and deleting lists the folder again
        server.serve("GET " + TENANT + "/permission", 200, "{\"perm_list\":[\"manage\"]}");
        // The new permission answer applies to this press, as the Pin action shows.
        assertEquals(Arrays.asList("Rename", "Move", "Pin to top", "Delete"), longPress(page, 0));
        server.serve("DELETE " + TENANT + "/entities/2", 200, "{}");
        // Listings are counted before the click, so the wait below sees a new listing and not an
        // earlier one.
        int listed = server.count("GET " + TENANT + "/dirs/1/entities");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 3 is "Delete" in the list checked above. Reordering the menu changes which
        // action this clicks.
        dialog.getListView().performItemClick(null, 3, 3);
        waitFor("the folder listed again", () -> server.count("GET " + TENANT + "/dirs/1/entities") > listed);
        assertEquals(1, server.count("DELETE " + TENANT + "/entities/2 "));
    }

    @Test
    public void uploadAddsTheFileToTheFolder() throws Exception {
        // The pick page lists the public Downloads folder, so the file to upload is written there.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(downloads, "notes.txt"))) {
            // "twelve bytes" is 12 bytes in UTF-8, which matches the size of 12 expected in the
            // files request.
            out.write("twelve bytes".getBytes("UTF-8"));
        }
        server.serve("POST /cs/im_group_file/upload", 200, "{\"dentry_id\":\"d9\",\"md5\":\"m9\"}");
        server.serve("POST " + TENANT + "/dirs/1/files", 200, entity(9, "notes.txt", "file", 1001));
        GSCollectionActivity page = groupPage();
        shadowOf(page).clickMenuItem(R.id.menu_upload_file);
        Activity pick = opened.build(GSUploadFileActivity.class, shadowOf(page).getNextStartedActivity());
        assertTrue(texts(pick), texts(pick).contains("notes.txt"));
        ListView files = (ListView) pick.findViewById(R.id.group_share_list);
        files.performItemClick(null, 0, 0);
        waitFor("the file added", () -> "All files uploaded".equals(ShadowToast.getTextOfLatestToast()));
        // The path is "/5/notes.txt" URL-encoded: the tenant, then the file name. The record's
        // body holds the file content.
        assertTrue(server.request("POST /cs/im_group_file/upload?path=%2F5%2Fnotes.txt&scope=1 ").contains("twelve bytes"));
        assertTrue(server.request("POST " + TENANT + "/dirs/1/files ")
                .contains("{\"name\":\"notes.txt\",\"dentry_id\":\"d9\",\"md5\":\"m9\",\"size\":12}"));
        shadowOf(page).clickMenuItem(R.id.menu_upload_list);
        Activity uploads = opened.build(GSUploadListActivity.class, shadowOf(page).getNextStartedActivity());
        assertTrue(texts(uploads), texts(uploads).contains("notes.txt: done"));
    }

    @Test
    public void aFailedUploadIsToldAndListed() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(downloads, "big.bin"))) {
            out.write(new byte[64]);
        }
        // The content service fails, so no entry should be created in the folder.
        server.serve("POST /cs/im_group_file/upload", 500, "{\"code\":\"FULL\"}");
        GSCollectionActivity page = groupPage();
        shadowOf(page).clickMenuItem(R.id.menu_upload_file);
        Activity pick = opened.build(GSUploadFileActivity.class, shadowOf(page).getNextStartedActivity());
        ((ListView) pick.findViewById(R.id.group_share_list)).performItemClick(null, 0, 0);
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing.
        waitFor("the failure told", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Upload of big.bin failed: "));
        assertEquals(0, server.count("POST " + TENANT + "/dirs/1/files"));
        shadowOf(page).clickMenuItem(R.id.menu_upload_list);
        Activity uploads = opened.build(GSUploadListActivity.class, shadowOf(page).getNextStartedActivity());
        assertTrue(texts(uploads), texts(uploads).contains("big.bin: failed"));
    }

    @Test
    public void aGroupWithoutTenantOpensNoPage() throws Exception {
        // An answer without tenant_id counts as a group without shared files. A 500 status gives a
        // different message.
        server.serve("GET " + API + "/groups/77/tenant", 200, "{}");
        ShadowToast.reset();
        assertNull(goPage("gid=77"));
        assertEquals("The group has no shared files", ShadowToast.getTextOfLatestToast());
        server.serve("GET " + API + "/groups/77/tenant", 500, "{\"code\":\"DOWN\"}");
        ShadowToast.reset();
        assertNull(goPage("gid=77"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Could not open the group files"));
    }

    @Test
    public void aFolderOpensOnlyWhenItIsThere() throws Exception {
        // This lets the check that folder 2 exists succeed. Folder 8 has no route, so it gets the
        // 404 that refuses it.
        server.serve("GET " + TENANT + "/entities/2", 200, entity(2, "Docs", "dir", 2002));
        server.serve("GET " + TENANT + "/dirs/2/entities", 200, "{\"items\":[" + entity(4, "inside.txt", "file", 1001) + "]}");
        Intent started = goPage("gid=77&dir_id=2");
        // dir_id reaches the page as the long extra SELECT_DIR_ID.
        assertEquals(2L, started.getLongExtra("SELECT_DIR_ID", 0));
        GSCollectionActivity page = opened.build(GSCollectionActivity.class, started);
        waitFor("the folder", () -> texts(page).contains("inside.txt"));
        assertTrue(texts(page), texts(page).contains("Docs"));
        // back from the folder it was opened on closes the page
        page.onBackPressed();
        assertTrue(page.isFinishing());
        ShadowToast.reset();
        assertNull(goPage("gid=77&dir_id=8"));
        assertEquals("The folder is not there", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedEntriesMoveIntoAnotherFolder() throws Exception {
        server.serve("GET " + TENANT + "/permission", 200, "{\"perm_list\":[\"manage\"]}");
        server.serve("GET " + TENANT + "/dirs/1/entities", 200, "{\"items\":[" + entity(2, "Docs", "dir", 2002) + ","
                + entity(3, "plan.txt", "file", 1001) + "," + entity(4, "Rules", "dir", 2002).replace("}", ",\"system_file_flag\":1}") + "]}");
        server.serve("GET " + TENANT + "/dirs/2/entities", 200, "{\"items\":[]}");
        server.serve("POST " + TENANT + "/entities/actions/move", 200, "{}");
        GSCollectionActivity page = groupPage();
        waitFor("the role", () -> org.robolectric.util.ReflectionHelpers.getField(page, "mRoleInfo") != null);
        waitFor("the service's listing", () -> texts(page).contains("Rules"));
        // The first click starts picking. The second click, after the rows are picked, starts the
        // move page.
        shadowOf(page).clickMenuItem(R.id.cscollection_menu_pick);
        RecyclerView list = list(page);
        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // a system folder can't be picked
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(page).clickMenuItem(R.id.cscollection_menu_pick);
        Intent started = shadowOf(page).getNextStartedActivity();
        // Only plan.txt (3) is picked, because the click on the system folder changed nothing.
        assertEquals(3L, started.getLongArrayExtra("ENTITY_IDS")[0]);
        assertEquals(1, started.getLongArrayExtra("ENTITY_IDS").length);
        GSMoveActivity move = opened.build(GSMoveActivity.class, started);
        waitFor("the folders", () -> texts(move).contains("Docs"));
        // The move page lists folders only.
        assertFalse(texts(move).contains("plan.txt"));
        move.findViewById(R.id.group_share_action).performClick();
        // Moving into the folder the entries are already in is refused before any request is sent.
        assertEquals("They are already in this folder", ShadowToast.getTextOfLatestToast());
        ListView folders = (ListView) move.findViewById(R.id.group_share_list);
        folders.performItemClick(null, 0, 0);
        waitFor("the folder opened", () -> server.count("GET " + TENANT + "/dirs/2/entities") > 0);
        move.findViewById(R.id.group_share_action).performClick();
        waitFor("moved", () -> move.isFinishing());
        assertTrue(server.request("POST " + TENANT + "/entities/actions/move ").endsWith("{\"ids\":[3],\"to_dir_id\":2}"));
        int listed = server.count("GET " + TENANT + "/dirs/1/entities");
        // Handing RESULT_OK back to the group page makes it list the folder again. The count taken
        // before tells the wait that a new listing came.
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, null);
        waitFor("the folder listed again", () -> server.count("GET " + TENANT + "/dirs/1/entities") > listed);
    }

    @Test
    public void searchFindsEntriesByName() throws Exception {
        server.serve("GET " + TENANT + "/entities", 200, "{\"items\":[" + entity(3, "plan.txt", "file", 1001) + "]}");
        GSCollectionActivity page = groupPage();
        shadowOf(page).clickMenuItem(R.id.cscollection_menu_search);
        Activity search = opened.build(GSSearchActivity.class, shadowOf(page).getNextStartedActivity());
        search.findViewById(R.id.group_share_action).performClick();
        assertEquals("Enter a name to search for", ShadowToast.getTextOfLatestToast());
        // An empty name sends no request.
        assertEquals(0, server.count("GET " + TENANT + "/entities"));
        ((EditText) search.findViewById(R.id.group_share_input)).setText("pl an");
        search.findViewById(R.id.group_share_action).performClick();
        waitFor("the result", () -> texts(search).contains("plan.txt"));
        // The space in the name is sent as %20.
        assertEquals(1, server.count("GET " + TENANT + "/entities?name=pl%20an "));
    }
}
