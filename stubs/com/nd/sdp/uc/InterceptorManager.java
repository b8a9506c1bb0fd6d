// Stand-in for the UC component SDK's InterceptorManager (outside code): runs a third-party sign-in
// through to UC on a worker thread: the account bound to the third-party one is signed in
// (UCManager), or the callback gets UC's error (UC/THIRD_PART_USER_UNBIND when none is bound).
package com.nd.sdp.uc;

import com.nd.sdp.uc.interceptor.InterceptorCallback;
import com.nd.sdp.uc.interceptor.InterceptorParam;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.core.restful.ResourceException;

public final class InterceptorManager {
    private static final InterceptorManager INSTANCE = new InterceptorManager();

    private InterceptorManager() {
    }

    public static InterceptorManager getInstance() {
        return INSTANCE;
    }

    public void doThirdLoginToUcWithInterceptions(final InterceptorParam param, final InterceptorCallback callback) {
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    UCManager.getInstance().loginByThirdUser(param.getString("source_plat"), param.getString("open_id"));
                    callback.onContinue(param);
                } catch (ResourceException e) {
                    callback.onInterrupt(e);
                }
            }
        });
    }
}
