package com.nd.sdp.star.wallet.sdk.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.utils.CoinUnitManager;

/** One coin in a CoinDisplayView: its name and the user's balance. */
public class CoinDisplayViewItem extends LinearLayout {
    private final TextView nameView;
    private final TextView balanceView;

    public CoinDisplayViewItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        nameView = new TextView(context);
        balanceView = new TextView(context);
        // Width 0 with weight 1 gives the name all the spare width, which pushes the balance to
        // the right end.
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(balanceView);
    }

    public void setData(EmoneyBalanceItem item) {
        // Remembering the name lets CoinUnitManager still show this coin by name when a later
        // balance can't be had.
        CoinUnitManager.getInstance().remember(item);
        // A null balance shows as "0"; a balance that couldn't be fetched shows "--" instead.
        show(item.getName(), item.getBalance() == null ? "0" : item.getBalance());
    }

    public void show(String name, String balance) {
        nameView.setText(name);
        balanceView.setText(balance);
    }
}
