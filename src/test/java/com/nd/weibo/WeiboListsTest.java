/*
 * Robolectric tests for the weibo list and selection pages, each opened through the component's
 * page router or WeiboActivityUtils and fed by one LocalServer shared by the class. The @Before
 * binds the microblog base URL to the bare server URL, so stubbed routes carry no version prefix.
 * The next helper builds whichever activity the last start asked for and hands it to shows, which
 * polls until the given texts appear. The click helper clicks a row of the list page, and
 * lastRequest returns the latest logged request with a prefix so tests can check query strings and
 * bodies. Most routes answer with the two-item TWO payload.
 */
package com.nd.weibo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.activity.MicroblogTopicListActivity;
import com.nd.android.weiboui.activity.MyHistoryListActivity;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.fragment.microblogList.BestSignMicroblogListFragment;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.core.restful.ClientResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weibo selection and list pages, opened as the program opens them, with data from a local server. */
@RunWith(RobolectricTestRunner.class)
public class WeiboListsTest {
    /**
     * Page addresses are this prefix plus a page name and query, e.g.
     * "bestSign?sign_best_type=1&...".
     */
    private static final String CMP = "cmp://" + WeiboComponent.WEIBO_COMPONENT_ID + "/";
    /**
     * Two microblogs shared by most routes: row 0 is m1 "first post", row 1 is m2 "second post",
     * which the pick tests rely on.
     */
    private static final String TWO = "{\"items\":[{\"id\":\"m1\",\"mid\":11,\"content\":\"first post\"},"
            + "{\"id\":\"m2\",\"mid\":12,\"content\":\"second post\"}]}";
    /**
     * Shared across tests; its request log accumulates, which is why lastRequest takes the last
     * match rather than the first.
     */
    private static final LocalServer server = new LocalServer();

    static {
        // User id 7 matches the history route "GET /users/7/microblogs" below.
        System.setProperty("uc.uid", "7");
        server.serve("GET /topics", 200, "{\"items\":[{\"name\":\"sports\"},{\"name\":\"books\"}]}");
        server.serve("GET /topics/sports/microblogs", 200, TWO);
        server.serve("GET /microblogs/hot", 200, TWO);
        server.serve("GET /groups/g1/microblogs", 200, TWO);
        server.serve("GET /users/7/microblogs", 200, TWO);
        server.serve("GET /microblogs/timeline", 200, TWO);
        // One follower of user 5, uid 42 with fansNum 12; the relation test expects "42" and
        // "12followers".
        server.serve("GET /users/5/followers", 200, "{\"items\":[{\"uid\":42,\"fid\":3,\"fansNum\":12}]}");
        server.serve("POST /microblogs/best", 200, "{}");
    }

    /** The app's start binds the configured microblog url: the tests point it at the local server. */
    @Before
    public void useLocalServer() {
        // Bound without a version path, so requests land on routes such as "GET /topics" as
        // registered.
        ClientResource.bindGlobalArgument("MicroblogUrl", server.url());
    }

    /**
     * A bare, set-up activity used only as the context pages are started from.
     */
    private static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds the activity that the last start asked for and waits for its list to load. */
    private static Activity next(String... shown) throws Exception {
        // Drains the main looper first so a start the router posted is recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no page started", intent);
        // asSubclass throws if the started class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // With no texts given, shows returns at once, since allMatch over an empty list is true.
        return shows(Robolectric.buildActivity(cls, intent).setup().get(), shown);
    }

    /** Waits until the page shows the texts. */
    private static Activity shows(final Activity page, String... shown) throws Exception {
        final List<String> wanted = Arrays.asList(shown);
        // Polls until every wanted text is on the page; the loop after it then asserts each one
        // with the full page text as the failure message.
        TestPages.until(() -> wanted.stream().allMatch(TestPages.texts(page)::contains));
        String texts = TestPages.texts(page);
        for (String s : shown) {
            assertTrue(texts, texts.contains(s));
        }
        return page;
    }

    private static void click(Activity page, int row) {
        ListView list = page.findViewById(R.id.weibo_lists_list);
        // Builds a fresh row view from the adapter and passes the row as both position and id,
        // then drains the looper so any start or result the click posts gets recorded.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        ShadowLooper.idleMainLooper();
    }

    private static String lastRequest(String prefix) {
        String found = null;
        // Scans the whole log keeping the latest match; no match fails the test instead of
        // returning null.
        for (String r : server.requests()) {
            if (r.startsWith(prefix)) {
                found = r;
            }
        }
        assertNotNull("no request " + prefix, found);
        return found;
    }

