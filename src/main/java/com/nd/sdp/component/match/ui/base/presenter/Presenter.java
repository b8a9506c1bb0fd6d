/*
 * Contract under which a view is attached to a presenter and later detached.
 */
package com.nd.sdp.component.match.ui.base.presenter;

public interface Presenter<V extends MVPView> {
    void onViewAttach(V pV);

    void onViewDetach();
}
