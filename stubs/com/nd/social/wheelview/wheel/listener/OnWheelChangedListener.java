// Stand-in for the social wheelview library's OnWheelChangedListener (outside code): told when the
// selected item of a WheelView changes.
package com.nd.social.wheelview.wheel.listener;

import com.nd.social.wheelview.wheel.WheelView;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
