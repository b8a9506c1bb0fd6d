package com.nd.android.im.im_email;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.im.im_email.cache.ContactCache;
import com.nd.android.im.im_email.component2.EmailComponentFactory;
import com.nd.android.im.im_email.contact.ContactConverter;
import com.nd.android.im.im_email.sdk.dataService.contact.db.entity.EmailContactEntity;
import com.nd.android.im.im_email.ui.contact.activity.EmailContactSearchActivity;
import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.sdk.dataService.EmailDataServiceFactory;
import com.nd.android.im.im_email.sdk.dataService.basic.dbHelper.EmailDatabaseHelper;
import com.nd.android.im.im_email.sdk.dataService.contact.db.service.IEmailContactDbService;
import com.nd.android.im.im_email.sdk.dataService.content.db.entity.EmailContentEntity;
import com.nd.android.im.im_email.ui.account.activity.EmailAccountSettingActivity;
import com.nd.android.im.im_email.ui.contact.activity.EmailContactListActivity;
import com.nd.android.im.im_email.ui.contact.activity.EmailContactNameModifyActivity;
import com.nd.android.im.im_email.ui.contact.presenter.impl.ContactListPresenter;
import com.nd.android.im.im_email.ui.contact.view.ContactListCallback;
import com.nd.android.im.im_email.ui.forward.activity.EmailImForwardActivity;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.app.factory.emailapp.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The email plug-in's pages and events, opened through the program's start, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class EmailPluginTest {
    /**
     * Address prefix of the plug-in's pages; goPage appends a page name and its query.
     */
    private static final String CMP = "cmp://com.nd.sdp.component.im-emailplugin/";
    /**
     * A new server is made in each setUp, so each test's logged requests and counts start empty.
     */
    private static LocalServer server;
    /**
     * Controllers of the pages built by show, destroyed in order in tearDown.
     */
    private final List<ActivityController<?>> shown = new ArrayList<>();

    @Before
    public void setUp() {
        server = new LocalServer();
        // The component reads its hosts from properties named after its keys. The mail and bind
        // hosts become the server's /mail and /bind paths, and every served route below begins
        // with one of them.
        System.setProperty("com.nd.sdp.component.im-emailplugin.EMAIL_PLUGIN_HOST_KEY", server.url() + "/mail");
        System.setProperty("com.nd.sdp.component.im-emailplugin.EMAIL_BIND_HOST_KEY", server.url() + "/bind");
        // each test has its own files dir: drop the data layer that the previous test's user opened
        ContactCache.getInstance().clear();
        EmailDatabaseHelper.clear();
        EmailDataServiceFactory.getInstance().clear();
    }

    /** The page the program shows first: callers of the plug-in's pages and events are activities. */
    private static Activity caller() {
        // Fails the test when the program's first page cannot be opened.
        Activity main = ShowScreen.open(null);
        assertNotNull(main);
        return main;
    }

    private static Intent goPage(String page) {
        // Returns the intent the address routes to, or null when no page matches;
        // unknownPagesAndIncompleteEventsOpenNothing relies on that null.
        return TestPages.go(caller(), CMP + page);
    }

    /** Builds and shows a page; the test's pages are destroyed after it, which releases their presenters. */
    private <T extends Activity> T show(Class<T> cls, Intent intent) {
        // setup() runs create, start, resume and makes the page visible before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        shown.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : shown) {
            // Destroying each page releases its presenter, so no load from one test can reach the
            // next.
            c.pause().stop().destroy();
        }
    }

    private static final String CONTACTS = "{\"items\":[{\"user_id\":1,\"contact\":\"a@b.com\",\"remark\":\"R\","
            + "\"time\":\"2020-01-02T03:04:05.000+0800\",\"unseen_count\":2,\"new_message\":\"subj\"}]}";

    @Test
    public void contactListPageLoadsContactsFromServer() throws Exception {
        server.serve("GET /mail/api/users/contacts", 200, CONTACTS);
        // The page's query value is expected to reach the page as the string extra "uri".
        Intent intent = goPage("EmailAssistantList?uri=281");
        assertEquals(EmailContactListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("281", intent.getStringExtra("uri"));
        final EmailContactListActivity activity = show(EmailContactListActivity.class, intent);
        assertEquals("Email assistant", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_contacts);
        // The list loads asynchronously, so the test polls until the RecyclerView has bound its
        // single row.
        waitFor("contact rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 1;
            }
        });
        // The first request must read from offset 0 with a limit of 200. The space after 200 ends
        // the path in the logged line, so no further parameters may follow.
        assertTrue(server.requests().get(0), server.requests().get(0).startsWith("GET /mail/api/users/contacts?$offset=0&$limit=200 "));
        String shown = texts(activity);
        // texts joins the shown texts with newlines: remark, address, last subject, then unseen
        // count.
        assertTrue(shown, shown.contains("R\na@b.com\nsubj\n2\n"));
    }

    @Test
    public void accountSettingPageShowsBoundAddressAndBindsAndUnbinds() throws Exception {
        // The account read answers with a bound address, and bind and unbind both answer with an
        // empty object.
        server.serve("GET /bind/api/user_mails", 200, "{\"email\":\"a@b.com\",\"user_id\":\"1\",\"time\":\"2020\"}");
        server.serve("POST /bind/api/user_mails/actions/bind", 200, "{}");
        server.serve("POST /bind/api/user_mails/actions/unbind", 200, "{}");
        Intent intent = goPage("email_account_setting");
        assertEquals(EmailAccountSettingActivity.class.getName(), intent.getComponent().getClassName());
        final Activity activity = show(EmailAccountSettingActivity.class, intent);
        final TextView address = (TextView) activity.findViewById(R.id.tv_email);
        waitFor("bound address", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "a@b.com".equals(address.getText().toString());
            }
        });
        // A bound account makes the unbind button visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_unbind).getVisibility());

        ((EditText) activity.findViewById(R.id.et_receiver)).setText("new@c.org");
        activity.findViewById(R.id.btn_bind).performClick();
        // A successful bind shows up as a second account read, since the page reads the account
        // again afterwards.
        waitFor("bind, then the account read again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.count("GET /bind/api/user_mails") == 2;
            }
        });
        // The bind body is exactly the typed address as JSON.
        assertEquals(1, server.count("POST /bind/api/user_mails/actions/bind {\"email\":\"new@c.org\"}"));

        // The account read now answers an empty object, so the read after the unbind finds no
        // account.
        server.serve("GET /bind/api/user_mails", 200, "{}");
        activity.findViewById(R.id.btn_unbind).performClick();
        waitFor("unbind, then no account shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "No email account bound".equals(address.getText().toString());
            }
        });
        assertEquals(1, server.count("POST /bind/api/user_mails/actions/unbind"));
        // With no account, the unbind button is gone, not just invisible.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_unbind).getVisibility());
    }

    @Test
    public void forwardEventOpensTheForwardPageWithSubjectAndMessages() {
        Activity from = caller();
        // message_info is JSON whose messages field holds a JSON array encoded as a string, hence
        // the double escaping. The time 4294967296 is 2^32, beyond the int range.
        String info = "{\"theme\":\"Chat log\",\"messages\":\"[{\\\"sender\\\":\\\"1001\\\",\\\"time\\\":4294967296,"
                + "\\\"content_type\\\":\\\"text/plain\\\",\\\"raw_content\\\":\\\"hello there\\\",\\\"msg_id\\\":5,"
                + "\\\"local_msg_id\\\":\\\"l5\\\",\\\"conv_id\\\":\\\"c1\\\",\\\"content\\\":\\\"hello there\\\","
                + "\\\"contact_type\\\":0}]\"}";
        MapScriptable param = new MapScriptable();
        param.put("message_info", info);
        // The event is raised with the calling activity, so the page it starts is recorded on that
        // activity's shadow.
        AppFactory.instance().triggerEventSync(from, "event_im_forward_to_email", param);
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(EmailImForwardActivity.class.getName(), intent.getComponent().getClassName());
        // The event's message_info reaches the page unchanged as an extra.
        assertEquals(info, intent.getStringExtra("message_info"));
        Activity activity = show(EmailImForwardActivity.class, intent);
        ShadowLooper.idleMainLooper();
        // With well-formed info the page stays open, unlike the themeless info in the last test.
        assertFalse(activity.isFinishing());
        assertEquals("Chat log", ((EditText) activity.findViewById(R.id.et_theme)).getText().toString());
        String shown = texts(activity);
        // The shown texts include a heading built from the theme and each text message's content.
        assertTrue(shown, shown.contains("Forwarded messages: Chat log"));
        assertTrue(shown, shown.contains("hello there"));
    }

    @Test
    public void forwardPageShowsTheTextsOfALogThatAlsoHoldsAVoiceMessage() {
        // A voice message (audio/amr) comes before the text message; the page must still open and
        // show the text.
        String info = "{\"theme\":\"Chat log\",\"messages\":\"[{\\\"sender\\\":\\\"1001\\\",\\\"time\\\":4294967296,"
                + "\\\"content_type\\\":\\\"audio/amr\\\",\\\"raw_content\\\":\\\"<audio/>\\\",\\\"msg_id\\\":4,"
                + "\\\"local_msg_id\\\":\\\"l4\\\",\\\"conv_id\\\":\\\"c1\\\",\\\"content\\\":\\\"[voice]\\\","
                + "\\\"contact_type\\\":0},{\\\"sender\\\":\\\"1001\\\",\\\"time\\\":4294967296,"
                + "\\\"content_type\\\":\\\"text/plain\\\",\\\"raw_content\\\":\\\"hello there\\\",\\\"msg_id\\\":5,"
                + "\\\"local_msg_id\\\":\\\"l5\\\",\\\"conv_id\\\":\\\"c1\\\",\\\"content\\\":\\\"hello there\\\","
                + "\\\"contact_type\\\":0}]\"}";
        MapScriptable param = new MapScriptable();
        param.put("message_info", info);
        Activity from = caller();
        AppFactory.instance().triggerEventSync(from, "event_im_forward_to_email", param);
        ShadowLooper.idleMainLooper();
        Activity activity = show(EmailImForwardActivity.class, shadowOf(from).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertTrue(texts(activity), texts(activity).contains("hello there"));
    }

    @Test
    public void receiveEventReloadsTheContactList() throws Exception {
        server.serve("GET /mail/api/users/contacts", 200, CONTACTS);
        // The list page is shown directly from the routed intent, with the page name spelled in
        // lower camel case.
        final EmailContactListActivity activity = show(EmailContactListActivity.class, goPage("emailAssistantList"));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_contacts);
        waitFor("first load", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 1;
            }
        });
        // a new email from a@b.com: the server now counts 5 unread with another subject
        server.serve("GET /mail/api/users/contacts", 200, CONTACTS.replace("\"unseen_count\":2", "\"unseen_count\":5").replace("subj", "second"));
        MapScriptable param = new MapScriptable();
        param.put("content", "{\"from\":\"a@b.com\"}");
        // The receive event is raised on the application, not the page; the open list page must
        // still hear it and read the contacts again.
        AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(),
                "com.nd.sdp.component.im-emailplugin_emailreceive", param);
        waitFor("the list reloaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(activity).contains("R\na@b.com\nsecond\n5\n");
            }
        });
        // Exactly two reads happen: the first load and one reload for the event.
        assertEquals(2, server.count("GET /mail/api/users/contacts"));
    }

    @Test
    public void bindEventReloadsTheAccount() throws Exception {
        // An empty object means no account is bound.
        server.serve("GET /bind/api/user_mails", 200, "{}");
        Activity activity = show(EmailAccountSettingActivity.class, goPage("email_account_setting"));
        final TextView address = (TextView) activity.findViewById(R.id.tv_email);
        waitFor("first load", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the first read to reach the server, then idles the main looper so the
                // page shows its answer before the text is checked.
                return server.count("GET") == 1;
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals("No email account bound", address.getText().toString());
        server.serve("GET /bind/api/user_mails", 200, "{\"email\":\"x@y.net\",\"user_id\":\"1\",\"time\":\"t\"}");
        MapScriptable param = new MapScriptable();
        param.put("email", "x@y.net");
        AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(),
                "com.nd.sdp.component.im-emailplugin_emailbind", param);
        waitFor("account reloaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "x@y.net".equals(address.getText().toString());
            }
        });
    }

    @Test
    public void invalidAddressIsNotBoundAndServerErrorsAreShown() throws Exception {
        // A 500 with a JSON body: the toast shows the body's message field, "server down".
        server.serve("GET /bind/api/user_mails", 500, "{\"code\":\"INTERNAL\",\"message\":\"server down\"}");
        final Activity activity = show(EmailAccountSettingActivity.class, goPage("email_account_setting"));
        waitFor("the load error shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("server down", ShadowToast.getTextOfLatestToast());
        // A failed load leaves the page in its no-account state.
        assertEquals("No email account bound", ((TextView) activity.findViewById(R.id.tv_email)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_unbind).getVisibility());

        EditText edit = (EditText) activity.findViewById(R.id.et_receiver);
        // Each of these is rejected: empty, blank, no @, no dot after @, a space inside, and
        // nothing before @.
        for (String bad : new String[]{"", "   ", "no-at-sign", "a@b", "a b@c.com", "@c.com"}) {
            edit.setText(bad);
            // The error is cleared before each click so each assertion sees only the error that
            // click set.
            edit.setError(null);
            activity.findViewById(R.id.btn_bind).performClick();
            assertEquals(bad, "Not a valid email address", String.valueOf(edit.getError()));
        }
        // The sleep and idle give any request a click may have started time to reach the server,
        // so the zero POST count means something.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals(0, server.count("POST"));

        // a bind the server refuses is shown, and the typed address stays
        server.serve("POST /bind/api/user_mails/actions/bind", 400, "{\"code\":\"EMAIL_INVALID\",\"message\":\"refused\"}");
        ShadowToast.reset();
        // Spaces around the address: the request carries the trimmed address, while the field
        // keeps what was typed.
        edit.setText(" ok@mail.example.com ");
        activity.findViewById(R.id.btn_bind).performClick();
        waitFor("bind error shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(1, server.count("POST /bind/api/user_mails/actions/bind {\"email\":\"ok@mail.example.com\"}"));
        assertEquals("refused", ShadowToast.getTextOfLatestToast());
        assertEquals(" ok@mail.example.com ", edit.getText().toString());
    }

    @Test
    public void contactsAreNotRequestedWithoutNetwork() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the presenter must make no request, report one empty list, and
        // still complete.
        shadowOf(cm).setActiveNetworkInfo(null);
        server.serve("GET /mail/api/users/contacts", 200, CONTACTS);
        final CountDownLatch done = new CountDownLatch(1);
        final List<Object> loaded = new ArrayList<>();
        // A presenter used without a page. The callback collects either the list or the error, and
        // counts down on completion or error.
        ContactListPresenter presenter = new ContactListPresenter(new ContactListCallback() {
            @Override
            public void onContactsLoaded(List<EmailContact> contacts) {
                loaded.add(contacts);
            }

            @Override
            public void onLoadCompleted() {
                done.countDown();
            }

            @Override
            public void onLoadError(Throwable e) {
                loaded.add(e);
                done.countDown();
            }
        });
        presenter.refreshContacts();
        waitFor("the load to end", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done.getCount() == 0;
            }
        });
        presenter.release();
        assertEquals(0, server.requests().size());
        assertEquals(1, loaded.size());
        // The one callback received was an empty list, not an error.
        assertTrue(((List<?>) loaded.get(0)).isEmpty());
    }

    @Test
    public void refreshKeepsEveryContactOfAnAccountWithMoreThanOnePage() throws Exception {
        caller();
        // Answers by offset: offset 0 yields c0..c199 (from 0 to 200), and any other offset yields
        // only c200 (from 200 to 201). That makes 201 contacts over two pages.
        server.serve("GET /mail/api/users/contacts", request -> {
            int from = request.contains("$offset=0&") ? 0 : 200;
            int to = from == 0 ? 200 : 201;
            StringBuilder items = new StringBuilder();
            for (int i = from; i < to; i++) {
                // A comma goes before every item but the first.
                items.append(i == from ? "" : ",").append("{\"user_id\":1,\"contact\":\"c").append(i)
                        .append("@b.com\",\"time\":\"2020-01-02T03:04:05.000+0800\"}");
            }
            return new String[]{"200", "{\"items\":[" + items + "]}"};
        });
        final List<List<EmailContact>> loaded = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        ContactListPresenter presenter = new ContactListPresenter(new ContactListCallback() {
            @Override
            public void onContactsLoaded(List<EmailContact> contacts) {
                loaded.add(contacts);
            }

            @Override
            public void onLoadCompleted() {
                done.countDown();
            }

            @Override
            public void onLoadError(Throwable e) {
                done.countDown();
            }
        });
        presenter.refreshContacts();
        // The shared contact database is fetched before the wait so the finally block can clear
        // what the refresh stored.
        IEmailContactDbService db = EmailDataServiceFactory.getInstance().getEmailContactDbService();
        try {
            waitFor("the load to end", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return done.getCount() == 0;
                }
            });
            presenter.release();
            // The test expects a second read after the full first page of 200, and none after the
            // second page of 1.
            assertEquals(2, server.count("GET /mail/api/users/contacts"));
            assertEquals(1, loaded.size());
            // All 201 contacts arrive in a single onContactsLoaded call.
            assertEquals(201, loaded.get(0).size());
            // Both the first and the last contact reach the cache, so neither page was dropped.
            assertNotNull(ContactCache.getInstance().getContact("c200@b.com"));
            assertNotNull(ContactCache.getInstance().getContact("c0@b.com"));
        } finally {
            // the tests share one contact database: leave no rows for the next ones
            db.deleteContacts(db.getEmailContacts(0L, 1000L));
        }
    }

    @Test
    public void nameModifyPageWithoutAContactClosesItself() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmailContactNameModifyActivity.class);
        // With no contact in the intent, the page closes itself during setup.
        assertTrue(show(EmailContactNameModifyActivity.class, intent).isFinishing());
    }

    @Test
    public void aClosedSearchPageNoLongerHearsContactEvents() throws Exception {
        // Opens the program's first page before the data service is used.
        caller();
        EmailContactEntity row = new EmailContactEntity();
        row.setEmail("s@b.com");
        IEmailContactDbService db = EmailDataServiceFactory.getInstance().getEmailContactDbService();
        // A local row is seeded so the search has something to find.
        db.saveOrUpdateContact(row);
        server.serve("DELETE /mail/api/users/contacts/s@b.com", 200, "{}");
        try {
            ActivityController<EmailContactSearchActivity> page = Robolectric.buildActivity(EmailContactSearchActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), EmailContactSearchActivity.class)).setup();
            ((SearchView) page.get().findViewById(R.id.search_view)).setQuery("s@b", false);
            final RecyclerView.Adapter<?> adapter = ((RecyclerView) page.get().findViewById(R.id.rv_contacts)).getAdapter();
            waitFor("the search row", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return adapter.getItemCount() == 1;
                }
            });
            // The search page is destroyed first, and only then is an observer added to its
            // adapter.
            page.pause().stop().destroy();
            final List<Integer> removed = new ArrayList<>();
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    removed.add(positionStart);
                }
            });
            // The contact service is called for the seeded row after the page is gone, blocking on
            // the test thread; its answer must be true.
            assertTrue(EmailComponentFactory.getInstance().getContactService()
                    .isAccountBound(ContactConverter.entityToItem(row)).toBlocking().single());
            shadowOf(Looper.getMainLooper()).idle();
            // After the main looper runs, the destroyed page's adapter must have seen no removal.
            assertTrue(removed.toString(), removed.isEmpty());
        } finally {
            db.deleteContact("s@b.com");
        }
    }

    @Test
    public void forwardIsSendableOnlyWithValidReceiverAndSubject() {
        // Theme T with an empty message array, so the subject starts filled.
        String info = "{\"theme\":\"T\",\"messages\":\"[]\"}";
        Activity activity = show(EmailImForwardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmailImForwardActivity.class).putExtra("message_info", info));
        ShadowLooper.idleMainLooper();
        MenuItem send = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.email_menu_send);
        // Send starts disabled because there is no receiver yet.
        assertFalse(send.isEnabled());
        EditText receiver = (EditText) activity.findViewById(R.id.et_receiver);
        EditText theme = (EditText) activity.findViewById(R.id.et_theme);
        receiver.setText("someone@example.org");
        // A valid receiver plus the prefilled subject T enables send.
        assertTrue(send.isEnabled());
        theme.setText("");
        // An empty subject disables send again.
        assertFalse(send.isEnabled());
        theme.setText("Again");
        receiver.setText("someone@");
        // "someone@" is not a valid receiver, so send stays off even with the subject restored.
        assertFalse(send.isEnabled());
    }

    @Test
    public void oneServerEmailReadWithTwoLocalIdsIsKeptOnceInASet() {
        EmailContentEntity first = new EmailContentEntity();
        first.setEmailId("101");
        first.setLocalEmailId("local-1");
        EmailContentEntity second = new EmailContentEntity();
        second.setEmailId("101");
        second.setLocalEmailId("local-2");
        // Entities with the same server id 101 and different local ids count as equal, so the set
        // keeps one.
        assertEquals(1, new HashSet<>(Arrays.asList(first, second)).size());
    }

    @Test
    public void unknownPagesAndIncompleteEventsOpenNothing() {
        Context app = caller();
        // An unknown page routes to nothing.
        assertNull(goPage("no_such_page"));
        // forward without message_info, receive with a content that isn't JSON, bind without payload: no crash
        AppFactory.instance().triggerEventSync(app, "event_im_forward_to_email", new MapScriptable());
        MapScriptable bad = new MapScriptable();
        bad.put("content", "not json");
        AppFactory.instance().triggerEventSync(app, "com.nd.sdp.component.im-emailplugin_emailreceive", bad);
        AppFactory.instance().triggerEventSync(app, "com.nd.sdp.component.im-emailplugin_emailbind", new MapScriptable());
        ShadowLooper.idleMainLooper();
        // None of the three incomplete events started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // a forward page whose message info isn't the expected JSON closes itself
        Intent intent = new Intent(app, EmailImForwardActivity.class).putExtra("message_info", "{\"messages\":\"[]\"}");
        assertTrue(show(EmailImForwardActivity.class, intent).isFinishing());
    }
}
