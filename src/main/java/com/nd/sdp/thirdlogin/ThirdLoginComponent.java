package com.nd.sdp.thirdlogin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.nd.sdp.uc.InterceptorManager;
import com.nd.sdp.uc.interceptor.InterceptorCallback;
import com.nd.sdp.uc.interceptor.InterceptorParam;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.utils.OnAfterLoginListener;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * The third-party sign-in component (com.nd.sdp.thirdlogincom); the login page offers third-party
 * sign-in only when it is there. A sign-in finished outside UC (the take-over login's
 * "thirdparty_login_finish", with the account's open_id, app_id, source_plat and
 * third_access_token) is signed in to UC with the account bound to it; the sign-in goes on as
 * after any other, or the page shows why it failed.
 */
public class ThirdLoginComponent extends ComponentBase {

    static final String EVENT_THIRD_LOGIN_FINISH = "thirdparty_login_finish";

    @Override
    public void onInit() {
        super.onInit();
        // Registers this component for the event under the same name, so receiveEvent gets it with
        // eventName equal to EVENT_THIRD_LOGIN_FINISH.
        AppFactory.instance().registerEvent(getContext(), EVENT_THIRD_LOGIN_FINISH, getId(), EVENT_THIRD_LOGIN_FINISH);
    }

    @Override
    protected MapScriptable receiveEvent(final Context context, String eventName, MapScriptable param) {
        // Other events and a null payload are ignored and get no answer.
        if (!EVENT_THIRD_LOGIN_FINISH.equals(eventName) || param == null) {
            return null;
        }
        InterceptorParam interceptorParam = new InterceptorParam().with(new Bundle()).withContext(context);
        for (String key : new String[]{"open_id", "app_id", "source_plat", "third_access_token"}) {
            // String.valueOf turns an absent key into the text "null" and never into null, so each
            // of the four keys is always set.
            interceptorParam.withString(key, String.valueOf(param.get(key)));
        }
        // Both callbacks post to the UI handler, because showing toasts and finishing activities
        // have to happen on the main thread.
        InterceptorManager.getInstance().doThirdLoginToUcWithInterceptions(interceptorParam, new InterceptorCallback() {
            @Override
            public void onContinue(InterceptorParam p) {
                AppFactory.instance().getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The stored login info is cleared before the after-login steps run.
                        UcComponentUtils.setLoginInfo(null);
                        UcComponentUtils.afterLogin(context, new OnAfterLoginListener() {
                            @Override
                            public void onAfterLogin(Context c) {
                                // Only an Activity can be finished; other contexts are left as
                                // they are.
                                if (c instanceof Activity) {
                                    ((Activity) c).finish();
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onInterrupt(final Throwable exception) {
                AppFactory.instance().getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The cast requires the interceptor to fail with a ResourceException.
                        GlobalToast.showToast(context, UcComponentUtils.getErrorMessage(context,
                                (ResourceException) exception), Toast.LENGTH_SHORT);
                    }
                });
            }
        });
        // The answer only confirms that the sign-in has started; its outcome comes later through
        // the callback above.
        MapScriptable answer = new MapScriptable();
        answer.put("result", true);
        return answer;
    }
}
