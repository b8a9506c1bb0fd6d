/*
 * Base grid cell for one task attachment. Subclasses supply the layout, while this class sizes the
 * cell, decides whether the file may be deleted and drives downloads. bind stores the task and
 * file, computes canDelete, may start a download and then calls onBindExtra. initDeleteIcon and
 * setDeleteClickListener are not called in this class, so the delete icon appears only if a
 * subclass calls them after bind. Downloads go through a lazily created FileDownloadPresenter that
 * reports back through the TaskFileContract.View2 callbacks, which show, advance and hide a pie
 * progress view inflated on first use; detaching the cell cancels the presenter.
 */
package com.nd.sdp.android.todoui.view.widget.taskFile;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLFileState;
import com.nd.sdp.android.todosdk.params.TDLFileProgress;
import com.nd.sdp.android.todoui.util.ToastUtils2;
import com.nd.sdp.android.todoui.util.TodoUtils;
import com.nd.sdp.android.todoui.contract.TaskFileContract;
import com.nd.sdp.android.todoui.presenter.FileDownloadPresenter;
import com.nd.sdp.android.todoui.view.widget.TDLProgressPieView;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * 任务附件View基类，包含附件的删除及下载过程
 * 显示附件进度条，下载时调用
 */
public abstract class TDLTaskFileBaseItemView extends RelativeLayout implements TaskFileContract.View2 {

    protected Context context;

    protected TDLFile file;
    protected TDLTask task;
    /**
     * Set in bind and stays false until a non-null file is bound.
     */
    protected boolean canDelete = false;

    protected TDLProgressPieView progressPie;
    protected ViewStub progressStub;
    protected View progressView;

    protected ViewStub deleteStub;
    protected ImageView deleteIcon;

    /**
     * Created on the first download, reused afterwards, and cancelled when the view leaves the
     * window.
     */
    protected TaskFileContract presenter;

    /**
     * 用于编辑任务时点击删除文件
     */
    protected FileRemoveListener listener;

    /**
     * Implemented in TDLEditTaskFilesLayout, whose handler removes the file from its grid.
     */
    public interface FileRemoveListener{
        void onFileRemove(TDLFile file);
    }

