/*
 * Lists agents, inflating each row from the tdl_myagent_item_view layout and filling it from the
 * agent at that position. Recycled rows are reused and only given new data.
 */
package com.nd.sdp.android.todoui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.app.R;
import com.nd.sdp.android.todosdk.role.TDLBaseAgent;
import com.nd.sdp.android.todoui.view.widget.TDLMyAgentItemView;

import java.util.List;

public class MyAgentAdapter extends BaseItemAdapter<TDLBaseAgent> {

    public MyAgentAdapter(Context context, List<TDLBaseAgent> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TDLBaseAgent bean = items.get(i);
        TDLMyAgentItemView adapterView = (TDLMyAgentItemView) view;
        if (adapterView == null) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params without adding it, leaving the list view to add it.
            adapterView = (TDLMyAgentItemView) LayoutInflater.from(context).inflate(R.layout.tdl_myagent_item_view, viewGroup, false);
        }
        adapterView.setData(bean);
        return adapterView;
    }
}
