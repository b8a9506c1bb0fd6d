package com.nd.hy.android.e.train.certification.library.constant;

/**
 * The app factory's event names that the training pages send.
 */
public interface AppFactoryConstants {
    String EVENT_AUTHORIZE_CALLBACK = "event_authorize_callback";
}
