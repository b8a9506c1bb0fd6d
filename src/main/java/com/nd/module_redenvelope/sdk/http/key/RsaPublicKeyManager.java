/*
 * Keeps one lazily created instance that caches an RSA public key as the body of a PEM
 * certificate. importPublicKey Base64-decodes a stored value, decrypts it with a key embedded in
 * the code, parses the JSON into PublicKeyResponse and keeps its public key with the certificate
 * markers removed. getPublicKey first tries the value saved in RedEnvelopeSettingStore. If the key
 * is still empty, it calls RedEnvelopeApi.refreshCertificate.
 */
package com.nd.module_redenvelope.sdk.http.key;

import android.text.TextUtils;

import com.nd.module_redenvelope.sdk.RedEnvelopeSettingStore;
import com.nd.module_redenvelope.sdk.wallet.Base64Codec;
import com.nd.module_redenvelope.sdk.wallet.RsaUtil;
import com.nd.module_redenvelope.sdk.wallet.PublicKeyResponse;
import com.nd.module_redenvelope.sdk.http.RedEnvelopeApi;
import com.nd.module_redenvelope.sdk.user.ResourceParser;
import com.nd.sdp.imapp.fix.Hack;

public class RsaPublicKeyManager {
    private static final String START_MARK = "-----BEGIN CERTIFICATE-----";
    private static final String END_MARK = "-----END CERTIFICATE-----";
    private String publicKey;
    private static RsaPublicKeyManager instance = null;

    private RsaPublicKeyManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the instance on the first call, using a plain null check with no locking.
     */
    public static RsaPublicKeyManager getInstance() {
        if (instance == null) {
            instance = new RsaPublicKeyManager();
        }
        return instance;
    }

    /**
     * Removes the BEGIN/END CERTIFICATE markers only when the trimmed text has both. For example,
     * "-----BEGIN CERTIFICATE-----\nAB12\n-----END CERTIFICATE-----" yields "AB12". Empty input,
     * or text missing either marker, is returned as given and is not trimmed.
     */
    private static String stripPemHeaders(String cert) {
        if (!TextUtils.isEmpty(cert)) {
            String strImpl = cert.trim();
            if (strImpl.startsWith(START_MARK)
                    && strImpl.endsWith(END_MARK)) {
                int from = START_MARK.length();
                int end = strImpl.lastIndexOf(END_MARK);
                return strImpl.substring(from, end).trim();
            }
        }
        return cert;
    }

    /**
     * Returns false for empty input, or when decoding, decryption or parsing throws, and leaves
     * any earlier key in place. It returns true only after publicKey has been assigned.
     */
    public boolean importPublicKey(String cr) {
        if (TextUtils.isEmpty(cr)) {
            return false;
        }

        try {
            byte[] encryptedBytes = Base64Codec.decode(cr);
            String certificateBase64 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC+SJMkWLJ/NiKL6NRsIsjvdzyu\navEnbv+WzsHENko5AFGshfAbmjp19AJ/iaW0Jg1xu0XeEigT4UtnkTEuho8lEgRy\nULltedWgUprEGIwIHnAbJ1GJZCe3NtasaaleOPU67UkkQ9fKGXMujiCUTq1dTnd7\ntOosAeWrPpnOnx6gyQIDAQAB\n";
            byte[] jsonBytes = RsaUtil.decryptWithPublicKey(encryptedBytes, certificateBase64);
            // The bytes are decoded with the platform default charset.
            String json = new String(jsonBytes);
            PublicKeyResponse resp = ResourceParser.parseResource(json, PublicKeyResponse.class);
            publicKey = stripPemHeaders(resp.getPublicKey());

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public String getPublicKey() {
        if (TextUtils.isEmpty(publicKey)) {
            // Only when nothing is cached does it read the saved value and try to import it.
            RedEnvelopeSettingStore store = RedEnvelopeSettingStore.getInstance();
            importPublicKey(store.loadCr());
        }

        if (TextUtils.isEmpty(publicKey)) {
            // Runs only if both the cache and the stored value gave nothing. The field is returned
            // as it stands after this call, so callers must handle an empty or null result.
            RedEnvelopeApi.refreshCertificate();
        }
        return publicKey;
    }
}
