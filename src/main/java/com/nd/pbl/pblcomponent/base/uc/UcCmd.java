package com.nd.pbl.pblcomponent.base.uc;

import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

/** Reads users from the sign-in (UC) service. */
public class UcCmd {

    /** Loads the user with the id (0 = the signed-in user). */
    public static void getUserById(StarCallBack<UcUserInfo> callBack, final long uid) {
        BaseCmd.doHttpCommand(new StarRequest<UcUserInfo>() {
            @Override
            public UcUserInfo execute() throws Exception {
                // An id of 0 or less means the signed-in user.
                long id = uid > 0 ? uid : UCManager.getInstance().getCurrentUserId();
                User user = UCManager.getInstance().getUserById(id, null);
                // A missing user reaches the callback as a null result, not as a failure.
                return user == null ? null : new UcUserInfo(user.getUid(), user.getNickName());
            }
        }, callBack);
    }
}
