/*
 * Edit-mode picture row. It extends the picture item by adding the inherited delete icon and
 * delete click handler in onBindExtra. It keeps the removal listener passed to bind.
 */
package com.nd.sdp.android.todoui.view.widget.taskFile.pictureItem;

import android.content.Context;

import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todoui.view.widget.taskFile.TDLTaskFileBaseItemView;

public class TDLEditTaskFilePictureItemView extends TDLTaskFilePictureItemView {
    public TDLEditTaskFilePictureItemView(Context context) {
        super(context);
    }

    @Override
    protected void onBindExtra() {
        super.onBindExtra();

        initDeleteIcon();
        setDeleteClickListener();
    }

    public void bind(TDLTask task, TDLFile iFile, TDLTaskFileBaseItemView.FileRemoveListener listener) {
        super.bind(task, iFile);
        // Set only after super.bind has returned, so it is still unset while the inherited bind
        // runs.
        this.listener = listener;
    }

}
