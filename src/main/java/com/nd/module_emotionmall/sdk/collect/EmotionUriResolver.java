/*
 * Turns an emotion key of the form [package:emotion] into an image or thumbnail URI, and maps
 * server status codes for package access failures to a flag and a localized message. When the key
 * parses and a user and environment are known, the URI comes from the installed package's resource
 * JSON found through SmileyManager. Otherwise EmotionMallApi builds a remote URL from the whole
 * key. The same five status codes are matched in both isPermissionFailureCode and
 * getFailureMessage.
 */
package com.nd.module_emotionmall.sdk.collect;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.app.R;
import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.sdk.api.EmotionMallApi;
import com.nd.module_emotionmall.sdk.helper.LocalPathManager;
import com.nd.module_emotionmall.util.CurrentUserUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表情URI解析类
 */
public final class EmotionUriResolver {

    public static String getEmotionUri(Context context, String key) {
        String packageId = "";
        String emotionId = "";
        // The first bracketed pair of word characters anywhere in the key is used; for "[abc:01]"
        // packageId is "abc" and emotionId is "01". A key with no match leaves both empty and goes
        // straight to the remote URL.
        Pattern pattern = Pattern.compile("\\[(\\w*):(\\w*)\\]");
        Matcher matcher = pattern.matcher(key);
        if (matcher.find()) {
            packageId = matcher.group(1);
            emotionId = matcher.group(2);
        }

        long userId = CurrentUserUtils.getCurrentUid();
        String env = LocalPathManager.getInstance().getEnvironment2();
        String result;

        // The local lookup needs a context, both ids, a positive uid and a non-empty environment;
        // otherwise the remote URL is returned.
        if (context != null && !TextUtils.isEmpty(packageId)
                && !TextUtils.isEmpty(emotionId)
                && userId > 0
                && !TextUtils.isEmpty(env)) {
            String emotionResJson = SmileyManager.getInstance().findSmileyResourcePath(context,
                    packageId, emotionId, userId, env);

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(emotionResJson);
            } catch (JSONException e) {
                Log.e("EmotionMallOperator", "getEmotionUri: ", e);
            }
            // Unparseable resource JSON, or JSON without a non-empty smiley entry, falls back to
            // the remote URL, so the local value is returned only when one is recorded.
            if (jsonObject == null) {
                result = EmotionMallApi.getEmoticonUrl(key);
            } else {
                result = jsonObject.optString("smiley");
                if (TextUtils.isEmpty(result)) {
                    result = EmotionMallApi.getEmoticonUrl(key);
                }
            }
        } else {
            result = EmotionMallApi.getEmoticonUrl(key);
        }

        return result;
    }

    public static boolean isPermissionFailureCode(String statusCode) {
        boolean permissionFailure;
        // Null or empty codes are never permission failures.
        if (TextUtils.isEmpty(statusCode)) {
            permissionFailure = false;
        } else {
            permissionFailure = statusCode.equals("IME/PACKAGE_NOT_FOUND")
                    || statusCode.equals("IME/BILL_REQUIRED")
                    || statusCode.equals("IME/VIP_REQUIRED")
                    || statusCode.equals("IME/VIP_RANK_REQUIRED")
                    || statusCode.equals("IME/RANK_REQUIRED");
        }
        return permissionFailure;
    }

    /**
     * Uses the same key parsing and fallback order as getEmotionUri, but reads the thumbnail entry
     * and falls back to the remote thumbnail URL.
     */
    public static String getEmotionThumbnailUri(Context context, String key) {
        String packageId = "";
        String emotionId = "";
        Pattern pattern = Pattern.compile("\\[(\\w*):(\\w*)\\]");
        Matcher matcher = pattern.matcher(key);
        if (matcher.find()) {
            packageId = matcher.group(1);
            emotionId = matcher.group(2);
        }

        long userId = CurrentUserUtils.getCurrentUid();
        String env = LocalPathManager.getInstance().getEnvironment2();
        String result;
        if (context != null && !TextUtils.isEmpty(packageId) && !TextUtils.isEmpty(emotionId) && userId > 0 && !TextUtils.isEmpty(env)) {
            String emotionResJson = SmileyManager.getInstance().findSmileyResourcePath(context,
                    packageId, emotionId, userId, env);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(emotionResJson);
            } catch (JSONException e) {
                Log.e("EmotionMallOperator", "getEmotionThumbnailUri: ", e);
            }

            if (jsonObject == null) {
                result = EmotionMallApi.getEmoticonThumbUrl(key);
            } else {
                result = jsonObject.optString("thumbnail");
                if (TextUtils.isEmpty(result)) {
                    result = EmotionMallApi.getEmoticonThumbUrl(key);
                }
            }
        } else {
            result = EmotionMallApi.getEmoticonThumbUrl(key);
        }

        return result;
    }

    public static String getFailureMessage(Context context, String statusCode) {
        String errorMessage = "";
        // Returns an empty string for a null, empty or unlisted code, so the context is used only
        // when one of the five codes matches.
        if (!TextUtils.isEmpty(statusCode)) {
            switch (statusCode) {
                case "IME/PACKAGE_NOT_FOUND":
                    errorMessage = context.getString(R.string.emotionmall_emotion_ime_failure_pkg_not_found);
                    break;
                case "IME/BILL_REQUIRED":
                    errorMessage = context.getString(R.string.emotionmall_emotion_ime_failure_bill_required);
                    break;
                case "IME/VIP_REQUIRED":
                    errorMessage = context.getString(R.string.emotionmall_emotion_ime_failure_vip_required);
                    break;
                case "IME/VIP_RANK_REQUIRED":
                    errorMessage = context.getString(R.string.emotionmall_emotion_ime_failure_vip_rank_required);
                    break;
                case "IME/RANK_REQUIRED":
                    errorMessage = context.getString(R.string.emotionmall_emotion_ime_failure_rank_required);
                    break;
                default:

                    break;
            }
        }
        return errorMessage;
    }

}
