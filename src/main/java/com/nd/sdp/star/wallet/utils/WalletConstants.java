package com.nd.sdp.star.wallet.utils;

/** Wallet-wide values. */
public final class WalletConstants {
    /** The coin's display name; refreshed from the settings when the charge items load. */
    public static String ND_EMONEY_NAME = "Coins";

    /**
     * Not instantiable; the values are read and set statically.
     */
    private WalletConstants() {
    }
}
