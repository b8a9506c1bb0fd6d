package com.nd.pbl.pblcomponent.command;

import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.core.restful.ClientResource;

/**
 * The function entries of a user's page, from the pbl service (the component's "pblHost"):
 * GET {pblHost}/v0.1/users/{uid}/funcs?other=true|false, answering {"funcs":[...]}.
 */
public class CardCmd {

    public static void loadFuncData(StarCallBack<FunctionInfo> callBack, final long uid, final boolean other) {
        BaseCmd.doHttpCommand(new StarRequest<FunctionInfo>() {
            @Override
            public FunctionInfo execute() throws Exception {
                String host = LifeComponent.getHost("pblHost");
                // Without a configured pblHost no request is made, and the callback gets null.
                if (host == null || host.isEmpty()) {
                    return null;
                }
                // ${uid} and ${other} are filled by bindArgument below, e.g. uid 42 and other true
                // give /v0.1/users/42/funcs?other=true.
                ClientResource resource = new ClientResource(host + "/v0.1/users/${uid}/funcs?other=${other}");
                resource.bindArgument("uid", String.valueOf(uid));
                resource.bindArgument("other", String.valueOf(other));
                return resource.get(FunctionInfo.class);
            }
        }, callBack);
    }
}
