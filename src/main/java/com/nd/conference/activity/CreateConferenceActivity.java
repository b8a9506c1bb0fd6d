/*
 * Lets the user name a new conference and choose members, then creates the conference through the
 * conference manager and joins it through VideoCompHelp. onCreate reads the conversation, group
 * and peer ids from the intent, seeds the member list with the current user first, and prefills
 * the name. onNewConfClick validates the name and the network, shows the progress dialog, and
 * calls createConference only while cid is still null. cid is shared state: once the server
 * returns it, a later click or the join dialog rejoins that conference instead of creating
 * another. After a successful join, members are invited when needed and the activity finishes.
 */
package com.nd.conference.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mars.smartbaseutils.uc.NameCache;
import com.nd.android.conf.utils.network.NetworkChecker;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.adapter.ConfMembersInviteAdapter;
import com.nd.conference.bean.ConfMember;
import com.nd.conference.util.umeng.BaseCompatActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.video.VideoCompHelp;

import java.util.ArrayList;

import rx.Subscriber;

public class CreateConferenceActivity extends BaseCompatActivity implements View.OnClickListener {

	NetworkChecker mNetWork = new NetworkChecker(this);
    public static final String TAG = "CreateConferenceActivity";

    /**
     * Despite its name, this key carries the conversation id, which is read into mConvid and
     * passed with mGid to createConference.
     */
    public static final String CONFERENCE_ID = "confid";
    public static final String CONFERENCE_GID = "confgid";
    public static final String CONFERENCE_PID = "confpid";
    private ProgressDialog mProgressDialog;

    private GridView mMembersGridView;
    private EditText   mConfNameEditText;
    private ConfMembersInviteAdapter mConfMembersAdapter;
    private TextView submitBtn;
    /**
     * Stays null until createConference gets an OK response. Once it is set, onNewConfClick skips
     * creation and showCreateDialog only rejoins.
     */
    private String cid = null;
    /**
     * Index 0 always holds the current user, so isNeedInvite and getUris start at index 1.
     */
    private ArrayList<ConfMember> mdataList = null;

    private String mConvid;
    private String mGid;
    private String mPeeruid;
    /**
     * onActivityResult checks this code and hands the returned "uids" extra to the adapter.
     */
    public static final int  CHECK_LIST_REQUEST = 10248;

