package com.nd.sdp.android.alarmclock.component.screens.alarm;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector (as dagger-compiler 2.0 writes it): sets the activity's presenter.
 */
public final class AlarmActivity_MembersInjector implements MembersInjector<AlarmActivity> {
    private final Provider<AlarmPresenter> mPresenterProvider;

    public AlarmActivity_MembersInjector(Provider<AlarmPresenter> mPresenterProvider) {
        // The assert only runs when assertions are enabled; otherwise a null provider shows up at
        // the first injectMembers call.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    @Override
    public void injectMembers(AlarmActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on every injection, so its scoping decides whether
        // activities share a presenter.
        instance.mPresenter = mPresenterProvider.get();
    }

    public static MembersInjector<AlarmActivity> create(Provider<AlarmPresenter> mPresenterProvider) {
        return new AlarmActivity_MembersInjector(mPresenterProvider);
    }
}
