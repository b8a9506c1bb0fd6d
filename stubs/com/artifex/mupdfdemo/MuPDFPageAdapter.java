// Stand-in for MuPDF's MuPDFPageAdapter (outside code): one view a page of the core's document;
// pages are not rendered, each shows its number.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class MuPDFPageAdapter extends BaseAdapter {
    private final Context context;
    private final MuPDFCore core;

    /**
     * filePickerSupport is ignored here; MuPDF passes it to each page view.
     */
    public MuPDFPageAdapter(Context context, Object filePickerSupport, MuPDFCore core) {
        this.context = context;
        this.core = core;
    }

    @Override
    public int getCount() {
        return core.countPages();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView page = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setText(String.valueOf(position + 1));
        return page;
    }
}
