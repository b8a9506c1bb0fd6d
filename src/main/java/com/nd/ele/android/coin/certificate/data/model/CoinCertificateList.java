package com.nd.ele.android.coin.certificate.data.model;

import java.util.List;

/** A list answer of the coin certificate server: {"items": [...]}. */
public class CoinCertificateList {

    private List<CoinCertificate> items;

    public List<CoinCertificate> getItems() {
        // May be null when the answer has no items; the list page treats that as empty.
        return items;
    }
}
