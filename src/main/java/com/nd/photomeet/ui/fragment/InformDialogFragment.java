/*
 * Shows a fixed-size dialog whose only control is an exit button. newInstance stores the click
 * handler on the instance before the dialog is built, and onCreateDialog wires that handler to the
 * button, falling back to finishing the host activity when none was set.
 */
package com.nd.photomeet.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntUiUtil;

public class InformDialogFragment extends DialogFragment {

    /**
     * Held only as a field, not in the arguments Bundle, so after the fragment is recreated by the
     * system it is null and the exit button closes the screen, as the callers' listeners do.
     */
    private View.OnClickListener mOnclickListener;

    public InformDialogFragment() {
    }

    public static InformDialogFragment newInstance(View.OnClickListener onClickListener) {
        InformDialogFragment dialogFragment = new InformDialogFragment();
        dialogFragment.setOnclickListener(onClickListener);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater factory = getActivity().getLayoutInflater();//获取布局加载器
        View view = factory.inflate(R.layout.photomeet_inform_dialog_layout, null);
        // Not cancelable, so back presses and touches outside do not dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view).setCancelable(false).create();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Width and height are given in dp, 270 by 150, and converted to pixels so the dialog
        // keeps its proportions across screen densities.
        layoutParams.width = EntUiUtil.dip2px(getActivity(), 270);
        layoutParams.height = EntUiUtil.dip2px(getActivity(), 150);
        dialog.getWindow().setAttributes(layoutParams);
        Button btn = (Button) view.findViewById(R.id.photomeet_inform_exit_btn);
        // A listener passed to newInstance or setOnclickListener replaces this default, which just
        // finishes the host activity.
        btn.setOnClickListener(mOnclickListener != null ? mOnclickListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Also needed on the fragment, because DialogFragment copies its own cancelable flag onto
        // the dialog and would otherwise make it cancelable again.
        setCancelable(false);
        return dialog;
    }

    public View.OnClickListener getOnclickListener() {
        return mOnclickListener;
    }

    public void setOnclickListener(View.OnClickListener mOnclickListener) {
        this.mOnclickListener = mOnclickListener;
    }
}
