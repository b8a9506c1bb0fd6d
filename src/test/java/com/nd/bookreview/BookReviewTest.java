package com.nd.bookreview;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.bookreview.activity.PersonalBookrackActivity;
import com.nd.bookreview.activity.PersonalPortalActivity;
import com.nd.bookreview.activity.ReadBookReportActivity;
import com.nd.bookreview.activity.RecommendCommentActivity;
import com.nd.bookreview.activity.RecommendDetailActivity;
import com.nd.bookreview.activity.RecommendListActivity;
import com.nd.bookreview.activity.RecommendReviewCommentActivity;
import com.nd.bookreview.activity.ReviewAllActivity;
import com.nd.bookreview.adapter.RecommendListAdapter;
import com.nd.bookreview.adapter.ReviewAllAdapter;
import com.nd.bookreview.bussiness.DataManager;
import com.nd.bookreview.bussiness.bean.ReviewBean;
import com.nd.bookreview.component.BookReviewComponent;
import com.nd.bookreview.service.PublishReviewService;
import com.nd.bookreview.utils.common.BookInitDelayUtil;
import com.nd.bookreview.view.BookReviewPublishDetail;
import com.nd.bookreview.view.ChooseReviewBlockDialog;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import widgets.RecyclerView.RecyclerViewAdapterExt;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book review component's pages and event, against a local server standing in for the forum and interaction services. */
@RunWith(RobolectricTestRunner.class)
public class BookReviewTest {
    static final LocalServer server = new LocalServer();

    static {
        String base = server.url();
        System.setProperty("com.nd.social.bookreview.forum_url", base + "/forum/");
        System.setProperty("com.nd.social.bookreview.interaction_url", base + "/cmt/");
        System.setProperty("com.nd.social.bookreview.pbl_url", base + "/pbl/");
        System.setProperty("uc.uid", "7");
        server.serve("*", 200, "{}");
        server.serve("GET /forum/forums/hot", 200, "{\"items\":[{\"id\":\"s1\"}]}");
        server.serve("GET /forum/forums/s1", 200, "{\"id\":\"s1\",\"name\":\"Book club\"}");
        server.serve("GET /forum/subscribers/s1/7", 200, "{\"role\":1}");
        server.serve("GET /forum/mng_forbids", 200, "{\"items\":[]}");
        server.serve("GET /forum/stats/unread_num/0", 200, "{\"count\":0,\"now\":1000}");
        server.serve("GET /cmt/counters/objects/FORUM/OBJECT", 200, "{\"items\":[{\"id\":\"p1\",\"thread\":3}]}");
    }

    static final String POST = "{\"id\":\"p1\",\"title\":\"A good book\",\"uid\":7,\"created_at\":\"2020-01-02T10:00:00.000+0800\","
            + "\"addition\":\"{\\\"reasonTag\\\":[\\\"moving\\\"]}\"}";

    /** Opens the page from an activity, as the program does (the component starts its pages without FLAG_ACTIVITY_NEW_TASK). */
    static Intent go(String page) {
        return TestPages.go(Robolectric.buildActivity(Activity.class).setup().get(), page);
    }

    static boolean refreshing(Activity a) {
        return ((SwipeRefreshLayout) a.findViewById(R.id.sr_wrapper)).isRefreshing();
    }

    @Test
    public void recommendListLoadsTheSectionsPosts() throws Exception {
        server.serve("GET /forum/timelines/forum/s1", 200, "{\"count\":1,\"items\":[" + POST + "]}");
        Intent intent = go("cmp://com.nd.social.bookreview/recommendList");
        assertEquals(RecommendListActivity.class.getName(), intent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(RecommendListActivity.class, intent).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_main);
        RecommendListAdapter adapter = (RecommendListAdapter) rv.getAdapter();
        until(() -> server.count("GET /cmt/counters/") > 0 && !refreshing(list));
        assertTrue(server.requests().toString(), server.count("GET /forum/forums/hot?$offset=0&$limit=1&$count=true&$filter=scope_type%20eq%2010") > 0);
        assertTrue(server.requests().toString(), server.count("GET /forum/timelines/forum/s1?$limit=20&$offset=0&$count=true") > 0);
        assertTrue(server.requests().toString(), server.count("GET /cmt/counters/objects/FORUM/OBJECT?ids=p1") > 0);
        assertEquals(1, adapter.getRealItemCount());
        until(() -> list.findViewById(R.id.bookreview_recommend_list_publish).getVisibility() == View.VISIBLE);
        String shown = texts(list);
        assertTrue(shown, shown.contains("Book reviews") && shown.contains("Reading report") && shown.contains("Recommend"));
    }

