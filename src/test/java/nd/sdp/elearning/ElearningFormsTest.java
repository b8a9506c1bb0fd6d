package nd.sdp.elearning;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Function;

import nd.sdp.elearning.autoform.view.MultFormActivity;
import nd.sdp.elearning.feedback.base.BizClient;
import nd.sdp.elearning.feedback.view.FeedbackActivity;
import nd.sdp.elearning.studytasks.view.tasknew.BaseTaskFragment;
import nd.sdp.elearning.studytasks.view.tasknew.ElTaskListActivity;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The e-learning forms, feedback and study tasks through the start, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class ElearningFormsTest {
    /**
     * Static, so its routes and request counts last across all tests; tests compare counts
     * relative to a value read first, and a test that replaces a route must restore it.
     */
    static final LocalServer server = new LocalServer();
    /**
     * One label, one required input whose message becomes the toast when it is left empty, and one
     * picker whose values line up with its texts, so "xm" is shown as Xiamen.
     */
    static final String FORM = "{\"id\":\"f1\",\"title\":\"Sign up\",\"fields\":["
            + "{\"name\":\"intro\",\"type\":\"label\",\"label\":\"About you\"},"
            + "{\"name\":\"name\",\"type\":\"input\",\"label\":\"Name\",\"required\":true,\"message\":\"Enter your name\"},"
            + "{\"name\":\"city\",\"type\":\"picker\",\"label\":\"City\",\"texts\":[\"Fuzhou\",\"Xiamen\"],\"values\":[\"fz\",\"xm\"]}]}";

    /**
     * Chosen per request: the underway query (status=0) gets one task at 40% progress, and any
     * other status gets a 500 whose message the task list toasts.
     */
    static final Function<String, String[]> TASKS = request -> request.contains("status=0")
            ? new String[]{"200", "{\"total\":1,\"items\":[{\"task_id\":\"k1\",\"task_name\":\"Read the safety rules\","
            + "\"end_time\":\"2026-12-31\",\"progress\":40}]}"}
            : new String[]{"500", "{\"code\":\"ERR\",\"message\":\"Tasks are down\"}"};

    static {
        // Set in the static block so they already exist when setUp calls afterInit; the task host
        // has no /v1, yet its requests reach /v1/user_tasks, so that component adds the prefix
        // itself.
        System.setProperty("com.nd.sdp.component.custom-form.custom_form_host", server.url() + "/v1");
        System.setProperty("com.nd.sdp.component.elearning-feedback-comp.feedback_url", server.url() + "/v1");
        System.setProperty("com.nd.sdp.component.ele-compulsory-learning-business.elemytask_host", server.url());
        System.setProperty("uc.uid", "7");
        server.serve("GET /v1/forms/f1", 200, FORM);
        server.serve("POST /v1/forms/f1/data", 200, "{\"data_id\":\"d9\"}");
        // The form that the fb1 template names through form_id.
        server.serve("GET /v1/forms/f2", 200, "{\"id\":\"f2\",\"fields\":[{\"name\":\"opinion\",\"type\":\"input\","
                + "\"label\":\"Your opinion\"}]}");
        server.serve("POST /v1/forms/f2/data", 200, "{\"data_id\":\"d10\"}");
        server.serve("GET /v1/forms/broken", 500, "{\"code\":\"ERR\",\"message\":\"down\"}");
        server.serve("GET /v1/feedback_templates/codes/fb1", 200, "{\"id\":\"t1\",\"title\":\"App feedback\","
                + "\"description\":\"Tell us what you think\",\"form_id\":\"f2\",\"enabled\":true}");
        server.serve("GET /v1/user_tasks", TASKS);
    }

    private final TestPages.Opened pages = new TestPages.Opened();

    @Before
    public void setUp() {
        // The core starts once per run, maybe before this class set the hosts: read them again as
        // afterInit does.
        for (String part : new String[]{"custom-form", "elearning-feedback-comp", "ele-compulsory-learning-business"}) {
            // The names in this loop must match the property prefixes set in the static block.
            AppFactory.instance().getComponent("com.nd.sdp.component." + part).afterInit();
        }
        BizClient.invalid();
    }

    @After
    public void tearDown() {
        // Destroys only activities built through pages; the paging test drives its own controller
        // and destroys that itself.
        pages.destroyAll();
    }

    private MultFormActivity openForm(String form) {
        // The tip is shown under the title, and the encoded data {"city":"xm"} preselects the
        // picker, which is why Xiamen shows and is sent although the test never touches the
        // picker.
        return pages.build(MultFormActivity.class, TestPages.open(RuntimeEnvironment.getApplication(),
                "cmp://com.nd.sdp.component.custom-form/form?form_id=" + form + "&tip=Fill%20in%20all&data=%7B%22city%22%3A%22xm%22%7D"));
    }

    @Test
    public void aFormRefusesAnEmptyRequiredFieldThenSendsItsValues() throws Exception {
        MultFormActivity page = openForm("f1");
        // The expected order is title, tip, label, required input marked " *", picker label with
        // its chosen text, then the button.
        waitFor("form", () -> texts(page).contains("Sign up\nFill in all\nAbout you\nName *\nCity\nXiamen\nSubmit"));
        assertFalse(texts(page), texts(page).contains("App Factory"));

        page.findViewById(R.id.btn_form_submit_fixed).performClick();
        // Runs the posted work so the validation toast exists before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Enter your name", ShadowToast.getTextOfLatestToast());
        // A count of zero proves that validation stopped the send before any request went out.
        assertEquals(0, server.count("POST /v1/forms/f1/data"));

        ((EditText) page.findViewById(R.id.et_text)).setText("  Ann ");
        // "  Ann " is typed with spaces, but "Ann" is expected in the sent data, so the input is
        // trimmed.
        page.findViewById(R.id.btn_form_submit_fixed).performClick();
        waitFor("sent", page::isFinishing);
        String sent = server.request("POST /v1/forms/f1/data");
        // This is a plain string match, so it also depends on city coming before name.
        assertTrue(sent, sent.contains("\"data\":{\"city\":\"xm\",\"name\":\"Ann\"}"));
        // 1 is Activity.RESULT_FIRST_USER, not RESULT_OK (-1).
        assertEquals(1, shadowOf(page).getResultCode());
        // d9 is the data_id the POST route answered with.
        assertEquals("d9", shadowOf(page).getResultIntent().getStringExtra("dataId"));
    }

    @Test
    public void aFormThatTheServerFailsSaysSoAndCantBeSent() throws Exception {
        MultFormActivity page = openForm("broken");
        waitFor("failure", () -> texts(page).contains("The form can't be loaded"));
        // The GET for the broken form answers 500, so the submit button must stay disabled.
        assertTrue(!page.findViewById(R.id.btn_form_submit_fixed).isEnabled());
    }

    @Test
    public void feedbackShowsItsTemplateAndForm() throws Exception {
        // The feedbackCode fb1 selects the template route, whose form_id f2 loads the form;
        // resource_id c1 is what the answer will be about.
        FeedbackActivity page = pages.build(FeedbackActivity.class, TestPages.open(RuntimeEnvironment.getApplication(),
                "cmp://com.nd.sdp.component.elearning-feedback-comp/feedback?feedbackCode=fb1&data=%7B%22resource_id%22%3A%22c1%22%7D"));
        waitFor("feedback", () -> texts(page).contains("Tell us what you think\nApp feedback\nYour opinion"));
        ((EditText) page.findViewById(R.id.et_text)).setText("Fine");
        page.findViewById(R.id.btn_form_submit).performClick();
        waitFor("sent", page::isFinishing);
        // what the feedback is about goes with the user's answer
        String sent = server.request("POST /v1/forms/f2/data");
        // This is a plain string match, so it depends on resource_id coming before opinion.
        assertTrue(sent, sent.contains("{\"resource_id\":\"c1\",\"opinion\":\"Fine\"}"));
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studyTasksListTheUnderwayTasksAndTellAServerError() throws Exception {
        Intent open = TestPages.open(RuntimeEnvironment.getApplication(),
                "cmp://com.nd.sdp.component.ele-compulsory-learning-business/tasklist");
        ElTaskListActivity page = pages.build(ElTaskListActivity.class, open);
        // Tab 0 is the underway list; the end date gets an "Ends" prefix and progress is shown as
        // a percentage.
        waitFor("underway", () -> texts(tab(page, 0)).contains("Read the safety rules\nEnds 2026-12-31\n40%"));
        waitFor("count", () -> texts(page).contains("Underway (1)"));
        // The first page asks from offset 0 with a page size of 20.
        assertTrue(server.request("GET /v1/user_tasks?status=0").contains("offset=0&limit=20"));
        // The other tab queries another status, gets the 500 from TASKS and toasts its message.
        waitFor("completed failed", () -> "Tasks are down".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Counts only BaseTaskFragment instances, because && skips i++ for other fragments: with
     * fragments [X, A, B], index 1 gives B's view. When there are too few, it returns a new empty
     * View.
     */
    private static View tab(ElTaskListActivity page, int index) {
        int i = 0;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseTaskFragment && i++ == index) {
                return f.getView();
            }
        }
        return new View(page);
    }

    @Test
    public void studyTasksShowEachTaskOnceOnReturnAfterLoadingMore() throws Exception {
        // Total is 21: a request with offset=20 gets only k20 (i runs from 20 while i < min(40,
        // 21)), and any other request gets k0 to k19.
        server.serve("GET /v1/user_tasks", request -> {
            int from = request.contains("offset=20") ? 20 : 0;
            StringBuilder items = new StringBuilder();
            for (int i = from; i < Math.min(from + 20, 21); i++) {
                // Puts a comma before every item except the first one.
                items.append(i == from ? "" : ",").append("{\"task_id\":\"k").append(i).append("\",\"task_name\":\"Task ").append(i).append("\"}");
            }
            return new String[]{"200", "{\"total\":21,\"items\":[" + items + "]}"};
        });
        ActivityController<ElTaskListActivity> c = Robolectric.buildActivity(ElTaskListActivity.class, TestPages.open(
                RuntimeEnvironment.getApplication(), "cmp://com.nd.sdp.component.ele-compulsory-learning-business/tasklist")).setup();
        try {
            RecyclerView list = (RecyclerView) tab(c.get(), 0).findViewById(R.id.rv_task_list);
            waitFor("first page", () -> texts(list).contains("Task 0"));
            // Both values are taken before loading more, so later checks count only from here.
            int rows = list.getAdapter().getItemCount(), asked = server.count("GET /v1/user_tasks?status=0");
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            ShadowLooper.idleMainLooper();
            long t = SystemClock.uptimeMillis();
            // After scrolling to the last row, a drag upward by 200 px over two seconds asks the
            // list for its next page.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 100, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 100, 0));
            // The second page adds exactly one row, k20.
            waitFor("second page", () -> list.getAdapter().getItemCount() == rows + 1);
            // Takes the activity through leaving and returning, which makes the list reload.
            c.pause().stop().restart().start().resume();
            // Two more underway requests are expected, one for the second page and one for the
            // reload, plus a list that has changed size.
            waitFor("reload", () -> server.count("GET /v1/user_tasks?status=0") == asked + 2
                    && list.getAdapter().getItemCount() != rows + 1);
            // Getting back exactly rows shows that the reload replaced the list instead of
            // appending the first page again.
            assertEquals(rows, list.getAdapter().getItemCount());
        } finally {
            // Runs even when the test fails, so later tests get the TASKS route back.
            c.pause().stop().destroy();
            server.serve("GET /v1/user_tasks", TASKS);
        }
    }
}
