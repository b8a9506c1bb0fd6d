package com.nd.sdp.android.rnnews.bridge;

/**
 * The news pages' permission package. No native permission check is part of the news pages, so it adds no module of its own.
 */
public class RbacReactPackage extends RNNewsReactPackage {
}
