package com.nd.ele.android.exp.core.extra.describe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.hy.android.commons.data.Restore;
import com.velsavan.android.rt.RichTextView;

/**
 * 答题说明: an exam's description (rich text) under a title, the exam instructions' by default.
 */
public class ResponseDescribeActivity extends BaseCoreCompatActivity {

    private static final String CONTENT = "content";
    private static final String TITLE = "title";

    @Restore(CONTENT)
    private String mContent;
    @Restore(TITLE)
    private String mTitle;

    /**
     * With no title the header falls back to the default title string.
     */
    public static void launch(Context context, String content) {
        launch(context, content, null);
    }

    public static void launch(Context context, String content, String title) {
        Intent intent = new Intent(context, ResponseDescribeActivity.class);
        // The extra keys must match the @Restore names of the fields below.
        intent.putExtra(CONTENT, content);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_activity_response_describe;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ExpComSimpleHeader header = findView(R.id.sh_header);
        // Both null and empty titles fall back to the default string.
        header.setCenterText(TextUtils.isEmpty(mTitle) ? getString(R.string.ele_exp_core_response_describe) : mTitle);
        header.bindBackAction(this);
        RichTextView rtvContent = findView(R.id.rtv_content);
        // The content is passed to the rich text view as given.
        rtvContent.setHtmlFromString(mContent);
    }
}
