/*
 * Builds the outcome sent back through the confirm event, which is success, fail or cancel. Each
 * outcome has a numeric result, a code string and a display name, and is then turned into a plain
 * map.
 */
package com.nd.sdp.donate.module.dripdonate;

import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.Serializable;
import java.util.Map;

public class DripDonateResult implements Serializable
{
    /**
     * Cancel uses the same FAIL value as a real failure, so only the code and name tell the two
     * apart.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 0;
    private static final String PAY_SUCCESS = "PAYMENT/PAY_SUCCESS";
    private static final String PAY_SUCCESS_NAME = "支付成功";
    private static final String PAY_FAIL = "PAYMENT/PAY_FAIL";
    private static final String PAY_FAIL_NAME = "支付失败";
    private static final String PAY_CANCEL = "PAYMENT/PAY_CANCEL";
    private static final String PAY_CANCEL_NAME = "支付已取消";


    private int result;
    private String code;
    private String name;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The activity uses buildSuccess after a successful payment, buildFail after a failed config
     * load, and buildCancel when the header is closed.
     */
    public static DripDonateResult buildSuccess()
    {
        DripDonateResult result = new DripDonateResult();
        result.setResult(SUCCESS);
        result.setCode(PAY_SUCCESS);
        result.setName(PAY_SUCCESS_NAME);
        return result;
    }

    public static DripDonateResult buildFail()
    {
        DripDonateResult result = new DripDonateResult();
        result.setResult(FAIL);
        result.setCode(PAY_FAIL);
        result.setName(PAY_FAIL_NAME);
        return result;
    }

    public static DripDonateResult buildCancel()
    {
        DripDonateResult result = new DripDonateResult();
        result.setResult(FAIL);
        result.setCode(PAY_CANCEL);
        result.setName(PAY_CANCEL_NAME);
        return result;
    }

    /**
     * Round-trips the bean through JSON with JsonUtils to get a Map. If either step throws, the
     * method returns null, and the activity passes that null to MapScriptable.
     */
    public static Map<String, Object> getResultValue(DripDonateResult result)
    {
        Map<String, Object> map = null;
        try {
            String json = (String) JsonUtils.obj2json(result);
            map = JsonUtils.json2map(json);
        } catch (Exception e) {
            // conversion failure yields null
        }
        return map;
    }
}
