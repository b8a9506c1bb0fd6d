package com.nd.ent.error;

/**
 * Turns one kind of throwable into a hint text for the user.
 *
 * @param <T> the throwable type handled
 */
public interface IProcessor<T extends Throwable> {
    /**
     * The Class object of T, so the handled type can be checked at run time despite erasure.
     */
    Class<T> getClazz();

    String getErrorHint(T t);
}
