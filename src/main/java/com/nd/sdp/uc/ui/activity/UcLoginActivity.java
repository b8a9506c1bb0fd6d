/*
 * Runs the account-and-password login screen. onCreate loads component and page configuration into
 * fields before any view is bound, then wires the listeners and a local broadcast receiver that
 * lets other screens finish this activity or show and hide its progress dialog. The login click
 * validates the input and then takes one of two paths: it posts to a take-over URL, or it runs
 * LoginTask with a server session, fetching that session first through RefreshSessionTask, which
 * clicks login again when it succeeds. Each task is a static AsyncTask that reaches the activity
 * through a WeakReference, and onDestroy cancels them. Login flows that finish here call
 * successLogin.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.uc.AgreementManager;
import com.nd.sdp.uc.InterceptorManager;
import com.nd.sdp.uc.UcComponent;
import com.nd.sdp.uc.interceptor.InterceptorCallback;
import com.nd.sdp.uc.interceptor.InterceptorParam;
import com.nd.sdp.uc.model.agreement.Agreement;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.CustomRelativeLayoutView;
import com.nd.sdp.uc.ui.view.InputIdentifyCodeView;
import com.nd.sdp.uc.ui.view.ThirdLoginViewPager;
import com.nd.sdp.uc.utils.AntiHijackingUtil;
import com.nd.sdp.uc.utils.ClickUtils;
import com.nd.sdp.uc.utils.DialogUtils;
import com.nd.sdp.uc.utils.EventAnalyzeUtil;
import com.nd.sdp.uc.utils.OnAfterLoginListener;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.smartcan.selfimageloader.CsImageLoader;
import com.nd.smartcan.selfimageloader.core.CsDisplayImageOptions;
import com.nd.social3.org.OrgException;
import com.nd.uc.thirdLogin.IThirdPlatformAuthFactory;
import com.nd.uc.thirdLogin.ThirdLoginManager;
import com.nd.uc.thirdLogin.common.ThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginListener;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UcLoginActivity extends UcBaseActivity implements CustomRelativeLayoutView.OnSizeChangedListener{
	/**
	 * Session from the latest successful RefreshSessionTask, null until one arrives. The login
	 * click needs it for the session id and key, and when isNormal() is false it also requires an
	 * identify code.
	 */
	SessionResult mSessionResult = null;

	/**
	 * Set from the page's open_third_login flag. onSizeChange reads it so that the third-party row
	 * is restored only when it was enabled.
	 */
	private boolean mIsShowThirdLogin;
	private ThirdLoginViewPager mThirdLoginViewPager;

	/**
	 * Static, so the chosen org outlives this instance. It is written by the public setters, by
	 * the select-org broadcast and by findComponents from preferences, and LoginTask persists it
	 * after a successful login.
	 */
	private static String mChooseOrgName = "";
	private static String mChooseOrgFullName = "";

	private ImageView mIvShowPassword;
	/**
	 * Toggled by the eye icon. It starts false, so the password field starts masked.
	 */
	private boolean mIsShowPassword = false;
	private boolean mAutoLogin = false;
	private boolean mOpenChooseIdentity = false;
	private String mUid = "";
	private String mOrg = "";
	/**
	 * When a v_org is configured, the password login sends mOrg as the org name only if this flag
	 * is set. Otherwise it sends an empty org.
	 */
	private boolean mUseOrgInVorgLogin = false;
	private String mVOrg = "";
	/**
	 * Stays -1 when org_node_id is absent or cannot be parsed. It is passed into the register
	 * extra info built for third-party login.
	 */
	private long mOrgNodeId = -1L;
	private boolean mShowUserAgreement = false;
	private boolean mShowUserLoginAgreement = false;
	private String mShowUserAgreementUrl = "";
	private String mCustomerServicePhone = "";
	private boolean mShowPasswordSwitch = false;
	private static final String TAG = "UcLoginActivity";
	private boolean mShowChooseOrg = false;
	private boolean mOpenGuestMode = false;
	public static final String ACTION_FINISH_ACTIVITY = "com.nd.sdp.uc.ui.activity.action.FINISH_UC_LOGIN_ACTIVITY";
	public static final String ACTION_DISMISS_DIALOG = "com.nd.sdp.uc.ui.activity.action.DISMISS_UC_LOGIN_DIALOG";
	public static final String ACTION_SHOW_DIALOG = "com.nd.sdp.uc.ui.activity.action.SHOW_UC_LOGIN_DIALOG";
	private String mForgetPdUri = "";
	private String mRegisterUri = "";
	private String mPsw = "";
	private String mTakeOverLoginUrl = "";
	/**
	 * Cleared by each click that opens another screen on purpose and by the back key, so onPause
	 * only warns when the screen is covered some other way.
	 */
	private boolean mNeedAlarm = true;// need to check whether activity is covered.
	private boolean mOpenSmsLogin = false;

	/**
	 * Static largest bottom edge seen so far for the login button. onSizeChange compares against
	 * this value rather than the button's current position.
	 */
	static int buttonBottom;

	/**
	 * Request codes for startActivityForResult. onActivityResult finishes this screen when the
	 * register, bind or SMS flow returns RESULT_OK, and it treats any return from the choose-org
	 * screen as a completed login.
	 */
	private static final int REQUEST_CODE_REGISTER = 1;
	private static final int REQUEST_CODE_THIRD_USER_BIND = 2;
	private static final int REQUEST_CODE_SMS_LOGIN_SUCCESS = 3;
	private static final int REQUEST_CODE_CHOOSE_ORG = 4;

	private EditText mCetAccount;
	private EditText etPsw;
	private ImageView mIvLogo;
	private View mVWLogo;
	private CheckBox mCbProtocol;
	private View mRlProtocol;
	private TextView mTvProtocol;
	private ProgressDialog loginDialog;
	private Button mBtnLogin;
	private Button mBtnSmsLogin;
	private TextView mTvForgetPsw;
	private TextView mTvRegister;
	private CustomRelativeLayoutView mRootLayout;
	private RelativeLayout mRegAndForgetLayout;
	private LinearLayout mThirdLoginLayout;
	private TextView mTVCustomerServicePhone;
	private TextView mTvChooseOrg;
	private TextView mTvLoginOrg;
	private ImageView mIvDeleteAccount;
	private ImageView mIvDeletePsw;
	private View mIdentifyCodeLayout;
	private InputIdentifyCodeView mEdtIdentifyCode;
	private LocalBroadcastManager mLocalBroadcastManager;
	private BroadcastReceiver mReceiver;

	private InputMethodManager mInputMethodManager;

	/**
	 * At most one of each task runs at a time: starting a new one cancels the previous one, and
	 * onDestroy cancels whatever is left.
	 */
	private AsyncTask mnChooseIdentityTask;
	private AsyncTask mLoginTask;
	private AsyncTask mTakeOverLoginTask;
	private AsyncTask mRefreshLoginSessionTask;

	/**
	 * Records that a login is in progress, so onResume can show the progress dialog again after
	 * another screen covered it. Only showDialog(true) sets it and only dismissDialog(false)
	 * clears it.
	 */
	private boolean mShowingLoginDialog = false;

	/**
	 * Static setter, so it takes effect even with no instance alive. LoginTask persists the name
	 * on the next successful password login.
	 */
	public static void setChooseOrgName(String org) {
		mChooseOrgName = org;
	}

	/**
	 * Static setter for the org label. A running instance does not refresh its label from it; a
	 * new instance shows the value in initComponents.
	 */
	public static void setChooseOrgFullName(String org) {
		mChooseOrgFullName = org;
	}

	/**
	 * findComponents runs before super.onCreate and setContentView. It touches no views, only
	 * configuration and preferences, and initComponents then relies on the fields it filled, such
	 * as mUid, mPsw and the visibility flags.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.i(TAG, "UcLoginActivity-------------------onCreate------------------------");
		Log.w("appPerformance", "  UcLoginActivity  onCreate "); // 耗时
		findComponents();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_component_activity_main);
		setTitle(R.string.uc_component_login);
		Log.w("appPerformance", "  end UcLoginActivity  setContentView "); // 耗时
		initComponents();
		UcComponentUtils.useDataAnalytics(this);
		//注册广播
		initLocalBroadcast();
		Log.w("appPerformance", "  end UcLoginActivity  onCreate "); // 耗时
	}

	@Override
	public void onPause() {
		super.onPause();
		// Shows the covered warning when AntiHijackingUtil.checkActivity returns false and
		// mNeedAlarm is still set. The screen's own navigation clicks and the back key clear
		// mNeedAlarm first, so they do not raise it.
		if (mNeedAlarm && !AntiHijackingUtil.checkActivity(this.getApplicationContext())) {
			Toast toast = Toast.makeText(this.getApplicationContext(), R.string.uc_component_login_activity_covered,
					Toast.LENGTH_LONG);
			toast.show();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses a dialog that may still be showing, clears both input fields, drops the view
		// references, unregisters the receiver and cancels the tasks. A cancelled AsyncTask does
		// not reach onPostExecute. The whole block is wrapped so that a failure is only logged and
		// super.onDestroy still runs.
		try {
			//没有调用关闭时，手动关闭对话框
			dismissDialog();
			mTvProtocol = null;
			mCbProtocol = null;
			mRlProtocol = null;
			mBtnLogin = null;
			mBtnSmsLogin = null;
			mTvChooseOrg = null;
			mTvLoginOrg = null;
			if (mCetAccount != null) {
				mCetAccount.setText("");
				mCetAccount = null;
			}
			if (etPsw != null) {
				etPsw.setText("");
				etPsw = null;
			}
			mIvLogo = null;
			mIvDeleteAccount = null;
			mIvDeletePsw = null;
			mTvForgetPsw = null;
			mTvRegister = null;
			mRootLayout = null;
			mRegAndForgetLayout = null;
			mThirdLoginLayout = null;
			mUid = null;
			loginDialog = null;
			mOrg = null;
			mInputMethodManager = null;

			// A non-null receiver means initLocalBroadcast has already set mLocalBroadcastManager,
			// so the unregister call has a manager to use.
			if (mReceiver != null) {
				mLocalBroadcastManager.unregisterReceiver(mReceiver);
				mReceiver = null;
			}

			if (mnChooseIdentityTask != null) {
				mnChooseIdentityTask.cancel(true);
				mnChooseIdentityTask = null;
			}

			if (mLoginTask != null) {
				mLoginTask.cancel(true);
				mLoginTask = null;
			}

			if (mTakeOverLoginTask != null) {
				mTakeOverLoginTask.cancel(true);
				mTakeOverLoginTask = null;
			}

			if (mRefreshLoginSessionTask != null) {
				mRefreshLoginSessionTask.cancel(true);
				mRefreshLoginSessionTask = null;
			}

		} catch (Exception e) {
			Logger.w(TAG, "onDestroy:" + Log.getStackTraceString(e));
		}
		super.onDestroy();
	}

	/**
	 * Fills the configuration fields from two sources. The uc component's own properties supply
	 * the org, v_org, org_node_id, guest mode and identity choice; the login page config supplies
	 * the prefill values, links and switches. A missing component is only logged and leaves the
	 * component fields at their defaults.
	 */
	private void findComponents() {
		ComponentBase component = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
		if (component != null) {
			mOrg = component.getProperty("org", "");
			mVOrg = component.getProperty("v_org", "");
			// -1 is the fallback passed for an org_node_id that cannot be read as a number.
			mOrgNodeId = StringUtils.parseStringToLong(component.getComponentConfigBean()
					.getProperty("org_node_id",""), -1L);
			mOpenGuestMode = component.getPropertyBool("open_guest_mode", false);
			Logger.d(TAG, "OpenGuestMode = " + mOpenGuestMode);
			mOpenChooseIdentity = component.getPropertyBool("open_choose_identity", false);
			mUseOrgInVorgLogin= component.getComponentConfigBean().getPropertyBool("use_orgname_in_vorg_login", false);
		} else {
			Logger.e(TAG, "AppFactory.instance().getComponent(\"com.nd.sdp.uc_component\")为空");
		}

		IConfigBean properties = UcComponentUtils.getLoginPageConfig();
		mUid = properties.getProperty("user_name", "");
		mPsw = properties.getProperty("password", "");
		mAutoLogin = properties.getPropertyBool("auto_login", true);
		mShowChooseOrg = properties.getPropertyBool("show_choose_org", false);
		mForgetPdUri = properties.getProperty("on_reset_password_button_click", "");
		mRegisterUri = properties.getProperty("on_account_register_button_click", "");
		mShowUserAgreement = properties.getPropertyBool("show_user_agreement", false);
		mShowUserLoginAgreement = properties.getPropertyBool("show_modifiable_user_login_agreement", false);
		mShowUserAgreementUrl = properties.getProperty("user_agreement_url", "");
		mCustomerServicePhone = properties.getProperty("customer_service_phone", "");
		mShowPasswordSwitch = properties.getPropertyBool("show_password_switch", false);
		mTakeOverLoginUrl = properties.getProperty("take_over_login_url_android", "");
		mOpenSmsLogin = properties.getPropertyBool("open_sms_login", false);

		// A blank configured user_name (null, empty or only spaces) falls back to the last saved
		// account. For example, "  " trims to empty, so the stored account is used.
		if (mUid == null || TextUtils.isEmpty(mUid.trim()))
			mUid = PreferencesConfig.getInstance(this).getAccount("");

		mAutoLogin = PreferencesConfig.getInstance(this).isAutoLogin(true) && mAutoLogin ? true : false;

		// The saved org choice is restored only when all of these hold: a v_org is configured, the
		// org chooser is shown, nothing has been chosen yet in this process, and the stored v_org
		// is absent or equal to the configured one. A different stored v_org leaves the choice
		// empty.
		if (!TextUtils.isEmpty(mVOrg) && mShowChooseOrg) {
			String existOrg = PreferencesConfig.getInstance(this).getVOrgName();
			if (TextUtils.isEmpty(mChooseOrgName) && (TextUtils.isEmpty(existOrg) || TextUtils.equals(mVOrg, existOrg))) {
				mChooseOrgName = PreferencesConfig.getInstance(this).getChooseOrgName();
				mChooseOrgFullName = PreferencesConfig.getInstance(this).getChooseOrgFullName();
			}
		}
	}

	/**
	 * Binds each view and listener in turn. initAgreement sets the visibility of the agreement row
	 * that the login click later checks. applyPageProperties and setDeleteView both need
	 * mCetAccount and etPsw, so they run after those fields are bound.
	 */
	private void initComponents() {
		mRlProtocol = findViewById(R.id.rl_protocol);
		mCbProtocol = (CheckBox) findViewById(R.id.cb_protocol);
		mTvProtocol = (TextView) findViewById(R.id.tv_protocol);
		initAgreement();
		mBtnLogin = (Button) findViewById(R.id.btn_login);
		mBtnSmsLogin = (Button) findViewById(R.id.btn_sms_login);
		mTvChooseOrg = (TextView) findViewById(R.id.choose_org);
		mTvLoginOrg = (TextView) findViewById(R.id.login_org);
		// Shows the static full org name. After this it is updated only by the select-org
		// broadcast.
		mTvLoginOrg.setText(mChooseOrgFullName);
		mTvLoginOrg.setVisibility(mShowChooseOrg ? View.VISIBLE : View.GONE);
		mTvChooseOrg.setVisibility(mShowChooseOrg ? View.VISIBLE : View.GONE);
		mBtnSmsLogin.setVisibility(mOpenSmsLogin ? View.VISIBLE : View.GONE);

		mCetAccount = (EditText) findViewById(R.id.login_account);
		if (!TextUtils.isEmpty(mUid)) {
			mCetAccount.setText(mUid);
			// Places the cursor after the prefilled account. For example, a 6-character account
			// leaves the cursor at index 6.
			mCetAccount.setSelection(mCetAccount.getText().length());
		}
		etPsw = (EditText) findViewById(R.id.etPsw);
		// Prefills the password from page config. It is cleared again further down when the
		// launching intent passes is_show_password=false.
		etPsw.setText(mPsw);
		mVWLogo = findViewById(R.id.vw_login_img);
		mIvLogo = (ImageView) findViewById(R.id.login_img);
		mIvDeleteAccount = (ImageView) findViewById(R.id.delete_account);
		mIvDeletePsw = (ImageView) findViewById(R.id.delete_psw);
		mTvForgetPsw = (TextView) findViewById(R.id.tv_forget_psw);
		mTvRegister = (TextView) findViewById(R.id.tv_register);
		mRootLayout = (CustomRelativeLayoutView) findViewById(R.id.root_layout);
		mRegAndForgetLayout = (RelativeLayout) findViewById(R.id.reg_and_forget_layout);
		mThirdLoginLayout = (LinearLayout) findViewById(R.id.third_login_layout);
		mRootLayout.setOnSizeChangedListener(this);

		mThirdLoginViewPager = (ThirdLoginViewPager) findViewById(R.id.third_login_view_pager);
		mTVCustomerServicePhone = (TextView) findViewById(R.id.tv_customer_service_phone);
		mIvShowPassword = (ImageView) findViewById(R.id.iv_show_password);
		mIdentifyCodeLayout = findViewById(R.id.identify_code_layout);
		mEdtIdentifyCode = (InputIdentifyCodeView) findViewById(R.id.vw_identify_code);
		mEdtIdentifyCode.setAppId(UcComponentUtils.getCaptchaAppId());

		if (getSupportActionBar() != null) {
			// A missing extra counts as true, so the action bar is hidden unless the caller passes
			// guest_login_force=false.
			boolean isGuestLoginForce = getIntent().getBooleanExtra("guest_login_force", true);
			if (isGuestLoginForce) {
				getSupportActionBar().hide();
			}
		}
		mBtnLogin.setOnClickListener(loginListener);
		mBtnSmsLogin.setOnClickListener(smsLoginListener);

		mCetAccount.setTypeface(Typeface.DEFAULT);
		etPsw.setTypeface(Typeface.DEFAULT);
		applyPageProperties();
		setDeleteView();
		mTvForgetPsw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UcComponentUtils.sentDataAnalyticsEvent(UcLoginActivity.this, "uc_reset_password_button_click",
						null);
				// Leaving on purpose, so onPause must not raise the covered warning.
				mNeedAlarm = false;
				if (!TextUtils.isEmpty(mForgetPdUri)) {
					// A configured page URI takes precedence. Otherwise the built-in find-password
					// screen opens, and no result is expected from it.
					AppFactory.instance().goPage(UcLoginActivity.this, mForgetPdUri);
				} else {
					Intent findPasswordIntent = new Intent();
					findPasswordIntent.setClass(UcLoginActivity.this, UcFindPasswordActivity.class);
					startActivity(findPasswordIntent);
				}
			}
		});
		mTvRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UcComponentUtils.sentDataAnalyticsEvent(UcLoginActivity.this, "uc_register_button_click", null);
				mNeedAlarm = false;
				if (!TextUtils.isEmpty(mRegisterUri)) {
					AppFactory.instance().goPage(UcLoginActivity.this, mRegisterUri);
				} else {
					Intent regIntent = new Intent();
					regIntent.setClass(UcLoginActivity.this, UcRegisterActivity.class);
					// Started for a result so that RESULT_OK from registration finishes this
					// screen in onActivityResult. A configured register URI opens through goPage
					// and gets no such result.
					startActivityForResult(regIntent, REQUEST_CODE_REGISTER);
				}
			}
		});

		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// Defaults to true, so the prefilled password is kept unless the caller explicitly passes
		// false.
		boolean isShowPassword = getIntent().getBooleanExtra("is_show_password", true);
		if (!isShowPassword) {
			etPsw.setText("");
		}
		mTvChooseOrg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mNeedAlarm = false;
				// The chosen org comes back later through the IM_RETURN_SELECT_ORG broadcast
				// handled in initLocalBroadcast.
				AppFactory.instance().triggerEvent(UcLoginActivity.this, "im_select_org", null);
			}
		});

		initThirdLoginView();

		if (!TextUtils.isEmpty(mCustomerServicePhone)) {
			mTVCustomerServicePhone.setVisibility(View.VISIBLE);
			String customerServiceText = getString(R.string.uc_component_customer_service);

			// The colour span covers only the appended phone number: start is the label's length
			// and end is the combined length. For example, a 5-character label followed by an
			// 11-digit number colours characters 5 to 16.
			int start =  customerServiceText.length();
			customerServiceText += mCustomerServicePhone;
			SpannableString spannableString = new SpannableString(customerServiceText);
			int end = spannableString.length();
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
					getResources().getColor(R.color.skin_uc_component_input_msg_code_get_msg_code_text_color));

			spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTVCustomerServicePhone.setText(spannableString);
			mTVCustomerServicePhone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mNeedAlarm = false;
					AlertDialog.Builder builer = new AlertDialog.Builder(UcLoginActivity.this);
					builer.setMessage(mCustomerServicePhone);
					builer.setTitle(R.string.uc_component_customer_service_phone);
					builer.setPositiveButton(R.string.uc_component_call, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// ACTION_DIAL only opens the dialer with the number filled in; the
							// user still places the call.
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCustomerServicePhone));
							startActivity(intent);
							dialog.dismiss();
						}
					});
					builer.setNegativeButton(R.string.uc_component_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					AlertDialog alertDialog = builer.create();
					alertDialog.show();
				}
			});
		} else {
			mTVCustomerServicePhone.setVisibility(View.GONE);
		}

		mIvShowPassword.setVisibility(mShowPasswordSwitch ? View.VISIBLE : View.GONE);
		// Applies the initial masked state so that the icon's selection and content description
		// match the field before any click.
		setShowPassword(mIsShowPassword);
		mIvShowPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIsShowPassword = !mIsShowPassword;
				setShowPassword(mIsShowPassword);
			}
		});
	}

	//显示/隐藏密码
	private void setShowPassword(boolean isShowPassword) {
		mIvShowPassword.setSelected(isShowPassword);
		if (isShowPassword) {
			mIvShowPassword.setContentDescription(getString(R.string.uc_component_hide_password));
		} else {
			mIvShowPassword.setContentDescription(getString(R.string.uc_component_show_password));
		}

		// The selection is saved before setTransformationMethod and restored after it, so the
		// cursor stays where it was across the switch. A null method shows plain text and a new
		// PasswordTransformationMethod masks it.
		int selectionStart = etPsw.getSelectionStart();
		int selectionEnd = etPsw.getSelectionEnd();
		etPsw.setTransformationMethod(isShowPassword ? null : new PasswordTransformationMethod());
		etPsw.setSelection(selectionStart, selectionEnd);
	}

	/**
	 * Restores the last checkbox state, then shows at most one agreement variant. The
	 * configured-URL variant wins over the server-driven one. With neither enabled the whole row
	 * is hidden, and the login click then skips the checkbox requirement.
	 */
	private void initAgreement() {
		mCbProtocol.setChecked(PreferencesConfig.getInstance(getApplication()).getLastAgreementCheckState());
		mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking a visible checkbox opens the disagreement dialog. One of its
				// listeners only closes the dialog and leaves the box unchecked; the other checks
				// the box again. A checkbox that is not visible never prompts.
				if (!isChecked && buttonView.getVisibility() == View.VISIBLE) {
					DialogUtils.showDisagreementDialog(buttonView.getContext(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					},new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mCbProtocol.setChecked(true);
							dialog.dismiss();
						}
					});
				}
			}
		});

		if (mShowUserAgreement) {
			initUserAgreement();

		}else if (mShowUserLoginAgreement){
			initUserLoginAgreement();
		}else {
			mRlProtocol.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置协议
	 */
	private void initUserLoginAgreement() {
		Agreement agreement = AgreementManager.getInstance().getAgreement(getApplicationContext());

		// The row is hidden when no agreement is available, when its display value is 0, or when
		// it has no items. Hiding the row also makes the login click skip the checkbox check.
		if(agreement == null || agreement.getDisplay() == 0 || CollectionUtils.isEmpty(agreement.getItems()))	{
			mRlProtocol.setVisibility(View.GONE);
			return;
		}

		// Checkout mode 0 hides only the checkbox; the agreement text stays visible.
		if(agreement.getCheckoutMode() == 0) {
			mCbProtocol.setVisibility(View.GONE);
		}

		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		Resources res = getResources();

		// Builds the text into the builder. The protocol content gets the front colour and a click
		// that toggles the checkbox, and the agreement items get the protocol colour.
		AgreementManager.getInstance().spanAgreementText(getApplicationContext(), spannableStringBuilder,
				agreement.getProtocolContent(),res.getColor(R.color.skin_uc_component_front_protocol_text_color),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mCbProtocol.performClick();
					}
				}, agreement.getItems(), res.getColor(R.color.skin_uc_component_protocol_text_color));

		mTvProtocol.setText(spannableStringBuilder);
		// LinkMovementMethod lets the clickable spans receive taps. The transparent highlight
		// stops the tapped span from being tinted.
		mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
		mTvProtocol.setHighlightColor(res.getColor(android.R.color.transparent));
	}

	/**
	 *  原用户协议，根据配置文件配置
	 */
	private void initUserAgreement() {
		// With no agreement URL configured there is nothing to link to, so the row is hidden.
		if (TextUtils.isEmpty(mShowUserAgreementUrl)) {
			mRlProtocol.setVisibility(View.GONE);
		} else {
			Resources res = getResources();

			// The text is the read-and-agree prefix, which toggles the checkbox, followed by the
			// agreement title wrapped in two fixed characters, which opens mShowUserAgreementUrl.
			String frontStr 	= res.getString(R.string.uc_component_read_and_agree);
			String protocolStr 	= res.getString(R.string.uc_component_registration_agreement);
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

			//前缀跳转到协议显示状态
			AgreementManager.getInstance().spanWithColorAndListener(
					spannableStringBuilder,
					res.getColor(R.color.skin_uc_component_front_protocol_text_color),
					frontStr,
					new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCbProtocol.performClick();
				}
			});

			//跳转用户协议
			AgreementManager.getInstance().spanWithColorAndListener(
					spannableStringBuilder,
					res.getColor(R.color.skin_uc_component_protocol_text_color),
					"\u300a" + protocolStr + "\u300b",
					new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppFactory.instance().getIApfPage().goPage(v.getContext(), mShowUserAgreementUrl);
				}
			});

			mTvProtocol.setText(spannableStringBuilder);
			mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
			mTvProtocol.setHighlightColor(res.getColor(android.R.color.transparent));
		}
	}


	/**
	 * Lets other components reject the account through the synchronous uc_component_account_check
	 * event. Each handler's map result is read: a result of false adds that handler's non-empty
	 * message, and messages are joined with CRLF. For example, two rejecting handlers with "A" and
	 * "B" give A, CRLF, B. An empty return means no objection. An exception is logged and returns
	 * the messages gathered before it.
	 */
	private String accountCheck(String account) {
		String message = "";
		try {
			MapScriptable param = new MapScriptable();
			param.put("account", account);
			Object[] result = AppFactory.instance()
					.triggerEventSync(this, "uc_component_account_check", param);
			if (result != null) {
				for (Object obj : result) {
					// Any result whose text is not "true" (ignoring case) counts as a rejection,
					// for example Boolean false or the string "no". A non-map entry, or a missing
					// or null result, falls back to true.
					boolean check = getMapBoolean(obj, "result", true);
					if (!check) {
						String tmp = getMapStr(obj, "message", "");
						if (!TextUtils.isEmpty(tmp)) {
							if (!TextUtils.isEmpty(message)) {
								message += "\r\n";
							}
							message += tmp;
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.e(TAG, "accountCheck:" + e.getMessage());
		}
		return message;
	}

	/**
	 * Returns def when the key is absent or maps to null, and otherwise the value's string form.
	 * Because getMapValue already substitutes def, res is null only when def itself is null.
	 */
	private static String getMapStr(Object data, Object key, String def) {
		String result = def;
		Object res = getMapValue(data, key, def);
		if (res != null) {
			result = String.valueOf(res);
		}
		return result;
	}

	/**
	 * Parses the string form, so Boolean.TRUE and "TRUE" both give true and any other text gives
	 * false. def is used only when the key is missing or its value is null.
	 */
	private static boolean getMapBoolean(Object data, Object key, boolean def) {
		return Boolean.parseBoolean(getMapStr(data, key, String.valueOf(def)));
	}

	/**
	 * Only a Map is searched; any other data, including null, yields def. A key that is present
	 * with a null value also yields def.
	 */
	private static Object getMapValue(Object data, Object key, Object def) {
		Object result = def;
		if (data instanceof Map) {
			Map dict = (Map) data;
			if (dict.containsKey(key)) {
				Object value = dict.get(key);
				if (value != null) {
					result = value;
				}
			}
		}
		return result;
	}

	/**
	 * 登录成功后切换身份使用
	 */
	private void successLogin() {
		// Identity selection runs only when isSdpMigrated() is false and open_choose_identity is
		// set. Otherwise afterLogin runs and this screen finishes in its callback.
		if (!UcComponentUtils.isSdpMigrated() && mOpenChooseIdentity) {
			// The previous identity task is cancelled so that only the newest result decides
			// whether choose_identity opens.
			if (mnChooseIdentityTask != null) {
				mnChooseIdentityTask.cancel(true);
			}
			mnChooseIdentityTask = new ChooseIdentityTask(this).executeOnExecutor(
					ExecutorsHelper.instance().getNetworkExecutor());
		} else {
			UcComponentUtils.afterLogin(this, new OnAfterLoginListener() {
				@Override
				public void onAfterLogin(Context context) {
					finish();
				}
			});
		}
	}

	private void dismissDialog() {
		dismissDialog(false);
	}

	/**
	 * This method only ever clears the flag. dismissDialog() passes false to end a login; a true
	 * argument would hide the dialog but keep the in-progress flag for onResume.
	 */
	private void dismissDialog(boolean showingLoginDialog) {
		if (!showingLoginDialog) {
			mShowingLoginDialog = showingLoginDialog;
		}
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	private void showDialog() {
		showDialog(true);
	}

	/**
	 * Counterpart of dismissDialog: only a true argument sets the flag. That lets onResume call
	 * showDialog(false) to show the dialog again without changing any state.
	 */
	private void showDialog(boolean showingLoginDialog) {
		if (showingLoginDialog) {
			mShowingLoginDialog = showingLoginDialog;
		}
		if (loginDialog == null) {
			// The dialog is created once and reused. It cannot be cancelled by back or by an
			// outside touch, so only a dismiss call removes it.
			loginDialog = new ProgressDialog(this, R.style.skin_uc_component_login_dialog);
			loginDialog.setMessage(getString(R.string.uc_component_login_login));
			loginDialog.setCancelable(false);
			loginDialog.setCanceledOnTouchOutside(false);
		}
		loginDialog.show();
		// setContentView is called after show() on each display and replaces the default
		// ProgressDialog layout. The message is therefore set on the view found in that layout.
		loginDialog.setContentView(R.layout.uc_component_progress_dialog);
		TextView tvMsg = (TextView) loginDialog.findViewById(R.id.message);
		tvMsg.setText(R.string.uc_component_login_login);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows the progress dialog again if a login was still running when the screen went to the
		// background.
		if (mShowingLoginDialog) {
			showDialog(false);
		}
		//防连点
		ClickUtils.reset();
	}

	/**
	 * Applies optional page config. Empty hints keep the layout defaults. Disabled register and
	 * forget-password links become INVISIBLE rather than GONE, so they still take up their space
	 * in reg_and_forget_layout.
	 */
	private void applyPageProperties() {

		String accountHint = UcComponentUtils.getLoginPageConfig().getProperty("account_hint", "");
		if (!TextUtils.isEmpty(accountHint)) {
			mCetAccount.setHint(accountHint);
		}

		String passwordHint = UcComponentUtils.getLoginPageConfig().getProperty("psw_hint", "");
		if (!TextUtils.isEmpty(passwordHint)) {
			etPsw.setHint(passwordHint);
		}

		showLogo();

		boolean isShowRegister = UcComponentUtils.getLoginPageConfig().getPropertyBool("open_register_account", false);
		if (isShowRegister) {
			mTvRegister.setVisibility(View.VISIBLE);
		} else {
			mTvRegister.setVisibility(View.INVISIBLE);
		}

		boolean isShowForgetPassword = UcComponentUtils.getLoginPageConfig().getPropertyBool("open_forget_password", false);
		if (isShowForgetPassword) {
			mTvForgetPsw.setVisibility(View.VISIBLE);
		} else {
			mTvForgetPsw.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Keeps each clear button in step with its field, so it is visible only while the field has
	 * text and focus. The first check covers prefilled text. The text watchers update on typing
	 * without checking focus, and the focus listeners hide the button with GONE when focus leaves.
	 * Clearing the account also erases the saved account, so it is not prefilled next time.
	 */
	private void setDeleteView() {
		if (TextUtils.isEmpty(mCetAccount.getText().toString()) || !mCetAccount.isFocused()) {
			mIvDeleteAccount.setVisibility(View.INVISIBLE);
		} else {
			mIvDeleteAccount.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(etPsw.getText().toString()) || !etPsw.isFocused()) {
			mIvDeletePsw.setVisibility(View.INVISIBLE);
		} else {
			mIvDeletePsw.setVisibility(View.VISIBLE);
		}

		mCetAccount.addTextChangedListener(new TextWatcher() {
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
			}
		});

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
			}
		});

		mCetAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (v == mCetAccount && mIvDeleteAccount != null)
					mIvDeleteAccount.setVisibility(hasFocus && !TextUtils.isEmpty(mCetAccount.getText().toString()) ? View.VISIBLE : View.GONE);
			}
		});

		etPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (v == etPsw && mIvDeletePsw != null)
					mIvDeletePsw.setVisibility(hasFocus && !TextUtils.isEmpty(etPsw.getText().toString()) ? View.VISIBLE : View.GONE);
			}
		});

		mIvDeleteAccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mCetAccount.setText("");
				PreferencesConfig.getInstance(UcLoginActivity.this).setAccount("");
			}
		});

		mIvDeletePsw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etPsw.setText("");
			}
		});

	}

	/**
	 * Called by the root layout when its size changes. If flag is set and the largest button
	 * bottom plus heightDiff reaches the layout's screenHeight, the logo and the bottom rows are
	 * hidden. For example, a bottom of 900 and a heightDiff of 400 against a screenHeight of 1280
	 * gives 1300 ≥ 1280, so they hide. Otherwise they return, and the third-party row returns only
	 * if it is enabled.
	 */
	@Override
	public void onSizeChange(boolean flag, int heightDiff) {
		// Taking the maximum means that once the button has moved up after an earlier resize, the
		// threshold stays at the largest bottom seen.
		buttonBottom = Math.max(buttonBottom, mBtnLogin.getBottom());
		if (flag && buttonBottom + heightDiff >= mRootLayout.screenHeight) {
			mVWLogo.setVisibility(View.GONE);
			mRegAndForgetLayout.setVisibility(View.INVISIBLE);
			mThirdLoginLayout.setVisibility(View.INVISIBLE);
		} else {
			mVWLogo.setVisibility(View.VISIBLE);
			mRegAndForgetLayout.setVisibility(View.VISIBLE);
			if (mIsShowThirdLogin) {
				mThirdLoginLayout.setVisibility(View.VISIBLE);
			}
		}

	}
	/**
	 * Each result is passed to ThirdLoginManager first, whatever its request code. After that, a
	 * RESULT_OK from the register, bind or SMS flow closes this screen, and any return from
	 * UcChooseOrgActivity goes on to successLogin whatever its resultCode.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.d(TAG, "onActivityResult, requestCode = " + requestCode + ", resultCode = " + resultCode + ", data is null : " + (data == null));
		//登陆页面，调用三方登陆，返回关闭当前页
		ThirdLoginManager.getInstance().doActivityResult(requestCode, resultCode, data);
		if ((requestCode == REQUEST_CODE_REGISTER
				|| requestCode == REQUEST_CODE_THIRD_USER_BIND
				|| requestCode == REQUEST_CODE_SMS_LOGIN_SUCCESS)
				&& resultCode == Activity.RESULT_OK) {
			finish();
		} else if (requestCode == REQUEST_CODE_CHOOSE_ORG) {
			successLogin();
		}
	}

	@Override
	public void onBackPressed() {
		// Fires uc_cancel_login before the default back handling runs.
		AppFactory.instance().triggerEvent(this, "uc_cancel_login", null);
		super.onBackPressed();
	}

	/**
	 * Chooses the image to show. A configured logo name replaces the default drawable only if it
	 * resolves to an id above 0. With a stored user id above 0, that user's avatar at size 640 is
	 * loaded as a circle with disk caching off, and the chosen drawable appears while loading, on
	 * failure and for an empty URI.
	 */
	private void showLogo() {
		int resId = R.drawable.skin_uc_component_logo_login;
		String logo = UcComponentUtils.getLoginPageConfig().getProperty("logo", "");
		if (!TextUtils.isEmpty(logo)) {
			int loginLogoId = ProtocolUtils.getDrawableId(this, logo);
			resId = loginLogoId > 0 ? loginLogoId : resId;
		}
		long uId = PreferencesConfig.getInstance(this).getUId();
		if (uId > 0) {
			String avatar = CsManager.getRealAvatar(uId, "", 640);
			CsImageLoader.getInstance().displayImage(avatar, mIvLogo, new CsDisplayImageOptions.Builder()
					.cacheOnDisk(false).displayer(new CircleBitmapDisplayer()).showImageForEmptyUri(resId)
					.showImageOnFail(resId).showImageOnLoading(resId).build(), null);
		} else {
			mIvLogo.setImageResource(resId);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not key repeats, clears mNeedAlarm, so leaving with back does
		// not raise the covered warning.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			mNeedAlarm = false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds pages of third-party buttons for the view pager. Valid entries go three to a
	 * horizontal row, and each row becomes one page. The platform string is stored as each
	 * button's tag for thirdLoginListener. Without the component or the page config nothing
	 * changes. With open_third_login off the row becomes INVISIBLE and no pages are built.
	 */
	private void initThirdLoginView() {

		IConfigBean config = AppFactory.instance().getConfigManager()
				.getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
		UcComponent component = (UcComponent) AppFactory.instance().getComponent("com.nd.sdp.uc_component");
		if (component == null || config == null) {
			return;
		}

		mIsShowThirdLogin = config.getPropertyBool("open_third_login", false);
		if (mIsShowThirdLogin) {
			mThirdLoginLayout.setVisibility(View.VISIBLE);
		} else {
			mThirdLoginLayout.setVisibility(View.INVISIBLE);
			return;
		}

		List<IThirdPlatformAuthFactory> thirdLoginInfoList = UcComponentUtils.getThirdPlatformAuthFactorys();
		Logger.d(TAG, "getThirdLoginInfoList:" + thirdLoginInfoList);

		if (thirdLoginInfoList == null || thirdLoginInfoList.size() <= 0) {
			return;
		}

		Logger.d(TAG, "ThirdLoginInfoList size:" + thirdLoginInfoList.size());

		List<View> thirdLoginLayoutLists = new ArrayList<>();
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1.0f;
		// i walks the factory list while count tracks the buttons in the row being built. A
		// skipped entry advances i but not count.
		for (int i = 0, count = 0; i < thirdLoginInfoList.size(); i++) {
			IThirdPlatformAuthFactory thirdPlatformAuthFactory = thirdLoginInfoList.get(i);

			String platform = thirdPlatformAuthFactory.getPlatform();
			int drawable = thirdPlatformAuthFactory.getLogoId();
			int text = thirdPlatformAuthFactory.getTextId();
			// drawable and text are resource ids, so a value of 0 or below means none was supplied
			// and the entry is skipped.
			if (TextUtils.isEmpty(platform) || drawable <= 0 || text <= 0) {
				continue;
			}

			TextView tv = new TextView(this);
			tv.setFocusable(true);
			// The content description joins the platform text with a button suffix, so each icon
			// has a spoken name even when its label text is turned off.
			tv.setContentDescription(getString(text) + getString(R.string.uc_component_button));
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			tv.setOnClickListener(thirdLoginListener);
			tv.setTag(platform);

			tv.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
			// Text appears under the icon only with open_third_login_text set; otherwise the
			// button shows just the icon.
			if (config.getPropertyBool("open_third_login_text", false)) {
				tv.setText(text);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.uc_text_size_middle));
				tv.setTextColor(getResources().getColor(R.color.skin_uc_component_login_third_login_logo_text_color));
			}
			ll.addView(tv, params);

			// weightSum always equals the row's child count, so each weight-1 button gets an equal
			// share. For example, five valid entries give a page of 3, closed when count reaches 3
			// at index 2, and a page of 2, closed at the last index.
			count++;
			ll.setWeightSum(count);
			// A row is closed after the third view or at the last list index. If the last entry is
			// skipped, a partly filled final row is added after the loop.
			if (count == 3 || i == thirdLoginInfoList.size() - 1) {
				thirdLoginLayoutLists.add(ll);
				ll = new LinearLayout(this);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				count = 0;
			}
		}

		// Adds a final row that was never closed because trailing entries were skipped. A row
		// closed at the last index leaves ll empty, so nothing is added twice.
		if (ll.getChildCount() > 0) {
			thirdLoginLayoutLists.add(ll);
		}

		ThirdLoginAdapter thirdLoginAdapter = new ThirdLoginAdapter(thirdLoginLayoutLists);
		mThirdLoginViewPager.setAdapter(thirdLoginAdapter);
	}

	/**
	 * Starts a new session fetch on the network executor and cancels any earlier one, so an older
	 * result cannot overwrite mSessionResult. With tryLogin set, a normal session leads to another
	 * click on the login button.
	 */
	private void refreshLoginSession(boolean tryLogin) {
		if (mRefreshLoginSessionTask != null) {
			mRefreshLoginSessionTask.cancel(true);
		}
		mRefreshLoginSessionTask = new RefreshSessionTask(this, tryLogin).executeOnExecutor(
				ExecutorsHelper.instance().getNetworkExecutor());
	}

	private void refreshLoginSession() {
		refreshLoginSession(false);
	}

	//需要验证码时刷新验证码，否则重新获取session
	private void refreshIdentifyCode() {
		// When the session requires a code, the code view is refreshed. Otherwise, including when
		// there is no session yet, a fresh session is fetched, and that may show the code field.
		if (mSessionResult != null && !mSessionResult.isNormal()) {
			mEdtIdentifyCode.refresh();
		} else {
			refreshLoginSession();
		}
	}

	/**
	 * Checks run in this order: agreement, external account check, empty account, empty password.
	 * Each failure shows a toast and stops. The progress dialog appears only after all of them
	 * pass. A configured take-over URL skips the session path entirely.
	 */
	View.OnClickListener loginListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			UcComponentUtils.sentDataAnalyticsEvent(UcLoginActivity.this, "uc_login_button_click", null);
			mNeedAlarm = false;
			// The keyboard is hidden only when the window's soft input mode is unspecified and
			// some view has focus.
			if (mInputMethodManager != null &&
					getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED &&
					getCurrentFocus() != null) {
				mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}

			if (mRlProtocol.getVisibility() == View.VISIBLE && !mCbProtocol.isChecked()) {
				GlobalToast.showToast(UcLoginActivity.this, R.string.uc_component_user_agreement_tip, Toast.LENGTH_SHORT);
				return;
			}

			// The account is trimmed before the checks and the login; the password is sent exactly
			// as typed, spaces included.
			String account = mCetAccount.getText().toString().trim();
			// The external check runs even on an empty account, so its messages take precedence
			// over the empty-account toast.
			String message = accountCheck(account);
			if (!TextUtils.isEmpty(message)) {
				GlobalToast.showToast(UcLoginActivity.this, message, Toast.LENGTH_SHORT);
				return;
			}

			if (TextUtils.isEmpty(account)) {
				GlobalToast.showToast(UcLoginActivity.this, getString(R.string.uc_component_login_empty_name), Toast.LENGTH_SHORT);
				return;
			}

			String psw = etPsw.getText().toString();
			if (TextUtils.isEmpty(psw)) {
				GlobalToast.showToast(UcLoginActivity.this, getString(R.string.uc_component_login_empty_psw), Toast.LENGTH_SHORT);
				return;
			}

			showDialog();

			if (!TextUtils.isEmpty(mTakeOverLoginUrl)) {
				if (mTakeOverLoginTask != null) {
					mTakeOverLoginTask.cancel(true);
				}
				mTakeOverLoginTask = new TakeOverLoginTask(UcLoginActivity.this, account, psw).executeOnExecutor(
						ExecutorsHelper.instance().getNetworkExecutor(), new String[0]);
			} else {
				// Without a session no login is attempted. RefreshSessionTask with tryLogin clicks
				// login again once a normal session arrives, and on failure shows the network
				// toast instead.
				if (mSessionResult == null) {
					//获取登录session
					refreshLoginSession(true);
					dismissDialog();
					return;
				}

				String identifyCode = mEdtIdentifyCode.getCode();

				// A session that is not normal requires a code. The dialog is dismissed before
				// returning so that it does not stay on screen.
				if (!mSessionResult.isNormal() && TextUtils.isEmpty(identifyCode)) {
					GlobalToast.showToast(UcLoginActivity.this, getString(R.string.uc_component_input_identify_code), Toast.LENGTH_SHORT);
					dismissDialog();
					return;
				}

				// The org is sent only when no v_org is configured or use_orgname_in_vorg_login is
				// set. For example, with a v_org set and the flag false, an empty org is sent.
				String org = "";
				if (TextUtils.isEmpty(mVOrg) || mUseOrgInVorgLogin) {
					org = mOrg;
				}

				if (mLoginTask != null) {
					mLoginTask.cancel(true);
				}
				// The session id and key are read from the current session at click time. A later
				// refresh does not change the values held by this task.
				mLoginTask = new LoginTask(account, psw, org, mSessionResult.getSessionId(),
						mSessionResult.getSessionKey(), identifyCode, mEdtIdentifyCode.getTId(), UcLoginActivity.this);
				mLoginTask.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
			}
		}
	};


	View.OnClickListener smsLoginListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Intent intent = new Intent(UcLoginActivity.this, UcSmsLoginActivity.class);
			// Started for a result, so RESULT_OK from the SMS screen finishes this one in
			// onActivityResult.
			startActivityForResult(intent, REQUEST_CODE_SMS_LOGIN_SUCCESS);
		}
	};

	/**
	 * Starts third-party login for the platform stored in the clicked view's tag. ClickUtils
	 * blocks repeated taps until a listener callback, the catch block or onResume resets it. A
	 * success with namespace 3 goes straight to successLogin. Any other namespace passes the open
	 * id, app id, platform, access token, extra info and org name through the interceptor chain.
	 */
	View.OnClickListener thirdLoginListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			UcComponentUtils.sentDataAnalyticsEvent(UcLoginActivity.this, "uc_third_party_login_button_click", null);
			mNeedAlarm = false;

			//避免连点
			if (!ClickUtils.isAllowClick()) return;

			// Third-party login depends on the com.nd.sdp.thirdlogincom component; without it the
			// click only logs an error.
			ComponentBase thirdLoginComponent = AppFactory.instance().getComponent("com.nd.sdp.thirdlogincom");
			if (thirdLoginComponent == null){
				Logger.e(TAG, "无法获取第三方登录组件，请检查是否加载该组件或组件ID是否正确！");
				return;
			}

			final String platFormType = (String) v.getTag();
			// The interceptor's org name is mOrg when that is set and mVOrg otherwise. The extra
			// info combines both values with the org node id.
			final String orgName = TextUtils.isEmpty(mOrg) ? mVOrg : mOrg ;
			String extraInfo = UcComponentUtils.getRegisterExtraInfo(mVOrg, mOrg, mOrgNodeId);
			IThirdLoginParam param = new ThirdLoginParam.LoginParamBuilder()
					.setPlatFormType(platFormType)
					.setExtraInfo(extraInfo)
					.build();
			try {
				ThirdLoginManager.getInstance().login(UcLoginActivity.this, param, new IThirdPlatformLoginListener() {
					@Override
					public void onSuccess(final IThirdPlatformLoginInfo loginInfo, int namespace, final IThirdLoginParam loginParam) {
						//解除防连点
						ClickUtils.reset();

						// The dialog stays up while the result is handled. The interceptor
						// callbacks dismiss it on the UI thread.
						showDialog();

						// Namespace 3 skips the interceptor chain: it clears the stored login
						// info, sends the login event and calls successLogin.
						if (namespace == 3) {
							UcComponentUtils.setLoginInfo(null);
							EventAnalyzeUtil.sendLoginEvent(UcLoginActivity.this, platFormType);
							successLogin();
						} else {
							InterceptorParam interceptorParam = new InterceptorParam()
									.with(new Bundle())
									.withContext(UcLoginActivity.this)
									.withString("open_id", loginInfo.getUserID())
									.withString("app_id", loginParam.getAppKey())
									.withString("source_plat", loginParam.getPlatformType())
									.withString("third_access_token", loginInfo.getAccessToken())
									.withString("extra_info", loginParam.getExtraInfo())
									.withString("org_name", orgName);

							InterceptorCallback interceptorCallback = new InterceptorCallback() {
								@Override
								public void onContinue(InterceptorParam param) {
									UcComponentUtils.setLoginInfo(null);
									// All UI work in this callback is posted through
									// runOnUiThread.
									UcLoginActivity.this.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											dismissDialog();
											EventAnalyzeUtil.sendLoginEvent(UcLoginActivity.this, platFormType);
											//存在多个关联用户时，跳转到选择用户页面
											if(UcComponentUtils.isSdpMigrated() &&
													UcComponentUtils.getLoginPageConfig().getPropertyBool("open_change_user",false)
													&& UCManager.getInstance().getCurrentUser().getAssociateUsers().size() >= 2) {
												// The user chooser opens only in migrated mode, with
												// open_change_user on and two or more associated
												// users. Its return, whatever the result, leads to
												// successLogin through REQUEST_CODE_CHOOSE_ORG in
												// onActivityResult.
												Intent intent = new Intent(UcLoginActivity.this,UcChooseOrgActivity.class);
												intent.putExtra("choose",true);
												startActivityForResult(intent,REQUEST_CODE_CHOOSE_ORG);
											} else {
												successLogin();
											}
										}
									});
								}

								@Override
								public void onInterrupt(final Throwable exception) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											dismissDialog();
											if (exception instanceof ResourceException) {
												ResourceException resourceException = (ResourceException) exception;
												if (resourceException.getExtraErrorInfo() != null) {
													// The UC/THIRD_PART_USER_UNBIND code opens the bind
													// screen with the same third-party credentials, and
													// a RESULT_OK from that screen closes this one. Any
													// other error code, or none at all, shows the
													// server's message.
													if (TextUtils.equals(resourceException.getExtraErrorInfo().getCode(),"UC/THIRD_PART_USER_UNBIND")) {
														Intent intent = new Intent(UcLoginActivity.this, UcThirdUserBindActivity.class);
														intent.putExtra("open_id", loginInfo.getUserID());
														intent.putExtra("app_id", loginParam.getAppKey());
														intent.putExtra("source_plat", loginParam.getPlatformType());
														intent.putExtra("third_access_token", loginInfo.getAccessToken());
														intent.putExtra("extra_info", loginParam.getExtraInfo());
														startActivityForResult(intent, REQUEST_CODE_THIRD_USER_BIND);
													} else{
														GlobalToast.showToast(UcLoginActivity.this, UcComponentUtils.getErrorMessage(UcLoginActivity.this, resourceException), Toast.LENGTH_SHORT);
													}
												} else {
													GlobalToast.showToast(UcLoginActivity.this, UcComponentUtils.getErrorMessage(UcLoginActivity.this, resourceException), Toast.LENGTH_SHORT);
												}
											} else {
												GlobalToast.showToast(UcLoginActivity.this, R.string.uc_component_login_fail_chs, Toast.LENGTH_SHORT);
											}
										}
									});
								}
							};
							InterceptorManager.getInstance().doThirdLoginToUcWithInterceptions(interceptorParam, interceptorCallback);
						}
					}

					@Override
					public void onCancel(int namespace, IThirdLoginParam loginParam) {
						//解除防连点
						ClickUtils.reset();
						Logger.e(TAG, "third login canceled");
					}

					@Override
					public void onFail(int status, int namespace, IThirdLoginParam loginParam) {
						//解除防连点
						ClickUtils.reset();
						// Status 16 shows the not-installed message; every other failure status
						// shows the generic login-failed toast.
						if (status == 16) {
							Logger.e(TAG, "third login failed : apk not installed");
							GlobalToast.showToast(UcLoginActivity.this, getString(R.string.uc_component_apk_not_installed), Toast.LENGTH_SHORT);
						} else {
							GlobalToast.showToast(UcLoginActivity.this, R.string.uc_component_login_fail_chs, Toast.LENGTH_SHORT);
						}
					}
				});
			} catch (Exception e) {
				//解除防连点
				ClickUtils.reset();
				// An exception thrown by the login call itself releases the click guard and hides
				// any dialog.
				Logger.w(TAG, "thirdLoginListener:" + Log.getStackTraceString(e));
				dismissDialog();
			}
		}
	};

	/**
	 * Registers with LocalBroadcastManager, so only broadcasts sent inside this process reach the
	 * receiver. It handles finish, dismiss dialog, show dialog and the org returned after the
	 * im_select_org event. onDestroy unregisters it.
	 */
	private void initLocalBroadcast() {
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_FINISH_ACTIVITY);
		intentFilter.addAction(ACTION_DISMISS_DIALOG);
		intentFilter.addAction(ACTION_SHOW_DIALOG);
		intentFilter.addAction("com.nd.sdp.uc.ui.activity.action.IM_RETURN_SELECT_ORG");
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				Logger.d(TAG, "onReceive : action = " + action);
				if (ACTION_FINISH_ACTIVITY.equals(action)) {
					finish();
				} else if (ACTION_DISMISS_DIALOG.equals(action)) {
					dismissDialog();
				} else if ("com.nd.sdp.uc.ui.activity.action.IM_RETURN_SELECT_ORG".equals(action)) {
					// Updates the static org fields and the label. LoginTask persists these fields
					// after a successful login.
					mChooseOrgName = intent.getStringExtra("org_name");
					mChooseOrgFullName = intent.getStringExtra("org_full_name");
					mTvLoginOrg.setText(mChooseOrgFullName);
				} else if(ACTION_SHOW_DIALOG.equals(action)) {
					showDialog();
				}
			}
		};

		mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
	}

	/**
	 * Performs the password login off the main thread. It returns a Boolean on success, meaning
	 * whether the password is still an initial one, or the ResourceException on failure. The
	 * activity is held weakly, and onPostExecute returns early if the activity is gone.
	 */
	private static class LoginTask extends AsyncTask {

		private WeakReference<UcLoginActivity> ucLoginActivityWeakReference;
		private String loginName, password, orgName, sessionId, sessionKey, identifyCode, tId;

		public LoginTask(String loginName, String password, String orgName, String sessionId, String sessionKey, String identifyCode, String tId, UcLoginActivity ucLoginActivity) {
			this.loginName = loginName;
			this.password = password;
			this.orgName = orgName;
			this.sessionId = sessionId;
			this.sessionKey = sessionKey;
			this.identifyCode = identifyCode;
			this.tId = tId;
			ucLoginActivityWeakReference = new WeakReference<UcLoginActivity>(ucLoginActivity);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			Object response;

			try {
				// After a successful login the login name is recorded, the current org choice is
				// persisted for findComponents to restore next time, and the login event is sent.
				// A ResourceException thrown anywhere in this block becomes the result.
				UCManager.getInstance().login(loginName, password, orgName,
						sessionId, sessionKey, identifyCode, tId);
				UcComponentUtils.setLoginInfo(loginName);
				PreferencesConfig.getInstance(AppContextUtils.getContext()).setChooseOrgName(mChooseOrgName);
				PreferencesConfig.getInstance(AppContextUtils.getContext()).setChooseOrgFullName(mChooseOrgFullName);
				EventAnalyzeUtil.sendLoginEvent(AppContextUtils.getContext(), null);
				Boolean isInitialPassword = false;
				// The initial-password flag is read only when isSdpMigrated() is false, from the
				// user's realm extras. The value is stored as text, so "true" gives true and
				// anything else gives false. A failure here is logged and counts as not initial,
				// so the login still succeeds.
				if (!UcComponentUtils.isSdpMigrated()) {
					try {
						//获取初始化密码状态
						long id = UCManager.getInstance().getCurrentUserId();
						User user = UCManager.getInstance().getUserById(id, "uc.sdp.nd", true);
						Map<String, Object> realmExInfo = user.getRealmExInfo();
						if (null != realmExInfo && realmExInfo.size() > 0 && realmExInfo.containsKey("uc.sdp.nd.is_initialization_password")) {
							isInitialPassword = Boolean.valueOf((String) realmExInfo.get("uc.sdp.nd.is_initialization_password"));
						}
					} catch (Exception e) {
						Logger.e(TAG, "获取初始化密码状态失败 : " + e.getMessage());
					}
				}
				response = isInitialPassword;

			} catch (ResourceException e) {
				response = e;
			}
			return response;
		}

		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);
			UcLoginActivity ucLoginActivity = ucLoginActivityWeakReference.get();
			if (ucLoginActivity != null) {
				ucLoginActivity.dismissDialog();
			} else {
				return;
			}

			if (o == null) {
				return;
			}

			// A true result opens the modify-password page instead of completing the login. False
			// follows the same user-chooser rule as third-party login. The success toast is shown
			// in both cases.
			if (o instanceof Boolean) {
				//初始化密码
				if ((Boolean) o) {
					Logger.i(TAG, "初始化密码");
					AppFactory.instance().goPage(ucLoginActivity, "cmp://com.nd.sdp.uc_component/modify_password?is_initialization_password=true");
				} else {
					//存在多个关联用户时，跳转到选择用户页面
					if(UcComponentUtils.isSdpMigrated() &&
							UcComponentUtils.getLoginPageConfig().getPropertyBool("open_change_user",false)
							&& UCManager.getInstance().getCurrentUser().getAssociateUsers().size() >= 2) {
						Intent intent = new Intent(ucLoginActivity,UcChooseOrgActivity.class);
						intent.putExtra("choose",true);
						ucLoginActivity.startActivityForResult(intent,REQUEST_CODE_CHOOSE_ORG);
					} else {
						ucLoginActivity.successLogin();
					}
				}
				GlobalToast.showToast(ucLoginActivity, R.string.uc_component_login_success_chs, Toast.LENGTH_SHORT);
			} else if (o instanceof ResourceException) {
				ResourceException e = (ResourceException) o;
				if (e.getExtraErrorInfo() != null) {
					// UC/IDENTIFY_CODE_REQUIRED fetches a new session, which can show the code
					// field. Any other coded error refreshes the code or the session so that the
					// next attempt has fresh values. An error without extra info only shows its
					// toast.
					if ("UC/IDENTIFY_CODE_REQUIRED".equals(e.getExtraErrorInfo().getCode())) {
						ucLoginActivity.refreshLoginSession();
					} else {
						ucLoginActivity.refreshIdentifyCode();
					}
				}
				GlobalToast.showToast(ucLoginActivity, UcComponentUtils.getErrorMessage(ucLoginActivity, e), Toast.LENGTH_SHORT);
			} else if (o instanceof OrgException || o instanceof DaoException) {
				UCManager.getInstance().logoutForce();
				GlobalToast.showToast(ucLoginActivity, R.string.uc_component_organization_invalid, Toast.LENGTH_SHORT);
			}
		}


	}

	/**
	 * Posts the credentials, together with the configured take-over app key and secret, as a JSON
	 * body to take_over_login_url_android. A String response is parsed for the third-party login
	 * fields and forwarded through the thirdparty_login_finish event. A ResourceException shows
	 * its message.
	 */
	private static class TakeOverLoginTask extends AsyncTask<String, Void, Object> {

		private WeakReference<UcLoginActivity> ucLoginActivityWeakReference;
		private String loginName;
		private String password;

		public TakeOverLoginTask(UcLoginActivity ucLoginActivity, String loginName, String password) {
			ucLoginActivityWeakReference = new WeakReference<UcLoginActivity>(ucLoginActivity);
			this.loginName = loginName;
			this.password = password;
		}

		@Override
		protected Object doInBackground(String... params) {
			Object object;
			String url = UcComponentUtils.getLoginPageConfig().getProperty("take_over_login_url_android", "");
			String take_over_app_key = UcComponentUtils.getLoginPageConfig().getProperty("take_over_app_key_android", "");
			String take_over_app_secret = UcComponentUtils.getLoginPageConfig().getProperty("take_over_app_secret_android", "");
			// 各字段值经过转义后写入 JSON
			String format = "{\"login_name\":%s,\"password\":%s,\"app_key\":%s,\"app_secret\":%s}";
			// The format has no quotes around each %s because quote() adds them. For example, a
			// login name of ab is written as "ab", quotes included.
			String body = String.format(format, JSONObject.quote(this.loginName), JSONObject.quote(this.password),
					JSONObject.quote(take_over_app_key), JSONObject.quote(take_over_app_secret));

			ClientResource clientResource = new ClientResource(url);
			clientResource.addField(body);
			try {
				object = clientResource.post();
			} catch (ResourceException e) {
				object = e;
			}
			return object;
		}

		@Override
		protected void onPostExecute(Object object) {
			super.onPostExecute(object);
			UcLoginActivity ucLoginActivity = ucLoginActivityWeakReference.get();
			if (ucLoginActivity != null) {
				ucLoginActivity.dismissDialog();
			} else {
				return;
			}

			if (object == null) {
				return;
			}

			// Missing JSON fields become empty strings through optString. A response that is not
			// valid JSON is only logged, and no login event is fired.
			if (object instanceof String) {
				try {
					JSONObject jsonObject = new JSONObject(object.toString());
					MapScriptable table = new MapScriptable();
					table.put("open_id", jsonObject.optString("open_id"));
					table.put("app_id", jsonObject.optString("app_id"));
					table.put("source_plat", jsonObject.optString("source_plat"));
					table.put("third_access_token",jsonObject.optString("third_access_token"));
					AppFactory.instance().triggerEvent(ucLoginActivity, "thirdparty_login_finish", table);
					// setLoginInfo runs only after parsing succeeded, and after the event has been
					// fired.
					UcComponentUtils.setLoginInfo(loginName);
				} catch (JSONException e) {
					Logger.e(TAG, "接管登录接口返回格式错误 : " + e.getMessage());
				}
			} else if (object instanceof ResourceException) {
				ResourceException resourceException = (ResourceException) object;
				GlobalToast.showToast(ucLoginActivity, UcComponentUtils.getErrorMessage(ucLoginActivity, resourceException), Toast.LENGTH_SHORT);
			}
		}

	}

	/**
	 * Fetches a login session. A ResourceException is logged and yields null, which leads to the
	 * network-unavailable toast.
	 */
	private static class RefreshSessionTask extends AsyncTask<Void, Void, SessionResult> {
		private WeakReference<UcLoginActivity> ucLoginActivityWeakReference;
		private boolean tryLogin;

		public RefreshSessionTask(UcLoginActivity ucLoginActivity, boolean tryLogin) {
			ucLoginActivityWeakReference = new WeakReference<UcLoginActivity>(ucLoginActivity);
			this.tryLogin = tryLogin;
		}

		@Override
		protected SessionResult doInBackground(Void... params) {
			SessionResult sessionResult = null;
			try {
				sessionResult = UCManager.getInstance().getSession(1);
			} catch (ResourceException e) {
				Logger.w(TAG, "" + e.getMessage());
			}
			return sessionResult;
		}

		@Override
		protected void onPostExecute(SessionResult sessionResult) {
			UcLoginActivity ucLoginActivity = ucLoginActivityWeakReference.get();
			if (ucLoginActivity == null) {
				return;
			}

			if (sessionResult != null) {
				ucLoginActivity.mSessionResult = sessionResult;
				// When the session is not normal, the code field is shown and refreshIdentifyCode,
				// which now sees the new session, refreshes the code. Login is not retried in that
				// case, even with tryLogin. A normal session hides the field and, with tryLogin,
				// clicks login again, and this time the click finds mSessionResult set.
				if (!sessionResult.isNormal()) {
					ucLoginActivity.mIdentifyCodeLayout.setVisibility(View.VISIBLE);
					ucLoginActivity.refreshIdentifyCode();
				} else {
					ucLoginActivity.mIdentifyCodeLayout.setVisibility(View.GONE);
					if (tryLogin && ucLoginActivity.mBtnLogin != null) {
						ucLoginActivity.mBtnLogin.performClick();
					}
				}
			} else {
				String message = ucLoginActivity.getString(R.string.uc_component_network_unavailable);
				GlobalToast.showToast(ucLoginActivity, message, Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Loads org nodes off the main thread. More than one node opens the choose_identity page and
	 * finishes this screen. A null list, no nodes or one node runs afterLogin, and the screen
	 * finishes in its callback.
	 */
	private static class ChooseIdentityTask extends AsyncTask<Void, Void, List<OrgNode>> {

		private WeakReference<UcLoginActivity> ucLoginActivityWeakReference;

		public ChooseIdentityTask(UcLoginActivity ucLoginActivity) {
			ucLoginActivityWeakReference = new WeakReference<UcLoginActivity>(ucLoginActivity);
		}

		@Override
		protected List<OrgNode> doInBackground(Void... params) {
			List<OrgNode> orgNodes = UcComponentUtils.getNodeItems();
			return orgNodes;
		}

		@Override
		protected void onPostExecute(final List<OrgNode> orgNodes) {
			super.onPostExecute(orgNodes);

			final UcLoginActivity ucLoginActivity = ucLoginActivityWeakReference.get();
			if (ucLoginActivity == null) {
				return;
			}

			if (orgNodes != null && orgNodes.size() > 1) {
				ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
				if (componentBase != null) {
					componentBase.goPage(ucLoginActivity, new PageUri("cmp://com.nd.sdp.uc_component/choose_identity"));
				}
				// finish runs even when the component lookup returns null, so the screen closes
				// without opening the identity page.
				ucLoginActivity.finish();
			} else {
				UcComponentUtils.afterLogin(ucLoginActivity, new OnAfterLoginListener() {
					@Override
					public void onAfterLogin(Context context) {
						ucLoginActivity.finish();
					}
				});
			}
		}
	}

}
