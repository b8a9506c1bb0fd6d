/*
 * Builds the list-style row holders for net-disk entries. createViewHolder turns a view type code
 * into a directory row or a file row, inflating the matching layout. Binding a file row first
 * clears any state left from a recycled row. bindTransmit may then paint the row's transfer
 * indicator from the task's status, progress and speed. Directory rows show only a name and ignore
 * transfer data.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.utils.FileIconLoader;
import com.nd.android.sdp.netdisk.ui.widget.DonutProgress;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileListAdapter_List implements IFileAdapter {

    public FileListAdapter_List() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Row holder for a file: name, icon, size and update time, plus a transfer indicator made of
     * three overlapping views (progress ring, pause mark and state icon), of which
     * updateTransmitState shows one or two at a time.
     */
    public static class FileViewHolder extends DentryViewHolder {

        private static final String logTag = FileViewHolder.class.getSimpleName();

        private final TextView sizeText;
        private final TextView speedText;
        private final TextView statusText;
        private DonutProgress progressView;
        private View pauseView;
        private View stateView;
        private final SimpleDateFormat dateFormat;

        /**
         * Last task given to bindTransmit; updateTransmitState reads its speed, so it must be
         * assigned before that call. Every bind clears it.
         */
        private TransmitDentry mTransmitDentry;

        public FileViewHolder(View itemView) {
            super(itemView);

            ComponentHolder.INSTANCE.getComponent().inject(this);

            this.sizeText = (TextView) itemView.findViewById(R.id.tv_size);
            this.speedText = (TextView) itemView.findViewById(R.id.tv_download_speed);
            this.statusText = (TextView) itemView.findViewById(R.id.tv_status);
            this.progressView = (DonutProgress) itemView.findViewById(R.id.donut_progress);
            this.pauseView = itemView.findViewById(R.id.v_download_pause);
            this.stateView = itemView.findViewById(R.id.v_download_state);

            // One formatter per holder, with minute precision; the locale is captured when the
            // holder is built, so existing rows keep it.
            this.dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Shows the indicator for the task status: 0 shows the wait icon or the ring with speed, 1
         * the ring with the pause mark, 2 the ok icon and 3 the error icon. Any other status
         * leaves the views unchanged.
         */
        private void updateTransmitState(TransmitDentry transmitDentry) {

            switch (transmitDentry.getStatus()) {
                case 0:

                    // The percent is truncated toward zero: 5 of 1000 bytes gives 0.5, which
                    // becomes 0 and takes the wait branch; 199 of 200 gives 99.5, which becomes
                    // 99.
                    int progress = (int) (transmitDentry.getCompletedSize() / (float) transmitDentry.getTotalSize() * 100);

                    // Zero percent hides the ring and pause mark and shows the wait icon, and the
                    // speed text keeps whatever visibility it had.
                    if (0 == progress) {
                        progressView.setVisibility(View.INVISIBLE);
                        pauseView.setVisibility(View.INVISIBLE);
                        stateView.setBackgroundResource(R.drawable.netdisk_list_download_wait);
                        stateView.setContentDescription(stateView.getContext().getString(R.string.netdisk_talkback_download_wait));
                        stateView.setVisibility(View.VISIBLE);
                    } else {

                        pauseView.setVisibility(View.INVISIBLE);
                        stateView.setVisibility(View.INVISIBLE);
                        progressView.setProgress(progress);
                        progressView.setVisibility(View.VISIBLE);

                        progressView.setContentDescription(progressView.getContext().getString(R.string.netdisk_talkback_download_progress, progress));

                        // Reads mTransmitDentry, not the parameter; they are the same object
                        // because bindTransmit assigns the field first. The speed is cast to whole
                        // bytes and shown per second.
                        String text = Formatter.formatFileSize(nameView.getContext(),
                                (long) mTransmitDentry.getSpeed())
                                + "/s";

                        speedText.setText(text);
                        // Only GONE is switched back; resetViews and the other status branches set
                        // GONE.
                        if (speedText.getVisibility() == View.GONE) {
                            speedText.setVisibility(View.VISIBLE);
                        }

                    }

                    break;
                case 1:

                    // Same truncated percent, but here the ring shows even at 0, together with the
                    // pause mark.
                    int process = (int) (transmitDentry.getCompletedSize() / (float) transmitDentry.getTotalSize() * 100);

                    stateView.setVisibility(View.INVISIBLE);
                    progressView.setProgress(process);
                    progressView.setVisibility(View.VISIBLE);
                    pauseView.setVisibility(View.VISIBLE);
                    progressView.setContentDescription(progressView.getContext().getString(R.string.netdisk_talkback_download_progress, process));
                    pauseView.setContentDescription(pauseView.getContext().getString(R.string.netdisk_talkback_download_pause));

                    speedText.setVisibility(View.GONE);

                    break;
                case 2:

                    progressView.setVisibility(View.INVISIBLE);
                    pauseView.setVisibility(View.INVISIBLE);
                    stateView.setBackgroundResource(R.drawable.netdisk_list_download_ok);
                    stateView.setVisibility(View.VISIBLE);
                    stateView.setContentDescription(stateView.getContext().getString(R.string.netdisk_talkback_download_ready));

                    speedText.setVisibility(View.GONE);

                    break;
                case 3:

                    progressView.setVisibility(View.INVISIBLE);
                    pauseView.setVisibility(View.INVISIBLE);
                    stateView.setBackgroundResource(R.drawable.netdisk_list_download_error);
                    stateView.setContentDescription(stateView.getContext().getString(R.string.netdisk_talkback_download_error));
                    stateView.setVisibility(View.VISIBLE);

                    speedText.setVisibility(View.GONE);

                    break;
            }

        }

        /**
         * Returns a recycled row to its plain state: no entry or task, default icon, empty texts,
         * hidden speed, progress 0 and the download icon with its spoken label. A row stays this
         * way when no bindTransmit follows.
         */
        private void resetViews() {
            this.dentry = null;
            this.mTransmitDentry = null;

            icon.setImageResource(R.drawable.netdisk_file_default);
            nameView.setText("");
            sizeText.setText("");
            statusText.setText("");
            speedText.setText("");
            speedText.setVisibility(View.GONE);

            progressView.setProgress(0f);
            progressView.setVisibility(View.INVISIBLE);
            pauseView.setVisibility(View.INVISIBLE);
            stateView.setBackgroundResource(R.drawable.netdisk_list_download);
            stateView.setVisibility(View.VISIBLE);
            stateView.setContentDescription(stateView.getContext().getString(R.string.netdisk_talkback_download));
        }

        @Override
        public void bind(NetDiskDentry dentry, boolean selectable, boolean selected) {
            // Must run before super.bind, because it nulls dentry and super.bind then stores the
            // new entry.
            resetViews();
            super.bind(dentry, selectable, selected);

            this.nameView.setText(dentry.getName());
            FileIconLoader.loadNetDiskDentryFileIcon(dentry, icon);
            this.sizeText.setText(Formatter.formatFileSize(this.nameView.getContext(), dentry.getSize()));
            // The Date constructor takes getUpdateTime as milliseconds since the epoch.
            this.statusText.setText(dateFormat.format(new Date(dentry.getUpdateTime())));
        }

        @Override
        public void bindTransmit(TransmitDentry transmitDentry) {
            // A null task leaves the row as bind left it.
            if (null == transmitDentry)
                return;

            mTransmitDentry = transmitDentry;

            updateTransmitState(mTransmitDentry);

        }

    }

    /**
     * Directory row: shows only the name, gets its selection from the base bind, and ignores
     * transfer data.
     */
    public static class DirectoryViewHolder extends DentryViewHolder {

        public DirectoryViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void resetViews() {
            this.dentry = null;

            nameView.setText("");
        }

        @Override
        public void bind(NetDiskDentry dentry, boolean selectable, boolean selected) {
            resetViews();
            super.bind(dentry, selectable, selected);

            this.nameView.setText(dentry.getName());
        }

        @Override
        public void bindTransmit(TransmitDentry dentry) {

        }
    }

    /**
     * viewType goes to DentryType.fromCode unshifted. Any code other than Directory or File falls
     * to default and returns null.
     */
    @Override
    public DentryViewHolder createViewHolder(ViewGroup parent, int viewType) {
        DentryViewHolder holder = null;
        DentryType type = DentryType.fromCode(viewType);
        View itemView;
        switch (type) {
            case Directory:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.netdisk_item_directory_list, parent, false);
                holder = new DirectoryViewHolder(itemView);
                break;
            case File:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.netdisk_item_file_list, parent, false);
                holder = new FileViewHolder(itemView);
                break;
            default:
                break;
        }

        return holder;
    }
}
