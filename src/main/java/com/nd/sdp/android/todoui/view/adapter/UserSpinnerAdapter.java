package com.nd.sdp.android.todoui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.todoui.view.widget.todoUser.TDLTodoUserSpinnerDropDownView;
import com.nd.sdp.android.todoui.view.widget.todoUser.TDLTodoUserSpinnerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The users whose to-do lists can be shown: the user itself ("My to-do") and the clients it acts
 * for ("To-do of X"). The selected one is highlighted in the drop-down.
 */
public class UserSpinnerAdapter extends BaseItemAdapter<Long> {

    /**
     * -1 means no row is highlighted in the drop-down until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public UserSpinnerAdapter(Context context) {
        super(context);
    }

    /** Shows exactly these users (the list replaces the one shown before). */
    @Override
    public void addItems(List<Long> users) {
        // A null list empties the spinner. The list is copied here, so later changes to the
        // caller's list do not reach the adapter.
        setItems(users == null ? new ArrayList<Long>() : new ArrayList<>(users));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws so the highlight moves to the new position.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it has this class. Otherwise the layout is inflated,
        // and its root must be a TDLTodoUserSpinnerView or the cast fails.
        TDLTodoUserSpinnerView view = convertView instanceof TDLTodoUserSpinnerView
                ? (TDLTodoUserSpinnerView) convertView
                : (TDLTodoUserSpinnerView) LayoutInflater.from(context).inflate(R.layout.tdl_todolist_user_spinner_view,
                parent, false);
        view.setData(getItem(position));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TDLTodoUserSpinnerDropDownView view = convertView instanceof TDLTodoUserSpinnerDropDownView
                ? (TDLTodoUserSpinnerDropDownView) convertView
                : (TDLTodoUserSpinnerDropDownView) LayoutInflater.from(context).inflate(
                R.layout.tdl_todolist_user_spinner_dropdown_view, parent, false);
        view.bindUser(getItem(position), position == selectedPosition, position == getCount() - 1);
        return view;
    }
}
