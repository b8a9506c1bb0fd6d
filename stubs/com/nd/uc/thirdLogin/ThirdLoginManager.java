// Stand-in for the UC third-party login SDK's ThirdLoginManager (outside code). Third-party sign-in
// is not rebuilt: the manager only records the callbacks the platform sends back (the intent that
// reached the platform's entry activity, the last activity result) for a host or test to inspect.
// Not ported: login(Activity, IThirdLoginParam, IThirdPlatformLoginListener), since the listener
// type is not part of this stand-in set.
package com.nd.uc.thirdLogin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public final class ThirdLoginManager {
    private static final ThirdLoginManager INSTANCE = new ThirdLoginManager();

    private volatile Intent lastIntent;
    private volatile Intent lastResultData;
    private volatile int lastResultCode;

    private ThirdLoginManager() {
    }

    public static ThirdLoginManager getInstance() {
        return INSTANCE;
    }

    public void handleIntent(Activity activity) {
        lastIntent = activity.getIntent();
        Log.d("ThirdLoginManager", "platform callback: " + lastIntent);
    }

    public void doActivityResult(int requestCode, int resultCode, Intent data) {
        lastResultCode = resultCode;
        lastResultData = data;
    }

    public Intent getLastIntent() {
        return lastIntent;
    }

    public int getLastResultCode() {
        return lastResultCode;
    }

    public Intent getLastResultData() {
        return lastResultData;
    }
}
