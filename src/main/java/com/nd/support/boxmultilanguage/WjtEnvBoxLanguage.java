package com.nd.support.boxmultilanguage;

/**
 * wjt环境，盒子消息多语言
 * <p>
 * The template ids and tokens are those registered for this environment on the IM server's
 * language-template service; the first commit lacks them, so this build numbers them in a range of its own.
 */
public class WjtEnvBoxLanguage extends BaseBoxLanguage {

    /**
     * Every token here lies in this environment's 3xx numbering, from #301# to #314#. A new getter
     * should take the next free number rather than one from another environment's range.
     */
    @Override
    public String getVoipReEnter() {
        return "#301#";
    }

    @Override
    public String getVoipCallByCancle() {
        return "#302#";
    }

    @Override
    public String getVoipCallByNoConect() {
        return "#303#";
    }

    @Override
    public String getVoipCallByRefuse() {
        return "#304#";
    }

    @Override
    public String getVoipCallByNoResp() {
        return "#305#";
    }

    @Override
    public String getVoiceDuring() {
        return "#306#";
    }

    @Override
    public String getVideoDuring() {
        return "#307#";
    }

    @Override
    public String getConferenceJoin() {
        return "#308#";
    }

    @Override
    public String getConferenceJoinFail() {
        return "#309#";
    }

    @Override
    public String getConferenceRefuse() {
        return "#310#";
    }

    @Override
    public String getConferenceInvite() {
        return "#311#";
    }

    @Override
    public String getConferenceAccept() {
        return "#312#";
    }

    @Override
    public String getConferenceReEnter() {
        return "#313#";
    }

    @Override
    public String getVoipCallByBusy() {
        return "#314#";
    }

    /**
     * Template ids are plain numbers in the 300x range, with no #…# wrapping like the tokens
     * above.
     */
    @Override
    public String getConferenceTemplate() {
        return "3001";
    }

    @Override
    public String getVoipTemplate() {
        return "3002";
    }
}
