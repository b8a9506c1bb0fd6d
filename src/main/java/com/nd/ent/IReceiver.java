package com.nd.ent;

import java.util.List;

/**
 * Receives the elements a BufferHandler gathered during its delay.
 *
 * @param <E> element type
 */
public interface IReceiver<E> {
    /**
     * Each call delivers one whole batch.
     */
    void receive(List<E> elements);
}
