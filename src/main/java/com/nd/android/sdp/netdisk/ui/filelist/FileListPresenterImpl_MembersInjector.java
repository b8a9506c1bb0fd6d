/*
 * Copies one value from each of three providers into the presenter's three @Inject fields;
 * create() is the static factory that builds it from those providers.
 */
package com.nd.android.sdp.netdisk.ui.filelist;

import android.content.Context;

import com.nd.android.sdp.netdisk.sdk.NetdiskManager;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileListPresenterImpl_MembersInjector implements MembersInjector<FileListPresenterImpl> {
  private final Provider<Context> contextProvider;
  private final Provider<NetdiskManager> netDiskManagerProvider;
  private final Provider<LocalFileUtil> localFileUtilProvider;

  public FileListPresenterImpl_MembersInjector(Provider<Context> contextProvider, Provider<NetdiskManager> netDiskManagerProvider, Provider<LocalFileUtil> localFileUtilProvider) {  
    // These assert checks run only when assertions are enabled; otherwise a null provider surfaces
    // as a NullPointerException inside injectMembers.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert netDiskManagerProvider != null;
    this.netDiskManagerProvider = netDiskManagerProvider;
    assert localFileUtilProvider != null;
    this.localFileUtilProvider = localFileUtilProvider;
  }

  public static MembersInjector<FileListPresenterImpl> create(Provider<Context> contextProvider, Provider<NetdiskManager> netDiskManagerProvider, Provider<LocalFileUtil> localFileUtilProvider) {  
      return new FileListPresenterImpl_MembersInjector(contextProvider, netDiskManagerProvider, localFileUtilProvider);
  }

  @Override
  public void injectMembers(FileListPresenterImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each provider for every injection, so the scoping of each provider
    // decides whether presenters share instances.
    instance.applicationContext = contextProvider.get();
    instance.netDiskManager = netDiskManagerProvider.get();
    instance.localFileUtil = localFileUtilProvider.get();
  }
}
