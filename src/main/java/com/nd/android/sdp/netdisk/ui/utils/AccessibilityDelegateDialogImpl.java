package com.nd.android.sdp.netdisk.ui.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Routes accessibility events of a host view through a root ViewGroup, imitating what a ViewParent
 * would do.
 */
public class AccessibilityDelegateDialogImpl extends View.AccessibilityDelegate{

	/**
	 * Event types for which the root is asked to add its children's text to the event before it is
	 * sent.
	 */
	private static final int POPULATING_ACCESSIBILITY_EVENT_TYPES = AccessibilityEvent.TYPE_VIEW_CLICKED
			| AccessibilityEvent.TYPE_VIEW_LONG_CLICKED
			| AccessibilityEvent.TYPE_VIEW_SELECTED
			| AccessibilityEvent.TYPE_VIEW_FOCUSED
			| AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED
			| AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
			| AccessibilityEvent.TYPE_VIEW_HOVER_ENTER
			| AccessibilityEvent.TYPE_VIEW_HOVER_EXIT
			| AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED
			| AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
			| AccessibilityEvent.TYPE_VIEW_TEXT_TRAVERSED_AT_MOVEMENT_GRANULARITY;

	private ViewGroup mRootViewGroup;

	public AccessibilityDelegateDialogImpl(ViewGroup rootViewGroup) {
		mRootViewGroup = rootViewGroup;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Left empty so the host adds nothing of its own. The event is initialised by the root view in
	 * sendAccessibilityEventUnchecked.
	 */
	@Override
	public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
		// Intentionally does nothing.
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
		// Skip window state change events.
		if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
			return false;
		}

		// Send children events until one populates the event.
		final int childCount = mRootViewGroup.getChildCount();
		// Stops at the first visible child that reports handled. Later children then contribute
		// nothing, so child order matters.
		for (int i = 0; i < childCount; i++) {
			final View child = mRootViewGroup.getChildAt(i);
			if (child.getVisibility() == View.VISIBLE) {
				final boolean handled = child.dispatchPopulateAccessibilityEvent(event);
				if (handled) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
		// We will emulate ViewParent and dispatch directly.

		if (mRootViewGroup.isShown()) {
			// Let the root view initialize the event.
			mRootViewGroup.onInitializeAccessibilityEvent(event);

			// Populate the event from the root view for populating event types.
			if ((event.getEventType() & POPULATING_ACCESSIBILITY_EVENT_TYPES) != 0) {
				mRootViewGroup.dispatchPopulateAccessibilityEvent(event);
			}

			// Send the event up the parent chain.
			if(mRootViewGroup.getParent() != null) {
				mRootViewGroup.getParent().requestSendAccessibilityEvent(mRootViewGroup, event);
			}
		}

	}

}
