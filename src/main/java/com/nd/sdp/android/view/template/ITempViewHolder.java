package com.nd.sdp.android.view.template;

import com.nd.sdp.android.view.template.vm.TempViewModel;

/**
 * A template row's holder: shows the model it is bound to (models of other templates are ignored).
 */
public interface ITempViewHolder {

    /**
     * Called each time the row is bound, so everything the row shows must come from this model.
     */
    void populateView(TempViewModel model);
}
