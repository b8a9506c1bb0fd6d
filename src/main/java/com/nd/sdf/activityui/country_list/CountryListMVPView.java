package com.nd.sdf.activityui.country_list;

import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

import java.util.List;

/** What CountryListPresenter tells its view: the countries to choose from. */
public interface CountryListMVPView {
    /**
     * Never null: the presenter hands an empty list when the service returns none.
     */
    void showCountries(List<AreaTreeNode> pAreaTreeNodes);
}
