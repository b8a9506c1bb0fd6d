/*
 * Keeps one public certificate string in app SharedPreferences behind a static in-memory cache,
 * and fetches a new one over HTTP. fetchCertificate runs a StarRequest that reads the response's
 * data field, Base64-decodes and RSA-decrypts it with an embedded key, and hands the ng_public_key
 * value from the resulting JSON to the callback. It does not store that value; storing is left to
 * saveCertificate, after which getCertificate returns it.
 */
package com.nd.sdp.walletpaycommon.cert;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.walletpaycommon.helper.crypto.RsaUtils;
import com.nd.sdp.walletpaycommon.service.Base64Utils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 钱包证书获取辅助类
 */

public class WalletCertHelper {

    /**
     * Empty means not loaded yet, so getCertificate reads storage again; if the stored value is
     * also empty, that read repeats on every call.
     */
    private static String cachedCertificate = "";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取证书<br>如果获取不到则返回空字符串
     *
     * @return 公钥证书
     */
    public static String getCertificate() {
        if (TextUtils.isEmpty(cachedCertificate)) {
            Logger.i("WalletPaymentCertDealingHelper", "开始读取证书");
            cachedCertificate = AppFactory.instance().getApplicationContext()
                    .getSharedPreferences("WALLET_PUBLIC_CERTIFICATE_FILE", Context.MODE_PRIVATE)
                    .getString("WALLET_KEY_OF_CERTIFICATE", "");
            Logger.i("WalletPaymentCertDealingHelper", "结束读取证书");
        }
        return cachedCertificate;
    }

    /**
     * 仅保存证书，替换旧证书，不支持保存多张
     *
     * @param certificate 公钥证书
     */
    public static void saveCertificate(String certificate) {
        if (TextUtils.isEmpty(certificate)) {
            return;
        }
        // Strips the PEM header and footer and trims the ends, e.g. "-----BEGIN
        // CERTIFICATE-----\nABC\n-----END CERTIFICATE-----" becomes "ABC"; line breaks inside the
        // body stay.
        String strippedCertificateStr = certificate.replace("-----BEGIN CERTIFICATE-----", "")
                .replace("-----END CERTIFICATE-----", "").trim();
        // Input made only of header and footer is ignored too, keeping the previous certificate.
        if (TextUtils.isEmpty(strippedCertificateStr)) {
            return;
        }
        Logger.i("WalletPaymentCertDealingHelper", "开始写证书");
        SharedPreferences.Editor editor = AppFactory.instance().getApplicationContext()
                .getSharedPreferences("WALLET_PUBLIC_CERTIFICATE_FILE", Context.MODE_PRIVATE).edit();
        editor.putString("WALLET_KEY_OF_CERTIFICATE", strippedCertificateStr);
        // apply writes asynchronously, so the cache is updated right away for getCertificate calls
        // in this process.
        editor.apply();
        cachedCertificate = strippedCertificateStr;
        Logger.i("WalletPaymentCertDealingHelper", "结束写证书");
    }

    /**
     * 获取公钥证书
     *
     * @param url      请求地址
     * @param callBack 回调
     */
    public static void fetchCertificate(final String url, StarCallBack<String> callBack) {
        StarCommandHelper.doHttpCommand(new StarRequest() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public String buildCertificate() throws Exception {
                // The response's data value is cast to String, so any other type there throws
                // ClassCastException, which decryptPublicKey does not catch.
                return decryptPublicKey((String) getDao().doGet(url, null, HashMap.class).get("data"));
            }

            @Override
            public Object execute() throws Exception {
                return buildCertificate();
            }
        }, callBack);
    }

    private static String decryptPublicKey(String encryptedPublicKey) throws Exception {
        try {
            byte[] encryptedData = Base64Utils.decode(encryptedPublicKey);
            String SECRET_KEY_PC = "MIGoPH6VCUhJYAu5AEHWBUWGY6ICPHHOxJWElMK+DXEiHPM/LgYK1JWiNnikwiba\n"
                    + "avEnbv+WzsHENko5AFGshfAbmjp19AJ/iaW0Jg1xu0XeEigT4UtnkTEuho8lEgRy\n"
                    + "ULltedWgUprEGIwIHnAbJ1GJZCe3NtasaaleOPU67UkkQ9fKGXMujiCUTq1dTnd7\n"
                    + "tOosAeWrPpnOnx6gyQIDAQAB\n";
            // Decrypts with the embedded key string through RsaUtils; the plaintext is then read
            // as JSON using the platform default charset.
            byte[] rawData = RsaUtils.decryptByPublicKey(encryptedData, SECRET_KEY_PC);
            String json = new String(rawData);
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.getString("ng_public_key");
        } catch (Exception e) {
            // Any failure, from Base64, RSA, JSON or a missing ng_public_key field, is printed and
            // replaced by one generic Exception that does not carry the original as its cause.
            ThrowableExtension.printStackTrace(e);
            throw new Exception("密文解密失败！");
        }
    }

}
