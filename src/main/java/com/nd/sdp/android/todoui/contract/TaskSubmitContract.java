package com.nd.sdp.android.todoui.contract;

import android.support.annotation.NonNull;

import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todoui.option.DeadlineType;

import java.util.List;

/**
 * Create or edit a task; the presenter pulls all form values from View2 rather than taking them as
 * arguments.
 */
public interface TaskSubmitContract {

    /**
     * 创建任务
     */
    void submit();

    /**
     * 修改待办
     * @param task 待办
     */
    void modify(@NonNull TDLTask task);

    /**
     * 取消任务
     */
    void cancel();

    /**
     * view
     */
    interface View2 {

        /**
         * 提交任务成功
         */
        void onSuccess();

        /**
         * 提交任务失败
         * @param throwable throwable
         */
        void onError(Throwable throwable);

        /**
         * 更新附件失败
         */
        void onAttachmentError();

        /**
         * 更新任务负责人失败
         */
        void onMemberError();

        /**
         * 显示loading
         */
        void showLoading();

        /**
         * 隐藏loading
         */
        void hideLoading();

        /**
         * 获取任务标题
         * @return 任务标题
         */
        String getTitle();

        /**
         * 获取附件
         * @return 附件
         */
        List<TDLFile> getAttachments();

        /**
         * 获取删除的附件
         * @return 删除的附件
         */
        List<TDLFile> getDeletedAttachments();

        /**
         * 获取负责人id
         * @return 负责人id
         */
        List<Long> getMemberIds();

        /**
         * 获取原始任务负责人
         * @return 原始任务负责人
         */
        List<Long> getOriginalMemberIds();

        /**
         * 获取任务截止时间
         * @return 任务截止时间
         */
        DeadlineType getEndTimeType();

        /**
         * 获取提醒
         * @return 提醒
         */
        List<Integer> getReminders();

        /**
         * 获取任务优先级
         * @return 任务优先级
         */
        int getPriority();

        /**
         * 获取任务标星
         * @return 任务标星
         */
        int getStar();

    }

}
