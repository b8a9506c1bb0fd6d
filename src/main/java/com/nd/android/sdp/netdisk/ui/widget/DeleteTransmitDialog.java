/*
 * Confirms removing one transfer-list entry and passes that entry to the host activity.
 * newInstance stores the TransmitDentry in the arguments and onCreate reads it back. The dialog's
 * content names the entry, and the OK button calls the nested DeleteCallback.delete with it before
 * dismissing; cancel only dismisses. onAttach requires the host to implement this class's own
 * DeleteCallback.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;
import com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialogBuilder;
import com.nd.sdp.imapp.fix.Hack;

public class DeleteTransmitDialog extends DialogFragment {

    /**
     * Argument key under which newInstance stores the transfer entry.
     */
    public static final String KEY_NETDISK_DENTRY = "key_netdisk_dentry";


    private DeleteCallback mDeleteCallback;
    private TransmitDentry mTransmitDentry;

    public DeleteTransmitDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null entry is stored as given and makes onCreateDialog throw when it reads the entry's
     * name.
     */
    public static DeleteTransmitDialog newInstance(TransmitDentry dentry) {
        DeleteTransmitDialog deleteDialog = new DeleteTransmitDialog();

        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_NETDISK_DENTRY, dentry);
        deleteDialog.setArguments(bundle);
        return deleteDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an activity implementing the nested DeleteCallback; otherwise attach
        // fails right away.
        if (!(activity instanceof DeleteCallback)) {
            throw new IllegalArgumentException("must implement DeleteDialog.DeleteCallback interface. ");
        }
        mDeleteCallback = (DeleteCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Creation is refused without the arguments bundle that newInstance sets.
        if (getArguments() == null) {
            throw new IllegalArgumentException();
        }
        mTransmitDentry = getArguments().getParcelable(KEY_NETDISK_DENTRY);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.NetDiskModuleTheme);
        // The confirmation text inserts the entry's name into a format string.
        return new NDStandardDialogBuilder(contextThemeWrapper)
                .content(getString(R.string.netdisk_delete_specific_transmit_dentry, mTransmitDentry.getName()))
                .addButton(new NDDialogButtonConfig(contextThemeWrapper.getResources().getString(android.R.string.ok)) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onDialogButtonClick(NDAbstractDialog pNDAbstractDialog, NDDialogButton pNDDialogButton) {
                        // The callback runs before dismissal, so the host receives the entry while
                        // the dialog is still showing.
                        mDeleteCallback.delete(mTransmitDentry);
                        pNDAbstractDialog.dismiss();
                    }
                })
                .addButton(new NDDialogButtonConfig(contextThemeWrapper.getResources().getString(android.R.string.cancel)) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onDialogButtonClick(NDAbstractDialog pNDAbstractDialog, NDDialogButton pNDDialogButton) {
                        pNDAbstractDialog.dismiss();
                    }
                })
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Implemented by the host activity to remove the given transfer entry.
     */
    public interface DeleteCallback {
        void delete(TransmitDentry pDentry);
    }
}
