package com.nd.sdp.star.wallet.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.star.wallet.format.MoneyFormatUtils;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGoodInfo;

import java.util.List;

/**
 * The charge items of the charge page: each shows its coins and its price; the free amount item
 * shows "Other amount" and the exchange rate. The selected one is marked.
 */
public class ChargeGoodsAdapter extends BaseAdapter {
    private final Context context;
    private final List<ModuleWalletGoodInfo> goods;
    private final double exchangeRate;
    /**
     * -1 means no item is marked.
     */
    private int selectedPosition = -1;

    public ChargeGoodsAdapter(Context context, List<ModuleWalletGoodInfo> goods, double exchangeRate) {
        this.context = context;
        this.goods = goods;
        this.exchangeRate = exchangeRate;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws every row so the mark moves.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public ModuleWalletGoodInfo getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the order of goods.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only TextView rows are reused. Anything else is replaced.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        ModuleWalletGoodInfo good = goods.get(position);
        // The free amount item shows the exchange rate instead of its coins and price.
        if ("NDGoldAny".equals(good.getGood_code())) {
            view.setText(context.getString(R.string.module_wallet_charge_other_amount, String.valueOf(exchangeRate)));
        } else {
            // E.g. num 100 and price 1234.5 show "100" over "1,234.50".
            view.setText(good.getNum() + "\n" + MoneyFormatUtils.formatMoney(String.valueOf(good.getPrice_real())));
        }
        // Set on every bind, since a reused row keeps its old state.
        view.setSelected(position == selectedPosition);
        view.setBackgroundResource(R.drawable.module_wallet_charge_item_bg);
        return view;
    }
}
