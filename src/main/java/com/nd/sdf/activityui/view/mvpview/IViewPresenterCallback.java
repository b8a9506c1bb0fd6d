package com.nd.sdf.activityui.view.mvpview;

import com.nd.sdf.activityui.fragment.ActListFragmentViewModel;

/**
 * Passes a list fragment view model to the implementer.
 */
public interface IViewPresenterCallback {
    void viewPresenterCallback(ActListFragmentViewModel viewModel);
}
