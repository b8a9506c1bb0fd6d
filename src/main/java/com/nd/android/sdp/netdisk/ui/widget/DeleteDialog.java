/*
 * Asks the user to confirm deleting either one netdisk entry or the current selection, and
 * forwards the answer to the host activity. The no-argument newInstance marks a batch delete,
 * while the one-argument form stores the entry and marks a single delete. onCreate reads both
 * values back from the arguments, and the OK button calls DeleteCallback.delete or batchDelete
 * according to the stored type; cancel only dismisses.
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

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;
import com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialogBuilder;
import com.nd.sdp.imapp.fix.Hack;

public class DeleteDialog extends DialogFragment {

    public static final String KEY_NETDISK_DENTRY = "key_netdisk_dentry";

    public static final String KEY_DEL_TYPE = "key_del_type";

    /**
     * Delete types stored under KEY_DEL_TYPE; if the key is absent, getInt yields 0, which matches
     * neither type.
     */
    public static final int TYPE_DEL_SINGLE = 1;
    public static final int TYPE_DEL_BATCH = 2;



    private DeleteCallback mDeleteCallback;
    private NetDiskDentry mNetDiskDentry;
    private int mType;

    public DeleteDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A batch type is checked first; a single delete with no entry, or any other type value, gives
     * empty content.
     */
    private String getDialogContent() {
        if (mType == TYPE_DEL_BATCH) {
            return getString(R.string.netdisk_delete_selected_files);
        }
        if (mType == TYPE_DEL_SINGLE && mNetDiskDentry != null) {
            // The entry's name fills the format argument of the confirmation string.
            return getString(R.string.netdisk_delete_specific_dentry, mNetDiskDentry.getName());
        }

        return "";
    }

    /**
     * Batch form: no entry is stored, so mNetDiskDentry stays null after onCreate.
     */
    public static DeleteDialog newInstance() {
        DeleteDialog deleteDialog = new DeleteDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DEL_TYPE, TYPE_DEL_BATCH);
        deleteDialog.setArguments(bundle);
        return deleteDialog;
    }

    public static DeleteDialog newInstance(NetDiskDentry dentry) {
        DeleteDialog deleteDialog = new DeleteDialog();

        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_NETDISK_DENTRY, dentry);
        bundle.putInt(KEY_DEL_TYPE, TYPE_DEL_SINGLE);
        deleteDialog.setArguments(bundle);
        return deleteDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast below needs a host that implements DeleteCallback; any other activity fails as
        // soon as the fragment attaches.
        if (!(activity instanceof DeleteCallback)) {
            throw new IllegalArgumentException("must implement DeleteDialog.DeleteCallback interface. ");
        }
        mDeleteCallback = (DeleteCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments must come from one of the newInstance methods; without them the fragment
        // refuses to be created.
        if (getArguments() == null) {
            throw new IllegalArgumentException();
        }
        // For a batch dialog this key is absent and the field stays null, a case getDialogContent
        // handles.
        mNetDiskDentry = getArguments().getParcelable(KEY_NETDISK_DENTRY);
        mType = getArguments().getInt(KEY_DEL_TYPE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.NetDiskModuleTheme);
        return new NDStandardDialogBuilder(contextThemeWrapper)
                .content(getDialogContent())
                .addButton(new NDDialogButtonConfig(contextThemeWrapper.getResources().getString(android.R.string.ok)) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onDialogButtonClick(NDAbstractDialog pNDAbstractDialog, NDDialogButton pNDDialogButton) {
                        // Any type other than TYPE_DEL_SINGLE, including a missing one, goes to
                        // batchDelete.
                        if (mType == TYPE_DEL_SINGLE) {
                            mDeleteCallback.delete(mNetDiskDentry);
                        } else {
                            mDeleteCallback.batchDelete();
                        }

                        // The dialog is dismissed after the callback returns, whichever action
                        // ran.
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
     * Implemented by the host activity; delete receives the single entry, while batchDelete
     * receives none, so the activity decides which entries it applies to.
     */
    public interface DeleteCallback {
        void delete(NetDiskDentry pDentry);
        void batchDelete();
    }
}
