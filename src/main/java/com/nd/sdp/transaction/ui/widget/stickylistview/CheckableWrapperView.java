/*
 * Wraps a list item view so the wrapper can act as Checkable by forwarding every check-state call
 * to the wrapped item; the wrapped item must implement Checkable, or each cast throws
 * ClassCastException.
 */
package com.nd.sdp.transaction.ui.widget.stickylistview;

import android.content.Context;
import android.widget.Checkable;

import com.nd.sdp.android.abi.ui.widget.StickyListView.WrapperView;
import com.nd.sdp.imapp.fix.Hack;

class CheckableWrapperView extends WrapperView implements Checkable {
	public CheckableWrapperView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}

    @Override
    public boolean isChecked() {
        return ((Checkable) mItem).isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        ((Checkable) mItem).setChecked(checked);
    }

    @Override
    public void toggle() {
        // Reads and then writes through the wrapped item, so the toggle flips the item's own
        // state.
        setChecked(!isChecked());
    }

}
