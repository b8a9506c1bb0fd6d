/*
 * Supplies the constant tokens and template ids that IMBoxHelper uses when BOX_ENV is "awsca".
 * Message getters return #-delimited tokens for the parameter JSON built by getConferenceBox and
 * getVoipBox. The two template getters return bare ids for the header's lanTemp. No state is kept,
 * and each method returns the same string on every call.
 */
package com.nd.support.boxmultilanguage;

/**
 * awsca环境，盒子消息多语言
 */
public class AwscaEnvBoxLanguage extends BaseBoxLanguage {
    @Override
    public String getVoipReEnter() {
        return "#132#";
    }

    @Override
    public String getVoipCallByCancle() {
        return "#133#";
    }

    @Override
    public String getVoipCallByNoConect() {
        return "#134#";
    }

    @Override
    public String getVoipCallByRefuse() {
        return "#135#";
    }

    @Override
    public String getVoipCallByNoResp() {
        return "#136#";
    }

    @Override
    public String getVoiceDuring() {
        return "#137#";
    }

    @Override
    public String getVideoDuring() {
        return "#138#";
    }

    @Override
    public String getConferenceJoin() {
        return "#139#";
    }

    @Override
    public String getConferenceJoinFail() {
        return "#140#";
    }

    @Override
    public String getConferenceRefuse() {
        return "#141#";
    }

    @Override
    public String getConferenceInvite() {
        return "#142#";
    }

    @Override
    public String getConferenceAccept() {
        return "#143#";
    }

    @Override
    public String getConferenceReEnter() {
        return "#144#";
    }

    @Override
    public String getVoipCallByBusy() {
        return "#145#";
    }

    /**
     * Conference boxes send this id as lanTemp, and call boxes send getVoipTemplate's id; the two
     * must not be swapped.
     */
    @Override
    public String getConferenceTemplate() {
        return "1641";
    }

    @Override
    public String getVoipTemplate() {
        return "1642";
    }
}
