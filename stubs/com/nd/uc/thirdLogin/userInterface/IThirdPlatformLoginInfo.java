// Stand-in for the UC third-party login SDK's IThirdPlatformLoginInfo (outside code): the account
// that a platform signed in.
package com.nd.uc.thirdLogin.userInterface;

public interface IThirdPlatformLoginInfo {
    String getUserID();

    String getAccessToken();
}
