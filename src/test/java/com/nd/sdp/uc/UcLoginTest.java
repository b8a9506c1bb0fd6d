package com.nd.sdp.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.sdp.uc.ui.activity.UcEmailRegisterActivity;
import com.nd.sdp.uc.ui.activity.UcFindPasswordActivity;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.sdp.uc.ui.activity.UcChooseRegionCodeActivity;
import com.nd.sdp.uc.ui.activity.UcCompleteInfoActivity;
import com.nd.sdp.uc.ui.activity.UcRegisterActivity;
import com.nd.sdp.uc.ui.activity.UcSmsLoginActivity;
import com.nd.sdp.uc.ui.view.InputMobileView;
import com.nd.sdp.uc.ui.view.InputMsgCodeView;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in pages (login, register, e-mail register) opened from the start, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class UcLoginTest {
    /**
     * Address of the login page, and also the prefix of every switch property name below.
     */
    private static final String LOGIN = "cmp://com.nd.sdp.uc_component/login";

    static {
        // Runs once when the class loads, before any test. Entries are comma-separated as
        // account:password:uid; the tests expect the first to sign in as 123 and the mobile-number
        // account as 456.
        System.setProperty(UCManager.PROP_ACCOUNTS, "alice:secret1:123,2015550199:pw2:456");
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private final TestPages.Opened pages = new TestPages.Opened();

    @After
    public void tearDown() {
        pages.destroyAll();
        // Forces sign-out, so getCurrentUserId is back to 0 for the next test.
        UCManager.getInstance().logoutForce();
        // Switch properties must be cleared because a later test's page would otherwise read them.
        System.clearProperty(LOGIN + ".take_over_login_url_android");
        System.clearProperty(LOGIN + ".open_register_account_by_email");
        System.clearProperty(LOGIN + ".open_sms_login");
        System.clearProperty(LOGIN + ".open_forget_password");
        System.clearProperty(LOGIN + ".open_need_complete_userinfo");
        // The UC host is set only by tests that route UC calls to a LocalServer.
        System.clearProperty(UCManager.PROP_HOST);
    }

    private UcLoginActivity openLogin() {
        return pages.build(UcLoginActivity.class, TestPages.open(app, LOGIN));
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Toasts arrive asynchronously; only the latest one is compared, so an older toast with the
     * same text also counts.
     */
    private static void toastIs(String text) throws Exception {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Ticks the agreement box first; without it the login click is refused before the fields are
     * read.
     */
    private static void signIn(UcLoginActivity page, String account, String password) {
        ((CheckBox) page.findViewById(R.id.cb_protocol)).setChecked(true);
        type(page, R.id.login_account, account);
        type(page, R.id.etPsw, password);
        page.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void loginSignsInAnAccountOfTheListAndOpensTheMainPage() throws Exception {
        UcLoginActivity page = openLogin();
        String texts = TestPages.texts(page);
        assertTrue(texts, texts.contains("Sign in") && texts.contains("Register") && texts.contains("the user agreement"));
        assertEquals("Please enter your account.", ((EditText) page.findViewById(R.id.login_account)).getHint().toString());

        signIn(page, "alice", "secret1");
        // A successful sign-in finishes the login page.
        waitFor("sign-in", page::isFinishing);
        assertEquals(123, UCManager.getInstance().getCurrentUserId());
        assertEquals(123, AppFactory.instance().getUid());
        toastIs("Signed in.");
        Intent main = shadowOf(page).getNextStartedActivity();
        // The main container is started with page id "tab".
        assertEquals("com.nd.component.MainContainerActivity", main.getComponent().getClassName());
        assertEquals("tab", main.getStringExtra("pageid"));
    }

    @Test
    public void fieldsAreCheckedAndAWrongPasswordIsRefused() throws Exception {
        UcLoginActivity page = openLogin();
        // The checks run in a fixed order: agreement, then account, then password, one toast per
        // click.
        page.findViewById(R.id.btn_login).performClick();
        toastIs("Please agree to the user agreement first.");
        ((CheckBox) page.findViewById(R.id.cb_protocol)).setChecked(true);
        page.findViewById(R.id.btn_login).performClick();
        toastIs("Please enter your account.");
        type(page, R.id.login_account, "alice");
        page.findViewById(R.id.btn_login).performClick();
        toastIs("Please enter your password.");

        signIn(page, "alice", "wrong");
        toastIs("The password isn't correct.");
        assertFalse(page.isFinishing());
        // A refused password leaves no current user, shown as id 0.
        assertEquals(0, UCManager.getInstance().getCurrentUserId());
    }

    /**
     * Clicking the register link starts the register page; it is built from the login page's
     * started-activity queue.
     */
    private UcRegisterActivity openRegister(UcLoginActivity login) {
        login.findViewById(R.id.tv_register).performClick();
        return pages.build(UcRegisterActivity.class, shadowOf(login).getNextStartedActivity());
    }

    private static String sentCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UCManager");
        // The code is taken as the text after the last space of the latest UCManager log line;
        // this throws if nothing has been logged under that tag.
        String msg = logs.get(logs.size() - 1).msg;
        return msg.substring(msg.lastIndexOf(' ') + 1);
    }

    @Test
    public void registerPageRegistersTheMobileNumberWithTheCodeSentToIt() throws Exception {
        UcRegisterActivity page = openRegister(openLogin());
        InputMobileView mobile = page.findViewById(R.id.input_mobile);
        InputMsgCodeView msgCode = page.findViewById(R.id.input_msg_code);
        // In InputMsgCodeView, child 0 is the code field and child 1 the send button; in
        // InputMobileView, child 0 opens the region picker and child 1 is the number field.
        View sendCode = ((ViewGroup) msgCode).getChildAt(1);

        sendCode.performClick();
        toastIs("Please enter your mobile number.");

        ((EditText) mobile.getChildAt(1)).setText("2015550123");
        sendCode.performClick();
        // The tip ends with the number once the code has been sent.
        waitFor("code sent", () -> ((TextView) page.findViewById(R.id.tv_tip)).getText().toString().endsWith("2015550123"));
        ((EditText) msgCode.getChildAt(0)).setText(sentCode());
        type(page, R.id.et_input_pw, "abc123");
        type(page, R.id.et_check_pw, "abc124");
        ((CheckBox) page.findViewById(R.id.cb_protocol)).setChecked(true);
        // The button is enabled even with mismatched passwords; the mismatch is caught only on
        // click.
        assertTrue(page.findViewById(R.id.btn_next).isEnabled());
        page.findViewById(R.id.btn_next).performClick();
        toastIs("The passwords don't match.");

        type(page, R.id.et_check_pw, "abc123");
        page.findViewById(R.id.btn_next).performClick();
        waitFor("registration", page::isFinishing);
        toastIs("Registered.");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // A mobile registration signs the user in, with the mobile number as nickname.
        assertEquals("2015550123", UCManager.getInstance().getCurrentUser().getUser().getNickName());
    }

    @Test
    public void nicknameGivenAfterRegistrationIsSentToTheUcService() throws Exception {
        LocalServer server = new LocalServer();
        // "*" answers every request with an empty object, and the server records each one.
        server.serve("*", 200, "{}");
        System.setProperty(UCManager.PROP_HOST, server.url());
        // With complete-info enabled, registering starts UcCompleteInfoActivity instead of only
        // finishing.
        System.setProperty(LOGIN + ".open_need_complete_userinfo", "true");
        UcRegisterActivity page = openRegister(openLogin());
        ((EditText) ((InputMobileView) page.findViewById(R.id.input_mobile)).getChildAt(1)).setText("2015550177");
        InputMsgCodeView msgCode = page.findViewById(R.id.input_msg_code);
        ((ViewGroup) msgCode).getChildAt(1).performClick();
        waitFor("code sent", () -> ((TextView) page.findViewById(R.id.tv_tip)).getText().toString().endsWith("2015550177"));
        ((EditText) msgCode.getChildAt(0)).setText(sentCode());
        type(page, R.id.et_input_pw, "abc123");
        type(page, R.id.et_check_pw, "abc123");
        ((CheckBox) page.findViewById(R.id.cb_protocol)).setChecked(true);
        page.findViewById(R.id.btn_next).performClick();
        waitFor("the complete-info page", () -> shadowOf(page).peekNextStartedActivity() != null);

        UcCompleteInfoActivity complete = pages.build(UcCompleteInfoActivity.class, shadowOf(page).getNextStartedActivity());
        // The form is the content's first child: child 0 is the nickname field and child 1 the
        // save button.
        ViewGroup form = (ViewGroup) ((ViewGroup) complete.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Dora");
        form.getChildAt(1).performClick();
        waitFor("saved", complete::isFinishing);
        long uid = UCManager.getInstance().getCurrentUserId();
        // The new nickname goes out as a PATCH to /users/<uid>; every recorded request is printed
        // if the check fails.
        assertTrue(server.requests().toString(), String.valueOf(server.request("PATCH /users/" + uid)).contains("\"nick_name\":\"Dora\""));
    }

    @Test
    public void regionChosenOnTheRegisterPageSetsTheMobileNumbersCallingCode() throws Exception {
        UcRegisterActivity page = openRegister(openLogin());
        InputMobileView mobile = page.findViewById(R.id.input_mobile);
        ((EditText) mobile.getChildAt(1)).setText("13800138000");
        // A number without a calling code is invalid; choosing the +86 region makes the same
        // digits valid.
        assertFalse(mobile.isMobileValid());

        mobile.getChildAt(0).performClick();
        UcChooseRegionCodeActivity regions = pages.build(UcChooseRegionCodeActivity.class,
                shadowOf(page).getNextStartedActivity());
        ListView list = (ListView) ((ViewGroup) regions.findViewById(android.R.id.content)).getChildAt(0);
        int china = -1;
        for (int i = 0; i < list.getCount(); i++) {
            // Items are plain strings of the form "name +code"; the last match wins.
            if ("China +86".equals(list.getItemAtPosition(i))) {
                china = i;
            }
        }
        list.performItemClick(null, china, china);
        assertTrue(regions.isFinishing());
        // Robolectric does not pass results between activities on its own, so the chooser's result
        // is delivered to the register page by hand against its request.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(regions).getResultIntent());
        assertEquals("+86", mobile.getRegionCode());
        assertTrue(mobile.isMobileValid());
    }

    @Test
    public void forgottenPasswordIsReplacedWithTheCodeSentToTheMobileNumber() throws Exception {
        // Turns on the forgotten-password link, which the login page otherwise hides.
        System.setProperty(LOGIN + ".open_forget_password", "true");
        UcLoginActivity login = openLogin();
        login.findViewById(R.id.tv_forget_psw).performClick();
        UcFindPasswordActivity page = pages.build(UcFindPasswordActivity.class, shadowOf(login).getNextStartedActivity());
        ViewGroup form = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) ((InputMobileView) form.getChildAt(0)).getChildAt(1)).setText("2015550199");
        InputMsgCodeView msgCode = (InputMsgCodeView) form.getChildAt(1);
        msgCode.getChildAt(1).performClick();
        toastIs("The code was sent.");
        ((EditText) msgCode.getChildAt(0)).setText(sentCode());
        ((EditText) form.getChildAt(2)).setText("new");
        form.getChildAt(3).performClick();
        // 3 characters is below the 6-to-20 range, so the reset is refused and the page stays
        // open.
        toastIs("The password needs 6 to 20 characters.");

        ((EditText) form.getChildAt(2)).setText("newpass1");
        form.getChildAt(3).performClick();
        waitFor("reset", page::isFinishing);
        toastIs("The password was changed.");
        // The original login page signs in with the new password, which proves it replaced the old
        // one.
        signIn(login, "2015550199", "newpass1");
        waitFor("sign-in with the new password", login::isFinishing);
    }

    @Test
    public void smsLoginSignsInTheAccountOfTheMobileNumberWithTheCodeSentToIt() throws Exception {
        System.setProperty(LOGIN + ".open_sms_login", "true");
        UcLoginActivity login = openLogin();
        login.findViewById(R.id.btn_sms_login).performClick();
        UcSmsLoginActivity page = pages.build(UcSmsLoginActivity.class, shadowOf(login).getNextStartedActivity());
        ViewGroup form = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        InputMobileView mobile = (InputMobileView) form.getChildAt(0);
        InputMsgCodeView msgCode = (InputMsgCodeView) form.getChildAt(1);
        ((EditText) mobile.getChildAt(1)).setText("2015550199");
        msgCode.getChildAt(1).performClick();
        toastIs("The code was sent.");
        ((EditText) msgCode.getChildAt(0)).setText("000000".equals(sentCode()) ? "111111" : "000000");
        form.getChildAt(2).performClick();
        toastIs("The text-message code isn't valid.");

        ((EditText) msgCode.getChildAt(0)).setText(sentCode());
        form.getChildAt(2).performClick();
        waitFor("sign-in", page::isFinishing);
        assertEquals(456, UCManager.getInstance().getCurrentUserId());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void emailRegisterPageRegistersAnAddressOnce() throws Exception {
        System.setProperty(LOGIN + ".open_register_account_by_email", "true");
        UcRegisterActivity register = openRegister(openLogin());
        register.findViewById(R.id.tv_email_register).performClick();
        Intent intent = shadowOf(register).getNextStartedActivity();

        UcEmailRegisterActivity page = pages.build(UcEmailRegisterActivity.class, intent);
        type(page, R.id.login_account, "carol@example.com");
        type(page, R.id.etPsw, "123");
        // The next button stays disabled until the agreement is ticked, even with both fields
        // filled.
        assertFalse(page.findViewById(R.id.btn_next).isEnabled());
        ((CheckBox) page.findViewById(R.id.cb_protocol)).setChecked(true);
        page.findViewById(R.id.btn_next).performClick();
        toastIs("The password needs 6 to 20 characters.");

        type(page, R.id.etPsw, "pass1234");
        assertTrue(page.findViewById(R.id.btn_next).isEnabled());
        page.findViewById(R.id.btn_next).performClick();
        waitFor("registration", page::isFinishing);
        toastIs("Registered.");

        // The same Intent opens a second page; the address registered just before must now be
        // refused.
        UcEmailRegisterActivity again = pages.build(UcEmailRegisterActivity.class, intent);
        type(again, R.id.login_account, "carol@example.com");
        type(again, R.id.etPsw, "pass1234");
        ((CheckBox) again.findViewById(R.id.cb_protocol)).setChecked(true);
        again.findViewById(R.id.btn_next).performClick();
        toastIs("The account is already registered.");
        assertFalse(again.isFinishing());
    }

    @Test
    public void weChatIsOfferedAndAnswersThatItsAppIsMissing() throws Exception {
        UcLoginActivity page = openLogin();
        ViewPager pager = page.findViewById(R.id.third_login_view_pager);
        // Only one third-party platform is offered, at the pager's first page.
        assertEquals(1, pager.getAdapter().getCount());
        View weChat = ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
        assertEquals("weixin", weChat.getTag());
        weChat.performClick();
        toastIs("The app of this platform isn't installed.");
    }

    @Test
    public void takeOverLoginSendsTheAccountToItsServerAndSignsInItsThirdPartyAccount() throws Exception {
        LocalServer server = new LocalServer();
        // /takeover answers with a third-party identity; /broken answers 500 with a message the
        // page shows as its toast.
        server.serve("POST /takeover", 200, "{\"open_id\":\"o1\",\"app_id\":\"a1\",\"source_plat\":\"weixin\",\"third_access_token\":\"t1\"}");
        server.serve("POST /broken", 500, "{\"code\":\"TAKEOVER/ERROR\",\"message\":\"take-over broke\"}");
        System.setProperty(LOGIN + ".take_over_login_url_android", server.url() + "/takeover");
        UcLoginActivity page = openLogin();
        signIn(page, "dave", "pw");
        // no UC account is bound to the third-party one that the server answers
        toastIs("The third-party account is bound to no user");
        // The take-over request body carries the typed account as login_name.
        assertTrue(server.request("POST /takeover").contains("\"login_name\":\"dave\""));

        // Binds the answered third-party identity to the first listed account, then signs out, so
        // the next take-over sign-in lands on that account.
        UCManager.getInstance().bindThirdUser("alice", "secret1", "weixin", "o1");
        UCManager.getInstance().logoutForce();
        signIn(page, "dave", "pw");
        waitFor("sign-in of the bound account", page::isFinishing);
        assertEquals(123, UCManager.getInstance().getCurrentUserId());

        // A new login page opened after the switch posts to the failing endpoint.
        System.setProperty(LOGIN + ".take_over_login_url_android", server.url() + "/broken");
        UcLoginActivity other = openLogin();
        signIn(other, "dave", "pw");
        toastIs("take-over broke");
    }
}