    @Test
    public void recommendDetailPageGetsTheRecommendId() throws Exception {
        Intent intent = go("cmp://com.nd.social.bookreview/recommendDetail?recommendId=p1");
        assertEquals(RecommendDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("p1", intent.getStringExtra("key_forumpostinfo_id"));
        // the post's own request fails: the page stays open (showing the local review only)
        server.serve("GET /forum/posts/p1", 500, "{\"code\":\"FORUM/ERROR\",\"message\":\"down\"}");
        Activity page = Robolectric.buildActivity(RecommendDetailActivity.class, intent).setup().get();
        until(() -> server.count("GET /forum/posts/p1") > 0);
        assertFalse(page.isFinishing());
    }

    @Test
    public void recommendDetailShowsTheBookAndItsReviews() throws Exception {
        server.serve("GET /forum/posts/p1", 200, POST);
        server.serve("GET /cmt/threads/objects/p1", 200, "{\"count\":1,\"items\":[{\"id\":\"t1\",\"uid\":8,\"object_id\":\"p1\","
                + "\"created_at\":\"2020-01-03T10:00:00.000+0800\",\"content\":\"[{\\\"content\\\":\\\"Loved every page\\\"}]\"}]}");
        Activity page = ShowScreen.open("cmp://com.nd.social.bookreview/recommendDetail?recommendId=p1");
        assertTrue(page instanceof RecommendDetailActivity);
        until(() -> texts(page).contains("Loved every page"));
        String shown = texts(page);
        assertTrue(shown, shown.contains("A good book") && shown.contains("Loved every page"));
    }

    @Test
    public void personalPortalNeedsAUid() {
        Intent intent = go("cmp://com.nd.social.bookreview/personalPortal?uid=9");
        assertEquals(PersonalPortalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("9", intent.getStringExtra(PersonalPortalActivity.INTENT_KEY_UID));
        Activity page = Robolectric.buildActivity(PersonalPortalActivity.class, intent).setup().get();
        assertTrue(texts(page), texts(page).contains("Reviews"));
        // an empty uid opens nothing
        assertNull(go("cmp://com.nd.social.bookreview/personalPortal?uid="));
    }

    @Test
    public void languageChangeEventReachesTheComponent() {
        assertTrue(AppFactory.instance().getComponent(BookReviewComponent.BOOKREVIEW_COMPONENT_ID) instanceof BookReviewComponent);
        MapScriptable param = new MapScriptable();
        assertNull(AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(), "event_app_language_changed", param));
    }

    @Test
    public void serverErrorOnTheSectionStopsLoadingWithoutPosts() throws Exception {
        DataManager.INSTANCE.clearSectionData();
        server.serve("GET /forum/forums/hot", 500, "{\"code\":\"FORUM/ERROR\",\"message\":\"down\"}");
        int hot = server.count("GET /forum/forums/hot");
        int timelines = server.count("GET /forum/timelines/");
        try {
            Activity list = Robolectric.buildActivity(RecommendListActivity.class,
                    go("cmp://com.nd.social.bookreview/recommendList")).setup().get();
            until(() -> server.count("GET /forum/forums/hot") > hot && !refreshing(list));
            assertFalse(refreshing(list));
            assertEquals(server.requests().toString(), timelines, server.count("GET /forum/timelines/"));
            assertEquals(View.GONE, list.findViewById(R.id.bookreview_recommend_list_publish).getVisibility());
        } finally {
            server.serve("GET /forum/forums/hot", 200, "{\"items\":[{\"id\":\"s1\"}]}");
        }
    }

    @Test
    public void publishedReviewNamesThePostsOwner() throws Exception {
        // user 7 reviews post p5, which user 9 wrote
        ReviewBean review = new ReviewBean("p5", 7);
        review.setPostUid(9);
        review.setContent("[]");
        // the part's pages set up its services when they open, before a review is published
        BookInitDelayUtil.init();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishReviewService.class)
                .putExtra("key_review_local", review);
        Robolectric.buildService(PublishReviewService.class, intent).create().startCommand(0, 1);
        waitFor("the review's thread", () -> server.count("POST /cmt/threads") > 0);
        String sent = server.request("POST /cmt/threads");
        assertTrue(sent, sent.contains("\"object_uid\":9"));
    }

