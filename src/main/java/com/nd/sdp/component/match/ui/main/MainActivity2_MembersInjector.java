package com.nd.sdp.component.match.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector: sets the activity's presenter from the provider.
 */
public final class MainActivity2_MembersInjector implements MembersInjector<MainActivity2> {
    private final Provider<MainPresenter2> mPresenterProvider;

    public MainActivity2_MembersInjector(Provider<MainPresenter2> mPresenterProvider) {
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<MainActivity2> create(Provider<MainPresenter2> mPresenterProvider) {
        return new MainActivity2_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(MainActivity2 instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on every injection.
        instance.mPresenter = mPresenterProvider.get();
    }
}
