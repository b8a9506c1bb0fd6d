/*
 * Shows a task's attachments read-only, one row per file with no add slot. setItems copies the
 * given files into the adapter's own list. getItemViewType takes each file's type, so rows are
 * created as normal, audio or image views and reused only within the same type. getView binds each
 * row to the file at its position and to whatever task setTask last stored.
 */
package com.nd.sdp.android.todoui.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLFileType;
import com.nd.sdp.android.todoui.util.TodoUtils;
import com.nd.sdp.android.todoui.view.widget.taskFile.audioItem.TDLTaskFileAudioItemView;
import com.nd.sdp.android.todoui.view.widget.taskFile.normalItem.TDLTaskFileNormalItemView;
import com.nd.sdp.android.todoui.view.widget.taskFile.pictureItem.TDLTaskFilePictureItemView;

import java.util.ArrayList;
import java.util.List;

public class TaskFileAdapter extends BaseItemAdapter<TDLFile> {
    private TDLTask task;

    public TaskFileAdapter(Activity activity) {
        super(activity);
    }

    public void setTask(TDLTask task) {
        this.task = task;
    }

    @Override
    public void setItems(List<TDLFile> list) {
        // Unlike the base version, the input is copied into the adapter's own list rather than
        // held, and a null or empty input clears the rows. onDataChanged is not called here.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        if (!TodoUtils.isListEmpty(list)) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public List<TDLFile> getItems() {
        // Returns the live list without the base class's null check.
        return items;
    }

    @Override
    public int getItemViewType(int i) {
        // File type values double as view type ids, matching getViewTypeCount, which gives one per
        // TDLFileType.
        return items.get(i).getFileType().getValue();
    }

    @Override
    public int getViewTypeCount() {
        return TDLFileType.values().length;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = view;
        if (itemView == null) {
            itemView = createItemView(i);
        }

        bindView(itemView, i);
        return itemView;
    }

    private View createItemView(int i) {
        // Only normal, audio and image types get a view here.
        int viewType = getItemViewType(i);
        View view = null;
        if (viewType == TDLFileType.Normal.getValue()) {
            view = new TDLTaskFileNormalItemView(context);
        } else if (viewType == TDLFileType.Audio.getValue()) {
            view = new TDLTaskFileAudioItemView(context);
        } else if (viewType == TDLFileType.Image.getValue()) {
            view = new TDLTaskFilePictureItemView(context);
        }
        return view;
    }

    private void bindView(View view, int idx) {
        if (view instanceof TDLTaskFileAudioItemView) {
            TDLTaskFileAudioItemView fileAudioItemView = (TDLTaskFileAudioItemView) view;
            // getItem comes from the base class and returns null for an out-of-range index.
            fileAudioItemView.bind(task, getItem(idx));
        } else if (view instanceof TDLTaskFileNormalItemView) {
            TDLTaskFileNormalItemView normalFileItemView = (TDLTaskFileNormalItemView) view;
            normalFileItemView.bind(task, getItem(idx));
        } else if (view instanceof TDLTaskFilePictureItemView) {
            TDLTaskFilePictureItemView pictureFileItemView = (TDLTaskFilePictureItemView) view;
            pictureFileItemView.bind(task, getItem(idx));
        }
    }
}
