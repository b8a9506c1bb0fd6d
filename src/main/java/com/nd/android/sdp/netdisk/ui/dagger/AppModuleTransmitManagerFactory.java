/*
 * Adapts AppModule.provideTransmitManager to Dagger's Factory interface; every get() asks the
 * module again, and this class keeps no copy of the result.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.sdk.transmit.TransmitManager2;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class AppModuleTransmitManagerFactory implements Factory<TransmitManager2> {
  private final AppModule module;

  public AppModuleTransmitManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public TransmitManager2 get() {
    TransmitManager2 manager = module.provideTransmitManager();
    // A null manager fails here with a NullPointerException, because the binding is not declared
    // @Nullable.
    if (manager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return manager;
  }

  public static Factory<TransmitManager2> create(AppModule module) {
    return new AppModuleTransmitManagerFactory(module);
  }
}
