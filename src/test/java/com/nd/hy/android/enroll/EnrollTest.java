package com.nd.hy.android.enroll;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.hy.android.enroll.activity.EnrollActivity;
import com.nd.hy.android.enroll.activity.EnrollCheckBoxChangeActivity;
import com.nd.hy.android.enroll.activity.EnrollFormsActivity;
import com.nd.hy.android.enroll.activity.EnrollResultActivity;
import com.nd.hy.android.enroll.activity.EnrollTestActivity;
import com.nd.hy.android.enroll.activity.EnrollVoucherActivity;
import com.nd.hy.android.enroll.activity.EnrollVoucherRouteActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The enrolment pages and events through the start, against a local server standing in for the enrolment server. */
@RunWith(RobolectricTestRunner.class)
public class EnrollTest {
    /**
     * One server serves the whole class, so each test uses its own unit ids (u1 to u7) and their
     * answers don't meet.
     */
    static final LocalServer server = new LocalServer();
    static final String CMP = "cmp://com.nd.sdp.component.elearn-enroll/";
    static final String UNITS = "/v1/units/";
    /**
     * %s takes the unit id. The items become rows 0, 1 and 2 in this order. Required items are
     * shown with " *" after their name, so the tests look for "Name *" and "Days *" but plain
     * "Shirt size".
     */
    static final String FORM = "{\"unit_id\":\"%s\",\"enroll_form_type\":1,\"form_items\":["
            + "{\"id\":\"name\",\"name\":\"Name\",\"type\":\"text\",\"required\":true},"
            + "{\"id\":\"size\",\"name\":\"Shirt size\",\"type\":\"radio\",\"extra\":{\"options\":[\"S\",\"M\"]}},"
            + "{\"id\":\"days\",\"name\":\"Days\",\"type\":\"checkbox\",\"required\":true,"
            + "\"extra\":{\"options\":[\"Mon\",\"Tue\"]}}]}";

    /** Before the first test's start, so the component starts with the local server. */
    @BeforeClass
    public static void settings() {
        System.setProperty("com.nd.sdp.component.elearn-enroll.eenroll.api", server.url());
        System.setProperty("com.nd.sdp.component.elearn-enroll.eenroll.gateway", server.url());
        // The voucher paths below ask for users/7, and the enrolment answer carries user_id 7, so
        // this uid must match them.
        System.setProperty("uc.uid", "7");
    }

    final Application app = RuntimeEnvironment.getApplication();
    final TestPages.Opened opened = new TestPages.Opened();

    @After
    public void close() {
        // Pages built in one test are destroyed before the next, so they can't react to its
        // answers or events.
        opened.destroyAll();
    }

    private Intent nextPage(String what) throws Exception {
        // A one-slot array, because the lambda may only capture an effectively final local.
        Intent[] next = new Intent[1];
        // Taking the started intent also removes it, so each page start is handed out once and the
        // next call waits for a new one.
        TestPages.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // If the wait ends with no page started, this fails and names the page that was expected.
        assertNotNull("no " + what, next[0]);
        return next[0];
    }

    /** The enrol page, opened through the start, sends a user with no enrolment on to the unit's form. */
    private EnrollFormsActivity openForm(String unit) throws Exception {
        // An empty body for the latest enrolment means the user has none, and that is what sends
        // the enrol page on to the form.
        server.serve("GET " + UNITS + unit + "/user_enrolls/latest", 200, "");
        server.serve("GET " + UNITS + unit + "/enroll", 200, String.format(FORM, unit));
        EnrollActivity entry = opened.build(EnrollActivity.class, TestPages.open(app, CMP + "enroll?unit_id=" + unit));
        EnrollFormsActivity form = opened.build(EnrollFormsActivity.class, nextPage("the form page"));
        // The enrol page finishes itself once it has handed over to the form.
        assertTrue(entry.isFinishing());
        // The rows come from the GET answer, so the form is ready only once the required name row
        // shows.
        waitFor("the form's fields", () -> texts(form).contains("Name *"));
        return form;
    }

