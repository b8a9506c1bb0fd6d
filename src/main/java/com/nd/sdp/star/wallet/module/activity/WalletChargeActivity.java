/*
 * Shows a recharge screen for one virtual coin and drives the purchase from choosing an amount to
 * confirming payment. The coin comes from the launching intent or is looked up by its code, after
 * which goods and supported payment channels load asynchronously into a grid and a radio group.
 * Confirming fetches a dynamic key, signs the order fields with MD5, creates the order and fires
 * app-factory events so another component performs the payment. Payment results come back as
 * WalletAliPayEvent over EventBus, and success or pending statuses poll the order status once a
 * second, up to 30 queries, under a progress dialog. The fields selectedGoodIndex, rechargeAmount,
 * payChannel, orderId and pollCount carry state between these asynchronous steps.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.base.WalletUserHelper;
import com.nd.sdp.star.wallet.format.MoneyFormatUtils;
import com.nd.sdp.star.wallet.module.adapter.ChargeGoodsAdapter;
import com.nd.sdp.star.wallet.module.entity.CreateOrderRequestBean;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletAllGoodsInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGoodInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.module.entity.WalletChargeOrderResultInfo;
import com.nd.sdp.star.wallet.module.event.WalletAliPayEvent;
import com.nd.sdp.star.wallet.module.http.WalletHttp;
import com.nd.sdp.star.wallet.module.widget.ChannelButton;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.NetworkUtil;
import com.nd.sdp.star.wallet.utils.WalletConstants;
import com.nd.sdp.star.wallet.utils.WalletEnv;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.MD5;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值金额页面
 */
public class WalletChargeActivity extends BaseActivity {

    /**
     * Coin being recharged, taken from the RECHARGE_DATA extra; it stays null when the coin is
     * instead looked up by code.
     */
    private EmoneyBalanceItem coinItem;
    /**
     * Currency code of the coin; loadPayChannels sends it as both payment_channel and payment_type
     * when asking which channels are supported.
     */
    private String cash;
    /**
     * Prefix placed before the amount in the pay-fee text.
     */
    private String cashPrefix;
    /**
     * Coins per unit of money: a free amount is priced as amount divided by this rate, and the
     * goods adapter also receives it.
     */
    private double exchangeRate;
    private GridView goodsGridView = null;
    private ChargeGoodsAdapter goodsAdapter = null;
    /**
     * Starts empty and is replaced with the fixed-size list from Arrays.asList when goods load;
     * selectedGoodIndex indexes into it.
     */
    private List<ModuleWalletGoodInfo> goodsList = new ArrayList<>();
    private TextView payFeeTv = null;
    private String chargeNum = null;
    private TextView confirmPayBtn = null;
    private TextView moneyTransTipTv = null;
    private TextView topTipTv = null;
    /**
     * Static, so every instance shares it. It defaults to 0, which means confirming without
     * tapping a good uses the first good.
     */
    private static int selectedGoodIndex = 0;
    private int pageIndex = 1;
    private int pageSize = 16;
    /**
     * Payment type sent to getAllGoods to choose which goods list the server returns.
     */
    private String paymentType = "virtualMoney";
    /**
     * Set only by the free-amount dialog. It is sent as the order amount and shown as the charged
     * count when the selected good is NDGoldAny.
     */
    private String rechargeAmount = null;
    /**
     * Goods response text with its ${nd_emoney_name} placeholder filled in; it is handed to the
     * result screen as the currency label.
     */
    private String currencyType = null;
    private RadioGroup channelGroup;
    private LinearLayout topBalanceLayout;
    private TextView balanceNameTv;
    private TextView balanceValueTv;

