/*
 * Stand-in for the file collection UI library's IDownloadViewHolderCreator, which is outside code: makes one kind of row view.
 */
package com.nd.android.im.filecollection.ui.base.item.viewHolderCreator.download;

import android.content.Context;
import android.view.ViewGroup;

public interface IDownloadViewHolderCreator<T> {

    T createViewHolder(Context context, ViewGroup parent);
}
