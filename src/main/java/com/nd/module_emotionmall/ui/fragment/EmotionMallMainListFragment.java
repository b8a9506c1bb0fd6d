/*
 * Shows one category's emotion packages in the base refreshable list, loading pages through a
 * presenter built in initPresenter with the categoryId read from the fragment arguments. The
 * presenter answers through showPackages, which replaces the adapter's list on refresh and appends
 * on load-more, then passes the page and the full list to onDataLoaded. The next page offset is
 * the current list size. It also reacts to package-update broadcasts, available-code changes and
 * download events, forwarding each to the adapter. For cancelled downloads it maps the error to a
 * toast, VIP dialog or failure dialog while the fragment is not paused.
 */
package com.nd.module_emotionmall.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.vip.VipComponentHelper;
import com.nd.module_emotionmall.ui.activity.EmotionDetailActivity;
import com.nd.module_emotionmall.ui.adapter.EmotionMallMainListAdapter;
import com.nd.module_emotionmall.ui.contract.PackageListPresenter;
import com.nd.module_emotionmall.ui.presenter.MainListPresenterImpl;
import com.nd.module_emotionmall.ui.widget.IOSDialog;
import com.nd.module_emotionmall.util.CurrentUserUtils;
import com.nd.module_emotionmall.util.JsonUtils2;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;
import com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialog;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialogBuilder;
import com.nd.module_popup.widget.toast.NDToastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @brief 表情商城主列表
 */
public class EmotionMallMainListFragment extends EmotionMallBaseListFragment implements PackageListPresenter.PackageListView {

    private EmotionMallMainListAdapter adapter;
    private PackageListPresenter presenter;

    private List packages;

    private String categoryId;

    /**
     * Set in onPause and cleared in onResume and createAdapter; while true, cancelled-download
     * errors show no toast or dialog.
     */
    private boolean paused = false;
    private IOSDialog downloadDialog;

    /**
     * Holds the value from CurrentUserUtils.getCurrentUid() taken at construction, and is handed
     * to the adapter.
     */
    public long createTime = 0;

    // 提示开通VIP的弹框
    private NDStandardDialog vipDialog = null;

    public EmotionMallMainListFragment() {
        paused = false;
        createTime = CurrentUserUtils.getCurrentUid();
    }

