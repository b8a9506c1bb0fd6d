package com.nd.sdp.im.editwidget.pickerbar;

import android.content.Intent;

/**
 * A picker that starts a page for a result: the picker bar hands it the page's answer.
 */
public interface IActivityRelate {
    /**
     * Every result the host receives arrives here, so each implementation checks its own request
     * code.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
