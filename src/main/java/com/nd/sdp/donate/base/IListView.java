/*
 * View side of BaseListPresenter: progress, messages, errors and the whole current list.
 */
package com.nd.sdp.donate.base;

import java.util.List;

public interface IListView<T> {
    void showProgress(String msg);
    void hideProgress();
    void showMsg(String msg);
    void error(Throwable t);
    void setList(List<T> list);
}
