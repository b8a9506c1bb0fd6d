package com.nd.sdf.activityui.fragment;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.mvpview.IViewPresenterCallback;

/** Turns the list fragment's requests into a new view model state and hands it back to the fragment. */
public class ActListFragmentPresenter extends BasePresenter<IViewPresenterCallback> {

    /**
     * Nothing is sent while the view is detached or when vm is null.
     */
    private void publish(ActListFragmentViewModel vm) {
        IViewPresenterCallback v = getView();
        if (v != null && vm != null) {
            v.viewPresenterCallback(vm);
        }
    }

    /**
     * Every request clears these one-shot flags first, so a published state carries only the flags
     * that request sets. tipsViewShow, the tips contents, the header type and area, and edit
     * status persist.
     */
    private static void clearTransient(ActListFragmentViewModel vm) {
        vm.swipeRefreshing = false;
        vm.recycleViewRefreshing = false;
        vm.showHeaderView = false;
    }

    /** A pull on the swipe layout: the list reloads from the first page. */
    public void swipeRefresh(ActListFragmentViewModel vm) {
        clearTransient(vm);
        vm.swipeRefreshing = true;
        // A pull refresh sets both flags, because the list itself reloads as well.
        vm.recycleViewRefreshing = true;
        publish(vm);
    }

    public void recycleViewRefresh(ActListFragmentViewModel vm) {
        clearTransient(vm);
        vm.recycleViewRefreshing = true;
        publish(vm);
    }

    public void hideTipsView(ActListFragmentViewModel vm) {
        clearTransient(vm);
        // Only the tips go. A header shown earlier was already cleared by clearTransient.
        vm.tipsViewShow = false;
        publish(vm);
    }

    /** The header stands over loaded rows, so the tips that covered the list go. */
    public void showHeaderView(int headerType, String area, ActListFragmentViewModel vm) {
        clearTransient(vm);
        vm.tipsViewShow = false;
        vm.showHeaderView = true;
        vm.headerType = headerType;
        vm.headerArea = area;
        publish(vm);
    }

    public void setEditStatus(boolean editStatus, ActListFragmentViewModel vm) {
        clearTransient(vm);
        vm.editStatus = editStatus;
        publish(vm);
    }

    /** The first load: loading tips while the list, just set up, loads its first page. */
    public void firstLoading(String content, String sContent, int icon, ActListFragmentViewModel vm) {
        // The only difference from showLoadingView is that recycleViewRefreshing stays false here.
        clearTransient(vm);
        showLoading(content, sContent, icon, vm);
    }

    /** Loading tips while the list loads again from its first page (a new filter, a retry). */
    public void showLoadingView(String content, String sContent, int icon, ActListFragmentViewModel vm) {
        clearTransient(vm);
        vm.recycleViewRefreshing = true;
        showLoading(content, sContent, icon, vm);
    }

    /**
     * Does not clear anything itself. Callers run clearTransient first.
     */
    private void showLoading(String content, String sContent, int icon, ActListFragmentViewModel vm) {
        vm.tipsViewShow = true;
        vm.tipsViewModel.loading = true;
        // loading and noData never hold together: loading clears noData here, and showEmptyView
        // does the reverse.
        vm.tipsViewModel.noData = false;
        vm.tipsViewModel.content = content;
        vm.tipsViewModel.sContent = sContent;
        vm.tipsViewModel.icon = icon;
        publish(vm);
    }

    public void showEmptyView(String content, int icon, ActListFragmentViewModel vm) {
        clearTransient(vm);
        vm.tipsViewShow = true;
        vm.tipsViewModel.loading = false;
        vm.tipsViewModel.noData = true;
        vm.tipsViewModel.content = content;
        // The empty view has no second line. Resetting it keeps a loading subtext from staying on
        // screen.
        vm.tipsViewModel.sContent = "";
        vm.tipsViewModel.icon = icon;
        publish(vm);
    }
}
