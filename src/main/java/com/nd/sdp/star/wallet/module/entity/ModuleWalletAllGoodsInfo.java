package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/** The charge items (rows) and the coin's label (obj, which may hold ${nd_emoney_name}). */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ModuleWalletAllGoodsInfo {
    /**
     * The defaults make absent fields read as empty rather than null.
     */
    private ModuleWalletGoodInfo[] rows = new ModuleWalletGoodInfo[0];
    private String obj = "";

    public ModuleWalletGoodInfo[] getRows() {
        return rows;
    }

    public String getObj() {
        return obj;
    }
}