    @Test
    public void topicListShowsTheTopicsMicroblogs() throws Exception {
        // The scope query parameters must pass through unchanged into the topic request, and the
        // title shows the topic as "#sports#".
        AppFactory.instance().goPage(caller(), CMP + "topicWeiboList?topic=sports&scope_type=1&scope_id=9");
        Activity page = next("#sports#", "first post", "second post");
        assertTrue(page instanceof MicroblogTopicListActivity);
        assertTrue(lastRequest("GET /topics/sports/microblogs").contains("scope_type=1&scope_id=9"));
    }

    @Test
    public void topicsPageOpensATopicAndRecordsItsSync() throws Exception {
        final Activity page = shows(ShowScreen.open(CMP + "weiboTopicsPartition"), "sports", "books");
        // Row 0 is "sports"; clicking it must start a page carrying that name as "tags_name".
        click(page, 0);
        assertEquals("sports", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("tags_name"));
        // the component registers its events on the task executor
        final MapScriptable[][] sync = new MapScriptable[1][];
        // The event handler appears only once registration has run, so this polls until
        // triggerEventSync answers, storing the answer through the array.
        TestPages.until(() -> (sync[0] = AppFactory.instance().triggerEventSync(page,
                "microblog_topicsPartition_get_max_data", new MapScriptable())) != null);
        assertNotEquals("0", sync[0][0].get("max_data"));
    }

    @Test
    public void hotPageAsksForItsTypeAndScope() throws Exception {
        // The page parameter hotType=2 must reach the request as hot_type=2, followed by the
        // scope.
        AppFactory.instance().goPage(caller(), CMP + "weiboHotPage?hotType=2&scope_type=1&scope_id=9");
        next("Hot posts", "first post");
        assertTrue(lastRequest("GET /microblogs/hot").contains("hot_type=2&scope_type=1&scope_id=9"));
    }

    @Test
    public void groupPageShowsTheGroupsMicroblogs() throws Exception {
        AppFactory.instance().goPage(caller(), CMP + "groupWeiboList?gid=g1");
        next("Group posts", "second post");
    }

    @Test
    public void historySelectHandsBackTheMicroblogPicked() throws Exception {
        Activity caller = caller();
        // Opens the selection page with list type 4, which shows "History list 4"; clicking its
        // row 0 must start the history list with type 4.
        WeiboActivityUtils.openHistorySelect(caller, 3, new int[]{4}, "1", "9");
        Activity select = next("History list 4");
        click(select, 0);
        Intent listIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(4, listIntent.getIntExtra("my_history_listtype", -1));
        // Consumes one more recorded start so it does not turn up in later reads.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyHistoryListActivity list = Robolectric.buildActivity(MyHistoryListActivity.class, listIntent).setup().get();
        TestPages.until(() -> TestPages.texts(list).contains("first post"));
        assertTrue(lastRequest("GET /users/7/microblogs").contains("list_type=4&scope_type=1&scope_id=9"));
        // Row 1 is m2; the list sets it as its result under "topicinfo".
        click(list, 1);
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals("m2", ((MicroblogInfoExt) picked.getSerializableExtra("topicinfo")).getId());
        // Delivering that result to the selection page must finish it and pass the same microblog
        // on.
        shadowOf(select).receiveResult(listIntent, Activity.RESULT_OK, picked);
        assertTrue(select.isFinishing());
        assertEquals("m2", ((MicroblogInfoExt) shadowOf(select).getResultIntent().getSerializableExtra("topicinfo")).getId());
    }

