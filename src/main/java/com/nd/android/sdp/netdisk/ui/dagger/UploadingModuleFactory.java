/*
 * Adapts UploadingModule.provideUploadingPresenter to Dagger's Factory interface, so each get()
 * returns a new TransmitPresenterImpl from the module.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.presenter.TransmitPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class UploadingModuleFactory implements Factory<TransmitPresenter> {
  private final UploadingModule module;

  public UploadingModuleFactory(UploadingModule module) {
    // This check runs only with Java assertions enabled; without them, a null module is caught at
    // the first get() instead.
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public TransmitPresenter get() {
    TransmitPresenter presenter = module.provideUploadingPresenter();
    // A null presenter is rejected here because the binding is not declared @Nullable.
    if (presenter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return presenter;
  }

  public static Factory<TransmitPresenter> create(UploadingModule module) {
    return new UploadingModuleFactory(module);
  }
}
