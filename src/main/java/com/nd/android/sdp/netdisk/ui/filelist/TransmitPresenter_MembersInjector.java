/*
 * Sets the NetdiskManager field of a TransmitPresenter from a provider. DaggerNetDiskComponent
 * creates this injector with its shared, cached manager provider.
 */
package com.nd.android.sdp.netdisk.ui.filelist;

import com.nd.android.sdp.netdisk.sdk.NetdiskManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransmitPresenter_MembersInjector implements MembersInjector<TransmitPresenter>{
  private final Provider<NetdiskManager> transmitterProvider;

  public TransmitPresenter_MembersInjector(Provider<NetdiskManager> transmitterProvider) {  
    assert transmitterProvider != null;
    this.transmitterProvider = transmitterProvider;
  }

  public static MembersInjector<TransmitPresenter> create(Provider<NetdiskManager> transmitterProvider) {  
      return new TransmitPresenter_MembersInjector(transmitterProvider);
  }

  @Override
  public void injectMembers(TransmitPresenter instance) {  
    // A null instance fails at once with a message; otherwise the provider is asked once per
    // injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.transmitter = transmitterProvider.get();
  }
}
