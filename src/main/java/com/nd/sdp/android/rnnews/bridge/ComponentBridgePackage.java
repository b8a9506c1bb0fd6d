package com.nd.sdp.android.rnnews.bridge;

/**
 * The news pages' bridge to other components. The pages reach components through the app factory's events (RNNewsAppFactory, {@link CollectModule}), so it adds no module of its own.
 */
public class ComponentBridgePackage extends RNNewsReactPackage {
}
