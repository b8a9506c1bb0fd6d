package com.nd.bookreview.view;

import android.content.Context;
import android.widget.GridView;

import com.nd.bookreview.adapter.ImageGridAdapter;
import com.nd.bookreview.bussiness.AttachInfo;

import java.util.ArrayList;

/**
 * Shows a list of attachments (images and a voice tile) in a grid, read-only.
 */
public class ImageGridHolder {

    private final GridView mGridView;

    public ImageGridHolder(GridView gridView) {
        mGridView = gridView;
    }

    /**
     * Fills the grid; colWidthRes / spacingRes are dimension resources of a cell's width and the
     * spacing. A null list hides the grid.
     */
    public void init(Context context, ArrayList<AttachInfo> attachInfos, int colWidthRes, int spacingRes) {
        // Without a grid, nothing happens.
        if (mGridView == null) {
            return;
        }
        // A new adapter is made on each call.
        ImageGridAdapter adapter = new ImageGridAdapter(context, mGridView, false, null, colWidthRes, spacingRes);
        // The old adapter is dropped before the new data is set, so a null list leaves the grid
        // with no adapter.
        mGridView.setAdapter(null);
        adapter.setDisplayAttachInfos(attachInfos);
        if (attachInfos != null && mGridView.getAdapter() != adapter) {
            mGridView.setAdapter(adapter);
        }
    }
}
