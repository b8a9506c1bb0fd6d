/*
 * Asks a view to announce itself to accessibility services by sending a hover-enter event; it does
 * nothing for a null view or when accessibility is off.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.nd.sdp.imapp.fix.Hack;

public class AccessibilityUtil {

	private AccessibilityUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static void sendAccessibilityEvent(View host) {
		if (host == null) {
			return;
		}

		// The service is looked up through the application context, and a missing service or
		// disabled accessibility ends the call without sending anything.
		AccessibilityManager accessibilityManager = (AccessibilityManager)
				host.getContext().getApplicationContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager ==null || !accessibilityManager.isEnabled()) {
            return;
        }
        
		host.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
	}
	
}
