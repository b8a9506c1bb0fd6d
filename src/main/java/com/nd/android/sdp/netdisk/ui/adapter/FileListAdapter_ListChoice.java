/*
 * Builds checkable list rows that let the user pick up to nine files. The picks are kept in one
 * list that every file row of this adapter shares. Tapping a row clicks its check box, and the box
 * listener adds or removes the row's entry, forwarding accepted changes to the listener set
 * through setCheckedListener. Binding re-derives the box from the shared list, so recycled rows
 * show the right state.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.utils.FileIconLoader;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FileListAdapter_ListChoice implements IFileAdapter {

    /**
     * Shared by every FileViewHolder, since that is an inner class of this adapter. Membership
     * goes through NetDiskDentry.equals via contains, indexOf and remove.
     */
    private ArrayList<NetDiskDentry> selectedDentries = new ArrayList<NetDiskDentry>();
    private CheckBox.OnCheckedChangeListener checkedListener;

    public FileListAdapter_ListChoice() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public class FileViewHolder extends DentryViewHolder implements View.OnClickListener, CheckBox.OnCheckedChangeListener {

        private final String logTag = FileViewHolder.class.getSimpleName();

        private final TextView sizeText;
        private final TextView statusText;
        private final CheckBox checkBox;
        private final SimpleDateFormat dateFormat;

        public FileViewHolder(View itemView) {
            super(itemView);

            this.sizeText = (TextView) itemView.findViewById(R.id.tv_size);
            this.statusText = (TextView) itemView.findViewById(R.id.tv_status);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.cb_action);
            this.checkBox.setVisibility(View.VISIBLE);
            this.checkBox.setOnCheckedChangeListener(this);

            itemView.setOnClickListener(this);

            this.dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void resetViews() {
            this.dentry = null;

            icon.setImageResource(R.drawable.netdisk_file_default);
            nameView.setText("");
            sizeText.setText("");
            statusText.setText("");

            // dentry was nulled just above, so if this uncheck fires onCheckedChanged, remove
            // targets null and the previous row's entry stays selected.
            checkBox.setChecked(false);
        }

        @Override
        public void bind(NetDiskDentry dentry, boolean selectable, boolean selected) {
            resetViews();
            super.bind(dentry, selectable, selected);

            this.nameView.setText(dentry.getName());
            FileIconLoader.loadNetDiskDentryFileIcon(dentry, icon);
            this.sizeText.setText(Formatter.formatFileSize(this.nameView.getContext(), dentry.getSize()));
            this.statusText.setText(dateFormat.format(new Date(dentry.getUpdateTime())));

            // A true value re-enters onCheckedChanged, which finds the entry already held and
            // returns, so nothing is added twice.
            checkBox.setChecked(selectedDentries.contains(dentry));
        }

        @Override
        public void bindTransmit(TransmitDentry dentry) {

        }

        /**
         * Empty, so calls install no click or long-click forwarding; row taps go to onClick below.
         */
        @Override
        public void setItemListener(ItemListener itemListener) {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                int index = selectedDentries.indexOf(dentry);
                // Already held, as when bind restores a checked box: nothing is added and
                // checkedListener is not told.
                if (index != -1) {
                    return;
                }

                // The cap is checked before adding, so at most nine entries are kept. With nine
                // held, a tenth check shows a toast and unchecks the box. That uncheck re-enters
                // this method in the unchecked branch, where remove finds nothing but
                // checkedListener still gets an unchecked event.
                if (selectedDentries.size() == 9) {
                    NDToastManager.showToast(buttonView.getContext(), R.string.netdisk_choose_file_too_much, Toast.LENGTH_SHORT);
                    buttonView.setChecked(false);
                } else {
                    selectedDentries.add(dentry);
                    if (checkedListener != null) {
                        checkedListener.onCheckedChanged(buttonView, isChecked);
                    }
                }
            } else {
                selectedDentries.remove(dentry);
                if (checkedListener != null) {
                    checkedListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // performClick toggles the box and so runs onCheckedChanged, making a tap anywhere on
            // the row equal to a tap on the box.
            checkBox.performClick();
        }

    }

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
     * Returns the live list, not a copy; changes made through it alter what bind shows as checked.
     */
    public ArrayList<NetDiskDentry> getSelectedDentries() {
        return selectedDentries;
    }

    public void setCheckedListener(CheckBox.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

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
                // File rows use the checkable layout, and type codes other than Directory and File
                // give null.
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.netdisk_item_file_list_checkable, parent, false);
                holder = new FileViewHolder(itemView);
                break;
            default:
                break;
        }

        return holder;
    }

}
