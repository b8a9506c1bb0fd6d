/*
 * Shows the SpotRule list through ReasonAdapter in a dialog whose width depends on screen
 * orientation, closed by its confirm text view or a touch outside. The data is bound in onCreate
 * via setupView, so it is read when the dialog is first shown.
 */
package com.nd.sdp.transaction.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.SpotRule;
import com.nd.sdp.transaction.ui.activity.adapter.ReasonAdapter;

import java.util.List;

public class ReasonMiddleDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private TextView mTvClose;
    private ListView  mLlReason;
    /**
     * Handed to ReasonAdapter as given, without copying.
     */
    private List<SpotRule> mData;

    public ReasonMiddleDialog(Context context, List<SpotRule> data) {
        super(context);
        this.mContext = context;
        this.mData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.transaction_dialog_reason_middle);
        setupView();
    }

    /**
     * The window size is set before the views are looked up; only width changes, and height keeps
     * the window's default.
     */
    private void setupView() {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Portrait uses the display width and landscape the display height; for a 1080x1920 screen
        // both give 1080 when the display reports its size in the current rotation.
        if(mContext.getResources().getConfiguration().orientation ==Configuration.ORIENTATION_PORTRAIT){
            //竖屏
            lp.width = (int) (display.getWidth() * 1.0); //设置宽度
        }else{
            //横屏
            lp.width = (int) (display.getHeight() * 1.0); //设置宽度
        }

        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        mLlReason = (ListView) findViewById(R.id.ll_reason);
        mLlReason.setAdapter(new ReasonAdapter(mContext,mData));
        mTvClose = ((TextView) findViewById(R.id.tv_confirm));
        mTvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares the view object itself, so only the close text view dismisses the dialog.
        if (v == mTvClose){
            dismiss();
        }
    }


}
