/*
 * Shows search results as net-disk entry rows, reusing the plain list row holders. Each view type
 * packs the entry type code shifted by the layout mode, and holder creation shifts it back to pick
 * a directory or file layout. Every holder reports taps and long presses here, and they are routed
 * to the directory or file listener by the entry's isDir value. Binding fills the row and, when
 * the shared transfer manager holds the entry, paints its transfer state.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.TransmitManager2;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class NetdiskSearchListAdapter extends RecyclerView.Adapter implements IFileAdapter.ItemListener {

    private IFileAdapter.ItemListener fileListener;
    private IFileAdapter.ItemListener directoryListener;
    private List<NetDiskDentry> dentries;
    private final Context context;

    /**
     * Assigned only here, so this class always uses the AsList shift; getItemViewType and
     * createDentryViewHolder must use the same shift.
     */
    private ViewType layoutMode = ViewType.AsList;


    public NetdiskSearchListAdapter(Context context, IFileAdapter.ItemListener fileListener, IFileAdapter.ItemListener directoryListener) {
        this.dentries = new ArrayList<>();

        // Both are required because onItemClick and onItemLongClick call one of them for each row
        // without a null check.
        if (null == fileListener || null == directoryListener) {
            throw new IllegalArgumentException();
        }
        this.context = context;
        this.fileListener = fileListener;
        this.directoryListener = directoryListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 重载getItemViewType方法、用于处理同一位置的item有多个布局的情况
     */
    @Override
    public int getItemViewType(int position) {
        NetDiskDentry dentry = dentries.get(position);
        DentryType dentryType = DentryType.fromDentry(dentry);
        int originLayout = 0;
        switch (dentryType) {
            case File:
                originLayout = DentryType.File.code;
                break;
            case Directory:
                originLayout = DentryType.Directory.code;
                break;
        }

        // A code c with shift s becomes c << s, and createDentryViewHolder recovers it with >> s;
        // for example 3 << 2 = 12 and 12 >> 2 = 3. Entries of other types stay at 0.
        return originLayout << layoutMode.getShift();
    }

    @Override
    public int getItemCount() {
        return (null == dentries) ? 0 : dentries.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDentryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDentryViewHolder((IFileAdapter.DentryViewHolder) holder, position);
    }


    /**
     * Linear scan comparing dentry ids as strings. It returns the first matching index, or -1 for
     * a null task, an empty id or no match.
     */
    public int indexOfDentry(TransmitDentry taskDentry) {

        if (null == taskDentry || TextUtils.isEmpty(taskDentry.getDentryId())) {
            return -1;
        }

        NetDiskDentry dentry = null;
        int count = dentries.size();

        for (int i = 0; i < count; i++) {

            dentry = dentries.get(i);

            if (taskDentry.getDentryId().equals(dentry.getDentryId())) {
                return i;
            }

        }

        return -1;

    }

    public IFileAdapter.DentryViewHolder createDentryViewHolder(ViewGroup parent, int viewType) {
        IFileAdapter.DentryViewHolder holder;
        View itemView;

        DentryType type = DentryType.fromCode(viewType >> layoutMode.getShift());

        switch (type) {
            case Directory:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.netdisk_item_directory_list, parent, false);
                holder = new FileListAdapter_List.DirectoryViewHolder(itemView);
                break;
            case File:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.netdisk_item_file_list, parent, false);
                holder = new FileListAdapter_List.FileViewHolder(itemView);
                break;
            default:
                holder = null;
                break;
        }

        // Makes this adapter the row's listener, so taps reach the routing in onItemClick and
        // onItemLongClick.
        holder.setItemListener(this);

        return holder;
    }

    public List<NetDiskDentry> getDentries() {
        return dentries;
    }

    @Override
    public void onItemClick(View view, IFileAdapter.DentryViewHolder holder) {

        // Only an isDir of 1 goes to the directory listener; any other value counts as a file.
        if (1 == holder.getDentry().getIsDir()) {
            directoryListener.onItemClick(view, holder);
        } else {
            fileListener.onItemClick(view, holder);
        }
    }

    public void addDentry(NetDiskDentry dentry) {
        if (dentry != null) {
            dentries.add(dentry);
            notifyDataSetChanged();
        }
    }

    public void bindDentryViewHolder(IFileAdapter.DentryViewHolder holder, int position) {

        NetDiskDentry dentry = dentries.get(position);

        holder.setPosition(position);
        // Search rows are never selectable, so any selection indicator is hidden.
        holder.bind(dentry, false, false);

        // bind has already reset a file row, so an entry without a task keeps the default download
        // state.
        if (TransmitManager2.getInstance().containsDentry(dentry)) {

            TransmitDentry taskDentry = TransmitManager2.getInstance().getDentry(dentry);
            holder.bindTransmit(taskDentry);

        }
    }

    public void setDentries(List<NetDiskDentry> dentries) {
        // The list is cleared even for null input, and the change is reported either way.
        this.dentries.clear();

        if (dentries != null) {
            // Elements are copied into the adapter's own list, so later changes to the caller's
            // list do not reach it.
            this.dentries.addAll(dentries);
        }
        notifyDataSetChanged();
    }

    public void clearDentries() {
        if (dentries != null) {
            dentries.clear();
        }
        notifyDataSetChanged();
    }

    public void removeDentry(NetDiskDentry dentry) {
        // The index is read before removing, so notifyItemRemoved gets the old position. Only the
        // first equal entry is removed, and an absent one changes and notifies nothing.
        int position = dentries.indexOf(dentry);
        dentries.remove(dentry);

        if (position >= 0) {
            notifyItemRemoved(position);
        }
    }

    public void addDentries(List<NetDiskDentry> dentries) {
        if (dentries != null) {
            this.dentries.addAll(dentries);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean onItemLongClick(View item, IFileAdapter.DentryViewHolder itemHolder) {
        return 1 == itemHolder.getDentry().getIsDir()
                ? directoryListener.onItemLongClick(item, itemHolder)
                : fileListener.onItemLongClick(item, itemHolder);
    }

    /**
     * Replaces every entry whose getId matches. Removing and then adding through the iterator puts
     * the new entry at the same index and continues after it, so order is kept. A full change is
     * reported even when nothing matched.
     */
    public void updateDentry(NetDiskDentry updatedDentry) {

        ListIterator<NetDiskDentry> iterator = dentries.listIterator();
        NetDiskDentry dentry;
        while (iterator.hasNext()) {
            dentry = iterator.next();
            if (dentry.getId() == updatedDentry.getId()) {
                iterator.remove();
                iterator.add(updatedDentry);
            }
        }
        notifyDataSetChanged();

    }
}
