/*
 * Grid cell that stands for adding an attachment. It only supplies its own layout, and
 * TDLEditTaskFilesLayout recognises it by type to open the image and voice menu.
 */
package com.nd.sdp.android.todoui.view.widget.taskFile;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 编辑任务——添加附件item
 */
public class TDLEditTaskFileAddItemView extends TDLTaskFileBaseItemView {

    public TDLEditTaskFileAddItemView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tdl_task_file_add_item_view;
    }
}
