/*
 * Full-screen popup offering four sort orders. The constructor inflates the layout and registers
 * this object for the four options, the cancel item and the backdrop. It also gives the inner
 * content an accessibility delegate. Every click goes to onClick, which reports the chosen
 * SortType to the listener when an option was hit and then always dismisses. Because dismiss
 * discards the PopupWindow, each instance can be shown and closed only once.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nd.android.sdp.netdisk.ui.enunn.SortType;
import com.nd.android.sdp.netdisk.ui.utils.AccessibilityDelegateDialogImpl;
import com.nd.android.sdp.netdisk.ui.utils.AccessibilityUtil;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class SortTypeDialog implements View.OnClickListener {
    private PopupWindow mPopupWindow;
    private OnSortTypeItemClick mListener;
    private View mRootView;

    public SortTypeDialog(Context context, OnSortTypeItemClick listener) {
        mListener = listener;
        View view = View.inflate(context, R.layout.netdisk_pw_sort_type, null);
        // -1 is the value of MATCH_PARENT for both width and height, and true makes the popup
        // focusable.
        mPopupWindow = new PopupWindow(view, -1, -1, true);//ViewGroup.LayoutParams.FILL_PARENT
        Drawable drawable = context.getResources().getDrawable(R.drawable.netdisk_screen_background_light_transparent);
        mPopupWindow.setBackgroundDrawable(drawable);
        View rootView = mPopupWindow.getContentView();
        rootView.findViewById(R.id.tv_time_order).setOnClickListener(this);
        rootView.findViewById(R.id.tv_time_reverse).setOnClickListener(this);
        rootView.findViewById(R.id.tv_name_order).setOnClickListener(this);
        rootView.findViewById(R.id.tv_name_reverse).setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);

        mRootView = rootView.findViewById(R.id.llPopContent);
        // The delegate gets the inner content group, which show later targets with an
        // accessibility event.
        mRootView.setAccessibilityDelegate(new AccessibilityDelegateDialogImpl((ViewGroup) mRootView));
        // The root covers the whole popup, so a tap on the backdrop reaches onClick with an id
        // that matches no option.
        rootView.setOnClickListener(this);

        //popWindow弹出动画
        mPopupWindow.setAnimationStyle(R.style.NetDiskModuleTheme_PopWindowAnimation);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void dismiss() {
        // Only a popup that is showing is dismissed and released; after that, show does nothing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Cancel and backdrop taps match none of the branches, skip the listener and only reach
        // dismiss.
        int i = view.getId();
        if (i == R.id.tv_time_order) {
            mListener.itemClick(SortType.ByTimeOrder);

        } else if (i == R.id.tv_time_reverse) {
            mListener.itemClick(SortType.ByTimeReverse);

        } else if (i == R.id.tv_name_order) {
            mListener.itemClick(SortType.ByNameOrder);

        } else if (i == R.id.tv_name_reverse) {
            mListener.itemClick(SortType.ByNameReverse);
        }

        // Runs for every click, so picking an option also closes the popup.
        dismiss();
    }

    public void show(View anchor, int location) {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(anchor, 0, 0, location);
            // Sent right after showAtLocation so that accessibility services are told about the
            // panel that just appeared.
            AccessibilityUtil.sendAccessibilityEvent(mRootView);
        }
    }

    public interface OnSortTypeItemClick {
        void itemClick(SortType type);
    }
}
