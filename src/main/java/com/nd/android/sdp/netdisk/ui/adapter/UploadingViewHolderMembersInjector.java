/*
 * Fills an UploadingAdapter.VH's netDiskManager field: injectMembers runs the ViewHolder-level
 * injector first, then assigns the NetdiskManager taken from the provider. create() and the
 * constructor only store the two collaborators.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.nd.android.sdp.netdisk.sdk.NetdiskManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadingViewHolderMembersInjector
    implements MembersInjector<UploadingAdapter.VH> {
  private final MembersInjector<RecyclerView.ViewHolder> superInjector;

  private final Provider<NetdiskManager> netDiskManagerProvider;

  public UploadingViewHolderMembersInjector(
      MembersInjector<RecyclerView.ViewHolder> superInjector,
      Provider<NetdiskManager> netDiskManagerProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider fails on the
    // first injection instead.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert netDiskManagerProvider != null;
    this.netDiskManagerProvider = netDiskManagerProvider;
  }

  public static MembersInjector<UploadingAdapter.VH> create(
      MembersInjector<RecyclerView.ViewHolder> superInjector,
      Provider<NetdiskManager> netDiskManagerProvider) {
    return new UploadingViewHolderMembersInjector(superInjector, netDiskManagerProvider);
  }

  @Override
  public void injectMembers(UploadingAdapter.VH instance) {
    // Rejecting null up front keeps the superclass injector from being handed a null holder.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // The provider is asked on every injection, so whether holders share one manager depends on
    // its binding.
    instance.netDiskManager = netDiskManagerProvider.get();
  }
}
