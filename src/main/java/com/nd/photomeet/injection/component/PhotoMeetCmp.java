/*
 * Singleton-scoped root component that exposes a MeetOperator and the Application from
 * PhotoMeetModule. ActivityComponent depends on it for the operator.
 */
package com.nd.photomeet.injection.component;

import android.app.Application;

import com.nd.photomeet.injection.module.PhotoMeetModule;
import com.nd.photomeet.sdk.MeetOperator;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {PhotoMeetModule.class})
public interface PhotoMeetCmp {

    MeetOperator operator();
    Application application();
}
