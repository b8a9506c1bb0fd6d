package com.nd.sdp.star.wallet.module.event;

/**
 * The payment component's answer to a charge, posted on the EventBus: 0 or 1 paid (the order is
 * then checked with the server), 2 cancelled, 3 failed.
 */
public class WalletAliPayEvent {
    private final int status;

    /**
     * WalletComponent posts only 0, 2 or 3.
     */
    public WalletAliPayEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
