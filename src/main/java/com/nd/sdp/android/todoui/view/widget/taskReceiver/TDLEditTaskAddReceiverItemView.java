/*
 * Inflates the add-receiver button layout into itself and turns a tap anywhere on the view into an
 * onAddReceiver callback. The listener is read when the tap happens, so it can be set before or
 * after the view is shown.
 */
package com.nd.sdp.android.todoui.view.widget.taskReceiver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 任务创建、编辑界面的添加任务接收者按钮项
 */
public class TDLEditTaskAddReceiverItemView extends RelativeLayout {

    /**
     * Null until setAddReceiverClickListener is called; while it is null, taps do nothing.
     */
    private AddReceiverClickListener addReceiverListener;

    public TDLEditTaskAddReceiverItemView(Context context) {
        super(context);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.tdl_edit_add_task_receiver_item_view, this, true);
        // The handler is set on this view itself rather than on one of the inflated children.
        setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (addReceiverListener != null) {
                    addReceiverListener.onAddReceiver();
                }
            }
        });
    }

    /**
     * 设置添加接收者操作监听器
     */
    public void setAddReceiverClickListener(AddReceiverClickListener listener) {
        addReceiverListener = listener;
    }

    /**
     * 添加接收者点击监听器
     */
    public interface AddReceiverClickListener {
        void onAddReceiver();
    }
}
