/*
 * Icon-grid strategy for FileListAdapter that inflates grid layouts for directories and files.
 * FileViewHolder shows download state: bind resets the item to its not-downloaded look and loads
 * the file icon, then bindTransmit maps the transfer state to a progress ring or a state badge.
 * DirectoryViewHolder shows no transfer state.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.utils.FileIconLoader;
import com.nd.android.sdp.netdisk.ui.widget.DonutProgress;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class FileListAdapter_Icon implements IFileAdapter {
    public static String TAG = "FileListAdapter_Icon";

    public FileListAdapter_Icon() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public DentryViewHolder createViewHolder(ViewGroup parent, int viewType) {


        // viewType arrives already shifted back to a plain DentryType code by FileListAdapter; a
        // type that matches neither case returns a null holder.
        DentryType type = DentryType.fromCode(viewType);
        DentryViewHolder holder = null;
        View itemView;
        switch (type) {
            case Directory:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.netdisk_item_directory_grid, parent, false);
                holder = new DirectoryViewHolder(itemView);
                break;
            case File:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.netdisk_item_file_grid, parent, false);
                holder = new FileViewHolder(itemView);
                break;
        }
        return holder;
    }


    public static class FileViewHolder extends DentryViewHolder {

        private DonutProgress progressView;
        private View stateView;
        private TransmitDentry transmitDentry;
        /**
         * Stored by bind so that a later bindTransmit can skip transfer display while selection is
         * active.
         */
        private boolean selectionMode = false;

        public FileViewHolder(View itemView) {
            super(itemView);
            progressView = (DonutProgress) itemView.findViewById(R.id.donut_progress);
            stateView = itemView.findViewById(R.id.v_download_state);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Holders are recycled, so this clears the progress, badge and icon of the previously
         * bound item; the download badge is hidden in selection mode.
         */
        private void resetDownloadState(boolean selectionMode){
            progressView.setProgress(0);
            progressView.setVisibility(View.INVISIBLE);
            stateView.setBackgroundResource(R.drawable.netdisk_icon_download_bottom);
            stateView.setVisibility(selectionMode ? View.INVISIBLE:View.VISIBLE);
            stateView.setContentDescription(stateView.getContext().getString(R.string.netdisk_talkback_download));
            icon.setImageResource(R.drawable.netdisk_file_default);
        }

        private void updateDownloadState(TransmitDentry transmitDentry) {
            switch (transmitDentry.getState()) {
                case 0:
                    // The multiplication uses 100L so large byte counts are computed as a long,
                    // and a zero total gives 0 instead of dividing by zero; for example, 512 of
                    // 2048 bytes gives 25.
                    int progress = transmitDentry.getTotalSize() == 0 ? 0 : (int) (transmitDentry.getDownloadedSize() * 100L / transmitDentry.getTotalSize());
                    // In state 0, zero progress shows the wait badge, and any progress above zero
                    // hides the badge and shows the ring.
                    if (progress == 0) {
                        progressView.setVisibility(View.INVISIBLE);
                        stateView.setBackgroundResource(R.drawable.netdisk_icon_download_wait);
                        stateView.setVisibility(View.VISIBLE);
                        stateView.setContentDescription(stateView.getContext().getString(R.string.netdisk_talkback_download_wait));
                    } else {
                        stateView.setVisibility(View.INVISIBLE);
                        progressView.setVisibility(View.VISIBLE);
                        progressView.setProgress(progress);
                    }
                    break;
                // States 2, 3 and 1 each hide the ring and show a badge with its own talkback
                // text; any other state leaves the reset look.
                case 2:
                    progressView.setVisibility(View.INVISIBLE);
                    stateView.setBackgroundResource(R.drawable.netdisk_icon_download_ok);
                    stateView.setVisibility(View.VISIBLE);
                    stateView.setContentDescription(stateView.getContext().getString(R.string.netdisk_talkback_download_ready));
                    break;
                case 3:
                    progressView.setVisibility(View.INVISIBLE);
                    stateView.setBackgroundResource(R.drawable.netdisk_icon_download_wrong);
                    stateView.setVisibility(View.VISIBLE);
                    stateView.setContentDescription(stateView.getContext().getString(R.string.netdisk_talkback_download_error));
                    break;
                case 1:
                    progressView.setVisibility(View.INVISIBLE);
                    stateView.setBackgroundResource(R.drawable.netdisk_icon_download_stop);
                    stateView.setVisibility(View.VISIBLE);
                    stateView.setContentDescription(stateView.getContext().getString(R.string.netdisk_talkback_download_pause));
                    break;
            }
        }

        @Override
        public void bind(NetDiskDentry dentry, boolean selectionMode, boolean isSelected) {
            this.selectionMode = selectionMode;
            resetDownloadState(selectionMode);
            super.bind(dentry, selectionMode, isSelected);
            FileIconLoader.loadNetDiskDentryFileIcon(dentry, icon);
        }

        @Override
        public void bindTransmit(TransmitDentry transmitDentry) {
            // A null record or an active selection mode leaves the reset state in place.
            if (transmitDentry != null && !this.selectionMode) {
                this.transmitDentry = transmitDentry;
                updateDownloadState(this.transmitDentry);
            }
        }


    }

    public static class DirectoryViewHolder extends DentryViewHolder {

        public DirectoryViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void bind(NetDiskDentry dentry, boolean selectionMode, boolean isSelected) {
            super.bind(dentry, selectionMode, isSelected);
        }

        @Override
        public void bindTransmit(TransmitDentry dentry) {

        }
    }
}
