/*
 * Fills a FileListAdapter's injected fields: injectMembers first runs the injector for
 * SelectableAdapter, then sets dentryChecker from the TransmitManager2 provider. create() and the
 * constructor only store the two collaborators.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import com.nd.android.sdp.netdisk.sdk.transmit.TransmitManager2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileListAdapterMembersInjector implements MembersInjector<FileListAdapter> {
  private final MembersInjector<SelectableAdapter> superInjector;

  private final Provider<TransmitManager2> transmitManagerProvider;

  public FileListAdapterMembersInjector(
      MembersInjector<SelectableAdapter> superInjector,
      Provider<TransmitManager2> transmitManagerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null argument surfaces
    // later as a NullPointerException in injectMembers.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert transmitManagerProvider != null;
    this.transmitManagerProvider = transmitManagerProvider;
  }

  public static MembersInjector<FileListAdapter> create(
      MembersInjector<SelectableAdapter> superInjector,
      Provider<TransmitManager2> transmitManagerProvider) {
    return new FileListAdapterMembersInjector(superInjector, transmitManagerProvider);
  }

  @Override
  public void injectMembers(FileListAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // The provider is queried on each injection, so whether adapters share one instance depends on
    // its binding.
    instance.dentryChecker = transmitManagerProvider.get();
  }
}
