package com.nd.sdf.activityui.participant;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.mvpview.IActivityUsersView;

/** Holds the participant list screen; ActParticipantDataSource hands it the pages it loads. */
public class ActParticipantPresenter extends BasePresenter<IActivityUsersView> {
}
