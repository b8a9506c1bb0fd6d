// What a presenter may ask of its view.
package com.nd.ent.presenter;

public interface MVPView {
    /**
     * Receives errors from work the view asked for, on the main thread.
     */
    void showError(Throwable throwable);
}
