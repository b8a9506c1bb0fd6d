/*
 * Drives registration by mobile number. The user enters a phone number, an SMS code and the
 * password twice, may have to pass a picture captcha, and accepts the agreement; UCManager then
 * creates the account. refreshSession fetches a session and stores it in mSessionResult, which
 * both the SMS task and the registration task read. The session's isNormal flag decides whether
 * the captcha row must be filled before an SMS can be sent. Three text watchers keep flags that
 * enable the next button only when every field looks plausible. After a successful registration
 * the flow goes on to info completion, a configured success page or the post-login handling.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.uc.AgreementManager;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.InputIdentifyCodeView;
import com.nd.sdp.uc.ui.view.InputMobileView;
import com.nd.sdp.uc.ui.view.InputMsgCodeView;
import com.nd.sdp.uc.utils.DialogUtils;
import com.nd.sdp.uc.utils.OnAfterLoginListener;
import com.nd.sdp.uc.utils.RegionCodeUtil;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.sdp.uc.utils.UcPasswordUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Locale;

public class UcRegisterActivity extends UcBaseActivity {
    private static final String TAG = "UcRegisterActivity";
    /**
     * These request codes are only used to tell apart the results that arrive in onActivityResult:
     * info completion, region choice and email registration.
     */
    private static final int REQUEST_CODE_COMPLETE_INFO = 0x01;
    private static final int REQUEST_CODE_CHOOSE_REGION = 0x02;
    private static final int REQUEST_CODE_EMAIL_REGISTER = 0x03;

    private String mOrg;
    private long mOrgNodeId;
    private InputMethodManager mInputMethodManager;
    private InputMsgCodeView mInputMsgCode;
    private InputMobileView mInputMobile;
    private Button mBtnNext;
    private TextView mTvTip;
    /**
     * The three watchers each set one of these flags, and the next button is enabled only while
     * all three are true.
     */
    private boolean mHasMsgCode = false;
    private boolean mHasMobile = false;
    private boolean mHasPw = false;
    /**
     * This minimum length only gates whether the next button is enabled. The real password rules
     * are applied by UcPasswordUtil.checkPassword when the button is clicked.
     */
    private final int PW_MIN_LENGTH = 6;
    private EditText mEtPW;
    private EditText mEtCheckPW;
    private ProgressDialog loginDialog;
    /**
     * The task is kept so that repeated taps on the next button do not start a second registration
     * while one is still RUNNING.
     */
    private RegisterUserTask mRegisterUserTask;
    private View mRlProtocol;
    private TextView mTvProtocol;
    private CheckBox mCbProtocol;
    private boolean mOpenAgreement;
    private String mAgreementUrl;
    private boolean mOpenRegisterAccountByEmail;
    private boolean mOpenRegistrationAgreement;

    private View mIdentifyCodeLayout;
    private InputIdentifyCodeView mEdtIdentifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initComponent, because the visibility of the email link and of
        // the agreement row is decided from the flags that initData reads.
        initData();
        setContentView(R.layout.uc_component_activity_reg);
        setTitle(R.string.uc_component_mobile_register);
        initComponent();
        initEvent();
        UcComponentUtils.useDataAnalytics(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps the progress dialog from outliving the visible window.
        // RegisterUserTask also dismisses it when it finishes.
        dismissDialog();
    }

    private void initData() {
        ComponentBase component = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
        mOrg = component.getProperty("org", "");
        String orgNodeId = component.getComponentConfigBean().getProperty("org_node_id", "");
        // The node id comes from the component config bean, not from getProperty. A value that
        // cannot be parsed as a number leaves -1, which is passed as the fallback.
        mOrgNodeId = StringUtils.parseStringToLong(orgNodeId, -1l);

        IConfigBean pageConfigBean = AppFactory.instance().getConfigManager()
                .getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
        // When the login page config is missing, all three flags stay false and mAgreementUrl
        // stays null. The agreement row is then hidden and the email link stays invisible.
        if (pageConfigBean != null) {
            mOpenRegisterAccountByEmail = pageConfigBean.getPropertyBool("open_register_account_by_email", false);
            mOpenAgreement = pageConfigBean.getPropertyBool("show_user_agreement", false);
            mOpenRegistrationAgreement = pageConfigBean.getPropertyBool(
                    "show_modifiable_user_register_agreement", false);
            mAgreementUrl = pageConfigBean.getProperty("user_agreement_url", "http://www.baidu.com");
        }
    }

    private void initComponent() {
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mInputMsgCode = (InputMsgCodeView) findViewById(R.id.input_msg_code);
        mInputMobile = (InputMobileView) findViewById(R.id.input_mobile);
        mRlProtocol = findViewById(R.id.rl_protocol);
        mCbProtocol = (CheckBox) findViewById(R.id.cb_protocol);
        mTvProtocol = (TextView) findViewById(R.id.tv_protocol);
        // initProtocol uses mRlProtocol, mCbProtocol and mTvProtocol, so it has to run after those
        // three views are bound.
        initProtocol();

        mBtnNext = (Button) findViewById(R.id.btn_next);
        mEtPW = (EditText) findViewById(R.id.et_input_pw);
        mEtCheckPW = (EditText) findViewById(R.id.et_check_pw);
        mTvTip = (TextView) findViewById(R.id.tv_tip);

        mEtPW.setTypeface(Typeface.DEFAULT);
        mEtCheckPW.setTypeface(Typeface.DEFAULT);

        //图形验证码
        mIdentifyCodeLayout = findViewById(R.id.identify_code_layout);
        mEdtIdentifyCode = (InputIdentifyCodeView) findViewById(R.id.vw_identify_code);
        // The captcha view is given its app id before any refresh loads an image.
        mEdtIdentifyCode.setAppId(UcComponentUtils.getCaptchaAppId());
        mEdtIdentifyCode.hideLeftIcon();

        View tvEmailRegister = findViewById(R.id.tv_email_register);
        // INVISIBLE rather than GONE keeps the link's space in the layout.
        tvEmailRegister.setVisibility(mOpenRegisterAccountByEmail ? View.VISIBLE : View.INVISIBLE);
        tvEmailRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UcRegisterActivity.this, UcEmailRegisterActivity.class);
                startActivityForResult(intent, REQUEST_CODE_EMAIL_REGISTER);
            }
        });
    }

    private void initProtocol(){
        // The agreement text is built only when one of the two agreement flags is set and a URL
        // exists; otherwise the whole row is removed.
        if((mOpenAgreement || mOpenRegistrationAgreement)&&!TextUtils.isEmpty(mAgreementUrl)){
            String front = getResources().getString(R.string.uc_component_read_and_agree);
            String protocol = getResources().getString(R.string.uc_component_registration_agreement);
            SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
            // Tapping the lead text calls performClick on the checkbox, so it toggles the box and
            // fires the checked-change listener, just as a direct tap would.
            AgreementManager.getInstance().spanWithColorAndListener(mSpannableStringBuilder,
                    getResources().getColor(R.color.skin_uc_component_front_protocol_text_color), front, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCbProtocol.performClick();
                        }
                    });
            // The agreement title is wrapped in the brackets shown here. Tapping it opens
            // mAgreementUrl as a page.
            AgreementManager.getInstance().spanWithColorAndListener(mSpannableStringBuilder,
                    getResources().getColor(R.color.skin_uc_component_protocol_text_color), "《" + protocol + "》",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppFactory.instance().getIApfPage().goPage(v.getContext(), mAgreementUrl);
                        }
                    });
            mTvProtocol.setText(mSpannableStringBuilder);
            // LinkMovementMethod is needed so the clickable spans actually receive taps.
            mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        }else{
            mRlProtocol.setVisibility(View.GONE);
        }
    }

    protected void initEvent() {
        mInputMobile.setTextWatcher(mMobileWatch);
        // The starting region code comes from RegionCodeUtil, and its label is the device locale's
        // country name.
        mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(), Locale.getDefault().getDisplayCountry());
        mInputMobile.setRegionCodeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UcRegisterActivity.this, UcChooseRegionCodeActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_REGION);
            }
        });

        mInputMsgCode.setTextWatcher(mMsgCodeWatch);
        mEtPW.addTextChangedListener(mPwWatch);
        mEtCheckPW.addTextChangedListener(mPwWatch);
        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only unchecking the box asks for confirmation. Checking it needs no action here.
                if(!isChecked){
                    DialogUtils.showDisagreementDialog(UcRegisterActivity.this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Re-checking the box fires this listener again with isChecked true,
                            // so no second dialog appears. The other button only closes the dialog
                            // and leaves the box unchecked.
                            mCbProtocol.setChecked(true);
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        mInputMsgCode.setResendListener(new InputMsgCodeView.IDoResendCodeListener() {
            @Override
            public void doResend() {
                // The resend path checks, in this order: network, a non-empty phone, then a
                // session. Only if all are present is the SMS sent directly.
                if (!UcComponentUtils.JudgeNetWorkStatus(UcRegisterActivity.this)) {
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_network_error,
                            Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(mInputMobile.getMobilePhone())) {
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_input_mobile,
                            Toast.LENGTH_SHORT);
                } else if(mSessionResult == null){
                    // With no session yet, a fetch is started. When it returns, it either shows
                    // the captcha row or sends the SMS by itself.
                    refreshSession();
                }else{
                    sendMsgCode();
                }
            }
        });

        /**
         * 下一步，注册用户
         */
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 隐藏软键盘
                if (mInputMethodManager != null && getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                // Checks run in a fixed order: agreement accepted, both passwords equal, password
                // rules, session present, network. Only then does the registration task start.
                if (!mCbProtocol.isChecked()) {
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_user_agreement_tip,
                            Toast.LENGTH_SHORT);

                } else if (!mEtPW.getText().toString().equals(mEtCheckPW.getText().toString())) {
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_pw_not_match,
                            Toast.LENGTH_SHORT);

                }else{
                    // The password is trimmed before it is checked. A positive result is used
                    // directly as the message resource for the toast.
                    int result = UcPasswordUtil.checkPassword(mEtPW.getText().toString().trim());
                    if (result > 0) {
                        GlobalToast.showToast(UcRegisterActivity.this, result , Toast.LENGTH_SHORT);
                    }  else if (mSessionResult == null){
                        // With no session, a new fetch starts and the user is told the captcha is
                        // invalid. Registration waits for another tap once the session has
                        // arrived.
                        refreshSession();
                        GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_identify_code_invalid,
                                Toast.LENGTH_SHORT);
                    }
                    else if (!UcComponentUtils.JudgeNetWorkStatus(UcRegisterActivity.this)) {
                        GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_network_error,
                                Toast.LENGTH_SHORT);
                    } else if (mRegisterUserTask == null || mRegisterUserTask.getStatus() != AsyncTask.Status.RUNNING) {
                        mRegisterUserTask = new RegisterUserTask();
                        mRegisterUserTask.execute();
                    }
                }
            }
        });
    }

    /**
     * Registers the account in the background. The result is null on success and the caught
     * AccountException on failure, and onPostExecute chooses the follow-up from that.
     */
    private class RegisterUserTask extends AsyncTask<Void, Void, Object> {

        private String mMobilePhone;
        private String mPassword;
        private String mMsgCode;
        private String mCountryCode;

        /**
         * The inputs are copied here, on the UI thread, so doInBackground never touches the views.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            mMobilePhone = mInputMobile.getMobilePhone();
            mPassword = mEtPW.getText().toString();
            mMsgCode = mInputMsgCode.getMsgCode();
            mCountryCode = mInputMobile.getRegionCode();
            showDialog();
        }

        @Override
        protected Object doInBackground(Void... arg0) {
            AccountException exception = null;
            try {
                String sessionId;
                // Empty session strings are sent when no session exists. The click handler
                // normally refuses to start the task in that case.
                if(mSessionResult == null){
                    sessionId = "";
                }else{
                    sessionId = mSessionResult.getSessionId();
                }

                String sessionKey;
                if(mSessionResult == null){
                    sessionKey = "";
                }else{
                    sessionKey = mSessionResult.getSessionKey();
                }
                // Three arguments are passed as empty strings, and the org and node id come from
                // initData.
                UCManager.getInstance().registerUserByMobile(mMobilePhone, mPassword, mMsgCode, mOrg, "", "", "",
                        mOrgNodeId, mCountryCode, sessionId, sessionKey);
            } catch (AccountException e) {
                exception = e;
            }
            // Null signals success to onPostExecute.
            return exception;
        }

        @Override
        protected void onPostExecute(Object result) {
            dismissDialog();
            if (result != null) {
                if (result instanceof AccountException) {
                    AccountException exception = (AccountException) result;
                    // UcErrorCodeUtil gives a message that falls back to the generic failure text.
                    // Two server codes replace it with more specific mobile messages.
                    int msg = UcErrorCodeUtil.getMessageId(exception, R.string.uc_component_reg_fail);
                    if (exception.getErrorInfo() != null) {
                        String errorCode = exception.getErrorInfo().getCode();
                        LogHandler.d(TAG, "RegisterUser failed, code = " + errorCode);
                        LogHandler.d(TAG, "RegisterUser failed, message = " + exception.getErrorInfo().getMessage());

                        if (TextUtils.equals(errorCode, "UC/PHONE_NUMBER_FORMAT_INVALID")) {
                            msg = R.string.uc_component_mobile_incorrect;
                        } else if (TextUtils.equals(errorCode, "UC/PHONE_HAS_REGISTER")) {
                            msg = R.string.uc_component_mobile_has_register;
                        }
                    }
                    GlobalToast.showToast(UcRegisterActivity.this, msg, Toast.LENGTH_SHORT);
                }
            } else {
                // On success the code fires the uc_register_success event carrying the mobile
                // number, records analytics and stores the login info. It then decides where to go
                // next.
                Log.w("appPerformance", "  UcComponent  uc注册成功事件消息开始 ");
                MapScriptable mapScriptable = new MapScriptable();
                mapScriptable.put("mobile", mMobilePhone);
                AppFactory.instance().triggerEvent(
                        UcRegisterActivity.this, "uc_register_success", mapScriptable);
                Log.w("appPerformance", "  UcComponent  end uc注册成功事件消息同步 ");
                UcComponentUtils.sentDataAnalyticsEvent(UcRegisterActivity.this, "uc_register_success", null);

                //设置登录信息
                UcComponentUtils.setLoginInfo(mMobilePhone);

                boolean isNeedtoComplete = false;
                // The config is read again at this point to see whether the user must complete
                // their profile before leaving.
                IConfigBean pageConfigBean = AppFactory.instance().getConfigManager()
                        .getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
                if(pageConfigBean != null){
                    isNeedtoComplete = pageConfigBean.getPropertyBool("open_need_complete_userinfo", false);
                }
                if(isNeedtoComplete){
                    // The extra tells the completion screen it was opened from registration. Its
                    // result comes back as REQUEST_CODE_COMPLETE_INFO.
                    Intent intent = new Intent(UcRegisterActivity.this, UcCompleteInfoActivity.class);
                    intent.putExtra("complete_info", "register");
                    startActivityForResult(intent, REQUEST_CODE_COMPLETE_INFO);
                }else{
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_reg_ok, Toast.LENGTH_SHORT);
                    goNextPage();
                }
            }
        }
    }

    private void dismissDialog() {
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    private void showDialog() {
        // The dialog is created lazily on first use and reused after that. dismissDialog does
        // nothing until one exists.
        if (loginDialog == null) {
            loginDialog = new ProgressDialog(this);
            loginDialog.setMessage(getString(R.string.uc_component_loading));
        }
        loginDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The try block ensures super.onDestroy still runs even if hiding the keyboard throws.
        try{
            // 隐藏软键盘
            if (mInputMethodManager != null && getCurrentFocus() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            // Clearing these references is why the watchers and task callbacks check mBtnNext,
            // mInputMsgCode and mTvTip for null before using them.
            mInputMsgCode = null;
            mInputMobile = null;
            mBtnNext = null;
            mTvTip = null;
            mInputMethodManager = null;
            mRegisterUserTask = null;
            mEtPW = null;
            mEtCheckPW = null;
            mOrg = null;
        }catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Marks the SMS code as present once it has at least 4 characters. For example, "123" gives
     * false and "1234" gives true; the button state is then recomputed.
     */
    private TextWatcher mMsgCodeWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() >= 4) {
                mHasMsgCode = true;
            } else {
                mHasMsgCode = false;
            }

            if (mBtnNext != null) {
                // This expression is true only when mHasPw, mHasMsgCode and mHasMobile are all
                // true.
                mBtnNext.setEnabled(!mHasPw || !mHasMsgCode || !mHasMobile ? false : true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher mMobileWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Validity is decided by InputMobileView for the current region, not by the raw text
            // length.
            mHasMobile = mInputMobile.isMobileValid();
            if (mBtnNext != null) {
                mBtnNext.setEnabled(!mHasPw || !mHasMsgCode || !mHasMobile ? false : true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Both password fields share this watcher, so editing either one recomputes the flag from both
     * texts.
     */
    private TextWatcher mPwWatch = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String pw = mEtPW.getText().toString();
            String checkPw = mEtCheckPW.getText().toString();
            // Both fields must have at least 6 characters. For example, "abc123" and "abc12" give
            // false. Whether the two match is checked only on click.
            mHasPw = pw.length() >= PW_MIN_LENGTH && checkPw.length() >= PW_MIN_LENGTH;
            if (mBtnNext != null) {
                mBtnNext.setEnabled(!mHasPw || !mHasMsgCode || !mHasMobile ? false : true);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Completion always leads on to goNextPage, whatever result code the completion screen
        // returns.
        if (requestCode == REQUEST_CODE_COMPLETE_INFO) {
            goNextPage();
            return;
        } else if (requestCode == REQUEST_CODE_CHOOSE_REGION) {
            if (resultCode == RESULT_OK && data != null) {
                // A missing extra gives 0, which the positive check below rejects, as it does an
                // empty display name.
                int regionCode = data.getIntExtra("RegionCode", 0);
                String regionDisplayName = data.getStringExtra("RegionDisplayName");
                if (regionCode > 0 && !TextUtils.isEmpty(regionDisplayName)) {
                    mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(regionCode),
                            regionDisplayName);
                    // Whether the number is valid can change with the region, so the mobile flag
                    // and the button are recomputed after the region is set.
                    mHasMobile = mInputMobile.isMobileValid();
                    if (mBtnNext != null) {
                        mBtnNext.setEnabled(!mHasPw || !mHasMsgCode || !mHasMobile ? false : true);
                    }
                }
            }
        }else if(requestCode == REQUEST_CODE_EMAIL_REGISTER) {
            if(resultCode == RESULT_OK) {
                goNextPage();
            }
        }
    }

    /**
     * Sends the registration SMS code using the stored session and any captcha answer. It then
     * either starts the resend timer and shows a tip, or maps the error to a message.
     */
    private class SendMsgCodeTask extends AsyncTask<Void, Void, Boolean> {
        private String mMobilePhone;
        private String mCountryCode;
        private String mTId;
        private String mIdentifyCode;
        /**
         * This field is set in doInBackground and read in onPostExecute. A non-null value marks
         * failure, whatever the returned Boolean.
         */
        AccountException  exception;

        protected void onPreExecute() {
            super.onPreExecute();
            mMobilePhone = mInputMobile.getMobilePhone();
            mCountryCode = mInputMobile.getRegionCode();
            mTId = mEdtIdentifyCode.getTId();
            mIdentifyCode = mEdtIdentifyCode.getCode();
            // With no captcha token, any typed code is cleared so that no captcha answer is sent.
            if(TextUtils.isEmpty(mTId)){
                mIdentifyCode = "";
            }
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            Boolean result = false;
            try {
                // mSessionResult must be non-null here. Both callers of sendMsgCode reach it only
                // after a session has been stored.
                result = UCManager.getInstance()
                        .sendSMSCodeToUser(mMobilePhone, mOrg, SMSOpType.REGISTER, mCountryCode,
                                mSessionResult.getSessionId(), mIdentifyCode, mTId);
            } catch (AccountException e) {
                exception = e;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (exception != null) {
                // The default message is the generic send failure. Three known codes below replace
                // it with input-specific text.
                int msg = UcErrorCodeUtil.getMessageId(exception, R.string.uc_component_send_msg_fail);
                if(exception.getErrorInfo() != null) {
                    String errorCode = exception.getErrorInfo().getCode();
                    LogHandler.d(TAG, "sendSMSCodeToUser failed, code = " + errorCode);
                    LogHandler.d(TAG, "sendSMSCodeToUser failed, message = " + exception.getErrorInfo().getMessage());

                    if (TextUtils.equals(errorCode, "UC/REQUIRE_ARGUMENT")) {
                        msg = R.string.uc_component_input_mobile;
                    } else if (TextUtils.equals(errorCode, "UC/PHONE_NUMBER_FORMAT_INVALID")) {
                        msg = R.string.uc_component_mobile_incorrect;
                    } else if (TextUtils.equals(errorCode, "UC/PHONE_HAS_REGISTER")) {
                        msg = R.string.uc_component_mobile_has_register;
                    }
                    // If the server demands a captcha, a new session is fetched, and that fetch
                    // will show the captcha row. Any other coded error reloads the captcha image.
                    if ("UC/IDENTIFY_CODE_REQUIRED".equals(errorCode)) {
                        refreshSession();
                    } else {
                        if (mEdtIdentifyCode != null) {
                            mEdtIdentifyCode.refresh();
                        }
                    }
                }
                // A toast is shown even when the exception carries no error info; in that case no
                // captcha refresh happens.
                GlobalToast.showToast(UcRegisterActivity.this, msg, Toast.LENGTH_SHORT);
            } else {
                if (mInputMsgCode != null) {
                    // On success the countdown restarts and the tip names the number. Its length
                    // is passed to processTip together with the text.
                    mInputMsgCode.resetTimer();
                }
                if (mTvTip != null) {
                    mTvTip.setText(UcComponentUtils
                            .processTip(UcRegisterActivity.this, getResources().getString(R.string.uc_component_sms_tip)
                                    + " " + mInputMobile.getMobilePhone(), (mInputMobile.getMobilePhone()).length()));
                    mTvTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * This session is shared by the resend path, the next button and both tasks. It stays null
     * until a fetch succeeds.
     */
    SessionResult mSessionResult = null;
    /**
     * A reference to the pending session fetch is kept so that a newer request can cancel it.
     */
    private AsyncTask<Void, Void, SessionResult> mAsyncTask = null;
    private void refreshSession(){
        if(mAsyncTask != null){
            // Cancelling stops the older task's onPostExecute from running, so only the latest
            // fetch stores a session.
            mAsyncTask.cancel(true);
        }
        mAsyncTask = new AsyncTask<Void, Void, SessionResult>(){
            @Override
            protected SessionResult doInBackground(Void... params) {
                try{
                    return UCManager.getInstance().getSession(0);
                }catch(ResourceException e){
                    // A failed fetch is logged and returns null, which onPostExecute reports as
                    // the network being unavailable.
                    Logger.w(TAG, "" + e.getMessage());
                    return null;
                }
            }

            @Override
            protected void onPostExecute(SessionResult sessionResult) {
                // If these views are missing, the result is dropped without storing the session.
                if(mIdentifyCodeLayout == null || mEdtIdentifyCode == null){
                    return;
                }
                if (sessionResult != null) {
                    mSessionResult = sessionResult;
                    // A session that is not normal needs a captcha, so the row is shown and a
                    // fresh image is loaded. A normal session hides the row and sends the SMS
                    // right away.
                    if (!sessionResult.isNormal()) {
                        //show
                        mIdentifyCodeLayout.setVisibility(View.VISIBLE);
                        mEdtIdentifyCode.refresh();
                    } else {
                        //hide
                        mIdentifyCodeLayout.setVisibility(View.GONE);
                        //主动触发一次
                        sendMsgCode();
                    }
                } else {
                    GlobalToast.showToast(UcRegisterActivity.this, getString(R.string.uc_component_network_unavailable), Toast.LENGTH_SHORT);
                }
            }
        };
        // The fetch runs on the shared network executor from ExecutorsHelper, not on AsyncTask's
        // default executor.
        mAsyncTask.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    private void sendMsgCode(){
        // Returns without doing anything once the views have been released, for example after
        // onDestroy.
        if(mInputMobile == null || mEdtIdentifyCode == null){
            return;
        }

        if (TextUtils.isEmpty(mInputMobile.getMobilePhone())) {
            GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_input_mobile, Toast.LENGTH_SHORT);
        } else if (mSessionResult != null && !mSessionResult.isNormal() && TextUtils.isEmpty(mEdtIdentifyCode.getCode())) {
            GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_input_identify_code, Toast.LENGTH_SHORT);
        }else{
            SendMsgCodeTask task = new SendMsgCodeTask();
            task.execute();
        }
    }

    private void goNextPage() {
        // A configured register_success_page overrides the default post-login handling.
        String resultPage = UcComponentUtils.getLoginPageConfig()
                                            .getProperty("register_success_page", "");
        if(!TextUtils.isEmpty(resultPage)) {
            Logger.i(TAG, "跳转至业务方注册成功页, url = " + resultPage);
            Uri.Builder uriBuilder = Uri.parse(resultPage).buildUpon();
            uriBuilder.appendQueryParameter("page_close_event", "uc_register_success_page_close");
            AppFactory.instance().goPage(UcRegisterActivity.this, uriBuilder.build().toString());
            setResult(RESULT_OK);
            finish();
        } else {
            // Without a success page, the finish with RESULT_OK waits until afterLogin reports
            // back through its listener.
            UcComponentUtils.afterLogin(UcRegisterActivity.this, new OnAfterLoginListener(){
                @Override public void onAfterLogin(Context context) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }
}
