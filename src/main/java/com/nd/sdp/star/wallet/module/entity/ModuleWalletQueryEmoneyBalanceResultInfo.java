package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.ArrayList;
import java.util.List;

/** The user's balance of each coin. */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ModuleWalletQueryEmoneyBalanceResultInfo {
    /**
     * Absent items read as an empty list, so loops over getItems run zero times.
     */
    private List<EmoneyBalanceItem> items = new ArrayList<>();

    public List<EmoneyBalanceItem> getItems() {
        return items;
    }
}
