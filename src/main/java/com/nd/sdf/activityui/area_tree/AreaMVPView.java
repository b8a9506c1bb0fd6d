package com.nd.sdf.activityui.area_tree;

import java.util.ArrayList;

/** What AreaPresenter tells its view: area names for ids, area ids for names, or the error text. */
public interface AreaMVPView {
    /**
     * The names come in the same order as the ids that were asked for.
     */
    void showAreaNameList(ArrayList<String> names);

    void showAreaNameError(String error);

    void showAreaIdList(ArrayList<Long> ids);

    void showAreaIdError(String error);
}
