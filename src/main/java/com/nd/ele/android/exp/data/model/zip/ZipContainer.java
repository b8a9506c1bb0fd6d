package com.nd.ele.android.exp.data.model.zip;

/**
 * The two answers of two zipped requests, in the order they were zipped.
 */
public class ZipContainer<T, F> {

    private final T t;
    private final F f;

    /**
     * Keeps both parts as given. Either may be null, and nothing is checked.
     */
    public ZipContainer(T t, F f) {
        this.t = t;
        this.f = f;
    }

    public T getT() {
        return t;
    }

    public F getF() {
        return f;
    }
}
