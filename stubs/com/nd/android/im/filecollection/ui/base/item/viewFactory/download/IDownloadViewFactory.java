/*
 * Stand-in for the file collection UI library's IDownloadViewFactory, which is outside code: makes the row views of a collection's list, a view type for each kind of entry.
 */
package com.nd.android.im.filecollection.ui.base.item.viewFactory.download;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;

public interface IDownloadViewFactory<T> {

    int getViewType(ICSEntity entity);

    T createViewHolder(Context context, ViewGroup parent, int viewType);
}
