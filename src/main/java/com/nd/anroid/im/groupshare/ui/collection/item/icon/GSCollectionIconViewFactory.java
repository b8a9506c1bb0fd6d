package com.nd.anroid.im.groupshare.ui.collection.item.icon;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.item.viewFactory.download.IDownloadViewFactory;
import com.nd.android.im.filecollection.ui.base.item.viewHolderCreator.download.IDownloadViewHolderCreator;
import com.nd.android.im.filecollection.ui.collection.item.viewHolder.BaseCollectionViewHolder;

/**
 * The icon-mode cells of the group share page (and, with another creator, the list-mode rows):
 * folder cells and file cells apart, told by the entry's class.
 */
public class GSCollectionIconViewFactory implements IDownloadViewFactory<BaseCollectionViewHolder> {

    private static final int TYPE_DIR = 0;
    private static final int TYPE_FILE = 1;

    private final Class<? extends ICSEntity> mDirClass;
    private final Class<? extends ICSEntity> mFileClass;
    private final IDownloadViewHolderCreator<BaseCollectionViewHolder> mCreator;

    public GSCollectionIconViewFactory(Class<? extends ICSEntity> pDirClass, Class<? extends ICSEntity> pFileClass) {
        // The public form makes icon cells.
        this(pDirClass, pFileClass, new GSFileCollectionIconViewHolderCreator());
    }

    /**
     * Lets a subclass supply the creator, as the list factory does for its rows.
     */
    protected GSCollectionIconViewFactory(Class<? extends ICSEntity> pDirClass, Class<? extends ICSEntity> pFileClass,
                                          IDownloadViewHolderCreator<BaseCollectionViewHolder> pCreator) {
        mDirClass = pDirClass;
        mFileClass = pFileClass;
        mCreator = pCreator;
    }

    @Override
    public int getViewType(ICSEntity entity) {
        // The file class wins when both match. Only an entry of the folder class, and not of the
        // file class, is typed as a folder.
        return mFileClass.isInstance(entity) || !mDirClass.isInstance(entity) ? TYPE_FILE : TYPE_DIR;
    }

    @Override
    public BaseCollectionViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        // The type is not passed on; the one creator makes cells of both types.
        return mCreator.createViewHolder(context, parent);
    }
}
