/*
 * Runs the donation form for one project: the donor picks a preset or typed amount, an optional
 * project option and a pay channel, fills the project's collection fields, and pays. onBasicCreate
 * calls init, which wires the views, the PayUtil listener and the amount input, then starts the
 * amount and project-info requests; initAgreement runs last. onProjectInfoLoaded then builds the
 * fields, the options and the pay-channel lookup. A pay click passes an RBAC check and
 * checkAvailable, copies the shared state (mSelectedAmount or the typed text, mFieldList values,
 * the chosen option) into mDonateInfo, and hands it to PayUtil. The pay result returns as an
 * EventBus event that PayUtil turns into listener calls, and success leads to donateSuc.
 */
package com.nd.sdp.donate.module.donate;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.donatesdk.DonateSdkManager;
import com.nd.android.donatesdk.bean.Agreement;
import com.nd.android.donatesdk.bean.AgreementConfig;
import com.nd.android.donatesdk.bean.CurrencyConfig;
import com.nd.android.donatesdk.bean.DonateInfo;
import com.nd.android.donatesdk.bean.ProjectAmount;
import com.nd.android.donatesdk.bean.ProjectCollectionFieldDetail;
import com.nd.android.donatesdk.bean.ProjectInfo;
import com.nd.android.donatesdk.bean.ProjectOptionInfo;
import com.nd.android.donatesdk.service.ProjectService;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.donate.DonateComponent;
import com.nd.sdp.donate.base.CmdCallback;
import com.nd.sdp.donate.base.CommonBaseActivity;
import com.nd.sdp.donate.model.db.DonateCommonSp;
import com.nd.sdp.donate.module.pay.PayUtil;
import com.nd.sdp.donate.util.AppUtils;
import com.nd.sdp.donate.util.DisplayUtil;
import com.nd.sdp.donate.util.NetworkUtil;
import com.nd.sdp.donate.util.RBACHelper;
import com.nd.sdp.donate.util.ToastUtil;
import com.nd.sdp.donate.widget.itemview.InfoItem;
import com.nd.sdp.donate.widget.view.HorizontalListView;
import com.nd.sdp.donate.widget.view.ListViewForScrollView;
import com.nd.sdp.donate.widget.view.ScrollerIndexChangeListener;
import com.nd.sdp.donate.widget.view.SelectView;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import utils.AfWebViewUtils;
import utils.SocialErrorMsgHelper;

/**
 * 填写信息,选择支付方式
 */
public class InputDonationInfoActivity extends CommonBaseActivity implements View.OnClickListener, ScrollerIndexChangeListener{
    /**
     * Intent extra keys. The project id and name are read back in onBasicCreate, and donateSuc
     * also uses KEY_PROJECT_NAME for DonaterInfoActivity.
     */
    private static final String KEY_PROJECT_ID = "KEY_PROJECT_ID";
    private static final String KEY_PROJECT_NAME = "KEY_PROJECT_NAME";
    private static final String KEY_PROJECT_CATEGORY = "KEY_PROJECT_CATEGORY";
    /**
     * Category value checked in onProjectInfoLoaded, checkAvailable and donateSuc. For it, donor
     * fields are not built or checked before paying.
     */
    private static final int CATEGORY_QUICK = 1;

    private LinearLayout ll_info;

    private CheckBox cbx_anonymity;
    private CheckBox cbx_agreement;
    private View mPayLayout;
    private LinearLayout mMoneyLayout;
    private EditText mEtOtherMoney;
    private View mOtherMoneyLayout;
    /**
     * Amount of the tapped preset button. 0 means no preset is chosen, and getAmount then reads
     * the typed text instead; touching the text field resets it to 0.
     */
    private double mSelectedAmount;
    private String mProjectId;
    private String mProjectName;
    /**
     * Collection fields from the project info. Each field's value is written by its InfoItem's
     * TextWatcher and read by checkAvailable. It goes into the order only when mCategory is 0.
     */
    private List<ProjectCollectionFieldDetail> mFieldList;