    /**
     * payment_channel of the checked ChannelButton; it is set to the first channel when the list
     * loads.
     */
    private String payChannel;
    /**
     * Status queries issued in the current polling run; each success or pending payment event
     * resets it to 0.
     */
    private int pollCount = 0;
    /**
     * Order id from the last created order, read by checkOrderStatus.
     */
    private String orderId;
    /**
     * Replaced in onCreate by the RECHARGE_CODE extra, so it can end up null.
     */
    private String rechargeCode = "CHANNEL_EMONEY";
    private MaterialDialog progressDialog;
    /**
     * Bound to the main looper, so delayed polls run on the UI thread.
     */
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_charge);
        // Created before any view or request work so that polling can post to it later.
        handler = new Handler(getMainLooper());
        initViews();
        initListeners();

        // An intent-supplied coin takes priority, and the code lookup is only a fallback. With
        // neither present, nothing loads and the screen stays empty.
        coinItem = getIntent().getParcelableExtra("RECHARGE_DATA");
        rechargeCode = getIntent().getStringExtra("RECHARGE_CODE");
        if (coinItem != null) {
            bindCoin(coinItem);
        } else if(!TextUtils.isEmpty(rechargeCode)) {
            loadCoinByCode(rechargeCode);
        }

        // Needed for onEventMainThread to receive payment results; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }


    private void initViews() {
        goodsGridView = (GridView) findView(R.id.module_wallet_charge_num_grid_view);
        payFeeTv = (TextView) findView(R.id.module_wallet_charge_payrmb_fee);
        setTitleText(R.string.module_wallet_charge);
        setSupportActionBar(toolbar);

        confirmPayBtn = (TextView) findView(R.id.module_wallet_charge_confirm_pay_btn);
        moneyTransTipTv = (TextView) findView(R.id.module_wallet_charge_money_trans_tip_tv);
        topTipTv = (TextView) findView(R.id.module_wallet_charge_top_tip_tv);
        channelGroup = (RadioGroup) findView(R.id.rg_charge_pay_channel);
        balanceNameTv = (TextView) findView(R.id.tv_top_balance_name);
        balanceValueTv = (TextView) findView(R.id.tv_top_balance_value);
        topBalanceLayout = (LinearLayout) findView(R.id.ll_top_balance);
    }

    /**
     * Copies the coin's values into fields before loadGoods and loadPayChannels run, because those
     * read exchangeRate and cash.
     */
    private void bindCoin(EmoneyBalanceItem coin) {

        cash = coin.getCash();
        cashPrefix = coin.getCashPrefix();
        exchangeRate = coin.getExchangeRate();
        moneyTransTipTv.setText(coin.getRechargeInfo());
        showTopBalance(coin);
        // Shows a zero price until a good is picked.
        showPayFee(0.0);
        loadGoods();

        loadPayChannels();
    }

    /**
     * Queries balances for the code and binds the first item whose non-empty code is a suffix of
     * the requested one. For example, the request CHANNEL_EMONEY matches an item coded EMONEY. If
     * nothing matches, nothing is bound.
     */
    private void loadCoinByCode(String code) {

        WalletPaymentHttpCallback callback = new WalletPaymentHttpCallback() {
            @Override
            public void onHttpSuccess(Object data) {
                handleBalanceItems((ModuleWalletQueryEmoneyBalanceResultInfo) data);
            }

            public void handleBalanceItems(ModuleWalletQueryEmoneyBalanceResultInfo data) {
                EmoneyBalanceItem coin = null;
                for (EmoneyBalanceItem item : data.getItems()) {
                    // The empty-code check matters because every string ends with "", so an empty
                    // item code would otherwise match every request.
                    if (!TextUtils.isEmpty(item.getCode()) && code.endsWith(item.getCode())){
                        coin = item;
                        break;
                    }
                }
                if (coin != null) {
                    bindCoin(coin);
                }
            }

            @Override
            public void onHttpFail(Exception exception) {
                Logger.e("WalletChargeActivity", "recharge activity get emoney(" + code +") info failed: " + exception);
                WalletUtils.showExceptionMessage(exception);
            }
        };
        WalletHttp.queryEmoneyBalance(callback, code);
    }
    /**
     * Hides the whole balance row when there is no coin.
     */
    private void showTopBalance(EmoneyBalanceItem coin) {
        if (coin != null) {
            String tip = getResources().getString(R.string.module_wallet_charge_top_balance_tip, coin.getName());
            balanceNameTv.setText(tip);
            balanceValueTv.setText(formatBalance(coin));
            topBalanceLayout.setVisibility(View.VISIBLE);
        } else {
            topBalanceLayout.setVisibility(View.GONE);
        }
    }
    /**
     * A null balance becomes "". For non-double coins the fraction is dropped, so "1234.56"
     * becomes "1234" before grouping. For double coins only the integer part is grouped:
     * "1234567.5" becomes formatThousands("1234567") followed by ".5".
     */
    private String formatBalance(EmoneyBalanceItem item) {
        String coinValue = item.getBalance() == null ? "" : item.getBalance();

        if (!item.getIsDouble() && coinValue.contains(".")){
            coinValue = coinValue.substring(0,coinValue.indexOf("."));
        }

        if (coinValue.contains(".")) {
            coinValue = MoneyFormatUtils.formatThousands(coinValue.split("\\.")[0]) + "." + coinValue.split("\\.")[1];
        } else {
            coinValue = MoneyFormatUtils.formatThousands(coinValue);
        }
        return coinValue;
    }
    /**
     * Requests the supported channels from the payment component's KV provider. The observer is
     * added under the same JSON key that getString then asks for, and the list is read in onChange
     * rather than from getString's return value.
     */
    private void loadPayChannels() {
        try {
            IKvDataProvider provider = (IKvDataProvider) (AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:support_payment_channel"));
            if (provider != null) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("source_component_id", WalletEnv.getInstance().getmComponentId());
                jsonObj.put("payment_channel", cash);
                jsonObj.put("payment_type", cash);
                provider.addObserver(jsonObj.toString(), new IKvDataObserver() {
                    @Override
                    public void onChange(KvDataProviderBase kvDataProviderBase, String weburi, String data) {
                        // A result that arrives while the activity is closing is ignored so no
                        // views are touched.
                        if (isFinishing()) {
                            return;
                        }
                        try {
                            JSONObject jsonObjectData = new JSONObject(data);
                            // getJSONArray throws when "data" is missing, which lands in the catch
                            // below and disables payment.
                            JSONArray channelArray = jsonObjectData.getJSONArray("data");
                            if (channelArray != null && channelArray.length() >= 1) {
                                // Adds one ChannelButton per entry, in server order.
                                for (int i = 0; i < channelArray.length(); i ++) {
                                    JSONObject obj = channelArray.getJSONObject(i);
                                    ChannelButton button = new ChannelButton(WalletChargeActivity.this);
                                    button.setChannelButton(i,
                                            obj.getString("payment_channel"),
                                            obj.getString("channel_pic_enable"),
                                            obj.getString("channel_name"));
                                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                                    channelGroup.addView(button, -1, -2);
                                }
                                // Sets the first channel directly so a channel is chosen even
                                // before any check-change callback runs.
                                payChannel = channelArray.getJSONObject(0).getString("payment_channel");
                                channelGroup.check(0);
                            } else {
                                // With no channels no order can be placed, so confirm is disabled.
                                confirmPayBtn.setEnabled(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            confirmPayBtn.setEnabled(false);
                        }
                    }
                });
                provider.getString(jsonObj.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            confirmPayBtn.setEnabled(false);
        }
    }

    /**
     * Rounds to two decimals, so 12.345 becomes Math.round(1234.5) = 1235, then 12.35. A zero
     * shows "0" instead of a formatted amount. confirmPay later parses this text back, so it is
     * also the amount that gets validated.
     */
    public void showPayFee(double price_real) {
        String string;
        double rmb_fee = Math.round(price_real * 100) / 100.0;
        if (0.00 == rmb_fee) {
            string = String.format(getResources().getString(R.string.module_wallet_charge_pay_money),
                    cashPrefix, "0");
        } else {
            string = String.format(getResources().getString(R.string.module_wallet_charge_pay_money),
                    cashPrefix, MoneyFormatUtils.formatMoney(String.valueOf(rmb_fee)));
        }
        payFeeTv.setText(string);
    }

    private void initListeners() {
        // Records the tap both in the adapter, for highlighting, and in selectedGoodIndex, which
        // ordering and analytics read.
        goodsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goodsAdapter.setSelectedPosition(position);
                selectedGoodIndex = position;
                // 代表其他金额
                if ("NDGoldAny".equals(goodsList.get(position).getGood_code())) {
                    // The NDGoldAny good has no fixed price, so the user types an amount and the
                    // price is shown from that.
                    showOtherAmountDialog();
                } else {
                    double price_real = goodsList.get(position).getPrice_real();
                    showPayFee(price_real);
                }
            }
        });

        channelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks up the checked button by its view id to read the channel it carries.
                ChannelButton button = (ChannelButton) findView(checkedId);
                payChannel = button.getChannel();
            }
        });
        confirmPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPay();
            }
        });
        initTitleBar();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Loads the goods for paymentType. The callback swaps in a new list and adapter, then builds
     * the header tip and currencyType from the response template.
     */
    public void loadGoods() {

        WalletPaymentHttpCallback callback = new WalletPaymentHttpCallback() {
            @Override
            public void onHttpSuccess(Object data) {
                handleGoods((ModuleWalletAllGoodsInfo) data);
            }

            public void handleGoods(ModuleWalletAllGoodsInfo result) {
                // Late responses after finishing are dropped so the grid is not touched.
                if (isFinishing()){
                    return;
                }
                if (result != null) {
                    goodsList = Arrays.asList(result.getRows());
                    goodsAdapter = new ChargeGoodsAdapter(WalletChargeActivity.this, goodsList, exchangeRate);
                    goodsGridView.setAdapter(goodsAdapter);
                    // Refreshes the shared emoney name before the template below uses it.
                    WalletConstants.ND_EMONEY_NAME = GlobalVariables.getInstance().getWallet_emoney_name();

                    // Replaces the placeholder with the emoney name; the same replaced text also
                    // fills the top tip below.
                    currencyType = result.getObj().replace("${nd_emoney_name}", WalletConstants.ND_EMONEY_NAME);
                    String topTipText = String.format(getResources().getString(R.string.module_wallet_charge_select_charge_num), result.getObj().replace("${nd_emoney_name}", WalletConstants.ND_EMONEY_NAME));
                    topTipTv.setText(topTipText);
                }
            }

            @Override
            public void onHttpFail(Exception exception) {
                ThrowableExtension.printStackTrace(exception);
                WalletUtils.showExceptionMessage(exception);
            }
        };
        WalletHttp.getAllGoods(0, 0, paymentType, callback);
    }

    /** Asks for the free amount of coins; its price is the amount over the exchange rate. */
    private void showOtherAmountDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.module_wallet_please_select_or_input_charge_num)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        String num = input.toString().trim();
                        setRechargeAmount(num);
                        // For example, input "100" at rate 10 shows 10.0. Empty input or a rate of
                        // 0 or less shows 0, but the raw text is still stored as rechargeAmount.
                        // The number-only input type keeps parseDouble to digit strings.
                        showPayFee(TextUtils.isEmpty(num) || exchangeRate <= 0 ? 0 : Double.parseDouble(num) / exchangeRate);
                    }
                }).show();
    }

    public void setSelectedIndex(int i) {
        selectedGoodIndex = i;
    }

    public void setRechargeAmount(String num) {
        rechargeAmount = num;
    }

    /**
     * Disables confirm first so repeated taps cannot create several orders, and every early return
     * re-enables it. On success the button stays disabled until a payment result event arrives.
     */
    public void confirmPay() {
        try {
            String id;

            confirmPayBtn.setEnabled(false);
            if (!NetworkUtil.isNetworkConnected(this)) {
                ToastUtil.show(R.string.module_wallet_net_work_err);
                confirmPayBtn.setEnabled(true);
                return;
            }

            String amountTv = payFeeTv.getText().toString();
            if (TextUtils.isEmpty(amountTv)) {
                ToastUtil.show(getResources().getString(R.string.module_wallet_please_select_or_input_charge_num));
                confirmPayBtn.setEnabled(true);
                return;
            }

            // Validates against the displayed pay-fee text rather than the good itself, so a free
            // amount that priced to 0 is rejected here.
            String amount = MoneyFormatUtils.parseAmount(amountTv.toString());
            if ("0".equals(amount)) {
                ToastUtil.show(getResources().getString(R.string.module_wallet_the_charge_num_cannot_be_zero));
                confirmPayBtn.setEnabled(true);
                return;
            }
            // Uses the shared selected index, which is 0 if nothing was tapped.
            id = goodsList.get(selectedGoodIndex).getId();

            //请求充值订单
            requestChargeOrder(rechargeAmount, id, payChannel);
        } catch (Exception exception) {
            ThrowableExtension.printStackTrace(exception);
        }
    }

    //请求充值订单
    private void requestChargeOrder(final String amount, final String id, final String payChannel) {

        try {
            final CreateOrderRequestBean param = new CreateOrderRequestBean();
            param.setUid(String.valueOf(WalletUserHelper.getUserId()));
            param.setClient_ip(NetworkUtil.getLocalIpAddress(this));
            param.setPay_source(2);
            param.setChannel(payChannel);
            param.setGood_id(id);
            param.setAmount(amount);
            WalletHttp.getDynamicKey(new WalletPaymentHttpCallback() {
                @Override
                public void onHttpSuccess(Object data) {
                    handleDynamicKey((ModuleWalletGetDynamicKeyResultInfo) data);
                }

                public void handleDynamicKey(ModuleWalletGetDynamicKeyResultInfo result) {
                    if (isFinishing()) {
                        return;
                    }
                    // The key from this call is appended last to the signed string.
                    String dynamickey = result.getKey();
                    String signValue;
                    if ("NDGoldAny".equals(goodsList.get(selectedGoodIndex).getGood_code())) {
                        // For the free-amount good the amount is signed in first position. The
                        // concatenation order is part of the signature, so reordering fields
                        // yields a different sign.
                        signValue = MD5.getMD5(param.getAmount() + param.getChannel() +
                                param.getClient_ip() + param.getGood_id() + param.getPay_source() +
                                param.getUid() + dynamickey);
                    } else {
                        // Fixed-price goods are signed without the amount, and the amount is then
                        // sent empty so it does not conflict with the good's own price.
                        signValue = MD5.getMD5(param.getChannel() + param.getClient_ip() +
                                param.getGood_id() + param.getPay_source() + param.getUid() + dynamickey);
                        param.setAmount("");
                    }
                    param.setSign(signValue);
                    WalletHttp.createChargeOrder(param, new WalletPaymentHttpCallback() {
                        @Override
                        public void onHttpSuccess(Object data) {
                            handleChargeOrder((WalletChargeOrderResultInfo) data);
                        }

                        public void handleChargeOrder(WalletChargeOrderResultInfo result) {
                            if (isFinishing()) {
                                return;
                            }
                            // Hands the order to the payment component through the
                            // wallet_event_change_channel event; the result returns later as a
                            // WalletAliPayEvent.
                            MapScriptable<String, String> param = new MapScriptable<>();
                            param.put("payment_channel", result.getPayment_channel());
                            param.put("source_component_id", WalletEnv.getInstance().getmComponentId());
                            // Stored so the status polling that follows a payment event can query
                            // this order.
                            orderId = result.getOrder_id();
                            param.put("order_id", result.getOrder_id());

                            // Sent before the analytics events so payment starts first.
                            AppFactory.instance().triggerEvent(WalletChargeActivity.this, "wallet_event_change_channel", param);
                            sendAmountEvent();

                            sendChannelEvent();
                        }

                        @Override
                        public void onHttpFail(Exception exception) {
                            ThrowableExtension.printStackTrace(exception);
                            WalletUtils.showExceptionMessage(exception);
                            confirmPayBtn.setEnabled(true);
                        }
                    });
                }

                @Override
                public void onHttpFail(Exception exception) {
                    WalletUtils.showExceptionMessage(exception);
                    ThrowableExtension.printStackTrace(exception);
                    confirmPayBtn.setEnabled(true);
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * Reports the chosen channel to the app's analytics event, both in the map and as the event
     * value.
     */
    private void sendChannelEvent() {
        MapScriptable table = new MapScriptable();
        table.put("operate_name", "onEventValue");
        table.put("operate_param", "wallet_coin_charge_event");

        Map<String,String > map = new HashMap<>();
        map.put("action", "充值-支付方式");
        map.put("charge_channel", payChannel);
        table.put("operate_param_map", map);
        table.put("operate_param_value", payChannel);

        AppFactory.instance().triggerEvent(this, "appfactory_data_analytics_event", table);
    }


    /**
     * Reports the chosen good as "num-price_real", for example num 100 and price 10.0 give
     * "100-10.0", with the good id as value. For NDGoldAny this logs the good's own num, not the
     * typed amount.
     */
    private void sendAmountEvent() {
        MapScriptable table = new MapScriptable();
        table.put("operate_name", "onEventValue");
        table.put("operate_param", "wallet_coin_charge_event");

        Map<String,String > map = new HashMap<>();
        map.put("action", "充值-充值金额");
        map.put("charge_num", goodsList.get(selectedGoodIndex).getNum() + "-" + goodsList.get(selectedGoodIndex).getPrice_real());
        table.put("operate_param_map", map);
        table.put("operate_param_value", goodsList.get(selectedGoodIndex).getId());

        AppFactory.instance().triggerEvent(this, "appfactory_data_analytics_event", table);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so a destroyed activity gets no more events.
        EventBus.getDefault().unregister(this);
    }


    /**
     * The free-amount good reports the typed amount; others report the good's fixed num. The
     * activity then finishes so Back does not return to a completed recharge.
     */
    protected void onPaySuccess() {
        confirmPayBtn.setEnabled(true);
        if ("NDGoldAny".equals(goodsList.get(selectedGoodIndex).getGood_code())) {
            chargeNum = rechargeAmount;
        } else {
            chargeNum = String.valueOf(goodsList.get(selectedGoodIndex).getNum());
        }

        Intent intent = new Intent(WalletChargeActivity.this, WalletChargeResultActivity.class);
        intent.putExtra("charge_nd_num", chargeNum);
        intent.putExtra("currency_type", currencyType);
        startActivity(intent);
        finish();
    }

    // 取消支付
    protected void onPayCancel() {
        ToastUtil.show(R.string.module_wallet_pay_cancel);
        confirmPayBtn.setEnabled(true);
    }

    // 支付失败
    protected void onPayFail() {

        ToastUtil.show(R.string.module_wallet_pay_fail);
        confirmPayBtn.setEnabled(true);
    }

    /**
     * Issues one status query, counting it right away in pollCount. A true result ends in success.
     * A false result retries after 1 s until 30 queries, then shows a wait message and closes. A
     * request failure also retries until 30, then stops polling but keeps the screen open.
     */
    private void checkOrderStatus() {
        WalletHttp.queryOrderStatus(orderId, new WalletPaymentHttpCallback() {
            @Override
            public void onHttpSuccess(Object data) {
                handleOrderStatus((HashMap) data);
            }

            public void handleOrderStatus(HashMap data) {
                if (isFinishing()) {
                    return;
                }
                Logger.i("WalletChargeActivity", "currentCount:" + pollCount);
                // The response map must hold a boolean under "result"; it is unboxed here.
                boolean result = (boolean) data.get("result");
                if (result) {
                    //充值成功
                    dismissCheckingDialog();
                    onPaySuccess();
                } else {
                    // 60 / 2 = 30. The event resets pollCount to 0 and each query adds 1, so the
                    // 30th false answer stops polling, roughly 30 seconds after the first query.
                    if (pollCount >= 60 / 2) {
                        //超过最大查询次数
                        dismissCheckingDialog();
                        confirmPayBtn.setEnabled(true);
                        ToastUtil.show(R.string.module_wallet_pay_wait_after);
                        finish();
                    } else {
                        handler.postDelayed(pollRunnable, 1000);
                    }
                }
            }

            @Override
            public void onHttpFail(Exception exception) {
                if (pollCount < 60 / 2) {
                    handler.postDelayed(pollRunnable, 1000);
                } else {
                    dismissCheckingDialog();
                    confirmPayBtn.setEnabled(true);
                }
            }
        });
        pollCount++;
    }

    /**
     * Runs one query, then drops any copies of itself still queued at that moment.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            checkOrderStatus();
            handler.removeCallbacks(pollRunnable);
        }
    };

    /**
     * EventBus calls this on the main thread because of the method name. Statuses 0 and 1 start a
     * fresh polling run, 2 means cancelled, and 3 or any other value is treated as a failure.
     */
    public void onEventMainThread(WalletAliPayEvent event) {
        switch (event.getStatus()) {
            case 0:
            case 1:

                pollCount = 0;
                showCheckingDialog();
                checkOrderStatus();
                break;
            case 2:
                onPayCancel();
                break;
            case 3:
                onPayFail();
                break;
            default:
                onPayFail();
                break;
        }
    }

    /**
     * Builds the dialog once and reuses it. Outside taps do not close it, but Back finishes the
     * whole activity; returning false still lets the dialog handle the key itself.
     */
    private void showCheckingDialog() {
        if (progressDialog == null ) {
            progressDialog = new MaterialDialog.Builder(this)
                    .content(R.string.module_wallet_check_charge)
                    .progress(true, 0)
                    .build();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        finish();
                    }
                    return false;
                }
            });
        }
        progressDialog.show();
    }

    /**
     * Guarded so a dialog that was never built or is already hidden is left alone.
     */
    private void dismissCheckingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
