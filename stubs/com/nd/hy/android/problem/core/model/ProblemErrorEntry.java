// Stand-in for the hy problem (quiz engine) library's error entry (outside code): the error that
// stopped the engine loading a paper.
package com.nd.hy.android.problem.core.model;

public class ProblemErrorEntry {
    private final Throwable throwable;

    public ProblemErrorEntry(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
