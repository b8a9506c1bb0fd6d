package com.nd.hy.android.lesson.core.service;

import java.io.Serializable;

/**
 * The base of the study data managers: they hand their calls to the lesson's resource
 * repository, which holds no state of its own, so a manager can be parcelled as it is.
 */
public abstract class BaseManager implements Serializable {

    /**
     * Looked up on each call rather than kept in a field, so a serialized manager holds no
     * reference to the repository.
     */
    protected ResourceRepository getApi() {
        return ResourceRepository.getInstance();
    }
}
