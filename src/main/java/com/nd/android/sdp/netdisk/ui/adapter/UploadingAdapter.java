/*
 * Shows upload transfers as RecyclerView rows and lets the user pause, restart or delete them. The
 * adapter keeps its own list of TransmitDentry entries, and each VH maps one entry's numeric state
 * to which of the progress ring, pause view and state icon is visible. Clicks call the transmit
 * service of the injected NetdiskManager, update the entry's state and rebind the same holder. A
 * restart that returns null removes the entry from the shared list and its row from the screen.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.android.sdp.netdisk.sdk.NetdiskManager;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.dao.TransmitDao;
import com.nd.android.sdp.netdisk.sdk.util.ImUserUtil;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.android.sdp.netdisk.ui.widget.DeleteTransmitDialog;
import com.nd.android.sdp.netdisk.ui.widget.DonutProgress;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UploadingAdapter extends RecyclerView.Adapter<UploadingAdapter.VH> {
    private List<TransmitDentry> transmitDentries = new ArrayList<>();

    /**
     * Copies the caller's entries into the adapter's own list, so later edits to the passed list
     * are not seen here.
     */
    public UploadingAdapter(List<TransmitDentry> transmitDentries) {
        setDentries(transmitDentries);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.netdisk_item_uploading, parent, false);
        return new VH(view);
    }


    public List<TransmitDentry> getDentries() {
        return transmitDentries;
    }

    /**
     * Appends without notifying; the caller has to notify the adapter before the new row appears.
     */
    public void addDentry(TransmitDentry dentry) {
        this.transmitDentries.add(dentry);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.setTransmitDentry(transmitDentries.get(position));
    }

    /**
     * Clears before copying, so passing the list returned by getDentries() leaves the adapter
     * empty, and a null argument throws after the old entries are gone.
     */
    public void setDentries(List<TransmitDentry> dentries) {
        this.transmitDentries.clear();
        this.transmitDentries.addAll(dentries);
    }

    @Override
    public int getItemCount() {
        return transmitDentries.size();
    }

    /**
     * Inner rather than static, so its click handler can reach the adapter's list and
     * notifyItemRemoved.
     */
    public class VH extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

        /**
         * Package-visible so the member injector can assign it; it is filled in the constructor,
         * before any click can read it.
         */
        @Inject
        NetdiskManager netDiskManager;

        private LinearLayout rootLayout;

        private TransmitDentry dentry;
        private ImageView iconView;
        private TextView nameView;
        private TextView sizeView;
        private TextView statusView;
        private DonutProgress progressView;
        private View pauseView;
        private View stateView;


        /**
         * -1 means this holder has shown no state yet.
         */
        private int lastState = -1;

        public VH(View itemView) {
            super(itemView);
            ComponentHolder.INSTANCE.getComponent().inject(this);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.gl_root);
            rootLayout.setOnClickListener(this);
            rootLayout.setOnLongClickListener(this);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            sizeView = (TextView) itemView.findViewById(R.id.tv_size);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            progressView = (DonutProgress) itemView.findViewById(R.id.donut_progress);
            pauseView = itemView.findViewById(R.id.v_download_pause);
            stateView = itemView.findViewById(R.id.v_download_state);
        }

        /**
         * Shows the ring and pause view and hides the state icon, but leaves statusView's text and
         * visibility to the caller.
         */
        private void showUploadingProgress() {
            // Share of bytes sent, truncated to a whole percent: 512 of 2048 bytes gives 25. The
            // float cast keeps the division from truncating to 0 before scaling, and a zero file
            // size gives no exception.
            int currentProgress = (int) (dentry.getTransmittedSize() / (float) dentry.getFileSize() * 100);
            stateView.setVisibility(View.INVISIBLE);
            progressView.setProgress(currentProgress);
            progressView.setVisibility(View.VISIBLE);
            pauseView.setVisibility(View.VISIBLE);

            progressView.setContentDescription(progressView.getContext().getString(R.string.netdisk_talkback_upload_progress, currentProgress));
            pauseView.setContentDescription(pauseView.getContext().getString(R.string.netdisk_talkback_download_pause));
        }

        private String getFileName() {
            return dentry.getFileName();
        }

        public void setTransmitDentry(TransmitDentry dentry) {
            nameView.setText("");
            sizeView.setText("");
            // lastState belongs to this holder, not to the dentry, so it is ignored when the
            // holder is bound to a different item.
            boolean sameItem = null != this.dentry && String.valueOf(this.dentry.getTransmitId()).equals(String.valueOf(dentry.getTransmitId()));
            int oldState = sameItem ? lastState : -1;
            this.dentry = dentry;
            nameView.setText(getFileName());
            sizeView.setText(Formatter.formatFileSize(rootLayout.getContext(), this.dentry.getFileSize()));
            iconView.setImageResource(FileIconManager.INSTANCE.getIconByFileName(itemView.getContext(), getFileName()));
            // States outside 0 to 3 match no case, so the views keep whatever the previous binding
            // of this recycled holder left.
            int newState = this.dentry.getState();
            Log.i("Robin", "UploadingAdapter :: oldState-->"+oldState+" , newState-->"+newState);
            switch (newState) {
                case 0:
                    // In state 0 the status shows bytes sent so far; below one percent, such as 15
                    // of 2048 bytes, the waiting icon replaces the ring, and the pause view stays
                    // hidden either way.
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText(Formatter.formatFileSize(statusView.getContext(), this.dentry.getTransmittedSize()));
                    int currentProgress = (int) (this.dentry.getTransmittedSize() / (float) this.dentry.getFileSize() * 100);
                    Log.i("VH", "setTransmitDentry currentProgress: " + currentProgress);
                    if (0 == currentProgress) {
                        progressView.setVisibility(View.INVISIBLE);
                        pauseView.setVisibility(View.INVISIBLE);
                        stateView.setBackgroundResource(R.drawable.netdisk_list_download_wait);

                        stateView.setContentDescription(stateView.getContext().getString(R.string.netdisk_talkback_download_wait));
                        stateView.setVisibility(View.VISIBLE);
                    } else {
                        pauseView.setVisibility(View.INVISIBLE);
                        stateView.setVisibility(View.INVISIBLE);
                        progressView.setProgress(currentProgress);
                        progressView.setVisibility(View.VISIBLE);
                        progressView.setContentDescription(progressView.getContext().getString(R.string.netdisk_talkback_upload_progress, currentProgress));
                    }

                    break;
                case 1:
                    // State 1 shows the paused text with the ring and pause view; statusView
                    // visibility is left as an earlier binding set it.
                    statusView.setText(R.string.netdisk_paused);
                    showUploadingProgress();
                    break;
                case 2:
                    // State 2 hides the status, ring and pause view and shows only the completed
                    // icon.
                    statusView.setVisibility(View.INVISIBLE);
                    progressView.setVisibility(View.INVISIBLE);
                    pauseView.setVisibility(View.INVISIBLE);
                    stateView.setBackgroundResource(R.drawable.netdisk_list_download_ok);
                    stateView.setVisibility(View.VISIBLE);

                    stateView.setContentDescription(stateView.getContext().getString(R.string.netdisk_talkback_download_ready));
                    break;
                case 3:
                    // a failure right after pausing keeps showing the paused progress
                    if (1 == oldState) {
                        showUploadingProgress();
                        // Returning here skips the lastState update, so it stays 1 and later binds
                        // of this transfer in state 3 keep showing progress.
                        return;
                    }
                    statusView.setText(R.string.netdisk_failed_click_to_retry);
                    progressView.setVisibility(View.INVISIBLE);
                    pauseView.setVisibility(View.INVISIBLE);
                    stateView.setBackgroundResource(R.drawable.netdisk_list_download_error);
                    stateView.setVisibility(View.VISIBLE);
                    stateView.setContentDescription(stateView.getContext().getString(R.string.netdisk_talkback_download_error));
                    break;
            }
            // Saved for the next call, where it becomes oldState only if the same transfer id is
            // bound again.
            lastState = newState;
        }


        @Override
        public void onClick(View v) {
            // The action depends on the entry's current state; state 2 and unknown states do
            // nothing.
            int state = dentry.getState();
            switch (state) {
                //点击可以从初次下载或失败后，全部都加入watting状态即可
                case 0:
                    // The entry's state and view change only when the service reports the pause
                    // succeeded; a false result leaves the row as it was.
                    boolean result = netDiskManager.getTransmitService().pause(dentry);
                    Log.i("UploadingAdapter.VH", "Transmit paused-->"+result);
                    if(result){
                        dentry.setState(1);
                        setTransmitDentry(dentry);
                        lastState = 1;
                    }
                    break;
                case 1:
                case 3:
                    // A null result from upload is taken as the local file being gone: the record
                    // is deleted, the entry and its row are removed, and a toast is shown.
                    if (null == netDiskManager.getTransmitService().upload(dentry.getLocalPath(), dentry.getFileName(), ImUserUtil.getCurrentUserId(), dentry.getRemotePath())) {
                        TransmitDao.getInstance().deleteByTransmitId(dentry.getTransmitId());
                        // The index is read before removal so notifyItemRemoved gets the row's old
                        // position; -1 means the entry was already absent, and nothing is
                        // notified.
                        int position = transmitDentries.indexOf(dentry);
                        transmitDentries.remove(dentry);
                        if (position >= 0) {
                            notifyItemRemoved(position);
                        }
                        NDToastManager.showToast(v.getContext(), R.string.netdisk_upload_file_not_existed, Toast.LENGTH_SHORT);
                        return;
                    }
                    // On success the entry restarts from zero bytes in state 0, so the rebind
                    // shows the waiting icon.
                    dentry.setState(0);
                    dentry.setTransmittedSize(0);
                    setTransmitDentry(dentry);
                    lastState = 0;
                    break;
            }
        }

        @Override
        public boolean onLongClick(final View v) {
            int state = dentry.getState();
            if (state == 3) {
                new MaterialDialog.Builder(v.getContext())
                        .items(R.array.netdisk_oper_transmit)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                // Only the first menu item is handled; it opens a delete
                                // confirmation for this entry.
                                switch (position) {
                                    case 0://删除
                                        try {
                                            // The view's context may be a theme wrapper and is
                                            // unwrapped to an Activity; without one no dialog is
                                            // shown, and exceptions are only printed.
                                            Activity activity = StyleUtils.contextThemeWrapperToActivity(v.getContext());
                                            if (null != activity) {
                                                DeleteTransmitDialog.newInstance(dentry).show(activity.getFragmentManager(), "delete_dialog_tag");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                            }
                        }).show();

            }
            return true;
        }
    }
}
