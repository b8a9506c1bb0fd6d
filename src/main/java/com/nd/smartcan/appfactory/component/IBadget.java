package com.nd.smartcan.appfactory.component;

/** A component whose pages show badges: the badge of a page, and listeners for its changes. */
public interface IBadget {

    /**
     * modelId names the page whose badge is asked for.
     */
    BadgetStatus queryBadget(String modelId);

    void registerBadgetChange(String modelId, IBadgetChangeListener listener);

    /**
     * Takes the same modelId and listener pair that was registered.
     */
    void unRegisterBadgetChange(String modelId, IBadgetChangeListener listener);
}