    /**
     * getLayoutId is called from this constructor before any subclass field initialisers run, so
     * an override must not depend on subclass fields.
     */
    public TDLTaskFileBaseItemView(Context context) {
        super(context);

        this.context = context;

        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        onInit();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @LayoutRes
    abstract protected int getLayoutId();

    protected void onInit(){
        //调整item的高度
        adjustItemHeight();
    }

    /**
     * The height is a third of the screen width minus the side padding; for example, 1080 px wide
     * with 30 px padding gives 330 px. When the view has no params yet, new grid params are
     * created with MATCH_PARENT width.
     */
    private void adjustItemHeight(){
        int width = getResources().getDisplayMetrics().widthPixels;
        int itemHeight = width/3 - getResources().getDimensionPixelSize(R.dimen.tdl_task_windows_left_right_padding);

        AbsListView.LayoutParams params = (AbsListView.LayoutParams) getLayoutParams();
        if(params == null){
            params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        }else{
            params.height = itemHeight;
        }
        this.setLayoutParams(params);
    }

    /**
     * Inflates the delete stub at most once and only when deletion is allowed; any exception is
     * caught and logged.
     */
    protected void initDeleteIcon(){
        if(deleteIcon == null && canDelete){
            try{
                deleteStub = (ViewStub) findViewById(R.id.vs_delete_file);
                deleteIcon = (ImageView) deleteStub.inflate();

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void bind(TDLTask task, TDLFile file){
        this.file = file;
        this.task = task;

        if(this.file != null){
            //新建的任务或自己创建的任务，可删除
            canDelete = !(this.task.getSeqID() > 0 && !(this.task instanceof TDLMyCreateTask));

            //检查是否需要开始下载
            checkDownload();

            onBindExtra();
        }
    }

    /**
     * 绑定完附件信息后的回调
     */
    protected void onBindExtra() {
    }

    /**
     * 检查文件是否需要下载
     */
    protected void checkDownload() {
        //如果本地文件不存在且本地路径为空，但是状态为下载中，则开始下载
        File localFile = new File(file.getLocalFilePath());
        // Starts a download only when the local path is empty and the file state still reports
        // DOWNLOADING. getLocalFilePath must not return null, because the File constructor above
        // throws on null.
        if(!localFile.exists() && TextUtils.isEmpty(file.getLocalFilePath())){
            if(file.getFileState(getContext()).getState() == TDLFileState.DOWNLOADING){
                startDownload();
            }
        }
    }

    protected void setDeleteClickListener(){
        //设置删除的监听
        if(deleteIcon != null && canDelete){
            deleteIcon.setOnClickListener(new OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    performDelete();
                }
            });
        }
    }

    /**
     * Only reports the bound file to the listener; the view itself removes nothing, and nothing
     * happens without a listener.
     */
    protected void performDelete() {
        //执行删除操作
        if(listener != null){
            listener.onFileRemove(file);
        }
    }

    protected void initProgress(){
        if(progressPie == null){
            try{
                //懒加载进度条
                progressStub = (ViewStub) findViewById(R.id.vs_download_progress);
                // The stub is inflated only while progressPie is null. A failure is caught and
                // logged, which leaves progressPie null, and setProgress then skips its updates.
                progressView = progressStub.inflate();
                progressPie = (TDLProgressPieView) progressView.findViewById(R.id.ppv_download_progress);

                //根据item的高度设置进度条大小
                int height = ((AbsListView.LayoutParams) getLayoutParams()).height;
                // The pie is sized from the item height set in adjustItemHeight, so it
                // needs those grid params.
                progressPie.setViewSize(height);

            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    protected void showProgress(){
        if(progressView != null){
            progressView.setVisibility(View.VISIBLE);
            progressPie.setProgress(0);
        }
    }

    protected void hideProgress(){
        if(progressView != null){
            progressView.setVisibility(GONE);
        }
    }

    /**
     * Hides the progress view once progress reaches the pie's getMax value.
     */
    protected void setProgress(int progress){
        if(progressPie != null){
            //更新进度
            progressPie.setProgress(progress);

            //如果完成，则隐藏进度条
            if(progress >= progressPie.getMax()){
                hideProgress();
            }
        }
    }

    /**
     * 点击进行文件下载
     */
    protected void onDownloadClick(){
        // With no network, a toast is shown first; if the file is already downloading, a different
        // toast is shown. A download starts only when neither check applies.
        if (!TodoUtils.isNetworkAvailable(getContext())){
            ToastUtils2.showToastResId(getContext(), R.string.tdl_network_not_available);
        }else if(file.getFileState(getContext()).getState() == TDLFileState.DOWNLOADING){
            //文件下载中，提示用户
            ToastUtils2.showToastResId(getContext(), R.string.tdl_task_info_downloading);
        }else{
            startDownload();
        }
    }

    /**
     * The presenter is built lazily with this view as its callback target and is reused for later
     * downloads.
     */
    private void startDownload(){
        if(presenter == null){
            presenter = new FileDownloadPresenter(this);
        }
        presenter.downloadFile(task, file);
    }

    /**
     * 显示下载进度条
     */
    @Override
    public void showLoading() {
        // The first call inflates the progress stub, and showProgress then resets the pie to 0.
        initProgress();
        showProgress();
    }

    @Override
    public void onFileError(TDLFile file, Throwable throwable) {
        //下载文件出错
        ToastUtils2.showToastResId(getContext(), R.string.tdl_task_download_file_faild);
        hideProgress();
    }

    @Override
    public void onFileReady(TDLFile file) {
        // Replaces the bound file with the one the presenter returns, so later checks use it.
        this.file = file;
        hideProgress();
    }

    @Override
    public void onProgress(TDLFileProgress progress) {
        setProgress(progress.getProgress());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops the presenter's work once the view leaves the window.
        super.onDetachedFromWindow();
        if(presenter != null){
            presenter.cancel();
        }
    }
}
