/*
 * Adapts AppModule.provideNetDiskSdk to Dagger's Factory interface, asking the module on every
 * get() and rejecting a null result.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.sdk.NetdiskManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class AppModuleNetDiskSdkFactory implements Factory<NetdiskManager> {
  private final AppModule module;

  public AppModuleNetDiskSdkFactory(AppModule module) {
    // This check runs only when Java assertions are enabled; otherwise a null module shows up as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public NetdiskManager get() {
    NetdiskManager manager = module.provideNetDiskSdk();
    if (manager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return manager;
  }

  public static Factory<NetdiskManager> create(AppModule module) {
    return new AppModuleNetDiskSdkFactory(module);
  }
}
