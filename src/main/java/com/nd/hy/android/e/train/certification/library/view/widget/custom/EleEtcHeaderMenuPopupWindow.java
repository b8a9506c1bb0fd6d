package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.e.train.certification.data.model.EleEtcHeaderMenuItem;

import java.util.List;

/**
 * The training page's "more" menu: drops below the header, one row per item; a row tells the
 * listener its item's id.
 */
public class EleEtcHeaderMenuPopupWindow extends PopupWindow {

    private final Context mContext;
    private final LinearLayout mLlMenu;
    private List<EleEtcHeaderMenuItem> mDataList;

    public interface PopMenuListener {
        void onClick(int itemId);
    }

    public EleEtcHeaderMenuPopupWindow(Context context) {
        // Focusable, so the back key closes it. WRAP_CONTENT sizes the popup to its rows.
        super(LayoutInflater.from(context).inflate(R.layout.ele_etc_popup_header_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        mLlMenu = (LinearLayout) getContentView().findViewById(R.id.ll_menu);
        setOutsideTouchable(true);
        // Transparent; a background drawable lets outside touches dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /** Shows these items; offset is the first row's index in the list (0 for all of them). */
    public void initPop(List<EleEtcHeaderMenuItem> items, final PopMenuListener listener, int offset) {
        // The whole list is kept even when offset skips its first rows; getDataList returns all of
        // it.
        mDataList = items;
        mLlMenu.removeAllViews();
        // An offset at or past the end gives an empty menu; a negative one throws.
        for (int i = offset; i < items.size(); i++) {
            final EleEtcHeaderMenuItem item = items.get(i);
            View row = LayoutInflater.from(mContext).inflate(R.layout.ele_etc_item_header_menu, mLlMenu, false);
            ((ImageView) row.findViewById(R.id.iv_icon)).setImageResource(item.getDrawableId());
            ((TextView) row.findViewById(R.id.tv_title)).setText(item.getText());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The tap does not dismiss the popup; the listener has to.
                        listener.onClick(item.getId());
                    }
                }
            });
            mLlMenu.addView(row);
        }
    }

    public List<EleEtcHeaderMenuItem> getDataList() {
        return mDataList;
    }

    public void showPopupWindow(View anchor) {
        // An x offset of the anchor's width puts the popup's left edge at the anchor's right edge.
        showAsDropDown(anchor, anchor.getWidth(), 0);
    }
}
