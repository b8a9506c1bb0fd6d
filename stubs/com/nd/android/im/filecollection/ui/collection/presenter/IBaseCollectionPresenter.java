/*
 * Stand-in for the file collection UI library's IBaseCollectionPresenter, which is outside code: the presenter of a collection page: loads the directory shown, goes into and out of directories.
 */
package com.nd.android.im.filecollection.ui.collection.presenter;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.presenter.IBasePresenter;

import java.util.List;

public interface IBaseCollectionPresenter extends IBasePresenter {

    /** The stored entries of the current directory, then the service's. */
    void loadData();

    /** Opens the directory of the id (read from the service) and loads it. */
    void loadDataBySelectDir(long dirId);

    /** The service's entries of the current directory. */
    void refresh();

    /** The next page of the current directory. */
    void loadMore();

    /** The current directory again, in this sort and order. */
    void sort(String orderType, String sortType);

    void openDir(CSBaseDir dir);

    /** Back to the parent directory; false when the current one is the first opened. */
    boolean goBack();

    void createDir(String name);

    CSBaseDir getCurrentDir();

    interface IView extends IBaseView {
        /** append: a further page of the same directory. */
        void showData(CSBaseDir dir, List<ICSEntity> data, boolean append);
    }
}
