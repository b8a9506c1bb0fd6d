package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ProgressBar;

/**
 * The loading dialog that the buy and cart buttons show while their requests run.
 */
public class CommonLoadingDialog extends DialogFragment {

    public static CommonLoadingDialog newInstance() {
        CommonLoadingDialog dialog = new CommonLoadingDialog();
        // Back presses and outside taps don't close it, so whoever shows it must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(new ProgressBar(getActivity()));
        return dialog;
    }

    /** Closes the dialog when it is shown; does nothing otherwise. */
    @Override
    public void dismiss() {
        // The fragment manager is null while the dialog isn't added. Allowing state loss keeps a
        // dismiss after the state is saved from throwing.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
