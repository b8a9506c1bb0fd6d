/*
 * Multi-line text editor with a character-count tip beneath it, built by inflating
 * act_limit_editor_view into this layout. The constructors only inflate the views and apply the
 * optional minimum line count. The public init(int, String) must then be called: it creates the
 * EditViewTextWatch that links the edit box to the tip, gives it the limit and the tip format, and
 * shows the starting count. setChangeListener relies on that watcher, so it belongs after
 * init(int, String).
 */
package com.nd.sdf.activityui.issue.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdf.activityui.utils.EditViewTextWatch;

/**
 * 支持输入限定数字的 文本编辑框
 * 文字变化自适应文字数目,文本最少显示为3行，每个具体页面可根据要求在xml中设置minLine增加minLine属性
 * 支持限定长度
 */

public class LimitEditView extends RelativeLayout {

    private EditText mEdtContent;
    private TextView mTxtCountTip;

    private EditViewTextWatch mTextWatcher;

    public LimitEditView(Context context) {
        super(context);
        init(context, null);
    }

    public LimitEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * @param mContext 上下文
     */
    private void init(Context mContext, AttributeSet attributeSet) {
        LayoutInflater.from(mContext).inflate(R.layout.act_limit_editor_view, this, true);
        mEdtContent = (EditText) findViewById(R.id.edt_content);
        mTxtCountTip = (TextView) findViewById(R.id.txt_text_count);

        if (attributeSet != null) {
            // Reads the first attribute of the ActLimitEdit styleable as the minimum line count,
            // falling back to 3 when the XML leaves it unset; building from code passes null attrs
            // and skips this step.
            TypedArray typedArray = mContext.obtainStyledAttributes(attributeSet, R.styleable.ActLimitEdit);
            int minLines = typedArray.getInt(0, 3);
            mEdtContent.setMinLines(minLines);
        }
    }

    /**
     * 初始化相关数据
     *
     * @param size    最大值
     * @param hintMsg
     */
    public void init(int size, String hintMsg) {

        mTextWatcher = new EditViewTextWatch(mEdtContent, mTxtCountTip);
        String formatStr = getResources().getString(R.string.act_edit_count_number_format);
        mTextWatcher.setMaxSize(size);
        mTextWatcher.setTipFormat(formatStr);

        mEdtContent.setHint(hintMsg);
        mEdtContent.addTextChangedListener(mTextWatcher);

        // Shows the tip for an empty box before any typing, e.g. with size 200 the format receives
        // 0 and 200.
        mTxtCountTip.setText(String.format(formatStr, 0, size));
    }

    /**
     * @param listener 文字变化回调
     */
    public void setChangeListener(EditViewTextWatch.ChangeListener listener) {
        // mTextWatcher is null until init(int, String) runs, so calling this earlier throws a
        // NullPointerException.
        mTextWatcher.setChangeListener(listener);
    }

    public String getContent(){
        return mEdtContent.getText().toString();
    }
}
