/*
 * Adds paging to a RecyclerView: it builds a footer holding a loading view plus error and no-more
 * layouts, and hands it with the caller's adapter, data source and I/O looper to a PFooterAdapter
 * or PHeaderFooterAdapter. Callers must call one init overload once on the main thread before any
 * data or header method, since these read mPAdapter. Scrolling to the end while the adapter status
 * is STATUS_EMPTY triggers loadNext. The notify methods edit the adapter's element list mEList
 * directly and then notify at the position returned by getCorrectPos.
 */
package io.github.dorvavio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import io.github.dorvavio.widget.widget_v4.PProgressView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess, OverloadedVarargsMethod")
public final class PRecyclerView extends RecyclerView {

    private static final String TAG = "PRecyclerView";

    public static final int MIN_PAGE_SIZE = 1;

    static final int HEADER_TYPE = 99;

    static final int FOOTER_TYPE = 100;

    /**
     * 从这个位置开始很可以有效的分配业务中的类型
     */
    public static final int USER_TYPE_START = 101;

    static final int HEADER_ID = 99;

    static final int FOOTER_ID = 100;

    static final int USER_ID_START = 101;

    /**
     * Null until init runs; refresh checks for null, but the data and header methods do not.
     */
    private PAdapter mPAdapter;

    private LinearLayoutManager mLayoutManager;

    private final FrameLayout mFooterView;

    /**
     * Set by initInternal to reject a second init.
     */
    private boolean mInited = false;

