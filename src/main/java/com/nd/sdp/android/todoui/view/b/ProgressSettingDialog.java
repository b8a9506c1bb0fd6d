/*
 * Lets the user pick a progress value on a wheel in steps of ten, with a label showing the
 * starting value. Setup inflates the custom view, fills the label and the wheel, then binds the
 * buttons; the view lookups depend on that order. Confirm passes the wheel index times ten to the
 * confirm listener as an Integer. Only the cancel button dismisses the dialog by itself.
 */
package com.nd.sdp.android.todoui.view.b;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.TextWheelAdapter;

import java.util.Arrays;

/**
 * 进度设置对话框
 */
public class ProgressSettingDialog extends BaseDialog {

    private TextView progressLabel;
    private WheelView progressWheel;
    private ConfirmCallback confirmListener;
    /**
     * Initial value only; populateViews derives the label and the wheel position from it once, and
     * nothing here updates it afterwards.
     */
    private int progress;

    /**
     * Progress setting dialog
     *
     * @param context  context
     * @param progress initial progress
     */
    public ProgressSettingDialog(Context context, int progress) {
        super(context);
        this.progress = progress;
        setup();
    }

    /**
     * Set confirm listener
     *
     * @param confirmListener the listener
     */
    public void setConfirmListener(ConfirmCallback confirmListener) {
        this.confirmListener = confirmListener;
    }

    private void setup() {
        initCustomView();
        populateViews();
        bindListeners();
    }

    private void initCustomView() {
        customView(R.layout.tdl_todolist_dialog_progress_setting, false);
        progressLabel = (TextView) customView.findViewById(R.id.tv_display);
        progressWheel = (WheelView) customView.findViewById(R.id.wheel_view_progress);
        negativeText(R.string.tdl_todolist_button_cancel);
        positiveText(R.string.tdl_todolist_button_confirm);
        // Confirm does not close the dialog; the listener is given the dialog and must dismiss it.
        autoDismiss(false);
    }

    private void populateViews() {
        // populate the progress label
        String progressText = String.format(dialogContext.getString(
                R.string.tdl_progress_setting_show), progress);
        // Set once; no wheel listener refreshes this label as the selection changes.
        progressLabel.setText(progressText);
        // populate the progress wheel
        TextWheelAdapter progressAdapter = new TextWheelAdapter(dialogContext);
        progressAdapter.setData(Arrays.asList(dialogContext.getResources()
                .getStringArray(R.array.tdl_progress_setting_array)));
        progressWheel.setViewAdapter(progressAdapter);
        progressWheel.setCyclic(false);
        // Integer division picks the wheel item: 45 selects item 4, so confirming without moving
        // the wheel gives back 40.
        progressWheel.setCurrentItem(progress / 10);
    }

    private void bindListeners() {
        onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        });

        onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (confirmListener != null) {
                    confirmListener.onResult(dialog, getSelectedProgress());
                }
            }
        });
    }

    private int getSelectedProgress() {
        // Maps the item index to progress, e.g. item 7 gives 70, whatever text the array shows at
        // that index.
        return progressWheel.getCurrentItem() * 10;
    }

}