	/**
	 * Set only from restored state. It is used as the fallback when the name field is empty, and
	 * it is cleared when the user empties the field.
	 */
	private String mAutoConfName;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
        	DebugUtils.loges(TAG, "onCreate intent == null");
            this.finish();
            return;
        }
        mConvid = intent.getStringExtra(CONFERENCE_ID);
        mGid = intent.getStringExtra(CONFERENCE_GID);
        mPeeruid = intent.getStringExtra(CONFERENCE_PID);

        setContentView(R.layout.conf_activity_create);
        mMembersGridView = (GridView) findViewById(R.id.member_girdview);
        mConfNameEditText = (EditText) findViewById(R.id.conf_name_view);
        
        findViewById(R.id.btn_left).setOnClickListener(this);
        
        mConfNameEditText.setFocusableInTouchMode(true);
        mConfNameEditText.requestFocus();
        // Chinese locales allow 20 characters, all others 40
        boolean startWith = ClientResourceUtils.getAppMafAcceptLanguage().startsWith("zh");
        // For example, a language of "zh-CN" gives 20 and "en-US" gives 40. onNewConfClick checks
        // the same limit again.
        int confNameLength = startWith ? 20 : 40;  
        mConfNameEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(confNameLength) });

        // On a fresh start the list becomes [self, null-id entry], or [self, peer, null-id entry]
        // when a peer id was passed.
        if (savedInstanceState == null) {
        	mdataList =  new ArrayList<ConfMember>();
	        mdataList.add(new ConfMember(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid())));
	        mdataList.add(new ConfMember(null));
	        if (!StringUtils.isEmpty(mPeeruid)) {
	        	ConfMember model = new ConfMember();
	        	model.uris = mPeeruid;
	        	// The peer is inserted at index 1 so that it sits between the current user and the
	        	// trailing null-id entry.
	        	mdataList.add(1, model);
	        }
		    // The uid fills in as the name until the name lookup emits. onNext then replaces the
		    // whole field text with the display name.
		    mConfNameEditText.setText(String.format(getString(R.string.conf_create_conference_auto_name_suffix), String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid())));

			// onError does nothing, so if the lookup fails the uid-based name stays in the field.
			NameCache.instance.getUserNameObservable(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid())).subscribe(new Subscriber<String>() {
				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable e) {
				}

				@Override
				public void onNext(String s) {
					// A NullPointerException while formatting or setting the text is logged rather
					// than allowed to escape the subscriber.
					try {
						if (mConfNameEditText != null) {
							mConfNameEditText.setText(String.format(getString(R.string.conf_create_conference_auto_name_suffix), s));
						}
					} catch (NullPointerException e) {
						DebugUtils.loges(TAG, e);
					}
				}
			});
        } else {
			mAutoConfName = savedInstanceState.getString("confName");
			if (!StringUtils.isEmpty(mAutoConfName))
				mConfNameEditText.setText(mAutoConfName);

        	// If no member list was saved, the list is reseeded without the peer, because mPeeruid
        	// is not consulted here.
        	mdataList = savedInstanceState.getParcelableArrayList("members");
	        if (mdataList == null) {
	        	mdataList =  new ArrayList<ConfMember>();
		        mdataList.add(new ConfMember(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid())));
		        mdataList.add(new ConfMember(null));
	        }
        }
        
        mConfMembersAdapter = new ConfMembersInviteAdapter(this, mdataList);
        mMembersGridView.setAdapter(mConfMembersAdapter);
		submitBtn = (TextView) findViewById(R.id.btn_right);
		submitBtn.setOnClickListener(this);
		mConfNameEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence animSrc, int animStart, int animCount, int animAfter) {
			}

			@Override
			public void onTextChanged(CharSequence animSrc, int animStart, int animBefore, int animAfter) {
				// Emptying the field also empties mAutoConfName. After that it no longer acts as a
				// fallback and is not saved by onSaveInstanceState.
				if (StringUtils.isEmpty(animSrc.toString())) {
					if (!StringUtils.isEmpty(mAutoConfName))
						mAutoConfName = "";
				}
			}

			@Override
			public void afterTextChanged(Editable animSrc) {
			}
		});

        // The keyboard is requested 600 ms later through the edit text's message queue rather than
        // during onCreate.
        mConfNameEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyBoard(mConfNameEditText);
            }
        }, 600);
        ((TextView) findViewById(R.id.btn_right)).setTextColor(getResources().getColor(R.color.color2));
    }

    /**
     * These base-class hooks return empty values, because onCreate sets the layout and wires the
     * views itself.
     */
    @Override
    public int getLayoutResID() {
        return 0;
    }

    @Override
    public void initComponent() {

    }

    @Override
    public String getThisActivityName() {
        return null;
    }

    @Override
    public boolean hasInnerPart() {
        return false;
    }
	/**
	 * Shown when the create response is not OK. It has a single confirm button and cannot be
	 * dismissed by back or an outside tap.
	 */
	private void showFailDialog(){
		MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
			builder.title(R.string.conf_common_notify)
				.cancelable(false)
				.content(getResources().getString(R.string.conf_create_dialog_tip))
				.positiveText(R.string.conf_common_confirm)
		  		.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						super.onPositive(dialog);
					}
					@Override
					public void onNegative(MaterialDialog dialog) {
						super.onNegative(dialog);
					}
				}).positiveColorRes(R.color.color13);
		MaterialDialog mSyncDialog = builder.show();
	}

    /**
     * Confirming runs onNewConfClick again, which retries the join when a conference was already
     * created.
     */
    public void showJoinDialog() {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
		builder.title(R.string.conf_common_notify)
				.content(getResources().getString(R.string.conf_create_dialog_tip2))
				.showListener(new DialogInterface.OnShowListener() {
					@Override
					public void onShow(
							DialogInterface arg0) {
					}
				}).positiveText(R.string.conf_common_confirm)
				.negativeText(R.string.conf_common_cancle)
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(
							MaterialDialog dialog) {
						super.onPositive(dialog);
						// The view argument is never read, so null is passed. The name is
						// validated again, and since cid is already set, only the rejoin in
						// showCreateDialog runs.
						onNewConfClick(null);
					}

					@Override
					public void onNegative(
							MaterialDialog dialog) {
						super.onNegative(dialog);
					}
				}).positiveColorRes(R.color.color13);
		MaterialDialog mSyncDialog = builder.show();
	}
    public void showCreateDialog(){
    	// Any earlier progress dialog is dismissed so that only one is shown at a time.
    	if (mProgressDialog != null) {
    		mProgressDialog.dismiss();
    		mProgressDialog = null;
    	}
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle(getString(R.string.conf_create_dialog_tip3));
		mProgressDialog.show();
        // While cid is null, the dialog stays up until the response in createConference dismisses
        // it.
        if(cid != null){
            VideoCompHelp.goJoinConference(this, cid, new PrepareJoinConferenceActivity.OnJoinListener() {
                @Override
                public void onComplete() {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    // A completed join is treated as failed if the user is not in a conference
                    // afterwards, and the retry dialog is offered.
                    if (!VideoCompHelp.getMultimediaManager().getmConfManager().isInConference()) {
                        showJoinDialog();
                    } else {
                        finish();
                    }
                }
                @Override
                public void onCancel() {
                	if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
                }
            });
        }
    }
    public void onNewConfClick(View view) {
		// The submit listener is removed for 2500 ms so that repeated taps cannot start a second
		// create. The posted runnable then reattaches it.
		submitBtn.setOnClickListener(null);
		submitBtn.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (submitBtn != null)
					submitBtn.setOnClickListener(CreateConferenceActivity.this);
			}
		}, 2500);
        String confName = mConfNameEditText.getText().toString().trim();
        // An empty name falls back to mAutoConfName when that is set. Otherwise the empty string
        // fails the length check below.
        if (StringUtils.isEmpty(confName)) {
        	if (!StringUtils.isEmpty(mAutoConfName))
        		confName = mAutoConfName;
        }
        // hidden name that switches on debug mode
        if("whosyourdaddyapp".equals(confName)) {
            DebugUtils.setDebug(true);
        } else if (confName.length() < 3) {
			RemindUtils.instance.showMessage(this.getBaseContext(), R.string.conf_create_name_min);
		} else if (confName.length() > (ClientResourceUtils.getAppMafAcceptLanguage().startsWith("zh") ? 20 : 40)) {
            RemindUtils.instance.showMessage(this.getBaseContext(), R.string.conf_create_name_max);
        } else if(confName.contains("\"") || confName.contains("'")
                || confName.contains("<") || confName.contains(">")
                || confName.contains("/") || confName.contains("&"))
        {
            RemindUtils.instance.showMessage(this.getBaseContext(), R.string.conf_create_name_error);
        } 
        else {
            if(!mNetWork.isOnline(this)){
            	RemindUtils.instance.showMessage(this, getResources().getString(R.string.conf_device_net_error));
            }
            else {
            	closeKeyBoard(mConfNameEditText);
             	showCreateDialog();
             	DebugUtils.logd(TAG, "params:" + mGid + "    " + mConvid);
                // Creation happens only on the first pass. After that, the showCreateDialog call
                // above has already started the rejoin for the existing cid.
                if (cid == null)
                    createConference(confName);
            }
        }
    }
    
    /**
     * The response is delivered to the listener. The progress dialog is dismissed here but the
     * field is not cleared, so showCreateDialog dismisses it again the next time it runs.
     */
    public void createConference(String xConfName) {
    	_SyncDocManager.instance.getConferenceManager().createConference(xConfName, mGid, mConvid, new ConfHttpListener() {
            @Override
            public void onResponse(ConfHttpResponse response) {
                if(mProgressDialog != null){
                    mProgressDialog.dismiss();
                }

                if(response.getCode() == ConfHttpResponse.RESULT.OK){
                    // The OK payload is cast to a String id and stored before joining, so a failed
                    // join can be retried without creating a new conference.
                    cid = (String)response.getResp();
                    if(cid != null){
                        VideoCompHelp.goJoinConference(CreateConferenceActivity.this, cid, new PrepareJoinConferenceActivity.OnJoinListener() {
                            @Override
                            public void onComplete() {

                                if (!VideoCompHelp.getMultimediaManager().getmConfManager().isInConference()) {
                                    showJoinDialog();
                                } else {
                                    if (isNeedInvite()) {
                                    	 // The invite uses the current text of the name field, not
                                    	 // xConfName. cid must parse as an int here, or parseInt
                                    	 // throws NumberFormatException.
                                    	 _SyncDocManager.instance.getConferenceLink().doInviteMember(getUris(), Integer.parseInt(cid), mConfNameEditText.getText().toString());
                                    }
                                    finish();
                                }
                            }
                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
                else {
                    showFailDialog();
                }
            }
        });
    }
    
    /**
     * Returns true as soon as any entry after the current user has isSystem false, and false for
     * an empty or single-entry list.
     */
    public boolean isNeedInvite() {
    	boolean needInvite = false;
        for (int i = 1; i < mdataList.size(); i++) {
            if (!mdataList.get(i).isSystem) {
                needInvite = true;
                break;
            }
        }
    	return needInvite;
    }

    /**
     * Joins every non-null uris value after index 0 with commas, drops the trailing comma and
     * splits again. For example, "a" and "b" give "a,b," then "a,b" then ["a","b"]. With no
     * values, the result is a one-element array holding null.
     */
    public String[] getUris() {
        StringBuffer sb = new StringBuffer();
        for (int i = 1; i < mdataList.size(); i++) {
            if (mdataList.get(i).uris != null) {
                String uris = mdataList.get(i).uris;
                sb.append(uris).append(",");
            }
        }
        String[] result;
        if (sb.length() == 0) {
            result = new String[1];
        } else {
            DebugUtils.logd("CreateConferenceActivity", sb.toString());
            result = sb.subSequence(0, sb.length()-1).toString().split(",");
        }
        return result;
    }

    /**
     * The member list is always saved. The name is saved only through mAutoConfName, not from the
     * field's current text.
     */
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList("members", mdataList);
		if (!StringUtils.isEmpty(mAutoConfName)) {
			outState.putString("confName", mAutoConfName);
        }
        super.onSaveInstanceState(outState);
    }

    public void showKeyBoard(View v) {
    	if (v != null) {	
	        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.showSoftInput(v,0);
    	}
    }
    
    public void closeKeyBoard(View v) {
        if (v != null) {
	        InputMethodManager inputmanger = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
	        inputmanger.hideSoftInputFromWindow(v.getWindowToken(),0);  // hide the soft keyboard
        }
    }
    
    /**
     * resultCode is not checked; any non-null result for this request adds its uids.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CHECK_LIST_REQUEST && data != null) {
            ArrayList<String> uids = data.getStringArrayListExtra("uids");
            mConfMembersAdapter.addMembers(uids);
        }
    }

	@Override
	public void onClick(View v) {
		// The right button submits. The left button hides the keyboard and closes the activity
		// without creating anything.
		if (v.getId() == R.id.btn_right) {
			onNewConfClick(v);
		} else if (v.getId() == R.id.btn_left) {
			closeKeyBoard(mConfNameEditText);
			finish();
		}
	}
}
