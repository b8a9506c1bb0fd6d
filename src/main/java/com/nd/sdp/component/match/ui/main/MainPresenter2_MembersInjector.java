/*
 * Sets MainPresenter2's mOperator from a Provider when Dagger performs field injection.
 * injectMembers rejects a null instance with a NullPointerException and takes a fresh value from
 * the provider on each call; the static injectMOperator makes the same assignment without the null
 * check.
 */
package com.nd.sdp.component.match.ui.main;

import com.nd.sdp.component.match.sdk.MatchOperator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter2_MembersInjector implements MembersInjector<MainPresenter2> {
  private final Provider<MatchOperator> mOperatorProvider;
  public MainPresenter2_MembersInjector(Provider<MatchOperator> mOperatorProvider) {  
    assert mOperatorProvider != null;
    this.mOperatorProvider = mOperatorProvider;
  }
  
  public static MembersInjector<MainPresenter2> create(Provider<MatchOperator> mOperatorProvider) {    return new MainPresenter2_MembersInjector(mOperatorProvider);
  }
  
  @Override
  public void injectMembers(MainPresenter2 instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mOperator = mOperatorProvider.get();
  }
  
  public static void injectMOperator(MainPresenter2 instance, Provider<MatchOperator> mOperatorProvider) {    instance.mOperator = mOperatorProvider.get();
  }
}
