/*
 * Exposes DirectoryListModule.provideDirectoryPresenter through Dagger's Factory interface;
 * nothing here caches the result, so calling get() twice yields two separate presenters.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.presenter.DirectoryPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DirectoryListModuleFactory implements Factory<DirectoryPresenter> {
  private final DirectoryListModule module;

  public DirectoryListModuleFactory(DirectoryListModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DirectoryPresenter get() {
    DirectoryPresenter presenter = module.provideDirectoryPresenter();
    // A null result is refused with a NullPointerException, because the binding is not declared
    // @Nullable.
    if (presenter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return presenter;
  }

  public static Factory<DirectoryPresenter> create(DirectoryListModule module) {
    return new DirectoryListModuleFactory(module);
  }
}
