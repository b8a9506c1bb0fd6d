/*
 * Shows a donation sheet for one project: the user picks a preset amount or types one, chooses a
 * payment channel and pays. The project id comes from the launching intent. On creation the screen
 * sets up the payment helper and wires its views. It then posts two background requests: one loads
 * the project's preset amounts, pay type and whether donor details are collected afterwards; the
 * other loads the agreement config. Payment channels are read from a key-value provider both at
 * once and through an observer, and submitting builds a DonateInfo that PayUtil turns into an
 * order. Pay-result events arrive through the event bus receiver registered in init and
 * unregistered in onDestroy, and PayUtil's success callback moves on to the next screen and closes
 * this one.
 */
package com.nd.sdp.donate.module.donate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.donatesdk.DonateSdkManager;
import com.nd.android.donatesdk.bean.Agreement;
import com.nd.android.donatesdk.bean.AgreementConfig;
import com.nd.android.donatesdk.bean.CurrencyConfig;
import com.nd.android.donatesdk.bean.DonateInfo;
import com.nd.android.donatesdk.bean.ProjectAmount;
import com.nd.android.donatesdk.bean.ProjectInfo;
import com.nd.android.donatesdk.service.ProjectService;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.donate.DonateComponent;
import com.nd.sdp.donate.base.CmdCallback;
import com.nd.sdp.donate.base.CommonBaseActivity;
import com.nd.sdp.donate.model.db.DonateCommonSp;
import com.nd.sdp.donate.module.pay.PayUtil;
import com.nd.sdp.donate.util.AppUtils;
import com.nd.sdp.donate.util.DisplayUtil;
import com.nd.sdp.donate.util.NetworkUtil;
import com.nd.sdp.donate.util.ToastUtil;
import com.nd.sdp.donate.widget.view.ListViewForScrollView;
import com.nd.sdp.donate.widget.view.SelectView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.List;

import utils.AfWebViewUtils;

public class DonateAccordinglyRejoiceActivity extends CommonBaseActivity {
    /**
     * Extra key used both to read the project id from the launching intent and to pass it on to
     * the screen opened after a successful payment.
     */
    private static final String PROJECT_ID = "project_id";
    private TextView mPayChannelLayout;
    private LinearLayout mMoneyLayout;
    private EditText mEtOtherMoney;
    private View mPayLayout;
    private ImageView im_icon_close;
    private TextView tv_done;
    private CheckBox cbx_agreement;

    private ListViewForScrollView mLvPaychannelList;

    /**
     * Amount of the tapped preset; 0 means no preset is chosen, and getAmount then reads the
     * custom amount field instead.
     */
    private double mSelectedAmount;

    private static final String KEY_PROJECT_NAME = "KEY_PROJECT_NAME";
    private static final String TAG = " AccordinglyRejoice";

    private PayChannelListAdapter mPayChannelListAdapter;

    private String mPayType;
    /**
     * Copied from the project's isOpen flag; donateSuc uses it to choose between the donor-info
     * screen and the success screen.
     */
    private boolean fetchDonaterInfo;
    private PayUtil mPayUtil;
    private String mProjectName;
    private String mProjectId;

