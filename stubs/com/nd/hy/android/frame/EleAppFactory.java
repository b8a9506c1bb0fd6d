// Stand-in for the ele frame library's EleAppFactory (outside code): page navigation through the
// app-factory core and the platform access check. The access-control service is not rebuilt:
// access is granted to a signed-in user only.
package com.nd.hy.android.frame;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.datalayer.tools.MemberWrapper;

public final class EleAppFactory {
    private static final EleAppFactory INSTANCE = new EleAppFactory();

    public interface EleAppAccessCallBack {
        void onCheckedAccess(boolean result);

        void onCheckError(Throwable e);

        /** Whether a failed check may also be announced as an event; callers that handle it say false. */
        default boolean isDispatchEvent() {
            return true;
        }
    }

    private EleAppFactory() {
    }

    public static EleAppFactory getInstance() {
        return INSTANCE;
    }

    public void goPage(Context context, String url) {
        AppFactory.instance().goPage(context, url);
    }

    public void checkAccess(EleAppAccessCallBack callBack) {
        if (callBack != null) {
            callBack.onCheckedAccess(MemberWrapper.instance().isLogin());
        }
    }
}
