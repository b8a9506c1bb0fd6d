package com.nd.sdp.android.abi.ui.widget.StickyListView;

import android.content.Context;
import android.widget.Checkable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Wrapper view that redirects {@link Checkable} calls to the wrapped view,
 * which is expected to be {@link Checkable} as well.
 */
class CheckableWrapperView extends WrapperView implements Checkable {

    public CheckableWrapperView(final Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public boolean isChecked() {
        // The wrapped item must implement Checkable, or this cast throws ClassCastException.
        return ((Checkable) mItem).isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        ((Checkable) mItem).setChecked(checked);
    }

    @Override
    public void toggle() {
        // Goes through setChecked so the wrapped item's own state is the single source of truth.
        setChecked(!isChecked());
    }
}
