package com.nd.common.widget.popupmenu;

import android.view.View;

/**
 * Called with the picked item's view and menu id.
 */
public interface ConfPopupClickCallbackInterface {
    /**
     * v is the picked row, whose view id is also the menu id.
     */
    void call(View v, int id);
}
