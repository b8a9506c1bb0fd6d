package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.view.View;

/**
 * A list row's holder: finds the row's views once (onBindView) and shows an item in them
 * (populateView).
 */
public abstract class AbsViewHolder<T> {

    public AbsViewHolder(View view) {
        // Runs before subclass field initializers, which would overwrite what onBindView set.
        onBindView(view);
    }

    public abstract void onBindView(View view);

    public abstract void populateView(T item);
}
