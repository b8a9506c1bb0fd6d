/*
 * Dagger member injector that fills PromoteRetryActivity.mPresenter from a Provider, drawing a
 * fresh value on each injection.
 */
package com.nd.sdp.component.match.ui.promote_retry;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromoteRetryActivity_MembersInjector implements MembersInjector<PromoteRetryActivity> {
  private final Provider<PromoteRetryPresenter> mPresenterProvider;

  public PromoteRetryActivity_MembersInjector(Provider<PromoteRetryPresenter> mPresenterProvider) {
    // A Java assert, so it is checked only when assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PromoteRetryActivity> create(Provider<PromoteRetryPresenter> mPresenterProvider) {
    return new PromoteRetryActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PromoteRetryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites mPresenter on every call with whatever the provider returns.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(PromoteRetryActivity instance, Provider<PromoteRetryPresenter> mPresenterProvider) {
    // Static form that needs no injector instance. Unlike injectMembers, it does not null-check
    // instance.
    instance.mPresenter = mPresenterProvider.get();
  }
}
