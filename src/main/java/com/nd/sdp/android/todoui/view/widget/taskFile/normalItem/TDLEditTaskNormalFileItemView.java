/*
 * Edit-mode generic file row. It reuses the normal file item and adds the inherited delete icon
 * and delete click handler in onBindExtra. It stores the removal listener given to bind.
 */
package com.nd.sdp.android.todoui.view.widget.taskFile.normalItem;

import android.content.Context;

import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todoui.view.widget.taskFile.TDLTaskFileBaseItemView;

public class TDLEditTaskNormalFileItemView extends TDLTaskFileNormalItemView {

    public TDLEditTaskNormalFileItemView(Context context) {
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
        // Assigned after super.bind returns, so it is unset during the inherited bind.
        this.listener = listener;
    }

}
