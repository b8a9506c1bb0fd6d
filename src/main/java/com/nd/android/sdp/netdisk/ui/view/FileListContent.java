/*
 * Shows one folder of a net disk as a pull-to-refresh RecyclerView, keeping a stack of entered
 * folders whose top is the folder on screen. Navigation requests go to the injected presenter,
 * which calls back through the FileListView methods (pushToStack, setNetDiskDentries,
 * setLoadingStatus, setTitle) to update the stack, adapter and status text. Transfer events from
 * the SDK's transmit service arrive through TransmitListener: progress is batched through a
 * subject and bound to visible rows, and completed transfers into the current folder are added to
 * the list. setAdapter must be called before the view is attached, since onAttachedToWindow uses
 * mAdapter, and in search mode a fixed folder id replaces the stack top for loading and retrying.
 */
package com.nd.android.sdp.netdisk.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.netdisk.sdk.NetdiskManager;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.TransmitListener;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.presenter.DentryListPresenter;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.android.sdp.netdisk.ui.dagger.FileListContentModule;
import com.nd.android.sdp.netdisk.ui.enunn.SortType;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.android.sdp.netdisk.ui.utils.AccessibilityUtil;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.android.sdp.netdisk.ui.widget.SimpleDividerItemDecoration;
import com.nd.app.factory.app.R;
import com.nd.module_popup.widget.toast.NDToastManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class FileListContent extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, TransmitListener, DentryListPresenter.FileListView {

    private static final String TAG = FileListContent.class.getSimpleName();
    /**
     * Bundle keys shared by saveState and restoreState.
     */
    public static final String KEY_ROOT_DENTRY = "key_root_dentry";
    public static final String KEY_DENTRY_STACK = "key_dentry_stack";

    /**
     * Navigation path: the bottom is the first folder pushed and the top is the folder currently
     * listed; pushToStack keeps ids unique.
     */
    private Stack<NetDiskDentry> mDentryStack = new Stack<>();
    /**
     * Not injected; it is set through setAdapter, and nearly every list operation here delegates
     * to it.
     */
    private FileListAdapter mAdapter;
    /**
     * Created on each attach by subscribeDownloadProgress and unsubscribed on detach.
     */
    private Subscription mDownloadProgressSubscription;
    /**
     * Receives every progress event from onTransmitProgress; the chain built in
     * subscribeDownloadProgress consumes it.
     */
    private PublishSubject<TransmitDentry> mTransmitDentryPublishSubject = PublishSubject.create();

    private SwipeRefreshLayout mSrContent;
    private RecyclerView mRvContent;
    private TextView mTvLoadingInfo;

    private GridLayoutManager mGridLayoutManager;
    private LinearLayoutManager mLinearLayoutManager;
    private SimpleDividerItemDecoration mSimpleDividerItemDecoration;

    /**
     * backPress stops popping when the stack top has this entry's id, and setTitle compares
     * against it.
     */
    private NetDiskDentry mRootDentry;
    /**
     * When true, loading, retry and refresh use mSearchFileDentry instead of the stack top, and
     * the title is fixed.
     */
    private boolean mIsSearchFileData = false;
    private long mSearchFileDentry;

    /**
     * Lets the host show the folder title and react to every status passed to setLoadingStatus.
     */
    public interface CallBack {

        void setTitle(String title);
        void onSetLoadingStatus(int loadingStatus);
    }

    private CallBack mCallBack;

    /**
     * Last value passed to setLoadingStatus; setViewType ignores requests while it is 2.
     */
    private int mLoadingStatus;

    @Inject
    DentryListPresenter mPresenter;

    @Inject
    NetdiskManager mNetDiskSdk;

    public FileListContent(Context context) {
        this(context, null);
    }

    /**
     * Children are inflated before injection; the module receives this view so the presenter can
     * call back into it.
     */
    public FileListContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context);
        ComponentHolder.INSTANCE.getComponent().fileListContentBuilder(new FileListContentModule(this)).injectFileListContent(this);
    }

    /**
     * Compares by getId against a copy of the stack and returns true at the first match; a null
     * entry gives false.
     */
    private boolean exitsInStack(NetDiskDentry obj) {
        boolean exit = false;
        if (obj != null) {
            ArrayList<NetDiskDentry> list = new ArrayList<>(mDentryStack);
            for (int i = 0; i < list.size(); i++) {
                if (obj.getId() == list.get(i).getId()) {
                    return true;
                }
            }
        }
        return exit;
    }

    private void inflate(Context context) {
        // Layout params exist only if a parent has already assigned them, so the resize is skipped
        // otherwise.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = LayoutParams.MATCH_PARENT;
            setLayoutParams(layoutParams);
        }

        // Inflates into this frame and caches the three children; setRvContent and setSrContent
        // can later swap two of them.
        inflate(context, R.layout.netdisk_file_list_content, this);
        mSrContent = (SwipeRefreshLayout) findViewById(R.id.sr_content);
        mRvContent = (RecyclerView) findViewById(R.id.rv_content);
        mTvLoadingInfo = (TextView) findViewById(R.id.tv_loading_info);
    }

    /**
     * 每秒批量刷新可见条目的传输进度
     */
    private void subscribeDownloadProgress() {
        // Events are collected on the io scheduler into 1000 ms batches, flattened back into
        // single events, then on the main thread mapped to adapter positions; events not in the
        // adapter or whose row is off screen or showing another entry are dropped. For example,
        // ten progress events for one file within a second give ten bindTransmit calls on the same
        // holder at the end of that second.
        mDownloadProgressSubscription = mTransmitDentryPublishSubject
                .buffer(1000, TimeUnit.MILLISECONDS, Schedulers.io())
                .flatMapIterable(new Func1<List<TransmitDentry>, Iterable<TransmitDentry>>() {
                    @Override
                    public Iterable<TransmitDentry> call(List<TransmitDentry> dentries) {
                        return dentries;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<TransmitDentry, Pair<Integer, TransmitDentry>>() {
                    @Override
                    public Pair<Integer, TransmitDentry> call(TransmitDentry transmitDentry) {
                        // Runs after observeOn, so the adapter is read on the main thread;
                        // indexOfDentry gives a negative index for entries it does not hold.
                        int index = mAdapter.indexOfDentry(transmitDentry);
                        return new Pair<>(index, transmitDentry);
                    }
                })
                .filter(new Func1<Pair<Integer, TransmitDentry>, Boolean>() {
                    @Override
                    public Boolean call(Pair<Integer, TransmitDentry> transmitDentryPair) {
                        return transmitDentryPair.first >= 0;
                    }
                })
                .filter(new Func1<Pair<Integer, TransmitDentry>, Boolean>() {
                    @Override
                    public Boolean call(Pair<Integer, TransmitDentry> transmitDentryPair) {
                        // The holder is null when the row is not laid out; the id comparison skips
                        // a holder that has been recycled to show a different entry.
                        IFileAdapter.DentryViewHolder holder = (IFileAdapter.DentryViewHolder) mRvContent
                                .findViewHolderForAdapterPosition(transmitDentryPair.first);
                        return holder != null && holder.getDentry().getDentryId()
                                .equals(transmitDentryPair.second.getDentryId());
                    }
                })
                .map(new Func1<Pair<Integer, TransmitDentry>, Pair<IFileAdapter.DentryViewHolder, TransmitDentry>>() {
                    @Override
                    public Pair<IFileAdapter.DentryViewHolder, TransmitDentry> call(Pair<Integer, TransmitDentry> pair) {
                        IFileAdapter.DentryViewHolder holder = (IFileAdapter.DentryViewHolder) mRvContent
                                .findViewHolderForAdapterPosition(pair.first);
                        return new Pair<>(holder, pair.second);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<IFileAdapter.DentryViewHolder, TransmitDentry>>() {
                    @Override
                    public void call(Pair<IFileAdapter.DentryViewHolder, TransmitDentry> transmitDentryPair) {
                        if (transmitDentryPair.first != null) {
                            transmitDentryPair.first.bindTransmit(transmitDentryPair.second);
                        }
                    }
                });
    }

    /**
     * Span count for the icon grid built in setViewType.
     */
    private static final int COLUMN_COUNT = 4;

    /**
     * 集合转栈
     */
    private Stack<NetDiskDentry> transferArrayListToStack(ArrayList<NetDiskDentry> arrayList) {
        // addAll keeps list order, so index 0 ends up at the bottom and the last element becomes
        // the top.
        Stack<NetDiskDentry> stack = new Stack<>();
        stack.addAll(arrayList);
        return stack;
    }

    /**
     * 添加Dentry
     */
    public void addNetDiskDentry(NetDiskDentry dentry) {
        addNetDiskDentry(dentry, false);
    }

    /**
     * 添加Dentry，并按需快速排序
     */
    public void addNetDiskDentry(NetDiskDentry dentry, boolean fastSort) {
        // Only entries whose parent id equals the current folder's id are added; the stack must
        // not be empty here, since peek on an empty Stack throws.
        if (dentry != null && dentry.getParentId() == mDentryStack.peek().getId()) {
            mAdapter.addDentry(dentry);
            // fastSort passes false and sort passes true as the last refreshDentries argument;
            // both re-sort the whole adapter list.
            if (fastSort) {
                fastSort();
            } else {
                sort();
            }
        }
    }

    /**
     * 返回上一级
     */
    public boolean backPress() {
        boolean result = false;
        // Pops only when the top is not the root by id; mRootDentry must be set whenever the stack
        // is non-empty. Returning false at the root or on an empty stack lets the caller handle
        // back itself.
        if (!mDentryStack.empty() && mDentryStack.peek().getId() != mRootDentry.getId()) {
            mDentryStack.pop();
            // The presenter is asked to show the new top, or null once the stack is empty.
            mPresenter.selectDentry(mDentryStack.empty() ? null : mDentryStack.peek());
            result = true;
        }
        return result;
    }

    public void clearData() {
        mAdapter.clear();
    }

    public void deleteNetDiskDentries(List<NetDiskDentry> dentries) {
        mAdapter.removeDentries(dentries);
    }

    public void deleteNetDiskDentry(NetDiskDentry dentry) {
        mAdapter.removeDentry(dentry);
    }

    public void enterDirDentry(NetDiskDentry dentry) {
        // The stack is not changed here; it changes when the presenter calls pushToStack.
        mPresenter.selectDentry(dentry);
    }

    @Override
    public void error(Throwable throwable) {
        ToastUtils.toastException(getContext(), throwable);
    }

    public void fastSort() {
        // Re-sorts the adapter's current entries with the presenter's current order, without
        // changing that order.
        mPresenter.refreshDentries(mAdapter.getDentries(), mPresenter.getSortOrder(), false);
    }

    public NetDiskDentry getCurrentDentry() {
        // Null until a folder has been pushed.
        return (mDentryStack.isEmpty() ? null : mDentryStack.peek());
    }

    @Override
    public void getDataComplete() {
        // Stops the swipe spinner once the presenter reports the load finished.
        if (mSrContent.isRefreshing()) {
            mSrContent.setRefreshing(false);
        }
    }

    public Stack<NetDiskDentry> getDentryStack() {
        // Returns the live stack, so changes by callers alter navigation directly.
        return mDentryStack;
    }

    @Override
    public int getLoadingStatus() {
        return mLoadingStatus;
    }

    public boolean getMultiSelectMode() {
        return mAdapter.isSelectionMode();
    }

    public List<NetDiskDentry> getNetDiskDentries() {
        return mAdapter.getDentries();
    }

    public ArrayList<NetDiskDentry> getSelectedNetDiskDentries() {
        return mAdapter.getSelectedDentries();
    }

    public boolean isDelMoveBtnEnable() {
        return mAdapter.hasSelection();
    }

    public boolean isEmpty() {
        return mAdapter.getItemCount() == 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Listeners and the progress subscription are set up on each attach and released in
        // onDetachedFromWindow.
        mSrContent.setOnRefreshListener(this);
        subscribeDownloadProgress();
        mTvLoadingInfo.setOnClickListener(this);

        mRvContent.setHasFixedSize(true);
        mSrContent.setColorSchemeResources(
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_light,
                android.R.color.holo_purple,
                android.R.color.holo_blue_dark);
        // Moves the refresh spinner to end 32 dp below the top.
        mSrContent.setProgressViewOffset(true, 0, Utils.dip2px(getContext(), 32));

        // restoreState may already have registered this view, so it is added only when absent.
        if (!mNetDiskSdk.getTransmitService().hasTransmitListener(this)) {
            mNetDiskSdk.getTransmitService().addTransmitListener(this);
        }

        // Starts the first load: the stack top (or null when empty) normally, or the search folder
        // id in search mode.
        if (!mIsSearchFileData) {
            mPresenter.selectDentry(mDentryStack.empty() ? null : mDentryStack.peek());
        } else {
            mPresenter.loadFolder(mSearchFileDentry);
        }

        mRvContent.setAdapter(mAdapter);
        // Picks the layout manager matching the adapter's current view mode after the adapter is
        // attached.
        setViewType(mAdapter.getViewMode());

        // Whenever a full change or a removal leaves zero items, the status becomes 3, which shows
        // the empty-directory text.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mAdapter.getItemCount() == 0) {
                    setLoadingStatus(3);
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                if (mAdapter.getItemCount() == 0) {
                    setLoadingStatus(3);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The retry click repeats the initial load of onAttachedToWindow; status 3 clears this
        // listener and status 2 sets it again.
        if (v == mTvLoadingInfo) {
            if (mIsSearchFileData) {
                mPresenter.loadFolder(mSearchFileDentry);
            } else {
                mPresenter.selectDentry(mDentryStack.empty() ? null : mDentryStack.peek());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // On detach the presenter is sent back to the root, the transmit listener is removed and
        // progress updates stop.
        mPresenter.loadRoot();
        mNetDiskSdk.getTransmitService().removeTransmitListener(this);
        if (mDownloadProgressSubscription != null) {
            mDownloadProgressSubscription.unsubscribe();
        }
    }


    @Override
    public void onException(int actionType, TransmitDentry transmitDentry, Throwable e) {
        // Toasts only when the failed transfer's dentry id equals the id of the folder on top of
        // the stack, formatting its file name into the failure message.
        if (!TextUtils.isEmpty(transmitDentry.getDentryId()) && transmitDentry.getDentryId().equals(mDentryStack.peek().getDentryId())) {
            toast(getContext().getString(R.string.netdisk_file_upload_failed,transmitDentry.getFileName()));
        }
    }

    @Override
    public void onRefresh() {
        // A pull-down passes status 5 with either the stack top, null when the stack is empty, or
        // the search folder id.
        NetDiskDentry dentry = null;
        if (!mDentryStack.isEmpty()) {
            dentry = mDentryStack.peek();
        }
        if (mIsSearchFileData) {
            mPresenter.updateProgress(mSearchFileDentry, 5);
        } else {
            mPresenter.setDentryStatus(dentry, 5);
        }
    }

    @Override
    public void onTransmitCompleted(int actionType, TransmitDentry transmitDentry, NetDiskDentry dentry) {
        // Requires both objects, a non-empty transfer id and a parent equal to the current
        // folder's id; the entry is then added and fully sorted.
        if (transmitDentry != null && dentry != null && !TextUtils.isEmpty(transmitDentry.getDentryId())
                && dentry.getParentId() == mDentryStack.peek().getId()) {
            addNetDiskDentry(dentry);
        }
    }

    @Override
    public void onTransmitProgress(int actionType, TransmitDentry transmitDentry, long total, long now) {
        // Progress is not drawn here; it is batched by the subject chain to limit row rebinding.
        mTransmitDentryPublishSubject.onNext(transmitDentry);
    }

    @Override
    public void onTransmitStateChange(int actionType, TransmitDentry transmitDentry, int action, int state) {
        // State changes are bound at once, unlike progress, and only when the entry's row is
        // currently laid out.
        int index = mAdapter.indexOfDentry(transmitDentry);
        if (index > -1) {
            IFileAdapter.DentryViewHolder holder =
                    (IFileAdapter.DentryViewHolder) mRvContent.findViewHolderForAdapterPosition(index);
            if (holder != null) {
                holder.bindTransmit(transmitDentry);
            }
        }
    }

    @Override
    public void pushToStack(NetDiskDentry dentry) {
        // Logs the stack contents before and after the push.
        Log.d(TAG, "pushToStack before" + Arrays.toString(
                transferArrayListToStack(new ArrayList<>(mDentryStack)).toArray(new NetDiskDentry[mDentryStack.size()])));

        // Null entries and ids already in the path are skipped, so the stack never holds two
        // entries with the same id.
        if (dentry != null && !exitsInStack(dentry)) {
            mDentryStack.push(dentry);
        }

        Log.d(TAG, "pushToStack after" + Arrays.toString(
                transferArrayListToStack(new ArrayList<>(mDentryStack)).toArray(new NetDiskDentry[mDentryStack.size()])));
    }

    @Override
    public void refreshDiskDentries(List<NetDiskDentry> diskDentries) {
        setNetDiskDentries(diskDentries);
    }

    /**
     * 状态恢复
     */
    public void restoreState(Bundle savedData) {
        // Restores only when both keys are present; saveState leaves out the stack key for an
        // empty stack, so such a save restores nothing.
        if (savedData != null && null != savedData.getParcelable(KEY_ROOT_DENTRY) &&
                null != (ArrayList) savedData.getParcelableArrayList(KEY_DENTRY_STACK)) {
            mRootDentry = savedData.getParcelable(KEY_ROOT_DENTRY);
            mDentryStack = transferArrayListToStack(savedData.<NetDiskDentry>getParcelableArrayList(KEY_DENTRY_STACK));
            // Registers for transfer events at once; onAttachedToWindow checks before adding
            // again.
            mNetDiskSdk.getTransmitService().addTransmitListener(this);
        }
    }

    /**
     * 数据保存
     */
    public void saveState(Bundle savedData) {
        // The root is stored even when null, which restoreState then treats as nothing to restore.
        savedData.putParcelable(KEY_ROOT_DENTRY, mRootDentry);
        ArrayList<NetDiskDentry> list = new ArrayList<>(mDentryStack);
        if (list.size() > 0) {
            savedData.putParcelableArrayList(KEY_DENTRY_STACK, list);
        }
    }

    public void setAdapter(FileListAdapter adapter) {
        mAdapter = adapter;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 设置是否搜索数据
     */
    public void setIsSearchData(boolean searchdata, long dentryId) {
        // Takes effect on the next load, so it must be called before attach for the first load to
        // use the search folder.
        mIsSearchFileData = searchdata;
        mSearchFileDentry = dentryId;

    }

    @Override
    public void setLoadingStatus(int loadingStatus) {
        if (mCallBack != null) {
            mCallBack.onSetLoadingStatus(loadingStatus);
        }

        // Clears any top drawable; only status 3 sets one back.
        mTvLoadingInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        switch (loadingStatus) {
            // Loading: list hidden, pull-to-refresh disabled, loading text shown.
            case 1:
                mRvContent.setVisibility(INVISIBLE);
                mSrContent.setEnabled(false);
                mTvLoadingInfo.setText(R.string.netdisk_loading);
                mTvLoadingInfo.setVisibility(VISIBLE);
                break;
            // Failure: list hidden, text becomes a retry button and is announced for
            // accessibility.
            case 2:
                mRvContent.setVisibility(INVISIBLE);
                mSrContent.setEnabled(true);
                mTvLoadingInfo.setOnClickListener(this);
                mTvLoadingInfo.setText(R.string.netdisk_loading_failed_click_to_retry);
                mTvLoadingInfo.setVisibility(VISIBLE);
                AccessibilityUtil.sendAccessibilityEvent(mTvLoadingInfo);
                break;
            // Empty: list stays visible with the empty-directory text and cloud icon, and clicking
            // the text does nothing.
            case 3:
                mRvContent.setVisibility(VISIBLE);
                mSrContent.setEnabled(true);
                mTvLoadingInfo.setOnClickListener(null);
                mTvLoadingInfo.setText(R.string.netdisk_empty_directory);
                mTvLoadingInfo.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.netdisk_not_icon_cloud, 0, 0);
                mTvLoadingInfo.setVisibility(VISIBLE);
                AccessibilityUtil.sendAccessibilityEvent(mTvLoadingInfo);
                break;
            // Only hides the text; list visibility and refresh enabling stay as they were.
            case 5:
                mTvLoadingInfo.setVisibility(GONE);
                break;
            // Content: list shown, text hidden, pull-to-refresh enabled.
            case 4:
                mSrContent.setEnabled(true);
                mRvContent.setVisibility(VISIBLE);
                mTvLoadingInfo.setVisibility(GONE);
                break;
            default:
                break;
        }
        // Stored after the view changes; values outside the cases change no views but are still
        // stored.
        mLoadingStatus = loadingStatus;
    }

    /**
     * 设置多选模式，多选模式下不可下拉刷新
     */
    public void setMultiSelectMode(boolean multiSelectMode) {
        // Pull-to-refresh is enabled exactly when multi-select is off.
        mSrContent.setEnabled(!multiSelectMode);
        mAdapter.setSelectionMode(multiSelectMode);
    }

    @Override
    public void setNetDiskDentries(List<NetDiskDentry> dentries) {

        // A null or empty list clears any items shown.
        if ((dentries == null || dentries.isEmpty()) && mAdapter != null
                && mAdapter.getItemCount() > 0) {
            mAdapter.clear();
        }

        // A non-empty list replaces the contents only when the stack is empty or its first entry's
        // parent matches the top id; only the first entry is checked. With top id 7, a list
        // starting with parent 7 is shown, while one starting with parent 9 is ignored.
        if (dentries != null && !dentries.isEmpty() && (mDentryStack == null
                || mDentryStack.isEmpty()
                || dentries.get(0).getParentId() == mDentryStack.peek().getId())
                && mAdapter != null) {
            mAdapter.setDentries(dentries);
        }
    }

    @Override
    public void setRootDentry(NetDiskDentry rootDentry) {
        // A null root is rejected because backPress and setTitle read it.
        if (rootDentry == null) {
            throw new IllegalArgumentException();
        }
        mRootDentry = rootDentry;
    }

    public void setRvContent(RecyclerView mRvContent) {
        // The old view is hidden but stays in the layout; later calls use the new one.
        this.mRvContent.setVisibility(GONE);
        this.mRvContent = mRvContent;
    }

    public void setSelectAllOrNot(boolean selectAll) {
        mAdapter.selectAll(selectAll);
    }

    public void setSortType(SortType sortType) {
        mPresenter.setSortOrder(sortType);
    }

    public void setSrContent(SwipeRefreshLayout mSrContent) {
        this.mSrContent.setVisibility(GONE);
        this.mSrContent = mSrContent;
    }

    @Override
    public void setTitle(NetDiskDentry dentry) {
        // Search mode always shows the detail title; mCallBack must be set before any setTitle
        // call.
        if (mIsSearchFileData) {
            mCallBack.setTitle(getContext().getString(R.string.netdisk_detail));
        } else {
            // A null entry, or a nameless entry equal to the root, gets the default net disk
            // title; any other entry shows its own name.
            if (dentry == null || (TextUtils.isEmpty(dentry.getName()) && dentry.equals(mRootDentry))) {
                mCallBack.setTitle(getContext().getString(R.string.netdisk_my_netdisk));
            } else {
                mCallBack.setTitle(dentry.getName());
            }
        }
    }

    public void setViewType(ViewType viewType) {

        // While the status is 2 the request is dropped, not deferred.
        if (getLoadingStatus() != 2) {
            RecyclerView.LayoutManager layoutManager = mRvContent.getLayoutManager();
            switch (viewType) {
                case AsList:
                    // Switches only from a grid or no manager; the linear manager and divider are
                    // created once and reused on later switches.
                    if (layoutManager == null || layoutManager instanceof GridLayoutManager) {

                        if (mLinearLayoutManager == null) {
                            mLinearLayoutManager = new LinearLayoutManager(getContext(),
                                    LinearLayoutManager.VERTICAL, false);
                        }

                        if (mSimpleDividerItemDecoration == null) {
                            mSimpleDividerItemDecoration =
                                    new SimpleDividerItemDecoration(getContext());
                        }

                        mRvContent.setLayoutManager(mLinearLayoutManager);
                        mRvContent.addItemDecoration(mSimpleDividerItemDecoration);
                        mAdapter.setViewType(ViewType.AsList);
                    }
                    break;
                case AsIcon:
                    // Switches only when the manager is not already a grid, using COLUMN_COUNT
                    // columns and removing the list divider.
                    if (layoutManager == null || !(layoutManager instanceof GridLayoutManager)) {
                        if (mGridLayoutManager == null) {
                            mGridLayoutManager = new GridLayoutManager(getContext(), COLUMN_COUNT);
                        }

                        mRvContent.setLayoutManager(mGridLayoutManager);
                        mRvContent.removeItemDecoration(mSimpleDividerItemDecoration);
                        mAdapter.setViewType(ViewType.AsIcon);
                    }
                    break;
            }
        }
    }

    public void sort() {
        // Full sort with the presenter's current order.
        mPresenter.refreshDentries(mAdapter.getDentries(), mPresenter.getSortOrder(), true);
    }

    public void sort(SortType sortType) {
        // Sorts once by the given type without storing it; setSortType changes the presenter's
        // order instead.
        mPresenter.refreshDentries(mAdapter.getDentries(), sortType, true);
    }

    public void toast(@StringRes int text) {
        NDToastManager.showToast(getContext(), text, Toast.LENGTH_SHORT);
    }

    public void toast(String text) {
        NDToastManager.showToast(getContext(), text, Toast.LENGTH_SHORT);
    }

    public void updateNetDiskDentry(NetDiskDentry dentry) {
        // Swaps in the updated entry through the adapter's replaceDentry.
        mAdapter.replaceDentry(dentry);
    }
}
