/*
 * Attachment grid for the task edit page that tracks which files were added and removed during
 * editing. setTaskFiles records a snapshot in originalFiles and hands the files to
 * EditTaskFileAdapter. Later edits such as picked pictures, added files and removals from an
 * item's delete icon replace or extend the adapter's items. getAddFileList and getDeleteFileList
 * compare the adapter's current items with that snapshot using List.contains, so their results
 * depend on TDLFile equality. Tapping the add cell hides the keyboard and opens a menu whose
 * picker limit shrinks as files are added.
 */
package com.nd.sdp.android.todoui.view.widget.taskFile;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.widget.CommonSdpNoScrollGridView;
import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLImageFile;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLFileType;
import com.nd.sdp.android.todoui.util.TodoUtils;
import com.nd.sdp.android.todoui.view.adapter.EditTaskFileAdapter;
import com.nd.sdp.android.todoui.view.b.ImageVoiceMenuDialog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办编辑页——任务附件GridView布局
 */
public class TDLEditTaskFilesLayout extends LinearLayout {

    private CommonSdpNoScrollGridView fileGridView;

    private EditTaskFileAdapter fileAdapter;

    /**
     * Snapshot of the files from the last setTaskFiles call. The field is final, so it is cleared
     * and refilled but never replaced.
     */
    private final List<TDLFile> originalFiles = new ArrayList<>();

    /**
     * Passed to each new ImageVoiceMenuDialog; null until setRecordDialogResultListener is called,
     * and reset to null by clearFiles.
     */
    private AudioRecordDialog.IOnRecordDialogResultListener recordDialogListener;

    /**
     * Given to the adapter so that a delete click on an item removes that file from the grid.
     */
    private TDLTaskFileBaseItemView.FileRemoveListener deleteListener = new TDLTaskFileBaseItemView.FileRemoveListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onFileRemove(TDLFile file) {
            removeFile(file);
        }
    };

    public TDLEditTaskFilesLayout(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public TDLEditTaskFilesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * initViews must run before setupAdapter, because setupAdapter attaches the adapter to the
     * grid that initViews finds.
     */
    public TDLEditTaskFilesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
        setupAdapter();
        setupItemClick();
    }

    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.tdl_task_files_layout, this, true);
        fileGridView = (CommonSdpNoScrollGridView) findViewById(R.id.gv_files);
    }

    private void setupAdapter(){
        if(fileAdapter == null){
            Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
            fileAdapter = new EditTaskFileAdapter(activity);
            fileAdapter.setFileClickListener(deleteListener);
            fileGridView.setAdapter(fileAdapter);
        }

        // Starts with an empty TDLTask and no files, so originalFiles stays empty until the caller
        // loads a real task.
        setTaskFiles(new TDLTask(), null);
    }

    private void setupItemClick(){
        fileGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the add cell reacts; taps on file cells are ignored here.
                if(view instanceof TDLEditTaskFileAddItemView){
                    //隐藏软键盘
                    Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
                    if(activity != null){
                        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(fileGridView.getWindowToken(), 0);
                    }


                    //添加文件
                    ImageVoiceMenuDialog dialog = new ImageVoiceMenuDialog(getContext());
                    // The picker limit is 9 minus the adapter's current item count. For example,
                    // with 3 items in the adapter, up to 6 more can be picked.
                    dialog.setPickerTarget(4097, TodoUtils.buildPickerConfig(9 - fileAdapter.getItems().size(), true, true, null));
                    dialog.setRecordListener(recordDialogListener);
                    dialog.show();
                }
            }
        });
    }

    /**
     * Null files are treated as an empty list. originalFiles receives its own copy of the
     * elements, so later changes to the grid do not alter the snapshot.
     */
    public void setTaskFiles(TDLTask task, List<TDLFile> files){
        if(files == null){
            files = new ArrayList<>();
        }

        //便于统计最终那文件要删除，哪些文件要上传
        originalFiles.clear();
        originalFiles.addAll(files);

        fileAdapter.setTaskAndFiles(task, files);
    }

    /**
     * Appends one TDLImageFile per picked path after the current items and resets the adapter with
     * the combined list; pictures must not be null.
     */
    public void setPictureList(List<String> pictures){
        List<TDLFile> files = new ArrayList<>();
        files.addAll(fileAdapter.getItems());

        for(String imgPath : pictures){
            files.add(new TDLImageFile(imgPath, TDLFileType.Image));
        }
        fileAdapter.setItems(files);
    }

    public void setRecordDialogResultListener(AudioRecordDialog.IOnRecordDialogResultListener listener){
        recordDialogListener = listener;
    }

    /**
     * Ignores null files. Files added this way are not in originalFiles, so they show up in
     * getAddFileList.
     */
    public void addFile(TDLFile tdlFile){
        if(tdlFile != null && fileAdapter != null){
            fileAdapter.addItem(tdlFile);
        }
    }

    public void addFiles(List<TDLFile> files){
        if(!TodoUtils.isListEmpty(files) && fileAdapter != null){
            fileAdapter.addItems(files);
        }
    }

    /**
     * Rebuilds the list without the file and resets the adapter. List.remove drops only the first
     * equal element.
     */
    private void removeFile(@NonNull TDLFile file){
        List<TDLFile> files = new ArrayList<>();
        files.addAll(fileAdapter.getItems());
        files.remove(file);
        fileAdapter.setItems(files);
    }

    /**
     * Always returns a new list, empty when there is no adapter, so callers can change it without
     * touching the grid.
     */
    public List<TDLFile> getFileList(){
        List<TDLFile> allFiles = new ArrayList<>();

        if(fileAdapter != null){
            allFiles.addAll(fileAdapter.getItems());
        }

        return allFiles;
    }

    /**
     * 获取需要添加的文件列表
     * @return 文件列表
     */
    public List<TDLFile> getAddFileList(){
        // Lists files that are in the grid but not in the snapshot. For example, snapshot [A, B]
        // and grid [A, C] give [C].
        List<TDLFile> allFiles = fileAdapter.getItems();

        List<TDLFile> files = new ArrayList<>();
        for(TDLFile file : allFiles){
            if(!originalFiles.contains(file)){
                files.add(file);
            }
        }
        return files;
    }

    /**
     * 获取需要删除的文件列表
     * @return 文件列表
     */
    public List<TDLFile> getDeleteFileList(){
        // Lists snapshot files that are no longer in the grid. For example, snapshot [A, B] and
        // grid [A, C] give [B].
        List<TDLFile> allFiles = fileAdapter.getItems();
        List<TDLFile> files = new ArrayList<>();

        for(TDLFile file : originalFiles){
            if(!allFiles.contains(file)){
                files.add(file);
            }
        }

        return files;
    }

    /**
     * Empties both the grid and the snapshot and drops the record listener. Afterwards every file
     * added to the grid counts as new in getAddFileList.
     */
    public void clearFiles(){
        if(fileAdapter != null){
            fileAdapter.clear();
        }

        if(originalFiles != null){
            originalFiles.clear();
        }

        recordDialogListener = null;
    }


}
