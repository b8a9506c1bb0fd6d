// Stand-in for MuPDF's MuPDFReaderView (outside code): shows the adapter's page at the displayed
// index and reports each move through onMoveToChild.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class MuPDFReaderView extends FrameLayout {
    private Adapter adapter;

    public MuPDFReaderView(Context context) {
        super(context);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        setDisplayedViewIndex(0);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setDisplayedViewIndex(int index) {
        if (adapter == null || index < 0 || index >= adapter.getCount()) {
            return;
        }
        removeAllViews();
        addView(adapter.getView(index, null, this));
        onMoveToChild(index);
    }

    protected void onMoveToChild(int index) {
    }
}
