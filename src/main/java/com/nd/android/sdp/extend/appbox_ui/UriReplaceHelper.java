/*
 * Fills placeholders in a launch URI with data about the current user. resolveUri replaces the uid
 * first, then #uckey# with a Base64 Authorization string, then ${auth} with a URL-encoded MAC
 * string, then ${nickname}. Both MAC-based steps compute a MAC for the URI's host through
 * UCManager, using MacRequestDelegate to describe the request. A step whose placeholder is missing
 * or whose MAC cannot be obtained returns the URI unchanged.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.appbox.model.MACContent;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 *
 * 解析uri中特殊字符
 *
 */
public final class UriReplaceHelper {

    /**
     * A null or empty uri is returned as is. Each step receives the previous step's output.
     */
    public static String resolveUri(String uri, String displayName) {
        if (!TextUtils.isEmpty(uri)) {
            String resultUri = replaceUidPlaceholder(uri);
            resultUri = resolveUcKey(resultUri);

            resultUri = replaceAuthPlaceholder(resultUri);
            resultUri = replaceNickname(resultUri, displayName);
            return resultUri;
        }
        return uri;
    }

    /**
     * 将${auth}替换为URL编码后的MAC认证信息
     */
    private static String replaceAuthPlaceholder(String uri) {
        // Each call computes its own MAC, so ${auth} and #uckey# in one URI get separate MAC
        // values. Every occurrence of the placeholder is replaced.
        String result = null;
        String replaceAccessToken = "${auth}";
        boolean containAccessToken = uri.contains(replaceAccessToken);
        if (containAccessToken) {
            MACContent macContent = fetchMacContent(uri);
            if (macContent != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("MAC id=\"").append(macContent.access_token)
                        .append("\",nonce=\"").append(macContent.nonce)
                        .append("\",mac=\"").append(macContent.mac).append("\"");
                String ucKey = sb.toString();
                // The quotes, commas and spaces of the MAC string are percent-encoded so they can
                // sit inside a query value.
                String urlEncode = Uri.encode(ucKey);
                result = uri.replace(replaceAccessToken, urlEncode);
            }
        }
        if (TextUtils.isEmpty(result)) {
            result = uri;
        }
        return result;
    }

    /**
     * "#uid#" takes priority: "${uid}" is checked only when "#uid#" is absent, so a URI that holds
     * both keeps "${uid}".
     */
    private static String replaceUidPlaceholder(String uri) {
        String replaceAccessToken = "#uid#";
        boolean containAccessToken = uri.contains(replaceAccessToken);
        if (!containAccessToken) {
            replaceAccessToken = "${uid}";
            containAccessToken = uri.contains(replaceAccessToken);
        }

        String result;
        if (containAccessToken) {
            result = uri.replace(replaceAccessToken, Long.toString(UserAdapterHelper.getCurrentUserUid()));
        } else {
            result = uri;
        }

        return result;
    }

    /**
     * 将#uckey#替换为Base64编码的Authorization信息
     */
    public static String resolveUcKey(String uri) {
        String result = null;
        String replaceAccessToken = "#uckey#";
        boolean containAccessToken = uri.contains(replaceAccessToken);
        if (containAccessToken) {
            MACContent macContent = fetchMacContent(uri);
            if (macContent != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("MAC id=\"").append(macContent.access_token).append("\",")
                        .append("nonce=\"").append(macContent.nonce).append("\",")
                        .append("mac=\"").append(macContent.mac).append("\"");
                String ucKey = sb.toString();

                StringBuilder authorization = new StringBuilder();
                // request_uri is "/" to match the URI that MacRequestDelegate reports for the MAC,
                // and the host comes from the same uri.
                authorization.append(ucKey).append(",request_uri=\"/\",").append("host=\"").append(extractHost(uri)).append("\"");

                String finalAuthorization = "Authorization:" + authorization;
                // Base64.NO_WRAP keeps the output on one line, so no line break ends up inside
                // the uri.
                String base64Auth = Base64.encodeToString(finalAuthorization.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
                result = uri.replace(replaceAccessToken, base64Auth);
            }
        }
        if (TextUtils.isEmpty(result)) {
            result = uri;
        }
        return result;
    }

    /**
     * 截取uri中的host，截取失败时返回空字符串
     */
    private static String extractHost(String uri) {
        int indexAt = uri.indexOf("://") + 3;
        int indexSlash = uri.indexOf("/", indexAt);
        if (indexSlash == -1) {
            indexSlash = uri.length();
        }
        String result;
        if (indexAt > indexSlash) {
            result = "";
        } else {
            result = uri.substring(indexAt, indexSlash);
            Logger.i("UriReplaceHelper", "host is : " + result);
        }
        return result;
    }

    /**
     * The whole URI is returned untouched when the placeholder is absent. displayName must be
     * non-null when the placeholder is present, as String.replace throws on null.
     */
    private static String replaceNickname(String uri, String displayName) {
        String replacePlaceHolder = "${nickname}";
        boolean containAccessToken = uri.contains(replacePlaceHolder);
        String result;
        if (containAccessToken) {
            result = uri.replace(replacePlaceHolder, displayName);
        } else {
            result = uri;
        }

        return result;
    }

    /**
     * Returns null when UCManager gives no MAC JSON or the JSON cannot be parsed into MACContent;
     * the parse error is only logged.
     */
    public static MACContent fetchMacContent(String url) {
        UCManager uc = UCManager.getInstance();
        String sJson = uc.getMACContent(new MacRequestDelegate(0, extractHost(url)), false);

        MACContent macContent = null;
        if (!TextUtils.isEmpty(sJson)) {
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                macContent = objectMapper.readValue(sJson, MACContent.class);
            } catch (IOException e) {
                Logger.e("UriReplaceHelper", e.getMessage());
            }
        }
        return macContent;
    }

    /**
     * Minimal request description for MAC computation, supplying only method and host. Headers set
     * on it are discarded.
     */
    private static class MacRequestDelegate implements IRequestDelegate {

        private final String host;
        private final int method;

        MacRequestDelegate(int method, String host) {
            this.host = host;
            this.method = method;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void setRequestHead(String key, String value) {
            // ignore
        }

        @Override
        public int getMethod() {
            return method;
        }

        @Override
        public String getHost() {
            return host;
        }

        @Override
        public String getURI() {
            // File.separator is "/" on Android, which matches the request_uri put into the #uckey#
            // authorization.
            return File.separator;
        }
    }

}
