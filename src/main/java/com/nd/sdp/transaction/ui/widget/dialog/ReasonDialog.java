/*
 * Shows a full-width, bottom-placed dialog listing SpotRule entries through ReasonAdapterForItem,
 * closed by its confirm text view or a touch outside. The list and size are set up in onCreate, so
 * the data passed to the constructor is read only when the dialog is first shown.
 */
package com.nd.sdp.transaction.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.SpotRule;
import com.nd.sdp.transaction.ui.activity.adapter.ReasonAdapterForItem;
import com.nd.sdp.transaction.utils.ScreenUtil;

import java.util.List;

public class ReasonDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private TextView mTvClose;
    private ListView  mLlReason;
    /**
     * Handed to the list adapter as given, without copying.
     */
    private List<SpotRule> mData;

    public ReasonDialog(Context context, int themeResId, List<SpotRule> data) {
        super(context, themeResId);
        this.mContext = context;
        this.mData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.transaction_dialog_reason);
        setupView();
    }

    private void setupView() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtil.getScreenWidth(mContext);
        // A vertical offset equal to the screen height moves the window down from its gravity
        // position, and width matches the screen.
        layoutParams.y = ScreenUtil.getScreenHeight(mContext);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        mLlReason = (ListView) findViewById(R.id.ll_reason);
        mLlReason.setAdapter(new ReasonAdapterForItem(mContext,mData));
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
