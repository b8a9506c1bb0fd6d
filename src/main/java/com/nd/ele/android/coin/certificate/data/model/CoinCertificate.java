package com.nd.ele.android.coin.certificate.data.model;

/**
 * A coin certificate of the user: its name, the coins it is worth, until when it can be used and
 * its status (STATUS_USABLE, STATUS_USED or STATUS_EXPIRED).
 */
public class CoinCertificate {

    public static final int STATUS_USABLE = 0;
    public static final int STATUS_USED = 1;
    public static final int STATUS_EXPIRED = 2;

    private String id;
    private String name;
    private int coin;
    /**
     * Kept as the server's text; the list shows it unparsed, and empty when null.
     */
    private String expireTime;
    /**
     * Values other than the three constants show as usable on the page "my".
     */
    private int status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCoin() {
        return coin;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public int getStatus() {
        return status;
    }
}