    public static final String TAG = InputDonationInfoActivity.class.getName();

    private DonateInfo mDonateInfo;

    private PayUtil mPayUtil;

    private ListViewForScrollView mLvPaychannelList;
    private PayChannelListAdapter mPayChannelListAdapter;
    private View mDonateOptionLayout;
    private TextView mTxtOptionName;
    /**
     * Project category from ProjectInfo, not from the intent extra.
     */
    private int mCategory;
    /**
     * Copied from ProjectInfo.isOpen(). When false, no donor fields are built and required-field
     * checks are skipped.
     */
    private boolean fetchDonaterInfo;
    private String mPayType;
    private HorizontalListViewAdapter mOptionAdapter;
    private HorizontalListView mOptionList;
    private TextView mPayChannelLayout;
    private List<ProjectOptionInfo> mOptions;
    /**
     * Provider and observer are kept so onDestroy can detach the observer added in
     * getPayChannelList.
     */
    private IKvDataProvider mChannelProvider;
    private IKvDataObserver mChannelObserver;

    /**
     * Launches the form with category extra 0. FLAG_ACTIVITY_NEW_TASK is added only when the
     * context is not an Activity, because Android requires it when starting an activity from such
     * a context.
     */
    public static void start(Context context, String projectId, String projectName){
        Intent starter = new Intent(context, InputDonationInfoActivity.class);
        starter.putExtra(KEY_PROJECT_ID, projectId);
        starter.putExtra(KEY_PROJECT_NAME, projectName);
        starter.putExtra(KEY_PROJECT_CATEGORY, 0);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }


    /**
     * Same as the three-argument start, but puts the caller's category into the extra.
     */
    public static void start(Context context, String projectId, String projectName,int category){
        Intent starter = new Intent(context, InputDonationInfoActivity.class);
        starter.putExtra(KEY_PROJECT_ID, projectId);
        starter.putExtra(KEY_PROJECT_NAME, projectName);
        starter.putExtra(KEY_PROJECT_CATEGORY,category);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }
    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.donate_input_donation_info_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mProjectId = getIntent().getStringExtra(KEY_PROJECT_ID);
        mProjectName = getIntent().getStringExtra(KEY_PROJECT_NAME);

