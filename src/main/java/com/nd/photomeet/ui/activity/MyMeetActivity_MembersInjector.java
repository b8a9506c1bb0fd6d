/*
 * Sets MyMeetActivity's presenter field from a Provider. create wraps a provider; injectMembers
 * rejects a null activity and assigns provider.get(); and the static injectMPresenter makes the
 * same assignment without the null check.
 */
package com.nd.photomeet.ui.activity;

import com.nd.photomeet.ui.presenter.impl.MyMeetPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyMeetActivity_MembersInjector implements MembersInjector<MyMeetActivity> {
  private final Provider<MyMeetPresenter> mPresenterProvider;

  public MyMeetActivity_MembersInjector(Provider<MyMeetPresenter> mPresenterProvider) {  
    // This check only runs when JVM assertions are enabled; otherwise a null provider fails later
    // at get().
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    if (Boolean.FALSE) {System.out.println(Hack.class);}
  }

  public static MembersInjector<MyMeetActivity> create(
      Provider<MyMeetPresenter> mPresenterProvider) {  
      return new MyMeetActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyMeetActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      MyMeetActivity instance, Provider<MyMeetPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