    public PRecyclerView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.cprv_Style);
    }

    /**
     * Styled attributes are read by index 0 to 6 from the PRecyclerView styleable, with defaults:
     * dark gray footer, 60dp height, transparent loading background, red stroke, full alpha 255.
     */
    public PRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int defStyleRes = R.style.cprv_StyleDefault;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PRecyclerView, defStyleAttr, defStyleRes);
        final int footerBgColor = a.getColor(0, Color.DKGRAY);
        // With a density of 2, the default becomes 120 pixels.
        final float footerHeight = a.getDimension(1, Util.dp2px(context, 60));
        final int layoutNoMoreId = a.getResourceId(2, 0);
        final int layoutErrorId = a.getResourceId(3, 0);
        final int loadingBgColor = a.getColor(4, Color.TRANSPARENT);
        final int loadingStrikeColor = a.getColor(5, Color.RED);
        final int loadingAlpha = a.getInt(6, 255);
        a.recycle();
        LayoutInflater inflater = LayoutInflater.from(context);


        // The footer is built once per view and passed to whichever adapter init creates; its
        // three children are stacked in one FrameLayout.
        mFooterView = new FrameLayout(context);
        mFooterView.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) footerHeight));
        mFooterView.setBackgroundColor(footerBgColor);


        PProgressView loadingView = new PProgressView(context, this, loadingBgColor, loadingStrikeColor, loadingAlpha);
        loadingView.setId(R.id.cprv_view_id_loading);
        FrameLayout.LayoutParams loadingParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        loadingParam.gravity = Gravity.CENTER;

        mFooterView.addView(loadingView, loadingParam);
        // These inflate calls use the resource ids read from the error and no-more attributes.
        inflater.inflate(layoutErrorId, mFooterView);
        inflater.inflate(layoutNoMoreId, mFooterView);
    }


    /**
     * Whatever adapter is passed in, the internal mPAdapter is installed.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(mPAdapter);
    }

    /**
     * Callers cannot get the internal adapter this way.
     */
    @Override
    public Adapter getAdapter() {
        throw new UnsupportedOperationException("Adapter internal only!!");
    }

    /**
     * The argument is ignored and mLayoutManager is used instead.
     */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(mLayoutManager);
    }

    /**
     * initInternal must run first so the layout manager and scroll listener exist before the
     * footer adapter is attached.
     */
    public <VH extends PViewHolder, E> void init(final IAdapter<VH, E> adapter, final IDataSource<E> dataSource, final Looper ioLooper) {
        initInternal();
        mPAdapter = new PFooterAdapter<>(adapter, dataSource, mFooterView, ioLooper);
        setAdapter(mPAdapter);
    }

    public <VH extends PViewHolder, HeaderVH extends VH, E> void init(final IHeaderAdapter<VH, HeaderVH, E> adapter, final IDataSource<E> dataSource, final Looper ioLooper) {
        initInternal();
        mPAdapter = new PHeaderFooterAdapter<>(adapter, dataSource, mFooterView, ioLooper);
        setAdapter(mPAdapter);
    }

    /**
     * 刷新
     */
    public void refresh() {
        Util.assertMainThread();
        Log.d(TAG, "refresh()");
        if (mPAdapter != null) {
            mPAdapter.refresh();
        }
    }


    public void showHeader() {
        Util.assertMainThread();
        if (mPAdapter instanceof PHeaderFooterAdapter) {
            ((PHeaderFooterAdapter) mPAdapter).showHeader();
        } else {
            throw new UnsupportedOperationException("no header");
        }
    }


    public void hideHeader() {
        Util.assertMainThread();
        if (mPAdapter instanceof PHeaderFooterAdapter) {
            ((PHeaderFooterAdapter) mPAdapter).hideHeader();
        } else {
            throw new UnsupportedOperationException("no header");
        }
    }

    public void refreshHeader() {
        Util.assertMainThread();
        if (mPAdapter instanceof PHeaderFooterAdapter) {
            ((PHeaderFooterAdapter) mPAdapter).refreshHeader();
        } else {
            throw new UnsupportedOperationException("no header");
        }
    }

    /**
     * Returns a new list, so changes to it do not touch the adapter's data.
     */
    public <E> List<E> getDataClone() {
        return new ArrayList<>(mPAdapter.mEList);
    }

    /**
     * Wraps the element in a one-item list so the range version's size check passes.
     */
    public <E> void notifyItemInserted(int position, E element) {
        final ArrayList<E> list = new ArrayList<>();
        list.add(element);
        notifyItemRangeInserted(position, 1, list);
    }

    public void notifyItemRemoved(int position) {
        notifyItemRangeRemoved(position, 1);
    }

    public <E> void notifyItemChanged(int position, E element) {
        final ArrayList<E> list = new ArrayList<>();
        list.add(element);
        notifyItemRangeChanged(position, 1, list);
    }

    /**
     * 插入数据
     *
     * @param positionStart 位置
     * @param itemCount     条数
     * @param elements      对象
     */
    public <E> void notifyItemRangeInserted(int positionStart, int itemCount, List<E> elements) {
        Util.assertMainThread();
        if (itemCount <= 0) {
            throw new IllegalArgumentException("itemCount must larger than 0");
        }
        if (elements == null) {
            throw new IllegalArgumentException("payloads is null");
        }
        if (itemCount != elements.size()) {
            throw new IllegalArgumentException("itemCount must equal with payloads' size");
        }

        //noinspection unchecked
        List<Object> eList = mPAdapter.mEList;
        // positionStart may equal the size so items can be appended: with 5 elements, 5 is
        // accepted and 6 throws.
        if (positionStart < 0 || positionStart > eList.size()) {
            throwError(positionStart);
        }

        // The data is updated before the adapter is notified, so counts match when RecyclerView
        // asks.
        eList.addAll(positionStart, elements);
        mPAdapter.notifyItemRangeInserted(mPAdapter.getCorrectPos(positionStart), itemCount);
    }

    /**
     * 移除数据
     */
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        Util.assertMainThread();
        if (itemCount <= 0) {
            throw new IllegalArgumentException("itemCount must larger than 0");
        }

        //noinspection unchecked
        List<Object> eList = mPAdapter.mEList;
        // Unlike insertion, the start must index an existing element.
        if (positionStart < 0 || positionStart >= eList.size()) {
            throwError(positionStart);
        }

        // If positionStart plus itemCount overflows, endPos goes negative and the endPos < 0 check
        // rejects it; otherwise, for start 2 and count 3, endPos is 4 and at least 5 elements are
        // needed.
        int endPos = positionStart + itemCount - 1;
        if (endPos < 0 || endPos >= eList.size()) {
            throwError(endPos);
        }

        // Removes at the same index each time because later elements shift left: [A,B,C,D] with
        // start 1 and count 2 leaves [A,D].
        for (int i = 0; i < itemCount; i++) {
            eList.remove(positionStart);
        }
        mPAdapter.notifyItemRangeRemoved(mPAdapter.getCorrectPos(positionStart), itemCount);
    }

    /**
     * 刷新数据
     */
    public <E> void notifyItemRangeChanged(int positionStart, int itemCount, List<E> elements) {
        Util.assertMainThread();
        if (itemCount <= 0) {
            throw new IllegalArgumentException("itemCount must larger than 0");
        }

        if (elements == null) {
            throw new IllegalArgumentException("payloads is null");
        }

        if (itemCount != elements.size()) {
            throw new IllegalArgumentException("itemCount must equal with payloads' size");
        }

        //noinspection unchecked
        List<Object> eList = mPAdapter.mEList;
        if (positionStart < 0 || positionStart >= eList.size()) {
            throwError(positionStart);
        }

        int endPos = positionStart + itemCount - 1;
        if (endPos < 0 || endPos >= eList.size()) {
            throwError(endPos);
        }

        for (int i = 0; i < itemCount; i++) {
            eList.set(positionStart + i, elements.get(i));
        }
        // The new elements are also passed as the change payload.
        mPAdapter.notifyItemRangeChanged(mPAdapter.getCorrectPos(positionStart), itemCount, elements);
    }

    /**
     * 移动数据
     */
    public void notifyItemMoved(int fromPosition, int toPosition) {
        Util.assertMainThread();
        //noinspection unchecked
        List<Object> eList = mPAdapter.mEList;
        // Both indices are checked against the size before the move.
        if (fromPosition < 0 || fromPosition >= eList.size()) {
            throwError(fromPosition);
        }

        if (toPosition < 0 || toPosition >= eList.size()) {
            throwError(toPosition);
        }

        // After the remove, the list is one shorter, so adding at toPosition (at most size minus
        // 1) is still in range; for [A,B,C], moving 0 to 2 gives [B,C,A].
        eList.add(toPosition, eList.remove(fromPosition));
        mPAdapter.notifyItemMoved(mPAdapter.getCorrectPos(fromPosition), mPAdapter.getCorrectPos(toPosition));
    }

    private void throwError(int pos) {
        throw new IllegalArgumentException("invalid position: " + pos);
    }

    /**
     * In the layout preview, setup is skipped entirely, so no layout manager or listener is
     * attached.
     */
    private void initInternal() {
        // 预览模式
        if (isInEditMode()) {
            return;
        }

        Util.assertMainThread();
        if (mInited) {
            throw new IllegalStateException("do not init over one time!!");
        }
        mInited = true;

        mLayoutManager = new ErrorLinearLayoutManager(getContext());

        setLayoutManager(mLayoutManager);

        // The listener is added only once, because mInited rejects a second init.
        addOnScrollListener(new PScrollListener(mLayoutManager));
    }

    /**
     * Triggers loading of the next page when the list is scrolled to its end.
     */
    private final class PScrollListener extends OnScrollListener {

        private final LinearLayoutManager mLayoutManager;

        private PScrollListener(LinearLayoutManager layoutManager) {
            mLayoutManager = layoutManager;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


            int visibleItemCount = mLayoutManager.getChildCount();
            int totalItemCount = mPAdapter.getItemCount();
            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            // Loads only from STATUS_EMPTY, so scrolling while a load is running, after an error
            // or when there is no more data does nothing. firstVisibleItemPosition is -1 when no
            // item is visible, and that case is excluded. Example: first visible 7, 3 visible
            // children and 10 items give 10 >= 10, which loads.
            if (mPAdapter.getStatus() == PAdapter.STATUS_EMPTY
                    && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0) {
                // 到达底部了
                mPAdapter.loadNext();
            }
        }
    }

    /**
     * Exceptions from addView are logged and dropped instead of thrown.
     */
    static final class ErrorLinearLayoutManager extends LinearLayoutManager {

        private static final String TAG = "ErrorLM";

        ErrorLinearLayoutManager(Context context) {
            super(context);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void addView(View child, int index) {
            try {
                super.addView(child, index);
            } catch (Exception e) {
                Log.e(TAG, "addView(). " + e.getMessage());
            }
        }
    }

    public static class PViewHolder extends ViewHolder {
        public PViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * The view type, binding and id callbacks receive a position together with the element at that
     * position.
     */
    public interface IAdapter<VH extends PViewHolder, E> {

        int getItemViewType(int pos);

        VH onCreateViewHolder(ViewGroup parent, int viewType);

        void onBindViewHolder(VH vh, int pos, E obj);

        long getItemId(int pos, E obj);
    }

    /**
     * Adds creation and binding of a single header holder, used by PHeaderFooterAdapter.
     */
    public interface IHeaderAdapter<VH extends PViewHolder, HeaderVH extends VH, E> extends IAdapter<VH, E> {

        HeaderVH onCreateHeaderVH(ViewGroup parent);

        void onBindHeaderVH(HeaderVH vh);
    }

    @SuppressWarnings("SpellCheckingInspection")
    public interface IDataSource<E> {

        /**
         * 载入下一页数据
         *
         * @param offset   偏移
         * @param pageSize 页大小
         * @return 数据
         * @throws PException Exception
         */
        @WorkerThread
        List<E> next(int offset, int pageSize) throws PException;

        /**
         * @return size
         */
        int size();
    }

    /**
     * Unchecked, so next can throw it without callers having to catch it.
     */
    public static final class PException extends RuntimeException {
        public PException(String message, Throwable cause) {
            super(message, cause);
        }

        public PException(String message) {
            super(message);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
