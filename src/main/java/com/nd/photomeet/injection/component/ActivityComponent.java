/*
 * Dagger component that fills the injected members of three activities. It is activity-scoped and
 * depends on PhotoMeetCmp, which supplies the MeetOperator the presenters need.
 */
package com.nd.photomeet.injection.component;

import com.nd.photomeet.injection.ActivityScope;
import com.nd.photomeet.injection.module.ActivityModule;
import com.nd.photomeet.ui.activity.EncounterActivity;
import com.nd.photomeet.ui.activity.MyMeetActivity;
import com.nd.photomeet.ui.activity.WeMeetActivity;

import dagger.Component;

@ActivityScope
@Component(modules = ActivityModule.class, dependencies = PhotoMeetCmp.class)
public interface ActivityComponent {

    void inject(WeMeetActivity pWeMeetActivity);
    void inject(EncounterActivity pEncounterActivity);
    void inject(MyMeetActivity pMyMeetActivity);

}
