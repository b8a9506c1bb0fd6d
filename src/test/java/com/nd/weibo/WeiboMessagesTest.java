package com.nd.weibo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.weiboui.MicroblogExtInfoHelper;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogMsgCenterActivity;
import com.nd.android.weiboui.activity.MicroblogPrivacyMemberManagerActivity;
import com.nd.android.weiboui.activity.MicroblogPrivacySettingActivity;
import com.nd.android.weiboui.activity.PrivilegePraiseGuideActivity;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The weibo message box, privacy pages and praise guide opened from their starts, and the
 * counters, search and share upload that answer from the services (a local server).
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboMessagesTest {
    /**
     * One server for all tests. Each test adds its own routes before using them.
     */
    private static final LocalServer SERVER = new LocalServer();

    @BeforeClass
    public static void pointTheServicesHere() {
        // the component's service addresses, as its config gives them; the interaction one without its "/"
        System.setProperty("com.nd.social.weibo.microblog_url", SERVER.url() + "/");
        System.setProperty("com.nd.social.weibo.interaction_url", SERVER.url());
        // the app box hands the same (one) interaction service to web pages when it starts
        System.setProperty("com.nd.social.appbox.interaction_url", SERVER.url());
        // Ends in "/cs/", so uploads arrive as /cs/upload.
        System.setProperty("cs.host", SERVER.url() + "/cs/");
    }

    private static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Fails unless the recorded start is for the expected page, then builds that page from the
     * intent.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void messageBoxShowsMentionsAndOpensOne() throws Exception {
        // mb1 carries a user (Ann). mb2 has none and must still be listed.
        SERVER.serve("GET /microblogs/mentions", 200, "{\"items\":["
                + "{\"id\":\"mb1\",\"mid\":2,\"uid\":7,\"content\":\"lunch @me?\",\"user\":{\"uid\":7,\"nickname\":\"Ann\"}},"
                + "{\"id\":\"mb2\",\"mid\":1,\"uid\":8,\"content\":\"thanks @me\"}]}");
        AppFactory.instance().goPage(caller(), "cmp://com.nd.social.weibo/weiboMessageBoxPage");
        final Activity page = open(MicroblogMsgCenterActivity.class, started());
        // Waits for the last row, then checks the first.
        TestPages.until(() -> TestPages.texts(page).contains("thanks @me"));
        assertTrue(TestPages.texts(page), TestPages.texts(page).contains("Ann") && TestPages.texts(page).contains("lunch @me?"));

        click((ListView) page.findViewById(R.id.weibo_lists_list), 0);
        Intent detail = started();
        assertEquals(MicroblogDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page receives the clicked microblog under "topicinfo".
        assertEquals("mb1", ((MicroblogInfoExt) detail.getSerializableExtra("topicinfo")).getId());
    }

    @Test
    public void privacyListsLoadAndLoseMembersOnlyWhenTheServiceAgrees() throws Exception {
        SERVER.serve("GET /privacy/forbid/members", 200,
                "{\"items\":[{\"uid\":7,\"nickName\":\"Bob\"},{\"uid\":8,\"nickName\":\"Cy\"}]}");
        SERVER.serve("GET /privacy/permit/members", 200, "{\"items\":[{\"uid\":9,\"nickName\":\"Di\"}]}");
        // Removing 7 succeeds and removing 8 fails, so both outcomes can be checked on the same
        // list.
        SERVER.serve("DELETE /privacy/forbid/members/7", 200, "{}");
        SERVER.serve("DELETE /privacy/forbid/members/8", 500, "{\"code\":\"BUSY\",\"message\":\"busy\"}");
        WeiboActivityUtils.openPrivacySetting(caller());
        final Activity setting = open(MicroblogPrivacySettingActivity.class, started());
        // "(2)" is the forbid count. The permit list has one member.
        TestPages.until(() -> TestPages.texts(setting).contains("(2)"));
        assertTrue(TestPages.texts(setting), TestPages.texts(setting).contains("Who can see my posts (1)"));

        setting.findViewById(R.id.weibo_privacy_forbid).performClick();
        Intent intent = started();
        assertEquals(PrivacyManager.TYPE_FORBID, intent.getIntExtra("param_friends_privacy_manager_type", -1));
        final Activity members = open(MicroblogPrivacyMemberManagerActivity.class, intent);
        TestPages.until(() -> TestPages.texts(members).contains("Cy"));
        assertTrue(TestPages.texts(members).contains("Bob"));

        ListView list = (ListView) members.findViewById(R.id.weibo_lists_list);
        // Row 0 is Bob (uid 7). The dialog's positive button sends the delete.
        click(list, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestPages.until(() -> !TestPages.texts(members).contains("Bob"));
        // The manager's forbid list drops 7 only after the service agreed.
        assertEquals(Collections.singletonList(8L), PrivacyManager.getForbidUids());

        // the service refuses: the member stays
        click(list, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A toast is the sign that the refusal was handled.
        TestPages.until(() -> ShadowToast.shownToastCount() > 0);
        // Exactly one attempt, and Cy and uid 8 both stay.
        assertEquals(1, SERVER.count("DELETE /privacy/forbid/members/8"));
        assertTrue(TestPages.texts(members).contains("Cy"));
        assertEquals(Collections.singletonList(8L), PrivacyManager.getForbidUids());
    }

    @Test
    public void praiseGuideShowsEachNewImageOnce() {
        // Static, so it stays true for the rest of the run.
        WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE = true;
        PrivilegeManager.ShowGuideActivity(caller());
        Activity guide = open(PrivilegePraiseGuideActivity.class, started());
        ImageView image = (ImageView) guide.findViewById(R.id.weibo_guide_image);
        assertEquals(R.drawable.social_barrage_icon_guide, shadowOf(image.getDrawable()).getCreatedFromResId());
        image.performClick();
        assertTrue(guide.isFinishing());

        // The guide image was already shown once, so this call starts nothing.
        PrivilegeManager.ShowGuideActivity(caller());
        assertNull(started());
    }

    @Test
    public void countersComeFromTheInteractionService() {
        SERVER.serve("GET /counters/objects/MICROBLOG/MICROBLOG", 200,
                "{\"items\":[{\"id\":\"mb2\",\"praise\":3,\"comment\":5}]}");
        // Both ids go in one request, joined by a comma that is encoded as %2C.
        CmtIrtObjectCounterList counters = MicroblogExtInfoHelper.getCounterList(Arrays.asList("mb1", "mb2"));
        assertTrue(SERVER.requests().toString(), SERVER.count("GET /counters/objects/MICROBLOG/MICROBLOG?ids=mb1%2Cmb2") == 1);
        MicroblogInfoExt mb1 = new MicroblogInfoExt();
        mb1.setId("mb1");
        MicroblogInfoExt mb2 = new MicroblogInfoExt();
        mb2.setId("mb2");
        MicroblogExtInfoHelper.fillCounters(counters, Arrays.asList(mb1, mb2));
        // mb1 has no counter item, so its counts stay 0.
        assertEquals(0, mb1.getObjectCount().getComment());
        assertEquals(5, mb2.getObjectCount().getComment());
        assertEquals(3, mb2.getObjectCount().getPraise());
    }

    @Test
    public void weiboSearchAnswersFromTheService() throws Exception {
        SERVER.serve("GET /microblogs/search", 200, "{\"items\":[{\"id\":\"mb5\",\"content\":\"rainy day\"}]}");
        // the search portal is registered in afterInitByAsyn, on the task executor
        Field portals = SearchManager.class.getDeclaredField("portals");
        portals.setAccessible(true);
        TestPages.waitFor("the search portal", () -> ((Map<?, ?>) portals.get(SearchManager.INSTANCE)).containsKey("weibo_portal"));
        SearchManager.INSTANCE.startSearchActivity(caller(), "weibo_portal");
        Intent intent = started();
        final Activity search = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // The box has no id here, so it is found by walking the view tree.
        EditText box = findEditText(search.getWindow().getDecorView());
        box.setText("rain");
        TestPages.until(() -> TestPages.texts(search).contains("rainy day"));
        assertTrue(TestPages.texts(search), TestPages.texts(search).contains("rainy day"));
        // The first page asks from offset 0 with limit 20.
        assertEquals(1, SERVER.count("GET /microblogs/search?keyword=rain&offset=0&limit=20"));
    }

    @Test
    public void sharedImageIsUploadedAndPostedWithItsDentry() throws Exception {
        // The body is not an image. The upload is still expected to go through.
        SERVER.serve("GET /share.png", 200, "not really a png");
        // The session "s-1" must reach the upload as its query.
        SERVER.serve("GET /images/session", 200, "{\"session\":\"s-1\",\"path\":\"/microblog/images\"}");
        SERVER.serve("POST /cs/upload", 200, "{\"dentry_id\":\"d-1\"}");
        MapScriptable params = new MapScriptable();
        params.put("shareTitle", "A link");
        params.put("shareImgURL", SERVER.url() + "/share.png");
        params.put("shareJumpWebURL", "http://example.com/a");
        params.put("inputContent", "look");
        ((WeiboComponent) AppFactory.instance().getComponent(WeiboComponent.WEIBO_COMPONENT_ID)).method_share_to_weibo(params);
        final Intent[] post = new Intent[1];
        // Posting starts a service carrying the microblog in "topicinfo". The upload runs off the
        // main thread, hence the wait.
        TestPages.until(() -> (post[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(1, SERVER.count("POST /cs/upload?session=s-1"));
        MicroblogInfoExt posted = (MicroblogInfoExt) post[0].getSerializableExtra("topicinfo");
        assertEquals("d-1", posted.getSharedLinkInfo().imageDentryId);
    }

    /**
     * Depth-first, first EditText in child order. Returns null when there is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
