/*
 * Shows the device's contacts as a selectable list indexed by letter and hands the chosen ones
 * back through a cache key. Callers start it with launch or launchForResult, which put the key in
 * an intent extra. Once READ_CONTACTS is granted, the presenter loads the contacts and drives this
 * class through the View methods: it switches between the loading, empty and list states, binds
 * data and updates the title and buttons. Tapping a row flips that entry's selection status in
 * place. Confirming stores the selection in DataCache under the key, fires "event_select_contact"
 * with a JSON copy of it, sets RESULT_OK and finishes.
 */
package com.nd.sdp.android.abi.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.abi.DataCache;
import com.nd.sdp.android.abi.StatusModel;
import com.nd.sdp.android.abi.data.model.Contact;
import com.nd.sdp.android.abi.ui.adapter.ContactsSelectorAdapter;
import com.nd.sdp.android.abi.ui.constract.BasePresenterActivity;
import com.nd.sdp.android.abi.ui.constract.IContactSelectorContract;
import com.nd.sdp.android.abi.ui.impl.ContactSelectorPresenterImpl;
import com.nd.sdp.android.abi.ui.widget.AlphabeticBar;
import com.nd.sdp.android.abi.ui.widget.CommonTitleBar;
import com.nd.sdp.android.abi.ui.widget.StickyListView.StickyListHeadersListView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.functions.Action1;

/**
 * 导入联系人
 * 
 */
