/*
 * Implements ActivityComponent by wiring all providers once, in the constructor. A MeetOperator
 * provider delegates to the parent PhotoMeetCmp. Each activity then gets a presenter factory built
 * on that provider and a members injector that sets the presenter. Each inject call only hands the
 * activity to the matching injector. No ScopedProvider wraps the presenter factories here, unlike
 * in DaggerPhotoMeetCmp.
 */
package com.nd.photomeet.injection.component;

import com.nd.photomeet.injection.module.ActivityModule;
import com.nd.photomeet.sdk.MeetOperator;
import com.nd.photomeet.ui.activity.EncounterActivity;
import com.nd.photomeet.ui.activity.EncounterActivity_MembersInjector;
import com.nd.photomeet.ui.activity.MyMeetActivity;
import com.nd.photomeet.ui.activity.MyMeetActivity_MembersInjector;
import com.nd.photomeet.ui.activity.WeMeetActivity;
import com.nd.photomeet.ui.activity.WeMeetActivity_MembersInjector;
import com.nd.photomeet.ui.presenter.impl.EncounterPresenter;
import com.nd.photomeet.ui.presenter.impl.EncounterPresenter_Factory;
import com.nd.photomeet.ui.presenter.impl.MyMeetPresenter;
import com.nd.photomeet.ui.presenter.impl.MyMeetPresenter_Factory;
import com.nd.photomeet.ui.presenter.impl.WeMeetPresenter;
import com.nd.photomeet.ui.presenter.impl.WeMeetPresenter_Factory;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  private Provider<MeetOperator> operatorProvider;
  private Provider<WeMeetPresenter> weMeetPresenterProvider;
  private MembersInjector<WeMeetActivity> weMeetActivityMembersInjector;
  private Provider<EncounterPresenter> encounterPresenterProvider;
  private MembersInjector<EncounterActivity> encounterActivityMembersInjector;
  private Provider<MyMeetPresenter> myMeetPresenterProvider;
  private MembersInjector<MyMeetActivity> myMeetActivityMembersInjector;

  private DaggerActivityComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: each step uses a field set by an earlier step, so moving a line above the one
   * it depends on would pass null into a factory.
   */
  private void initialize(final Builder builder) {  

    this.operatorProvider = new Factory<MeetOperator>() {
      // Captured when the component is built, so later changes to the builder do not affect this
      // component.
      private final PhotoMeetCmp photoMeetCmp = builder.photoMeetCmp;

      {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      @Override
      public MeetOperator get() {  
        // Each get asks the parent again. If the parent returns null, this throws
        // NullPointerException with the given message.
        return Preconditions.checkNotNull(
            photoMeetCmp.operator(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // The noOp members injector means no member injection runs on the presenter after the factory
    // creates it.
    this.weMeetPresenterProvider = WeMeetPresenter_Factory.create(
        MembersInjectors.<WeMeetPresenter>noOp(), operatorProvider);

    this.weMeetActivityMembersInjector =
        WeMeetActivity_MembersInjector.create(weMeetPresenterProvider);

    this.encounterPresenterProvider = EncounterPresenter_Factory.create(
        MembersInjectors.<EncounterPresenter>noOp(), operatorProvider);

    this.encounterActivityMembersInjector =
        EncounterActivity_MembersInjector.create(encounterPresenterProvider);

    this.myMeetPresenterProvider = MyMeetPresenter_Factory.create(
        MembersInjectors.<MyMeetPresenter>noOp(), operatorProvider);

    this.myMeetActivityMembersInjector =
        MyMeetActivity_MembersInjector.create(myMeetPresenterProvider);
  }

  @Override
  public void inject(WeMeetActivity pWeMeetActivity) {  
    weMeetActivityMembersInjector.injectMembers(pWeMeetActivity);
  }

  @Override
  public void inject(EncounterActivity pEncounterActivity) {  
    encounterActivityMembersInjector.injectMembers(pEncounterActivity);
  }

  @Override
  public void inject(MyMeetActivity pMyMeetActivity) {  
    myMeetActivityMembersInjector.injectMembers(pMyMeetActivity);
  }

  public static final class Builder {
    private PhotoMeetCmp photoMeetCmp;

    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * Throws IllegalStateException when no parent was set. For example, builder().build() without
     * calling photoMeetCmp(...) fails here.
     */
    public ActivityComponent build() {  
      if (photoMeetCmp == null) {
        throw new IllegalStateException(PhotoMeetCmp.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * Only checks that the module is non-null and then discards it, so the module takes no part in
     * the wiring.
     */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {  
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder photoMeetCmp(PhotoMeetCmp photoMeetCmp) {  
      // A null argument throws at once, not later in build().
      this.photoMeetCmp = Preconditions.checkNotNull(photoMeetCmp);
      return this;
    }
  }
}
