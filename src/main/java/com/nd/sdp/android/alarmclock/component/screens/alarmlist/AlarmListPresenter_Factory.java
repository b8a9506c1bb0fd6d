package com.nd.sdp.android.alarmclock.component.screens.alarmlist;

import com.nd.sdp.android.alarmclock.sdk.IAlarmClockOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory (as dagger-compiler 2.0 writes it): a new presenter per get(), sharing the
 * operator.
 */
public final class AlarmListPresenter_Factory implements Factory<AlarmListPresenter> {
    private final MembersInjector<AlarmListPresenter> membersInjector;
    private final Provider<IAlarmClockOperator> operatorProvider;

    public AlarmListPresenter_Factory(MembersInjector<AlarmListPresenter> membersInjector,
                                      Provider<IAlarmClockOperator> operatorProvider) {
        // These asserts only run when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert operatorProvider != null;
        this.operatorProvider = operatorProvider;
    }

    @Override
    public AlarmListPresenter get() {
        // Each get() builds a new presenter. The constructor runs first and members are injected
        // after it.
        AlarmListPresenter instance = new AlarmListPresenter(operatorProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AlarmListPresenter> create(MembersInjector<AlarmListPresenter> membersInjector,
                                                     Provider<IAlarmClockOperator> operatorProvider) {
        return new AlarmListPresenter_Factory(membersInjector, operatorProvider);
    }
}
