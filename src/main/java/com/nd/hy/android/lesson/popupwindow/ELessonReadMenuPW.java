package com.nd.hy.android.lesson.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.adapter.ELessonMenuAdapter;
import com.nd.hy.android.lesson.data.ELessonMenuItem;

import java.util.List;

/**
 * The player's menu (questions, notes, share, feedback) dropped from its title bar.
 */
public class ELessonReadMenuPW extends PopupWindow {

    /**
     * Kept so the click listener can be set after construction.
     */
    private final ELessonMenuAdapter mAdapter;

    public ELessonReadMenuPW(Context context, List<ELessonMenuItem> items) {
        super(context);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setBackgroundColor(ContextCompat.getColor(context, R.color.e_lesson_color14));
        mAdapter = new ELessonMenuAdapter(context, items);
        list.setAdapter(mAdapter);
        setContentView(list);
        // Sized to its items, since it drops from the title bar instead of filling a side.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Outside touches dismiss a PopupWindow only when it has a background on older platforms;
        // colour 0 keeps it transparent.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnMenuItemClick(ELessonMenuAdapter.OnMenuItemClick onMenuItemClick) {
        mAdapter.setOnMenuItemClick(onMenuItemClick);
    }
}