public class ContactSelectorActivity extends BasePresenterActivity<IContactSelectorContract.Presenter> implements
        IContactSelectorContract.View {
	
    /**
     * Request code that onRequestPermissionsResult reacts to; any other code falls through to its
     * default branch.
     */
    private static final int READ_CONTACT_PERMISSION_REQUEST_CODE = 76;
	private static final String TAG = ContactSelectorActivity.class.getSimpleName();

	/**
	 * Intent extra key carrying the cache key; both launch methods write it and the OK button
	 * reads it back.
	 */
	private static final String KEY_STRING_EXTRA = "KEY_STRING_EXTRA";
	
	private CommonTitleBar mTitleBar;
	
	private View mEmptyView;
	
	private View mLoadingView;
	
	private Button mBtnOk;
	
	private AlphabeticBar mAlphabeticBar; 
	
	private StickyListHeadersListView mLvContacts;
	
	private ContactsSelectorAdapter mAdapter;
	
	/**
	 * Filled from the intent only when OK is pressed; the dialog's positive callback later uses
	 * the same value.
	 */
	private String mCacheKey;
	
	/**
	 * The activity itself, kept so the anonymous permission callbacks can build their Toasts.
	 */
	private Context  mContext;
	
	public ContactSelectorActivity() {
	    // Boolean.FALSE unboxes to false, so this print never runs; the block only names the Hack
	    // class, and the same pattern repeats in each anonymous class below.
	    if (Boolean.FALSE) {
	        System.out.println(Hack.class);
	    }
	}

	/**
	 * 打开导入联系人界面，并能返回结果
	 * 
	 * @param context
	 * @param requestCode
	 * @param cacheKey 用于缓存联系人信息
	 * @throws IllegalArgumentException requestCode不可为负值
	 */
    public static void launchForResult(Activity context, int requestCode, String cacheKey) throws IllegalArgumentException {
        // Rejects a negative request code or a null or empty key before any intent is built; for
        // example, requestCode -1 throws even when the key is valid.
        if (requestCode < 0 || TextUtils.isEmpty(cacheKey)) {
        	throw new IllegalArgumentException();
        } else {
	    	Intent i = new Intent(context, ContactSelectorActivity.class);
	    	Bundle b = new Bundle(); 
	        b.putString(KEY_STRING_EXTRA, cacheKey);
	        i.putExtras(b);
        	// The caller's onActivityResult receives requestCode, with RESULT_OK only after the
        	// confirm dialog's positive button.
        	context.startActivityForResult(i, requestCode);
        }
    }
    
	/**
	 * 打开导入联系人界面
	 * 
	 * @param context
	 * @param cacheKey 用于缓存联系人信息
	 * @throws IllegalArgumentException cacheKey不可为null
	 */
    public static void launch(Context context, String cacheKey) throws IllegalArgumentException {
    	if (TextUtils.isEmpty(cacheKey)) {
        	throw new IllegalArgumentException();
        } else {
	    	Intent i = new Intent(context, ContactSelectorActivity.class);
	    	Bundle b = new Bundle(); 
	        b.putString(KEY_STRING_EXTRA, cacheKey);
	        i.putExtras(b);
            // Starting an activity from a context that is not an Activity requires NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        // The bundle goes in as extras and is also passed as the options argument.
	        context.startActivity(i, b);
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initView looks up its views.
		setContentView(R.layout.abi_activity_contact_selector);
		mContext = this;
        // Views are looked up before the permission request, because the presenter reports its
        // results through the View methods that touch them.
        initView();
        //Android运行时权限检查——读取通讯录权限
        RxPermissions.getInstance(this)
                .request(Manifest.permission.READ_CONTACTS).subscribe(new Action1<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Boolean aBoolean) {
                // If granted, the presenter loads the contacts; if denied, only a toast appears
                // and the loading view set by initView stays on screen.
                if (aBoolean) {
                   getPresenter().loadData();
                } else {
                    Toast.makeText(mContext, getResources().getString( R.string.abi_premiss_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
		// initEvent wires the listeners; initData then repeats the same permission request and
		// load path as above.
		initEvent();
		initData();
	}

	@Override
	protected IContactSelectorContract.Presenter createPresenter() {
		return new ContactSelectorPresenterImpl(this);
	}

	@Override
	protected void attachToPresenter() {
		// do nothing		
	}

	@Override
	protected void detachToPresenter() {
		// Lets the presenter drop its view reference when the view is detached.
		getPresenter().onDetachView();
	}
	
	/**
	 * 初始化展示相关的view
	 */
	private void initView() {
	    mTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitle(getString(R.string.abi_choose_contact));
        mTitleBar.setRightText(getString(R.string.abi_choose_all));
        
        mEmptyView = findViewById(R.id.ll_no_data);
        
        mLoadingView = findViewById(R.id.rl_loading);
        
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        
        mAlphabeticBar = (AlphabeticBar) findViewById(R.id.alphabetic_bar);
        
        mLvContacts = (StickyListHeadersListView) findViewById(R.id.lv_contact);
        
	    // The adapter holds the bound list; row clicks read it through getData, and the alphabet
	    // bar through getPositionByIndexerLetter.
	    mAdapter = new ContactsSelectorAdapter(this);
	    mLvContacts.setAdapter(mAdapter);

	    mAlphabeticBar.setVisibility(View.VISIBLE);
        // 先显示loading页面
        showLoadingView();
	}
	
	/**
	 * 初始化事件
	 */
	private void initEvent() {
	    mTitleBar.registerTitleBarCallback(new CommonTitleBar.TitleBarCallback() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onButtonClick(int event) {
				// Only the right title button is handled; the presenter toggles select-all and
				// answers through showSelectAllOrNot.
				switch (event) {
				case CommonTitleBar.EVENT_RIGHT_PRESSED:
					getPresenter().setSelectOrNot();
					break;
				default:
					break;
				}
				
			}
		});
	    
	    mLvContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The status is changed in place inside the list the presenter passed to bindData,
				// so hasItemSelected sees the change right away.
				StatusModel.Status status = (mAdapter.getData()).get(position).status;
				status.toggleSelect();
			    setBtnEnabled(getPresenter().hasItemSelected());
			    
			    // Redraw so the row's checkbox matches the toggled status.
			    mAdapter.notifyDataSetChanged();
			}
	    });
	    
	    mBtnOk.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onClick(View v) {
				// The key is read when the button is clicked; an empty key or an empty selection
				// makes the click do nothing.
				mCacheKey = getIntent().getStringExtra(KEY_STRING_EXTRA);
				if (!TextUtils.isEmpty(mCacheKey)) {
				    final List<Contact> datas = getPresenter().getSelectedData();
				    if (datas != null && !datas.isEmpty()) {
				    	// The count fills the confirm tip; for example, 3 selected contacts put 3
				    	// into the formatted message.
				    	new AlertDialog.Builder(ContactSelectorActivity.this)
				    		.setTitle(R.string.abi_import_contact).setMessage(String.format(getString(R.string.abi_import_confirm_tip), datas.size()))
				    		.setPositiveButton(R.string.abi_ok, new DialogInterface.OnClickListener() {
				    			{
				    				if (Boolean.FALSE) {
				    					System.out.println(Hack.class);
				    				}
				    			}
				    			
				    			@Override
				    			public void onClick(DialogInterface dialog, int which) {
				    				// The selection is stored first and then read back from
				    				// DataCache, so the event payload reflects what the cache
				    				// holds under the key.
				    				DataCache.setContacts(datas, mCacheKey);

                                    //填充通讯录变量
				    				MapScriptable param = new MapScriptable<>();
                                    Gson gson = new Gson();
                                    // The payload maps the cache key to the JSON form of the
                                    // cached contact list.
                                    param.put(mCacheKey, gson.toJson(DataCache.getContacts(mCacheKey)));
                                    AppFactory.instance().triggerEvent(ContactSelectorActivity.this, "event_select_contact", param);

                                    // The result is set before finish so that a launchForResult
                                    // caller gets RESULT_OK.
                                    setResult(RESULT_OK);
				    				dialog.dismiss();
				    				finish();
			    				}
			    			})
			    	    	.setNegativeButton(R.string.abi_cancel, new DialogInterface.OnClickListener() {
			    	    		{
			    	    			if (Boolean.FALSE) {
			    	    				System.out.println(Hack.class);
			    	    			}
			    	    		}

			    	    		@Override
			    	    		public void onClick(DialogInterface dialog, int which) {
			    	    			dialog.dismiss();
			    	    		}
			    	    	})
			    	        .show();
				    } 
				} 
				
			}
		});
	    
	    mAlphabeticBar.setOnTouchingLetterChangedListener(new AlphabeticBar.OnTouchingLetterChangedListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onTouchingLetterChanged(String s) {
				// Returns -1 for an empty letter or when no contact starts with it; in that case
				// the list does not move.
				int nPos = mAdapter.getPositionByIndexerLetter(s);
	            if (nPos != -1) {
	                // 加上listview的headerview数量
	                mLvContacts.setSelection(mLvContacts.getHeaderViewsCount() + nPos);
	            }
				
			}
		});
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		//Android运行时权限检查——读取通讯录权限
        RxPermissions.getInstance(this)
                .request(Manifest.permission.READ_CONTACTS).subscribe(new Action1<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                   getPresenter().loadData();
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.abi_premiss_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case READ_CONTACT_PERMISSION_REQUEST_CODE:
				// Only the first grant result is checked, and a denial does nothing here.
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// 成功
					getPresenter().loadData();
				}
				break;
			default:
				break;
		}
	}

	//显示loading界面
	@Override
	public void showLoadingView() {
        // The three states are mutually exclusive, and the select-all button is hidden whenever no
        // list is shown.
        mLvContacts.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mTitleBar.setRightBtnVisible(false);
	}

    //显示空界面
	 @Override
	public void showEmptyDataView() {
        mLvContacts.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mTitleBar.setRightBtnVisible(false);
	}

    //显示联系人界面
	@Override
	public void showContactsView() {
        mLvContacts.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mTitleBar.setRightBtnVisible(true);
	}

    //绑定数据
	@Override
	public void bindData(List<StatusModel<Contact>> datas) {
		mAdapter.bindData(datas);
	}

    //展示title
	@Override
	public void showTitle(String title) {
		mTitleBar.setTitle(title);
	}

    //全选还是取消全选
	@Override
	public void showSelectAllOrNot(boolean select) {
        // true shows the "choose all" text and false shows "cancel choose all", so the button
        // offers the opposite of the current state.
        mTitleBar.setRightText(getString(select ? R.string.abi_choose_all : R.string.abi_cancel_choose_all));
    }
	
    //是否可以点击（选择了item 可以点保存按钮）
	@Override
	public void setBtnEnabled(boolean enabled) {
		mBtnOk.setEnabled(enabled);
	}

    //设置保存按钮是否展现
	@Override
	public void setBtnVisible(boolean visible) {
		mBtnOk.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

    //全部选择按钮是否展现
	@Override
	public void setSelectVisible(boolean visible) {
		mTitleBar.setRightBtnVisible(visible);
	}

	@Override
	public void setAlphabeticBarVisible(boolean visible) {
	    mAlphabeticBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
