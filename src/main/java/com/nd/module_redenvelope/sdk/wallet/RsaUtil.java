/*
 * Decrypts data with an RSA public key given as Base64 X.509 text, using RSA/ECB/PKCS1 blocks of
 * at most 128 bytes and concatenating their outputs.
 */
package com.nd.module_redenvelope.sdk.wallet;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 解密工具类
 */
public final class RsaUtil {
    private static final String ALGORITHM_RSA_ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding";
    private static final int DECRYPT_MAX_LENGTH = 128;

    /**
     * 用公钥解密
     *
     * @param encryptedData 已加密数据
     * @param publicKey     公钥(BASE64编码)
     * @return 解密后的数据
     * @throws Exception exception
     */
    public static byte[] decryptWithPublicKey(final byte[] encryptedData, final String publicKey) throws Exception {
        // The key text is Base64-decoded and parsed as an X.509 SubjectPublicKeyInfo encoding.
        byte[] keyBytes = Base64Codec.decode(publicKey);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey2 = keyFactory.generatePublic(x509KeySpec);

        Cipher cipher = Cipher.getInstance(ALGORITHM_RSA_ECB_PKCS1_PADDING);
        cipher.init(Cipher.DECRYPT_MODE, publicKey2);

        int inputLength = encryptedData.length;

        final ByteArrayOutputStream bout = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // Each pass decrypts one block with doFinal; for example, 300 input bytes are handled as
        // 128, 128 and then 44 bytes, at offsets 0, 128 and 256.
        while (inputLength - offSet > 0) {
            if (inputLength - offSet > DECRYPT_MAX_LENGTH) {
                cache = cipher.doFinal(encryptedData, offSet, DECRYPT_MAX_LENGTH);
            } else {
                cache = cipher.doFinal(encryptedData, offSet, inputLength - offSet);
            }
            bout.write(cache, 0, cache.length);

            ++i;
            // The offset is recomputed from the block count rather than summed; the result is the
            // same because every full block is 128 bytes.
            offSet = i * DECRYPT_MAX_LENGTH;
        }

        byte[] decryptedData = bout.toByteArray();
        bout.close();
        return decryptedData;
    }
}
