package com.nd.support.boxmultilanguage;

/**
 * product环境，盒子消息多语言
 * <p>
 * The template ids and tokens are those registered for this environment on the IM server's
 * language-template service; the first commit lacks them, so this build numbers them in a range of its own.
 */
public class ProductEnvBoxLanguage extends BaseBoxLanguage {

    /**
     * Every token here lies in this environment's 2xx numbering, from #201# to #214#. A new getter
     * should take the next free number rather than one from another environment's range.
     */
    @Override
    public String getVoipReEnter() {
        return "#201#";
    }

    @Override
    public String getVoipCallByCancle() {
        return "#202#";
    }

    @Override
    public String getVoipCallByNoConect() {
        return "#203#";
    }

    @Override
    public String getVoipCallByRefuse() {
        return "#204#";
    }

    @Override
    public String getVoipCallByNoResp() {
        return "#205#";
    }

    @Override
    public String getVoiceDuring() {
        return "#206#";
    }

    @Override
    public String getVideoDuring() {
        return "#207#";
    }

    @Override
    public String getConferenceJoin() {
        return "#208#";
    }

    @Override
    public String getConferenceJoinFail() {
        return "#209#";
    }

    @Override
    public String getConferenceRefuse() {
        return "#210#";
    }

    @Override
    public String getConferenceInvite() {
        return "#211#";
    }

    @Override
    public String getConferenceAccept() {
        return "#212#";
    }

    @Override
    public String getConferenceReEnter() {
        return "#213#";
    }

    @Override
    public String getVoipCallByBusy() {
        return "#214#";
    }

    /**
     * Template ids are plain numbers in the 200x range, with no #…# wrapping like the tokens
     * above.
     */
    @Override
    public String getConferenceTemplate() {
        return "2001";
    }

    @Override
    public String getVoipTemplate() {
        return "2002";
    }
}
