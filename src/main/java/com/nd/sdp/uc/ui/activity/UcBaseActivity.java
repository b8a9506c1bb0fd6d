package com.nd.sdp.uc.ui.activity;

import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.InputMobileView;
import com.nd.sdp.uc.ui.view.InputMsgCodeView;
import com.nd.sdp.uc.utils.RegionCodeUtil;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Locale;

/**
 * The base of the sign-in pages (AppCompat: the login page hides the action bar). The small pages
 * make their calls to UC through callUc; those sent a text-message code start with mobileCodeForm.
 */
public class UcBaseActivity extends AppCompatActivity {

    /**
     * Set by mobileCodeForm, and null in pages that do not build that form.
     */
    protected InputMobileView mFormMobile;
    protected InputMsgCodeView mFormMsgCode;

    /** A call to the UC service. */
    protected interface UcCall {
        /**
         * Runs on a network thread. Whatever it throws becomes the toast shown.
         */
        void call() throws Exception;
    }

    /**
     * Makes the call on the network pool; then onDone runs on the main thread, or the error's text
     * shows. Nothing runs once the page is closing.
     */
    protected void callUc(final UcCall call, final Runnable onDone) {
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                try {
                    call.call();
                } catch (Exception e) {
                    error = e;
                }
                // A final copy so the main-thread runnable can read the outcome.
                final Exception failure = error;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Once the page is finishing, the result is dropped, so neither onDone nor
                        // the toast touches a closing page. The network call itself still ran.
                        if (isFinishing()) {
                            return;
                        }
                        if (failure == null) {
                            onDone.run();
                        } else {
                            GlobalToast.showToast(UcBaseActivity.this, errorText(failure), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        });
    }

    /**
     * A vertical form that starts with the mobile number (mFormMobile, in the device's region) and
     * the code field (mFormMsgCode), whose button sends a code for the operation to the number.
     */
    protected LinearLayout mobileCodeForm(final SMSOpType opType) {
        LinearLayout form = form();
        mFormMobile = new InputMobileView(this, null);
        // The region starts as the device's: the code from RegionCodeUtil and the default locale's
        // country name.
        mFormMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(), Locale.getDefault().getDisplayCountry());
        form.addView(mFormMobile);
        mFormMsgCode = new InputMsgCodeView(this, null);
        mFormMsgCode.setResendListener(new InputMsgCodeView.IDoResendCodeListener() {
            @Override
            public void doResend() {
                // opType is fixed when the form is built. The number and region are read only when
                // a code is asked for.
                sendSmsCode(opType);
            }
        });
        form.addView(mFormMsgCode);
        return form;
    }

    /** A vertical form for the page's fields. */
    protected LinearLayout form() {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        return form;
    }

    /** Adds a text field with the hint; a password field hides what is typed. */
    protected EditText addField(LinearLayout form, int hintId, boolean password) {
        EditText field = new EditText(this);
        field.setHint(hintId);
        if (password) {
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        form.addView(field);
        return field;
    }

    /** Adds a button that runs the action. */
    protected void addButton(LinearLayout form, int textId, final Runnable action) {
        Button button = new Button(this);
        button.setText(textId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.run();
            }
        });
        form.addView(button);
    }

    private void sendSmsCode(final SMSOpType opType) {
        final String mobile = mFormMobile.getMobilePhone();
        final String regionCode = mFormMobile.getRegionCode();
        // An empty number is refused before any call is made.
        if (mobile.isEmpty()) {
            GlobalToast.showToast(this, R.string.uc_component_input_mobile, Toast.LENGTH_SHORT);
            return;
        }
        callUc(new UcCall() {
            @Override
            public void call() throws Exception {
                UCManager.getInstance().sendSMSCodeToUser(mobile, "", opType, regionCode, "", "", "");
            }
        }, new Runnable() {
            @Override
            public void run() {
                // The resend countdown restarts only once the service has accepted the request.
                mFormMsgCode.resetTimer();
                GlobalToast.showToast(UcBaseActivity.this, R.string.uc_component_sms_code_sent, Toast.LENGTH_SHORT);
            }
        });
    }

    private String errorText(Exception e) {
        // ResourceException text comes from UcComponentUtils. AccountException maps to a string id
        // with the generic failure as fallback. Anything else shows the generic failure.
        if (e instanceof ResourceException) {
            return UcComponentUtils.getErrorMessage(this, (ResourceException) e);
        }
        int id = e instanceof AccountException ? UcErrorCodeUtil.getMessageId((AccountException) e,
                R.string.uc_component_request_fail) : R.string.uc_component_request_fail;
        return getString(id);
    }
}
