/*
 * Edit-mode audio attachment row. It extends the playable audio item by adding the inherited
 * delete icon and delete click handler in onBindExtra. It also records the removal listener passed
 * to bind.
 */
package com.nd.sdp.android.todoui.view.widget.taskFile.audioItem;

import android.content.Context;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todoui.view.widget.taskFile.TDLTaskFileBaseItemView;

public class TDLEditTaskFileAudioItemView extends TDLTaskFileAudioItemView {
    public TDLEditTaskFileAudioItemView(Context context) {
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
        // The listener is assigned only after super.bind returns, so it is not yet set while the
        // inherited bind runs.
        this.listener = listener;
    }

    @Override
    protected void performDelete() {
        // Stops the shared singleton player before the inherited delete runs, so audio from the
        // row does not keep playing after it is removed.
        AudioRecordPlayer.INSTANCE.stop();
        super.performDelete();
    }
}