    /**
     * The index follows FORM's items: 0 name, 1 shirt size, 2 days.
     */
    private static View row(EnrollFormsActivity form, int index) {
        return ((ViewGroup) form.findViewById(R.id.e_enroll_form_items)).getChildAt(index);
    }

    private static void setName(EnrollFormsActivity form, String name) {
        ((EditText) row(form, 0).findViewById(R.id.e_enroll_form_item_value)).setText(name);
    }

    /** The check box item is chosen on its own page, which sends the choice back to the form. */
    private void chooseSecondDay(EnrollFormsActivity form) throws Exception {
        // Tapping the days row opens a page of its own instead of choosing on the form.
        row(form, 2).performClick();
        EnrollCheckBoxChangeActivity days = opened.build(EnrollCheckBoxChangeActivity.class, nextPage("the check box page"));
        RecyclerView options = (RecyclerView) days.findViewById(R.id.e_enroll_rv_main);
        waitFor("the options", () -> options.getChildCount() == 2);
        // Options follow FORM's order, so child 1 is "Tue".
        options.getChildAt(1).performClick();
        days.findViewById(R.id.e_enroll_header_right).performClick();
        assertTrue(days.isFinishing());
        waitFor("the chosen day on the form", () -> texts(row(form, 2)).contains("Tue"));
    }

    @Test
    public void formFromTheEnrolPageTakesItsChoicesAndSendsThemAndShowsTheResult() throws Exception {
        // The POST and voucher answers are served before the form opens so they are ready when
        // submit is tapped. An enabled voucher setting is what puts "View study voucher" on the
        // result page.
        server.serve("POST " + UNITS + "u1/user_enrolls", 200, "{\"unit_id\":\"u1\",\"user_id\":7,\"status\":4}");
        server.serve("GET " + UNITS + "u1/voucher_setting", 200, "{\"enable\":true}");
        EnrollFormsActivity form = openForm("u1");
        String shown = texts(form);
        assertTrue(shown, shown.contains("Shirt size") && shown.contains("Days *"));

        chooseSecondDay(form);
        setName(form, "Ann");
        form.findViewById(R.id.e_enroll_form_submit).performClick();
        EnrollResultActivity result = opened.build(EnrollResultActivity.class, nextPage("the result page"));
        waitFor("the result and its voucher", () -> texts(result).contains("Your enrolment succeeded")
                && texts(result).contains("View study voucher"));
        String sent = server.request("POST " + UNITS + "u1/user_enrolls");
        // The check box value is sent as an array even with one choice.
        assertTrue(sent, sent.contains("\"name\":\"Ann\"") && sent.contains("\"days\":[\"Tue\"]"));
    }

    @Test
    public void emptyRequiredFieldShowsItsMessageAndSendsNothingAndAServerErrorKeepsTheForm() throws Exception {
        server.serve("POST " + UNITS + "u2/user_enrolls", 400,
                "{\"code\":\"EL_ENROLL/UNIT_FULL\",\"message\":\"The unit is full\"}");
        EnrollFormsActivity form = openForm("u2");
        Button submit = (Button) form.findViewById(R.id.e_enroll_form_submit);

        // A name of only spaces counts as empty.
        setName(form, "  ");
        submit.performClick();
        assertEquals("Please fill in Name", ShadowToast.getTextOfLatestToast());
        setName(form, "Ann");
        submit.performClick();
        // With the name filled, the check for the still empty days comes next.
        assertEquals("Please fill in Days", ShadowToast.getTextOfLatestToast());
        // The count takes every POST under unit u2, so this shows neither refused submit reached
        // the server.
        assertEquals(0, server.count("POST " + UNITS + "u2"));

        chooseSecondDay(form);
        submit.performClick();
        // The server's own message from the 400 answer is what the toast shows.
        waitFor("the server's message", () -> "The unit is full".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.count("POST " + UNITS + "u2"));
        // After a server error the form stays open with submit enabled, so the user can send
        // again.
        assertFalse(form.isFinishing());
        assertTrue(submit.isEnabled());
    }

