// Stand-in for the UC third-party login SDK's ThirdLoginManager (outside code). Third-party sign-in
// is not rebuilt: the manager only logs the callbacks the platform sends back (the intent that
// reached the platform's entry activity, the last activity result).
// Not ported: login(Activity, IThirdLoginParam, IThirdPlatformLoginListener), since the listener
// type is not part of this stand-in set.
package com.nd.uc.thirdLogin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public final class ThirdLoginManager {
    private static final String TAG = "ThirdLoginManager";
    private static final ThirdLoginManager INSTANCE = new ThirdLoginManager();

    private ThirdLoginManager() {
    }

    public static ThirdLoginManager getInstance() {
        return INSTANCE;
    }

    public void handleIntent(Activity activity) {
        Log.d(TAG, "platform callback: " + activity.getIntent());
    }

    public void doActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "activity result " + requestCode + "/" + resultCode + ": " + data);
    }
}
