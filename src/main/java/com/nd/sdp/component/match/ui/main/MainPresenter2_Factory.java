/*
 * Builds MainPresenter2 instances for Dagger: get constructs one with the no-argument constructor,
 * then runs the stored members injector on it, so mOperator is assigned again after the
 * constructor's own injection call.
 */
package com.nd.sdp.component.match.ui.main;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MainPresenter2_Factory implements Factory<MainPresenter2> {
  private final MembersInjector<MainPresenter2> mainPresenter2MembersInjector;
  public MainPresenter2_Factory(MembersInjector<MainPresenter2> mainPresenter2MembersInjector) {  
    assert mainPresenter2MembersInjector != null;
    this.mainPresenter2MembersInjector = mainPresenter2MembersInjector;
  }
  
  @Override
  public MainPresenter2 get() {  
    return MembersInjectors.injectMembers(mainPresenter2MembersInjector, new MainPresenter2());
  }
  
  public static Factory<MainPresenter2> create(MembersInjector<MainPresenter2> mainPresenter2MembersInjector) {    return new MainPresenter2_Factory(mainPresenter2MembersInjector);
  }
}
