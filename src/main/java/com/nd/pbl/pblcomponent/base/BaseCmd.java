package com.nd.pbl.pblcomponent.base;

import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;

/** Runs this component's background work and hands the result back on the main thread. */
public class BaseCmd {

    public static <T> void doCommand(StarRequest<T> request, StarCallBack<T> callBack) {
        StarCommandHelper.doCommand(request, callBack);
    }

    /**
     * Server calls such as CardCmd's and UcCmd's go through this method.
     */
    public static <T> void doHttpCommand(StarRequest<T> request, StarCallBack<T> callBack) {
        StarCommandHelper.doHttpCommand(request, callBack);
    }
}
