/*
 * Shows a task's attachments while editing, with an extra add slot after the files when adding is
 * allowed. setTaskAndFiles stores the task, decides whether adding is allowed and hands the list
 * to the base class, whose onDataChanged hook caches the file count. getCount, getFile and
 * getItemViewType all read that cached count. getView builds a row by type for fresh positions and
 * binds the task, file and remove listener into it, with at most nine positions shown, the add
 * slot included.
 */
package com.nd.sdp.android.todoui.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLFileType;
import com.nd.sdp.android.todoui.view.widget.taskFile.TDLEditTaskFileAddItemView;
import com.nd.sdp.android.todoui.view.widget.taskFile.TDLTaskFileBaseItemView;
import com.nd.sdp.android.todoui.view.widget.taskFile.audioItem.TDLEditTaskFileAudioItemView;
import com.nd.sdp.android.todoui.view.widget.taskFile.normalItem.TDLEditTaskNormalFileItemView;
import com.nd.sdp.android.todoui.view.widget.taskFile.pictureItem.TDLEditTaskFilePictureItemView;

import java.util.List;

/**
 * 编辑待办时需要使用的附件列表，与普通{@link TDLTaskFileBaseItemView}区别是：有一个添加按钮。
 */

public class EditTaskFileAdapter extends BaseItemAdapter {
    private TDLTask task;
    private boolean canAddFile = false;
    private int fileCount = 0;
    private TDLTaskFileBaseItemView.FileRemoveListener fileClickListener;

    public EditTaskFileAdapter(Context context) {
        super(context);
    }

    @Override
    public Object getItem(int i) {
        return getFile(i);
    }

    public void setTaskAndFiles(@NonNull TDLTask task, List<TDLFile> files) {
        this.task = task;
        // Adding is allowed when the task's seqId is zero or negative, or when the task is a
        // TDLMyCreateTask.
        this.canAddFile = this.task.getSeqID() <= 0 || this.task instanceof TDLMyCreateTask;
        super.setItems(files);
    }

    @Override
    public void setItems(List list) {
        // Routes plain list updates through setTaskAndFiles so canAddFile is recomputed. That
        // method dereferences the task, so a task must already be set.
        setTaskAndFiles(task, list);
    }

    @Override
    protected void onDataChanged() {
        super.onDataChanged();
       // Cached here because getCount, getFile and getItemViewType read fileCount instead of the
       // list.
       this.fileCount = items.size();
    }

    public void setFileClickListener(TDLTaskFileBaseItemView.FileRemoveListener listener) {
        this.fileClickListener = listener;
    }

    @Override
    public int getCount() {
        // With no files nothing is shown, not even the add slot.
        if (fileCount == 0) {
            return fileCount;
        }

        // Example: 3 files with adding allowed give 4 positions, the last being the add slot. 9
        // files give 9 positions and the add slot drops out.
        return canAddFile ? Math.min(fileCount + 1, 9) : Math.min(fileCount, 9);
    }

    public TDLFile getFile(int i) {
        if (i < 0) {
            return null;
        }

        if (i < fileCount) {
            return (TDLFile) items.get(i);
        } else if (canAddFile) {
            // A fresh placeholder of type ADD stands for the add slot and carries no file data.
            return new TDLFile(null, TDLFileType.ADD);
        } else {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to fileCount is the add slot, and every other position takes its
        // file's type, so the list view recycles add, normal, audio and image rows only within
        // their own type.
        return position == fileCount ? TDLFileType.ADD.getValue() : ((TDLFile)items.get(position)).getFileType().getValue();
    }

    @Override
    public int getViewTypeCount() {
        // One view type per TDLFileType constant.
        return TDLFileType.values().length;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = view;
        if (itemView == null) {
            // Only new rows are built by type; a recycled view is reused as it is and just
            // rebound.
            itemView = createItemView(i);
        }

        bindView(itemView, i);
        return itemView;
    }

    private View createItemView(int i) {
        int viewType = getItemViewType(i);
        View view = null;
        if (viewType == TDLFileType.ADD.getValue()) {
            view = new TDLEditTaskFileAddItemView(context);
        } else if (viewType == TDLFileType.Normal.getValue()) {
            view = new TDLEditTaskNormalFileItemView(context);
        } else if (viewType == TDLFileType.Audio.getValue()) {
            view = new TDLEditTaskFileAudioItemView(context);
        } else if (viewType == TDLFileType.Image.getValue()) {
            view = new TDLEditTaskFilePictureItemView(context);
        }
        return view;
    }

    private void bindView(View view, int idx) {
        // The add view matches none of these branches, so it is returned without any data bound.
        if (view instanceof TDLEditTaskFileAudioItemView) {
            TDLEditTaskFileAudioItemView fileAudioItemView = (TDLEditTaskFileAudioItemView) view;
            fileAudioItemView.bind(task, getFile(idx), fileClickListener);
        } else if (view instanceof TDLEditTaskNormalFileItemView) {
            TDLEditTaskNormalFileItemView normalFileItemView = (TDLEditTaskNormalFileItemView) view;
            normalFileItemView.bind(task, getFile(idx), fileClickListener);
        } else if (view instanceof TDLEditTaskFilePictureItemView) {
            TDLEditTaskFilePictureItemView pictureFileItemView = (TDLEditTaskFilePictureItemView) view;
            pictureFileItemView.bind(task, getFile(idx), fileClickListener);
        }
    }

}
