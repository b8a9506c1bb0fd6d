/*
 * Puts an optional header row at position 0 in front of PFooterAdapter's items and footer,
 * shifting every other position by one while the header is on. Each override checks
 * mIsHeaderEnable and either answers for position 0 itself or passes pos - 1 to the parent;
 * getCorrectPos applies the same shift to the notifications sent for results. hideHeader and
 * showHeader flip the flag and notify a single removal or insertion, so the flag changes only
 * through them.
 */
package io.github.dorvavio.widget;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.sdp.imapp.fix.Hack;

final class PHeaderFooterAdapter<VH extends PRecyclerView.PViewHolder, HeaderVH extends VH, E>
        extends PFooterAdapter<VH, E> {
    private final PRecyclerView.IHeaderAdapter<VH, HeaderVH, E> mIHeaderAdapter;
    private boolean mIsHeaderEnable = true;

    PHeaderFooterAdapter(PRecyclerView.IHeaderAdapter<VH, HeaderVH, E> iHeaderAdapter
            , PRecyclerView.IDataSource<E> iDataSource, FrameLayout footerView, Looper ioLooper) {
        super(iHeaderAdapter, iDataSource, footerView, ioLooper);
        mIHeaderAdapter = iHeaderAdapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemViewType(int pos) {
        // With the header on, position 0 is type 99 and position p maps to data index p - 1; e.g.
        // with 3 items, positions 1 to 3 are items and 4 is the footer.
        return mIsHeaderEnable? (pos == 0 ? 99 : super.getItemViewType(pos - 1))
                : super.getItemViewType(pos);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 99) {
            // A new holder each time: RecyclerView asks for one while the last may still be
            // attached, e.g. animating out after hideHeader.
            return (VH) mIHeaderAdapter.onCreateHeaderVH(parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (mIsHeaderEnable) {
            if (pos == 0) {
                mIHeaderAdapter.onBindHeaderVH((HeaderVH)holder);
            } else {
                //Take the head position into account.
                super.onBindViewHolder(holder, pos - 1);
            }
        } else {
            super.onBindViewHolder(holder, pos);
        }
    }

    @Override
    public int getItemCount() {
        // With the header on there are two extra rows, the header and the footer.
        return mIsHeaderEnable? mEList.size() + 2 : mEList.size() + 1;
    }

    @Override
    public long getItemId(int pos) {
        // The header gets the fixed id 99; every other id comes from the parent's mapping, with
        // the position shifted while the header shows.
        return mIsHeaderEnable? (pos == 0? 99L : super.getItemId(pos - 1))
                : super.getItemId(pos);
    }

    @Override
    int getCorrectPos(int pos) {
        // While the header shows, data index 0 is adapter position 1.
        return mIsHeaderEnable? pos + 1 : super.getCorrectPos(pos);
    }

    /**
     * Removes the header item if it is shown.
     */
    void hideHeader() {
        Util.assertMainThread();
        if (mIsHeaderEnable) {
            // The flag changes before the notify so that when RecyclerView queries counts and
            // positions, it already gets answers without the header.
            mIsHeaderEnable = false;
            notifyItemRemoved(0);
        }
    }

    void showHeader() {
        Util.assertMainThread();
        if (!mIsHeaderEnable) {
            mIsHeaderEnable = true;
            notifyItemInserted(0);
        }
    }

    void refreshHeader() {
        Util.assertMainThread();
        if (mIsHeaderEnable) {
            notifyItemChanged(0);
        }
    }
}
