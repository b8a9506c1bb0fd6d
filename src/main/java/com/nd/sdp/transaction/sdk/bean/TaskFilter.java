/*
 * Describes one priority-level filter choice with an id, display name, sort order and selection
 * flag; one can be built from the priority fields of a DailyTask. Sorting uses only the priority
 * order value.
 */
package com.nd.sdp.transaction.sdk.bean;

public class TaskFilter implements Comparable<TaskFilter>{
    private String filterName;
    private String id;
    private Long priorityOrder;
    /**
     * Selection state held only in memory and toggled through setSelect.
     */
    private boolean isSelect;

    public TaskFilter(){}

    /**
     * Leaves priorityOrder null, so such a filter cannot be compared until setPriorityOrder is
     * called.
     */
    public TaskFilter(String id,String filterName){
        this.filterName=filterName;
        this.id=id;
    }

    public TaskFilter(DailyTask dailyTask) {
        this.filterName = dailyTask.getPriorityLevelName();
        this.id = dailyTask.getPriorityLevelId();
        this.priorityOrder = dailyTask.getPriorityOrder();
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getPriorityOrder() {
        return priorityOrder;
    }

    public void setPriorityOrder(Long priorityOrder) {
        this.priorityOrder = priorityOrder;
    }

    @Override
    public int compareTo(TaskFilter another) {
        // Ascending by priorityOrder; both this and another need a non-null order, or a
        // NullPointerException is thrown. Example: orders 1 and 3 give a negative result, putting
        // 1 first.
        return priorityOrder.compareTo(another.getPriorityOrder());
    }
}
