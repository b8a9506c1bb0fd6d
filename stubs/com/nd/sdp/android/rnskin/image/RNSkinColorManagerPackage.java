package com.nd.sdp.android.rnskin.image;

/**
 * Stand-in for the RN skin library's RNSkinColorManagerPackage, which is outside code: registers the native module
 * "RNSkinColorManager", which reads colours and images of the skin in use by name.
 */
public class RNSkinColorManagerPackage extends RNSkinPackage {

    public RNSkinColorManagerPackage() {
        super("RNSkinColorManager");
    }
}
