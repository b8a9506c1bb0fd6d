package com.nd.sdf.activityui.images.presenter;

import android.os.Handler;
import android.os.Looper;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.images.view.IActImageView;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActResultGetActImages;

/** Loads an activity's pictures (GET images/activity/{id}) off the main thread. */
public class ActImagePresenter extends BasePresenter<IActImageView> {
    private final Handler mMain = new Handler(Looper.getMainLooper());

    /**
     * An offset of 0 marks the first page and answers through handleImages or handleImagesError.
     * Any other offset answers through the "more" callbacks.
     */
    public void getActivityImages(final String activityId, final int offset, final int limit, final String orderBy) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ActResultGetActImages result = null;
                String error = null;
                try {
                    result = ActivityOperator.instance().getActivityImages(activityId, offset, limit, orderBy);
                } catch (Exception e) {
                    // String.valueOf keeps msg non-null even when the exception has no message, so
                    // every failure still takes the error branch.
                    error = String.valueOf(e.getMessage());
                }
                final ActResultGetActImages r = result;
                final String msg = error;
                final boolean first = offset == 0;
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        IActImageView v = getView();
                        // If the view detached while the request ran, the answer is dropped.
                        if (v == null) {
                            return;
                        }
                        if (msg != null) {
                            if (first) {
                                v.handleImagesError(msg);
                            } else {
                                v.handleMoreImagesError(msg);
                            }
                        } else if (first) {
                            v.handleImages(r);
                        } else {
                            v.handleMoreImages(r);
                        }
                    }
                });
            }
        }, "act-images").start();
    }
}
