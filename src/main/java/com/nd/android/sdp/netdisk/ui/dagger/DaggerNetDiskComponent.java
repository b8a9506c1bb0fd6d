/*
 * Builds the object graph for the net-disk screens. One component holds app-wide providers for the
 * context, the net-disk manager, the local file helper, a Long value and the transmit manager;
 * each is cached after its first creation. Member injectors copy those values into the fields of
 * their targets. Builder.build supplies a default AppModule and calls the private constructor,
 * which runs initialize once. Each of the four builder methods returns a fresh inner subcomponent
 * that takes a screen module, adds one presenter provider of its own and reads the outer providers
 * directly, so every screen shares the same cached objects. Each inject method passes its target
 * to the injector for that type.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import android.content.Context;

import com.nd.android.sdp.netdisk.sdk.NetdiskManager;
import com.nd.android.sdp.netdisk.sdk.transmit.TransmitManager2;
import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity;
import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity_MembersInjector;
import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;
import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity_MembersInjector;
import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.android.sdp.netdisk.ui.activity.FileListActivity_MembersInjector;
import com.nd.android.sdp.netdisk.ui.activity.UploadingActivity;
import com.nd.android.sdp.netdisk.ui.activity.UploadingActivityInjector;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapterMembersInjector;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter_List;
import com.nd.android.sdp.netdisk.ui.adapter.UploadingAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.UploadingViewHolderMembersInjector;
import com.nd.android.sdp.netdisk.ui.presenter.DentryListPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.DirectoryPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.FileOperationPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.TransmitPresenter2;
import com.nd.android.sdp.netdisk.ui.filelist.DirectoryPresenterImpl;
import com.nd.android.sdp.netdisk.ui.filelist.DirectoryPresenterMembersInjector;
import com.nd.android.sdp.netdisk.ui.filelist.FileListPresenter;
import com.nd.android.sdp.netdisk.ui.filelist.FileListPresenterImpl;
import com.nd.android.sdp.netdisk.ui.filelist.FileListPresenterImpl_MembersInjector;
import com.nd.android.sdp.netdisk.ui.filelist.FileListPresenter_MembersInjector;
import com.nd.android.sdp.netdisk.ui.filelist.TransmitPresenter;
import com.nd.android.sdp.netdisk.ui.filelist.TransmitPresenter_MembersInjector;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil_MembersInjector;
import com.nd.android.sdp.netdisk.ui.view.FileListContent;
import com.nd.android.sdp.netdisk.ui.view.FileListContent_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Instances come only from Builder.build because the constructor is private. The fields are
 * assigned once in initialize and then only read, by the inject methods and by the inner
 * subcomponents.
 */
public final class DaggerNetDiskComponent implements NetDiskComponent {
  /**
   * Each Provider field here is wrapped in ScopedProvider, so its factory runs at most once and
   * later get calls return the cached value.
   */
  private Provider<Context> contextProvider;
  private Provider<NetdiskManager> netDiskProvider;
  private Provider<LocalFileUtil> localFileUtilProvider;
  /**
   * Despite its name, this injector fills FileListPresenterImpl with the context, manager and
   * local file helper, and it backs inject(FileListPresenterImpl).
   */
  private MembersInjector<FileListPresenterImpl> directoryPresenterMembersInjector;
  private MembersInjector<TransmitPresenter> transmitPresenterMembersInjector;
  /**
   * Supplies a Long from the app module's config factory, which LocalFileUtil receives together
   * with the context.
   */
  private Provider<Long> timeProvider;
  private MembersInjector<LocalFileUtil> localFileUtilMembersInjector;
  private MembersInjector<UploadingAdapter.VH> uploadingViewHolderMembersInjector;
  private Provider<TransmitManager2> transmitProvider;
  private MembersInjector<FileListAdapter> fileListAdapterMembersInjector;
  /**
   * Serves DirectoryPresenterImpl. Field names and types differ in several places here, so match
   * injectors by their type, not their name.
   */
  private MembersInjector<DirectoryPresenterImpl> deletePresenterMembersInjector;
  /**
   * Serves FileListPresenter and injects only the net-disk manager.
   */
  private MembersInjector<FileListPresenter> folderPresenterMembersInjector;
  private MembersInjector<ChooseNetDiskFileActivity> chooseFileMembersInjector;

