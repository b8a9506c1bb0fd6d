/*
 * Collects an email address and password, checks them on the device, and registers the user
 * through the account client on a background network executor. onCreate reads component and
 * login-page config in findComponents, then initComponents binds the views and wires the agreement
 * checkbox, the password visibility toggle, the clear icons and the text watchers. After each edit
 * the watchers set the next button from the email and password contents, and the password watcher
 * also repaints the three strength bars. Pressing next checks the agreement box and the password
 * rule, then shows a modal progress dialog and runs an AsyncTask. That task returns null on
 * success or a ResourceException on failure, which picks the toast and, on success, finishes with
 * RESULT_OK.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.uc.AgreementManager;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.EmailAutoCompleteTextView;
import com.nd.sdp.uc.utils.DialogUtils;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.sdp.uc.utils.UcPasswordUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Arrays;
import java.util.Map;

/**
 * 邮箱注册
 *
 */
public class UcEmailRegisterActivity extends UcBaseActivity {
    private static final String TAG = "UcEmailRegisterActivity";
    private EmailAutoCompleteTextView mEdtEmail;
    private ImageView mIvDeleteAccount;
    private Button mBtnNext;
    private EditText etPsw;
    private ProgressDialog loginDialog;
    /**
     * Current plain-text state of the password field, flipped by the eye icon; starting false
     * keeps the password masked when the screen opens.
     */
    private boolean mIsShowPassword = false;
    /**
     * Read from the login-page key show_password_switch in findComponents; it only decides whether
     * the eye icon is visible, not the starting mask state.
     */
    private boolean mShowPasswordSwitch = false;
    /**
     * Both org values start empty, so they stay non-null strings for getRegisterExtraMap when the
     * uc component is not found.
     */
    private String mOrg = "";
    private String mVOrg = "";
    private TextView mTvProtocol;
    /**
     * If either agreement flag is true and the agreement URL is non-empty, initProtocol shows the
     * agreement row; otherwise the row is hidden.
     */
    private boolean mOpenAgreement;
    private boolean mOpenRegistrationAgreement;
    private String mAgreementUrl;
    /**
     * 密码强度3节点
     */
    private TextView mEdtPasswordLow;
    private TextView mEdtPasswordMiddle;
    private TextView mEdtPasswordStrong;
    private View mVwPasswordStrength;
    /**
     * Holds the running registration task so that a second tap on next, or onDestroy, can cancel
     * it.
     */
    private AsyncTask mAsyncTask = null;
    /**
     * 查看密码
     */
    private ImageView mIvShowPassword;
    private ImageView mIvDeletePsw;
    private TextView mTvRegister;
    private CheckBox mCbProtocol;
    /**
     * 和前台文字一起的协议
     */
    private View mRlProtocol;
    /**
     * Parsed from org_node_id with a fallback of -1 for a missing or unparseable value; if the
     * component is absent it keeps the long default of 0.
     */
    private long mOrgNodeId;
    private InputMethodManager mInputMethodManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.i(TAG,
            "UcEmailRegisterActivity-------------------onCreate------------------------");
        // findComponents only reads configuration, so it can run before super.onCreate;
        // initComponents must come after setContentView because it looks up views by id.
        findComponents();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_email_register);
        setTitle(R.string.uc_component_email_register);
        Log.w("appPerformance", "  end " + TAG + "  setContentView ");
        initComponents();
        Log.w("appPerformance", "  end " + TAG + "  onCreate ");
    }

    @Override
    protected void onDestroy() {
        // Cancelling with true also interrupts the background call; under AsyncTask rules a
        // cancelled task skips onPostExecute, so no toast or finish follows destruction.
        try {
            mBtnNext = null;
            loginDialog = null;
            mOrg = null;
            mInputMethodManager = null;
            if (mAsyncTask != null) {
                mAsyncTask.cancel(true);
            }
        } catch (Exception e) {
            Logger.w(TAG, "onDestroy:" + Log.getStackTraceString(e));
        }
        super.onDestroy();
    }

    private void findComponents() {
        ComponentBase mUcCompoment = AppFactory.instance().getComponent(
            "com.nd.sdp.uc_component");
        if (mUcCompoment != null) {
            // org and org_node_id come from the component's config bean, while v_org is read from
            // the component's own properties.
            mOrg = mUcCompoment.getComponentConfigBean().getProperty("org", "");
            mVOrg = mUcCompoment.getProperty("v_org", "");
            String orgNodeId = mUcCompoment.getComponentConfigBean().getProperty("org_node_id", "");
            mOrgNodeId = StringUtils.parseStringToLong(orgNodeId, -1L);
        } else {
            Logger.e(TAG, "AppFactory.instance().getComponent(\"com.nd.sdp.uc_component\")为空");
        }
        // Every flag defaults to false when its key is absent, so the agreement row and the eye
        // icon stay off unless configured.
        IConfigBean configBean = UcComponentUtils.getLoginPageConfig();
        mShowPasswordSwitch = configBean.getPropertyBool(
                "show_password_switch", false);
        mOpenAgreement = configBean.getPropertyBool("show_user_agreement", false);
        mOpenRegistrationAgreement = configBean.getPropertyBool("show_modifiable_user_register_agreement", false);
        mAgreementUrl = configBean.getProperty("user_agreement_url", "http://www.baidu.com");
    }

    private void initComponents() {

        mEdtEmail = (EmailAutoCompleteTextView) findViewById(R.id.login_account);
        mIvDeleteAccount = (ImageView) findViewById(R.id.delete_account);
        mTvRegister = (TextView) findViewById(R.id.tv_register);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(mNextListener);
        mEdtEmail.setTypeface(Typeface.DEFAULT);
        // 用户协议
        mRlProtocol = findViewById(R.id.rl_protocol);
        mCbProtocol = (CheckBox) findViewById(R.id.cb_protocol);
        // Checking the box does nothing here; unchecking opens the disagreement dialog.
        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){
                    DialogUtils.showDisagreementDialog(buttonView.getContext(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The first dialog listener only closes the dialog, leaving the box
                            // unchecked.
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The second listener re-checks the box, which calls this listener
                            // again with isChecked true, so no second dialog opens.
                            mCbProtocol.setChecked(true);
                            dialog.dismiss();
                        }
                    });
                }

            }
        });

        mTvProtocol = (TextView) findViewById(R.id.tv_protocol);
        initProtocol();
        // The suffix list is split on commas with no trimming; for example "a.com, b.com" gives
        // "a.com" and " b.com", space included.
        String emailSuffixList = UcComponentUtils.getLoginPageConfig().getProperty("email_suffix_list","");
        if (!TextUtils.isEmpty(emailSuffixList)){
            mEdtEmail.setEmailSuffixList(Arrays.asList(emailSuffixList.split(",")));

        }
        mTvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This link closes the screen without setting a result, returning to whichever
                // screen opened it.
                finish();
            }
        });
        mVwPasswordStrength = findViewById(R.id.vw_password_strength);
        mEdtPasswordLow = (TextView) findViewById(R.id.edt_password_low);
        mEdtPasswordMiddle = (TextView) findViewById(R.id.edt_password_middle);
        mEdtPasswordStrong = (TextView) findViewById(R.id.edt_password_strong);
        etPsw = (EditText) findViewById(R.id.etPsw);
        mIvDeletePsw = (ImageView) findViewById(R.id.delete_psw);
        mIvShowPassword = (ImageView) findViewById(R.id.iv_show_password);
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // setShowPassword runs even when the icon is hidden, so the field always gets its mask
        // applied.
        mIvShowPassword.setVisibility(mShowPasswordSwitch ? View.VISIBLE : View.GONE);
        setShowPassword(mIsShowPassword);
        mIvShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsShowPassword = !mIsShowPassword;
                setShowPassword(mIsShowPassword);
            }
        });
        setDeleteView();
    }

    // 初始化用户协议
    private void initProtocol() {
        // The agreement text is built in two spans: the lead-in text toggles the checkbox, and the
        // bracketed agreement title opens mAgreementUrl as an app page.
        if ((mOpenAgreement || mOpenRegistrationAgreement) && !TextUtils.isEmpty(mAgreementUrl)) {
            String front = getResources().getString(R.string.uc_component_read_and_agree);
            String protocol = getResources().getString(R.string.uc_component_registration_agreement);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            AgreementManager.getInstance().spanWithColorAndListener(ssb,
                    getResources().getColor(R.color.skin_uc_component_front_protocol_text_color),
                    front, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // performClick flips the box the same way a direct tap does, so
                            // unchecking through the text still raises the disagreement dialog.
                            mCbProtocol.performClick();
                        }
                    });
            AgreementManager.getInstance().spanWithColorAndListener(ssb,
                    getResources().getColor(R.color.skin_uc_component_protocol_text_color),
                    "《" + protocol + "》", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppFactory.instance().getIApfPage()
                                    .goPage(v.getContext(), mAgreementUrl);
                        }
                    });
            mTvProtocol.setText(ssb);
            // LinkMovementMethod lets the clickable spans receive taps, and the transparent
            // highlight stops a colored box from appearing on the tapped span.
            mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            mTvProtocol.setHighlightColor(getResources().getColor(
                    android.R.color.transparent));
        }else {
            mRlProtocol.setVisibility(View.GONE);
        }
    }


    /**
     * 设置是否显示明文密码
     */
    private void setShowPassword(boolean isShowPassword) {
        // The content description names the action the next tap will perform: hide when the
        // password is shown, show when it is masked.
        mIvShowPassword.setSelected(isShowPassword);
        if (isShowPassword) {
            mIvShowPassword.setContentDescription(getString(R.string.uc_component_hide_password));
        } else {
            mIvShowPassword.setContentDescription(getString(R.string.uc_component_show_password));
        }

        // The selection is saved and restored because swapping the transformation method would
        // otherwise move the cursor.
        int start = etPsw.getSelectionStart();
        int end = etPsw.getSelectionEnd();
        etPsw.setTransformationMethod(
                (isShowPassword) ? null : new PasswordTransformationMethod());
        etPsw.setSelection(start, end);

    }

    /**
     * 设置删除控件显示控制
     */
    private void setDeleteView() {

        // Clear icons use INVISIBLE rather than GONE, so the row keeps its layout space when they
        // disappear.
        if (!TextUtils.isEmpty(mEdtEmail.getText().toString()) && mEdtEmail.isFocused()) {
            mIvDeleteAccount.setVisibility(View.VISIBLE);
        } else {
            mIvDeleteAccount.setVisibility(View.INVISIBLE);
        }
        // onTextChanged shows the clear icon for any non-empty text, and the focus listener hides
        // it again once the field loses focus.
        mEdtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mIvDeleteAccount.setVisibility(View.INVISIBLE);
                } else {
                    mIvDeleteAccount.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshNextBtnEnable();
            }
        });
        mEdtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v == mEdtEmail && hasFocus && !TextUtils.isEmpty(mEdtEmail.getText().toString())) {
                    mIvDeleteAccount.setVisibility(View.VISIBLE);
                } else {
                    mIvDeleteAccount.setVisibility(View.INVISIBLE);
                }

            }
        });
        mIvDeleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers the watcher, which hides the icon and disables the
                // next button.
                mEdtEmail.setText("");
            }
        });
        if (!TextUtils.isEmpty(etPsw.getText().toString()) && etPsw.isFocused()) {
            mIvDeletePsw.setVisibility(View.VISIBLE);
        } else {
            mIvDeletePsw.setVisibility(View.INVISIBLE);
        }
        etPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mIvDeletePsw.setVisibility(View.INVISIBLE);
                } else {
                    mIvDeletePsw.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The strength bars are updated before the button, and both run on every edit,
                // including a clear from the delete icon.
                refreshPasswordStrength(s);
                refreshNextBtnEnable();
            }
        });
        etPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v == etPsw && hasFocus && !TextUtils.isEmpty(etPsw.getText().toString())) {
                    mIvDeletePsw.setVisibility(View.VISIBLE);
                } else {
                    mIvDeletePsw.setVisibility(View.INVISIBLE);
                }

            }
        });
        mIvDeletePsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPsw.setText("");
            }
        });
    }

    private void refreshPasswordStrength(CharSequence s) {
        // The bar row is hidden for an empty password; otherwise only the segment whose constant
        // equals the level gets its color, and a level matching none leaves all three gray.
        mVwPasswordStrength.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
        int level = UcPasswordUtil.checkPasswordStrength(s.toString());
        mEdtPasswordLow.setBackgroundColor(level == UcPasswordUtil.PASSWORD_LOW ? Color.RED : Color.GRAY);
        mEdtPasswordMiddle.setBackgroundColor(level == UcPasswordUtil.PASSWORD_MIDDLE ? Color.YELLOW : Color.GRAY);
        mEdtPasswordStrong.setBackgroundColor(level == UcPasswordUtil.PASSWORD_STRONG ? Color.GREEN : Color.GRAY);
    }

    /**
     * 下一步按钮事件监听
     */
    View.OnClickListener mNextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 取消软键盘的弹出
            if (mInputMethodManager != null && getWindow().getAttributes().softInputMode
                    == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
            // The agreement check comes before any input validation, so an unchecked box stops the
            // flow with its own toast.
            if (!mCbProtocol.isChecked()){
                GlobalToast.showToast(UcEmailRegisterActivity.this, R.string.uc_component_user_agreement_tip, Toast.LENGTH_SHORT);
                return;
            }
            final String email = mEdtEmail.getText().toString().trim();
            // The password is trimmed here but not when the button is enabled; for example "  abc
            // " has length 8 and enables next, yet "abc" is what checkPassword sees.
            final String password = etPsw.getText().toString().trim();
            // A positive result is a string resource shown as the error toast; zero or less lets
            // registration go on.
            int message = UcPasswordUtil.checkPassword(password);
            if (message > 0) {
                GlobalToast.showToast(UcEmailRegisterActivity.this, message, Toast.LENGTH_SHORT);
                return;
            }
            // The dialog is shown before any earlier task is cancelled, and it cannot be dismissed
            // by the user, which blocks repeated taps while the request runs.
            showDialog();
            if (mAsyncTask != null) {
                mAsyncTask.cancel(true);
            }
            mAsyncTask = new AsyncTask<Void, Void, Object>() {
                @Override
                protected Object doInBackground(Void... params) {
                    try {
                        // A session is fetched first because its id and key are passed with the
                        // email registration request.
                        final SessionResult session = UCManager.getInstance().getSession(0);
                        Map<String, String> registerExtra = UcComponentUtils.getRegisterExtraMap(mVOrg, mOrg, mOrgNodeId);
                        UCManager.getInstance().registerUserByEmail(email, password, registerExtra,
                                session.getSessionId(), session.getSessionKey());
                        return null;
                    } catch (ResourceException e) {
                        Logger.w(TAG, "registerUserByEmail:" + e.getMessage());
                        return e;
                    }
                }

                @Override
                protected void onPostExecute(Object result) {
                    super.onPostExecute(result);
                    // Failure is the default message; a ResourceException is mapped through
                    // UcErrorCodeUtil, which falls back to that same default.
                    int messageId = R.string.uc_component_reg_fail;
                    if (result != null) {
                        if (result instanceof ResourceException) {
                            messageId = UcErrorCodeUtil
                                    .getMessageId((ResourceException) result, messageId);
                        }
                    } else {
                        // 注册成功 提示登录
                        messageId = R.string.uc_component_reg_ok;
                        // 设置登录信息
                        UcComponentUtils.setLoginInfo(email);
                        UcComponentUtils.sentDataAnalyticsEvent(UcEmailRegisterActivity.this, "uc_register_success", null);
                        // RESULT_OK tells the caller registration succeeded; the toast and dialog
                        // dismissal below still run after finish.
                        setResult(RESULT_OK);
                        finish();
                    }
                    GlobalToast.showToast(UcEmailRegisterActivity.this, messageId, Toast.LENGTH_SHORT);
                    dismissDialog();
                }
            }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor(), new Void[0]);

        }
    };

    private void dismissDialog() {
        // The dialog is created lazily in showDialog, so it can still be null here.
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    private void showDialog() {
        if (loginDialog == null) {
            // The dialog is built once and reused on later taps; it cannot be cancelled by back or
            // by an outside touch.
            loginDialog = new ProgressDialog(this,
                R.style.skin_uc_component_login_dialog);
            loginDialog.setCancelable(false);
            loginDialog.setCanceledOnTouchOutside(false);
        }
        loginDialog.show();
        // The custom layout is set after show, and the message view is looked up in that layout to
        // set the loading text.
        loginDialog.setContentView(R.layout.uc_component_progress_dialog);
        TextView tv = (TextView) loginDialog.findViewById(R.id.message);
        tv.setText(R.string.uc_component_loading);
    }

    private void refreshNextBtnEnable() {
        // The guard covers watcher calls that arrive after onDestroy has nulled the button.
        if (mBtnNext == null || mEdtEmail == null || etPsw == null) {
            return;
        }
        // The email is trimmed but the password length is not; for example a valid email with
        // "12345" keeps next disabled until a sixth character is typed.
        mBtnNext.setEnabled(
            UcComponentUtils.isValidEmail(mEdtEmail.getText().toString().trim())
                && (etPsw.getText().toString().length() >= 6));
    }
}
