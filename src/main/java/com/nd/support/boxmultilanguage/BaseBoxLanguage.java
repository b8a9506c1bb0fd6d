/*
 * Declares the lookup contract IMBoxHelper uses to fetch per-environment strings: fourteen tokens
 * for call endings, call durations and conference states, plus one template id for conference
 * boxes and one for call boxes. IMBoxHelper.getBoxLanguage chooses one subclass and caches it.
 */
package com.nd.support.boxmultilanguage;

/**
 * boxmessage多语言的基类
 */
public abstract class BaseBoxLanguage {
    public abstract String getVoipReEnter();

    public abstract String getVoipCallByCancle();

    public abstract String getVoipCallByNoConect();

    public abstract String getVoipCallByRefuse();

    public abstract String getVoipCallByNoResp();

    public abstract String getVoipCallByBusy();

    public abstract String getVoiceDuring();

    public abstract String getVideoDuring();

    public abstract String getConferenceJoin();

    public abstract String getConferenceJoinFail();

    public abstract String getConferenceRefuse();

    public abstract String getConferenceInvite();

    public abstract String getConferenceAccept();

    public abstract String getConferenceReEnter();

    public abstract String getConferenceTemplate();

    public abstract String getVoipTemplate();
}