    @Test
    public void selectTopicReturnsTheTopic() throws Exception {
        WeiboActivityUtils.openSelectTopic(caller(), 1);
        Activity page = next("books");
        // Row 1 is "books", and the page must return it with RESULT_OK.
        click(page, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("books", shadowOf(page).getResultIntent().getStringExtra("tags_name"));
    }

    @Test
    public void circleSelectReturnsTheCheckedScopesAndRefusesNone() throws Exception {
        MicroblogScope mine = new MicroblogScope();
        // A preselected scope of type "0" and id "7"; confirming must return it and pass the
        // permission value 2 through as "param_permission".
        mine.scopeType = "0";
        mine.scopeId = "7";
        WeiboActivityUtils.openCircleSelect(caller(), false, new ArrayList<>(Collections.singletonList(mine)),
                2, Collections.singletonList(8L), false, false, 1);
        Activity page = next("7");
        page.findViewById(R.id.weibo_lists_confirm).performClick();
        @SuppressWarnings("unchecked")
        List<MicroblogScope> picked = (List<MicroblogScope>) shadowOf(page).getResultIntent().getSerializableExtra("selected_scopes");
        assertEquals("7", picked.get(0).scopeId);
        assertEquals(2, shadowOf(page).getResultIntent().getIntExtra("param_permission", 0));

        // With nothing preselected, confirming must set no result and leave the page open.
        WeiboActivityUtils.openCircleSelect(caller(), false, null, 2, null, false, false, 1);
        Activity none = next("7");
        none.findViewById(R.id.weibo_lists_confirm).performClick();
        assertNull(shadowOf(none).getResultIntent());
        assertFalse(none.isFinishing());
    }

    @Test
    public void foldPageListsTheFoldedMicroblogs() throws Exception {
        MicroblogFoldInfo fold = new MicroblogFoldInfo();
        // Fold with count 3 and max mid 99; the fold page's request must contain
        // "max_id=99&limit=2&fold=true".
        fold.setCount(3);
        fold.setMaxMid(99);
        WeiboActivityUtils.openFoldList(caller(), new MicroblogScope(), fold);
        next("first post", "second post");
        String request = lastRequest("GET /microblogs/timeline");
        assertTrue(request, request.contains("max_id=99&limit=2&fold=true"));
    }

    @Test
    public void bestSignSendsThePickedMicroblogs() throws Exception {
        AppFactory.instance().goPage(caller(), CMP + "bestSign?sign_best_type=1&max_count=2&min_count=1&start_time=100&end_time=200");
        Activity page = next("first post");
        // The start_time page parameter must reach the timeline request.
        assertTrue(lastRequest("GET /microblogs/timeline").contains("start_time=100"));
        ListView list = page.findViewById(R.id.weibo_lists_fragment).findViewById(android.R.id.list);
        // Clicks row 1's view itself (m2) to mark it, then confirms and accepts the dialog; the
        // posted body must hold period 1 and the id list ["m2"].
        list.getAdapter().getView(1, null, list).performClick();
        page.findViewById(R.id.weibo_lists_confirm).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestPages.until(() -> server.count("POST /microblogs/best") > 0);
        String sent = lastRequest("POST /microblogs/best");
        assertTrue(sent, sent.contains("\"period\":1") && sent.contains("[\"m2\"]"));
    }

    @Test
    public void bestSignRefreshAsksForTheFirstPageAgain() throws Exception {
        AppFactory.instance().goPage(caller(), CMP + "bestSign?sign_best_type=1&max_count=2&min_count=1&start_time=100&end_time=200");
        FragmentActivity page = (FragmentActivity) next("first post");
        int loads = server.count("GET /microblogs/timeline");
        ((BestSignMicroblogListFragment) page.getSupportFragmentManager().findFragmentById(R.id.weibo_lists_fragment)).load(true);
        TestPages.waitFor("the refresh", () -> server.count("GET /microblogs/timeline") > loads);
        String request = lastRequest("GET /microblogs/timeline");
        assertTrue(request, request.contains("offset=0&"));
    }

    @Test
    public void relationPageListsTheFollowersAndPicksOne() throws Exception {
        final Activity caller = caller();
        // Starts the relation page for a result; the listener supplies the calling activity and
        // request code 2.
        AppFactory.instance().goPageForResult(new PageUri(CMP + "weiboRelationPage?uid=5&type=1"), new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return caller;
            }

            @Override
            public int getRequestCode() {
                return 2;
            }
        });
        Activity page = next("42", "12followers");
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.list_view)).getRefreshableView();
        // The pull-to-refresh list puts header views first, so position getHeaderViewsCount() is
        // the first follower; clicking it must return uid "42".
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals("42", shadowOf(page).getResultIntent().getStringExtra("uid"));
    }

    @Test
    public void relationPageThatFailedToLoadStaysUpWhenScrolledToItsEnd() throws Exception {
        // Stub added inside the test: followers of user 6 answer 500, so the page ends up showing
        // its noData view.
        server.serve("GET /users/6/followers", 500, "{\"code\":\"DOWN\"}");
        AppFactory.instance().goPage(caller(), CMP + "weiboRelationPage?uid=6&type=1");
        final Activity shown = next();
        TestPages.until(() -> shown.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        // the user scrolls the empty list to its end
        ListView list = ((PullToRefreshListView) shown.findViewById(R.id.list_view)).getRefreshableView();
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // Reports the whole (empty) list as visible, i.e. scrolled to its end, then the scroll
        // settling; the noData view must stay visible afterwards.
        scroll.onScroll(list, 0, list.getCount(), list.getCount());
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.noData).getVisibility());
    }
}
