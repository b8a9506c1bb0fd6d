package com.nd.hy.e.train.certification.data.exception;

/**
 * A failure of the training/certification data layer, carrying the text shown to the user.
 */
public class ETrainCertificationException extends RuntimeException {

    /**
     * Unchecked, so it passes up through callers without being declared.
     */
    public ETrainCertificationException(String message) {
        super(message);
    }
}
