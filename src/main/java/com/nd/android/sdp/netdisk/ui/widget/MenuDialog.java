/*
 * Drop-down menu with upload, transfer-list, view-type and optional collections items, shown in a
 * full-size PopupWindow. The constructor inflates the layout, wires the items and the content view
 * to onClick, and picks the view-type label from the stored preference. show anchors the popup
 * below a view, and onClick reports the chosen item to OnMenuItemClick and then dismisses. dismiss
 * clears the popup reference, so once it has run the same MenuDialog cannot be shown again and a
 * new one must be built.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.sdk.util.CollectionLauncher;
import com.nd.android.sdp.netdisk.ui.prefs.PrefsCache;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.android.sdp.netdisk.ui.utils.AccessibilityDelegateDialogImpl;
import com.nd.android.sdp.netdisk.ui.utils.AccessibilityUtil;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class MenuDialog implements View.OnClickListener {
	private PopupWindow mPopupWindow;
	private OnMenuItemClick mListener;
	private View mRootView;
	
	public MenuDialog(Context context, OnMenuItemClick listener) {
		mListener = listener;

	    View mainView = View.inflate(context, R.layout.netdisk_pw_menu, null);
	    // The popup is focusable and sized to match its parent, so it covers the screen and a tap
	    // outside the items reaches the content view's listener.
	    mPopupWindow = new FixedPopupWindow(mainView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
	    mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.netdisk_screen_background_light_transparent));
	    
	    View contentView = mPopupWindow.getContentView();
	    
		contentView.findViewById(R.id.ll_upload_file).setOnClickListener(this);
        contentView.findViewById(R.id.ll_upload_img).setOnClickListener(this);
        contentView.findViewById(R.id.ll_uploading_list).setOnClickListener(this);
        contentView.findViewById(R.id.ll_viewtype).setOnClickListener(this);

        TextView tvViewType = (TextView) contentView.findViewById(R.id.tv_viewtype);
        View vViewType = contentView.findViewById(R.id.v_viewtype);

		// The label offers the other layout: when the stored type is list, or nothing is stored,
		// the label reads grid; otherwise it reads list.
		ViewType viewType = ViewType.fromValue(PrefsCache.getInt2("main_view_type", ViewType.AsList.getValue()));
		boolean useGridView = viewType == ViewType.AsList;
		tvViewType.setText(useGridView ? R.string.netdisk_viewtype_grid : R.string.netdisk_viewtype_list);
        vViewType.setBackgroundResource(useGridView ? R.drawable.netdisk_viewtype_grid : R.drawable.netdisk_viewtype_list);

        View collectionItem = contentView.findViewById(R.id.ll_collections);
        // The collections row and its divider keep their layout visibility unless
        // CollectionLauncher reports the module as installed; only then are they shown and the row
        // made clickable.
        if (CollectionLauncher.isInstalled()) {
            contentView.findViewById(R.id.divider_collections).setVisibility(View.VISIBLE);
            collectionItem.setVisibility(View.VISIBLE);
            collectionItem.setOnClickListener(this);
        }

        mRootView = contentView.findViewById(R.id.ll_content);
        // A tap outside the items reaches onClick through this listener; unless its id matches an
        // item, it only dismisses the popup.
        contentView.setOnClickListener(this);

	    mPopupWindow.setAnimationStyle(R.style.NetDiskModuleTheme_PopWindowAnimation);

	    mRootView.setAccessibilityDelegate(new AccessibilityDelegateDialogImpl((ViewGroup) mRootView));
	    if (Boolean.FALSE) {
	        System.out.println(Hack.class);
	    }
	}

	public void dismiss() {
	    // Only a popup that is showing is dismissed and dropped; after that the null reference
	    // makes later show calls do nothing.
	    if(mPopupWindow != null && mPopupWindow.isShowing()){
	    	mPopupWindow.dismiss();
	    	mPopupWindow = null;
	    }
	}

	@Override
	public void onClick(View view) {
	   int id = view.getId();
	   if(id == R.id.ll_upload_img) {
		   mListener.uploadImg();
		} else if(id == R.id.ll_upload_file) {
			mListener.uploadFile();
		} else if(id == R.id.ll_uploading_list) {
			mListener.uploadingList();
		} else if(id == R.id.ll_collections){
            mListener.collections();
        } else if (id == R.id.ll_viewtype) {
            mListener.viewType();
        }
        // Dismissal follows the listener call for every click, including clicks whose id matches
        // no item.
        dismiss();
	}
	
    public void show(View anchor) {
        // Does nothing once dismiss has cleared the popup, or while the popup is already showing.
        if(mPopupWindow != null && !mPopupWindow.isShowing()) {
	        mPopupWindow.showAsDropDown(anchor);
	        AccessibilityUtil.sendAccessibilityEvent(mRootView);
        }
    }

	public interface OnMenuItemClick{
		void uploadFile();
		void uploadImg();
		void uploadingList();
        void collections();
        void viewType();
	}

	/**
	 * Android7.0及以上版本，popupWindow的高度按锚点下方的屏幕高度计算
	 */
	public class FixedPopupWindow extends PopupWindow {
		public FixedPopupWindow(View contentView, int width, int height, boolean focusable) {
			super(contentView, width, height, focusable);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void showAsDropDown(View anchor) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Rect visibleFrame = new Rect();
				anchor.getGlobalVisibleRect(visibleFrame);
				// Example: on a display 1920 pixels tall with the anchor's visible bottom at 300,
				// the height becomes 1620; below Android 7.0 the constructor's MATCH_PARENT height
				// is kept.
				int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
				setHeight(height);
			}
			super.showAsDropDown(anchor);
		}
	}
}
