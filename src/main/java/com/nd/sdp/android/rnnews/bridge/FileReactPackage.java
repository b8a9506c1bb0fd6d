package com.nd.sdp.android.rnnews.bridge;

/**
 * The news pages' file package. Opening an attached file goes through the component's "rnnews_open_file" event, so it adds no module of its own.
 */
public class FileReactPackage extends RNNewsReactPackage {
}
