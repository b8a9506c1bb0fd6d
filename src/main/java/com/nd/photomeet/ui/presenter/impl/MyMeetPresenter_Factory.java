/*
 * Dagger factory that builds a new MyMeetPresenter on each get call. It passes the MeetOperator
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

public final class MyMeetPresenter_Factory implements Factory<MyMeetPresenter> {
  private final MembersInjector<MyMeetPresenter> myMeetPresenterMembersInjector;
  private final Provider<MeetOperator> pOperatorProvider;

  public MyMeetPresenter_Factory(
      MembersInjector<MyMeetPresenter> myMeetPresenterMembersInjector,
      Provider<MeetOperator> pOperatorProvider) {
    // These null checks run only when Java assertions are enabled.
    assert myMeetPresenterMembersInjector != null;
    this.myMeetPresenterMembersInjector = myMeetPresenterMembersInjector;
    assert pOperatorProvider != null;
    this.pOperatorProvider = pOperatorProvider;
    if (Boolean.FALSE) {
        System.out.println(Hack.class);
    }
  }

  @Override
  public MyMeetPresenter get() {
    // Each call returns a new presenter built with whatever MeetOperator the provider returns at
    // that moment.
    return MembersInjectors.injectMembers(
        myMeetPresenterMembersInjector, new MyMeetPresenter(pOperatorProvider.get()));
  }

  public static Factory<MyMeetPresenter> create(
      MembersInjector<MyMeetPresenter> myMeetPresenterMembersInjector,
      Provider<MeetOperator> pOperatorProvider) {
    return new MyMeetPresenter_Factory(myMeetPresenterMembersInjector, pOperatorProvider);
  }
}
