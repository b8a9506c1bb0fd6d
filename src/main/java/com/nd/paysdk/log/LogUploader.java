/*
 * Writes SDK messages to logcat under the ndpaysdk tag and uploads payment-step records. uploadLog
 * builds a form body from its arguments, signs a concatenation of selected fields, and posts the
 * body asynchronously; UploadLogCallback logs the reply.
 */
package com.nd.paysdk.log;

import android.content.Context;
import android.util.Log;

import com.nd.paysdk.utils.HttpRequest;

import java.util.HashMap;

public final class LogUploader {
    public static void logInfo(String info, Object... args) {
        // Formats only when args are given, so a message with a literal percent sign and no args
        // is logged unchanged.
        if (args != null && args.length > 0) {
            info = String.format(info, args);
        }
        Log.d("ndpaysdk", info);
    }

    public static void logError(String info, Object... args) {
        if (args != null && args.length > 0) {
            info = String.format(info, args);
        }
        Log.e("ndpaysdk", info);
    }

    public static void uploadLog(Context context, String step, String outerOrderCode, String channel,
                                 String inputData, String resultState, String ResultValue, String OperateResult) {
        HashMap<String, String> body = new HashMap<>();

        body.put("ActionID", "1001");
        body.put("OuterOrderCode", outerOrderCode);
        body.put("Channel", channel);
        body.put("PayType", "5");
        body.put("StepNum", step);
        body.put("InputData", inputData);
        body.put("ResultState", resultState);
        body.put("OperateResult", OperateResult);
        body.put("ResultValue", ResultValue);

        StringBuilder sb = new StringBuilder();
        // Fields are joined with no separators, in an order that differs from the body and leaves
        // out InputData. Changing the order or the set of fields changes the signature.
        sb.append("1001").append(outerOrderCode).append(channel).append("5")
                .append(step).append(resultState).append(OperateResult).append(ResultValue)
                .append("YOUR_SIGN_KEY");

        String sign = SignUtils.sign(sb.toString());
        body.put("Sign", sign);

        String url = "https://paylog.example/sdp/paysdk/Api/comServer.ashx";

        // Does not wait; the outcome only reaches UploadLogCallback.
        HttpRequest.postAsync(context, url, body, new UploadLogCallback());
    }
}
