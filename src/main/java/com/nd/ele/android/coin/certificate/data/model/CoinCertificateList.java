package com.nd.ele.android.coin.certificate.data.model;

import java.util.List;

/** A list answer of the coin certificate server: {"total": n, "items": [...]}. */
public class CoinCertificateList {

    private int total;
    private List<CoinCertificate> items;

    public int getTotal() {
        return total;
    }

    public List<CoinCertificate> getItems() {
        return items;
    }
}