  /**
   * The assert runs only when assertions are enabled. The builder is non-null here because only
   * Builder.build calls this constructor.
   */
  private DaggerNetDiskComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * The only way to create the component; ComponentHolder calls builder().build() once and keeps
   * the result.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Providers are created before the injectors that capture them, because each injector stores the
   * provider reference it is given at creation. For example, moving the transmitProvider line
   * below the FileListAdapter injector would hand that injector a null provider. The raw casts let
   * a no-op injector stand in for the supertype step, which is why unchecked warnings are
   * suppressed.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  

    // Every provider factory in this method reads from the same builder.appModule instance.
    this.contextProvider = ScopedProvider.create(AppModuleApplicationContextFactory.create(builder.appModule));

    this.netDiskProvider = ScopedProvider.create(AppModuleNetDiskSdkFactory.create(builder.appModule));

    this.localFileUtilProvider = ScopedProvider.create(AppModuleLocalFileUtilFactory.create(builder.appModule));

    this.directoryPresenterMembersInjector = FileListPresenterImpl_MembersInjector.create(contextProvider, netDiskProvider, localFileUtilProvider);

    this.transmitPresenterMembersInjector = TransmitPresenter_MembersInjector.create(netDiskProvider);

    // Must be assigned before the LocalFileUtil injector on the next step, which captures it.
    this.timeProvider = ScopedProvider.create(AppModuleConfigValueFactory.create(builder.appModule));

    this.localFileUtilMembersInjector = LocalFileUtil_MembersInjector.create(contextProvider, timeProvider);

    // With a no-op supertype injector, only the view holder's own field is filled, here with the
    // manager.
    this.uploadingViewHolderMembersInjector = UploadingViewHolderMembersInjector.create((MembersInjector) MembersInjectors.noOp(), netDiskProvider);

    // Created late in the method but still before the FileListAdapter injector, which is its only
    // user here.
    this.transmitProvider = ScopedProvider.create(AppModuleTransmitManagerFactory.create(builder.appModule));

    this.fileListAdapterMembersInjector = FileListAdapterMembersInjector.create((MembersInjector) MembersInjectors.noOp(), transmitProvider);

    this.deletePresenterMembersInjector = DirectoryPresenterMembersInjector.create(netDiskProvider);

    this.folderPresenterMembersInjector = FileListPresenter_MembersInjector.create(netDiskProvider);

