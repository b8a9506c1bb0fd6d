package com.nd.hy.android.lesson.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.model.EleCourseHeaderMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The course page's header menu: one row an item; a tap closes the menu and hands on the item's
 * type.
 */
public class EleCourseHeaderMenuPopupWindow extends PopupWindow {

    public interface PopMenuListener {
        void onClick(int type);
    }

    private final Context mContext;
    private final LinearLayout mLlItems;
    private final List<EleCourseHeaderMenuItem> mItems = new ArrayList<>();
    private PopMenuListener mListener;

    public EleCourseHeaderMenuPopupWindow(Context context) {
        super(context);
        mContext = context;
        mLlItems = new LinearLayout(context);
        mLlItems.setOrientation(LinearLayout.VERTICAL);
        mLlItems.setBackgroundColor(ContextCompat.getColor(context, R.color.e_lesson_color14));
        setContentView(mLlItems);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touch on, so a tap outside the menu or the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable (here fully transparent) is what lets outside taps dismiss the
        // window on older platform versions. The visible colour is the item container's own
        // background.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * @param selected kept for the callers' form: the menu marks no item
     */
    public void initPop(List<? extends EleCourseHeaderMenuItem> items, PopMenuListener listener, int selected) {
        // The menu keeps its own copy of the items. Later changes to the caller's list show only
        // after another initPop.
        mItems.clear();
        mItems.addAll(items);
        mListener = listener;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Rebuilds every row from mItems, so calling it again never doubles the rows.
        mLlItems.removeAllViews();
        for (final EleCourseHeaderMenuItem item : mItems) {
            View row = LayoutInflater.from(mContext).inflate(R.layout.e_lesson_item_menu, mLlItems, false);
            ((ImageView) row.findViewById(R.id.e_lesson_iv_menu_icon)).setImageResource(item.getImgResId());
            ((TextView) row.findViewById(R.id.e_lesson_tv_menu_title)).setText(item.getItemName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes first and only then hands on the type. With no listener, a
                    // tap just closes the menu.
                    dismiss();
                    if (mListener != null) {
                        mListener.onClick(item.getType());
                    }
                }
            });
            mLlItems.addView(row);
        }
    }

    public void showPopupWindow(View anchor) {
        // Drops below the anchor, aligned to its end edge, with no offset.
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }
}
