package com.nd.smartcan.appfactory.component;

/** Told when the badge of a component's page changes. */
public interface IBadgetChangeListener {

    /**
     * status is the badge as it stands after the change.
     */
    void onBadgetChange(String modelId, BadgetStatus status);
}
