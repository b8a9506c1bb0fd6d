package com.nd.hy.android.e.train.certification.library.constant;

/**
 * Marks the training pages that talk to the app factory through its events.
 */
public interface AppFactoryConstants {
}
