package com.nd.sdp.android.rnnews.bridge;

/**
 * The news pages' view pager package; the pages use React Native's own view pager, so it adds no view of its own.
 */
public class FixReactViewPagerPackage extends RNNewsReactPackage {
}
