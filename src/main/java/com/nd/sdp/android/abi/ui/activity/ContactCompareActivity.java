/*
 * Lets the user tick contacts from a list loaded by the presenter, given a caller-supplied input
 * list, and on confirmation stores the ticked ones in DataCache under the caller's key. The launch
 * methods place the input list in DataCache under that key and pass only the key in the Intent.
 * onCreate reads the key back and hands the list to the presenter before loading. Loading starts
 * only once READ_CONTACTS is granted. The presenter drives the loading, empty and list views
 * through the View callbacks, while item taps toggle each row's status in place and ask the
 * presenter whether OK should be enabled.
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
import com.nd.sdp.android.abi.ui.adapter.ContactsCompareAdapter;
import com.nd.sdp.android.abi.ui.constract.BasePresenterActivity;
import com.nd.sdp.android.abi.ui.constract.IContactCompareContract;
import com.nd.sdp.android.abi.ui.impl.ContactComparePresenterImpl;
import com.nd.sdp.android.abi.ui.widget.CommonTitleBar;
import com.nd.sdp.android.abi.ui.widget.StickyListView.StickyListHeadersListView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.functions.Action1;

@SuppressWarnings("JavadocReference")
public class ContactCompareActivity extends BasePresenterActivity<IContactCompareContract.Presenter> implements IContactCompareContract.View {

    /**
     * Request code matched in onRequestPermissionsResult before loading data there.
     */
    private static final int READ_CONTACT_PERMISSION_REQUEST_CODE = 0x4C;
    private final static String TAG = ContactCompareActivity.class.getSimpleName();
    /**
     * Intent extra name carrying the cache key; both launch methods write it and initData reads
     * it.
     */
    private final static String KEY_STRING_EXTRA = "KEY_STRING_EXTRA";

    /**
     * Key into DataCache read from the Intent in initData; while it is empty the OK button does
     * nothing.
     */
    private String mCacheKey;
    private ContactsCompareAdapter mAdapter;
    private View mEmptyView;
    private View mLoadingView;
    private Button mBtnOk;
    private StickyListHeadersListView mLvContacts;
    private CommonTitleBar mTitleBar;

    private Context mContext;

    /**
     * Launch this Activity for result
     *
     * @param context Parent Activity
     * @param requestCode The request code to identify when this Activity returns
     * @param cacheKey Activity中用户选择结果在缓存中存储的key值
     * @param inputDatas 输入的联系人
     * @throws IllegalArgumentException
     */
    public static void launchForResult(Activity context, int requestCode, String cacheKey,
                                       List<Contact> inputDatas) throws IllegalArgumentException {
        // A negative requestCode, empty key or null list is rejected before anything is cached.
        // The list goes into DataCache instead of the Intent, so only the short key is passed
        // along.
        if (requestCode < 0 || TextUtils.isEmpty(cacheKey) || inputDatas == null) {
            throw new IllegalArgumentException();
        }
        DataCache.setContacts(inputDatas, cacheKey);
        Intent i = new Intent(context, ContactCompareActivity.class);
        Bundle b = new Bundle();
        b.putString(KEY_STRING_EXTRA, cacheKey);
        i.putExtras(b);
        context.startActivityForResult(i, requestCode);
    }

    /**
     * Launch this Activity without requiring a result code
     *
     * @param context   The parent application context
     * @param cacheKey  Activity中用户选择结果在缓存中存储的key值
     * @param inputDatas 输入的联系人
     * @throws IllegalArgumentException
     */
    public static void launch(Context context, String cacheKey,
                              List<Contact> inputDatas) throws IllegalArgumentException {
        // Same checks as launchForResult except requestCode, since no result is returned here.
        if (TextUtils.isEmpty(cacheKey) || inputDatas == null) {
            throw new IllegalArgumentException();
        }
        DataCache.setContacts(inputDatas, cacheKey);
        Intent i = new Intent(context, ContactCompareActivity.class);
        Bundle b = new Bundle();
        b.putString(KEY_STRING_EXTRA, cacheKey);
        i.putExtras(b);
        // NEW_TASK lets a non-Activity context, such as the application context, start this
        // screen.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i, b);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the selector layout, so every view id looked up in initView must exist in it.
        setContentView(R.layout.abi_activity_contact_selector);
        mContext = this;
        // Order matters: initView creates the adapter and views that initEvent wires up and that
        // presenter callbacks started from initData touch.
        initView();
        initEvent();
        initData();
    }

    @Override
    protected IContactCompareContract.Presenter createPresenter() {
        // The presenter receives this view at construction, which is why attachToPresenter has
        // nothing to do.
        return new ContactComparePresenterImpl(this);
    }

    @Override
    protected void attachToPresenter() {
    }

    @Override
    protected void detachToPresenter() {
        // Tells the presenter the view is going away so it stops calling back into it.
        getPresenter().onDetachView();
    }

    private void initView() {
        mTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitle(getString(R.string.abi_choose_contact));
        mTitleBar.setRightText(getString(R.string.abi_choose_all));
        mEmptyView = findViewById(R.id.ll_no_data);
        mLoadingView = findViewById(R.id.rl_loading);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mLvContacts = (StickyListHeadersListView) findViewById(R.id.lv_contact);

        mAdapter = new ContactsCompareAdapter(this);
        mLvContacts.setAdapter(mAdapter);
        // Starts in the loading state, hiding the list and the select-all button until the
        // presenter reports data or no data.
        showLoadingView();
    }

    private void initEvent() {
        mTitleBar.registerTitleBarCallback(new CommonTitleBar.TitleBarCallback() {
            @Override
            public void onButtonClick(int event) {
                switch (event) {
                    // The right title button toggles select all; the presenter decides which way
                    // and updates the label through showSelectAllOrNot.
                    case CommonTitleBar.EVENT_RIGHT_PRESSED:
                        //全选and反选
                        getPresenter().setSelectOrNot();
                        break;
                    default:
                        break;
                }
            }
        });
        mLvContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes straight into the adapter's data list. The tapped row's status
                // is flipped in place, then OK's enabled state is recomputed from the presenter
                // and the list is redrawn.
                StatusModel.Status status = mAdapter.getData().get(position).status;
                status.toggleSelect();
                setBtnEnabled(getPresenter().hasItemSelected());
                mAdapter.notifyDataSetChanged();
            }
        });

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a key there is nowhere to put the result, so the tap is ignored; an
                // empty selection is ignored too.
                if (!TextUtils.isEmpty(mCacheKey)) {

                    final List<Contact> datas = getPresenter().getSelectedData();
                    if (datas != null && !datas.isEmpty()) {
                        // Asks for confirmation, filling the selected count into the tip text;
                        // with three contacts ticked the format receives 3.
                        new AlertDialog.Builder(ContactCompareActivity.this)
                                .setTitle(R.string.abi_import_contact)
                                .setMessage(String.format(getString(R.string.abi_import_confirm_tip), datas.size()))
                                .setPositiveButton(R.string.abi_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Overwrites the input list under the same key with the
                                        // chosen contacts, so a later read of that key returns the
                                        // selection.
                                        DataCache.setContacts(datas, mCacheKey);
                                        // The selection is also sent as a JSON string inside an
                                        // app event, keyed by the cache key.
                                        final MapScriptable param = new MapScriptable<>();
                                        Gson gson = new Gson();
                                        param.put(mCacheKey, gson.toJson(DataCache.getContacts(mCacheKey)));
                                        AppFactory.instance().triggerEvent(ContactCompareActivity.this, "event_compare_contact", param);
                                        // The caller sees RESULT_OK only when started through
                                        // launchForResult; the contacts themselves travel via
                                        // DataCache, not an Intent.
                                        setResult(Activity.RESULT_OK);
                                        dialog.dismiss();
                                        finish();
                                    }
                                }).setNegativeButton(R.string.abi_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only closes the dialog; ticks and the cached input list
                                // stay unchanged.
                                dialog.dismiss();
                            }
                        }).show();
                    }
                }
            }
        });
    }

    private void initData() {
        // An empty key skips setInputData, yet contacts still load once permission is granted.
        mCacheKey = getIntent().getStringExtra(KEY_STRING_EXTRA);
        if (!TextUtils.isEmpty(mCacheKey)) {
            getPresenter().setInputData(DataCache.getContacts(mCacheKey));
        }

        // Check if we have read contacts permissions, if not request it
        RxPermissions.getInstance(this).request(Manifest.permission.READ_CONTACTS).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // If granted, the presenter loads contacts. If refused, only a toast is shown, and
                // the loading view set in initView stays on screen.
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
        // Only this screen's own request code with a granted first result triggers loading; a
        // denial here does nothing.
        if (requestCode == READ_CONTACT_PERMISSION_REQUEST_CODE) {
            // an interrupted request delivers empty results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPresenter().loadData();
            }
        }
    }

    /**
     * The three state methods each show exactly one of the list, empty and loading views, and the
     * select-all button appears only with the list.
     */
    @Override
    public void showLoadingView() {
        mLvContacts.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mTitleBar.setRightBtnVisible(false);
    }

    @Override
    public void showEmptyDataView() {
        mLvContacts.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mTitleBar.setRightBtnVisible(false);
    }

    @Override
    public void showContactsView() {
        mLvContacts.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mTitleBar.setRightBtnVisible(true);
    }

    @Override
    public void bindData(List<StatusModel<Contact>> datas) {
        // The adapter's list set here is the one item clicks index into by position.
        mAdapter.bindData(datas);
    }

    @Override
    public void showTitle(String title) {
        mTitleBar.setTitle(title);
    }

    @Override
    public void showSelectAllOrNot(boolean select) {
        // true shows the select-all label and false the cancel-all label.
        mTitleBar.setRightText(getString(select ? R.string.abi_choose_all : R.string.abi_cancel_choose_all));
    }

    @Override
    public void setBtnEnabled(boolean enabled) {
        // Called after every row toggle with hasItemSelected, so OK stays disabled while nothing
        // is ticked.
        mBtnOk.setEnabled(enabled);
    }

    @Override
    public void setBtnVisible(boolean visible) {
        mBtnOk.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelectVisible(boolean visible) {
        // Toggles the select-all title button on its own, outside the state methods that also set
        // it.
        mTitleBar.setRightBtnVisible(visible);
    }

}
