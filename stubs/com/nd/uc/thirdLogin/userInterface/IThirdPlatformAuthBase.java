// Stand-in for the UC third-party login SDK's IThirdPlatformAuthBase (outside code): signs in with
// one platform and answers the listener.
package com.nd.uc.thirdLogin.userInterface;

import android.app.Activity;

public interface IThirdPlatformAuthBase {
    void login(Activity activity, IThirdPlatformLoginListener listener);
}
