package com.nd.sdf.activityui.fragment;

/** What the activity list fragment shows: refresh states, the no-activity header, the tips view, edit mode. */
public class ActListFragmentViewModel {
    /** The loading / empty tips shown over the list. */
    public static class TipsViewModel {
        /**
         * Package-private so that only the presenter in this package writes them. Screens read
         * through the getters.
         */
        boolean loading;
        boolean noData;
        String content;
        String sContent;
        int icon;

        public boolean isTipsViewLoading() {
            return loading;
        }

        public boolean isTipsViewNoData() {
            return noData;
        }

        public String getTipsContent() {
            return content;
        }

        public String getTipsSContent() {
            return sContent;
        }

        public int getTipsIcon() {
            return icon;
        }
    }

    /**
     * The only field with a public setter.
     */
    boolean editStatus;
    boolean swipeRefreshing;
    boolean recycleViewRefreshing;
    boolean showHeaderView;
    int headerType;
    String headerArea;
    /**
     * Survives clearTransient. Only hideTipsView and showHeaderView turn it off.
     */
    boolean tipsViewShow;
    /**
     * Made once and changed in place by the presenter, so a reference to it stays current.
     */
    TipsViewModel tipsViewModel = new TipsViewModel();

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
    }

    public boolean isEditStatus() {
        return editStatus;
    }

    public boolean isSwipeRefreshing() {
        return swipeRefreshing;
    }

    public boolean isRecycleViewRefreshing() {
        return recycleViewRefreshing;
    }

    public boolean isShowHeaderView() {
        return showHeaderView;
    }

    /** 1 location failed, 2 no activity in the chosen area, 3 the filter found nothing. */
    public int getHeaderType() {
        return headerType;
    }

    public String getHeaderArea() {
        return headerArea;
    }

    public boolean isTipsViewShow() {
        return tipsViewShow;
    }

    public TipsViewModel getTipsViewModel() {
        return tipsViewModel;
    }
}
