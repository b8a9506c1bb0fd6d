package com.nd.sdp.uc.ui.activity;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.InputMobileView;
import com.nd.sdp.uc.ui.view.InputMsgCodeView;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * The base of the sign-in pages (AppCompat: the login page hides the action bar). The small pages
 * make their calls to UC through callUc.
 */
public class UcBaseActivity extends AppCompatActivity {

    /** A call to the UC service. */
    protected interface UcCall {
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
                final Exception failure = error;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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

    /** Sends a code for the operation to the mobile number that the view holds. */
    protected void sendSmsCode(final InputMobileView mobile, final InputMsgCodeView msgCode, final SMSOpType opType) {
        if (mobile.getMobilePhone().isEmpty()) {
            GlobalToast.showToast(this, R.string.uc_component_input_mobile, Toast.LENGTH_SHORT);
            return;
        }
        callUc(new UcCall() {
            @Override
            public void call() throws Exception {
                UCManager.getInstance().sendSMSCodeToUser(mobile.getMobilePhone(), "", opType,
                        mobile.getRegionCode(), "", "", "");
            }
        }, new Runnable() {
            @Override
            public void run() {
                msgCode.resetTimer();
                GlobalToast.showToast(UcBaseActivity.this, R.string.uc_component_sms_code_sent, Toast.LENGTH_SHORT);
            }
        });
    }

    private String errorText(Exception e) {
        if (e instanceof ResourceException) {
            return UcComponentUtils.getErrorMessage(this, (ResourceException) e);
        }
        int id = e instanceof AccountException ? UcErrorCodeUtil.getMessageId((AccountException) e,
                R.string.uc_component_request_fail) : R.string.uc_component_request_fail;
        return getString(id);
    }
}