    @Override
    protected void initTheme() {
        setTheme(R.style.myTransparent);
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.donate_accordingly_rejoice);
        init();
    }

    private void init() {

        mProjectId = getIntent().getStringExtra(PROJECT_ID);

        // Order matters: initView creates mMoneyLayout and the pay-channel adapter, which the
        // initData callback fills, so views must exist before the project request returns.
        initPay();

        initView();

        initData(mProjectId);

        initAgreement();

        // Registered here and unregistered in onDestroy, so pay-result events reach this screen
        // only while it is alive.
        EventBus.registerReceiver(mEventReceiver);
    }

    /**
     * Loads the project off the main thread through postCommand; onSuccess draws the preset
     * amounts, keeps the flag, name and pay type, then queries the payment channels for that pay
     * type.
     */
    private void initData(final String projectId) {

        postCommand(new RequestCommand<ProjectInfo>() {
                        @Override
                        public ProjectInfo execute() throws Exception {
                            ProjectInfo projectInfo = DonateSdkManager.getInstance().getProjectService().getProjectInfo(projectId);
                            return projectInfo;
                        }
                    },
                new CmdCallback<ProjectInfo>() {

                    @Override
                    public void onSuccess(ProjectInfo result) {
                        List<ProjectAmount> lstAmount = result.getAmountList();
                        drawAmounts(lstAmount);
                        fetchDonaterInfo = result.isOpen();

                        mProjectName = result.getName();
                        mPayType = result.getPayType();
                        // The pay type is kept for the DonateInfo built on submit and also used to
                        // build the channel query key.
                        getPayChannelList(mPayType);
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });

    }

    /**
     * Lays out preset amounts in rows of four, one SelectView per row. For example, 6 amounts give
     * i = 0 (slots from indices 0 to 3) and i = 4 (indices 4 and 5, leaving the third and fourth
     * slots unset). A null list returns at once; an empty list adds no rows.
     */
    private void drawAmounts(List<ProjectAmount> lstAmount) {
        if (lstAmount == null) {
            return;
        }
        int count = 4;
        int size = lstAmount.size();
        for (int i = 0; i < size; i += count) {
            final SelectView view = new SelectView(DonateAccordinglyRejoiceActivity.this);
            view.setChangeListener(new SelectView.ChangeListener() {
                @Override
                public void onSelect(View view, Object obj) {
                    // Clears the highlight in every row before marking the tapped one, so only one
                    // preset stays selected across all rows.
                    cancelSelected(mMoneyLayout);
                    // obj is the ProjectAmount that was handed to setFirst, setSecond, setThird or
                    // setFour for this slot.
                    mSelectedAmount = ((ProjectAmount) obj).getAmount();
                    view.requestFocus();
                    view.setSelected(true);

                    // Emptying the custom field keeps the two inputs exclusive; getAmount uses the
                    // preset while mSelectedAmount is non-zero.
                    mEtOtherMoney.clearFocus();
                    mEtOtherMoney.setText("");
                }

            });
            int index = i;
            if (index <= size - 1)
                view.setFirst(lstAmount.get(index).getLabel(), lstAmount.get(index));
            index++;
            if (index <= size - 1)
                view.setSecond(lstAmount.get(index).getLabel(), lstAmount.get(index));
            index++;
            if (index <= size - 1)
                view.setThird(lstAmount.get(index).getLabel(), lstAmount.get(index));
            index++;
            if (index <= size - 1)
                view.setFour(lstAmount.get(index).getLabel(), lstAmount.get(index));

            // Rows after the first get a 5dp top gap; the first row is added with default params
            // and has its first slot preselected.
            if (i != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 0;
                params.topMargin = DisplayUtil.dip2px(this, 5);
                params.rightMargin = 0;
                params.bottomMargin = 0;
                mMoneyLayout.addView(view, params);
            } else {
                mMoneyLayout.addView(view);
                view.setSelected(0);
            }
        }
    }

    /**
     * Only SelectView children are reset; any other child of the layout is skipped.
     */
    private void cancelSelected(LinearLayout linearLayout) {
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View view = linearLayout.getChildAt(i);
            if (view instanceof SelectView) {
                SelectView selectView = (SelectView) view;
                selectView.cancelSelected();
            }
        }

    }

    /**
     * The observer is added before the synchronous read, so the list is filled now and again
     * whenever the provider later reports a change for the same key. With no provider, only a log
     * line is written and the list stays empty.
     */
    private void getPayChannelList(String mPayType) {
        String key = aseemblePayChannelListQueryKey(mPayType);
        Logger.i(TAG, "获取支付列表key为：" + key);
        try {
            IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:support_payment_channel");
            if (provider != null) {
                provider.addObserver(key, new IKvDataObserver() {
                    @Override
                    public void onChange(KvDataProviderBase kvDataProviderBase, String k, String value) {
                        Logger.i(TAG, "获取支付列表结果回调:" + value);
                        handlePayChannelListData(value);
                    }
                });
                String value = provider.getString(key);
                Logger.i(TAG, "获取支付列表同步结果:" + value);
                handlePayChannelListData(value);
            } else {
                Logger.i(TAG, "IKvDataProvider为空");
            }

        } catch (NumberFormatException e) {
            Log.w(TAG, e.getMessage(), e);
        }
    }

    /**
     * Expects a JSON object whose "data" member holds the channel array; that member is converted
     * to PayChannelItem objects, and a failed conversion is logged and leaves the adapter as it
     * was.
     */
    private void handlePayChannelListData(String value) {
        if (!TextUtils.isEmpty(value)) {
            String dataObj = new JsonParser().parse(value).getAsJsonObject().get("data").toString();
            if (!TextUtils.isEmpty(dataObj)) {
                try {
                    List<PayChannelListAdapter.PayChannelItem> payChannelList = JsonUtils.json2list(dataObj, PayChannelListAdapter.PayChannelItem.class);
                    // Clearing before adding makes each callback replace the list rather than
                    // append, because both the synchronous read and the observer call this method.
                    mPayChannelListAdapter.removeAllData();
                    mPayChannelListAdapter.addData(payChannelList);
                } catch (Exception e) {
                    Log.w(TAG, e.getMessage(), e);
                }
            }
        }
    }

    private String aseemblePayChannelListQueryKey(String mPayType) {
        return PayUtil.aseemblePayChannelListQueryKey(mPayType);
    }


    private void initView() {
        mLvPaychannelList = (ListViewForScrollView) findViewById(R.id.lv_paychannellist);

        // The adapter starts without data; handlePayChannelListData fills it once the channels
        // arrive.
        mPayChannelListAdapter = new PayChannelListAdapter(this, null);
        mLvPaychannelList.setAdapter(mPayChannelListAdapter);

        mPayChannelLayout = (TextView) findViewById(R.id.star_text_pay_channel);
        setListViewHeightBasedOnChildren(mLvPaychannelList);

        tv_done = (TextView) findViewById(R.id.tv_submit);

        im_icon_close = (ImageView) findViewById(R.id.im_icon_close);
        cbx_agreement = (CheckBox) findViewById(R.id.cbx_agreement);

        im_icon_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DonateAccordinglyRejoiceActivity.this.finish();
            }
        });

        // Submit is enabled only while the agreement box is checked; its state before the first
        // toggle comes from the layout.
        cbx_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_done.setEnabled(true);
                } else {
                    tv_done.setEnabled(false);
                }
            }
        });

        // Same view as tv_done, since both are looked up by R.id.tv_submit.
        mPayLayout = findViewById(R.id.tv_submit);
        mPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled while the tap is handled so a second tap cannot start another order;
                // every exit path below enables it again.
                mPayLayout.setEnabled(false);
                // The range check runs first, then the decimal-places check; each failure shows
                // its own message and stops before any order is built.
                if (!checkAmount()) {
                    ToastUtil.show(PayUtil.getAmountRangeErrorText(DonateAccordinglyRejoiceActivity.this));
                    mPayLayout.setEnabled(true);
                    return;
                }

                if (!PayUtil.isDecimalConformToConfig(getAmount())) {
                    ToastUtil.show(R.string.donate_input_info_money_integer_error);
                    mPayLayout.setEnabled(true);
                    return;
                }
                DonateInfo mDonateInfo = new DonateInfo();
                mDonateInfo.setProjectId(mProjectId);
                mDonateInfo.setAmount(getAmount());
                mDonateInfo.setIp(NetworkUtil.getLocalIpAddress(DonateAccordinglyRejoiceActivity.this));
                mDonateInfo.setPayType(mPayType);
                mDonateInfo.setPayChannel(mPayChannelListAdapter.getPayChannel());
                mDonateInfo.setPaySource(2);

                mPayUtil.createOrderAndPay(mDonateInfo);

                mPayLayout.setEnabled(true);
            }
        });

        mMoneyLayout = (LinearLayout) findViewById(R.id.money_layout);
        mEtOtherMoney = (EditText) findViewById(R.id.edt_other_money);
        mEtOtherMoney.clearFocus();
        // Touching the custom field drops any preset: mSelectedAmount goes to 0 and all rows are
        // cleared. Returning false lets the EditText still handle the touch for focus and typing.
        mEtOtherMoney.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSelectedAmount = 0;
                cancelSelected(mMoneyLayout);
                return false;
            }
        });

        // Shows the configured currency symbol beside the custom field; without a config, the
        // layout's own text stays.
        CurrencyConfig currencyConfig = DonateComponent.getInstance().getCurrencyConfig();
        if (currencyConfig != null) {
            TextView tvOtherMoneyUnit = (TextView) findViewById(R.id.other_money_unit);
            tvOtherMoneyUnit.setText(currencyConfig.getSymbol());
        }
    }

    private boolean checkAmount() {
        return PayUtil.checkAmountRange(getAmount());
    }

    private double getAmount() {
        double amount;

        if (Double.valueOf(mSelectedAmount).equals(0.0)) {
            String oldAmount = mEtOtherMoney.getText().toString().trim();
            amount = AppUtils.toDouble(oldAmount);
        } else {
            amount = mSelectedAmount;
        }

        return amount;
    }

    /**
     * Of the listener callbacks, only pay success and pay failure act: success moves on through
     * donateSuc and failure shows a toast; the others do nothing.
     */
    private void initPay() {
        mPayUtil = new PayUtil(DonateAccordinglyRejoiceActivity.this);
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
            public void onPayFail(String errMsg) {
                ToastUtil.show(R.string.donate_pay_failed);
            }
        });
    }

    /**
     * With donor details required, opens DonaterInfoActivity with the project name; otherwise
     * opens DonateSucActivity as a new task. Both get the project id and the donate id from
     * PayUtil, and this screen then finishes.
     */
    private void donateSuc() {
        Intent it;
        if (fetchDonaterInfo) {
            it = new Intent(this, DonaterInfoActivity.class);
            it.putExtra(KEY_PROJECT_NAME, mProjectName);
        } else {
            it = new Intent(this, DonateSucActivity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        it.putExtra(PROJECT_ID, mProjectId);
        it.putExtra("donate_id", mPayUtil.getDonateId());
        startActivity(it);

        finish();
    }

    /**
     * Gives the list a fixed height tall enough to show every row without scrolling itself, for
     * use inside a scroll container. Each row view is created and measured with unspecified size,
     * then one divider is added between each pair of rows. For example, 3 rows of 40px with a 1px
     * divider give 120 + 2 = 122px. A list without an adapter is left unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight
                    + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }

    /**
     * Sends the locally stored agreement version to the server off the main thread; only when the
     * server flags an update is its config returned, with the agreement file rewritten to a
     * content-service download URL. Otherwise null is returned and the agreement row is hidden.
     */
    private void initAgreement()
    {
        postCommand(new RequestCommand<AgreementConfig>() {

                    @Override
                    public AgreementConfig execute() throws Exception {

                        ProjectService projectService =  DonateSdkManager.getInstance().getProjectService();

                        DonateCommonSp mCommonSp = DonateCommonSp.getInstance(DonateAccordinglyRejoiceActivity.this);
                        String localVersion = mCommonSp.getVersion();

                        Agreement serverAgreement = projectService.getProjectAgreement(localVersion);
                        AgreementConfig serverConfig = null;
                        if(serverAgreement != null && serverAgreement.isUpdate())
                        {
                            serverConfig = serverAgreement.getConfig();
                            String filePath = CsManager.getDownCsUrlByRangeDen(serverConfig.getAgreement_file());
                            serverConfig.setAgreement_file(filePath);
                        }
                        return serverConfig;
                    }
                },
                new CmdCallback<AgreementConfig>() {

                    @Override
                    public void onSuccess(final AgreementConfig result) {
                        if(result  != null)
                        {
                            // Shows the agreement row; tapping it opens the agreement file in a
                            // web view titled with the agreement name.
                            findViewById(R.id.ll_agreement).setVisibility(View.VISIBLE);
                            View v = findViewById(R.id.ll_agreement);
                            v.setVisibility(View.VISIBLE);
                            v.setOnClickListener(new View.OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    AfWebViewUtils.startAfWebView(DonateAccordinglyRejoiceActivity.this,
                                            result.getAgreement_file(),
                                            result.getAgreement_name());
                                }
                            });
                        }else{
                            // INVISIBLE hides the row but keeps its space in the layout, the same
                            // as on failure below.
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
     * Releases PayUtil and nulls it, and stops event delivery before calling super.
     */
    @Override
    protected void onDestroy() {
        if (mPayUtil != null) {
            mPayUtil.onDestroy();
            mPayUtil = null;
        }

        EventBus.unregisterReceiver(mEventReceiver);

        super.onDestroy();
    }

    /**
     * Forwards only the "eventbus_key_payresult" event to PayUtil's result handling; all other
     * event names are ignored.
     */
    private final EventReceiver<MapScriptable> mEventReceiver = new EventReceiver<MapScriptable>() {
        @Override
        public void onEvent(String eventName, MapScriptable msg) {
            if (eventName.equals("eventbus_key_payresult")) {
                mPayUtil.handlePayResult(msg);
            }
        }
    };

}
