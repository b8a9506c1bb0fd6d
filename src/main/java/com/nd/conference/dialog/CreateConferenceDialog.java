/*
 * Confirm dialog with an optional title, a message and one or two text buttons, set up through
 * chained setters. Views are looked up in onCreate, which Dialog runs on create or on the first
 * show, so the setters work only after that point; calling them earlier reaches null fields. Each
 * button setter gives that button the caller's listener, which then decides whether to close the
 * dialog.
 */
package com.nd.conference.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

public class CreateConferenceDialog extends Dialog  implements View.OnClickListener{

    private static final String TAG= "CreateConferenceDialog";
    private Context context;

    public CreateConferenceDialog(Context c) {
        super(c);
        this.context=c;
    }
    public CreateConferenceDialog(Context c,int theme){
        super(c, theme);
        this.context=c;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initComponent, or every findViewById call returns null.
        setContentView(R.layout.conf_create_conference_dialog);
        initComponent();
        initComponentValue();
        initEvent();
    }
    private TextView mTvDialogOk,mTvDialogCancle,mTvDialogTitle,mTvDialogContent;
    private ImageView mImageViewLine;

    /**
     * 初始化对应的组件
     */
    private void initComponent(){
        this.mTvDialogOk = (TextView)findViewById(R.id.tv_dialog_ok);
        this.mTvDialogCancle = (TextView)findViewById(R.id.tv_dialog_cancle);
        this.mTvDialogTitle = (TextView)findViewById(R.id.tv_dialog_title);
        this.mTvDialogContent = (TextView)findViewById(R.id.tv_dialog_content);
        this.mImageViewLine = (ImageView)findViewById(R.id.line);
    }

    private void initComponentValue(){
    }

    private void initEvent(){
        // Touching outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Either button id simply closes the dialog.
        if(v.getId() == R.id.tv_dialog_cancle){
            this.dismiss();
        }else if(v.getId() == R.id.tv_dialog_ok){
            this.dismiss();
        }
    }

    /**
     * Hides the title, the divider and the cancel button, leaving one button until setTitle or
     * setNOButton makes them visible again.
     */
    public CreateConferenceDialog set2Init(){
        mTvDialogTitle.setVisibility(View.GONE);
        mImageViewLine.setVisibility(View.GONE);
        mTvDialogCancle.setVisibility(View.GONE);
        return this;
    }
    public CreateConferenceDialog setTitle(String title){
        mTvDialogTitle.setVisibility(View.VISIBLE);
        mTvDialogTitle.setText(title);
        return this;
    }
    public CreateConferenceDialog setContent(String content){
        mTvDialogContent.setText(content);
        return this;
    }

    /**
     * The click is handled by the listener given here, so closing the dialog is up to that
     * listener.
     */
    public CreateConferenceDialog setOKButton( String buttonText, View.OnClickListener click){
        mTvDialogOk.setVisibility(View.VISIBLE);
        mTvDialogOk.setText(buttonText);
        mTvDialogOk.setOnClickListener(click);
        return this;
    }

    /**
     * Makes the divider visible together with the second button.
     */
    public CreateConferenceDialog setNOButton(String buttonText, View.OnClickListener click){
        mImageViewLine.setVisibility(View.VISIBLE);
        mTvDialogCancle.setVisibility(View.VISIBLE);
        mTvDialogCancle.setText(buttonText);
        mTvDialogCancle.setOnClickListener(click);
        return this;
    }

    @Override
    public void dismiss () {
        super.dismiss();
    }
}