    /**
     * The id is stored as the "categoryId" argument, which onCreate reads back before the view is
     * built and the first page is requested.
     */
    public static EmotionMallMainListFragment newInstance(String id) {
        EmotionMallMainListFragment homeFragment = new EmotionMallMainListFragment();
        Bundle args = new Bundle();
        args.putString("categoryId", id);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {

        // Resets the cached list, so loadNextPage starts at offset 0 until showPackages fills it.
        this.packages = new ArrayList();

        this.adapter = new EmotionMallMainListAdapter(getActivity(), createTime);
        adapter.setRecyclerView(getRecyclerView());

        paused = false;
        return adapter;
    }

    @Override
    public void showPackages(List<Package> packages) {
        if (null != packages) {
            // STATE_IDLE means a refresh or first load, so the list is replaced and the wrapper
            // rebound; otherwise the page is appended.
            if (getLoadType() == STATE_IDLE) {
                adapter.setPackages(packages);
                this.bindAdapter(adapter);
            } else {
                adapter.addPackages(packages);
            }
            // Caches the adapter's full list so loadNextPage can use its size as the next offset.
            this.packages = adapter.getPackages();
            // packages here is the page just delivered, which the base class uses to judge whether
            // more pages exist.
            onDataLoaded(packages, this.packages);
        }
    }

    @Override
    public void loadFirstPage() {
        presenter.loadPackageList(0, categoryId);
    }

    @Override
    public void showError(String errorMsg) {
        NDToastManager.showToast(getActivity(), errorMsg);
    }

    @Override
    public void loadNextPage() {
        // The offset is the number of items held, so with 20 loaded the request starts at 20.
        presenter.loadPackageList(packages.size(), categoryId);
    }

    @Override
    public void initPresenter() {
        presenter = new MainListPresenterImpl(this);
        // Requests the first page at offset 0; categoryId was already set in onCreate.
        presenter.loadPackageList(0, categoryId);

        adapter.setOnItemClickListener(new EmotionMallMainListAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View v, int position) {
                // Reads the adapter's list at click time and opens the detail screen for that
                // package with request code 1000.
                List jtackages = adapter.getPackages();
                if (jtackages != null) {
                    Package apackage = (Package) jtackages.get(position);
                    if (apackage != null) {
                        EmotionDetailActivity.startForResult(getActivity(), apackage.getPkgId(), apackage, 1000);
                    }
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        // Reuses the failure path, which stops the spinner and sets wrapper state 3.
        onLoadFailed();
    }

    /**
     * 刷新list
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.refreshAll();
        }
    }

    /**
     * 显示提示框
     */
    public void showVipDialog() {
        final Context context = getActivity();
        // The dialog is built once and reused; later calls only show it if it is not already
        // visible.
        if (vipDialog == null) {
            vipDialog = new NDStandardDialogBuilder(context)
                    .style(0)
                    .title(getString(R.string.emotionmall_hint))
                    .content(getString(R.string.emotionmall_tips_govippage))
                    .addButton(new NDDialogButtonConfig(getString(R.string.emotionmall_be_vip)) {
                        @Override
                        public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                            // Opens the VIP page only when that component is installed; otherwise
                            // a toast says the page is unavailable. The dialog closes either way.
                            if (VipComponentHelper.isVipComponentInstalled()) {
                                VipComponentHelper.openVipPage(context);
                            } else {
                                showToastRes(R.string.emotionmall_vip_page_unavailable);
                            }
                            dialog.dismiss();
                        }
                    })
                    .addButton(new NDDialogButtonConfig(getString(R.string.confirm)) {
                        @Override
                        public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                            dialog.dismiss();
                        }
                    })
                    .build();
        }

        if (vipDialog != null && !vipDialog.isShowing()) {
            vipDialog.show();
        }
    }

    /**
     * 显示提示框
     *
     * @param errorMsg
     */
    public void showDownloadFailDialog(final Context context, String errorMsg) {
        // Built once with the context of the first call and a fixed title; later calls reuse it
        // and show it only if it is hidden.
        if (downloadDialog == null) {
            downloadDialog = new IOSDialog.Builder(context)
                    .setTitle(R.string.emotionmall_down_fail)
                    .setPositiveButton(R.string.emotionmall_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        if (downloadDialog != null && (!downloadDialog.isShowing())) {
            downloadDialog.show();
        }
    }

    public void showToastRes(@StringRes int textRes) {
        NDToastManager.showToast(getActivity(), getString(textRes));
    }

    /**
     * 表情包更新广播的处理
     *
     * @param context
     * @param intent
     */
    public void onEmotionUpdated(Context context, Intent intent) {
        final String action = intent.getAction();
        // Only this broadcast action with a non-empty "emotion_pkg_id" extra refreshes that
        // package's status in the adapter.
        if ("com.nd.social.emotionmall.updated".equals(action)) {
            String pid = intent.getStringExtra("emotion_pkg_id");
            if (!TextUtils.isEmpty(pid)) {
                if (adapter != null) {
                    adapter.notifyPackageStatus(pid, null);
                }
            }

        }
    }

    /**
     * 修改表情包列表中的可用状态码
     *
     * @param apackage
     */
    public void updateAvailableCode(Package apackage) {

        // Every entry whose id equals apackage's id gets its available code and a status refresh,
        // so duplicates are all updated; apackage is read whenever an entry has a non-empty id.
        if (adapter != null && adapter.getPackages() != null) {
            List<Package> pList = adapter.getPackages();

            if (pList != null && (!pList.isEmpty())) {
                for (int i = 0; i < pList.size(); i++) {
                    if (pList.get(i) != null && (!TextUtils.isEmpty(pList.get(i).getPkgId()))) {
                        if (pList.get(i).getPkgId().equals(apackage.getPkgId())) {
                            pList.get(i).setAvailableCode(apackage.getAvailableCode());
                            adapter.notifyPackageStatus(pList.get(i).getPkgId(), null);
                        }
                    }
                }
            }
        }
    }

    public void onDownloadEvent(String action, Object downloadFile) {

        if (downloadFile == null || !(downloadFile instanceof Bundle)) {
            return;
        }

        // The adapter receives every Bundle event before the package-id checks below, so it also
        // sees events that carry no emotion package.
        if (null != adapter) {
            adapter.onDownloadEvent(action, downloadFile);
        }
        Bundle bundle = (Bundle) downloadFile;
        //获取包ID
        String additionInfo = bundle.getString("addition_info");
        if (TextUtils.isEmpty(additionInfo)) {
            return;
        }
        // addition_info is JSON; the event is handled further only when it decodes to a map with a
        // non-empty "emotion_pkg_id".
        Map<String, String> additionMap = JsonUtils2.jsonToMap(additionInfo);
        if (additionMap == null || TextUtils.isEmpty(additionMap.get("emotion_pkg_id"))) {
            return;
        }

        // Only a cancelled download leads to any action here.
        if ("download.ACTION_START".equals(action)) {

        } else if ("download.ACTION_DOWNING".equals(action)) {
        } else if ("download.ACTION_PRE_COMPELETE".equals(action)) {

        } else if ("download.ACTION_CANCEL".equals(action)) {
            String errMsg = bundle.getString("error_msg");
            // Each listed error code picks a toast or the VIP dialog, and "ERROR.user_cancel"
            // shows nothing. Any other non-empty code opens the download failure dialog. Nothing
            // is shown while paused or when error_msg is empty.
            if (!paused && !TextUtils.isEmpty(errMsg) && "IME/BILL_REQUIRED".equals(errMsg)) {
                showToastRes(R.string.emotionmall_tips_not_buy);
            } else if (!paused && !TextUtils.isEmpty(errMsg) && "IME/PACKAGE_NOT_FOUND".equals(errMsg)) {
                showToastRes(R.string.emotionmall_tips_not_exist);
            } else if (!paused && !TextUtils.isEmpty(errMsg) && "IME/RANK_REQUIRED".equals(errMsg)) {
                showToastRes(R.string.emotionmall_tips_unreach_rank);
            } else if (!paused && !TextUtils.isEmpty(errMsg) && "IME/VIP_RANK_REQUIRED".equals(errMsg)) {
                showToastRes(R.string.emotionmall_tips_unreach_vip_rank);
            } else if (!paused && !TextUtils.isEmpty(errMsg) && "IME/VIP_REQUIRED".equals(errMsg)) {
                showVipDialog();
            } else if (!paused && !TextUtils.isEmpty(errMsg) && !"ERROR.user_cancel".equals(errMsg)) {
                showDownloadFailDialog(getActivity(), errMsg);
            }
        } else if ("download.ACTION_COMPELETED".equals(action)) {

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Must run before onViewCreated, where initPresenter requests the first page with this
            // id.
            categoryId = getArguments().getString("categoryId");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Suppresses download error prompts while the fragment is not in the foreground.
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        super.onDestroy();
        // Calls the presenter's unsubscribe on destruction; the presenter is null if the view was
        // never created.
        if (null != presenter) {
            presenter.unsubscribe();
        }
    }
}