    /** The books that each of the bookrack's lists shows (the reviewed and the recommended ones). */
    static List<Integer> shelves(FragmentActivity rack) {
        List<Integer> counts = new ArrayList<>();
        for (Fragment f : rack.getSupportFragmentManager().getFragments()) {
            counts.add(((RecyclerViewAdapterExt) ((RecyclerView) f.getView().findViewById(R.id.rv_main)).getAdapter()).getRealItemCount());
        }
        return counts;
    }

    @Test
    public void bookrackDropsTheBooksThatAreGoneWhenTheUserComesBack() throws Exception {
        server.serve("GET /cmt/threads/marked/FORUM/9", 200, "{\"count\":1,\"items\":[\"p1\"]}");
        server.serve("POST /forum/posts/list", 200, "{\"items\":[" + POST + "]}");
        server.serve("GET /forum/timelines/user/9", 200, "{\"count\":1,\"items\":[" + POST + "]}");
        Activity portal = Robolectric.buildActivity(PersonalPortalActivity.class,
                go("cmp://com.nd.social.bookreview/personalPortal?uid=9")).setup().get();
        portal.findViewById(R.id.jump_to_bookrack_btn).performClick();
        ActivityController<PersonalBookrackActivity> rack = Robolectric.buildActivity(PersonalBookrackActivity.class,
                shadowOf(portal).getNextStartedActivity()).setup();
        waitFor("the books", () -> shelves(rack.get()).equals(Arrays.asList(1, 1)));
        // the user's books are gone when the user comes back to the bookrack
        server.serve("GET /cmt/threads/marked/FORUM/9", 200, "{\"count\":0,\"items\":[]}");
        server.serve("GET /forum/timelines/user/9", 200, "{\"count\":0,\"items\":[]}");
        int marked = server.count("GET /cmt/threads/marked/FORUM/9");
        int recommended = server.count("GET /forum/timelines/user/9");
        rack.pause().stop().restart().start().resume();
        waitFor("the reloads", () -> server.count("GET /cmt/threads/marked/FORUM/9") > marked
                && server.count("GET /forum/timelines/user/9") > recommended);
        until(() -> shelves(rack.get()).equals(Arrays.asList(0, 0)));
        assertEquals(Arrays.asList(0, 0), shelves(rack.get()));
    }