    @Test
    public void voucherPageOpensTheVoucherOrTheFormOrSaysItIsInvalidByTheServersAnswer() throws Exception {
        // An empty voucher opens the voucher page. The "FULL" code sends the user to the form, so
        // u6 also needs its form served. The "INVALID" code gives a message and closes the page.
        server.serve("GET " + UNITS + "u5/users/7/enroll_voucher", 200, "{}");
        server.serve("GET " + UNITS + "u6/users/7/enroll_voucher", 400,
                "{\"code\":\"EL_ENROLL/INVALID_USER_ENROLL_VOUCHER_FULL\",\"message\":\"full\"}");
        server.serve("GET " + UNITS + "u6/enroll", 200, String.format(FORM, "u6"));
        server.serve("GET " + UNITS + "u7/users/7/enroll_voucher", 400,
                "{\"code\":\"EL_ENROLL/INVALID_ENROLL_VOUCHER\",\"message\":\"invalid\"}");

        EnrollVoucherRouteActivity valid = opened.build(EnrollVoucherRouteActivity.class,
                TestPages.open(app, CMP + "voucher?unit_id=u5&user_id=7"));
        Intent voucher = nextPage("the voucher page");
        // Only the started page's class is checked; the voucher page itself is never built.
        assertEquals(EnrollVoucherActivity.class.getName(), voucher.getComponent().getClassName());
        assertTrue(valid.isFinishing());

        opened.build(EnrollVoucherRouteActivity.class, TestPages.open(app, CMP + "voucher?unit_id=u6&user_id=7"));
        EnrollFormsActivity form = opened.build(EnrollFormsActivity.class, nextPage("the form page"));
        waitFor("the form's fields", () -> texts(form).contains("Name *"));

        EnrollVoucherRouteActivity invalid = opened.build(EnrollVoucherRouteActivity.class,
                TestPages.open(app, CMP + "voucher?unit_id=u7&user_id=7"));
        // The route page finishes after showing the message, so finishing marks that the answer
        // has been handled.
        waitFor("the invalid voucher's message", () -> invalid.isFinishing());
        assertEquals("This study voucher is not valid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hostPageEventsShowTheUnitsEnrolmentAndRefreshItsButton() throws Exception {
        server.serve("GET " + UNITS + "u3/enroll_entrance", 200,
                "{\"enrolled_count\":12,\"limit\":50,\"status\":2,\"enroll_vo\":{\"enroll_num_limit\":50}}");
        EnrollTestActivity host = opened.build(EnrollTestActivity.class, TestPages.open(app, CMP + "enrolltest"));
        EditText unit = (EditText) host.findViewById(R.id.e_enroll_test_unit_id);
        unit.setText("u3");
        host.findViewById(R.id.e_enroll_test_show).performClick();
        // The info and the button each show the count once their own answer is in (the page's own
        // button says "Enrol now" from the start).
        waitFor("the enrolment info and button", () -> texts(host).split("12 enrolled/limit 50", -1).length == 3);

        // Serving the same path again replaces its answer, so the refresh gets count 13.
        server.serve("GET " + UNITS + "u3/enroll_entrance", 200,
                "{\"enrolled_count\":13,\"limit\":50,\"status\":5,\"enroll_vo\":{\"enroll_num_limit\":50}}");
        MapScriptable param = new MapScriptable();
        param.put("KEY_ELENROLL_UNIT_ID", "u3");
        // The hash of this host page addresses the event to it.
        param.put("KEY_ELENROLL_TARGET_HASHCODE", host.hashCode());
        AppFactory.instance().triggerEvent(host, "ELENROLL_ENROLL_REFRESH", param);
        waitFor("the refreshed button", () -> texts(host).contains("Enrolled")
                && texts(host).contains("13 enrolled/limit 50"));

        // With a 500 answer both the info and the button show their own failure text.
        server.serve("GET " + UNITS + "u4/enroll_entrance", 500, "{\"code\":\"EL_ENROLL/ERROR\"}");
        unit.setText("u4");
        host.findViewById(R.id.e_enroll_test_show).performClick();
        waitFor("the failed loads", () -> texts(host).contains("Loading failed, tap to try again")
                && texts(host).contains("Reload"));
    }
}
