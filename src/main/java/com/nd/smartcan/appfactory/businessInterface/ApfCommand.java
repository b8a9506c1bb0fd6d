package com.nd.smartcan.appfactory.businessInterface;

/**
 * Work to run once a condition is met, such as opening a page after the user signed in.
 */
public abstract class ApfCommand {

    /** Runs the work; true when it went through. */
    public abstract Boolean execute() throws Exception;
}
