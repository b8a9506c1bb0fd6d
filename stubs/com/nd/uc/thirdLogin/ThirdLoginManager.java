// Stand-in for the UC third-party login SDK's ThirdLoginManager (outside code). Third-party sign-in
// is not rebuilt: the manager keeps the platforms that components offer, hands a sign-in to the
// platform's handler, and only logs the callbacks the platform sends back (the intent that reached
// the platform's entry activity, the last activity result).
package com.nd.uc.thirdLogin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.nd.uc.thirdLogin.common.ErrorParamException;
import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ThirdLoginManager {
    private static final String TAG = "ThirdLoginManager";
    private static final ThirdLoginManager INSTANCE = new ThirdLoginManager();

    private final List<IThirdPlatformAuthFactory> factories = new CopyOnWriteArrayList<>();

    private ThirdLoginManager() {
    }

    public static ThirdLoginManager getInstance() {
        return INSTANCE;
    }

    /** Offers a platform on the login page. */
    public void addThirdPlatformAuthFactory(IThirdPlatformAuthFactory factory) {
        factories.add(factory);
    }

    /** The platforms offered, in the order they were added. */
    public List<IThirdPlatformAuthFactory> getThirdPlatformAuthFactorys() {
        return factories;
    }

    /** Signs in with the platform that the request names. */
    public void login(Activity activity, IThirdLoginParam param, IThirdPlatformLoginListener listener)
            throws ErrorParamException {
        if (param == null) {
            throw new ErrorParamException(1);
        }
        for (IThirdPlatformAuthFactory factory : factories) {
            if (factory.getPlatform().equalsIgnoreCase(param.getPlatformType())) {
                factory.getThirdLoginHandler(param).login(activity, listener);
                return;
            }
        }
        throw new ErrorParamException(6);
    }

    public void handleIntent(Activity activity) {
        Log.d(TAG, "platform callback: " + activity.getIntent());
    }

    public void doActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "activity result " + requestCode + "/" + resultCode + ": " + data);
    }
}
