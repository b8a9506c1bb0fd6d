// Stand-in for the SmartCan core's SecurityDelegate (outside code), which signs requests with the
// signed-in user's MAC token. Sign-in is not rebuilt: the token is the system property
// "uc.access_token" (empty when unset) and the mac is a SHA-256 over nonce, method, path and host
// keyed with "uc.mac_key", enough for a local test server that ignores or checks it.
package com.nd.smartcan.core.security;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public final class SecurityDelegate {
    private static final SecurityDelegate INSTANCE = new SecurityDelegate();
    private final Random random = new Random();

    private SecurityDelegate() {
    }

    public static SecurityDelegate getInstance() {
        return INSTANCE;
    }

    /**
     * JSON {"access_token", "nonce", "mac"} for a request to host + path. method 0 is GET, others
     * POST; isHttps only marks the scheme in the signed text.
     */
    public String calculateMACContent(int method, String host, String path, boolean isHttps) {
        String token = System.getProperty("uc.access_token", "");
        String key = System.getProperty("uc.mac_key", "");
        String nonce = System.currentTimeMillis() + ":" + Integer.toHexString(random.nextInt());
        String text = nonce + "\n" + (method == 0 ? "GET" : "POST") + "\n" + path + "\n" + host + "\n"
                + (isHttps ? "https" : "http") + "\n" + key;
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", token);
            json.put("nonce", nonce);
            json.put("mac", Base64.encodeToString(sha256(text), Base64.NO_WRAP));
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            return new byte[0];
        }
    }
}
