/*
 * Supplies the constant tokens and template ids that IMBoxHelper uses when BOX_ENV is "dyejia"
 * (BoxEnv.DYYJ). Getters return #-delimited tokens for the parameter JSON, and the two template
 * getters return bare ids for the header's lanTemp. These methods lack @Override but still
 * implement every abstract method of BaseBoxLanguage.
 */
package com.nd.support.boxmultilanguage;

/**
 * dyyj环境，盒子消息多语言
 */
public class DyyjEnvBoxLanguage extends BaseBoxLanguage {

    public String getVoipReEnter() {
        return "#1#";
    }

    public String getVoipCallByCancle() {
        return "#2#";
    }

    public String getVoipCallByNoConect() {
        return "#3#";
    }

    public String getVoipCallByRefuse() {
        return "#4#";
    }

    public String getVoipCallByNoResp() {
        return "#5#";
    }

    public String getVoiceDuring() {
        return "#6#";
    }

    public String getVideoDuring() {
        return "#7#";
    }

    public String getConferenceJoin() {
        return "#8#";
    }

    public String getConferenceJoinFail() {
        return "#9#";
    }

    public String getConferenceRefuse() {
        return "#10#";
    }

    public String getConferenceInvite() {
        return "#11#";
    }

    public String getConferenceAccept() {
        return "#12#";
    }

    public String getConferenceReEnter() {
        return "#13#";
    }

    public String getVoipCallByBusy() {
        return "#14#";
    }

    public String getConferenceTemplate() {
        return "9";
    }

    public String getVoipTemplate() {
        return "10";
    }
}
