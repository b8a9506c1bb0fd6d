package com.nd.module_redenvelope.ui;

import android.content.Context;

/**
 * A view interface who can get the current context.
 */
public interface ContextView {

    /**
     * Get the current context.
     *
     * @return The current context.
     */
    Context getContext();
}
