package com.nd.sdp.walletpaycommon.service;

import com.nd.android.sdp.netdisk.sdk.common.util.StringUtil2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the wallet pay common library's WalletPaymentCommonService, which is outside code:
 * the hash the wallet sends instead of a payment password.
 */
public final class WalletPaymentCommonService {

    private WalletPaymentCommonService() {
    }

    /** SHA-512 of the UTF-8 text, as lower-case hex. */
    public static String getSHA512(String text) {
        try {
            return StringUtil2.bytesToHex(MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
