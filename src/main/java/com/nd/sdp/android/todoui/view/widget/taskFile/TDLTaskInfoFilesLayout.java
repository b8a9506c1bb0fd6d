/*
 * Read-only attachment grid for the task detail page. It inflates the same grid layout as the edit
 * page but uses TaskFileAdapter and has no add-click, delete or change-tracking logic. Callers
 * pass a task and its files to setTaskFiles.
 */
package com.nd.sdp.android.todoui.view.widget.taskFile;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.widget.CommonSdpNoScrollGridView;
import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todoui.view.adapter.TaskFileAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情——任务附件GridView布局
 */
public class TDLTaskInfoFilesLayout extends LinearLayout {

    private CommonSdpNoScrollGridView fileGridView;

    private TaskFileAdapter fileAdapter;


    public TDLTaskInfoFilesLayout(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public TDLTaskInfoFilesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public TDLTaskInfoFilesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
        setupAdapter();

        initListeners();
    }

    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.tdl_task_files_layout, this, true);
        fileGridView = (CommonSdpNoScrollGridView) findViewById(R.id.gv_files);
    }

    private void setupAdapter(){
        if(fileAdapter == null){
            Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
            fileAdapter = new TaskFileAdapter(activity);
            fileGridView.setAdapter(fileAdapter);
        }
        // Starts with a null task and no files until the caller supplies real data.
        setTaskFiles(null, null);
    }

    private void initListeners(){

    }

    /**
     * Null files become an empty list. The task is set on the adapter before the items, and a null
     * task is passed through unchanged.
     */
    public void setTaskFiles(TDLTask task, List<TDLFile> files){
        if(files == null){
            files = new ArrayList<>();
        }

        fileAdapter.setTask(task);
        fileAdapter.setItems(files);
    }

}
