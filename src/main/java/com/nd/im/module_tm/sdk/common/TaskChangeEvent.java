package com.nd.im.module_tm.sdk.common;

/**
 * 数据变更事件,EventBus模式
 *
 */
public class TaskChangeEvent<T> {
    /**
     * 变更类型
     */
    private TaskChangeType type;

    /**
     * 数据
     */
    private Object data;

    /**
     * 获取变更类型
     * @return 变更类型
     */
    public TaskChangeType getType() {
        // This is null until setType is called.
        return type;
    }

    /**
     * 设置变更类型
     * @param type 变更类型
     */
    public void setType(TaskChangeType type) {
        this.type = type;
    }

    /**
     * 获取变更对象
     * @return 变更对象
     */
    public Object getData() {
        // The data type depends on the change type, so receivers must cast it according to
        // getType.
        return data;
    }

    /**
     * 设置变更对象
     * @param data 变更的对象
     */
    public void setData(Object data) {
        this.data = data;
    }
}
