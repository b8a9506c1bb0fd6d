// Stand-in for the UC third-party login SDK's IThirdPlatformAuthFactory (outside code): one
// third-party sign-in platform offered on the login page, and the handler that signs in with it.
package com.nd.uc.thirdLogin;

import com.nd.uc.thirdLogin.common.ErrorParamException;
import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformAuthBase;

public interface IThirdPlatformAuthFactory {
    IThirdPlatformAuthBase getThirdLoginHandler(IThirdLoginParam thirdLoginParam) throws ErrorParamException;

    String getPlatform();

    int getLogoId();

    int getTextId();
}
