/*
 * Base for one cell of the attachment grid. It inflates a layout chosen by the subclass, sets the
 * cell height from the screen width, and inflates the delete icon and download progress pie from
 * ViewStubs on demand. It acts as the view side of a GroupInfoContract presenter. bind stores the
 * task and, unless isSameMessage says nothing changed, runs checkDownloading and then setupViews,
 * both of which subclasses extend. Presenter callbacks drive the progress overlay: onDone shows
 * it, onData advances it, and onInfo and onInfoError hide it. unbind and detaching release the
 * presenter.
 */
package com.nd.im.module_tm.ui.view.widget.msgFile;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.sdp.dm.state.State;
import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.module_tm.sdk.attachment.FileTask;
import com.nd.im.module_tm.sdk.common.TaskItem;
import com.nd.im.module_tm.ui.contract.GroupInfoContract;
import com.nd.im.module_tm.ui.presenter.GroupInfoPresenter;
import com.nd.im.module_tm.ui.util.TmUtils;
import com.nd.im.module_tm.ui.view.widget.TmProgressPieView;
import com.nd.sdp.imapp.fix.Hack;

public abstract class TmMessageFileBaseItemView extends RelativeLayout implements GroupInfoContract.View2{

    protected FileTask message;
    protected ImageView deleteIcon;
    protected ViewStub deleteStub;
    protected Context context;
    protected ItemDeleteListener itemListener;
    protected TmProgressPieView progressPieView;
    protected View progressView;
    protected ViewStub downloadProgressStub;
    /**
     * Created on first use in onFailed and reused after that; released in both
     * onDetachedFromWindow and unbind.
     */
    protected GroupInfoContract downloadPresenter;

    public TmMessageFileBaseItemView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        // initViews is called from this constructor, so subclass overrides run before the
        // subclass's own field initializers; any fields those initializers assign are still null
        // inside initViews.
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Subclasses call super first so the background and height are set before they look up their
     * own views.
     */
    protected void initViews() {
        setBackgroundResource(R.color.tm_msg_file_item_bg);
        onComplete();
    }

    private void onComplete(){
        // Height is a third of the screen width minus one padding dimension. On a 1080 px screen,
        // a 24 px padding would give 360 - 24 = 336 px.
        int width = getResources().getDisplayMetrics().widthPixels / 3 - getResources().getDimensionPixelSize(R.dimen.tm_windows_left_right_padding);
        // A freshly built view normally has no params, so this usually creates AbsListView params
        // that fit a grid child. Any params already present must be of that type, or the cast
        // throws.
        android.widget.AbsListView.LayoutParams params = (android.widget.AbsListView.LayoutParams) getLayoutParams();
        if (params == null){
            params = new android.widget.AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, width);
        }else{
            params.height = width;
        }
        setLayoutParams(params);
    }

    protected void initDeleteIcon(){
        // Runs the inflation once. If the layout has no delete stub, the exception is printed and
        // deleteIcon stays null, which bindDeleteClick tolerates.
        if (deleteIcon == null){
            try{
                deleteStub = (ViewStub) findViewById(R.id.vs_delete_file);
                deleteIcon = (ImageView) deleteStub.inflate();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public void bind(FileTask message, ItemDeleteListener itemListener) {
        // When isSameMessage is true, only the reference is refreshed and the listener and views
        // are kept. The base version always returns false, so here every bind does the full setup.
        if (isSameMessage(message)){
            this.message = message;
            return;
        }
        this.message = message;
        // A null task clears the field and skips all view setup.
        if (this.message == null) {
            return;
        }
        // The delete listener is updated only on full binds.
        this.itemListener = itemListener;
        checkDownloading();
        setupViews();
    }

    protected boolean isSameMessage(FileTask message){
        return false;
    }

    protected void checkDownloading() {
        // A task already in DOWNLOADING state is passed to onFailed, the same presenter load that
        // onFileClick uses, so the cell gets that task's callbacks.
        if (message.getDownloadStatus().getState() == State.DOWNLOADING) {
            onFailed();
        }
    }

    protected void setupViews() {
        initDeleteIcon();
        bindDeleteClick();
    }

    protected void bindDeleteClick(){
        if (deleteIcon != null) {
            deleteIcon.setOnClickListener(new OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    onDeleteClick();
                }
            });
        }
    }

    /**
     * Reports the current message, which onInfo may have replaced since bind.
     */
    protected void onDeleteClick(){
        if (itemListener != null){
            itemListener.onDelete(message);
        }
    }

    /**
     * Inflated once. The pie size is the item height. The height read depends on the AbsListView
     * params set in onComplete. Failures are printed and leave the progress views null.
     */
    protected void initProgress(){
        if(progressPieView == null){
            try{
                downloadProgressStub = (ViewStub) findViewById(R.id.vs_download_progress);
                progressView = downloadProgressStub.inflate();
                progressPieView = (TmProgressPieView) progressView.findViewById(R.id.ppv_download_progress);
                int height = ((android.widget.AbsListView.LayoutParams) getLayoutParams()).height;
                progressPieView.setViewSize(height);
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    protected void showProgress(){
        // Does nothing if initProgress failed. Otherwise each show resets the pie to 0.
        if (progressView != null){
            progressView.setVisibility(View.VISIBLE);
            progressPieView.setProgress(0);
        }

    }

    protected void hideProgress(){
        if (progressView != null){
            progressView.setVisibility(View.GONE);
        }
    }

    protected void setProgress(int value) {
        if(progressPieView != null){
            progressPieView.setProgress(value);
            // Reaching or passing the maximum hides the overlay. With a max of 100, a value of 100
            // hides it.
            if(value >= progressPieView.getMax()){
                hideProgress();
            }
        }
    }

    protected void onFileClick() {
        // Checks run in order: offline shows a toast, then an active download shows a toast, and
        // only otherwise does a load start.
        if (!TmUtils.isNetworkAvailable(getContext())) {
            ToastUtils.display(getContext(), R.string.tm_network_not_available);
        } else if (message.getDownloadStatus().getState() == State.DOWNLOADING) {
            ToastUtils.display(getContext(), R.string.tm_msg_file_downloading);
        } else {
            onFailed();
        }
    }

    private void onFailed() {
        // The presenter is created with this view as its callback target and then reused for later
        // loads.
        if (downloadPresenter == null) {
            downloadPresenter = new GroupInfoPresenter(this);
        }
        downloadPresenter.loadInfo(message);
    }

    @Override
    public void onDone() {
        // The progress views are inflated only when a load actually begins.
        initProgress();
        showProgress();
    }

    @Override
    public void onInfoError(FileTask message, Throwable e) {
        ToastUtils.display(getContext(), R.string.tm_msg_file_download_faild);
        hideProgress();
    }

    @Override
    public void onInfo(FileTask message) {
        // The presenter's task replaces the bound one, so later clicks see its updated local path
        // and status.
        this.message = message;
        hideProgress();
    }

    @Override
    public void onData(TaskItem item) {
        // The item's count is used directly as the pie progress value.
        setProgress(item.getCount());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (downloadPresenter != null) {
            downloadPresenter.release();
        }
    }

    public void unbind(){
        if (downloadPresenter != null) {
            downloadPresenter.release();
        }
        // After this, code that reads the context field gets null; getContext() is not affected.
        context = null;
    }

    public interface ItemDeleteListener{
        void onDelete(FileTask message);
    }
}
