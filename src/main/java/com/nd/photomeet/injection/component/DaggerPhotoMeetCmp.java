/*
 * Implements PhotoMeetCmp with two ScopedProviders over the PhotoMeetModule factories. As a
 * result, operator() and application() each return one cached instance for the component's whole
 * life. create() builds with a default module; the builder lets a caller pass its own.
 */
package com.nd.photomeet.injection.component;

import android.app.Application;

import com.nd.photomeet.injection.module.PhotoMeetModule;
import com.nd.photomeet.injection.module.PhotoMeetModule_ApplicationFactory;
import com.nd.photomeet.injection.module.PhotoMeetModule_OperatorFactory;
import com.nd.photomeet.sdk.MeetOperator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerPhotoMeetCmp implements PhotoMeetCmp {
  private Provider<MeetOperator> operatorProvider;
  private Provider<Application> applicationProvider;

  private DaggerPhotoMeetCmp(Builder builder) {  
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {  
    return new Builder();
  }

  public static PhotoMeetCmp create() {  
    return builder().build();
  }

  private void initialize(final Builder builder) {  

    // ScopedProvider keeps the first result, so every component that depends on this one sees the
    // same MeetOperator.
    this.operatorProvider = ScopedProvider.create(PhotoMeetModule_OperatorFactory.create(builder.photoMeetModule));

    this.applicationProvider = ScopedProvider.create(PhotoMeetModule_ApplicationFactory.create(builder.photoMeetModule));
  }

  @Override
  public MeetOperator operator() {  
    return operatorProvider.get();
  }

  @Override
  public Application application() {  
    return applicationProvider.get();
  }

  public static final class Builder {
    private PhotoMeetModule photoMeetModule;

    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public PhotoMeetCmp build() {  
      // Without an explicit module, a default PhotoMeetModule is created, so create() needs no
      // arguments.
      if (photoMeetModule == null) {
      this.photoMeetModule = new PhotoMeetModule();
      }
      return new DaggerPhotoMeetCmp(this);
    }

    public Builder photoMeetModule(PhotoMeetModule photoMeetModule) {  
      // A null module throws at once instead of being replaced by the default.
      this.photoMeetModule = Preconditions.checkNotNull(photoMeetModule);
      return this;
    }
  }
}
