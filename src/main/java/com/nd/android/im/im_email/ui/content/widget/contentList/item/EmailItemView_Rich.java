/*
 * Shows a rich text email item. Binding updates status through ItemStatusHelper and hands the HTML
 * content to a RichTextPresenter, which is created lazily and given this view as its MessageHost.
 * setMessage is the host callback that puts the rendered Spanned text into the TextView with
 * clickable links. recycle detaches the presenter and drops it, so the next bind creates a new
 * one.
 */
package com.nd.android.im.im_email.ui.content.widget.contentList.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.nd.android.im.im_email.content.RichEmailContent;
import com.nd.android.im.im_email.ui.util.DensityUtils2;
import com.nd.android.im.im_email.ui.basic.view.MessageHost;
import com.nd.android.im.im_email.ui.basic.presenter.richtext.RichTextPresenter;
import com.nd.android.im.im_email.ui.content.widget.contentList.status.ItemStatusHelper;
import com.nd.app.factory.ap1538287635133.R;

/**
 * 文本内容视图
 */
@SuppressLint("ViewConstructor")
public class EmailItemView_Rich extends EmailItemView_Base<RichEmailContent> implements MessageHost {

    private TextView textView;
    private RichTextPresenter textHelper;
    private ItemStatusHelper contentBinder;

    public EmailItemView_Rich(Context context, @LayoutRes int layoutId) {
        super(context, layoutId);
    }

    /**
     * 查找子View
     */
    @Override
    protected void initViews(int layoutId) {
        super.initViews(layoutId);
        // Assigned in initViews, which runs during the base constructor, so these fields must keep
        // having no initialisers.
        contentBinder = new ItemStatusHelper(this);
        textView = (TextView) findViewById(R.id.tv_chatcontent_send);
        // Adds 5 dp of extra spacing between lines, converted to pixels for the current density.
        int position = DensityUtils2.dipToPx(getContext(), 5);
        textView.setLineSpacing(position, 1.0f);
    }

    /**
     * 绑定内容
     */
    @Override
    void bindContent() {
        contentBinder.bind(message);
        if(textHelper == null){
            // Reused across binds until recycle sets it back to null.
            textHelper = new RichTextPresenter(this);
        }
        textHelper.setHtml(message.getResourceContent2());
    }

    /**
     * @param message 要显示的Spanned内容
     */
    @Override
    public void setMessage(Spanned message) {
        textView.setText(message);
        // LinkMovementMethod is what lets link spans in the text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * @return 文本消息内容
     */
    @Override
    public CharSequence getMessageText() {
        return textView.getText();
    }

    /**
     * @return ViewContext
     */
    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void recycle() {
        if(textHelper != null){
            textHelper.detach();
            // Clearing the reference makes the next bindContent build a fresh presenter for this
            // view.
            textHelper = null;
        }
        super.recycle();
    }
}
