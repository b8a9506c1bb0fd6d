package com.nd.sdp.android.alarmclock.component.screens.alarm;

import com.nd.sdp.android.alarmclock.sdk.IAlarmClockOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory (as dagger-compiler 2.0 writes it): a new presenter per get(), sharing the
 * operator.
 */
public final class AlarmPresenter_Factory implements Factory<AlarmPresenter> {
    private final MembersInjector<AlarmPresenter> membersInjector;
    private final Provider<IAlarmClockOperator> operatorProvider;

    public AlarmPresenter_Factory(MembersInjector<AlarmPresenter> membersInjector,
                                      Provider<IAlarmClockOperator> operatorProvider) {
        // These asserts only run when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert operatorProvider != null;
        this.operatorProvider = operatorProvider;
    }

    @Override
    public AlarmPresenter get() {
        // Each get() builds a new presenter, so state is never shared between callers. The
        // constructor runs first and members are injected after it.
        AlarmPresenter instance = new AlarmPresenter(operatorProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AlarmPresenter> create(MembersInjector<AlarmPresenter> membersInjector,
                                                     Provider<IAlarmClockOperator> operatorProvider) {
        return new AlarmPresenter_Factory(membersInjector, operatorProvider);
    }
}