        if (!TextUtils.isEmpty(mProjectName)) {
            getSupportActionBar().setTitle(mProjectName);
        }
        init();
        EventBus.registerReceiver(mEventReceiver);
        initAgreement();
    }

    /**
     * Fetches the agreement on a background command, passing the version stored in DonateCommonSp.
     * A config is returned only when the agreement exists and isUpdate() is true, with its file
     * rewritten to a content-service download URL. On a null result or a failure, the agreement
     * row is made INVISIBLE, which keeps its layout space.
     */
    private void initAgreement(){
        postCommand(new RequestCommand<AgreementConfig>() {
            @Override
            public AgreementConfig execute() throws Exception {
                ProjectService service = DonateSdkManager.getInstance().getProjectService();
                Agreement agreement = service.getProjectAgreement(DonateCommonSp.getInstance(InputDonationInfoActivity.this).getVersion());
                if (agreement!=null&&agreement.isUpdate()){
                    final AgreementConfig config = agreement.getConfig();
                    String uri = CsManager.getDownCsUrlByRangeDen(config.getAgreement_file());
                    config.setAgreement_file(uri);
                    return  config;
                }
                return null;
            }
        }, new CmdCallback<AgreementConfig>() {
            @Override
            public void onSuccess(final AgreementConfig result) {
                // A non-null config shows the agreement row, and tapping it opens the agreement
                // file in a web view titled with the agreement name.
                if (result!=null) {
                    final View agreementView = findViewById(R.id.ll_agreement);
                    findViewById(R.id.ll_agreement).setVisibility(View.VISIBLE);
                    agreementView.setVisibility(View.VISIBLE);
                    agreementView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AfWebViewUtils.startAfWebView(InputDonationInfoActivity.this, result.getAgreement_file(),result.getAgreement_name());
                        }
                    });
                }else{
                    findViewById(R.id.ll_agreement).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFail(Exception e) {
                findViewById(R.id.ll_agreement).setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Builds one InfoItem per non-null field into ll_info and prefills it by field key and
     * strategy. For "mobile", USERINFO takes the device phone number. For "donator", USERINFO
     * takes the current user's display name. Any key with DEFAULT_CONTENT and a non-empty default
     * uses that default. The field's value is set together with the item, so a prefilled item the
     * donor never edits still passes the required check. Called from onProjectInfoLoaded after
     * mFieldList is assigned.
     */
    private void initDonaterInfo(){
        for (final ProjectCollectionFieldDetail field : mFieldList) {
            if (field!=null) {
                InfoItem item = new InfoItem(this);


                if ("mobile".equals(field.getField_key())){
                    item.setInputTypePhone();
                    if ("USERINFO".equals(field.getStrategy())){
                        item.setNativePhoneNumber();
                        field.setValue(item.getNativePhoneNumber());
                    } else if ("DEFAULT_CONTENT".equals(field.getStrategy()) && !StringUtils.isEmpty(field.getDefault_content())) {
                        item.setContent(field.getDefault_content());
                        field.setValue(field.getDefault_content());
                    }

                }else if ("donator".equals(field.getField_key())){
                    if ("USERINFO".equals(field.getStrategy())){
                        final String userName = UserHelper.getUserDisplayName(UCManager.getInstance().getCurrentUser().getUser());
                        item.setContent(userName);
                        field.setValue(userName);
                    } else if ("DEFAULT_CONTENT".equals(field.getStrategy()) && !StringUtils.isEmpty(field.getDefault_content())) {
                        item.setContent(field.getDefault_content());
                        field.setValue(field.getDefault_content());
                    }
                }else{
                    if ("DEFAULT_CONTENT".equals(field.getStrategy()) && !StringUtils.isEmpty(field.getDefault_content())) {
                        item.setContent(field.getDefault_content());
                        field.setValue(field.getDefault_content());
                    }
                }
                // Label, required marker, maximum length and hint all come from the field
                // definition.
                item.setRequiredName(field.getName());
                item.setRequired(field.isNot_null());
                item.setMaxLenght(field.getLength());
                item.setHint(field.getPlaceholder());

                // Copies every edit back into the field object. checkAvailable and the order read
                // the field, not the view.
                item.getContent().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        field.setValue(s.toString());
                    }
                });
                ll_info.addView(item);
            }
        }
    }

    /**
     * 初始化界面
     */
    private void init() {
        initPay();


        mLvPaychannelList = (ListViewForScrollView) findViewById(R.id.lv_paychannellist);
        mPayChannelListAdapter = new PayChannelListAdapter(this, null);
        mLvPaychannelList.setAdapter(mPayChannelListAdapter);
        mPayChannelLayout = (TextView) findViewById(R.id.star_text_pay_channel);
        mPayChannelLayout.setText(getString(R.string.donate_pay_channel));
        setListViewHeightBasedOnChildren(mLvPaychannelList);
        ll_info = (LinearLayout) findViewById(R.id.ll_info);
        cbx_anonymity = (CheckBox) findViewById(R.id.cbx_anonymity);
        mTxtOptionName= (TextView) findViewById(R.id.txt_option_name);
        mPayLayout = findViewById(R.id.pay_layout);
        mPayLayout.setOnClickListener(this);

        mMoneyLayout = (LinearLayout) findViewById(R.id.money_layout);
        mDonateOptionLayout = findViewById(R.id.donate_option_layout);
        mOtherMoneyLayout = findViewById(R.id.other_money_layout);
        cbx_agreement = (CheckBox) findViewById(R.id.cbx_agreement);
        // The pay button's enabled state follows the agreement checkbox.
        cbx_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mPayLayout.setEnabled(true);
                }else{
                    mPayLayout.setEnabled(false);
                }
            }
        });


        mDonateInfo = new DonateInfo();
        mDonateInfo.setProjectId(mProjectId);
        mDonateInfo.setProjectName(mProjectName);

        initEditText();
        getDonationAmounts();

        getProjectInfo();

    }





    /**
     * Loads the project on a background command and passes it to onProjectInfoLoaded. A failure
     * leaves the form without fields, options or pay channels.
     */
    private void getProjectInfo() {
        postCommand(new RequestCommand<ProjectInfo>() {
            @Override
            public ProjectInfo execute() throws Exception {
                return DonateSdkManager.getInstance().getProjectService().getProjectInfo(mProjectId);
            }
        }, new CmdCallback<ProjectInfo>() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSuccess(ProjectInfo result) {
                onProjectInfoLoaded(result);
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    /**
     * Stores the pay type, category and open flag, and starts the pay-channel lookup for the pay
     * type. For the quick category or closed collection, it only hides the anonymity divider.
     * Otherwise it builds the donor fields and shows the anonymity checkbox when the project
     * enables it.
     */
    private void onProjectInfoLoaded(ProjectInfo result) {
        mPayType = result.getPayType();
        getPayChannelList(result.getPayType());
        mFieldList = result.getFields();
        mCategory =result.getCategory();
        fetchDonaterInfo = result.isOpen();
        if (CATEGORY_QUICK==mCategory || (!fetchDonaterInfo)){
            findViewById(R.id.anonymity_divider).setVisibility(View.GONE);
        }else {
            initDonaterInfo();
            if (result.isAnonymous_enable()) {
                cbx_anonymity.setVisibility(View.VISIBLE);
            } else {
                cbx_anonymity.setVisibility(View.GONE);
            }
            findViewById(R.id.anonymity_divider).setVisibility(View.VISIBLE);
        }

        // With at least one option, the first one is preselected both in the adapter and in
        // mDonateInfo. The order therefore carries an option even if the donor never taps one.
        mOptions = result.getOptions();
        if (mOptions!=null&&mOptions.size()>0){
            findViewById(R.id.option_divider).setVisibility(View.VISIBLE);
            mDonateOptionLayout.setVisibility(View.VISIBLE);
            mOptionAdapter = new HorizontalListViewAdapter(this, mOptions);
            mOptionList= (HorizontalListView) findViewById(R.id.select_option_layout);
            int optionRows =mOptions.size()/3+(mOptions.size()%3);
            mOptionAdapter.setSelectIndex(0);
            selectedPostion=0;

            mTxtOptionName.setText(mOptions.get(0).getText());
            mDonateInfo.setProjectOptionId(mOptions.get(0).getId());
            mDonateInfo.setProjectOptionText(mOptions.get(0).getText());
            mDonateInfo.setProjectOptionImage(mOptions.get(0).getImage());
                mOptionList.setAdapter(mOptionAdapter);

            mOptionList.setOnScrollListener(this);
            // A tap copies the tapped option's id, text and image into mDonateInfo. It clears the
            // selected state on the child at the previous index and on the last tapped view, marks
            // the tapped view, and tells the adapter the new index.
            mOptionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ProjectOptionInfo info = mOptions.get(position);
                    mTxtOptionName.setText(info.getText());

                    mDonateInfo.setProjectOptionId(info.getId());
                    mDonateInfo.setProjectOptionText(info.getText());
                    mDonateInfo.setProjectOptionImage(info.getImage());
                    View selectedItem= mOptionList.getChildAt(selectedPostion);
                    if(selectedItem!=null && selectedItem.isSelected()){
                        selectedItem.setSelected(false);
                    }
                    if(selectedView!=null){
                        selectedView.setSelected(false);
                    }

                    selectedPostion=position;
                    view.setSelected(true);
                    selectedView=view;

                    mOptionAdapter.setSelectIndex(position);
                }

            });
        }else {
            mDonateOptionLayout.setVisibility(View.GONE);
            findViewById(R.id.option_divider).setVisibility(View.GONE);
        }

    }
    /**
     * Index of the chosen option. It stays -1 until options load and is then 0 or the last tapped
     * position.
     */
    private int selectedPostion = -1;
    private final int indexx = 1;
    /**
     * Last option view the donor tapped. It stays null until the first tap.
     */
    private View selectedView = null;
    /**
     * Looks up the payment component's key-value provider with a key built from the pay type. It
     * registers an observer for later changes, then reads the value once synchronously. Both paths
     * go through handlePayChannelListData, so the list fills immediately or whenever the provider
     * reports a change. If the provider is null, this only logs and the list stays empty.
     */
    private void getPayChannelList(String payType) {
        String key = aseemblePayChannelListQueryKey(payType);
        Logger.i(TAG, "获取支付列表key为：" + key);
        try {
            IKvDataProvider channelProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:support_payment_channel");
            if (channelProvider == null) {
                Logger.i(TAG, "IKvDataProvider为空");
            } else {
                //添加回调
                mChannelObserver = new IKvDataObserver() {
                    @Override
                    public void onChange(KvDataProviderBase providerBase, String key, String value) {
                        Logger.i(TAG, "获取支付列表结果回调:" + value);
                        handlePayChannelListData(value);
                    }
                };
                channelProvider.addObserver(key, mChannelObserver);
                mChannelProvider = channelProvider;
                //同步调用获取数据
                final String result = channelProvider.getString(key);
                Logger.i(TAG, "获取支付列表同步结果:" + result);
                handlePayChannelListData(result);
            }
        } catch (NumberFormatException e) {
            Log.w(TAG, e.getMessage(), e);
        }
    }

    /**
     * Expects a JSON object whose "data" member is an array of pay channel items. The member is
     * serialized back to a string, parsed into PayChannelItem objects, and replaces the adapter's
     * whole contents. An empty result is ignored. An error while parsing the list is logged and
     * leaves the previous items in place.
     */
    private void handlePayChannelListData(String result) {
        if (!TextUtils.isEmpty(result)) {
            JsonParser jp = new JsonParser();
            JsonObject jo = jp.parse(result).getAsJsonObject();
            String data = jo.get("data").toString();
            if (!TextUtils.isEmpty(data)) {
                try {
                    List<PayChannelListAdapter.PayChannelItem> dataList = JsonUtils.json2list(data, PayChannelListAdapter.PayChannelItem.class);
                    mPayChannelListAdapter.removeAllData();
                    mPayChannelListAdapter.addData(dataList);
                } catch (Exception e) {
                    Log.w(TAG, e.getMessage(), e);
                }

            }
        }
    }

    /**
     * 组装key
     */
    private String aseemblePayChannelListQueryKey(String payType) {
        // Delegates to PayUtil so this screen and PayUtil build the same query key.
        return PayUtil.aseemblePayChannelListQueryKey(payType);
    }

    /**
     * Among the PayUtil callbacks, only success and failure act. Success moves on through
     * donateSuc, and failure shows a toast. Order creation, waiting and cancel do nothing here.
     */
    private void initPay() {
        mPayUtil = new PayUtil(this);
        mPayUtil.setAlipayListener(new PayUtil.PayListener() {
            @Override
            public void onCreateOrderSuccess() {

            }

            @Override
            public void onCreateOrderFailed() {

            }

            @Override
            public void onPaySuccess() {
                donateSuc();
            }

            @Override
            public void onPayWaiting() {

            }

            @Override
            public void onPayCancel() {
            }

            @Override
            public void onPayFail(String msg) {
                ToastUtil.show(R.string.donate_pay_failed);
            }
        });
    }


    /**
     * Blocks the UI while fetching the project's option list and unlocks it in both callbacks. The
     * option section is shown only for a non-empty list. A DaoException failure is shown as a
     * toast, and other failures are silent.
     */
    private void getDonationOptions() {
        lockLoadDataByBlock();
        postCommand(new RequestCommand<List<ProjectOptionInfo>>() {
            @Override
            public List<ProjectOptionInfo> execute() throws Exception {
                ProjectService service = DonateSdkManager.getInstance().getProjectService();
                return service.getProOptList(mProjectId, 0, 100);
            }
        }, new CmdCallback<List<ProjectOptionInfo>>() {
            @Override
            public void onSuccess(List<ProjectOptionInfo> result) {
                unLockLoadDataByBlock();
                if (result == null || result.size() == 0) {
                    mDonateOptionLayout.setVisibility(View.GONE);
                } else {
                    mDonateOptionLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(Exception e) {
                unLockLoadDataByBlock();
                if (e instanceof DaoException) {
                    SocialErrorMsgHelper.toastDaoErrorMsg(InputDonationInfoActivity.this, (DaoException) e);
                }
            }
        });
    }

    /**
     * Lays out the preset amounts in rows of four SelectViews inside mMoneyLayout. For example, 6
     * amounts give a row at i=0 with indices 0–3 and a row at i=4 with indices 4 and 5. The third
     * and fourth slots of that row stay unset because index exceeds size − 1. The first row is
     * added with default parameters and gets setSelected(0), and later rows get a 5 dp top margin.
     */
    private void getDonationAmounts() {
        lockLoadDataByBlock();
        postCommand(new RequestCommand<List<ProjectAmount>>() {
            @Override
            public List<ProjectAmount> execute() throws Exception {
                return DonateSdkManager.getInstance().getProjectService().getProjectAmount(mProjectId);
            }
        }, new CmdCallback<List<ProjectAmount>>() {
            @Override
            public void onSuccess(final List<ProjectAmount> result) {
                unLockLoadDataByBlock();

                mOtherMoneyLayout.setVisibility(View.VISIBLE);
                final int count = 4;
                for (int i = 0; i < result.size(); i += count) {
                    SelectView view = new SelectView(InputDonationInfoActivity.this);
                    view.setChangeListener(new SelectView.ChangeListener() {
                        @Override
                        public void onSelect(View view, Object date) {
                            cancelSelected(mMoneyLayout);
                            mSelectedAmount = ((ProjectAmount) date).getAmount();
                            view.requestFocus();
                            view.setSelected(true);

                            mEtOtherMoney.clearFocus();
                            mEtOtherMoney.setText("");

                            updatePayButton();
                        }
                    });
                    int index = i;
                    if (index <= result.size() - 1) {
                        view.setFirst(result.get(index).getLabel(), result.get(index));
                    }
                    index += 1;
                    if (index <= result.size() - 1) {
                        view.setSecond(result.get(index).getLabel(), result.get(index));
                    }
                    index += 1;
                    if (index <= result.size() - 1) {
                        view.setThird(result.get(index).getLabel(), result.get(index));
                    }
                    index += 1;
                    if (index <= result.size() - 1) {
                        view.setFour(result.get(index).getLabel(), result.get(index));
                    }
                    if (i != 0) {
                        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lparams.leftMargin = 0;
                        lparams.topMargin = DisplayUtil.dip2px(InputDonationInfoActivity.this, 5);
                        lparams.rightMargin = 0;
                        lparams.bottomMargin = 0;
                        mMoneyLayout.addView(view, lparams);
                    } else {
                        mMoneyLayout.addView(view);
                        view.setSelected(0);
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                unLockLoadDataByBlock();
                if (e instanceof DaoException) {
                    SocialErrorMsgHelper.toastDaoErrorMsg(InputDonationInfoActivity.this, (DaoException) e);
                }
            }
        });
    }

    /**
     * Clears the selection on every SelectView child of the layout. Other children are skipped.
     */
    private void cancelSelected(LinearLayout linearLayout) {
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View view = linearLayout.getChildAt(i);
            if (view instanceof SelectView) {
                ((SelectView) view).cancelSelected();
            }
        }
    }

    /**
     * Releases PayUtil and unregisters the pay-result receiver. It also removes the channel
     * observer, so neither the EventBus nor the provider calls back into this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (mPayUtil != null) {
            mPayUtil.onDestroy();
            mPayUtil = null;
        }
        mDonateInfo = null;
        mProjectId = null;
        mProjectName = null;

        EventBus.unregisterReceiver(mEventReceiver);
        if (mChannelProvider != null && mChannelObserver != null) {
            mChannelProvider.removeObserver(mChannelObserver);
        }
        super.onDestroy();
    }

    private void updatePayButton() {
    }

    /**
     * Checks in this order: phone (always true), amount range, decimal rule, then required fields.
     * The first failure shows its toast and returns false, so the donor sees only one error per
     * tap.
     */
    private boolean checkAvailable() {
        if (checkPhone()) {
            if (!checkAmount()) {
                ToastUtil.show(PayUtil.getAmountRangeErrorText(this));
                return false;
            }

            if (!PayUtil.isDecimalConformToConfig(getAmount())) {
                ToastUtil.show(R.string.donate_input_info_money_integer_error);
                return false;
            }

            // Required-field checks are skipped when the donor chose anonymity, the project is
            // the quick category or info collection is closed. A value of only whitespace counts as empty.
            if (!cbx_anonymity.isChecked() && mCategory!=CATEGORY_QUICK && fetchDonaterInfo) {
                if (mFieldList != null) {
                    for (ProjectCollectionFieldDetail field : mFieldList) {
                        //checkRequired
                        if (field.isNot_null() && (StringUtils.isEmpty(field.getValue()) || StringUtils.isEmpty(field.getValue().trim()))) {
                            ToastUtil.show(getString(R.string.donate_not_null, field.getName()));
                            return false;
                        }
                    }

                }
            }
            return true;
        }
        return false;
    }



    /**
     * Range check on the same amount getAmount would submit.
     */
    private boolean checkAmount() {
        return PayUtil.checkAmountRange(getAmount());
    }

    /**
     * Uses the preset unless mSelectedAmount equals 0, in which case it parses the trimmed typed
     * text. For example, a tapped preset of 50 gives 50. Touching the text field resets the preset
     * to 0, after which typing "12.5" gives 12.5.
     */
    private double getAmount() {
        double amount = 0;

        final boolean b = Double.valueOf(mSelectedAmount).equals(0d);
        if (b) {
            final String s = mEtOtherMoney.getText().toString().trim();
            final double v = AppUtils.toDouble(s);
            amount = v;
        } else {
            amount = mSelectedAmount;
        }

        return amount;
    }

    /**
     * Always returns true, so checkAvailable goes straight to the amount checks.
     */
    private boolean checkPhone() {

        return true;
    }

    /**
     * 初始化EditText
     */
    private void initEditText() {
        mEtOtherMoney = (EditText) findViewById(R.id.edt_other_money);

        StringUtils.parseStringToInt(getString(R.string.donate_input_info_name_count), 30);

        mEtOtherMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String text = mEtOtherMoney.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {

                        if (!checkAmount()) {
                            ToastUtil.show(PayUtil.getAmountRangeErrorText(InputDonationInfoActivity.this));
                            mEtOtherMoney.setText("");
                        }

                        if (!PayUtil.isDecimalConformToConfig(getAmount())) {
                            ToastUtil.show(R.string.donate_input_info_money_integer_error);
                            mEtOtherMoney.setText("");
                        }
                    }
                }
                updatePayButton();
            }
        });

        // Touching the field drops any preset, so getAmount reads the text. Returning false lets
        // the EditText still take the touch for focus and cursor.
        mEtOtherMoney.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSelectedAmount = 0;
                cancelSelected(mMoneyLayout);
                return false;
            }
        });
        initEditCheckPayButton(mEtOtherMoney);
        // Shows the configured currency symbol beside the field only when a currency config
        // exists.
        CurrencyConfig currencyConfig = DonateComponent.getInstance().getCurrencyConfig();
        if (currencyConfig!=null){
            TextView otherMoneyUnit = (TextView) findViewById(R.id.other_money_unit);
            otherMoneyUnit.setText(currencyConfig.getSymbol());
        }
    }
    /**
     * 文本变化时刷新支付按钮
     */
    private void initEditCheckPayButton(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePayButton();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_layout) {
            RBACHelper.requestRBACGrant(this, "com.nd.social.donatecomponent.input_donateinfo_page", new RBACHelper.IRBACListener() {
                @Override
                public void ennable() {
                    mPayLayout.setEnabled(false);
                    if (checkAvailable()) {
                        if (mCategory==0) {
                            mDonateInfo.setFields(mFieldList);
                            mDonateInfo.setAnonymous(cbx_anonymity.isChecked());
                        }
                        mDonateInfo.setAmount(getAmount());
                        mDonateInfo.setIp(NetworkUtil.getLocalIpAddress(InputDonationInfoActivity.this));
                        mDonateInfo.setPayType(mPayType);
                        mDonateInfo.setPayChannel(mPayChannelListAdapter.getPayChannel());
                        mDonateInfo.setPaySource(2);
                        mPayUtil.createOrderAndPay(mDonateInfo);
                        mPayLayout.setEnabled(true);
                    }else{
                        mPayLayout.setEnabled(true);
                    }
                }

                // When the grant is refused, nothing happens and the button keeps its state.
                @Override
                public void disable() {

                }
            });
        }
    }

    /**
     * For the quick category with collection open, the donor is sent to DonaterInfoActivity, which
     * also gets the project name. Otherwise the donor goes to DonateSucActivity in a new task.
     * Both screens receive the project id and PayUtil's donate id, and finish() removes this form
     * from the back stack.
     */
    private void donateSuc() {
        Intent intent;
        if (fetchDonaterInfo && CATEGORY_QUICK==mCategory) {
            intent = new Intent(this, DonaterInfoActivity.class);
            intent.putExtra(KEY_PROJECT_NAME, mProjectName);
        }else {
            intent = new Intent(this, DonateSucActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("project_id", mProjectId);
        intent.putExtra("donate_id", mPayUtil.getDonateId());
        startActivity(intent);
        finish();
    }

    /**
     * Forwards only "eventbus_key_payresult" events to PayUtil. PayUtil reports back through the
     * listener set in initPay, which is how onPaySuccess reaches donateSuc.
     */
    private final EventReceiver<MapScriptable> mEventReceiver = new EventReceiver<MapScriptable>() {
        @Override
        public void onEvent(String s, MapScriptable o) {
            if (s.equals("eventbus_key_payresult")) {
                mPayUtil.handlePayResult(o);
            }
        }
    };
    /**
     * Sizes a list inside a scroll view so that every row shows without inner scrolling. It adds
     * each row's measured height to the divider height times one less than the row count. For
     * example, 3 rows of 48 px with a 1 px divider give 144 + 2 = 146 px. A list without an
     * adapter is left unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));//listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
    /**
     * Required by ScrollerIndexChangeListener, which the option list uses through
     * setOnScrollListener. The empty body ignores scroll reports.
     */
    @Override
    public void onScrollTo(float viewX) {

    }
}
