/*
 * Supplies the constant tokens and template ids that IMBoxHelper uses when BOX_ENV is
 * "preproduct". Getters return the strings IMBoxHelper places in the parameter JSON, and
 * getConferenceTemplate and getVoipTemplate return the ids for the header's lanTemp. The methods
 * are declared in a different order from the base class, which has no effect, and each returns a
 * constant.
 */
package com.nd.support.boxmultilanguage;

/**
 * 预发布环境，盒子消息多语言
 */
public class PreProductEnvBoxLanguage  extends  BaseBoxLanguage {
    /**
     * Conference boxes send this id as lanTemp, and call boxes use getVoipTemplate's id.
     */
    @Override
    public String getConferenceTemplate() {
        return "14684";
    }
    @Override
    public String getConferenceAccept() {
        return "#1458#";
    }

    @Override
    public String getConferenceRefuse() {
        return "#1456#";
    }

    @Override
    public String getConferenceInvite() {
        return "#1457#";
    }

    @Override
    public String getConferenceJoin() {
        return "#1454#";
    }

    @Override
    public String getConferenceJoinFail() {
        return "#1455#";
    }

    @Override
    public String getConferenceReEnter() {
        return "#1459#";
    }

    @Override
    public String getVoipTemplate() {
        return "14685";
    }

    @Override
    public String getVoipCallByCancle() {
        return "#1461#";
    }

    @Override
    public String getVoipCallByRefuse() {
        return "#1463#";
    }


    @Override
    public String getVoipCallByNoResp() {
        return " #1464#";
    }

    @Override
    public String getVoipCallByBusy() {
        return "1466";
    }

    @Override
    public String getVoiceDuring() {
        return "#1465#";
    }

    @Override
    public String getVideoDuring() {
        return "#1453#";
    }

    /**
     * Returned as the buttonTitle parameter of every call box, whatever the call's end type.
     */
    @Override
    public String getVoipReEnter() {
        return "#1460#";
    }

    @Override
    public String getVoipCallByNoConect() {
        return "#1462#";
    }
}