    @Test
    public void commentThatFailsWithoutAServerErrorLetsTheUserSendAgain() throws Exception {
        // the comment page opened without its review, as the review page does before its thread is known
        Activity page = Robolectric.buildActivity(RecommendCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecommendCommentActivity.class)).setup().get();
        ((EditText) page.findViewById(R.id.bookreview_comment_content)).setText("Nice review");
        View send = page.findViewById(R.id.bookreview_comment_send);
        send.performClick();
        assertFalse(send.isEnabled());
        waitFor("the send button back", send::isEnabled);
    }

    /** Picks the section at the position in the open section chooser. */
    static void pickSection(int position) {
        ListView sections = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sections.performItemClick(sections.getAdapter().getView(position, null, sections), position, position);
    }

    @Test
    public void photoButtonAfterADeletedSectionKeepsTheEditorOpen() throws Exception {
        server.serve("GET /cmt/threads/templates", 200, "{\"items\":[{\"id\":\"t1\",\"template\":["
                + "{\"title\":\"Plot\",\"is_need\":0},{\"title\":\"Characters\",\"is_need\":0}]}]}");
        Activity page = Robolectric.buildActivity(RecommendReviewCommentActivity.class,
                go("cmp://com.nd.social.bookreview/publicReview?recommendId=p1")).setup().get();
        // the user picks a section in the chooser that opens, then adds the other one
        waitFor("the section chooser", () -> ShadowDialog.getLatestDialog() instanceof ChooseReviewBlockDialog);
        pickSection(0);
        page.findViewById(R.id.ibtn_section).performClick();
        pickSection(1);
        ViewGroup sections = (ViewGroup) page.findViewById(R.id.contentLayout);
        assertEquals(2, sections.getChildCount());
        // deletes the added section and taps the photo button
        sections.getChildAt(1).findViewById(R.id.delete_iv).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(1, sections.getChildCount());
        page.findViewById(R.id.ibtn_photo).performClick();
        assertFalse(page.isFinishing());
    }

    /** A period's review statistic with the given number of reviews. */
    static String reviewPage(int reviews) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < reviews; i++) {
            ids.append(i == 0 ? "" : ",").append("\"r").append(i).append("\":1");
        }
        return "{\"start_time\":5,\"type\":1,\"thread_info\":{" + ids + "}}";
    }

    @Test
    public void allReviewsLoadMoreAgainAfterARefreshBringsAFullPage() throws Exception {
        String stats = "GET /cmt/stats/bookreview/FORUM";
        server.serve(stats, 200, reviewPage(1));
        int asked = server.count(stats);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewAllActivity.class)
                .putExtra(BookReviewPublishDetail.CREATE_TIME, 5L).putExtra(BookReviewPublishDetail.TYPE, "1");
        ReviewAllActivity page = Robolectric.buildActivity(ReviewAllActivity.class, intent).setup().get();
        waitFor("the short page", () -> server.count(stats) > asked && !refreshing(page));
        // the period has gained reviews: a refresh brings a full page, so the list's end asks for the next one
        server.serve(stats, 200, reviewPage(20));
        page.onRefresh();
        waitFor("the full page", () -> server.count(stats) > asked + 1 && !refreshing(page));
        page.onLastItemVisible();
        waitFor("the next page", () -> server.count(stats) > asked + 2);
    }

    @Test
    public void allReviewsRefreshedWhileThePageAfterLoadsShowOnlyTheFreshPage() throws Exception {
        String stats = "GET /cmt/stats/bookreview/FORUM";
        CountDownLatch refreshed = new CountDownLatch(1);
        server.serve(stats, request -> {
            if (!request.contains("$offset=0")) {
                // the next page answers only after the refresh has shown its page
                try {
                    refreshed.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return new String[]{"200", "{\"thread_info\":{\"late\":1}}"};
            }
            return new String[]{"200", reviewPage(20)};
        });
        server.serve("GET /cmt/threads", request -> {
            StringBuilder items = new StringBuilder();
            for (String id : request.split("ids=")[1].split(" ")[0].split("%2C")) {
                items.append(items.length() == 0 ? "" : ",").append("{\"id\":\"").append(id)
                        .append("\",\"uid\":8,\"created_at\":\"2020-01-03T10:00:00.000+0800\",\"content\":\"[]\"}");
            }
            return new String[]{"200", "{\"items\":[" + items + "]}"};
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewAllActivity.class)
                .putExtra(BookReviewPublishDetail.CREATE_TIME, 5L).putExtra(BookReviewPublishDetail.TYPE, "1");
        ReviewAllActivity page = Robolectric.buildActivity(ReviewAllActivity.class, intent).setup().get();
        ReviewAllAdapter adapter = (ReviewAllAdapter) ((RecyclerView) page.findViewById(R.id.rv_main)).getAdapter();
        waitFor("the first page", () -> adapter.getRealItemCount() == 20 && !refreshing(page));
        String next = stats + "?type=1&start_time=5&$limit=20&$offset=20";
        int asked = server.count(next);
        page.onLastItemVisible();
        waitFor("the next page's request", () -> server.count(next) > asked);
        // the user pulls to refresh while the next page is still loading
        page.onRefresh();
        waitFor("the fresh page", () -> adapter.getRealItemCount() == 20 && !refreshing(page));
        refreshed.countDown();
        until(() -> adapter.getRealItemCount() > 20);
        assertEquals(20, adapter.getRealItemCount());
    }

    @Test
    public void closedReadingReportHearsNoMoreRankingChanges() throws Exception {
        KvDataProviderBase ranking = new KvDataProviderBase() {
            @Override
            public String getProviderName() {
                return "com.nd.pbl.pblrankinglist";
            }
        };
        AppFactory.instance().getDataCenter().addKvDataProvider(ranking);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadBookReportActivity.class)
                .putExtra("key_forumpostinfo_id", "p1");
        ActivityController<ReadBookReportActivity> page = Robolectric.buildActivity(ReadBookReportActivity.class, intent).setup();
        TextView rankInfo = (TextView) page.get().findViewById(R.id.tv_rank_info);
        String shown = rankInfo.getText().toString();
        page.pause().stop().destroy();
        // the ranking changes after the user has left the report
        ranking.upDate(BookReviewComponent.sRANK_PARAMS + "&start=1&size=3", "{\"total\":3,\"my_rank\":-1}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, rankInfo.getText().toString());
    }
}
