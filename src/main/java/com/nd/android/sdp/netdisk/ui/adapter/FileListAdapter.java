/*
 * RecyclerView adapter that holds a list of NetDiskDentry items and hands view holder creation to
 * an IFileAdapter strategy, either a list layout or an icon grid chosen by ViewType. Each view
 * type is a DentryType code shifted left by viewMode.getShift(), and the create and click paths
 * shift right to recover the code. Clicks go through this adapter: in selection mode they toggle
 * the selection kept by SelectableAdapter and report to the SelectionListener, and otherwise they
 * go to the directory or file listener. Binding also asks the injected TransmitManager2 for the
 * item's transfer state and passes it to the holder.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.TransmitManager2;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

public class FileListAdapter extends SelectableAdapter implements IFileAdapter.ItemListener {


    private static final String TAG = FileListAdapter.class.getSimpleName();

    /**
     * Filled by the component injection in each constructor and read in bindDentryViewHolder to
     * find transfer state, so injection must happen before any binding.
     */
    @Inject
    TransmitManager2 dentryChecker;

    private ViewType viewMode = ViewType.AsList;

    private List<NetDiskDentry> dentries = new ArrayList<>();

    private boolean selectionMode = false;
    private IFileAdapter currentAdapter;
    private IFileAdapter listAdapter;
    private IFileAdapter iconAdapter;
    private IFileAdapter.ItemListener fileListener;
    private IFileAdapter.ItemListener directoryListener;
    private SelectionListener selectionListener;


    /**
     * Builds the adapter around a supplied strategy, which also becomes the list strategy, so a
     * later setViewType(AsList) reuses it rather than creating a FileListAdapter_List.
     */
    FileListAdapter(IFileAdapter currentAdapter, IFileAdapter.ItemListener fileListener, IFileAdapter.ItemListener directoryListener, SelectionListener selectionListener) {
        if (currentAdapter == null) {
            throw new IllegalArgumentException();
        }
        this.fileListener = fileListener;
        this.directoryListener = directoryListener;
        this.selectionListener = selectionListener;
        ComponentHolder.INSTANCE.getComponent().inject(this);

        this.currentAdapter = currentAdapter;
        this.listAdapter = currentAdapter;
        notifyDataSetChanged();
    }

    /**
     * Builds the adapter from a view mode, and applyViewMode creates the matching strategy.
     */
    FileListAdapter(ViewType viewMode, IFileAdapter.ItemListener fileListener, IFileAdapter.ItemListener directoryListener, SelectionListener
            selectionListener) {
        if (viewMode == null || fileListener == null || directoryListener == null) {
            throw new IllegalArgumentException();
        }
        this.fileListener = fileListener;
        this.directoryListener = directoryListener;
        this.selectionListener = selectionListener;
        ComponentHolder.INSTANCE.getComponent().inject(this);

        this.viewMode = viewMode;
        applyViewMode(this.viewMode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each strategy is created once and cached, so switching back and forth between list and icon
     * reuses the same instances; the full refresh makes every row get a view type with the new
     * shift.
     */
    private void applyViewMode(ViewType viewMode) {
        switch (viewMode) {
            case AsList:
                if (listAdapter == null) {
                    listAdapter = new FileListAdapter_List();
                }
                currentAdapter = listAdapter;
                break;
            case AsIcon:
                if (iconAdapter == null) {
                    iconAdapter = new FileListAdapter_Icon();

                }
                currentAdapter = iconAdapter;
                break;
        }
        notifyDataSetChanged();
    }

    /**
     * Matches by dentry id rather than by object, so a transfer record finds its row; returns -1
     * for a null record, an empty id or no match.
     */
    public int indexOfDentry(TransmitDentry transmitDentry) {
        if (transmitDentry == null || TextUtils.isEmpty(transmitDentry.getDentryId())) {
            return -1;
        }

        int size = dentries.size();

        for (int i = 0; i < size; i++) {
            NetDiskDentry dentry = dentries.get(i);
            if (transmitDentry.getDentryId().equals(dentry.getDentryId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Undoes the shift from getItemViewType before calling the strategy; for instance, a code of 1
     * with a shift of 2 becomes view type 4, and 4 >> 2 gives back 1.
     */
    public IFileAdapter.DentryViewHolder createDentryViewHolder(ViewGroup parent, int viewType) {
        int vt = viewType >> viewMode.getShift();
        IFileAdapter.DentryViewHolder vh = currentAdapter.createViewHolder(parent, vt);
        vh.setItemListener(FileListAdapter.this);
        return vh;
    }


    /**
     * In selection mode a click flips the item's selection; if the item is not selected and the
     * selection limit is reached, a toast is shown and nothing else changes, including the
     * listener.
     */
    @Override
    public void onItemClick(View itemView, IFileAdapter.DentryViewHolder holder) {
        int position = holder.getItemPosition();
        if (selectionMode) {
            NetDiskDentry dentry = holder.getDentry();
            boolean selected = isSelected(dentry);
            if (selected) {
                removeSelected(dentry);
            } else {
                if (isSelectionLimitReached()) {
                    ToastUtils.display(AppFactory.instance().getApplicationContext(), R.string.netdisk_choose_file_dir_too_much);
                    return;
                }
                addSelected(dentry);
            }
            if (selectionListener != null) {
                // The second flag is true when every item in the list is selected.
                selectionListener.onSelectionChanged(hasSelection(), dentries.size() == getSelectedCount());
            }
            // Passes the new state, the opposite of what it was before the click.
            holder.updateSelection(selectionMode, !selected);
        } else {
            // Outside selection mode the recovered type code picks which listener handles the
            // click.
            if (getItemViewType(position) >> viewMode.getShift() == DentryType.Directory.code) {
                directoryListener.onItemClick(itemView, holder);
            } else {
                fileListener.onItemClick(itemView, holder);
            }
        }
    }


    /**
     * Long clicks are handled only outside selection mode, and a holder that no longer has an
     * adapter position returns false without calling a listener.
     */
    @Override
    public boolean onItemLongClick(View itemView, IFileAdapter.DentryViewHolder holder) {
        if (!selectionMode) {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            boolean result;
            if (getItemViewType(position) >> viewMode.getShift() == DentryType.Directory.code) {
                result = directoryListener.onItemLongClick(itemView, holder);
            } else {
                result = fileListener.onItemLongClick(itemView, holder);
            }
            return result;
        }
        return false;
    }

    public void addDentry(NetDiskDentry dentry) {
        dentries.add(dentry);
        notifyDataSetChanged();
    }

    /**
     * The index is taken before removal so notifyItemRemoved gets the row the item held; an absent
     * item gives -1 and sends no notification.
     */
    public void removeDentry(NetDiskDentry dentry) {
        int position = dentries.indexOf(dentry);
        dentries.remove(dentry);
        if (position >= 0) {
            notifyItemRemoved(position);
        }
    }

    /**
     * A null list is ignored; otherwise the items are copied into this adapter's own list, so
     * later changes to the caller's list do not reach it.
     */
    public void setDentries(List<NetDiskDentry> dentries) {
        if (dentries != null) {
            this.dentries.clear();
            this.dentries.addAll(dentries);
            notifyDataSetChanged();
        }
    }

    /**
     * After remove, add inserts at the cursor, so the replacement keeps the old index, and the
     * scan goes on so every entry with that id is replaced.
     */
    public void replaceDentry(NetDiskDentry dentry) {
        ListIterator<NetDiskDentry> iterator = this.dentries.listIterator();
        while (iterator.hasNext()) {
            NetDiskDentry netDiskDentry = iterator.next();
            if (netDiskDentry.getId() == dentry.getId()) {
                iterator.remove();
                iterator.add(dentry);
            }
        }
    }

    public void clear() {
        if (dentries != null) {
            this.dentries.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 绑定显示的item视图，并传输组件加载初始状态
     */
    public void bindDentryViewHolder(IFileAdapter.DentryViewHolder holder, int position) {
        NetDiskDentry dentry;
        dentry = dentries.get(position);

        // set the view's position, its content and selection state
        holder.setPosition(position);
        holder.bind(dentry, selectionMode, isSelected(dentry));

        // In the icon view during selection mode, transfer state is not shown, so binding stops
        // here.
        if (selectionMode && viewMode != ViewType.AsList) {
            return;
        }

        //过滤掉列表显示（无选择模式）情况下未加入传输行列的文件
        if (!dentryChecker.containsDentry(dentry)) {
            return;
        }

        TransmitDentry transmitDentry = dentryChecker.getDentry(dentry);
        holder.bindTransmit(transmitDentry);
    }

    public void setViewType(ViewType viewMode) {
        this.viewMode = viewMode;
        applyViewMode(this.viewMode);
    }

    /**
     * Selecting all hands the whole current list to the selection, and a full refresh redraws
     * every checkbox.
     */
    public void selectAll(boolean select) {
        if (select) {
            replaceSelection(dentries);
        } else {
            clearSelection();
        }
        notifyDataSetChanged();
    }

    /**
     * Entering or leaving selection mode always starts with an empty selection.
     */
    public void setSelectionMode(boolean mode) {
        selectionMode = mode;
        clearSelection();
        notifyDataSetChanged();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<NetDiskDentry> getDentries() {
        return dentries;
    }

    public ViewType getViewMode() {
        return viewMode;
    }

    @Override
    public int getItemCount() {
        return dentries == null ? 0 : dentries.size();
    }

    /**
     * A position past the end falls back to the file code, and a type that matches neither case
     * gives 0; the result is shifted by the current mode.
     */
    @Override
    public int getItemViewType(int position) {
        int code;
        if (position >= dentries.size()) {
            code = DentryType.File.code;
        } else {
            NetDiskDentry dentry = dentries.get(position);
            code = 0;
            switch (DentryType.fromDentry(dentry)) {
                case Directory:
                    code = DentryType.Directory.code;
                    break;
                case File:
                    code = DentryType.File.code;
                    break;
            }
        }
        return code << viewMode.getShift();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDentryViewHolder((IFileAdapter.DentryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDentryViewHolder(parent, viewType);
    }

    /**
     * Removes each given item by equals match; no change notification is sent here.
     */
    public void removeDentries(List<NetDiskDentry> netDiskDentries) {
        if (netDiskDentries != null && netDiskDentries.size() > 0) {
            for (NetDiskDentry dentry : netDiskDentries) {
                dentries.remove(dentry);
            }
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(boolean hasSelect, boolean selectAll);
    }
}
