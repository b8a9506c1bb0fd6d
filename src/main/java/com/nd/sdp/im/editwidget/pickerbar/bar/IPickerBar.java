package com.nd.sdp.im.editwidget.pickerbar.bar;

import android.content.Intent;

import com.nd.sdp.im.editwidget.pickerbar.picker.BasePicker;

/**
 * A bar of pickers under an edit box: its host passes on its own life cycle and page results.
 */
public interface IPickerBar {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestory();

    /**
     * The host forwards every page result; pickers that start pages for a result need this to get
     * their answer.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void addPicker(BasePicker picker);

    void removePicker(BasePicker picker);
}
