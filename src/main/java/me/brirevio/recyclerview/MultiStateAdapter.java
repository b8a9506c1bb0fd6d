package me.brirevio.recyclerview;

/**
 * An adapter whose view states (header, footer or section items) can be shown or hidden by an id.
 */
public interface MultiStateAdapter {

    /**
     * Hide View State
     */
    void hideViewState(int viewState);

    boolean isViewStateHidden(int viewState);

    boolean isViewStateShowed(int viewState);

    /**
     * On View State Visibility Change
     *
     * @param viewState     View State
     * @param viewType      Item View Type
     * @param section       Section
     * @param oldVisibility Old Visibility
     * @param newVisibility New Visibility
     */
    void onViewStateVisibilityChange(int viewState, BaseAdapter.ItemViewType viewType, int section, int oldVisibility, int newVisibility);

    /**
     * Set Footer View State
     */
    void setFooterViewState(int viewState, int layoutId, @Visibility int visibility);

    /**
     * Set Header View State
     */
    void setHeaderViewState(int viewState, int layoutId, @Visibility int visibility);

    /**
     * Set View State
     */
    void setViewState(int viewState, BaseAdapter.ItemViewType viewType, int section, @Visibility int visibility);

    /**
     * Set View State Visibility
     */
    void setViewStateVisibility(int viewState, @Visibility int visibility);

    /**
     * Show View State
     */
    void showViewState(int viewState);
}
