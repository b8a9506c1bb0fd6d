package com.nd.sdp.star.wallet.utils;

import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.sdk.view.CoinDisplayViewItem;

import java.util.HashMap;
import java.util.Map;

/** The coin names met so far, for showing a coin whose balance couldn't be had. */
public final class CoinUnitManager {
    private static final CoinUnitManager INSTANCE = new CoinUnitManager();
    private final Map<String, String> names = new HashMap<>();

    private CoinUnitManager() {
    }

    public static CoinUnitManager getInstance() {
        return INSTANCE;
    }

    public synchronized void remember(EmoneyBalanceItem item) {
        // Keyed by code, so a later item with the same code replaces the name stored before.
        names.put(item.getCode(), item.getName());
    }

    /** Shows the coin by its known name (or its code) with no balance. */
    public synchronized void updateItemView(CoinDisplayViewItem itemView, String code) {
        String name = names.get(code);
        // An unknown code shows as the code itself, and "--" marks the balance as unknown rather
        // than zero.
        itemView.show(name == null ? code : name, "--");
    }
}
