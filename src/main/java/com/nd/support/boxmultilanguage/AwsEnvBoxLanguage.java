/*
 * Supplies the fixed language tokens and template ids that IMBoxHelper uses when the BOX_ENV
 * property is "aws". Each message getter returns a #-delimited token that getConferenceBox or
 * getVoipBox places in the parameter JSON. getConferenceTemplate and getVoipTemplate return bare
 * ids that go into the header's lanTemp field. Every method returns a constant and nothing is
 * stored, so any instance behaves the same.
 */
package com.nd.support.boxmultilanguage;

/**
 * aws环境，盒子消息多语言
 */
public class AwsEnvBoxLanguage  extends BaseBoxLanguage {

    @Override
    public String getVoipReEnter() {
        return "#46#";
    }

    @Override
    public String getVoipCallByCancle() {
        return "#47#";
    }

    @Override
    public String getVoipCallByNoConect() {
        return "#48#";
    }

    @Override
    public String getVoipCallByRefuse() {
        return "#49#";
    }

    @Override
    public String getVoipCallByNoResp() {
        return "#50#";
    }

    @Override
    public String getVoiceDuring() {
        return "#51#";
    }

    @Override
    public String getVideoDuring() {
        return "#52#";
    }

    @Override
    public String getConferenceJoin() {
        return "#53#";
    }

    @Override
    public String getConferenceJoinFail() {
        return "#54#";
    }

    @Override
    public String getConferenceRefuse() {
        return "#55#";
    }

    @Override
    public String getConferenceInvite() {
        return "#56#";
    }

    @Override
    public String getConferenceAccept() {
        return "#57#";
    }

    @Override
    public String getConferenceReEnter() {
        return "#58#";
    }

    @Override
    public String getVoipCallByBusy() {
        return "#59#";
    }

    /**
     * Template ids have no # delimiters, unlike the tokens above, because they go into the header
     * rather than into the parameter object.
     */
    @Override
    public String getConferenceTemplate() {
        return "1463";
    }

    @Override
    public String getVoipTemplate() {
        return "1464";
    }
}
