// Stand-in for the third-party login component's WeChat handler (outside code: it drives the WeChat
// SDK, which this build doesn't hold). WeChat sign-in is not rebuilt: without the SDK the WeChat app
// can't be reached, so every sign-in answers status 16 (the platform's app isn't installed).
package com.nd.sdp.thirdlogin.internal.interfaceImpl;

import android.app.Activity;

import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformAuthBase;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginListener;

public class WeiXinLoginAuth implements IThirdPlatformAuthBase {
    private static final int STATUS_APK_NOT_INSTALLED = 16;

    private final IThirdLoginParam param;

    public WeiXinLoginAuth(IThirdLoginParam param) {
        this.param = param;
    }

    @Override
    public void login(Activity activity, IThirdPlatformLoginListener listener) {
        listener.onFail(STATUS_APK_NOT_INSTALLED, 0, param);
    }
}
