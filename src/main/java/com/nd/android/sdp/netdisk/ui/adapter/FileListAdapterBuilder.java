/*
 * Collects the view type, an optional existing IFileAdapter and three listeners through chainable
 * setters, then build() passes them to one of two FileListAdapter constructors. Setters can be
 * called in any order, and any field left unset is passed on as null.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import com.nd.android.sdp.netdisk.ui.enunn.ViewType;

public class FileListAdapterBuilder {

    private IFileAdapter adapter;
    private ViewType config;
    private IFileAdapter.ItemListener itemCallback;
    private FileListAdapter.SelectionListener fileListCallback;
    private IFileAdapter.ItemListener selectCallback;


    /**
     * A non-null adapter takes precedence and config is then ignored; config is used only when no
     * adapter was set.
     */
    public FileListAdapter build() {
        return adapter == null ? new FileListAdapter(config, itemCallback, selectCallback ,fileListCallback)
                : new FileListAdapter(adapter, itemCallback, selectCallback, fileListCallback);
    }

    public FileListAdapterBuilder setFileListCallback(FileListAdapter.SelectionListener fileListCallback) {
        this.fileListCallback = fileListCallback;
        return this;
    }

    public FileListAdapterBuilder setItemCallback(IFileAdapter.ItemListener itemCallback) {
        this.itemCallback = itemCallback;
        return this;
    }

    public FileListAdapterBuilder setAdapter(IFileAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public FileListAdapterBuilder setConfig(ViewType config) {
        this.config = config;
        return this;
    }

    public FileListAdapterBuilder setSelectCallback(IFileAdapter.ItemListener selectCallback) {
        this.selectCallback = selectCallback;
        return this;
    }
}
