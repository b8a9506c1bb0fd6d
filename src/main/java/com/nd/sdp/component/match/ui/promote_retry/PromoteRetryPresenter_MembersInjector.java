/*
 * Dagger member injector that sets PromoteRetryPresenter.mOperator from a Provider of
 * MatchOperator on each injectMembers call.
 */
package com.nd.sdp.component.match.ui.promote_retry;

import com.nd.sdp.component.match.sdk.MatchOperator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromoteRetryPresenter_MembersInjector implements MembersInjector<PromoteRetryPresenter> {
  private final Provider<MatchOperator> mOperatorProvider;

  public PromoteRetryPresenter_MembersInjector(Provider<MatchOperator> mOperatorProvider) {
    assert mOperatorProvider != null;
    this.mOperatorProvider = mOperatorProvider;
  }

  public static MembersInjector<PromoteRetryPresenter> create(Provider<MatchOperator> mOperatorProvider) {
    return new PromoteRetryPresenter_MembersInjector(mOperatorProvider);
  }

  @Override
  public void injectMembers(PromoteRetryPresenter instance) {
    if (instance == null) {
      // Fails fast on a null target instead of letting the field write throw.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls provider.get() anew each time, so the provider decides whether MatchOperator instances
    // are shared.
    instance.mOperator = mOperatorProvider.get();
  }
}
