package com.nd.module_redenvelope.ui;

/**
 * A base interface for presenters, with hooks to bind and release dependencies.
 */
public interface BaseView2 {

    /**
     * Bind dependencies here.
     */
    void start();

    /**
     * Unbind dependencies here to prevent leaking resources.
     */
    void stop();
}
