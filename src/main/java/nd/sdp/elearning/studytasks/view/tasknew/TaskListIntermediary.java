package nd.sdp.elearning.studytasks.view.tasknew;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.course.adapter.LoadMoreIntermediary;

import java.util.List;

import nd.sdp.elearning.studytasks.module.UserTaskVo;

/**
 * A row of the task list: the task's name, its deadline, and the user's progress (underway) or
 * that it is done (completed).
 */
public class TaskListIntermediary extends LoadMoreIntermediary<UserTaskVo> {

    private ETaskType eTaskType;

    public TaskListIntermediary(FragmentActivity activity) {
        super(activity);
    }

    public void seteTaskType(ETaskType eTaskType) {
        this.eTaskType = eTaskType;
    }

    public void setData(List<UserTaskVo> tasks) {
        setItems(tasks);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_list_item_task;
    }

    @Override
    protected void bind(View itemView, UserTaskVo task, int position) {
        ((TextView) itemView.findViewById(R.id.tv_task_name)).setText(task.getTaskName());
        ((TextView) itemView.findViewById(R.id.tv_task_time)).setText(
                mContext.getString(R.string.el_task_end_time, task.getEndTime()));
        ((TextView) itemView.findViewById(R.id.tv_task_progress)).setText(eTaskType == ETaskType.COMPLETED
                ? mContext.getString(R.string.el_task_completed) : task.getProgress() + "%");
    }
}
