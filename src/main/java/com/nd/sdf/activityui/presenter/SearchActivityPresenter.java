package com.nd.sdf.activityui.presenter;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.mvpview.ISearchActivityView;

/** Holds the search screen; SearchDataSource hands it the pages it loads. */
public class SearchActivityPresenter extends BasePresenter<ISearchActivityView> {
}
