/*
 * Dagger members injector for EncounterActivity that sets mPresenter from the supplied provider.
 * injectMembers rejects a null activity with a NullPointerException; the static injectMPresenter
 * does no such check.
 */
package com.nd.photomeet.ui.activity;

import com.nd.photomeet.ui.presenter.impl.EncounterPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EncounterActivity_MembersInjector implements MembersInjector<EncounterActivity> {
  private final Provider<EncounterPresenter> mPresenterProvider;

  public EncounterActivity_MembersInjector(Provider<EncounterPresenter> mPresenterProvider) {  
    // The assert runs only when assertions are enabled; otherwise a null provider fails only
    // later, at get().
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<EncounterActivity> create(Provider<EncounterPresenter> mPresenterProvider) {  
      return new EncounterActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EncounterActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(EncounterActivity instance, Provider<EncounterPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
