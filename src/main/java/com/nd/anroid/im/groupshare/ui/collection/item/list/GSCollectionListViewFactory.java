package com.nd.anroid.im.groupshare.ui.collection.item.list;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.anroid.im.groupshare.ui.collection.item.icon.GSCollectionIconViewFactory;

/**
 * The list-mode rows of the group share page: folder rows and file rows (with their download
 * state) apart, told by the entry's class.
 */
public class GSCollectionListViewFactory extends GSCollectionIconViewFactory {

    public GSCollectionListViewFactory(Class<? extends ICSEntity> pDirClass, Class<? extends ICSEntity> pFileClass) {
        // The same folder and file split as the icon factory; only the creator differs, and it
        // makes list rows.
        super(pDirClass, pFileClass, new GSFileCollectionListViewHolderCreator());
    }
}
