package com.nd.sdp.android.rnnews.bridge;

/**
 * The news pages' gallery package. Pictures are saved and listed through {@link ImgHandlerModule}, so it adds no module of its own.
 */
public class GalleryHandlerReactPackage extends RNNewsReactPackage {
}
