package com.nd.sdf.activityui.presenter;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.mvpview.IMyActivityView;

/** Holds the "my activities" screen; MyListDataSource hands it the pages it loads. */
public class MyActivityPresenter extends BasePresenter<IMyActivityView> {
}
