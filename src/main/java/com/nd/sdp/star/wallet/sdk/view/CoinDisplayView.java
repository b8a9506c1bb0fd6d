/*
 * Shows one row per wallet currency code, with a divider line between rows and an expiry tip above
 * them. The static create method builds the rows, or reuses a view passed in, and then starts an
 * asynchronous balance request. When that request succeeds, the response is indexed by code and
 * handed to setItemViewData. That method fills each row, gathers the names of currencies whose
 * expiring balance is positive, and shows or hides the tip. The view tracks whether it is attached
 * to a window so that a late response can be dropped once both the view and its activity are gone.
 */
package com.nd.sdp.star.wallet.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.star.wallet.module.http.WalletHttp;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.utils.CoinUnitManager;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class CoinDisplayView extends LinearLayout {

    /**
     * Row views keyed by their position 0..n-1 in the code list; setItemViewData reads them back
     * with get(i) for i from zero up to size, so the keys must stay contiguous from zero.
     */
    private Map<Integer, CoinDisplayViewItem> itemViews = new ArrayMap<>();
    private Context context;
    /**
     * Set and cleared by the attach and detach callbacks; showBalance reads it to decide whether a
     * response that arrives late still updates the rows.
     */
    private boolean isAttached;

    private LinearLayout helpTipLayout;
    private TextView helpTipText;

    /**
     * Page opened when the expiry tip is tapped; taken from the first expiring balance that
     * supplies one, and kept across later responses for as long as it is non-empty.
     */
    private String expireHelpUrl;

    public CoinDisplayView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        setOrientation(VERTICAL);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setFocusable(true);
        setBackgroundResource(R.color.module_wallet_coindisplayview_bg_color);
    }

    public CoinDisplayView(final Context context) {
        this(context, null);
    }

    public CoinDisplayView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * With a null displayView, builds a new view and returns null when context is null or codes is
     * null or empty; with an existing view, skips those checks and the building and only refetches
     * balances. Each code is stored as its row's tag and later read back as a String.
     */
    public static CoinDisplayView create(Context context, List codes, CoinDisplayView displayView) {
        if (null == displayView) {

            if (context == null || codes == null || codes.size() < 1) {
                return null;
            }

            displayView = new CoinDisplayView(context);
            displayView.initHelpTip();

            CoinDisplayViewItem item;
            for (int i = 0; i < codes.size(); i++) {
                item = new CoinDisplayViewItem(context);
                item.setTag(codes.get(i));
                displayView.addItemView(i, item);

                // Dividers go only between rows: three codes give dividers after rows 0 and 1 and
                // none after the last row.
                if (codes.size() > 1 && i < codes.size() - 1) {
                    displayView.addView(createDivider(context));
                }
            }
        }
        // The request is asynchronous, so the view is returned before any balance arrives, and
        // rows keep their current state until the callback fills them.
        displayView.fetchBalances();
        return displayView;
    }

    private static View createDivider(Context context) {


        // 横线 View
        View line = new View(context);
        line.setBackgroundResource(R.drawable.module_wallet_sdk_coin_item_line);
        LayoutParams lineParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelOffset(R.dimen.module_wallet_dimen_dip1));
        lineParam.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.module_wallet_dimen_dip15), 0,
                context.getResources().getDimensionPixelOffset(R.dimen.module_wallet_dimen_dip2), 0);
        line.setLayoutParams(lineParam);
        return line;

    }

    private void initHelpTip() {
        // Inflating with this view as root attaches the tip layout before any row is added, which
        // places the tip at the top, and returns the root itself, so the lookups below search this
        // view.
        LinearLayout v = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.module_wallet_sdk_coin_view_help_tip_item, this);
        helpTipLayout = (LinearLayout) v.findViewById(R.id.ll_wallet_sdk_view_coin_expire_help_tip);
        helpTipText = (TextView) helpTipLayout.findViewById(R.id.tv_wallet_sdk_view_coin_expire_help_tip);

        helpTipLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AppFactory.instance().getIApfPage().goPage(getContext(), expireHelpUrl);
            }
        });
    }

    private void addItemView(int index, CoinDisplayViewItem itemView) {
        itemViews.put(index, itemView);
        addView(itemView);
    }

    private void fetchBalances() {

        WalletHttp.queryEmoneyBalance( new WalletPaymentHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletQueryEmoneyBalanceResultInfo result) {
                showBalance(result);
            }

            @Override
            public void onHttpFail(Exception e) {
                e.printStackTrace();
            }

            public void showBalance(ModuleWalletQueryEmoneyBalanceResultInfo result) {
                Activity ctx = StyleUtils.contextWrapperToActivity(context);
                // The update is skipped only when the hosting activity is unavailable or finishing
                // and the view is also detached; if either one is still alive, the rows are
                // filled.
                if ((ctx == null || ctx.isFinishing()) && !isAttached) {
                    return ;
                }

                // Indexes the response by currency code so each row finds its balance in one
                // lookup; a later entry with the same code replaces an earlier one.
                Map<String, EmoneyBalanceItem> balMap = new ArrayMap<>();
                for (EmoneyBalanceItem item : result.getItems()) {
                    balMap.put(item.getCode(), item);
                }
                setItemViewData(balMap);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
    }

    private void setItemViewData(Map<String, EmoneyBalanceItem> balMap) {
        CoinDisplayViewItem itemView;
        EmoneyBalanceItem item;
        String code;

        StringBuilder expireEmoneyNames = new StringBuilder();
        for (int i = 0; i < itemViews.size(); i++) {
            itemView = itemViews.get(i);
            code = (String) itemView.getTag();
            if (TextUtils.isEmpty(code)) {
                continue;
            }
            item = balMap.get(code);
            //查询初始化失败
            if (item == null) {
                // A code with no entry in the response is displayed through CoinUnitManager
                // instead of setData.
                CoinUnitManager.getInstance().updateItemView(itemView, code);
                continue;
            }

            itemView.setData(item);

            //将过期金额大于0，且Expire date不为0的排列到Tip中 Expire code
            String expireMoneyStr = item.getBalance_expire();
            // compareTo returning 1 means strictly greater than zero, so "0" or "-1.5" adds no
            // name; a non-empty string that is not a number makes the BigDecimal constructor
            // throw. The expiry date must also be nonzero.
            if (!TextUtils.isEmpty(expireMoneyStr)
                    && new BigDecimal(expireMoneyStr).compareTo(BigDecimal.ZERO) == 1
                    && item.getExpire_date() != 0) {

                // The separator goes before every name except the first, so names A, B and C
                // become A, separator, B, separator, C.
                if (!TextUtils.isEmpty(expireEmoneyNames.toString())) {
                    expireEmoneyNames.append(getResources().getString(R.string.module_wallet_balance_expire_dot));
                }
                expireEmoneyNames.append(item.getName());

                //帮助链接
                if (TextUtils.isEmpty(expireHelpUrl)) {
                    expireHelpUrl = item.getExpire_help_url();
                }
            }

        }

        //如果将要过期的币种中有余额，则显示tip，否则将tip隐藏
        if (!TextUtils.isEmpty(expireEmoneyNames.toString())) {
            helpTipText.setText(getResources().getString(R.string.module_wallet_balance_expire_tip, expireEmoneyNames.toString()));
            helpTipLayout.setVisibility(View.VISIBLE);
        } else {
            helpTipLayout.setVisibility(View.GONE);
        }

    }

}
