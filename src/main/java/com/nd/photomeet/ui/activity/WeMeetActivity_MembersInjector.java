/*
 * A Dagger members injector that fills WeMeetActivity's presenter field from a provider. The
 * provider is called once for each injection.
 */
package com.nd.photomeet.ui.activity;

import com.nd.photomeet.ui.presenter.impl.WeMeetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeMeetActivity_MembersInjector implements MembersInjector<WeMeetActivity> {
  private final Provider<WeMeetPresenter> mPresenterProvider;

  public WeMeetActivity_MembersInjector(Provider<WeMeetPresenter> mPresenterProvider) {
    // This check only runs when Java assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WeMeetActivity> create(
      Provider<WeMeetPresenter> mPresenterProvider) {
    return new WeMeetActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WeMeetActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * A static variant that sets only the presenter field, without the null check.
   */
  public static void injectMPresenter(
      WeMeetActivity instance, Provider<WeMeetPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
