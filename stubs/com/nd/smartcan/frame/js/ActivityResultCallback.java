// Stand-in for the SmartCan frame ActivityResultCallback (outside code): receives the result of an
// activity a JS bridge method started.
package com.nd.smartcan.frame.js;

import android.content.Intent;

public interface ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
