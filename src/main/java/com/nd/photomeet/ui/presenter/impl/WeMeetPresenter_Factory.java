/*
 * Dagger factory that builds a new WeMeetPresenter on each get call. It passes the MeetOperator
 * from its provider to the injected constructor and then runs the members injector on the new
 * instance. create is the static entry point that wires the two providers together.
 */
package com.nd.photomeet.ui.presenter.impl;

import com.nd.photomeet.sdk.MeetOperator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WeMeetPresenter_Factory implements Factory<WeMeetPresenter> {
  private final MembersInjector<WeMeetPresenter> weMeetPresenterMembersInjector;
  private final Provider<MeetOperator> pOperatorProvider;

  public WeMeetPresenter_Factory(
      MembersInjector<WeMeetPresenter> weMeetPresenterMembersInjector,
      Provider<MeetOperator> pOperatorProvider) {
    // These null checks run only when Java assertions are enabled.
    assert weMeetPresenterMembersInjector != null;
    this.weMeetPresenterMembersInjector = weMeetPresenterMembersInjector;
    assert pOperatorProvider != null;
    this.pOperatorProvider = pOperatorProvider;
    if (Boolean.FALSE) {
        System.out.println(Hack.class);
    }
  }

  @Override
  public WeMeetPresenter get() {
    // Each call returns a new presenter built with whatever MeetOperator the provider returns at
    // that moment.
    return MembersInjectors.injectMembers(
        weMeetPresenterMembersInjector, new WeMeetPresenter(pOperatorProvider.get()));
  }

  public static Factory<WeMeetPresenter> create(
      MembersInjector<WeMeetPresenter> weMeetPresenterMembersInjector,
      Provider<MeetOperator> pOperatorProvider) {
    return new WeMeetPresenter_Factory(weMeetPresenterMembersInjector, pOperatorProvider);
  }
}
