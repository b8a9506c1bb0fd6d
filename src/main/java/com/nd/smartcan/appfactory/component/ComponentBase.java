package com.nd.smartcan.appfactory.component;

/**
 * A component that the core creates and starts with the program: onInit, then afterInit once
 * every component is built.
 */
public class ComponentBase extends LazyComponentBase {

    public void onInit() {
    }

    public void afterInit() {
    }

    /** Whether initWithBlock runs on a worker while the start waits for it. */
    public boolean enableInitWithBlock() {
        // False unless overridden, so by default initWithBlock is never run in the blocking start.
        return false;
    }

    public void initWithBlock() {
    }

    public void beforeInitByAsyn() {
    }

    public void afterInitByAsyn() {
    }
}
