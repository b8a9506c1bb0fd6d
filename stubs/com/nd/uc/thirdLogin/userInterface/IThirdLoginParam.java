// Stand-in for the UC third-party login SDK's IThirdLoginParam (outside code): what a third-party
// sign-in request is about.
package com.nd.uc.thirdLogin.userInterface;

public interface IThirdLoginParam {
    String getPlatformType();

    String getAppKey();

    String getExtraInfo();
}
