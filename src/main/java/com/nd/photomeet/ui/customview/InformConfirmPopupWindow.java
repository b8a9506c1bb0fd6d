/*
 * Builds the report confirmation popup. It inflates the layout, fixes its size at 270 by 150 dp,
 * makes it focusable and sends taps on both the confirm and cancel buttons to one listener from
 * the caller, which must tell them apart by view id.
 */
package com.nd.photomeet.ui.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntUiUtil;

/**
 * 确认举报popup
 */
public class InformConfirmPopupWindow extends PopupWindow {

    public InformConfirmPopupWindow(Context context, View.OnClickListener clickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View mContentView = inflater.inflate(R.layout.photomeet_inform_confirm_dialog_layout, null);
        setContentView(mContentView);

        setWidth(EntUiUtil.dip2px(context, 270));
        setHeight(EntUiUtil.dip2px(context, 150));
        // Focusable, so the popup takes key input, including the back key, while it is shown.
        setFocusable(true);

        // A fully transparent background rather than none; on older Android releases a PopupWindow
        // without a background does not close on an outside touch.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);

        Button mConfirmBtn = (Button) mContentView.findViewById(R.id.photomeet_inform_confirm_btn);
        Button mCancelBtn = (Button) mContentView.findViewById(R.id.photomeet_inform_cancel_btn);

        mConfirmBtn.setOnClickListener(clickListener);
        mCancelBtn.setOnClickListener(clickListener);
    }
}
