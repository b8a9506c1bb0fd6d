/*
 * Long-press menu for a netdisk entry, shown as a plain Dialog with the file name as its header.
 * onCreate inflates the layout, hides rows according to MenuMode and routes the rows to onClick,
 * which dismisses the dialog and then calls the matching MenuItemClick method. show also sends an
 * accessibility event for the root layout once the dialog is visible.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.ui.utils.AccessibilityDelegateDialogImpl;
import com.nd.android.sdp.netdisk.ui.utils.AccessibilityUtil;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class LongClickMenuDialog extends Dialog implements View.OnClickListener{
    /**
     * FOLDER hides the download and forward rows with their dividers, FILE_WITHOUT_IM hides only
     * forward and its divider, and FILE hides nothing.
     */
    public enum MenuMode{
        FILE,
        FILE_WITHOUT_IM,
        FOLDER;

        MenuMode() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private MenuMode mMode;
    private MenuItemClick mOnMenuItemClick;
    private String mFilename;
    private TextView mTvFilename;
    private View mRoot;

    /**
     * The mode, listener and name are only stored here; the views are looked up in onCreate, which
     * Dialog runs when the dialog is first shown.
     */
    public LongClickMenuDialog(Context context, MenuMode menuMode, MenuItemClick onItemClick, String filename) {
        super(context, R.style.CustomDialog);
        this.mMode = menuMode;
        this.mOnMenuItemClick = onItemClick;
        this.mFilename = filename;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static LongClickMenuDialog newInstance(Context context, MenuMode menuMode, MenuItemClick onItemClick, String filename) {
        return new LongClickMenuDialog(context, menuMode, onItemClick, filename);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismissing first means the listener runs after the menu has closed; the cancel row
        // matches no branch, so a tap on it only dismisses.
        dismiss();
        if(id == R.id.tv_share){
            mOnMenuItemClick.share();
        }else if(id == R.id.tv_delete){
            mOnMenuItemClick.delete();
        }else if(id == R.id.tv_rename){
            mOnMenuItemClick.rename();
        }else if(id == R.id.tv_move){
            mOnMenuItemClick.moveDentry();
        }else if(id == R.id.tv_forward){
            mOnMenuItemClick.forward();
        }else if(id == R.id.tv_download){
            mOnMenuItemClick.download();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netdisk_dlg_long_click_menu);
        mTvFilename = (TextView)findViewById(R.id.tv_filename);
        mTvFilename.setText(mFilename);

        View downloadView = findViewById(R.id.tv_download);
        View forwardView = findViewById(R.id.tv_forward);
        if(mMode == MenuMode.FOLDER){
            findViewById(R.id.divider_download).setVisibility(View.GONE);
            downloadView.setVisibility(View.GONE);
            forwardView.setVisibility(View.GONE);
            findViewById(R.id.divider_forward).setVisibility(View.GONE);
        }else if (mMode == MenuMode.FILE_WITHOUT_IM){
            forwardView.setVisibility(View.GONE);
            findViewById(R.id.divider_forward).setVisibility(View.GONE);
        }
        // Hidden rows get the listener too; while they are GONE they cannot be tapped.
        downloadView.setOnClickListener(this);
        forwardView.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_rename).setOnClickListener(this);
        findViewById(R.id.tv_move).setOnClickListener(this);
        mRoot = findViewById(R.id.ll_root);
        mRoot.setAccessibilityDelegate(new AccessibilityDelegateDialogImpl((ViewGroup) mRoot));
    }

    @Override
    public void show() {
        // The event is sent after super.show, because show triggers onCreate, which sets mRoot;
        // before the first show mRoot is null.
        super.show();
        AccessibilityUtil.sendAccessibilityEvent(mRoot);
    }

    /**
     * Implemented by the caller, with one method for each menu row except cancel.
     */
    public interface MenuItemClick{
        void share();

        void delete();

        void rename();

        void moveDentry();

        void forward();

        void download();
    }
}