    this.chooseFileMembersInjector = ChooseNetDiskFileActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), localFileUtilProvider);
  }

  /**
   * Each call builds a new subcomponent, so its cached presenter is not shared between calls. A
   * null module makes the subcomponent constructor throw NullPointerException.
   */
  @Override
  public DirectoryListComponent directoryListBuilder(DirectoryListModule directoryList) {  
    return new DirectoryListSubcomponent(directoryList);
  }

  @Override
  public FileListComponent fileListBuilder(FileListModule fileList) {  
    return new FileListSubcomponent(fileList);
  }

  @Override
  public FileListContentComponent fileListContentBuilder(FileListContentModule fileListContent) {  
    return new FileListContentSubcomponent(fileListContent);
  }

  @Override
  public UploadingComponent uploadingBuilder(UploadingModule uploading) {  
    return new UploadingSubcomponent(uploading);
  }

  @Override
  public void inject(ChooseNetDiskFileActivity activity) {  
    chooseFileMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FileListAdapter adapter) {  
    fileListAdapterMembersInjector.injectMembers(adapter);
  }

  /**
   * Runs a no-op injector, so this call leaves the view holder unchanged.
   */
  @Override
  public void inject(FileListAdapter_List.FileViewHolder viewHolder) {  
    MembersInjectors.<FileListAdapter_List.FileViewHolder>noOp().injectMembers(viewHolder);
  }

  /**
   * Fills LocalFileUtil with the context and the Long from timeProvider.
   */
  @Override
  public void inject(LocalFileUtil localFileUtil) {  
    localFileUtilMembersInjector.injectMembers(localFileUtil);
  }

  @Override
  public void inject(UploadingAdapter.VH vh) {  
    uploadingViewHolderMembersInjector.injectMembers(vh);
  }

  /**
   * Routes DirectoryPresenterImpl to the injector stored in deletePresenterMembersInjector.
   */
  @Override
  public void inject(DirectoryPresenterImpl directoryPresenter) {  
    deletePresenterMembersInjector.injectMembers(directoryPresenter);
  }

  /**
   * Routes FileListPresenterImpl to directoryPresenterMembersInjector, which sets the context,
   * manager and local file helper.
   */
  @Override
  public void inject(FileListPresenterImpl directoryPresenter) {  
    directoryPresenterMembersInjector.injectMembers(directoryPresenter);
  }

  @Override
  public void inject(FileListPresenter folderPresenter) {  
    folderPresenterMembersInjector.injectMembers(folderPresenter);
  }

  /**
   * TransmitPresenter calls this from its constructor through ComponentHolder, which sets its
   * transmitter field to the shared manager.
   */
  @Override
  public void inject(TransmitPresenter transmitPresenter) {  
    transmitPresenterMembersInjector.injectMembers(transmitPresenter);
  }

  /**
   * Scope for the directory list screen. As an inner class it reads the outer instance's providers
   * directly, so the manager and the other cached objects are the same ones the outer component
   * hands out.
   */
  private final class DirectoryListSubcomponent implements DirectoryListComponent {
    private final DirectoryListModule module;

    private MembersInjector<DirectoryListActivity> directoryListActivityMembersInjector;
    private Provider<DirectoryPresenter> directoryPresenterProvider;
    /**
     * These injectors mirror the outer ones and are built from the same outer providers, so they
     * inject the same shared instances.
     */
    private MembersInjector<FileListPresenterImpl> directoryPresenterMembersInjector;
    private MembersInjector<TransmitPresenter> transmitPresenterMembersInjector;
    private MembersInjector<LocalFileUtil> localFileUtilMembersInjector;
    private MembersInjector<UploadingAdapter.VH> uploadingViewHolderMembersInjector;
    private MembersInjector<FileListAdapter> fileListAdapterMembersInjector;
    private MembersInjector<DirectoryPresenterImpl> deletePresenterMembersInjector;
    private MembersInjector<FileListPresenter> folderPresenterMembersInjector;
    private MembersInjector<ChooseNetDiskFileActivity> chooseFileMembersInjector;

    /**
     * Rejects a null module up front, before initialize would pass it to the factory.
     */
    private DirectoryListSubcomponent(DirectoryListModule module) {  
      if (module == null) {
        throw new NullPointerException();
      }
      this.module = module;
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {  
      // Cached per subcomponent: each directoryListBuilder call yields one DirectoryPresenter,
      // reused for every activity injected through that instance.
      this.directoryPresenterProvider = ScopedProvider.create(DirectoryListModuleFactory.create(module));

      // The activity receives only the presenter from this subcomponent's cached provider.
      this.directoryListActivityMembersInjector = DirectoryListActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), directoryPresenterProvider);

      this.directoryPresenterMembersInjector = FileListPresenterImpl_MembersInjector.create(contextProvider, netDiskProvider, localFileUtilProvider);

      this.transmitPresenterMembersInjector = TransmitPresenter_MembersInjector.create(netDiskProvider);

      this.localFileUtilMembersInjector = LocalFileUtil_MembersInjector.create(contextProvider, timeProvider);

      this.uploadingViewHolderMembersInjector = UploadingViewHolderMembersInjector.create((MembersInjector) MembersInjectors.noOp(), netDiskProvider);

      this.fileListAdapterMembersInjector = FileListAdapterMembersInjector.create((MembersInjector) MembersInjectors.noOp(), transmitProvider);

      this.deletePresenterMembersInjector = DirectoryPresenterMembersInjector.create(netDiskProvider);

      this.folderPresenterMembersInjector = FileListPresenter_MembersInjector.create(netDiskProvider);

      this.chooseFileMembersInjector = ChooseNetDiskFileActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), localFileUtilProvider);
    }

    /**
     * Returns the same activity after filling it, so callers can use the result in one expression.
     */
    @Override
    public DirectoryListActivity injectDirectoryListActivity(DirectoryListActivity activity) {  
      directoryListActivityMembersInjector.injectMembers(activity);
      return activity;
    }
  }

  /**
   * Scope for the file list screen; it has the same layout as the directory list scope but takes a
   * FileListModule.
   */
  private final class FileListSubcomponent implements FileListComponent {
    private final FileListModule module;

    private Provider<FileOperationPresenter> fileOperationPresenterProvider;
    private MembersInjector<FileListActivity> fileListActivityMembersInjector;
    private MembersInjector<FileListPresenterImpl> directoryPresenterMembersInjector;
    private MembersInjector<TransmitPresenter> transmitPresenterMembersInjector;
    private MembersInjector<LocalFileUtil> localFileUtilMembersInjector;
    private MembersInjector<UploadingAdapter.VH> uploadingViewHolderMembersInjector;
    private MembersInjector<FileListAdapter> fileListAdapterMembersInjector;
    private MembersInjector<DirectoryPresenterImpl> deletePresenterMembersInjector;
    private MembersInjector<FileListPresenter> folderPresenterMembersInjector;
    private MembersInjector<ChooseNetDiskFileActivity> chooseFileMembersInjector;

    private FileListSubcomponent(FileListModule module) {  
      if (module == null) {
        throw new NullPointerException();
      }
      this.module = module;
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {  
      // One FileOperationPresenter is cached per subcomponent and reused for every injection
      // through it.
      this.fileOperationPresenterProvider = ScopedProvider.create(FileListModuleFactory.create(module));

      this.fileListActivityMembersInjector = FileListActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), fileOperationPresenterProvider);

      this.directoryPresenterMembersInjector = FileListPresenterImpl_MembersInjector.create(contextProvider, netDiskProvider, localFileUtilProvider);

      this.transmitPresenterMembersInjector = TransmitPresenter_MembersInjector.create(netDiskProvider);

      this.localFileUtilMembersInjector = LocalFileUtil_MembersInjector.create(contextProvider, timeProvider);

      this.uploadingViewHolderMembersInjector = UploadingViewHolderMembersInjector.create((MembersInjector) MembersInjectors.noOp(), netDiskProvider);

      this.fileListAdapterMembersInjector = FileListAdapterMembersInjector.create((MembersInjector) MembersInjectors.noOp(), transmitProvider);

      this.deletePresenterMembersInjector = DirectoryPresenterMembersInjector.create(netDiskProvider);

      this.folderPresenterMembersInjector = FileListPresenter_MembersInjector.create(netDiskProvider);

      this.chooseFileMembersInjector = ChooseNetDiskFileActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), localFileUtilProvider);
    }

    @Override
    public FileListActivity injectFileListActivity(FileListActivity activity) {  
      fileListActivityMembersInjector.injectMembers(activity);
      return activity;
    }
  }

  /**
   * Scope for FileListContent, whose injector supplies both a presenter and the shared manager.
   */
  private final class FileListContentSubcomponent implements FileListContentComponent {
    private final FileListContentModule module;

    private Provider<DentryListPresenter> fileListContentPresenterProvider;
    private MembersInjector<FileListContent> fileListContentMembersInjector;
    private MembersInjector<FileListPresenterImpl> directoryPresenterMembersInjector;
    private MembersInjector<TransmitPresenter> transmitPresenterMembersInjector;
    private MembersInjector<LocalFileUtil> localFileUtilMembersInjector;
    private MembersInjector<UploadingAdapter.VH> uploadingViewHolderMembersInjector;
    private MembersInjector<FileListAdapter> fileListAdapterMembersInjector;
    private MembersInjector<DirectoryPresenterImpl> deletePresenterMembersInjector;
    private MembersInjector<FileListPresenter> folderPresenterMembersInjector;
    private MembersInjector<ChooseNetDiskFileActivity> chooseFileMembersInjector;

    private FileListContentSubcomponent(FileListContentModule module) {  
      if (module == null) {
        throw new NullPointerException();
      }
      this.module = module;
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {  
      // Not wrapped in ScopedProvider, so each injection calls the module factory again instead of
      // reusing a cached presenter.
      this.fileListContentPresenterProvider = FileListContentModuleFactory.create(module);

      // The content view receives the uncached presenter plus the outer, cached manager.
      this.fileListContentMembersInjector = FileListContent_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), fileListContentPresenterProvider, netDiskProvider);

      this.directoryPresenterMembersInjector = FileListPresenterImpl_MembersInjector.create(contextProvider, netDiskProvider, localFileUtilProvider);

      this.transmitPresenterMembersInjector = TransmitPresenter_MembersInjector.create(netDiskProvider);

      this.localFileUtilMembersInjector = LocalFileUtil_MembersInjector.create(contextProvider, timeProvider);

      this.uploadingViewHolderMembersInjector = UploadingViewHolderMembersInjector.create((MembersInjector) MembersInjectors.noOp(), netDiskProvider);

      this.fileListAdapterMembersInjector = FileListAdapterMembersInjector.create((MembersInjector) MembersInjectors.noOp(), transmitProvider);

      this.deletePresenterMembersInjector = DirectoryPresenterMembersInjector.create(netDiskProvider);

      this.folderPresenterMembersInjector = FileListPresenter_MembersInjector.create(netDiskProvider);

      this.chooseFileMembersInjector = ChooseNetDiskFileActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), localFileUtilProvider);
    }

    @Override
    public FileListContent injectFileListContent(FileListContent fileListContent) {  
      fileListContentMembersInjector.injectMembers(fileListContent);
      return fileListContent;
    }
  }

  /**
   * Scope for the uploading screen. Its presenter type is the one in the presenter package, not
   * the filelist TransmitPresenter imported above.
   */
  private final class UploadingSubcomponent implements UploadingComponent {
    private final UploadingModule module;

    /**
     * Fully qualified because the simple name TransmitPresenter already refers to the filelist
     * class in this file.
     */
    private Provider<com.nd.android.sdp.netdisk.ui.presenter.TransmitPresenter> transmitPresenterProvider;
    private MembersInjector<UploadingActivity> uploadingActivityMembersInjector;
    private MembersInjector<FileListPresenterImpl> directoryPresenterMembersInjector;
    private MembersInjector<TransmitPresenter> transmitPresenterMembersInjector;
    private MembersInjector<LocalFileUtil> localFileUtilMembersInjector;
    private MembersInjector<UploadingAdapter.VH> uploadingViewHolderMembersInjector;
    private MembersInjector<FileListAdapter> fileListAdapterMembersInjector;
    private MembersInjector<DirectoryPresenterImpl> deletePresenterMembersInjector;
    private MembersInjector<FileListPresenter> folderPresenterMembersInjector;
    private MembersInjector<ChooseNetDiskFileActivity> chooseFileMembersInjector;

    private UploadingSubcomponent(UploadingModule module) {  
      if (module == null) {
        throw new NullPointerException();
      }
      this.module = module;
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {  
      this.transmitPresenterProvider = ScopedProvider.create(UploadingModuleFactory.create(module));

      // The activity receives the shared manager and this subcomponent's cached presenter.
      this.uploadingActivityMembersInjector = UploadingActivityInjector.create((MembersInjector) MembersInjectors.noOp(), netDiskProvider, transmitPresenterProvider);

      this.directoryPresenterMembersInjector = FileListPresenterImpl_MembersInjector.create(contextProvider, netDiskProvider, localFileUtilProvider);

      this.transmitPresenterMembersInjector = TransmitPresenter_MembersInjector.create(netDiskProvider);

      this.localFileUtilMembersInjector = LocalFileUtil_MembersInjector.create(contextProvider, timeProvider);

      this.uploadingViewHolderMembersInjector = UploadingViewHolderMembersInjector.create((MembersInjector) MembersInjectors.noOp(), netDiskProvider);

      this.fileListAdapterMembersInjector = FileListAdapterMembersInjector.create((MembersInjector) MembersInjectors.noOp(), transmitProvider);

      this.deletePresenterMembersInjector = DirectoryPresenterMembersInjector.create(netDiskProvider);

      this.folderPresenterMembersInjector = FileListPresenter_MembersInjector.create(netDiskProvider);

      this.chooseFileMembersInjector = ChooseNetDiskFileActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), localFileUtilProvider);
    }

    @Override
    public UploadingActivity injectUploadingActivity(UploadingActivity activity) {  
      uploadingActivityMembersInjector.injectMembers(activity);
      return activity;
    }
  }

  /**
   * Has no setter for appModule, so build always falls back to a new default AppModule.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {  
    }

    /**
     * Each call builds a fresh component with its own cached providers; ComponentHolder keeps a
     * single one, so those cached objects are app-wide.
     */
    public NetDiskComponent build() {  
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new DaggerNetDiskComponent(this);
    }
  }
}
