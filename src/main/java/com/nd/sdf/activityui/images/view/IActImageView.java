package com.nd.sdf.activityui.images.view;

import com.nd.sdp.entiprise.activity.sdk.images.model.ActResultGetActImages;

/**
 * What ActImagePresenter answers: the first page of an activity's pictures, a further page, or
 * the error of each.
 */
public interface IActImageView {
    void handleImages(ActResultGetActImages pMod);

    void handleImagesError(String pS);

    void handleMoreImages(ActResultGetActImages pMod);

    void handleMoreImagesError(String pS);

    /**
     * ActImagePresenter reports only through the four methods above, never through showError.
     */
    void showError(Throwable pThrowable);
}
