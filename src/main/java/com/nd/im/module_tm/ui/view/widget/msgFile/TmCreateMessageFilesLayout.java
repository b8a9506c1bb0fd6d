/*
 * Shows the attachments being composed in a grid backed by a MessageFileAdapter and tracks how the
 * user's edits differ from a starting list. setData records a baseline copy in fileMessages and
 * shows the same items. Later additions through addFilePaths, addFile or updateFiles, and
 * deletions tapped on an item, change only the adapter's list. getAddFileMessageList and
 * getRemoveFileMessageList compare the adapter's list against that baseline. Each change to the
 * shown list ends in notifyListChanged, so an optional FileListChangeListener can react.
 */
package com.nd.im.module_tm.ui.view.widget.msgFile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.module_tm.sdk.attachment.FileTask;
import com.nd.im.module_tm.sdk.attachment.PictureTimerMessage;
import com.nd.im.module_tm.ui.util.TmUtils;
import com.nd.im.module_tm.ui.view.adapter.MessageFileAdapter;
import com.nd.sdp.android.common.res.widget.CommonSdpNoScrollGridView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class TmCreateMessageFilesLayout extends LinearLayout {

    private CommonSdpNoScrollGridView gridView;
    private MessageFileAdapter adapter;
    /**
     * Baseline set only by setData and emptied by clear; adds and deletes never touch it, which is
     * what lets the add and remove lists be computed against it.
     */
    private final List<FileTask> fileMessages = new ArrayList<>();

    /**
     * May stay null, in which case list changes go unreported.
     */
    private FileListChangeListener fileListChangeListener;
    public void setFileListChangeListener(FileListChangeListener fileListChangeListener) {
        this.fileListChangeListener = fileListChangeListener;
    }

    public TmCreateMessageFilesLayout(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TmCreateMessageFilesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. initView must run before initAdapter, because
     * initAdapter attaches the adapter to the grid that initView looks up.
     */
    public TmCreateMessageFilesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAdapter();
    }

    public void setData(List<FileTask> data){
        // Null is treated as an empty list, so setData(null) resets both the baseline and the
        // shown list.
        if (data == null){
            data = new ArrayList<>();
        }
        fileMessages.clear();
        fileMessages.addAll(data);
        // The adapter is handed the caller's list object rather than fileMessages, so the baseline
        // stays a separate list from what the grid shows.
        adapter.setList(data);
        notifyListChanged();
    }

    public void addFilePaths(List<String> newPaths, boolean needRefresh) {
        // Builds a new list of the current items, appends one picture task per path in the given
        // order, then swaps it in. For example, with 2 items shown and paths [a, b], the grid ends
        // with 4 items and the new ones last. Paths are not checked against items already present.
        List<FileTask> fileMediaMessages = new ArrayList<>();
        fileMediaMessages.addAll(adapter.getList());
        for (String path : newPaths) {
            FileTask pictureMessage = new PictureTimerMessage.Builder()
                    .setKeepOriginal(false)
                    .setPath(path)
                    .buildTask();
            fileMediaMessages.add(pictureMessage);
        }
        adapter.setList(fileMediaMessages);
        notifyListChanged();
    }

    public void addFile(FileTask fileMediaMessage) {
        // A null task, or no adapter, is ignored and no notification fires.
        if (fileMediaMessage == null || adapter == null){
            return;
        }
        adapter.add(fileMediaMessage);
        notifyListChanged();
    }

    public void updateFiles(List<FileTask> fileMessages) {
        // When TmUtils.isEmpty reports the list empty, nothing is added and the listener is not
        // called.
        if (!TmUtils.isEmpty(fileMessages) && adapter != null){
            adapter.addAll(fileMessages);
            notifyListChanged();
        }
    }

    public List<FileTask> getFileList() {
        // Returns a new list, so callers can change it without affecting the grid; it is empty
        // when there is no adapter.
        List<FileTask> fileMediaMessages = new ArrayList<>();
        if (adapter != null) {
            fileMediaMessages.addAll(adapter.getList());
        }
        return fileMediaMessages;
    }

    /**
     * Returns whatever adapter.getList() returns, without copying into a new list as getFileList
     * does.
     */
    public List<FileTask> getFileMessageList() {
        return adapter == null ? new ArrayList<FileTask>() : adapter.getList();
    }


    public List<FileTask> getAddFileMessageList() {
        // Items shown now that are absent from the baseline, matched with contains (equals). With
        // baseline [A, B] and shown [B, C], this returns [C].
        List<FileTask> fileMediaMessages = adapter.getList();
        List<FileTask> addMessages = new ArrayList<>();
        for(FileTask fileMessage : fileMediaMessages){
            if (!fileMessages.contains(fileMessage)){
                addMessages.add(fileMessage);
            }
        }
        return addMessages;
    }

    public List<FileTask> getRemoveFileMessageList() {
        // Baseline items no longer shown. With baseline [A, B] and shown [B, C], this returns [A].
        List<FileTask> fileMediaMessages = adapter.getList();
        List<FileTask> removeMessages = new ArrayList<>();
        for(FileTask fileMessage : fileMessages){
            if(!fileMediaMessages.contains(fileMessage)){
                removeMessages.add(fileMessage);
            }
        }
        return removeMessages;
    }

    /**
     * Unlike the other mutators, this does not call the change listener.
     */
    public void clear() {
        if (adapter != null){
            adapter.release();
        }
        if (fileMessages != null){
            fileMessages.clear();
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.tm_msg_files_layout, this, true);
        gridView = (CommonSdpNoScrollGridView) findViewById(R.id.gv_files);
    }

    private void initAdapter() {
        if(adapter == null){
            adapter = new MessageFileAdapter(getContext());
            adapter.setListener(itemListener);
            gridView.setAdapter(adapter);
        }
        // Establishes an empty baseline and an empty shown list before any data arrives.
        setData(null);
    }

    /**
     * Delete taps from every item view in the grid arrive here.
     */
    private TmMessageFileBaseItemView.ItemDeleteListener itemListener = new TmMessageFileBaseItemView.ItemDeleteListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onDelete(FileTask message) {
            removeFile(message);
        }
    };

    private void removeFile(@NonNull FileTask message) {
        // Removes the first element equal to message from a copy and swaps the copy in. The
        // baseline keeps the item, so a deleted baseline item then shows up in
        // getRemoveFileMessageList.
        List<FileTask> fileMediaMessages = new ArrayList<>();
        fileMediaMessages.addAll(adapter.getList());
        fileMediaMessages.remove(message);
        adapter.setList(fileMediaMessages);
        notifyListChanged();
    }

    private void notifyListChanged(){
        if (fileListChangeListener != null){
            fileListChangeListener.onFileListChanged();
        }
    }

    public interface FileListChangeListener {
        void onFileListChanged();
    }
}
