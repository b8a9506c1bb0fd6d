package com.nd.screen.activity;

/** Receives each encoded frame that a capture hands on (its bytes and how many of them count). */
public interface DataArriveCallback {

    /**
     * Only the first length bytes count. The array may be longer.
     */
    void onDataArrive(byte[] data, int length);
}
